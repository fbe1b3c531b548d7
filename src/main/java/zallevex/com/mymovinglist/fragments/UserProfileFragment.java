/*
 * Shows and edits the signed-in user's profile: name, email, mobile, city and an estimated moving
 * date. On creation it fills the fields from the local DatabaseHandler row for the stored user id.
 * When a connection exists, GetProfileAsyncTask then re-fetches the profile through a login
 * request and refills the fields on a "1" reply. Tapping or focusing either date field opens a
 * DatePickerDialog whose shared listener writes the chosen day into both fields, day-first in one
 * and month-first in the other. The register button validates the fields and runs UpdateAsyncTask,
 * which on success saves the new values to preferences and the database and opens MainScreen.
 */
package zallevex.com.mymovinglist.fragments;

import zallevex.com.mymovinglist.MainScreen;
import zallevex.com.mymovinglist.R;
import zallevex.com.mymovinglist.bean.User;
import zallevex.com.mymovinglist.db.DatabaseHandler;
import zallevex.com.mymovinglist.utils.Common;
import zallevex.com.mymovinglist.utils.JSONParser;
import zallevex.com.mymovinglist.utils.SharedPreference;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import org.joda.time.DateTime;
import org.joda.time.LocalDateTime;
import org.json.JSONException;
import org.json.JSONObject;

public class UserProfileFragment extends Fragment {


	/**
	 * Profile inputs; move_ed holds the moving date day-first and is the one read when saving,
	 * while etDateToShow mirrors the same date month-first.
	 */
	EditText first_ed, last_ed, email_ed, mob_ed, move_ed, city_ed;
	TextView centertxt;
	ImageView img_back;
	Context mContext;
	String userid;
	DatabaseHandler db = null;
	SharedPreference sp = null;
	Button register;
	/**
	 * Row id taken from the last user returned by getUserDetail; it stays 0 if no row was found
	 * and is sent as UserID on update.
	 */
	int uid=0;
	/**
	 * movingdate is read from preferences in onCreateView and is what every picker parses as
	 * dd/MM/yyyy to preselect a day; folderName holds the converted date sent to the server.
	 */
	String  fname, lname, email, city, mobno, movedate,movingdate, dbFirstName, dbLastName;
	String  dbEmail, dbMobile, dbMoveDate,folderName;
	Calendar calendar;
	AlertDialog.Builder alertDialogBuilder;
	LinearLayout profilelin;
	private EditText etDateToShow;
	/**
	 * The only id for which onCreateDialog builds a dialog.
	 */
	static final int DATE_PICKER_ID = 1111;

	/**
	 * mYear, mMonth and mDay come from java.util.Calendar with a zero-based month. year, month and
	 * day come from Joda with a one-based month, so pickers built from them pass month - 1.
	 * movingYear, movingMonth and movingDay hold the last parsed stored moving date.
	 */
	int year,day,month,mYear,mMonth,mDay,movingYear,movingDay,movingMonth;
	/**
	 * Set by the custom Done button on API 18 and lower. datePickerListener writes the date only
	 * while it is true and then clears it, so on those versions only a Done press changes the
	 * fields.
	 */
	boolean btnissue = false;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.profile, null);
		mContext = getActivity();
		// Keeps the keyboard hidden when the screen opens, even though several edit fields can
		// take focus.
		getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		calendar = Calendar.getInstance();

		// Today's date with a zero-based month, used as the starting day for the focus-triggered
		// pickers.
		mYear = calendar.get(Calendar.YEAR);
		mMonth = calendar.get(Calendar.MONTH);
		mDay = calendar.get(Calendar.DAY_OF_MONTH);



		// Preferences and the database must exist before setDataOnView and the listeners below
		// run, since they read userid and movingdate.
		sp = new SharedPreference();
		db = new DatabaseHandler(mContext);
		userid = sp.getUserId(mContext);
		register = (Button) v.findViewById(R.id.register);
		first_ed = (EditText) v.findViewById(R.id.first_ed);
		// Only assigned here, so the pickers keep preselecting this preference value even after a
		// new date is chosen on this screen.
		movingdate = sp.getMovingDate(mContext);
		last_ed = (EditText) v.findViewById(R.id.last_ed);
		email_ed = (EditText) v.findViewById(R.id.email_ed);
		mob_ed = (EditText) v.findViewById(R.id.mob_ed);
		move_ed = (EditText) v.findViewById(R.id.move_ed);
		city_ed = (EditText) v.findViewById(R.id.city_ed);
		img_back = (ImageView) v.findViewById(R.id.img_back);
		centertxt = (TextView) v.findViewById(R.id.centertxt);
		img_back.setVisibility(View.VISIBLE);
		centertxt.setText("Profile");
		profilelin=(LinearLayout)v.findViewById(R.id.profilelin);
		etDateToShow = (EditText) v
				.findViewById(R.id.etDateToShow); // UI references.


		// Today again through Joda, with a one-based month; if this throws, year, month and day
		// stay 0.
		try {
			LocalDateTime now = LocalDateTime.now();
			year = now.getYear();
			month = now.getMonthOfYear();
			day = now.getDayOfMonth();
			Log.d("year","year"+year +"month"+month+"day"+day);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

		img_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
// Hide the soft keyboard
				hideSoftKeyboard(getActivity(),arg0);
				// Removes this fragment from the back stack at once, after the keyboard is hidden.
				getActivity().getSupportFragmentManager().popBackStackImmediate();
			}
		});



		// Fills the fields from the local database first, so stored values show before any network
		// reply arrives.
		setDataOnView();
		// Both focus and click open a picker, because a field that already has focus gets no new
		// focus event when it is tapped again.
		move_ed.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
// Hide the soft keyboard
					hideSoftKeyboard(getActivity(), v);
					Calendar now = Calendar.getInstance(TimeZone.getDefault());
					// Starts at today from the Calendar fields; the stored moving date replaces
					// this further down if it parses.
					DatePickerDialog dialog = new DatePickerDialog(getActivity(), android.R.style.Theme_Holo_Light_Dialog, datePickerListener,
							mYear, mMonth, mDay);
					dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
					// Together with setCancelable(false) below, this means the dialog can only
					// close through its buttons.
					dialog.setCanceledOnTouchOutside(false);
					// On API 18 and lower both buttons are replaced: Cancel clears btnissue and
					// dismisses, and Done sets btnissue so that datePickerListener accepts the
					// date.
					if(Build.VERSION.SDK_INT<=Build.VERSION_CODES.JELLY_BEAN_MR2)
					{
						dialog.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.cancel), new DatePickerDialog.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog, int which) {
								if (which == DialogInterface.BUTTON_NEGATIVE) {
									btnissue = false;
									dialog.dismiss();
								}

							}
						});
						dialog.setButton(DialogInterface.BUTTON_POSITIVE, "Done", new DatePickerDialog.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog, int which) {

								if (which == DialogInterface.BUTTON_POSITIVE) {
									btnissue=true;									}


							}
						});
					}
					String pattern = "dd/MM/yyyy";
					SimpleDateFormat format = new SimpleDateFormat(pattern);
					String todaysDate=format.format(new Date());
					Calendar future = Calendar.getInstance();
					future.set(Calendar.DAY_OF_MONTH, day+35);
					future.set(Calendar.MONTH, month - 1);
					future.set(Calendar.YEAR, year);
					DateTime dt = new DateTime(Common.StringDateToDate(todaysDate));
					Date result = dt.plusDays(56).toDate();

					Calendar futureDate = Calendar.getInstance(TimeZone.getDefault());
					futureDate.setTime(result);

					int mYear1 = futureDate.get(Calendar.YEAR);
					int mDay1 = futureDate.get(Calendar.DAY_OF_MONTH);
					int mMonth1 = futureDate.get(Calendar.MONTH);

					// The minimum is one second before now, so past days can't be picked while
					// today stays selectable.
					dialog.getDatePicker().setMinDate(System.currentTimeMillis() - 1000);

					java.util.Date resultdate = null;
					try {
						// Preselects the stored moving date; Calendar yields a zero-based month,
						// which is what updateDate expects. If movingdate is null or not in
						// dd/MM/yyyy form, the exception is caught and the dialog keeps today.
						resultdate = new SimpleDateFormat("dd/MM/yyyy").parse(movingdate);
						Calendar calnder = Calendar.getInstance(TimeZone.getDefault());
						calnder.setTime(resultdate);

						movingYear = calnder.get(Calendar.YEAR);
						movingDay = calnder.get(Calendar.DAY_OF_MONTH);
						movingMonth = calnder.get(Calendar.MONTH);
						Log.d("year","year"+movingYear +"month"+movingMonth+"day"+movingDay +"moving"+resultdate);
						dialog.updateDate(movingYear,movingMonth,movingDay);
					} catch (Exception e) {
						e.printStackTrace();
					}


					dialog.setCancelable(false);
					dialog.setTitle("Select the date");

					dialog.show();
				} else {
					Log.d("hiii", "hiii2"+hasFocus);
				}

			}
		});
		move_ed.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
// Hide the soft keyboard
				hideSoftKeyboard(getActivity(), v);
				Calendar now = Calendar.getInstance(TimeZone.getDefault());
				// Joda's one-based month becomes zero-based here: month 3 is passed as 2.
				DatePickerDialog dialog = new DatePickerDialog(getActivity(), android.R.style.Theme_Holo_Light_Dialog,datePickerListener,
						year, month - 1, day);
				dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
				dialog.setCanceledOnTouchOutside(false);
				if(Build.VERSION.SDK_INT<=Build.VERSION_CODES.JELLY_BEAN_MR2)
				{
					dialog.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.cancel), new DatePickerDialog.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							if (which == DialogInterface.BUTTON_NEGATIVE) {
								btnissue = false;
								dialog.dismiss();
							}

						}
					});
					dialog.setButton(DialogInterface.BUTTON_POSITIVE, "Done", new DatePickerDialog.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {

							if (which == DialogInterface.BUTTON_POSITIVE) {
								btnissue=true;									}


						}
					});
				}
				String pattern = "dd/MM/yyyy";
				SimpleDateFormat format = new SimpleDateFormat(pattern);
				String todaysDate=format.format(new Date());
				Calendar future = Calendar.getInstance();
				future.set(Calendar.DAY_OF_MONTH, day+35);
				future.set(Calendar.MONTH, month - 1);
				future.set(Calendar.YEAR, year);
				DateTime dt = new DateTime(Common.StringDateToDate(todaysDate));
				Date result = dt.plusDays(56).toDate();

				Calendar futureDate = Calendar.getInstance(TimeZone.getDefault());
				futureDate.setTime(result);

				int mYear1 = futureDate.get(Calendar.YEAR);
				int mDay1 = futureDate.get(Calendar.DAY_OF_MONTH);
				int mMonth1 = futureDate.get(Calendar.MONTH);

				dialog.getDatePicker().setMinDate(System.currentTimeMillis() - 1000);

				java.util.Date resultdate = null;
				try {
					resultdate = new SimpleDateFormat("dd/MM/yyyy").parse(movingdate);
					Calendar calnder = Calendar.getInstance(TimeZone.getDefault());
					calnder.setTime(resultdate);

					movingYear = calnder.get(Calendar.YEAR);
					movingDay = calnder.get(Calendar.DAY_OF_MONTH);
					movingMonth = calnder.get(Calendar.MONTH);
					Log.d("year","year"+movingYear +"month"+movingMonth+"day"+movingDay +"moving"+resultdate);
					dialog.updateDate(movingYear,movingMonth,movingDay);
				} catch (Exception e) {
					e.printStackTrace();
				}


				dialog.setCancelable(false);
				dialog.setTitle("Select the date");

				dialog.show();
			}
		});

		// Gives etDateToShow the same focus and click pickers, also routed to datePickerListener.
		setListenerOnShowEditText();

		register.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Values are trimmed, which also drops the leading space that datePickerListener
				// puts before the date.
				fname = first_ed.getText().toString().trim();
				lname = last_ed.getText().toString().trim();
				email = email_ed.getText().toString().trim();
				mobno = mob_ed.getText().toString().trim();


				movedate = move_ed.getText().toString().trim();


				try {
					Log.d("ggg","ggg"+movedate);
					// Only a non-empty date is converted; otherwise folderName keeps whatever it
					// held before, which is null on the first press.
					if(!movedate.equalsIgnoreCase(""))
					{
						// If the text does not parse, getConvertedDateTimeFormat returns an empty
						// string, and that empty string is what gets sent.
						folderName = getConvertedDateTimeFormat("dd/mm/yyyy",
								"yyyy-mm-dd", movedate);
						Log.d("ggg","ggg"+folderName);
					}

				}

				catch (Exception e)
				{
					e.printStackTrace();
				}

				// Common.fieldsValidationUpdation decides whether the values may be sent; on false
				// nothing else happens here.
				boolean check = Common.fieldsValidationUpdation(
						fname, lname, email, mobno, movedate, mContext);

				if (check) {
					boolean netCheckin = Common
							.checkMobileInternetConn(mContext);
					if (netCheckin) {
						UpdateAsyncTask regNew = new UpdateAsyncTask();
						// The argument order must match the indexes UpdateAsyncTask reads: user
						// id, first name, last name, email, mobile, then the converted date.
						regNew.execute(uid+"",
								fname, lname, email, mobno, folderName);

					} else {
						Common.checknetworkconnection(mContext);
					}
				}
			}
		});



		// The profile refresh runs only with a connection; otherwise the fields keep the database
		// values.
		boolean checkNet = Common.checkMobileInternetConn(mContext);
		if (checkNet){
			GetProfileAsyncTask task = new GetProfileAsyncTask();
			task.execute();
		}
		else{
			Common.checknetworkconnection(mContext);
		}

		return v;
	}


	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		// Runs after onCreateView has set the hidden-keyboard mode. It switches the window to pan
		// its content, so the focused field stays visible above the keyboard.
		getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
	}

	// the callback received when the user "sets" the Date in the DatePickerDialog
	private DatePickerDialog.OnDateSetListener pickerListener = new DatePickerDialog.OnDateSetListener() {
		// Writes month-day-year with a one-based month and a trailing space; month index 2 and day
		// 5 give "3-5-" followed by the year.
		public void onDateSet(DatePicker view, int selectedYear,
							  int selectedMonth, int selectedDay) {
			move_ed.setText(new StringBuilder().append(selectedMonth + 1)
					.append("-").append(selectedDay).append("-").append(selectedYear)
					.append(" "));
		}
	};


	/**
	 * Returns a picker bound to pickerListener for DATE_PICKER_ID and null for any other id.
	 * Unlike the field pickers, this one can be dismissed by touching outside it.
	 */
	protected Dialog onCreateDialog(int id) {
		switch (id) {
			case DATE_PICKER_ID:
				Log.d("lenovo","lenovo");

				DatePickerDialog dialog = new DatePickerDialog(getActivity(), android.R.style.Theme_Holo_Light_Dialog,pickerListener,
						mYear, mMonth, mDay);

				dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
				dialog.setCanceledOnTouchOutside(true);
				if(Build.VERSION.SDK_INT<=Build.VERSION_CODES.JELLY_BEAN_MR2)
				{
					dialog.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.cancel), new DatePickerDialog.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							if (which == DialogInterface.BUTTON_NEGATIVE) {
								btnissue = false;
								dialog.dismiss();
							}

						}
					});
					dialog.setButton(DialogInterface.BUTTON_POSITIVE, "Done", new DatePickerDialog.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {

							if (which == DialogInterface.BUTTON_POSITIVE) {
								btnissue=true;									}


						}
					});
				}
				String pattern = "dd/MM/yyyy";
				SimpleDateFormat format = new SimpleDateFormat(pattern);
				String todaysDate=format.format(new Date());
				Calendar future = Calendar.getInstance();
				future.set(Calendar.DAY_OF_MONTH, day+35);
				future.set(Calendar.MONTH, month - 1);
				future.set(Calendar.YEAR, year);
				DateTime dt = new DateTime(Common.StringDateToDate(todaysDate));
				Date result = dt.plusDays(56).toDate();

				Calendar futureDate = Calendar.getInstance(TimeZone.getDefault());
				futureDate.setTime(result);

				int mYear1 = futureDate.get(Calendar.YEAR);
				int mDay1 = futureDate.get(Calendar.DAY_OF_MONTH);
				int mMonth1 = futureDate.get(Calendar.MONTH);

				dialog.getDatePicker().setMinDate(System.currentTimeMillis() - 1000);

				java.util.Date resultdate = null;
				try {
					resultdate = new SimpleDateFormat("dd/MM/yyyy").parse(movingdate);
					Calendar calnder = Calendar.getInstance(TimeZone.getDefault());
					calnder.setTime(resultdate);

					movingYear = calnder.get(Calendar.YEAR);
					movingDay = calnder.get(Calendar.DAY_OF_MONTH);
					movingMonth = calnder.get(Calendar.MONTH);
					Log.d("year","year"+movingYear +"month"+movingMonth+"day"+movingDay +"moving"+resultdate);
					dialog.updateDate(movingYear,movingMonth,movingDay);
				} catch (Exception e) {
					e.printStackTrace();
				}

				Log.d("cm","cm"+movingYear);
				Log.d("cm","cm"+movingMonth);
				Log.d("cm","cm"+movingDay);
				return dialog;

		}
		return null;
	}
	/**
	 * Hides the keyboard for the window that the given view is attached to; activity must be
	 * non-null for the service lookup.
	 */
	public static void hideSoftKeyboard(Activity activity, View view) {
		InputMethodManager inputMethodManager =
				(InputMethodManager) activity.getSystemService(
						Activity.INPUT_METHOD_SERVICE);
		inputMethodManager.hideSoftInputFromWindow(
				view.getApplicationWindowToken(), 0);
	}
	/**
	 * Parses Datetime with pattern and formats the result with outputpattern. A ParseException is
	 * logged and yields "", so callers get an empty string rather than an exception for text that
	 * does not match.
	 */
	public static String getConvertedDateTimeFormat(String pattern, String outputpattern,String Datetime) {
		SimpleDateFormat sdf = new SimpleDateFormat(pattern);
		Date date = null;
		try {
			date = sdf.parse(Datetime);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		if (date == null) {
			return "";
		}
		SimpleDateFormat sdfnewformat = new SimpleDateFormat(outputpattern);
		return sdfnewformat.format(date);
	}
	/**
	 * Shared by the move_ed and etDateToShow pickers. The month arrives zero-based and is
	 * incremented before formatting; day 5, month index 2 and year 7 give " 05/03/0007" in move_ed
	 * and " 03/05/0007" in etDateToShow.
	 */
	private DatePickerDialog.OnDateSetListener datePickerListener = new DatePickerDialog.OnDateSetListener() {
		// when dialog box is closed, below method will be called.
		public void onDateSet(DatePicker view, int selectedYear,
							  int selectedMonth, int selectedDay) {
			String year1 = String.valueOf(selectedYear);
			String month1 = String.valueOf(selectedMonth + 1);
			String day1 = String.valueOf(selectedDay);



			String inputPattern = "dd/mm/yyyy";
			String outputPattern = "yyyy-mm-dd";
			Common.getConvertedDateTimeFormat(inputPattern, outputPattern, movingdate);
			// On API 18 and lower the write is gated by btnissue and the flag is reset afterwards,
			// so the next onDateSet needs another Done press.
			if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN_MR2) {
				Log.d("btnissue", "btnissue" + btnissue);
				if (btnissue) {
					move_ed.setText(" " + String.format("%02d",selectedDay) + "/" + String.format("%02d",selectedMonth + 1) + "/" + String.format("%04d",selectedYear));

					btnissue = false;
					etDateToShow.setText(" "
							+ String.format("%02d",selectedMonth + 1) + "/" + String.format("%02d",selectedDay) + "/" + String.format("%04d",selectedYear));
				}
			}
			else {
				move_ed.setText(" " + String.format("%02d",selectedDay) + "/" + String.format("%02d",selectedMonth + 1) + "/" + String.format("%04d",selectedYear));

				etDateToShow.setText(" "
						+ String.format("%02d",selectedMonth + 1) + "/" + String.format("%02d",selectedDay) + "/" + String.format("%04d",selectedYear));
			}
		}
	};

	/**
	 * Loads the rows for userid. With several rows the last one wins, because each pass overwrites
	 * the same fields. An empty list leaves every field and uid untouched.
	 */
	private void setDataOnView() {

		List<User> uList = db.getUserDetail(userid);
		Log.d("ulist","ulist"+uList.size());

		if (uList.size() != 0) {
			for (User u : uList) {
				uid=u.getUid();
				dbFirstName = u.getFirstname();
				dbLastName = u.getLastname();
				dbEmail = u.getEmail();
				dbMobile = u.getMobile();
				dbMoveDate = u.getMovingdate();
				city=u.getCity();
				Log.d("City","City"+city);

			}

			first_ed.setText(dbFirstName);
			last_ed.setText(dbLastName);
			email_ed.setText(dbEmail);
			mob_ed.setText(dbMobile);
			city_ed.setText(city);
			// The moving date comes from preferences rather than the database row, day-first as
			// move_ed expects. etDateToShow gets it converted, or blank when the conversion fails.
			move_ed.setText(sp.getMovingDate(mContext));
			etDateToShow.setText(getConvertedDateTimeFormat("dd/mm/yyyy",
					"mm/dd/yyyy",sp.getMovingDate(mContext)));
		}

	}

	/**
	 * Same two triggers as move_ed. Each also copies move_ed into movedate first, but the dialog
	 * is still preselected from movingdate, the preference value read in onCreateView.
	 */
	private void setListenerOnShowEditText() {

		etDateToShow.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
// Hide the soft keyboard
					hideSoftKeyboard(getActivity(), v);
					movedate = move_ed.getText().toString().trim();
					Calendar now = Calendar.getInstance(TimeZone.getDefault());
					DatePickerDialog dialog = new DatePickerDialog(getActivity(), android.R.style.Theme_Holo_Light_Dialog,datePickerListener,
							mYear, mMonth, mDay);
					dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
					dialog.setCanceledOnTouchOutside(false);
					if(Build.VERSION.SDK_INT<=Build.VERSION_CODES.JELLY_BEAN_MR2)
					{
						dialog.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.cancel), new DatePickerDialog.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog, int which) {
								if (which == DialogInterface.BUTTON_NEGATIVE) {
									btnissue = false;
									dialog.dismiss();
								}

							}
						});
						dialog.setButton(DialogInterface.BUTTON_POSITIVE, "Done", new DatePickerDialog.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog, int which) {

								if (which == DialogInterface.BUTTON_POSITIVE) {
									btnissue=true;									}


							}
						});
					}
					String pattern = "dd/MM/yyyy";
					SimpleDateFormat format = new SimpleDateFormat(pattern);
					String todaysDate=format.format(new Date());
					Calendar future = Calendar.getInstance();
					future.set(Calendar.DAY_OF_MONTH, day+35);
					future.set(Calendar.MONTH, month - 1);
					future.set(Calendar.YEAR, year);
					DateTime dt = new DateTime(Common.StringDateToDate(todaysDate));
					Date result = dt.plusDays(56).toDate();

					Calendar futureDate = Calendar.getInstance(TimeZone.getDefault());
					futureDate.setTime(result);

					int mYear1 = futureDate.get(Calendar.YEAR);
					int mDay1 = futureDate.get(Calendar.DAY_OF_MONTH);
					int mMonth1 = futureDate.get(Calendar.MONTH);

					dialog.getDatePicker().setMinDate(System.currentTimeMillis() - 1000);

					java.util.Date resultdate = null;
					try {
						resultdate = new SimpleDateFormat("dd/MM/yyyy").parse(movingdate);
						Calendar calnder = Calendar.getInstance(TimeZone.getDefault());
						calnder.setTime(resultdate);

						movingYear = calnder.get(Calendar.YEAR);
						movingDay = calnder.get(Calendar.DAY_OF_MONTH);
						movingMonth = calnder.get(Calendar.MONTH);
						Log.d("year","year"+movingYear +"month"+movingMonth+"day"+movingDay +"moving"+resultdate);
						dialog.updateDate(movingYear,movingMonth,movingDay);
					} catch (Exception e) {
						e.printStackTrace();
					}


					dialog.setCancelable(false);
					dialog.setTitle("Select the date");

					dialog.show();
				} else {
					Log.d("hiii", "hiii2"+hasFocus);
				}

			}
		});




		etDateToShow.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

// Hide the soft keyboard
				hideSoftKeyboard(getActivity(), v);
				movedate = move_ed.getText().toString().trim();
				Calendar now = Calendar.getInstance(TimeZone.getDefault());
				// As with move_ed, Joda's one-based month is shifted to the zero-based value the
				// dialog takes.
				DatePickerDialog dialog = new DatePickerDialog(getActivity(), android.R.style.Theme_Holo_Light_Dialog,datePickerListener,
						year, month - 1, day);
				dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
				dialog.setCanceledOnTouchOutside(false);
				if(Build.VERSION.SDK_INT<=Build.VERSION_CODES.JELLY_BEAN_MR2)
				{
					dialog.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.cancel), new DatePickerDialog.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							if (which == DialogInterface.BUTTON_NEGATIVE) {
								btnissue = false;
								dialog.dismiss();
							}

						}
					});
					dialog.setButton(DialogInterface.BUTTON_POSITIVE, "Done", new DatePickerDialog.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {

							if (which == DialogInterface.BUTTON_POSITIVE) {
								btnissue=true;									}


						}
					});
				}
				String pattern = "dd/MM/yyyy";
				SimpleDateFormat format = new SimpleDateFormat(pattern);
				String todaysDate=format.format(new Date());
				Calendar future = Calendar.getInstance();
				future.set(Calendar.DAY_OF_MONTH, day+35);
				future.set(Calendar.MONTH, month - 1);
				future.set(Calendar.YEAR, year);
				DateTime dt = new DateTime(Common.StringDateToDate(todaysDate));
				Date result = dt.plusDays(56).toDate();

				Calendar futureDate = Calendar.getInstance(TimeZone.getDefault());
				futureDate.setTime(result);

				int mYear1 = futureDate.get(Calendar.YEAR);
				int mDay1 = futureDate.get(Calendar.DAY_OF_MONTH);
				int mMonth1 = futureDate.get(Calendar.MONTH);

				dialog.getDatePicker().setMinDate(System.currentTimeMillis() - 1000);

				java.util.Date resultdate = null;
				try {
					resultdate = new SimpleDateFormat("dd/MM/yyyy").parse(movingdate);
					Calendar calnder = Calendar.getInstance(TimeZone.getDefault());
					calnder.setTime(resultdate);

					movingYear = calnder.get(Calendar.YEAR);
					movingDay = calnder.get(Calendar.DAY_OF_MONTH);
					movingMonth = calnder.get(Calendar.MONTH);
					Log.d("year","year"+movingYear +"month"+movingMonth+"day"+movingDay +"moving"+resultdate);
					dialog.updateDate(movingYear,movingMonth,movingDay);
				} catch (Exception e) {
					e.printStackTrace();
				}


				dialog.setCancelable(false);
				dialog.setTitle("Select the date");

				dialog.show();
			}

		});
	}
	/**
	 * Re-fetches the profile with a login request built from the stored email, password and device
	 * id. JSONParser.getUserProfile receives db and sp along with the request, and a "1" result
	 * makes onPostExecute refill the fields from the database.
	 */
	private class GetProfileAsyncTask extends AsyncTask<Void, String, String> {
		ProgressDialog mProgressDialog;
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Uses a themed ProgressDialog on Lollipop and later, and the default one before that.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

				 mProgressDialog = new ProgressDialog(mContext,R.style.MyTheme);
			} else {

				mProgressDialog = new ProgressDialog(mContext);
			}
			mProgressDialog.setMessage("Fetching profile information..");
			mProgressDialog.show();
		}
		@Override
		protected String doInBackground(Void... params) {
			String json = null;
			try {
				SharedPreference pref =new SharedPreference();
				JSONObject jsonObject = new JSONObject();
				jsonObject.put("Method", "login");
				jsonObject.put("Email", pref.getEmail(getActivity()));
				jsonObject.put("Password",  pref.getPassword(getActivity()));
				jsonObject.put("DeviceId", Common.getDeviceId(mContext));

				JSONObject jsonParams = new JSONObject();
				// The request body wraps all fields under a single "params" key.
				jsonParams.put("params", jsonObject);

				json = JSONParser.getUserProfile(Common.BASE_URL,
						jsonParams, db, sp, mContext);
				Log.d("json","json"+json);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return json;
		}

		@Override
		protected void onPostExecute(String result) {
			// Dismissal errors are swallowed and the reference is cleared, so a detached or
			// already closed dialog does not stop the result handling below.
			try {
				if (mProgressDialog != null && mProgressDialog.isShowing()) {
					mProgressDialog.dismiss();
				}
			} catch (IllegalArgumentException iae) {
				iae.printStackTrace();
			} catch (Exception ex) {
			} finally {
				mProgressDialog = null;
			}

			if(result.equalsIgnoreCase("1"))
			{
				setDataOnView();
			}
		}
	}
	/**
	 * Sends a change_movingdate request with moving id, date and user id, taken from params in
	 * that order. On a "1" reply it deletes the stored moving data for the current user id and
	 * moving id from preferences.
	 */
	private class getCheckList extends AsyncTask<String, String, String> {
		String json;
		ProgressDialog mProgressDialog;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

		}

		@Override
		protected String doInBackground(String... params) {

			try {


				JSONObject jsonObject = new JSONObject();
				jsonObject.put("Method", "change_movingdate");
				jsonObject.put("movingID", params[0]);
				jsonObject.put("movingDate", params[1]);
				jsonObject.put("userID", params[2]);

				JSONObject jsonParams = new JSONObject();
				jsonParams.put("params", jsonObject);
				Log.e(mContext.getPackageName(), "params="
						+ jsonParams.toString());
				// Unlike the profile fetch, this call gets only the context, not the database or
				// preferences.
				json = JSONParser.getCheckList(Common.BASE_URL,
						jsonParams, mContext);
				Log.d("json","json"+json);

			} catch (JSONException e) {
				e.printStackTrace();
			}
			return json;
		}

		@SuppressWarnings("deprecation")
		@Override
		protected void onPostExecute(String result) {

			if (result.equalsIgnoreCase("1")) {


				db.deleteMovingdata(sp.getUserId(mContext),
						sp.getMovingId(mContext));

			}
		}
	}

	/**
	 * Posts update_profile with the six values from the register button. Only a "1" reply counts
	 * as success: the trimmed field values are then written to preferences and the database, and
	 * MainScreen is started. Every other reply shows the duplicate email message.
	 */
	class UpdateAsyncTask extends AsyncTask<String, String, String> {

		ProgressDialog mProgressDialog;

		@Override
		protected String doInBackground(String... params) {
			String json = null;
			try {

				JSONObject jsonObject = new JSONObject();
				jsonObject.put("Method", "update_profile");
				jsonObject.put("UserID", params[0]);
				jsonObject.put("FirstName", params[1]);
				jsonObject.put("LastName", params[2]);
				jsonObject.put("Email", params[3]);
				jsonObject.put("Mobilenumber", params[4]);
				// params[5] is the converted moving date, which can be empty when conversion
				// failed or null if no date was ever entered.
				jsonObject.put("Estimated_moving_date", params[5]);

				JSONObject jsonParams = new JSONObject();
				jsonParams.put("params", jsonObject);
				Log.e(getActivity().getPackageName(), "params="
						+ jsonParams.toString());
				json = JSONParser.getUpdateProfile(Common.BASE_URL,
						jsonParams);
				Log.d("json","json"+json);

			} catch (JSONException e) {
				e.printStackTrace();
			}
			return json;
		}

		@SuppressWarnings("deprecation")
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

				mProgressDialog = new ProgressDialog(mContext,R.style.MyTheme);
			} else {

				mProgressDialog = new ProgressDialog(mContext);
			}
			mProgressDialog.setMessage("Loading...");
			mProgressDialog.show();
		}

		@SuppressWarnings("deprecation")
		@Override
		protected void onPostExecute(String result) {
			try {
				if (mProgressDialog != null && mProgressDialog.isShowing()) {
					mProgressDialog.dismiss();
				}
			} catch (IllegalArgumentException iae) {
				iae.printStackTrace();
			} catch (Exception ex) {
			} finally {
				mProgressDialog = null;
			}

			if (result.equalsIgnoreCase("1")) {


				Toast.makeText(mContext,
						"Updated Successfully", Toast.LENGTH_SHORT).show();
				// The fields are read again here, so any edits made while the request ran are what
				// get stored locally.
				fname = first_ed.getText().toString().trim();
				lname = last_ed.getText().toString().trim();
				email = email_ed.getText().toString().trim();
				mobno = mob_ed.getText().toString().trim();


				movedate = move_ed.getText().toString().trim();

				sp.putEmail(mContext,email);
				// Stores the day-first text from move_ed, the form the pickers parse with
				// dd/MM/yyyy.
				sp.putMovingDate(mContext,movedate);
				// The database row is chosen by the user id from preferences, not by uid.
				db.updateUserDetail(sp.getUserId(mContext), fname, lname, email,
						mobno, movedate);

				// Opens MainScreen on top; this fragment is not popped first.
				Intent i = new Intent(getActivity(), MainScreen.class);

				startActivity(i);
			} else {
				Toast.makeText(
						mContext,
						"Email already exist.",
						Toast.LENGTH_SHORT).show();
			}
		}
	}

}
