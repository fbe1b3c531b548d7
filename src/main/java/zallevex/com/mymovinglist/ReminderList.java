/*
 * Shows the signed-in user's self reminders for the current move, lets the user tick, edit and
 * delete them, and emails the ticked ones as a PDF. Rows come from the local DatabaseHandler,
 * keyed by the user id and move id that onCreateView reads from SharedPreference, and a server
 * fetch can fill the list. Every change ends by building a new NoteAdapter from db.getReminders
 * and setting it on listView1. Edits go to the server first and change the local row only when the
 * reply status is "1". Saving a reminder also sets an AlarmManager alarm that broadcasts to
 * OneShotAlarm at the chosen time. A local broadcast named "custom-event-name" makes the fragment
 * reload the list.
 */
package zallevex.com.mymovinglist;

import zallevex.com.mymovinglist.bean.Moving;
import zallevex.com.mymovinglist.bean.User;
import zallevex.com.mymovinglist.db.DatabaseHandler;
import zallevex.com.mymovinglist.fragments.SublimePickerFragment;
import zallevex.com.mymovinglist.utils.Common;
import zallevex.com.mymovinglist.utils.IzissUtils;
import zallevex.com.mymovinglist.utils.JSONParser;
import zallevex.com.mymovinglist.utils.OneShotAlarm;
import zallevex.com.mymovinglist.utils.SharedPreference;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.appeaser.sublimepickerlibrary.datepicker.SelectedDate;
import com.appeaser.sublimepickerlibrary.helpers.SublimeOptions;
import com.appeaser.sublimepickerlibrary.recurrencepicker.SublimeRecurrencePicker;
import com.hendrix.pdfmyxml.PdfDocument;
import com.hendrix.pdfmyxml.viewRenderer.AbstractViewRenderer;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Random;
import java.util.TimeZone;

import org.joda.time.LocalDateTime;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The fields are shared by the inner adapter and tasks. db, sp, userid, moveid and listView1 are
 * only set in onCreateView, so every listener and task depends on that method having run first.
 */
public class ReminderList extends Fragment {
    SharedPreference sp;
    TextView centertxt;
    DatabaseHandler db;
    ArrayList<Moving> list;
    Dialog dialog;
    /**
     * Reminder id taken from the "id" argument or from a broadcast's "message" extra, and passed
     * to NoteAdapter as its id; row highlighting uses Common.notificationid instead.
     */
    int id = 0;
    /**
     * reminderlist1 holds the reminders whose state is 1 (ticked) at the moment the user asks for
     * the email.
     */
    ArrayList<Moving> reminderlist1, reminderlist;
    TextView selectall;
    Button sendmail;
    /**
     * The ticked reminders split into groups of 12, one group per PDF page.
     */
    List<List<Moving>> choplistsize;
    PdfDocument doc;
    AbstractViewRenderer page;
    LinearLayout bottonlin;
    CheckBox chkbottom;
    View popUpView;
    AlertDialog.Builder alertDialogBuilder;
    String cch;
    Context ctx;

    /**
     * Casts ctx to Activity, so it must be given an Activity context; a different Context type
     * throws ClassCastException. NoteAdapter calls it with the reminder id, which is also used as
     * the notification id.
     */
    public static void cancelNotification(Context ctx, int notifyId) {
        String ns = Context.NOTIFICATION_SERVICE;
        NotificationManager nMgr = (NotificationManager) ((Activity) ctx).getSystemService(ns);
        nMgr.cancel(notifyId);
    }

    String text;
    int year, month, day, moveid;
    /**
     * Set to false before the add popup opens and to true before the edit popup opens.
     */
    boolean insertorupdate = false;
    ImageView add;

    String currentdate;
    PopupWindow mpopup = null;
    EditText datetime;
    EditText writetxt;
    String dtime2;
    private SimpleDateFormat mFormatter = new SimpleDateFormat("MM/dd/yyyy hh:mm aa");
    Date dt;
    ImageView img_back;
    String userid = "";
    /**
     * Refreshed on each save with a random value; nextInt(8999) yields 0..8998, so the value falls
     * in 1000..9998.
     */
    int nofify_id = 0;

    /*
     * Callback used in the {@link SublimePickerFragment}.
     */
    SublimePickerFragment.Callback mFragmentCallback = new SublimePickerFragment.Callback() {
        // Cancelling the picker leaves the date field as it was.
        @Override
        public void onCancelled() {
        }

        // Builds the field text as month/day/year h:m:00 AM|PM with no zero padding and accepts
        // only a time after now. For example, 3/5/2030 with hour 14 and minute 7 becomes "3/5/2030
        // 2:7:00 PM". Hour 0 and hour 12 both give 0 from hourOfDay % 12.
        @Override
        public void onDateTimeRecurrenceSet(SelectedDate selectedDate,
                                            int hourOfDay, int minute,
                                            SublimeRecurrencePicker.RecurrenceOption recurrenceOption,
                                            String recurrenceRule) {

            // c is the current time used for the future check; formattedDate is only written to
            // the log.
            Calendar c = Calendar.getInstance();
            SimpleDateFormat df = new SimpleDateFormat("MM/dd/yyyy HH:mm aa");
            String formattedDate = df.format(c.getTime());
            String timedate = (selectedDate.getStartDate().get(Calendar.MONTH) + 1) + "/" +
                    selectedDate.getStartDate().get(Calendar.DAY_OF_MONTH) + "/" +
                    selectedDate.getStartDate().get(Calendar.YEAR) + " " +
                    hourOfDay % 12 + ":" + minute + " " + (hourOfDay >= 12 ? "PM" : "AM");
            Log.d("getCurrentDateTime", formattedDate);

            // The clone is set to the chosen hour and minute so the picker's own calendar stays
            // unchanged. The comparison covers the full date and time, and the seconds and
            // milliseconds come from the picked start date.
            Calendar selected = (Calendar) selectedDate.getStartDate().clone();
            selected.set(Calendar.HOUR_OF_DAY, hourOfDay);
            selected.set(Calendar.MINUTE, minute);
            if (selected.after(c)) {

                datetime.setText((selectedDate.getStartDate().get(Calendar.MONTH) + 1) + "/" +
                        selectedDate.getStartDate().get(Calendar.DAY_OF_MONTH) + "/" +
                        selectedDate.getStartDate().get(Calendar.YEAR) + " " +
                        hourOfDay % 12 + ":" + minute + ":00 " + (hourOfDay < 12 ? "AM" : "PM"));
            } else {

                // A past or present choice empties the field, so the later save sees an empty date
                // string.
                datetime.setText("");
                Toast.makeText(getActivity(), "Please select future date and time ", Toast.LENGTH_SHORT).show();
            }

        }
    };
    /**
     * Reloads the reminders from the database and rebuilds the adapter, passing the broadcast id.
     * It is registered in onCreateView and unregistered in onDestroyView, so it only fires while
     * the view exists.
     */
    private BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Get extra data included in the Intent
            id = intent.getIntExtra("message", 0);
            Log.d("receiver", "Got message: " + id);
            list = db.getReminders(userid, moveid);
            NoteAdapter adapter = new NoteAdapter(ctx, R.layout.reminderitems, list, 1, id);
            listView1.setAdapter(adapter);
        }
    };
    ListView listView1;

    /**
     * Stores the activity as ctx; onCreateView sets ctx again from getActivity().
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ctx = activity;
    }

    /**
     * Reads the optional "id" argument and keeps 0 when there are no arguments or no such key.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d("oncreate","oncreate1");
        Bundle data = getArguments();

        if (data != null) {
            id = data.getInt("id", 0);

            Log.d("commonnotificationid","commonnotificationid get in reminderlist"+id);
        }

    }

    /**
     * Wires the whole screen: views, database and user ids, the select-all box, the server fetch,
     * the broadcast receiver and the button handlers.
     */
    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View rootView = inflater.inflate(R.layout.reminderlist, null);
        ctx= getActivity();
        sendmail = (Button) rootView.findViewById(R.id.sendmail);
        bottonlin = (LinearLayout) rootView.findViewById(R.id.bottonlin);
        selectall = (TextView) rootView.findViewById(R.id.selectall);
        chkbottom = (CheckBox) rootView.findViewById(R.id.chkbottom);
        Log.d("oncreate","oncreate2");

        // These four must be assigned before any listener below can run, because every handler
        // reads them.
        db = new DatabaseHandler(ctx);
        sp = new SharedPreference();
        userid = sp.getUserId(ctx);
        moveid = sp.getMovingId(ctx);


        bottonlin.setVisibility(View.VISIBLE);
        // Clears the ticked state of every reminder for this user and move each time the view is
        // built. As a result, the emailed PDF covers only the ticks made in this visit.
        db.updateReminderAllState(userid, moveid, 0);
        doc = new PdfDocument(getActivity());
        // Loads the local rows into list; listView1 gets its adapter later, from the server task,
        // the receiver or a user action.
        list = db.getReminders(sp.getUserId(ctx), sp.getMovingId(ctx));

        // The bottom checkbox works as select all: it writes state 1 or 0 to every reminder of the
        // move, then rebuilds the adapter so each row's checkbox shows the stored state.
        chkbottom.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(final CompoundButton buttonView, boolean isChecked) {
                if (chkbottom.isChecked()) {
                    chkbottom.setButtonDrawable(R.drawable.checked);
                    db.updateReminderAllState(userid, moveid, 1);
                } else {

                    db.updateReminderAllState(userid, moveid, 0);
                    chkbottom.setButtonDrawable(R.drawable.uncheck);

                }
                list = db.getReminders(sp.getUserId(ctx), sp.getMovingId(ctx));
                // A fresh adapter is built rather than changing the old one, so rows rebind from
                // the newly read list.
                NoteAdapter adapter = new NoteAdapter(getActivity(), R.layout.reminderitems, list, 1, id);

                listView1.setAdapter(adapter);

                adapter.notifyDataSetChanged();
            }
        });
        sendmail.setVisibility(View.VISIBLE);
        // Joda's getMonthOfYear is 1-based, so March gives month 3.
        try {
            LocalDateTime ldt = LocalDateTime.now();
            year = ldt.getYear();
            month = ldt.getMonthOfYear();
            day = ldt.getDayOfMonth();
            Log.d("Year", "Year:" + year + "Month:" + month + "Day:" + day);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // currentdate is a snapshot taken when the view is created, in 24-hour MM/dd/yyyy HH:mm:ss
        // form. It goes into the alarm intent and the picker button's log.
        Calendar c = Calendar.getInstance();
        SimpleDateFormat df = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
        currentdate = df.format(c.getTime());
        img_back = (ImageView) rootView.findViewById(R.id.img_back);
        centertxt = (TextView) rootView.findViewById(R.id.centertxt);
        add = (ImageView) rootView.findViewById(R.id.addnote);
        centertxt.setText("Self Reminders");
        listView1 = (ListView) rootView.findViewById(R.id.list);
        // The add icon is hidden, so its click handler below cannot be reached by tapping while it
        // stays GONE.
        add.setVisibility(View.GONE);
        img_back.setVisibility(View.VISIBLE);

        // Without a mobile connection the server list is not fetched and only the network notice
        // is shown.
        if (Common.checkMobileInternetConn(ctx)) {
            new getAllReminderListAsyncTask().execute();
        } else {
            Common.checknetworkconnection(ctx);
        }

        // The action name must match the one used by whatever sends the broadcast; otherwise
        // onReceive never runs.
        LocalBroadcastManager.getInstance(ctx).registerReceiver(mMessageReceiver,
                new IntentFilter("custom-event-name"));
        sendmail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The PDF email is built only when the connection check passes.
                if (Common.checkMobileInternetConn(ctx)) {
                    functionofEmailReminders();
                } else {
                    Common.checknetworkconnection(ctx);
                }
            }
        });

        add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the popup with an empty title, id 0 and no date, then rebuilds the list at
                // once, before the user has saved anything.
                insertorupdate = false;
                addPopUp("", 0, "");

                list = db.getReminders(userid, moveid);

                NoteAdapter adapter = new NoteAdapter(getActivity(), R.layout.reminderitems, list, 1, 0);

                listView1.setAdapter(adapter);

                adapter.notifyDataSetChanged();
            }
        });
        // Back pops this fragment off the activity's back stack immediately.
        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                getActivity().getSupportFragmentManager().popBackStackImmediate();


            }
        });
        return rootView;
    }

    /**
     * Reads the ticked reminders and splits them into pages of 12. Each page is a renderer that
     * inflates pdfreminderlist and fills its list with a mode 4 NoteAdapter. The shared doc then
     * renders the PDF and hands it to an email chooser. For example, 30 ticked rows become chunks
     * of 12, 12 and 6, so there are three pages. With nothing ticked, nothing happens.
     */
    private void functionofEmailReminders() {

        reminderlist1 = db.getRemindersofstate(userid, moveid, 1);
        Log.d("Reminderlist", "Reminderlist 1" + reminderlist1.size());
        choplistsize =chopped(reminderlist1, 12);
        SimpleDateFormat formatter1 = new SimpleDateFormat("dd/mm/yyyy hh:mm:ss a");
        reminderlist = new ArrayList<Moving>();

        if(reminderlist1.size()!=0)
        {
            if (reminderlist1.size()!=0) {
                for (int i=0;i<choplistsize.size();i++) {
                    // The loop index is copied to a final local because the anonymous renderer
                    // reads it later, when the page is inflated.
                    final int finalI = i;
                    page = new AbstractViewRenderer(ctx, R.layout.pdfreminderlist) {
                        private String _text;

                        public void setText(String text) {
                            _text = text;
                        }

                        @Override
                        protected void initView(View view) {

                            // Mode 4 is not 1, so the adapter skips checkbox state, highlighting
                            // and deletion, and the page shows plain title and date rows.
                            NoteAdapter adapter = new NoteAdapter(ctx, R.layout.reminderpdfitem, choplistsize.get(finalI), 4, 0);

                            ListView list = (ListView) view.findViewById(R.id.list);

                            list.setAdapter(adapter);
                            list.setDivider(null);

                        }
                    };
                    page.setReuseBitmap(true);
                    // doc is the instance created in onCreateView; pages are appended to it here.
                    doc.addPage(page);
                }
                // Pages are rendered at 1800 by 3000 pixels and laid out as A4 portrait; the
                // output file is named Reminder.
                doc.setRenderWidth(1800);
                doc.setRenderHeight(3000);
                doc.setOrientation(PdfDocument.A4_MODE.PORTRAIT);
                doc.setFileName("Reminder");
                doc.setInflateOnMainThread(false);
                // When rendering finishes, the file is attached to an ACTION_SEND intent of type
                // application/pdf. The recipient array holds one empty string, so the user types
                // the address in the chosen mail app.
                doc.setListener(new PdfDocument.Callback() {

                    @Override
                    public void onComplete(File file) {
                        Log.i("PDF_MY_XML", "Complete" + file.getAbsolutePath());

                        String mailto ="";
                        String[] recipients = { mailto};

                        // IzissUtils turns the file into a Uri that the receiving app can read,
                        // which EXTRA_STREAM needs.
                        Uri uri = IzissUtils.getUriForAllVersion(ctx, file);
                        Intent emailIntent = new Intent(Intent.ACTION_SEND);
                        emailIntent.putExtra(Intent.EXTRA_EMAIL, recipients);
                        emailIntent.putExtra(Intent.EXTRA_SUBJECT,"Reminder List");
                        emailIntent.putExtra(Intent.EXTRA_TEXT,
                                "Reminder List for Moving Checklist");
                        emailIntent.setType("application/pdf");
                        emailIntent.putExtra(Intent.EXTRA_STREAM, uri);
                        startActivity(Intent.createChooser(emailIntent, "Send email using:"));

                    }

                    @Override
                    public void onError() {

                        Log.i("PDF_MY_XML", "Error");
                    }
                });
                // Any failure to start rendering is only logged; the user gets no message.
                try {
                    doc.createPdf(getActivity());
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }

    }


    /**
     * Only logs; all view setup happens in onCreateView.
     */
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Log.d("oncreate","oncreate3");



    }


    /**
     * Opens a full-screen dialog prefilled with title and dateString for reminder id (0 when
     * adding). Saving validates the input, sends an edit with both date forms, sets an exact alarm
     * keyed by id, refreshes the list and closes the dialog. The datetime field is a field of the
     * fragment so that the picker callback can write into it.
     */
    private void addPopUp(final String title, final int id, String dateString) {

        dialog = new Dialog(ctx, android.R.style.Theme_Black_NoTitleBar_Fullscreen); // Full screen

        dialog.setContentView(R.layout.addreminder);

        dialog.show();


        Log.d("setdate", "setdate" + dateString);
        // On Lollipop and later the host activity's status bar is painted colorBlue; this changes
        // the activity window, not the dialog's.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getActivity().getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(ctx.getResources().getColor(R.color.colorBlue));

        }
        ImageView add = (ImageView) dialog.findViewById(R.id.add);
        writetxt = (EditText) dialog.findViewById(R.id.writetext1);
        datetime = (EditText) dialog.findViewById(R.id.datetime);
        writetxt.setText(title);
        datetime.setText(dateString);
        // On focus the cursor moves to the end of the existing text, so editing continues after
        // the prefilled title.
        View.OnFocusChangeListener ofcl = new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    EditText tv = (EditText) v;
                    int pos = tv.getText().length();
                    tv.setSelection(pos);
                }
            }
        };
        writetxt.setOnFocusChangeListener(ofcl);
        Button date = (Button) dialog.findViewById(R.id.datetimepicker);
        if (!title.equalsIgnoreCase("")) {
            writetxt.setText(title);
        }

        // The delete icon in this dialog only closes it; nothing is removed.
        ImageView delete = (ImageView) dialog.findViewById(R.id.delete);
        add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Random rnd = new Random();
                nofify_id = 1000 + rnd.nextInt(8999);

                String titleText = writetxt.getText().toString().trim();
                String date = datetime.getText().toString().trim();
                // When validation fails, every step up to the list refresh is skipped, but the
                // dialog is still dismissed below.
                if (Common.ReminderValidation(date, titleText, ctx)) {
                    String writetxt1 = "";

                    if (!title.equalsIgnoreCase("")) {
                        writetxt.setText(titleText);
                    }

                    writetxt1 = writetxt.getText().toString();


                    String c = datetime.getText().toString().trim();
                    Log.d("hey", "hey" + c);

                    try {
                        // dtime2 is the local-format date stored in the database after a
                        // successful edit. If the conversion throws, dtime2 keeps whatever value
                        // it held from an earlier save.
                        dtime2 = Common.getConvertedDateTimeFormat("MM/dd/yyyy hh:mm:ss aa", "MM/dd/yyyy hh:mm:ss aa", c);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    datetime.setText(c);
                    writetxt.setText(writetxt1);
                    // convertedDate, in yyyy-MM-dd HH:mm form, is the Date value sent to the
                    // server.
                    String convertedDate = Common.getConvertedDateTimeFormatUTC("MM/dd/yyyy hh:mm:ss aa", "yyyy-MM-dd HH:mm", dtime2);

                    //Alarm

                    Intent intent = new Intent(ctx, OneShotAlarm.class);
                    // The alarm receiver gets the user, move, reminder id, title and chosen time
                    // as extras; the chosen time is also saved in shared preferences.
                    intent.putExtra("userid", userid);
                    intent.putExtra("text", titleText);
                    intent.putExtra("dtime", c);
                    sp.putDateTime(ctx, c);
                    intent.putExtra("moveid", moveid);
                    intent.putExtra("id", id);
                    intent.putExtra("currentdate", currentdate);
                    AlarmManager am = (AlarmManager) ctx.getSystemService(Context.ALARM_SERVICE);
                    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                    Calendar cal = Calendar.getInstance();
                    if (Common.checkMobileInternetConn(ctx)) {
                        // The argument order id, title, server date, local date must match
                        // arg0[0..3] in EditReminderAsyncTask.
                        new EditReminderAsyncTask().execute(String.valueOf(id), writetxt1, convertedDate, dtime2);
                    } else {
                        Common.checknetworkconnection(ctx);
                    }


                    try {
                        String sDate = dateFormat.format(Calendar.getInstance().getTime());
                        SimpleDateFormat parseFormat = new SimpleDateFormat();
                        parseFormat.applyPattern("yyyy-MM-dd HH:mm");
                        parseFormat.parse(sDate);
                        SimpleDateFormat dateFormat1 = new SimpleDateFormat("MM/dd/yyyy hh:mm:ss aa");

                        try {
                            // The field text is parsed in the default time zone. If parsing fails,
                            // cal still holds the current time, so the alarm would fire at once.
                            dt = dateFormat1.parse(c);
                            cal.setTime(dt);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }


                        // The reminder id is the request code. Saving the same reminder again gets
                        // the matching PendingIntent back, so the new set call replaces that
                        // reminder's earlier alarm instead of adding a second one.
                        PendingIntent pending_intent = PendingIntent.getBroadcast(ctx, id, intent, 0);
                        Log.d("alarmset", "alarmset" + cal.getTimeInMillis());
                        // Marshmallow and later use setExactAndAllowWhileIdle so the alarm also
                        // fires in Doze, KitKat and later use setExact, and older versions use
                        // set, which was exact there.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            am.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, cal.getTimeInMillis(), pending_intent);
                        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                            am.setExact(AlarmManager.RTC_WAKEUP, cal.getTimeInMillis(), pending_intent);
                        } else {
                            am.set(AlarmManager.RTC_WAKEUP, cal.getTimeInMillis(), pending_intent);
                        }
                        Log.d("milisecond", "milisecond" + cal.getTimeInMillis());

                    } catch (Exception e) {

                        e.printStackTrace();
                    }


                }
                // This refresh runs before the server edit returns, so it shows the old local
                // data; the task's onPostExecute refreshes again on success.
                list = db.getReminders(userid, moveid);
                NoteAdapter adapter = new NoteAdapter(getActivity(), R.layout.reminderitems, list, 1, 0);

                listView1.setAdapter(adapter);

                adapter.notifyDataSetChanged();
                // The dialog is closed whether or not validation passed.
                try {
                    if (dialog != null) {
                        if (dialog.isShowing())
                            dialog.dismiss();
                    }
                } catch (IllegalArgumentException ex) {
                    ex.printStackTrace();


                }

            }
        });


        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try {
                    if (dialog != null) {
                        if (dialog.isShowing())
                            dialog.dismiss();
                    }
                } catch (IllegalArgumentException ex) {
                    ex.printStackTrace();


                }


            }
        });

        //datepicker
        datetime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDateTime();
            }
        });
        date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("dtt", "dtt" + new Date(currentdate));
                showDateTime();
            }
        });

	}

    /**
     * Shows the date and time picker, with mFragmentCallback receiving the result. getOptions
     * always returns true as its first value, so the "No pickers activated" branch is never taken.
     */
    private void showDateTime() {

        SublimePickerFragment pickerFrag = new SublimePickerFragment();
        pickerFrag.setCallback(mFragmentCallback);

        // Options
        Pair<Boolean, SublimeOptions> optionsPair = getOptions();

        if (!optionsPair.first) { // If options are not valid
            Toast.makeText(getActivity(), "No pickers activated",
                    Toast.LENGTH_SHORT).show();

            return;
        }

        // Valid options
        Bundle bundle = new Bundle();
        bundle.putParcelable("SUBLIME_OPTIONS", optionsPair.second);
        pickerFrag.setArguments(bundle);

        // STYLE_NO_TITLE shows the picker dialog without a title bar.
        pickerFrag.setStyle(SublimePickerFragment.STYLE_NO_TITLE, 0);
        pickerFrag.show(getActivity().getSupportFragmentManager(), "SUBLIME_PICKER");


    }

    /**
     * Enables both the date and the time picker and turns off date ranges, so the callback
     * receives one start date together with an hour and minute.
     */
    Pair<Boolean, SublimeOptions> getOptions() {
        SublimeOptions options = new SublimeOptions();
        int displayOptions = 0;

        options.setPickerToShow(SublimeOptions.Picker.DATE_PICKER);
        options.setPickerToShow(SublimeOptions.Picker.TIME_PICKER);
        displayOptions |= SublimeOptions.ACTIVATE_DATE_PICKER;
        displayOptions |= SublimeOptions.ACTIVATE_TIME_PICKER;

        options.setDisplayOptions(displayOptions);
        options.setCanPickDateRange(false);
        return new Pair<Boolean, SublimeOptions>(true, options);
    }


    /**
     * Hides the soft keyboard using the window token of the given view; the activity supplies the
     * input method service.
     */
    public static void hideSoftKeyboard(Activity activity, View view) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getApplicationWindowToken(), 0);
    }

    /**
     * Fetches the user's reminders from the server behind a "Loading..." dialog. It returns "1"
     * when the parser yields at least one user and "0" otherwise, and JSONParser is given db along
     * with the request.
     */
    private class getAllReminderListAsyncTask extends AsyncTask<String, String, String>
    {
        ProgressDialog mProgressDialog;
        ArrayList<User> userlist;
        ArrayList<Moving> reminderlist;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Create a progressdialog
            mProgressDialog = ProgressDialog.show(ctx, "", "Loading...");
        }

        @Override
        protected String doInBackground(String... arg0) {

            JSONObject jsonObj;
            JSONObject jsonobj1 = null;
            try {
                jsonobj1 = new JSONObject();
                // Request body: {"params":{"Method":"get_reminder","UserId":…,"MoveId":…}}.
                jsonobj1.put("Method", "get_reminder");
                jsonobj1.put("UserId", sp.getUserId(ctx));
                jsonobj1.put("MoveId", sp.getMovingId(ctx));

                jsonObj = new JSONObject();
                jsonObj.put("params", jsonobj1);
                Log.e(ctx.getPackageName(), "params=" + jsonObj.toString());
                userlist = JSONParser.getAllReminderTask(Common.BASE_URL, jsonObj, ctx, db);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Reads userlist, which is assigned only inside the try block above.
            if (userlist.size() != 0) {
                return "1";
            } else {
                return "0";
            }


        }

        @Override
        protected void onPostExecute(String status) {
            // Dismiss the progress dialog
            try {
                // The dialog is dismissed, with any error ignored, and then nulled before the
                // result is used.
                if (mProgressDialog != null) {
                    if (mProgressDialog.isShowing())
                        mProgressDialog.dismiss();
                }
            } catch (IllegalArgumentException ex) {
                ex.printStackTrace();


            } catch (Exception ex) {

            } finally {
                mProgressDialog = null;
            }


            // Only the first user's reminder list is shown; an empty list leaves listView1 with
            // whatever adapter it already had.
            if(status.equalsIgnoreCase("1")) {
                reminderlist = userlist.get(0).getReminderlist();

                if(reminderlist.size()!=0) {

                    NoteAdapter adapter = new NoteAdapter(getActivity(), R.layout.reminderitems, reminderlist, 1, 0);
                    listView1.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                }
            }
        }

    }

    /**
     * Splits list into copied chunks of at most L items. For example, N=25 and L=12 give the
     * ranges [0,12), [12,24) and [24,25). An empty list gives an empty result. L must be positive:
     * with 0 the loop never advances.
     */
    static <T> List<List<T>> chopped(List<T> list, final int L) {
        List<List<T>> parts = new ArrayList<List<T>>();
        final int N = list.size();
        for (int i = 0; i < N; i += L) {
            // Copying each subList keeps the chunks independent of later changes to the source
            // list.
            parts.add(new ArrayList<T>(
                    list.subList(i, Math.min(N, i + L)))
            );
        }
        return parts;


    }
    /**
     * Parses and reformats the string with the same pattern in the default zone. Unparseable input
     * makes it return the placeholder "00-00-0000 00:00".
     */
    private String getDate(String datebysystem) {
        String parsedDate = "00-00-0000 00:00";
        Date date = null;
        try {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM/dd/yyyy hh:mm:ss aa");
            date = simpleDateFormat.parse(datebysystem);
            simpleDateFormat = new SimpleDateFormat("MM/dd/yyyy hh:mm:ss aa");
            simpleDateFormat.setTimeZone(TimeZone.getDefault());
            parsedDate = simpleDateFormat.format(date);
        } catch (Exception e) {
        }
        return parsedDate;
    }

    /**
     * Binds reminder rows. In mode 1 (the main list) it shows the stored checkbox state,
     * highlights the reminder matching Common.notificationid and allows deletion. Any other mode,
     * such as the PDF mode 4, shows only title, date and the edit icon. The user and move ids are
     * read from sp when the adapter is built.
     */
    public class NoteAdapter extends ArrayAdapter<Moving>
    {
        int layoutResourceId;
        String date = "";
        Context context;
        List<Moving> data = null;
        Date date1;
        String date_parse, dtconv, currentdate;
        int mode, id;
        int moveid;
        String userid;

        public NoteAdapter(Context context, int layoutResourceId, List<Moving> data, int mode, int id) {
            super(context, layoutResourceId, data);
            this.layoutResourceId = layoutResourceId;
            this.context = context;
            this.data = data;
            this.mode = mode;
            this.id = id;
            userid = sp.getUserId(context);
            moveid = sp.getMovingId(context);
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent)
        {
            WeatherHolder holder = null;

            if (convertView == null)
            {
                // context must be an Activity, because the inflater is taken from it.
                LayoutInflater inflater = ((Activity) context).getLayoutInflater();
                convertView = inflater.inflate(layoutResourceId, parent, false);

                // On first inflation the row's views are looked up once and cached in the tag;
                // recycled rows reuse that holder.
                holder = new WeatherHolder();
                holder.txtTitle = (TextView) convertView.findViewById(R.id.txtTitle);
                holder.datetime = (TextView) convertView.findViewById(R.id.datetime);
                holder.relback = (RelativeLayout) convertView.findViewById(R.id.relback);
                holder.delimg = (ImageView) convertView.findViewById(R.id.delimg);
                holder.editimg = (ImageView) convertView.findViewById(R.id.editimg);
                holder.chk = (CheckBox) convertView.findViewById(R.id.chk);

                convertView.setTag(holder);
            } else {
                holder = (WeatherHolder) convertView.getTag();
            }

            final Moving weather = data.get(position);
            holder.txtTitle.setText(weather.getTitle());
            // Deletion asks for confirmation, then starts the server delete only in mode 1 and
            // only when connected.
            holder.delimg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        alertDialogBuilder = new AlertDialog.Builder(context, R.style.MyAlertDialogStyle);
                    } else {
                        alertDialogBuilder = new AlertDialog.Builder(context);
                    }
                    alertDialogBuilder.setTitle("Alert !");
                    alertDialogBuilder
                            .setMessage("Are you sure to delete it?")
                            .setCancelable(false)
                            .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    if (mode == 1) {
                                        Log.d("deleteee", "deleteeee" + position + "sdssf" + data.get(position).getId());

                                        if (Common.checkMobileInternetConn(context)) {
                                            new deleteReminderAsyncTask(data.get(position).getId(), position).execute();
                                        } else {
                                            Common.checknetworkconnection(context);
                                        }


                                    }

                                }

                            })
                            .setNegativeButton("No", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.cancel();

                                }
                            });

                    // create alert dialog
                    AlertDialog alertDialog = alertDialogBuilder.create();

                    // show it
                    alertDialog.show();
                }
            });
            if (mode == 1) {
                if (data.get(position).getState() == 1) {
                    holder.chk.setButtonDrawable(R.drawable.checked);
                } else {
                    Log.d("reset", "resttttttt");
                    holder.chk.setButtonDrawable(R.drawable.uncheck);
                }
                // The old listener is removed before setChecked so that rebinding a recycled row
                // does not fire the previous row's listener and write a wrong state to the
                // database.
                holder.chk.setOnCheckedChangeListener(null);
                holder.chk.setChecked(data.get(position).getState() == 1);
            }

            final WeatherHolder finalHolder = holder;
            // Each tick writes the new state to both the in-memory item and the database row, so a
            // later getRemindersofstate(…, 1) picks it up for the PDF.
            holder.chk.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(final CompoundButton buttonView, boolean isChecked) {
                    if (finalHolder.chk.isChecked()) {
                        data.get(position).setState(1);
                        db.updateReminderState(userid, moveid, data.get(position).getId(), 1);
                        finalHolder.chk.setButtonDrawable(R.drawable.checked);

                    } else {
                        data.get(position).setState(0);
                        db.updateReminderState(userid, moveid, data.get(position).getId(), 0);
                        finalHolder.chk.setButtonDrawable(R.drawable.uncheck);
                    }

                }
            });
            holder.datetime.setText(weather.getDate());

            if (mode == 1) {
                try {
                    // The row whose numeric id equals Common.notificationid is painted amber, and
                    // its notification is cancelled. Common.notificationid is then reset to 0, so
                    // only the first bind highlights it. A non-numeric id throws, which is caught,
                    // and the background is left unchanged.
                    if (Integer.parseInt(data.get(position).getId()) == Common.notificationid) {
                        holder.relback.setBackgroundColor(Color.parseColor("#fab913"));
                        cancelNotification(context, Integer.parseInt(data.get(position).getId()));
                        Common.notificationid = 0;
                    } else {
                        holder.relback.setBackgroundColor(Color.parseColor("#ffffff"));
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
            // The current time is formatted and parsed back so that it has second precision in the
            // same pattern as the reminder date.
            Calendar cal = Calendar.getInstance();
            SimpleDateFormat formatter1 = new SimpleDateFormat("MM/dd/yyyy hh:mm:ss aa");
            formatter1.setTimeZone(TimeZone.getDefault());
            currentdate = formatter1.format(cal.getTime());

            try {
                date1 = formatter1.parse(currentdate);

            } catch (ParseException e) {
                e.printStackTrace();
            }
            Date date2 = null;
            Log.d("hello", "hello" + weather.getDate());
            try {
                // If the reminder date does not parse, date2 stays null. The comparison below then
                // throws, which is caught, and a recycled row keeps its previous edit icon
                // visibility.
                date2 = formatter1.parse(weather.getDate());

            } catch (ParseException e) {
                e.printStackTrace();
            }
            try {

                // The edit icon appears only for reminders still in the future.
                if (date2.after(date1)) {
                    holder.editimg.setVisibility(View.VISIBLE);
                } else {
                    holder.editimg.setVisibility(View.GONE);
                }

            } catch (Exception ee) {
                ee.printStackTrace();
            }

            // Edit reopens the popup with this row's title, numeric id and date; a non-numeric id
            // throws, which is caught, and the popup does not open.
            holder.editimg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (data.size() != 0) {

                        try {
                            insertorupdate = true;
                            addPopUp(data.get(position).getTitle(), Integer.parseInt(data.get(position).getId()), data.get(position).getDate());


                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            });

            return convertView;
        }

        /**
         * Holds the row's views so getView avoids repeated findViewById calls.
         */
        class WeatherHolder {
            TextView txtTitle, datetime;

            ImageView imgIcon, delimg, editimg;
            RelativeLayout relback;
            CheckBox chk;
        }

        /**
         * Sends {"params":{"Method":"delete_reminder","ReminderPKid":id}}. On status "1" it
         * deletes the local row, shows a toast and rebuilds the list from the database.
         */
        private class deleteReminderAsyncTask extends AsyncTask<String, String, String> {
            ProgressDialog mProgressDialog;
            String status;
            String id;
            int pos;

            public deleteReminderAsyncTask(String id, int pos) {
                this.id = id;
                this.pos = pos;
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                // Create a progressdialog
                mProgressDialog = ProgressDialog.show(ctx, "", "Loading...");
            }

            @Override
            protected String doInBackground(String... arg0) {

                JSONObject jsonObj;
                JSONObject jsonobj1 = null;
                try {
                    jsonobj1 = new JSONObject();
                    jsonobj1.put("Method", "delete_reminder");
                    jsonobj1.put("ReminderPKid",this.id);

                    jsonObj = new JSONObject();
                    jsonObj.put("params", jsonobj1);
                    Log.e(context.getPackageName(), "params=" + jsonObj.toString());
                    status = JSONParser.deleteRemindertask(Common.BASE_URL, jsonObj, context);
                    Log.d("json", "json" + status);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // status stays null if building the JSON throws.
                return status;
            }

            @Override
            protected void onPostExecute(String status) {
                // Dismiss the progress dialog
                try {
                    if (mProgressDialog != null) {
                        if (mProgressDialog.isShowing())
                            mProgressDialog.dismiss();
                    }
                } catch (IllegalArgumentException ex) {
                    ex.printStackTrace();


                } catch (Exception ex) {

                } finally {
                    mProgressDialog = null;
                }
                if (status.equalsIgnoreCase("1")) {

                    // The local row is removed only after the server confirms, so a failed call
                    // leaves both sides unchanged.
                    db.deleteReminder(this.id, userid, moveid);
                    Toast.makeText(context, "Reminder is deleted successfully", Toast.LENGTH_SHORT).show();
                    list = db.getReminders(userid, moveid);

                    NoteAdapter adapter = new NoteAdapter(ctx, R.layout.reminderitems, list, 1, 0);
                    adapter.remove(getItem(pos));
                    adapter.notifyDataSetChanged();
                    listView1.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                }

            }

        }

    }

    /**
     * Sends an edit_reminder request with the id, the title and the server-format date, with no
     * progress dialog. On status "1" it writes the title and the local-format date (arg0[3]) to
     * the local row, then refreshes the list.
     */
    private class EditReminderAsyncTask extends AsyncTask<String, String, String>
    {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }
        String status;
        int id;
        String name, date;
        String putdatabase;

        @Override
        protected String doInBackground(String... arg0) {

            JSONObject jsonObj;
            JSONObject jsonobj1 = null;

            try {
                jsonobj1 = new JSONObject();
                jsonobj1.put("Method", "edit_reminder");
                jsonobj1.put("ReminderPKid", arg0[0]);
                jsonobj1.put("Name", arg0[1]);
                jsonobj1.put("Date", arg0[2]);

                // arg0[0] must be numeric; the add path passes "0".
                id = Integer.parseInt(arg0[0]);
                name = arg0[1];
                date = arg0[2];
                putdatabase = arg0[3];

                jsonObj = new JSONObject();
                jsonObj.put("params", jsonobj1);
                Log.e(ctx.getPackageName(), "params=" + jsonObj.toString());
                // Besides the request, JSONParser is also given db and sp.
                status = JSONParser.editRemindertask(Common.BASE_URL, jsonObj, ctx, db, sp);
                Log.d("json","json"+status);

            } catch (JSONException e) {
                e.printStackTrace();
            }
            return status;
        }

        @Override
        protected void onPostExecute(String status) {
            // The local update and toast happen only for status "1"; any other reply is ignored
            // without a message.
            if (status.equalsIgnoreCase("1")) {
                Log.d("ids","ids.."+putdatabase);
                db.updateReminder(userid, name, putdatabase, id, moveid);
                Toast.makeText(ctx, "Reminder is edited successfully", Toast.LENGTH_SHORT).show();

                list = db.getReminders(userid, moveid);

                NoteAdapter adapter = new NoteAdapter(ctx, R.layout.reminderitems, list, 1, 0);
                listView1.setAdapter(adapter);
                adapter.notifyDataSetChanged();

            }

        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registration in onCreateView, so the receiver never touches listView1
        // after the view is gone.
        LocalBroadcastManager.getInstance(ctx).unregisterReceiver(mMessageReceiver);
    }

    @Override

    public void onDestroy() {

        super.onDestroy();

        // A popup still showing when the fragment is destroyed is dismissed so its window does not
        // outlive the fragment.
        if (dialog != null) {
            if (dialog.isShowing())
                dialog.dismiss();
        }

    }
}
