/*
 * Shows and edits the rows of one box label for the current user and move, keeping them in a local
 * database through DatabaseHandler and syncing them with a server by posting JSON to
 * Common.BASE_URL from AsyncTasks. onCreate reads the label and its id from the Intent, loads the
 * local rows and starts getSingleBoxlabel, which either shows the rows the parser stored or seeds
 * one blank row. Row edits in MyAdapter write straight to the database, the print and complete
 * buttons upload every row with add_boxlabelDetail, and the row and toolbar icons start delete and
 * reset requests. The activity field boxdetail is the shared state: most paths reassign it from
 * the database and rebuild the adapter from it, and the click handlers index into it by adapter
 * position.
 */
package zallevex.com.mymovinglist;

import zallevex.com.mymovinglist.bean.Moving;
import zallevex.com.mymovinglist.bean.User;
import zallevex.com.mymovinglist.db.DatabaseHandler;
import zallevex.com.mymovinglist.utils.Common;
import zallevex.com.mymovinglist.utils.DismissKeyboardListener;
import zallevex.com.mymovinglist.utils.JSONParser;
import zallevex.com.mymovinglist.utils.SharedPreference;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fields below are shared with the inner tasks and the adapter, which read and reassign them
 * directly rather than through parameters.
 */
public class BoxLabelDetailSingle extends Activity {
	private static final String TAG = "BoxLabelDetailSingle";
	Button print_label,complete_label;
	Context mContext;
	ListView boxdetaillist;
	DatabaseHandler db;
	EditText ed;
	/**
	 * Current rows of this label; most handlers replace it with a fresh database read and then
	 * build a new MyAdapter from it.
	 */
	ArrayList<Moving> boxdetail;
	ArrayList<Moving> plist;
	List<Moving> printsize;
	List<Moving> movelist;
	SharedPreference sp;
	String label;
	/**
	 * Receives the comma-joined server keys during the reset-all loop.
	 */
	String ids;
	AlertDialog alertDialog;
	TextView centertxt;
	ImageView reseicon,img_back;
	/**
	 * Taken from the "frag" extra, with 0 when missing; chooses the insert branch in reset-all and
	 * in the add-label button, and is passed to every row query.
	 */
	int frag;
	/**
	 * Row position from the "position" extra; reset-all sends it as a string to insertBoxDetail.
	 */
	int position;
	MyAdapter mAdapter;
	/**
	 * Request code that pairs the speech recognizer launch with the case handled in
	 * onActivityResult.
	 */
	private final int REQ_CODE_SPEECH_INPUT = 100;
	/**
	 * Row index of the pending speech request, kept here because the result callback carries no
	 * position.
	 */
	private int position1;
    /**
     * Box detail id from the Intent; it is sent to the server and parsed as an int once for every
     * row during upload.
     */
    String boxdetaillid;
    RelativeLayout bdetail;
    /**
     * Priority scratch value shared by the adapter listeners, which overwrite it with the last
     * choice made.
     */
    String priorty="";
    RecyclerView recyclerView;
    /**
     * One builder is reused for all confirmation dialogs; it is rebuilt before each dialog is
     * shown.
     */
    AlertDialog.Builder alertDialogBuilder;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.boxdetail1);
		mContext = BoxLabelDetailSingle.this;
		bdetail = (RelativeLayout)findViewById(R.id.bdetail);
		db = new DatabaseHandler(mContext);
		sp = new SharedPreference();
		centertxt = (TextView) findViewById(R.id.centertxt);
		recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
		print_label = (Button)findViewById(R.id.print_label);
		complete_label = (Button)findViewById(R.id.complete_label);
		Intent i = getIntent();
		// The "item" extra is the label title used to filter rows and, during upload, as the JSON
		// key.
		label = i.getStringExtra("item");
		boxdetaillid = i.getStringExtra("boxdetaillid");
		reseicon = (ImageView)findViewById(R.id.reseicon);
		// The return values of these two room-state queries are not kept.
		db.getPrimaryRoomstatebtn(sp.getUserId(mContext),sp.getMovingId(mContext),1);
		db.getSecondaryRoomStateforboxalkldetail(sp.getUserId(mContext),sp.getMovingId(mContext),1);

		// Defaulting to "0" gives the server request and the later Integer.parseInt a numeric
		// string when the extra is absent.
		if(boxdetaillid == null)
		    boxdetaillid = "0";

		frag = getIntent().getIntExtra("frag",0);
		position = getIntent().getIntExtra("position",0);

		reseicon.setVisibility(View.VISIBLE);
			try{
       // Local rows load first so the list is filled before the server reply arrives; a failure is
       // logged and leaves boxdetail unchanged.
       boxdetail = db.getBoxDetailSingleLabel(sp.getUserId(mContext), sp.getMovingId(mContext), frag, 0,label);
			}catch(Exception e){
				e.printStackTrace();
			}

		Log.d("he;lo....","he;lo...."+boxdetail.size());
		Log.d("boxdetailll","boxdetailll"+boxdetail.size());

		// The server fetch only runs when a connection is present; otherwise Common shows its
		// network notice and the screen keeps the local rows.
		if (Common.checkMobileInternetConn(mContext)) {
			new getSingleBoxlabel().execute();
			
		} else {
			Common.checknetworkconnection(mContext);
		}


		// Tapping the root layout goes to DismissKeyboardListener, so tapping outside a field is
		// handled there.
		bdetail.setOnClickListener(new DismissKeyboardListener(BoxLabelDetailSingle.this));
		// setStatusBarColor exists only from API 21, so the status bar tint is applied only on
		// those versions.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			Window window = getWindow();
			window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			window.setStatusBarColor(mContext.getResources().getColor(R.color.colorBlue));
		}
		img_back = (ImageView) findViewById(R.id.img_back);
		img_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Stores "1" through putForno before closing; the "No" choice of the print dialog
				// stores the same value.
				sp.putForno(mContext, "1");
				BoxLabelDetailSingle.this.finish();
			}
		});
		centertxt.setText("Box Label");
		Log.d("moving....","moving..."+sp.getValue(mContext));

		// A negative stored value dims both buttons to half opacity and disables them;
		// onBindViewHolder makes the same check for the row controls.
		if(sp.getValue(mContext)<0){
			print_label.setAlpha((float) 0.5);
			complete_label.setAlpha((float) 0.5);
			Common.enableDisableView(print_label, false);
			Common.enableDisableView(complete_label, false);
		}
		
		reseicon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The styled dialog theme is used only on API 21 and above.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
					alertDialogBuilder = new AlertDialog.Builder(mContext, R.style.MyAlertDialogStyle);
				else
					alertDialogBuilder = new AlertDialog.Builder(mContext);
				alertDialogBuilder.setTitle("Alert!");
				alertDialogBuilder.setMessage("Do you want to reset all the printed label?")
						.setCancelable(false)
						.setPositiveButton("Yes",new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,int id) {
								// Server keys are joined with a trailing comma, so keys 12 and 15
								// give "12,15,". ids holds the trimmed "12,15", but the untrimmed
								// text is what gets sent.
								StringBuilder ad = new StringBuilder();
								try{
									// Rows are reread so the keys and ids come from the database,
									// not from what the adapter shows.
									boxdetail = db.getBoxDetailSingleLabel(sp.getUserId(mContext), sp.getMovingId(mContext), frag, 0,label);

								}catch(Exception e){
									e.printStackTrace();
								}

								for (int i = 0; i < boxdetail.size(); i++) {
									ad.append(boxdetail.get(i).getServerkey());
									ad.append(",");
									if(ad.toString().endsWith(","))
										ids = ad.toString().substring(0,ad.toString().length()-1);
									// Local rows are deleted one by one by their parsed ids while
									// the keys are collected; a non-numeric id throws
									// NumberFormatException into the dialog callback.
									db.deletefromBoxDetailById(Integer.parseInt(boxdetail.get(i).getId()),sp.getUserId(mContext),sp.getMovingId(mContext));
								}
								// For frag 1 or 2 one blank row is inserted for the label so the
								// screen is not left empty; any other frag value inserts nothing.
								if(frag == 1){
								db.insertBoxDetail(mContext, "", "", "", label, sp.getUserId(mContext), sp.getMovingId(mContext), 0, frag , 1, 0, 0, 1, "add",boxdetaillid,String.valueOf(position),0,0);
								} else  if(frag == 2){
									db.insertBoxDetail(mContext, "", "", "", label, sp.getUserId(mContext), sp.getMovingId(mContext), 0, frag , 1, 0, 0, 1, "add",boxdetaillid,String.valueOf(position),0,0);
								}

								// The reset request runs in the background, and the list below is
								// rebuilt before the server answers.
								new ResetMultipleBoxlabel().execute(ad.toString());
								try{
									// This reload uses getBoxDetail with frag, 1 and 1 instead of
									// the single-label query, so it can show a different set of
									// rows than onResume does.
									boxdetail = db.getBoxDetail(sp.getUserId(mContext), sp.getMovingId(mContext), frag, 1,1);
									Log.d("howmanycontentyesss","howmanycontentyesss"+boxdetail.size());
									mAdapter = new MyAdapter(BoxLabelDetailSingle.this, boxdetail);
									LinearLayoutManager mLayoutManager = new LinearLayoutManager(
											mContext);
									mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
									recyclerView.setLayoutManager(mLayoutManager);
									recyclerView.setItemAnimator(new DefaultItemAnimator());
									recyclerView.setAdapter(mAdapter);

								}catch(Exception e){
									e.printStackTrace();
								}
							}
						})
						.setNegativeButton("No",new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,int id) {

								dialog.cancel();
							}
						});
				// create alert dialog
				AlertDialog alertDialog = alertDialogBuilder.create();

				// show it
				alertDialog.show();

			}
		});
		// plist keeps the primary room states; the secondary query result on the next line is not
		// kept.
		plist = db.getPrimaryRoomstate(sp.getUserId(mContext),sp.getMovingId(mContext));
		db.getSecondaryRoomState(sp.getUserId(mContext),sp.getMovingId(mContext),1);
		print_label.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Before printing, every row that has a database id gets a fill state of 1; rows
				// with a null id are skipped.
				for (int i = 0; i < boxdetail.size(); i++) {
					if(boxdetail.get(i).getId()!=null){
						try{
							db.updateBoxDetailfillstatebyid(sp.getUserId(mContext),sp.getMovingId(mContext),1, Integer.parseInt(boxdetail.get(i).getId()));
						}catch(Exception e){
							e.printStackTrace();
						}

					}
				}
				printsize = db
						.getPrintLabel(sp.getUserId(mContext),
								sp.getMovingId(mContext), frag, 1);
				// The print screen receives frag so it can query the same group of labels.
				final Intent intent = new Intent(mContext,
						PrintLabelScreen2.class);
				intent.putExtra("frag", frag);
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
					alertDialogBuilder = new AlertDialog.Builder(mContext, R.style.MyAlertDialogStyle);
				else
					alertDialogBuilder = new AlertDialog.Builder(mContext);
				alertDialogBuilder.setTitle("Alert!");
				alertDialogBuilder
						.setMessage("Do you want to save the labels before printing or sending them as email?")
						.setCancelable(false)
						.setPositiveButton("Yes",new DialogInterface.OnClickListener() {
							// "Yes" starts the upload and opens the print screen straight away,
							// without waiting for the upload to finish.
							public void onClick(DialogInterface dialog,int id) {
								if (Common.checkMobileInternetConn(mContext)) {
									new AddBoxlabelAsyncTask().execute(boxdetaillid, label);											
								} else {
									Common.checknetworkconnection(mContext);
								}
								dialog.cancel();
								  startActivity(intent);
							}
						}).setNegativeButton("No",new DialogInterface.OnClickListener() {
							// "No" skips the upload, stores "1" through putForno and opens the
							// print screen.
							public void onClick(DialogInterface dialog,	int id) {
								dialog.cancel();
								sp.putForno(mContext, "1");
								startActivity(intent);
							}
						});

				// create alert dialog
				AlertDialog alertDialog = alertDialogBuilder.create();
				// show it
				alertDialog.show();
			}
		});
		// Complete uploads the rows when online and finishes at once; the upload task goes on and
		// shows its toast after the screen closes.
		complete_label.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Log.d("completedlabel","completedlabel");
				if (Common.checkMobileInternetConn(mContext)) {
					new AddBoxlabelAsyncTask().execute(boxdetaillid, label);											
				} else {
					Common.checknetworkconnection(mContext);
				}
				BoxLabelDetailSingle.this.finish();
			}
		});
	}

	

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	/**
	 * Receiving speech input
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only the speech request code is handled here; any other result is ignored.
		switch (requestCode) {
		case REQ_CODE_SPEECH_INPUT: {
			// A cancelled recognition, or one without data, leaves the row unchanged.
			if (resultCode == RESULT_OK && null != data) {
				ArrayList<String> result = data
						.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
				try {
					Log.d("result", "result" + result.get(0));
					// The top recognition result is appended with no separator, so items "plates"
					// plus spoken "cups" become "platescups".
					boxdetail.get(position1).setItems(boxdetail.get(position1).getItems()+ result.get(0));
					mAdapter.notifyDataSetChanged();
					// stored as typed text is, since onResume reloads the rows from the database
					db.updateBoxDetail(boxdetail.get(position1).getItems(), boxdetail.get(position1).getTitle(), sp.getUserId(mContext), sp.getMovingId(mContext), boxdetail.get(position1).getPriority(), boxdetail.get(position1).getFragile(), 1, Integer.parseInt(boxdetail.get(position1).getId()), 1);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			break;
		}

		}
	}

	/**
	 * Deletes or resets one row on the server. Its arguments are the row's server key, an action
	 * of "delete" or "reset", and the row position as a string.
	 */
	private class deleteSingleBoxlabel extends AsyncTask<String, String, String> {
		ProgressDialog mProgressDialog;
		String userlist = null;
		String action;
		int pos;
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
				mProgressDialog = new ProgressDialog(mContext, R.style.MyTheme);
			else
				mProgressDialog = new ProgressDialog(mContext);
			mProgressDialog.setMessage("Loading...");
			// Cancelling the progress dialog closes the whole activity, not just the request.
			mProgressDialog.setCancelable(true);
			mProgressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
				@Override
				public void onCancel(DialogInterface dialogInterface) {
					BoxLabelDetailSingle.this.finish();
				}
			});
			mProgressDialog.show();
		}

		@Override
		protected String doInBackground(String... arg0) {
			String json = null;
			try {
				Log.d("delete label", "delete label"+arg0[0]);
				JSONObject jsonObj = new JSONObject();
				jsonObj.put("Method", "delete_box_label");
				jsonObj.put("BoxAllPkID", arg0[0]);
				jsonObj.put("DeviceId", Common.getDeviceId(mContext));
				JSONObject main = new JSONObject();
				// action and pos are kept in fields so onPostExecute can apply the same operation
				// to the local row.
				action = arg0[1];
				pos = Integer.parseInt(arg0[2]);
				main.put("params", jsonObj);
				Log.e(getPackageName(), "params="+ main.toString());
				// Delete and reset both post through deletesingleLabel; only the Method value in
				// the request differs.
				json = JSONParser.deletesingleLabel(Common.BASE_URL, main,mContext);
				Log.d("json","json"+json);

			} catch (JSONException e) {
				e.printStackTrace();
			}
			return json;

		}

		@Override
		protected void onPostExecute(String res) {
			try {
				// The dialog is dismissed only if it is still showing; an IllegalArgumentException
				// from a detached window is caught and logged.
				if (mProgressDialog != null && mProgressDialog.isShowing()) {
					mProgressDialog.dismiss();
				}
			} catch (IllegalArgumentException ie) {
				ie.printStackTrace();
			} catch (Exception e) {

			} finally {
				mProgressDialog = null;
			}
			// A response of "1" counts as server success; any other string takes the else branch.
			if (res.equalsIgnoreCase("1")) {
				if(action.equalsIgnoreCase("delete")){
				// On success the local row at pos is deleted for "delete", or reset by title, frag
				// and id for "reset".
				db.deleteLabel(Integer.parseInt(boxdetail.get(pos).getId()), sp.getUserId(mContext), sp.getMovingId(mContext));
				}else if (action.equalsIgnoreCase("reset")){
					db.resetBoxDetail(sp.getUserId(mContext),sp.getMovingId(mContext),boxdetail.get(pos).getTitle(),frag,Integer.parseInt(boxdetail.get(pos).getId()));
				}
				Toast.makeText(BoxLabelDetailSingle.this, "Deleted succesfully", Toast.LENGTH_SHORT).show();
				try{
				// The reload reads the title from the list before it is replaced, and passes 1 as
				// the fourth argument, where the other reloads pass 0 and the label.
				boxdetail = db.getBoxDetailSingleLabel(sp.getUserId(mContext), sp.getMovingId(mContext), frag, 1,boxdetail.get(pos).getTitle());
				}
				catch(Exception e){

					e.printStackTrace();
				}
				try {
					mAdapter = new MyAdapter(BoxLabelDetailSingle.this, boxdetail);
					LinearLayoutManager mLayoutManager = new LinearLayoutManager(mContext);
					mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
					recyclerView.setLayoutManager(mLayoutManager);
					recyclerView.setItemAnimator(new DefaultItemAnimator());
					recyclerView.setAdapter(mAdapter);
				} catch (Exception e) {
					e.printStackTrace();
				}
				}else{
					if(action.equalsIgnoreCase("delete")) {
						Toast.makeText(BoxLabelDetailSingle.this, "Deletion failed", Toast.LENGTH_SHORT).show();
						if(boxdetail.get(pos).getId()!=null) {
							db.deleteLabel(Integer.parseInt(boxdetail.get(pos).getId()), sp.getUserId(mContext), sp.getMovingId(mContext));
						}
					}else if (action.equalsIgnoreCase("reset")){
						if(boxdetail.get(pos).getId()!=null) {
							db.resetBoxDetail(sp.getUserId(mContext), sp.getMovingId(mContext), boxdetail.get(pos).getTitle(), frag, Integer.parseInt(boxdetail.get(pos).getId()));
						}
					}
				try{
					boxdetail = db.getBoxDetailSingleLabel(sp.getUserId(mContext), sp.getMovingId(mContext), frag, 1,boxdetail.get(pos).getTitle());
				}
				catch(Exception e){

					e.printStackTrace();
				}
				try {
					mAdapter = new MyAdapter(BoxLabelDetailSingle.this, boxdetail);
					LinearLayoutManager mLayoutManager = new LinearLayoutManager(mContext);
					mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
					recyclerView.setLayoutManager(mLayoutManager);
					recyclerView.setItemAnimator(new DefaultItemAnimator());
					recyclerView.setAdapter(mAdapter);
				} catch (Exception e) {
					e.printStackTrace();
				}
			
				}


		}
	}

	/**
	 * Fetches the server copy of this box detail. The parser receives frag, sp and db along with
	 * the response.
	 */
	private class getSingleBoxlabel extends AsyncTask<Void, String, String> {
		ProgressDialog mProgressDialog;
		ArrayList<User> userlist = null;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
				mProgressDialog = new ProgressDialog(mContext, R.style.MyTheme);
			else
				mProgressDialog = new ProgressDialog(mContext);
			mProgressDialog.setMessage("Loading...");
			mProgressDialog.show();
			// Cancelling the loading dialog finishes the activity.
			mProgressDialog.setCancelable(true);
			mProgressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
				@Override
				public void onCancel(DialogInterface dialogInterface) {
					BoxLabelDetailSingle.this.finish();
				}
			});

		}

		@Override
		protected String doInBackground(Void... arg0) {
			JSONObject json = null;
			try {
				JSONObject jsonObj = new JSONObject();
				jsonObj.put("Method", "get_boxlabelDetail");
				jsonObj.put("UserId", sp.getUserId(mContext));
				jsonObj.put("MoveId", sp.getMovingId(mContext));
				jsonObj.put("BoxDetailId", boxdetaillid);
				jsonObj.put("DeviceId", Common.getDeviceId(mContext));
				JSONObject main = new JSONObject();
				main.put("params", jsonObj);
				Log.e(getPackageName(), "params="+ main.toString());
				// The parsed list decides the outcome: a non-empty list returns "1" and an empty
				// one returns "0".
				userlist = JSONParser.getSingleBoxdetail(Common.BASE_URL, main, mContext, frag, sp, db);
				Log.d("json", "json" + json);

			} catch (JSONException e) {
				e.printStackTrace();
			}
			if (userlist.size() != 0)
				return "1";
			else
				return "0";

		}

		@Override
		protected void onPostExecute(String res) {
			try {
				if (mProgressDialog != null && mProgressDialog.isShowing()) {
					mProgressDialog.dismiss();
				}
			} catch (IllegalArgumentException ie) {
				ie.printStackTrace();
			} catch (Exception e) {

			} finally {
				mProgressDialog = null;
			}
			if (res.equalsIgnoreCase("1")) {
				// The parsed rows are replaced on the next line by a database read, so the screen
				// shows what is stored locally.
				boxdetail = userlist.get(0).getSingleboxlabellist();

				try {
					boxdetail = db.getBoxDetailSingleLabel(sp.getUserId(mContext), sp.getMovingId(mContext), frag, 0, label);
					mAdapter = new MyAdapter(BoxLabelDetailSingle.this, boxdetail);
					LinearLayoutManager mLayoutManager = new LinearLayoutManager(mContext);
					mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
					recyclerView.setLayoutManager(mLayoutManager);
					recyclerView.setItemAnimator(new DefaultItemAnimator());
					recyclerView.setAdapter(mAdapter);
					mAdapter.notifyDataSetChanged();

				} catch (Exception e) {
					e.printStackTrace();
				}

			} else {

				// With no server rows, deleteAllfromBoxDetailsingle runs and one blank row is
				// inserted for the label, so the user has a row to edit.
				db.deleteAllfromBoxDetailsingle(sp.getUserId(mContext), sp.getMovingId(mContext));
				db.insertBoxDetail(mContext, "", "", "", label, sp.getUserId(mContext), sp.getMovingId(mContext), 0, frag , 1, 0, 1, 1, "add",boxdetaillid,"",0,0);
				try{
				boxdetail = db
						.getBoxDetailSingleLabel(sp.getUserId(mContext),
								sp.getMovingId(mContext), frag, 0,label);
				mAdapter = new MyAdapter(BoxLabelDetailSingle.this,
						boxdetail);
				LinearLayoutManager mLayoutManager = new LinearLayoutManager(
						mContext);
				mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
				recyclerView.setLayoutManager(mLayoutManager);
				recyclerView.setItemAnimator(new DefaultItemAnimator());
				recyclerView.setAdapter(mAdapter);
				}catch(Exception e){
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Uploads every row of this label in one add_boxlabelDetail request. The execute arguments are
	 * ignored, because boxdetaillid and label are read from the activity fields.
	 */
	private class AddBoxlabelAsyncTask extends AsyncTask<String, String, String> {

		ProgressDialog mProgressDialog;
		/**
		 * Parallel lists: index i of each list describes row i of boxdetail.
		 */
		ArrayList<Integer> detailid = new ArrayList<Integer>();
		ArrayList<String> titlearr = new ArrayList<String>();
		ArrayList<String> priorityarr = new ArrayList<String>();
		ArrayList<String> fragilearr = new ArrayList<String>();
		ArrayList<String> allboxdetailid = new ArrayList<String>();
		ArrayList<String> action = new ArrayList<String>();
		ArrayList<String> itemsarr = new ArrayList<String>();
		private int count;
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			try {
				// Rereading the rows on the UI thread before the background work makes the upload
				// send the latest saved edits.
				boxdetail = db.getBoxDetailSingleLabel(sp.getUserId(mContext), sp.getMovingId(mContext), frag, 0,label);
			}catch(Exception e){
				e.printStackTrace();
			}

		}

		@Override
		protected String doInBackground(String... params) {
			String json = null;
			try {
				JSONObject jsonObj = new JSONObject();
				jsonObj.put("Method", "add_boxlabelDetail");
				jsonObj.put("UserId", sp.getUserId(mContext));
				jsonObj.put("MoveId", sp.getMovingId(mContext));
				jsonObj.put("DeviceId", Common.getDeviceId(mContext));
				Log.d("boxdeatlsgdfgd","boxdeatlsgdfgd"+boxdetail.size());
				for (int i = 0; i < boxdetail.size(); i++) {
					// Every row gets the same parsed box detail id; a non-numeric boxdetaillid
					// throws NumberFormatException here.
					detailid.add(Integer.parseInt(boxdetaillid));
					titlearr.add(boxdetail.get(i).getTitle());
					itemsarr.add(boxdetail.get(i).getItems());
					priorityarr.add(boxdetail.get(i).getPriority());
					fragilearr.add(boxdetail.get(i).getFragile());
					 // count ends equal to the number of rows; with no rows it stays 0 and an
					 // empty array is sent.
					 count =i+1;
					Log.d("editted","editted"+boxdetail.get(i).getAction());
					action.add(boxdetail.get(i).getAction());
					allboxdetailid.add(boxdetail.get(i).getBoxallid());

				}

				// With label "Kitchen" and two rows this gives {"Kitchen":[{…},{…}]}, one object
				// per row.
				JSONObject subJsonObj = makJsonObject(detailid, titlearr,itemsarr,priorityarr, fragilearr, allboxdetailid, action, count);
				Log.d("jsonobject...","jsonobject..."+subJsonObj.toString());
				// The nested object is stored as a string, so the server receives JSON text inside
				// a JSON field.
				jsonObj.put("BoxAllDetail", subJsonObj.toString());

				JSONObject main = new JSONObject();
				main.put("params", jsonObj);
				Log.e(getPackageName(), "params="
						+ main.toString());
				json = JSONParser.addBoxdetailforsingle(Common.BASE_URL, main,
						mContext, frag, sp, db);
				Log.d("json", "json" + json);

			} catch (JSONException e) {
				e.printStackTrace();
			}
			return json;

		}

		@Override
		protected void onPostExecute(String res) {
			// On "1" the toast confirms the save, and deleteAllfromBoxDetail runs with the label,
			// 0 and "edit".
			if (res.equalsIgnoreCase("1")) {
				Toast.makeText(BoxLabelDetailSingle.this,
						"Saved successfully", Toast.LENGTH_SHORT).show();
				db.deleteAllfromBoxDetail(sp.getUserId(mContext),
						sp.getMovingId(mContext), label, 0, "edit");

			} else {
				Toast.makeText(BoxLabelDetailSingle.this,
						"Saved failed", Toast.LENGTH_SHORT).show();
			}
		}

		/**
		 * Builds an array of count objects from the parallel lists and wraps it under the label
		 * key. org.json drops a key whose value is null, so rows with null fields omit those keys.
		 */
		public JSONObject makJsonObject(ArrayList<Integer> detailid,
										ArrayList<String> titlearr,ArrayList<String> itemsarr,
										ArrayList<String> priorityarr, ArrayList<String> fragilearr,
										ArrayList<String> allboxdetailid, ArrayList<String> action, int count) throws JSONException {
			JSONArray jsonArray = new JSONArray();
			for (int i = 0; i < count; i++) {
				JSONObject jsonObjRes = new JSONObject();
				try {

					// The bound check keeps get(i) from going past the lists; if it ever failed,
					// an empty object would still be appended.
					if (i<detailid.size()) {
						jsonObjRes.put("boxdetailid", detailid.get(i));
						jsonObjRes.put("name", titlearr.get(i));
						jsonObjRes.put("item", itemsarr.get(i));
						jsonObjRes.put("priority", priorityarr.get(i));
						jsonObjRes.put("fragile", fragilearr.get(i));
						jsonObjRes.put("boxallpkid", allboxdetailid.get(i));
						jsonObjRes.put("action", action.get(i));
					}

				} catch (JSONException e) {
					e.printStackTrace();
				}
				jsonArray.put(jsonObjRes);

			}
			Log.d("jsonarray","jsonarray"+jsonArray.length());
			JSONObject jsonobj = new JSONObject();
			jsonobj.put(label, jsonArray);
			return jsonobj;
		}

	}

	/**
	 * Sends reset_box_label with the comma-joined server keys collected by the reset-all dialog.
	 * It shows no progress dialog and gives feedback only on success.
	 */
	private class ResetMultipleBoxlabel extends AsyncTask<String, String, String> {
		ProgressDialog mProgressDialog;
		String userlist = null;
		String action;
		int pos = 0;
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected String doInBackground(String... arg0) {
			String json = null;
			try {
				JSONObject jsonObj = new JSONObject();
				jsonObj.put("Method", "reset_box_label");
				jsonObj.put("UserId", sp.getUserId(mContext));
				jsonObj.put("MoveId", sp.getMovingId(mContext));
				jsonObj.put("BoxAllPKId", arg0[0]);
				jsonObj.put("DeviceId", Common.getDeviceId(mContext));
				JSONObject main = new JSONObject();
				main.put("params", jsonObj);
				Log.e(getPackageName(), "params="+ main.toString());
				// The reset request posts through the same deletesingleLabel call used for single
				// deletes.
				json = JSONParser.deletesingleLabel(Common.BASE_URL, main,mContext);
				Log.d("json", "json" + json);

			} catch (JSONException e) {
				e.printStackTrace();
			}
			return json;

		}

		@Override
		protected void onPostExecute(String res) {
			if (res.equalsIgnoreCase("1")) {
				Toast.makeText(BoxLabelDetailSingle.this, "Reset Successfully", Toast.LENGTH_SHORT).show();
			}
				
		}

	}


/**
 * Binds rows of the list it is given. Edits change the Moving objects in that list and, where a
 * row has a database id, also write to DatabaseHandler.
 */
public class MyAdapter extends
	RecyclerView.Adapter<MyAdapter.ViewHolder> {
	 ArrayList<Moving> mDataset;
	 /**
	  * Both values belong to the adapter, not to a row, so they hold the last choice made in any
	  * row.
	  */
	 String priorty,fragiles;
	 private final int REQ_CODE_SPEECH_INPUT = 100;
	 Context mContext;
	 public MyAdapter(Context mContext,
			 ArrayList<Moving> mDataset) {
		 this.mContext = mContext;
		 this.mDataset = mDataset;
	 }
	 
	 // Provide a reference to the views for each data item
	 // Complex data items may need more than one view per item, and
	 // you provide access to all the views for a data item in a view holder
	 public class ViewHolder extends RecyclerView.ViewHolder {
		
			private HashMap<Integer, Boolean>  myChecked;
			public MyCustomEditTextListener myCustomEditTextListener;
			public ClickListener buttonOnClickListener;
			public MyCheckBoxChnageClicker checklistener;
			public EditText mEditText;
			EditText ed;
			ImageView speech,deleteicon,reseticon;
			Button addlabel;
			TextView headertxt;
			RadioGroup rdgroup;
			RadioButton rd0,rd1,rd2,rd3;
			LinearLayout boxdetail_lin;
			CheckBox chk;


			/**
			 * Each holder owns one instance of each listener. They are retargeted on every bind
			 * through updatePosition, so a recycled view writes to its current row.
			 */
			public ViewHolder(View v, MyCustomEditTextListener myCustomEditTextListener,ClickListener buttonOnClickListener, MyCheckBoxChnageClicker checklistener) {
				super(v);
				 this.mEditText = (EditText) v.findViewById(R.id.ed);
				 rdgroup = (RadioGroup)v.findViewById(R.id.rdgroup);
				 rd0 = (RadioButton)v.findViewById(R.id.rd0);
				 rd1 = (RadioButton)v.findViewById(R.id.rd1);
				 rd2 = (RadioButton)v.findViewById(R.id.rd2);
				 rd3 = (RadioButton)v.findViewById(R.id.rd3);
				 chk = (CheckBox)v.findViewById(R.id.chk);
				ed = (EditText) v.findViewById(R.id.ed);
				 speech = (ImageView)v.findViewById(R.id.speech);
				addlabel = (Button)v.findViewById(R.id.addlabel);
				deleteicon = (ImageView)v.findViewById(R.id.deleteicon);
				reseticon = (ImageView)v.findViewById(R.id.reseticon);
				headertxt = (TextView)v.findViewById(R.id.headertxt);
				boxdetail_lin = (LinearLayout)v.findViewById(R.id.boxdetail_lin);
				this.buttonOnClickListener = buttonOnClickListener;
				this.myCustomEditTextListener = myCustomEditTextListener;
				this.checklistener = checklistener;
			    mEditText.addTextChangedListener(myCustomEditTextListener);
				speech.setOnClickListener(buttonOnClickListener);
				addlabel.setOnClickListener(buttonOnClickListener);
				deleteicon.setOnClickListener(buttonOnClickListener);
				reseticon.setOnClickListener(buttonOnClickListener);
			}
	 }

	 @Override
	 public MyAdapter.ViewHolder onCreateViewHolder(ViewGroup parent,
	 int viewType) {
		 // create a new view
		 View itemLayoutView = LayoutInflater.from(parent.getContext())
		 .inflate(R.layout.boxlabeldetail_item2, parent, false);
		 // Fresh listener objects are made per holder; onBindViewHolder only updates their
		 // position and references.
		 ViewHolder vh = new ViewHolder(itemLayoutView,new MyCustomEditTextListener(),new ClickListener(), new MyCheckBoxChnageClicker());
		 return vh;
	 }

	 @Override
	 public void onBindViewHolder(MyAdapter.ViewHolder holder, final int position) {
		 // The watcher gets its new position before setText below; setText triggers onTextChanged,
		 // whose write then goes to this row.
		 holder.myCustomEditTextListener.updatePosition(position);
		 holder.buttonOnClickListener.updatePosition(position,mDataset.get(position).getTitle(),holder.deleteicon, mDataset.get(position).getId());
		 holder.checklistener.updatePosition(position,holder.rd0,holder.rd1,holder.rd2,holder.rd3);
		 holder.mEditText.setText(mDataset.get(position).getItems());
		 holder.headertxt.setText(mDataset.get(position).getTitle());
		 mDataset.get(position).setTitle(mDataset.get(position).getTitle());
		 Common.setupUI(holder.boxdetail_lin, (Activity) mContext);
		 // Detaching both listeners first keeps the state restored below from firing callbacks
		 // left from this view's previous row.
		 holder.rdgroup.setOnCheckedChangeListener(null);
		 holder.chk.setOnCheckedChangeListener(null);
		// The first row hides its delete icon, so the first row of a label cannot be deleted from
		// the list.
		if(position == 0){
			holder.deleteicon.setVisibility(View.GONE);
		}else{
			holder.deleteicon.setVisibility(View.VISIBLE);
		}
		Log.d("moving....","moving..."+sp.getValue(mContext));

		// Same negative-value check as the activity buttons; every row control is dimmed and
		// disabled.
		if(sp.getValue(mContext)<0){
			holder.deleteicon.setAlpha((float) 0.5);
			Common.enableDisableView(holder.deleteicon, false);
			holder.reseticon.setAlpha((float) 0.5);
			Common.enableDisableView(holder.reseticon, false);
			holder.addlabel.setAlpha((float) 0.5);
			Common.enableDisableView(holder.addlabel, false);
			holder.chk.setAlpha((float) 0.5);
			Common.enableDisableView(holder.chk, false);
			holder.rd0.setAlpha((float) 0.5);
			Common.enableDisableView(holder.rd0, false);
			holder.rd1.setAlpha((float) 0.5);
			Common.enableDisableView(holder.rd1, false);
			holder.rd2.setAlpha((float) 0.5);
			Common.enableDisableView(holder.rd2, false);
			holder.rd3.setAlpha((float) 0.5);
			Common.enableDisableView(holder.rd3, false);
			holder.speech.setAlpha((float) 0.5);
			Common.enableDisableView(holder.speech, false);
		}
		// Only the last row shows the add button, named after its title: a title of "Kitchen"
		// gives "Add Kitchen label".
		if(mDataset.size() == position+1){
			holder.addlabel.setVisibility(View.VISIBLE);
			holder.addlabel.setText("Add "+ mDataset.get(position).getTitle()+" label");
		}else{
			holder.addlabel.setVisibility(View.GONE);
		}
		// A null fragile value leaves whatever drawable the recycled view had; the checked state
		// below treats null as unchecked.
		if(mDataset.get(position).getFragile()!=null){
			if(mDataset.get(position).getFragile().equalsIgnoreCase("Y")){
				holder.chk.setButtonDrawable(R.drawable.checked);
			}else{
				holder.chk.setButtonDrawable(R.drawable.uncheck);
			}
		}
		holder.chk.setOnCheckedChangeListener(null); // a reused row's listener is for its earlier box
		// Comparing from the literal lets a null fragile value count as unchecked without a call
		// on null.
		holder.chk.setChecked("Y".equalsIgnoreCase(mDataset.get(position).getFragile()));



		holder.chk.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// Reads the box's own state and stores "Y" or "N" in the row; the database is
				// written only when the row has an id.
				if (holder.chk.isChecked()) {
					holder.chk.setButtonDrawable(R.drawable.checked);
					fragiles = "Y";
				}else{
					holder.chk.setButtonDrawable(R.drawable.uncheck);
					fragiles = "N";
				}
				try{
					// position is captured when the row is bound; the row's later moves are not
					// reflected until it is bound again.
					mDataset.get(position).setFragile(fragiles);
					if(mDataset.get(position).getId()!=null){
						db.updateBoxDetailfragile(sp.getUserId(BoxLabelDetailSingle.this),sp.getMovingId(BoxLabelDetailSingle.this),Integer.parseInt(mDataset.get(position).getId()),fragiles);
					}
				}catch(Exception e){
					e.printStackTrace();
				}
			}
		});

		// Maps rd0 to HIGH, rd1 to MEDIUM, rd2 to LOW and rd3 to NONE, redraws the four buttons
		// and saves the choice by the row's parsed id.
		holder.rdgroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				if (holder.rd0.isChecked()) {
					holder.rd0.setButtonDrawable(R.drawable.radio_checked);
					holder.rd1.setButtonDrawable(R.drawable.radio);
					holder.rd2.setButtonDrawable(R.drawable.radio);
					holder.rd3.setButtonDrawable(R.drawable.radio);
					Log.d("rb_Check", "position: " + position);
					Log.d("rb_Check", "rb_name: rd0");
					priorty = "HIGH";

				} else if (holder.rd1.isChecked()) {
					holder.rd0.setButtonDrawable(R.drawable.radio);
					holder.rd1.setButtonDrawable(R.drawable.radio_checked);
					holder.rd2.setButtonDrawable(R.drawable.radio);
					holder.rd3.setButtonDrawable(R.drawable.radio);
					priorty = "MEDIUM";
					Log.d("rb_Check", "position: " + position);
					Log.d("rb_Check", "rb_name: rd1");
				} else if (holder.rd2.isChecked()) {
					holder.rd0.setButtonDrawable(R.drawable.radio);
					holder.rd1.setButtonDrawable(R.drawable.radio);
					holder.rd2.setButtonDrawable(R.drawable.radio_checked);
					holder.rd3.setButtonDrawable(R.drawable.radio);
					priorty = "LOW";
					Log.d("rb_Check", "position: " + position);
					Log.d("rb_Check", "rb_name: rd2");
				}else if (holder.rd3.isChecked()) {
					holder.rd0.setButtonDrawable(R.drawable.radio);
					holder.rd1.setButtonDrawable(R.drawable.radio);
					holder.rd2.setButtonDrawable(R.drawable.radio);
					holder.rd3.setButtonDrawable(R.drawable.radio_checked);
					priorty = "NONE";
					Log.d("rb_Check", "position: " + position);
					Log.d("rb_Check", "rb_name: rd3");
				}

				mDataset.get(position).setPriority(priorty);
				db.updateBoxDetailPriory(sp.getUserId(BoxLabelDetailSingle.this),sp.getMovingId(BoxLabelDetailSingle.this),Integer.parseInt(mDataset.get(position).getId()),priorty);

			}
		});
			// Only the drawables are restored from the stored priority; any unmatched string is
			// drawn as NONE, and a null priority leaves the recycled drawables.
			if(mDataset.get(position).getPriority()!=null) {
				Log.d("priorty", "priorityyyyyyyyy11111" + priorty);
				if (mDataset.get(position).getPriority().equalsIgnoreCase("HIGH")) {
					Log.d("rb_Check_scroll", "position: " + position);
					Log.d("rb_Check_scroll", "rb_name: rd0");
					holder.rd0.setButtonDrawable(R.drawable.radio_checked);
					holder.rd1.setButtonDrawable(R.drawable.radio);
					holder.rd2.setButtonDrawable(R.drawable.radio);
					holder.rd3.setButtonDrawable(R.drawable.radio);
				} else if (mDataset.get(position).getPriority().equalsIgnoreCase("MEDIUM")) {
					holder.rd0.setButtonDrawable(R.drawable.radio);
					holder.rd1.setButtonDrawable(R.drawable.radio_checked);
					holder.rd2.setButtonDrawable(R.drawable.radio);
					holder.rd3.setButtonDrawable(R.drawable.radio);
					Log.d("rb_Check_scroll", "position: " + position);
					Log.d("rb_Check_scroll", "rb_name: rd1");
				} else if (mDataset.get(position).getPriority().equalsIgnoreCase("LOW")) {
					holder.rd0.setButtonDrawable(R.drawable.radio);
					holder.rd1.setButtonDrawable(R.drawable.radio);
					holder.rd2.setButtonDrawable(R.drawable.radio_checked);
					holder.rd3.setButtonDrawable(R.drawable.radio);

					Log.d("rb_Check_scroll", "position: " + position);
					Log.d("rb_Check_scroll", "rb_name: rd2");
				} else if (mDataset.get(position).getPriority().equalsIgnoreCase("NONE")) {
					holder.rd0.setButtonDrawable(R.drawable.radio);
					holder.rd1.setButtonDrawable(R.drawable.radio);
					holder.rd2.setButtonDrawable(R.drawable.radio);
					holder.rd3.setButtonDrawable(R.drawable.radio_checked);
					Log.d("rb_Check_scroll", "position: " + position);
					Log.d("rb_Check_scroll", "rb_name: rd3");
				} else {
					holder.rd0.setButtonDrawable(R.drawable.radio);
					holder.rd1.setButtonDrawable(R.drawable.radio);
					holder.rd2.setButtonDrawable(R.drawable.radio);
					holder.rd3.setButtonDrawable(R.drawable.radio_checked);
					Log.d("rb_Check_scroll", "position: " + position);
					Log.d("rb_Check_scroll", "rb_name: rd3");
				}
			}
		 }



	 @Override
	 public int getItemCount() {
		 return mDataset.size();
	 }

	 /**
	  * Handles the add, delete, speech and reset controls of one holder, telling them apart by
	  * view id. Position, title and id come from the latest bind.
	  */
	 private class ClickListener implements View.OnClickListener {
		 String title,id;
		 ImageView deleteicon;
		 private int position;
		 EditText ed;
		 public void updatePosition(int position,String title, ImageView deleteicon, String id) {
			 this.position = position;
			 this.deleteicon = deleteicon;
			 this.title = title;
			 this.id = id;
		 }

		 @Override
		 public void onClick(View v) {
			 switch (v.getId()) {
			 	case R.id.addlabel:
			 		db.getPrimaryRoom(sp.getUserId(mContext), sp.getMovingId(mContext));

			 		// For frag 1 a blank row with this title is inserted at the clicked position,
			 		// then the list is reread and the adapter rebuilt.
			 		if(frag == 1) {
			 			int lastPosition = position +1;
						db.insertBoxDetail(mContext, "", "", "", title, sp.getUserId(mContext), sp.getMovingId(mContext), position, frag,1, 1, 0, 0, "add",boxdetaillid,"",0,0);
		 				recyclerView.getLayoutManager().scrollToPosition(lastPosition);
						try {
			 				for (int i = 0; i < boxdetail.size(); i++) {
							}
							try {
								boxdetail = db.getBoxDetailSingleLabel(sp.getUserId(mContext), sp.getMovingId(mContext), frag, 0,label);
							}catch(Exception e){
								e.printStackTrace();
							}
							mAdapter = new MyAdapter(BoxLabelDetailSingle.this, boxdetail);
							LinearLayoutManager mLayoutManager = new LinearLayoutManager(mContext);
							mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
							recyclerView.setLayoutManager(mLayoutManager);
							recyclerView.setItemAnimator(new DefaultItemAnimator());
							recyclerView.setAdapter(mAdapter);
						} catch (Exception e) {
							e.printStackTrace();
						}

					}else{
			 			// For other frag values the title is matched against the secondary rooms;
			 			// each match inserts a row with frag 2, the room's index and the room's
			 			// id.
			 			List<Moving> list = db.getSecondaryRoom(sp.getUserId(mContext), sp.getMovingId(mContext));
			 			for(int i=0;i<list.size();i++){
			 				if(list.get(i).getTitle().equals(title)){
			 					Log.d("hhh","hhh"+position);

								db.insertBoxDetail(mContext, "", "", "", title, sp.getUserId(mContext), sp.getMovingId(mContext), i, 2 , 0, 0, 0, 0, "add",boxdetaillid,list.get(i).getId(),0,0);

			 					mDataset.get(position).setAddbtn(0);

				 				// The clicked row is written once for every row in boxdetail, and
				 				// the last argument follows that row's state. With states [1, 0]
				 				// the final write passes 0.
				 				for (int k = 0; k < boxdetail.size(); k++) {
				 					if (boxdetail.get(k).getState() == 1) {
				 						db.updateBoxDetail(mDataset.get(position).getItems(),title, sp.getUserId(mContext), sp.getMovingId(mContext), mDataset.get(position).getPriority(), mDataset.get(position).getFragile(), 1,Integer.valueOf(id),1);
				 					} else {
				 						db.updateBoxDetail(mDataset.get(position).getItems(),title,sp.getUserId(mContext), sp.getMovingId(mContext), mDataset.get(position).getPriority(), mDataset.get(position).getFragile(), 1,Integer.valueOf(id),0);
				 					}
				 				}
			 				}
			 			}
			 		}
			 		// The list is reread and the adapter replaced only when rows remain; an empty
			 		// result keeps the previous adapter on screen.
			 		try{
						boxdetail = db.getBoxDetailSingleLabel(sp.getUserId(mContext), sp.getMovingId(mContext), frag, 0,label);
					}catch(Exception e){
						e.printStackTrace();
					}
					Log.d("boxdetaillistitem","boxdetaillistitem"+boxdetail.size());
					try {
					if (boxdetail.size() != 0) {
						mAdapter = new MyAdapter(BoxLabelDetailSingle.this, boxdetail);
						LinearLayoutManager mLayoutManager = new LinearLayoutManager(mContext);
						mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
						recyclerView.setLayoutManager(mLayoutManager);
						recyclerView.setItemAnimator(new DefaultItemAnimator());
						recyclerView.setAdapter(mAdapter);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			 		break;
			 	// Asks for confirmation, then sends the row's server key with "delete" and its
			 	// position. When offline nothing is deleted and Common shows its network notice.
			 	case R.id.deleteicon:
					Log.d("posi","posi"+position);
					Log.d("posi","posi"+mDataset.get(position).getServerkey());
					Log.d("posi","posi"+boxdetail.get(position).getServerkey());
			 	if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
			 		alertDialogBuilder = new AlertDialog.Builder(mContext, R.style.MyAlertDialogStyle);
			 	else
			 		alertDialogBuilder = new AlertDialog.Builder(mContext);
				alertDialogBuilder.setTitle("Alert !");
				alertDialogBuilder
						.setMessage("Are you sure to delete the label?")
						.setCancelable(false)
						.setPositiveButton("Yes",new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,int id) {
								if (Common.checkMobileInternetConn(mContext)) {
									new deleteSingleBoxlabel().execute(String.valueOf(mDataset.get(position).getServerkey()),"delete", String.valueOf(position));
								} else {
									Common.checknetworkconnection(mContext);
								}
								}
						})
						.setNegativeButton("No",new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,	int id) {
								dialog.cancel();
							}
						});
				// The dialog is kept in the activity field alertDialog rather than in a local
				// variable.
				alertDialog = alertDialogBuilder.create();
				alertDialog.show();
				break;
				 
			 case R.id.speech:
					 promptSpeechInput(position);
				  break;
			 // Reset indexes the activity list boxdetail, not mDataset, for both the server key
			 // and the items check.
			 case R.id.reseticon:
			 	Log.d("resettt","resettt"+boxdetail.get(position).getItems());
				 if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
					 alertDialogBuilder = new AlertDialog.Builder(mContext, R.style.MyAlertDialogStyle);
				 else
					 alertDialogBuilder = new AlertDialog.Builder(mContext);
				 alertDialogBuilder.setTitle("Alert !");
				 alertDialogBuilder
						 .setMessage("Are you sure to reset the label?")
						 .setCancelable(false)
						 .setPositiveButton("Yes",new DialogInterface.OnClickListener() {
							 public void onClick(DialogInterface dialog,int id) {
								 if (Common.checkMobileInternetConn(mContext)) {
									 new deleteSingleBoxlabel().execute(String.valueOf(boxdetail.get(position).getServerkey()),"reset",String.valueOf(position));
								 } else {
									 Common.checknetworkconnection(mContext);
								 }
							 }
						 })
						 .setNegativeButton("No",new DialogInterface.OnClickListener() {
							 public void onClick(DialogInterface dialog,	int id) {
								 dialog.cancel();
							 }
						 });
				 alertDialog = alertDialogBuilder.create();
				 // The reset dialog appears only for rows that have item text; a click on an empty
				 // row does nothing.
				 if(!boxdetail.get(position).getItems().equalsIgnoreCase(""))
					alertDialog.show();
				 break;
				 
			}
		}
		/**
		 * Requests free-form recognition in the default locale with up to 10 results. Without a
		 * recognizer, a toast is shown instead of an exception.
		 */
		private void promptSpeechInput(int position) {
			Intent intent = new Intent(
					RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
			intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL,
					RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
			intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE,
					Locale.getDefault());
			intent.putExtra(RecognizerIntent.EXTRA_MAX_RESULTS, 10);
			intent.putExtra(RecognizerIntent.EXTRA_PROMPT,
					mContext.getString(R.string.speech_prompt));
			// Stored before launching because onActivityResult must know which row receives the
			// text.
			position1 = position;
			try {
				startActivityForResult(intent, REQ_CODE_SPEECH_INPUT);
			} catch (ActivityNotFoundException a) {
				Toast.makeText(
						mContext,
						mContext.getString(
								R.string.speech_not_supported),
						Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * Maps the checked radio id to a priority string and sets it on the in-memory row only; unlike
	 * the listener in onBindViewHolder, it does not write to the database.
	 */
	class MyCheckBoxChnageClicker implements RadioGroup.OnCheckedChangeListener {

		private int position2;
		RadioButton rd0,rd1,rd2,rd3;
		public void updatePosition(int position2, RadioButton rd0, RadioButton rd1, RadioButton rd2, RadioButton rd3) {
            this.position2 = position2;
            this.rd0 = rd0;
            this.rd1 = rd1;
            this.rd2 = rd2;
            this.rd3 = rd3;
		}

		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			if (checkedId == R.id.rd0) {
				this.rd0.setButtonDrawable(R.drawable.radio_checked);
				this.rd1.setButtonDrawable(R.drawable.radio);
				this.rd2.setButtonDrawable(R.drawable.radio);
				this.rd3.setButtonDrawable(R.drawable.radio);
				priorty = "HIGH";

			} else if (checkedId == R.id.rd1) {
				this.rd0.setButtonDrawable(R.drawable.radio);
				this.rd1.setButtonDrawable(R.drawable.radio_checked);
				this.rd2.setButtonDrawable(R.drawable.radio);
				this.rd3.setButtonDrawable(R.drawable.radio);
				priorty = "MEDIUM";
			} else if (checkedId == R.id.rd2) {
				this.rd0.setButtonDrawable(R.drawable.radio);
				this.rd1.setButtonDrawable(R.drawable.radio);
				this.rd2.setButtonDrawable(R.drawable.radio_checked);
				this.rd3.setButtonDrawable(R.drawable.radio);
				priorty = "LOW";
			}else if (checkedId == R.id.rd3) {
				this.rd0.setButtonDrawable(R.drawable.radio);
				this.rd1.setButtonDrawable(R.drawable.radio);
				this.rd2.setButtonDrawable(R.drawable.radio);
				this.rd3.setButtonDrawable(R.drawable.radio_checked);
				priorty = "NONE";
			}
			mDataset.get(position2).setPriority(priorty);

		}
	}



	/**
	 * Every change copies the whole text into the row and, if the row has an id, saves it.
	 * Non-empty text passes 1 for both state arguments and empty text passes 0, so clearing
	 * "books" saves state 0.
	 */
	private class MyCustomEditTextListener implements TextWatcher {
		 private int position;
		
		 public void updatePosition(int position) {
			 this.position = position;
		 }
		 @Override
		 public void onTextChanged(CharSequence s, int start, int before,
		 int count) {
		 mDataset.get(position).setItems(s.toString());
		 if(mDataset.get(position).getId()!=null) {
			 if(!(s.toString().equalsIgnoreCase(""))) {
				 db.updateBoxDetail(mDataset.get(position).getItems(), mDataset.get(position).getTitle(), sp.getUserId(mContext), sp.getMovingId(mContext), mDataset.get(position).getPriority(), mDataset.get(position).getFragile(), 1, Integer.parseInt(mDataset.get(position).getId()),1);
			 }else {
				 db.updateBoxDetail(mDataset.get(position).getItems(), mDataset.get(position).getTitle(), sp.getUserId(mContext), sp.getMovingId(mContext), mDataset.get(position).getPriority(), mDataset.get(position).getFragile(), 0, Integer.parseInt(mDataset.get(position).getId()),0);
			 }
		 }
		 }
		 @Override
		 public void beforeTextChanged(CharSequence s, int start, int count,
		 int after) {
			 // no op
		 }
		 @Override
		 public void afterTextChanged(Editable s) {
		 }
	}


}
	/**
	 * Walks the view tree recursively and gives every view except EditText a touch listener that
	 * hides the keyboard.
	 */
	public static void setupUI(View view, final Activity activity) {
		try {
			// Set up touch listener for non-text box views to hide keyboard.
			if (!(view instanceof EditText)) {
				view.setOnTouchListener(new View.OnTouchListener() {
					public boolean onTouch(View v, MotionEvent event) {
						hideSoftKeyboard(activity);
						// Returning false leaves the touch unconsumed, so clicks and scrolling on
						// the touched view still work.
						return false;
					}
				});
			}
			// If a layout container, iterate over children and seed recursion.
			if (view instanceof ViewGroup) {
				for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
					View innerView = ((ViewGroup) view).getChildAt(i);
					setupUI(innerView, activity);
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * When nothing has focus, getCurrentFocus returns null; the exception that follows is caught
	 * and logged, and the keyboard stays as it is.
	 */
	public static void hideSoftKeyboard(Activity activity) {
		try {
			InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
			inputMethodManager.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Runs after onCreate and again on each return, for example from the speech recognizer or the
	 * print screen. The rows are reread from the database and the adapter rebuilt, so the list
	 * matches what is stored.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		setupUI(bdetail, this);
		try{
		boxdetail = db.getBoxDetailSingleLabel(sp.getUserId(mContext), sp.getMovingId(mContext), frag, 0,label);
		}catch(Exception e){
			e.printStackTrace();
		}
		try {
			mAdapter = new MyAdapter(BoxLabelDetailSingle.this, boxdetail);
			LinearLayoutManager mLayoutManager = new LinearLayoutManager(mContext);
			mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
			recyclerView.setLayoutManager(mLayoutManager);
			recyclerView.setItemAnimator(new DefaultItemAnimator());
			recyclerView.setAdapter(mAdapter);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
