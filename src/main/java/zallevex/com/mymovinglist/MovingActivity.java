/*
 * Shows the checklist for one moving-day page, picked by the position extra, with a days-left
 * title, a note field, an add-task popup and a bottom ad banner. onCreate first reads the task
 * rows and checked states from DatabaseHandler. When a connection exists, it then fetches the
 * server checklist and the saved note in AsyncTasks, whose onPostExecute rebuild the MovingAdapter
 * or fill the note. The page, user and move ids read in onCreate are shared by every task and
 * click handler. Leaving by the back arrow sends the checked task ids and note to the server and
 * stores a non-empty note locally.
 */
package zallevex.com.mymovinglist;

import zallevex.com.mymovinglist.adapter.MovingAdapter;
import zallevex.com.mymovinglist.bean.Moving;
import zallevex.com.mymovinglist.bean.User;
import zallevex.com.mymovinglist.db.DatabaseHandler;
import zallevex.com.mymovinglist.utils.Common;
import zallevex.com.mymovinglist.utils.JSONParser;
import zallevex.com.mymovinglist.utils.SharedPreference;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements OnClickListener itself for the back, add and edit icons; the other views get
 * anonymous listeners in onCreate.
 */
public class MovingActivity extends Activity implements OnClickListener
{

    private ImageView edit, add, img_back, addnote, delete, ivAd;
    private TextView centertxt;
    private ListView lvMoving;
    /**
     * checkedState holds the database rows with state flag 1 and is handed to every MovingAdapter.
     * movingArrayList is the list shown; the server result replaces it and added tasks extend it.
     */
    private ArrayList<Moving> checkedState, movingArrayList;
    private Context mContext;
    private DatabaseHandler db;
    private MovingAdapter adapter;
    /**
     * text keeps the last trimmed title typed in the add-task popup. AddTaskAsynTask reads it
     * later in onPostExecute, so it must not change while that task runs.
     */
    private String movingdate, text;
    private String[] myarray;
    /**
     * writetxt is rebound to the popup's field each time showDeleteDialog runs, while notetxt is
     * the page's own note field.
     */
    private EditText writetxt, notetxt;
    /**
     * pageID is the intent position plus one, so position 0 gives page 1. It selects the checklist
     * page for every database and server call and, minus one, the ad. leftday holds the signed day
     * count the title is built from.
     */
    private int pageID = 0, leftday = 0, moveid;
    private RelativeLayout movelayout;
    /**
     * chktitle stays empty in this class and is only passed on when a note is stored.
     */
    private String chktitle = "", userid = "", text1 = "";
    private TextView htxt, txtAddTask, directiontxt, txtNoData;

    private final String BOX_ENGINE = "Box Engine";
    private final String URL_BOX_ENGINE = "https://www.shareasale.com/r.cfm?b=883129&u=AFFILIATE_ID&m=66601&urllink=&afftrack=";

    private final String CAROUSEL_CHECK = "Walmart Checks";
    private final String URL_CAROUSEL_CHECK = "http://www.walmartchecks.com/?u1=TRACKING_ID&oid=490493.1&wmlspartner=PARTNER_ID&sourceid=SOURCE_ID&affillinktype=10&veh=aff";

    private final String HIRE_A_HELPER = "Hire A Helper";
    private final String URL_HIRE_A_HELPER = "https://www.hireahelper.com/?affil=AFFILIATE_ID";

    private final String RESERVE_A_STORAGE_UNIT = "Reserve a Storage Unit Online Now";
    private final String URL_RESERVE_A_STORAGE_UNIT = "https://findlocalstorage.com/";

    private final String PACKING_MOVING_A_TRUCK = "Packing a Moving Truck";
    private final String URL_PACKING_MOVING_A_TRUCK = "http://movinginsider.com/2012/08/14/how-to-load-a-moving-truck/";

    private final String NEED_A_MOVER = "Need a mover";
    private final String URL_NEED_A_MOVER = "https://www.app-vendor.example/quote-form/";

    private final String NECTAR = "NECTAR Sleep: The Most Comfortable Mattress";
    private final String URL_NECTAR = "https://shareasale.com/r.cfm?b=968773&u=AFFILIATE_ID&m=69944&urllink=&afftrack=";

    private final String WALMART = "Walmart";
    private final String URL_WALMART = "https://bit.ly/2p4lEcB";

    /**
     * AD_TITLE, AD_URL and AD_BANNER are parallel arrays of seven entries. Index i of each belongs
     * to the same ad, and index pageID minus one picks the ad for this page.
     */
    private final String[] AD_TITLE =
            {
                    BOX_ENGINE,
                    RESERVE_A_STORAGE_UNIT,
                    NEED_A_MOVER,
                    WALMART,
                    PACKING_MOVING_A_TRUCK,
                    CAROUSEL_CHECK,
                    NECTAR
            };

    private final String[] AD_URL =
            {
                    URL_BOX_ENGINE,
                    URL_RESERVE_A_STORAGE_UNIT,
                    URL_NEED_A_MOVER,
                    URL_WALMART,
                    URL_PACKING_MOVING_A_TRUCK,
                    URL_CAROUSEL_CHECK,
                    URL_NECTAR
            };

    private final int[] AD_BANNER =
            {
                    R.drawable.bottom_ad,               //BoxEngine
                    R.drawable.ad_reserve_storage_unit, //Reserve Storage
                    R.drawable.ad_need_a_mover,         //Need a Mover
                    R.drawable.ad_walmart,              //Walmart
                    R.drawable.ad_packing_a_truck,      //Packing a truck
                    R.drawable.ad_new_bank_checks_carousel, //Walmart Checks
                    R.drawable.ad_nectar,               //Nectar
            };

    /**
     * Supplies the stored user id, move id, moving date, note and task id used across the
     * activity.
     */
    private SharedPreference sp;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.movingday);
        mContext = MovingActivity.this;

        db = new DatabaseHandler(mContext);
        sp = new SharedPreference();

        // User and move ids are read once here and reused by the local database calls, while the
        // async tasks read them again from SharedPreference when they run.
        userid = sp.getUserId(mContext);
        moveid = sp.getMovingId(mContext);
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        // On Lollipop and later, the translucent status flag is cleared and
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is added, since setStatusBarColor only takes effect
        // with that flag set.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(mContext.getResources().getColor(R.color.colorBlue));
        }

        edit = (ImageView) findViewById(R.id.edit);
        add = (ImageView) findViewById(R.id.add);
        img_back = (ImageView) findViewById(R.id.img_back);
        centertxt = (TextView) findViewById(R.id.centertxt);
        centertxt.setText("Moving Day");
        lvMoving = (ListView) findViewById(R.id.movinglist);
        addnote = (ImageView) findViewById(R.id.addnote);
        delete = (ImageView) findViewById(R.id.delete1);
        notetxt = (EditText) findViewById(R.id.notetxt);
        txtAddTask = (TextView) findViewById(R.id.txtAddTask);
        txtNoData = (TextView) findViewById(R.id.txtNoData);
        directiontxt = (TextView) findViewById(R.id.directiontxt);
        ivAd = (ImageView) findViewById(R.id.ivAd);
        // Only these three icons are routed through the activity's own onClick switch.
        img_back.setOnClickListener(this);
        add.setOnClickListener(this);
        edit.setOnClickListener(this);

        htxt = (TextView) findViewById(R.id.htxt);
        movelayout = (RelativeLayout) findViewById(R.id.movelayout);

        addnote.setVisibility(View.VISIBLE);
        txtAddTask.setVisibility(View.VISIBLE);
        // The incoming position is zero-based, and adding one gives the page number: position 2
        // becomes page 3. setBottomAd and the ad click later subtract one again.
        pageID = getIntent().getIntExtra("position", 0);
        pageID = pageID + 1;
        String dateEnd = getIntent().getStringExtra("date");
        try {

            String st[] = chktitle.split(" ");
            String fword = st[st.length - 1];
            htxt.setText("Notes" + " : ");
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Local rows are read first, and GetCheckListDetailsWithAds replaces movingArrayList when
        // the server answers with data.
        movingArrayList = db.getDataBaseMovingday(pageID, userid, moveid);

        // Only rows with state 1 are asked for; they mark which tasks the adapter shows as
        // checked.
        checkedState = db.getDataBasestateMovingday(pageID, sp.getUserId(mContext), sp.getMovingId(mContext), 1);

        Common.setupUI(movelayout, MovingActivity.this);

        // movingdate stays null when no moving date is stored.
        if (sp.getMovingDate(mContext) != null) {
            movingdate = sp.getMovingDate(mContext);

        }
        try {
            leftday = Common.getSignedDiffInDays(Common.StringDateToDate(dateEnd), Common.StringDateToDate(movingdate));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Today's date is formatted as dd/MM/yyyy for Common.StringDateToDate. Its signed
        // difference to the stored moving date becomes leftday, and this is the value the title
        // uses.
        String date_end = new SimpleDateFormat("dd/MM/yyyy").format(new Date());
        leftday = Common.getSignedDiffInDays(Common.StringDateToDate(date_end), Common.StringDateToDate(movingdate));
        // The title shows leftday only when it is positive: 12 gives "12 Days Left", while 0 or -4
        // gives "0 Days Left". An IS_AFTER_MOVING extra set to true always forces "0 Days Left".
        if (getIntent().hasExtra("IS_AFTER_MOVING")) {
            boolean isAfterMoving = getIntent().getBooleanExtra("IS_AFTER_MOVING", false);
            if (isAfterMoving)
                centertxt.setText("0 Days Left");
            else {
                if (leftday > 0) {
                    centertxt.setText(leftday + " Days Left");
                } else
                    centertxt.setText("0 Days Left");
            }
        } else {
            if (leftday > 0) {
                centertxt.setText(leftday + " Days Left");
            } else
                centertxt.setText("0 Days Left");
        }

        // The list is only bound to an adapter in the AsyncTask's onPostExecute. Without a
        // connection no adapter is set here, checknetworkconnection is called instead, and the
        // note fetch below is skipped silently.
        if (Common.checkMobileInternetConn(mContext)) {

            new GetCheckListDetailsWithAds().execute(new String[]{});
        } else {
            Common.checknetworkconnection(mContext);
        }
        if (Common.checkMobileInternetConn(mContext)) {
            new getChecklistNotesAsyncTask().execute();
        }

        // Both the addnote icon and txtAddTask open the popup built by showDeleteDialog, which
        // submits a new task for this page.
        addnote.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {

                showDeleteDialog();
            }
        });

        txtAddTask.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {
                showDeleteDialog();
            }
        });

        delete.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // An empty note field makes the delete icon do nothing. Otherwise the server
                // delete starts and the local note row is removed at once, without waiting for the
                // server answer. Offline, nothing is deleted.
                text1 = notetxt.getText().toString();
                if (!text1.equalsIgnoreCase("")) {
                    if (Common.checkMobileInternetConn(mContext)) {
                        new NoteDeleteAsynchTask().execute();

                        db.deleteMoveNote(pageID, userid, moveid);

                    } else {
                        Common.checknetworkconnection(mContext);
                    }
                }
            }
        });

        directiontxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openDirectionText();
            }
        });

        // Must run after pageID is set, since it indexes AD_BANNER with it.
        setBottomAd();

        ivAd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens MoreDetail with the link and label of this page's ad. pageID minus one
                // equals the incoming position, so the position must lie in 0 to 6 to stay within
                // the seven-entry arrays.
                Intent intent = new Intent(getApplicationContext(), MoreDetail.class);
                intent.putExtra("link", AD_URL[pageID - 1]);
                intent.putExtra("label", AD_TITLE[pageID - 1]);
                startActivity(intent);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                // Back arrow: the checked rows are re-read from the database rather than reused
                // from onCreate, so states stored since then are included. Task ids with state 1
                // are joined with trailing commas: ids 4 and 9 give "4,9,".
                String text = notetxt.getText().toString();
                StringBuilder selected = new StringBuilder();

                checkedState = db.getDataBasestateMovingday(pageID, sp.getUserId(mContext), sp.getMovingId(mContext), 1);

                for (int i = 0; i < checkedState.size(); i++) {
                    Log.d("statelist", "statelist" + checkedState.get(i).getState());
                    if (checkedState.get(i).getState() == 1) {

                        selected.append(checkedState.get(i).getTaskid() + ",");
                    }
                }

                Log.d("notetext", "notetext" + text);
                // Values are passed as page id, joined task ids, user id, state list and note, in
                // that order, and ChecklistDetailAsyncTask reads them by index. Offline nothing is
                // sent, but a non-empty note is still stored locally.
                if (Common.checkMobileInternetConn(mContext)) {
                    new ChecklistDetailAsyncTask().execute(String.valueOf(pageID), selected.toString(), sp.getUserId(mContext), sp.getStateList(mContext).toString(), text);
                }

                if (!text.equalsIgnoreCase("")) {
                    db.addMoveNote(pageID, userid, text, chktitle, moveid);
                    db.updateMoveNote(userid, text, pageID, moveid);
                }
                // The screen closes right away; the upload task started above keeps running, and
                // its onPostExecute touches no views.
                finish();
                break;
            case R.id.add:

                // Add and edit store the note locally only and send nothing to the server; an
                // empty field is ignored without a message.
                String text2 = notetxt.getText().toString();
                if (!text2.equalsIgnoreCase("")) {
                    Toast.makeText(mContext, "Added Sucessfully", Toast.LENGTH_SHORT).show();
                    db.addMoveNote(pageID, userid, text2, chktitle, moveid);

                }

                break;
            case R.id.edit:
                String text22 = notetxt.getText().toString();
                Log.d("textvalue", "textvalue" + text22);
                if (!text22.equalsIgnoreCase("")) {
                    Toast.makeText(mContext, "Updated Sucessfully", Toast.LENGTH_SHORT).show();

                    db.updateMoveNote(userid, text22, pageID, moveid);

                }
                break;
            default:
                break;
        }
    }

    /**
     * Builds an undimmed, untitled popup with a text field. Its right icon submits the trimmed
     * text as a new task for this page, and its left icon just closes it.
     */
    private void showDeleteDialog() {
        final Dialog dialog = new Dialog(MovingActivity.this);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();

        // Clearing FLAG_DIM_BEHIND keeps the screen behind the popup undimmed.
        wlp.flags &= ~WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        window.setAttributes(wlp);
        // requestWindowFeature has to come before setContentView, since Android rejects window
        // features once content has been added.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.addpopup);

        ImageView right = (ImageView) dialog.findViewById(R.id.right);
        writetxt = (EditText) dialog.findViewById(R.id.writetxt);

        ImageView left = (ImageView) dialog.findViewById(R.id.left);
        left.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                dialog.dismiss();
            }

        });
        right.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // The title is stored in the text field, which AddTaskAsynTask's onPostExecute
                // later reads to build the new row. A blank entry only closes the popup, and
                // offline checknetworkconnection is called and nothing is added.
                text = writetxt.getText().toString().trim();
                Common.hideSoftKeyBoard(writetxt, mContext);
                if (text != null & !text.equalsIgnoreCase("")) {
                    myarray = new String[1];
                    myarray[0] = text;

                    myarray[0] = text;
                    if (Common.checkMobileInternetConn(mContext)) {
                        new AddTaskAsynTask().execute(String.valueOf(pageID), text);
                    } else {
                        Common.checknetworkconnection(mContext);
                    }

                }
                dialog.dismiss();
            }
        });

        dialog.show();

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The system back key saves a non-empty note locally the same way the back arrow does, but
        // sends nothing to the server.
        String text1 = notetxt.getText().toString();

        if (!text1.equalsIgnoreCase("")) {
            db.addMoveNote(pageID, userid, text1, chktitle, moveid);
            db.updateMoveNote(userid, text1, pageID, moveid);
        }
        finish();

    }

    /**
     * Sets the enabled flag on the view and, when it is a ViewGroup, on every descendant by
     * depth-first recursion.
     */
    private void enableDisableView(View view, boolean enabled) {
        view.setEnabled(enabled);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;


            for (int idx = 0; idx < group.getChildCount(); idx++) {
                enableDisableView(group.getChildAt(idx), enabled);
            }
        }
    }

    /**
     * Switches between the list and the no-data text so only one of them is visible; a null list
     * always shows the text.
     */
    private void noDataView(ArrayList<?> dataList) {
        if (dataList != null) {
            if (dataList.size() > 1) {
                txtNoData.setVisibility(View.GONE);
                lvMoving.setVisibility(View.VISIBLE);
            } else {
                txtNoData.setVisibility(View.VISIBLE);
                lvMoving.setVisibility(View.GONE);
            }
        } else {
            txtNoData.setVisibility(View.VISIBLE);
            lvMoving.setVisibility(View.GONE);
        }
    }

    /**
     * Fetches the saved note for this page. On a "1" result the note field is filled from the note
     * kept in SharedPreference, or cleared when none is stored. Any other result leaves the field
     * as it is.
     */
    private class getChecklistNotesAsyncTask extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected String doInBackground(String... params) {

            JSONObject jobj = new JSONObject();
            String Json_Detail = null;
            try {

                // The request body is this object wrapped under a "params" key, the same shape
                // every task here sends to Common.BASE_URL.
                jobj.put("Method", "checklist_notes");
                jobj.put("UserId", sp.getUserId(mContext));
                jobj.put("PageId", pageID);
                jobj.put("MoveId", sp.getMovingId(mContext));
                JSONObject jobj_send = new JSONObject();

                jobj_send.put("params", jobj);
                Log.e(mContext.getPackageName(), "params=" + jobj_send.toString());
                Json_Detail = JSONParser.getMovingNoteTask(Common.BASE_URL, jobj_send, sp, MovingActivity.this);
                Log.d("json", "json" + Json_Detail);

            } catch (JSONException e) {

                e.printStackTrace();
            }
            return Json_Detail;
        }

        @Override
        protected void onPostExecute(String result) {
            Log.d("notes", "notes" + sp.getNote(mContext));
            if (result.equalsIgnoreCase("1")) {
                if (sp.getNote(mContext) != null) {
                    notetxt.setText(sp.getNote(mContext));

                } else {
                    notetxt.setText("");
                }
            }
        }
    }

    /**
     * Asks the server to delete this page's note for the move and device while a progress dialog
     * shows; the click handler has already removed the local row.
     */
    private class NoteDeleteAsynchTask extends AsyncTask<String, String, String> {
        ProgressDialog mProgressDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                mProgressDialog = new ProgressDialog(mContext, R.style.MyTheme);
            } else {
                mProgressDialog = new ProgressDialog(mContext);
            }
            mProgressDialog.setMessage("Deleting..");
            mProgressDialog.show();
        }

        @Override
        protected String doInBackground(String... params) {

            JSONObject jobj = new JSONObject();
            String Json_Detail = null;
            try {

                jobj.put("Method", "delete_noteDetail");
                jobj.put("MoveId", sp.getMovingId(mContext));
                jobj.put("PageId", pageID);
                jobj.put("DeviceId", Common.getDeviceId(mContext));
                JSONObject jobj_send = new JSONObject();

                jobj_send.put("params", jobj);
                Log.e(mContext.getPackageName(), "params=" + jobj_send.toString());
                Json_Detail = JSONParser.getCheckListDelete(Common.BASE_URL, jobj_send, mContext);
                Log.d("json", "json" + Json_Detail);

            } catch (JSONException e) {

                e.printStackTrace();
            }
            return Json_Detail;
        }

        @Override
        protected void onPostExecute(String result) {

            // Dismissing can throw IllegalArgumentException when the dialog's window is no longer
            // attached, such as after the activity has gone. The reference is cleared either way
            // in finally.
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
            // Both branches show the same toast and clear the note field, so the server answer
            // does not change what the user sees.
            if (result.equalsIgnoreCase("1")) {
                Toast.makeText(mContext, "Deleted Sucessfully", Toast.LENGTH_SHORT).show();
                notetxt.setText("");
            } else {
                Toast.makeText(mContext, "Deleted Sucessfully", Toast.LENGTH_SHORT).show();
                notetxt.setText("");
            }
        }
    }

    /**
     * Uploads the checked task ids and note for this page. params must hold at least five entries,
     * since index 4 is read as the note.
     */
    private class ChecklistDetailAsyncTask extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected String doInBackground(String... params) {

            JSONObject jobj = new JSONObject();
            String Json_Detail = null;
            try {

                jobj.put("Method", "add_checkdetail");
                jobj.put("PageId", params[0]);
                jobj.put("TaskId", params[1]);
                jobj.put("UserId", params[2]);
                jobj.put("Note", params[4]);
                jobj.put("MoveId", sp.getMovingId(mContext));
                jobj.put("DeviceId", Common.getDeviceId(mContext));
                JSONObject jobj_send = new JSONObject();

                jobj_send.put("params", jobj);
                Log.e(mContext.getPackageName(), "params=" + jobj_send.toString());
                Json_Detail = JSONParser.getMovingDetailTask(Common.BASE_URL, jobj_send, mContext, sp);
                Log.d("json", "json" + Json_Detail);

            } catch (JSONException e) {

                e.printStackTrace();
            }
            return Json_Detail;
        }

        @Override
        protected void onPostExecute(String result) {

            if (result.equalsIgnoreCase("1")) {

            }
        }
    }

    /**
     * Loads the server checklist for this page behind a progress dialog. JSONParser also receives
     * the database and the ids, and returns users whose moving lists feed the adapter.
     */
    private class GetCheckListDetailsWithAds extends AsyncTask<String, String, String> {
        ProgressDialog mProgressDialog;
        ArrayList<User> userlist;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                mProgressDialog = new ProgressDialog(mContext, R.style.MyTheme);
            } else {
                mProgressDialog = new ProgressDialog(mContext);
            }
            mProgressDialog.setMessage("Loading Checklist..");
            mProgressDialog.show();
        }

        @Override
        protected String doInBackground(String... params) {

            JSONObject jobj = new JSONObject();
            String Json_Detail = null;
            try {

                // Method names the server action, and UserId, PageId, MoveId and DeviceId scope it
                // to this page of this move on this device.
                jobj.put("Method", "getCheckListDetailsWithAds");
                jobj.put("UserId", sp.getUserId(mContext));
                jobj.put("PageId", pageID);
                jobj.put("MoveId", sp.getMovingId(mContext));
                jobj.put("TaskId", "");
                jobj.put("DeviceId", Common.getDeviceId(mContext));
                JSONObject jobj_send = new JSONObject();
                jobj_send.put("params", jobj);
                Log.e(mContext.getPackageName(), "params=" + jobj_send.toString());

                {
                    userlist = JSONParser.getCheckListDetailsWithAds(Common.BASE_URL, jobj_send, mContext, userid, moveid,
                            pageID, sp, db);
                }

            } catch (JSONException e) {

                e.printStackTrace();
            }

            // The user list is reduced to "1" when any user came back and "0" otherwise, which is
            // the only thing onPostExecute checks before reading userlist.
            if (userlist.size() != 0) {
                Json_Detail = "1";
            } else {
                Json_Detail = "0";
            }

            return Json_Detail;
        }

        @Override
        protected void onPostExecute(String result) {
            try {
                if (mProgressDialog != null && mProgressDialog.isShowing()) {
                    mProgressDialog.dismiss();
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                mProgressDialog = null;
            }
            // On "0" the dialog closes and the list keeps no adapter, as onCreate set none.
            if (result.equalsIgnoreCase("1")) {
                // when sucess

                for (int i = 0; i < userlist.size(); i++) {
                    // Each pass overwrites movingArrayList, so with two users the second user's
                    // list is the one shown.
                    movingArrayList = userlist.get(i).getMovinglist();
                }

                // The new adapter pairs the server tasks with checkedState, the database rows read
                // in onCreate.
                adapter = new MovingAdapter(mContext, R.layout.moving_item, movingArrayList, checkedState, userid, pageID);
                lvMoving.setAdapter(adapter);
                noDataView(movingArrayList);
            }
        }
    }

    /**
     * Sends the popup title as a new task for this page. On "1" it builds the matching row locally
     * instead of reloading the whole checklist.
     */
    private class AddTaskAsynTask extends AsyncTask<String, String, String> {
        List<User> userlist = null;
        ProgressDialog mProgressDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                mProgressDialog = new ProgressDialog(mContext, R.style.MyTheme);
            } else {
                mProgressDialog = new ProgressDialog(mContext);
            }
            mProgressDialog.setMessage("Adding a task..");
            mProgressDialog.show();
        }

        @Override
        protected String doInBackground(String... params) {

            JSONObject jobj = new JSONObject();
            String Json_Detail = null;
            try {

                jobj.put("Method", "add_checklisttask");
                jobj.put("PageId", params[0]);
                jobj.put("TaskName", params[1]);
                jobj.put("UserId", sp.getUserId(mContext));
                jobj.put("MoveId", sp.getMovingId(mContext));
                jobj.put("DeviceId", Common.getDeviceId(mContext));
                JSONObject jobj_send = new JSONObject();

                jobj_send.put("params", jobj);
                Log.e(mContext.getPackageName(), "params=" + jobj_send.toString());
                Json_Detail = JSONParser.getMovingTask(Common.BASE_URL, jobj_send, mContext, sp);
                Log.d("Json Response>>", "" + Json_Detail);

            } catch (JSONException e) {

                e.printStackTrace();
            }
            return Json_Detail;
        }

        @Override
        protected void onPostExecute(String result) {
            // Dismissed before the result is checked, so the dialog closes on failure too.
            mProgressDialog.dismiss();
            if (result.equalsIgnoreCase("1")) {
                mProgressDialog.dismiss();

                // The new row takes this page as id, the popup title from the text field, the task
                // id read from SharedPreference, and state 0, so it starts unchecked.
                Moving moving = new Moving();
                moving.setId(String.valueOf(pageID));
                moving.setTitle(text);
                moving.setTaskid(sp.getTaskid(mContext));
                moving.setState(0);
                Log.d("hei", "hei" + String.valueOf(pageID));
                Log.d("hei", "hei" + text);
                Log.d("hei", "hei" + sp.getTaskid(mContext));

                // Storing the row locally as well lets later database reads of this page include
                // the new task.
                db.insertDataBaseMovingDay(moving, sp.getUserId(mContext), moveid);

                // Appending to movingArrayList and rebuilding the adapter shows the task without
                // another server call. The static MovingAdapter.isCheckListChange flag is then set
                // to true.
                movingArrayList.add(moving);
                adapter = new MovingAdapter(mContext, R.layout.moving_item, movingArrayList, checkedState, userid, pageID);
                lvMoving.setAdapter(adapter);
                noDataView(movingArrayList);
                MovingAdapter.isCheckListChange = true;
            }
        }
    }

    /**
     * Shows the directions text in an alert whose OK button only cancels it. Exceptions while
     * building or cancelling it are logged and swallowed.
     */
    private void openDirectionText() {
        try {
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(MovingActivity.this);
            alertDialog.setTitle(getResources().getString(R.string.directions_for_use_normal))
                    .setMessage(getResources().getString(R.string.direction))
                    .setPositiveButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            try {
                                dialog.cancel();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }).show();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Picks the banner for this page by pageID minus one, which must be 0 to 6.
     */
    private void setBottomAd() {
        ivAd.setImageResource(AD_BANNER[pageID - 1]);
    }

    /**
     * Opens the dialer prefilled with the number rather than placing the call, so no call
     * permission is needed. A null or empty number does nothing.
     */
    private void makePhoneCall(String number) {
        if (number != null && number.length() > 0) {
            startActivity(
                    new Intent(Intent.ACTION_DIAL,
                            Uri.parse("tel:" + number)));
        }
    }
}
