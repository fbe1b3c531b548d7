/*
 * Shows and edits the box labels of the current user's move, one RecyclerView row per label row
 * held by DatabaseHandler, and keeps them in step with a remote service at Common.BASE_URL.
 * onCreate reads "frag" and a comma-separated "boxdetaillid" from the intent, loads the room lists
 * and starts getMultiBoxlabel, which fetches labels and then rebuilds the list from the database.
 * Row edits to text, the fragile flag, priority and speech input are written to the database as
 * they happen. Adding, deleting and resetting a row, resetting all rows, saving before print and
 * completing are each handled by a dialog or AsyncTask that posts a JSON "params" object through
 * JSONParser. Handlers share the boxdetail list and mAdapter, and most of them finish by
 * re-querying getBoxDetail and installing a new MyAdapter over the result.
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
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BoxLabelDetail2 extends Activity {

    String label;
    /**
     * Request code sent with the speech recognizer intent; onActivityResult acts only on results
     * that carry this value. MyAdapter declares its own constant with the same value, and that is
     * the one promptSpeechInput passes.
     */
    private static final int REQ_CODE_SPEECH_INPUT = 100;
    /**
     * Index of the row waiting for speech input. promptSpeechInput stores it before it starts the
     * recognizer, and onActivityResult appends the recognized text to that row, so only one speech
     * request can be tracked at a time.
     */
    private int position1;
    ImageView img_back;
    Button print_label,complete_label;

    SharedPreference sp;
    RecyclerView recyclerView;
    MyAdapter mAdapter;
    DatabaseHandler db;
    /**
     * boxdetail holds the label rows on screen. Several handlers replace it with a fresh
     * getBoxDetail query and then build a new MyAdapter over it, so it and the adapter's mDataset
     * are the same list only until the next reload. primarylist and secondarylist are loaded once
     * in onCreate, and the save task groups labels under their room titles: primarylist when frag
     * is 1, secondarylist when frag is 2.
     */
    ArrayList<Moving> boxdetail,primarylist,secondarylist;
    ImageView reseicon;


    Context mContext;
    String priorty = "";
/**
 * Root layout of the screen. A tap on it dismisses the keyboard, and onResume walks it with
 * setupUI so that a touch on any child that is not an EditText also hides the keyboard.
 */
RelativeLayout bdetail;
    AlertDialog alertDialog;
    AlertDialog.Builder alertDialogBuilder;
    /**
     * Comma-separated ids from the intent, set to "0" when the extra is absent. It is sent whole
     * as BoxDetailId by getMultiBoxlabel and also split into aList for the parser.
     */
    String boxdetaillid;
    /**
     * Selects the label group. It is passed to every getBoxDetail query, forwarded to
     * PrintLabelScreen2, and picks makJsonObject for 1 or makJsonObject1 for 2 when labels are
     * saved.
     */
    int frag;


    List<Moving> printsize;
    ArrayList<Moving> plist;
    TextView centertxt;
    /**
     * Pieces of boxdetaillid split on commas. For example, "4,7" gives ["4","7"], and a missing
     * extra gives ["0"]. The list is handed to JSONParser.getMultipleBoxdetail.
     */
    ArrayList aList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.boxdetail1);
        mContext = this;
        bdetail = (RelativeLayout) findViewById(R.id.bdetail);
        db = new DatabaseHandler(mContext);
        sp = new SharedPreference();
        centertxt = (TextView) findViewById(R.id.centertxt);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        reseicon = (ImageView) findViewById(R.id.reseicon);
        // Touches on the bare root layout close the soft keyboard that the row EditTexts open.
        bdetail.setOnClickListener(new DismissKeyboardListener(BoxLabelDetail2.this));

        Intent getlabel = getIntent();
        label = getlabel.getStringExtra("item");

        reseicon.setVisibility(View.VISIBLE);


        // getIntExtra returns 0 when "frag" is absent. The value is read again further down with
        // the same result.
        frag = getIntent().getIntExtra("frag", 0);
        boxdetaillid = getIntent().getStringExtra("boxdetaillid");

        // Replacing null with "0" lets the split below run, and gives the server request a
        // BoxDetailId.
        if(boxdetaillid==null){
            boxdetaillid ="0";
        }

        // String.split drops trailing empty strings, so "4,7," also gives two pieces, while ",4"
        // keeps an empty first piece.
        aList = new ArrayList<String>(Arrays.asList(boxdetaillid.split(",")));

        img_back = (ImageView) findViewById(R.id.img_back);
        reseicon.setVisibility(View.VISIBLE);
        // setStatusBarColor exists only from API 21, so older devices keep the default status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = BoxLabelDetail2.this.getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(mContext.getResources().getColor(R.color.colorBlue));

        }


        // Both room lists are read once here and are not refreshed later in this activity. The
        // save task's JSON grouping therefore follows the rooms as they stood when the screen
        // opened.
        primarylist = db.getPrimaryRoomstatebtn(sp.getUserId(mContext), sp.getMovingId(mContext),1);
       secondarylist = db.getSecondaryRoomStateforboxalkldetail(sp.getUserId(mContext), sp.getMovingId(mContext),1);
        // Going back sets the "forno" preference to "1" and sets state 0 on every primary room of
        // this user and move before the activity closes.
        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sp.putForno(mContext,"1");
                db.updateallPrimaryRoomstate(0, sp.getUserId(mContext), sp.getMovingId(mContext));
                finish();

            }
        });

        centertxt.setText("Box Label");

        Intent intent = getIntent();
        frag = intent.getIntExtra("frag", 0);
        Log.d("frag", "frag" + frag);
        plist = db.getPrimaryRoomstate(sp.getUserId(mContext),sp.getMovingId(mContext));

        // First read of the labels so that boxdetail holds a list before the size log below. The
        // adapter itself is built later, in onResume and in getMultiBoxlabel.onPostExecute.
        try {
            boxdetail = db.getBoxDetailgetServerkey(sp.getUserId(mContext), sp.getMovingId(mContext), frag, 1, 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The server fetch runs only when Common.checkMobileInternetConn reports a connection.
        // Otherwise Common.checknetworkconnection is called, and the rows shown come only from the
        // local database in onResume.
        if (Common.checkMobileInternetConn(mContext)) {
            new getMultiBoxlabel().execute();
        } else {
            Common.checknetworkconnection(mContext);
        }




        Log.d("bbboxxxdeatil", "bbboxxxdeatil" + boxdetail.size());


        // Reset-all asks for confirmation. On Yes it collapses same-title rows and resets the rest
        // locally, then sends every collected server key to the service and redraws the list.
        reseicon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    alertDialogBuilder = new AlertDialog.Builder(mContext, R.style.MyAlertDialogStyle);

                } else {
                    alertDialogBuilder = new AlertDialog.Builder(mContext);
                }

                alertDialogBuilder.setTitle("Alert!");
                alertDialogBuilder
                        .setMessage("Do you want to reset all the printed label?")
                        .setCancelable(false)
                        .setPositiveButton("Yes", new DialogInterface.OnClickListener() {


                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Re-reads the rows so the loop below works on what the database
                                // holds now, not on a list that earlier edits may have replaced.
                                try {
                                    boxdetail = db.getBoxDetail(sp.getUserId(mContext), sp.getMovingId(mContext), frag, 1, 1);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                // Collects each row's server key followed by a comma. For example,
                                // keys 11 and 12 give "11,12," with the trailing comma, and this
                                // string becomes BoxAllPKId in ResetMultipleBoxlabel.
                                StringBuilder stringBuilder = new StringBuilder();
                                Log.d("boxdeatilsize", "boxdeatilsize" + boxdetail.size());
                                for (int i = 0; i < boxdetail.size(); i++) {
                                    stringBuilder.append(boxdetail.get(i).getServerkey());
                                    stringBuilder.append(",");
                                    Log.d("boxdeatilsizeaddbtn", "boxdeatilsizeaddbtn" + boxdetail.get(i).getId());
                                    // Each row's title is compared with the next row's title. A
                                    // row followed by one of the same title is deleted locally;
                                    // any other row is reset. For titles A, A, B: row 0 is
                                    // deleted, row 1 is reset, and row 2, the last, is reset by
                                    // the check below.
                                    int j = i + 1;
                                    if (j < boxdetail.size()) {
                                        if (boxdetail.get(i).getTitle().equalsIgnoreCase(boxdetail.get(j).getTitle())) {
                                            db.deletefromBoxDetailById(Integer.parseInt(boxdetail.get(i).getId()), sp.getUserId(mContext), sp.getMovingId(mContext));
                                        } else {


                                            db.resetBoxDetail(sp.getUserId(mContext), sp.getMovingId(mContext), boxdetail.get(i).getTitle(), frag, Integer.parseInt(boxdetail.get(i).getId()));

                                        }
                                    }

                                    // The last row has no next row to compare with, so it is
                                    // always reset and never deleted.
                                    if (boxdetail.size() == j) {
                                        db.resetBoxDetail(sp.getUserId(mContext), sp.getMovingId(mContext), boxdetail.get(i).getTitle(), frag, Integer.parseInt(boxdetail.get(i).getId()));

                                    }

                                }
                                Log.d("primarilisst", "primarilisst" + primarylist.size());


                                // The server reset runs in the background with the joined keys.
                                // The local changes above are already committed whether or not the
                                // request succeeds.
                                if (Common.checkMobileInternetConn(mContext)) {
                                    new ResetMultipleBoxlabel().execute(stringBuilder.toString());
                                } else {
                                    Common.checknetworkconnection(mContext);
                                }

                                // Rebuilding the adapter from a fresh query makes the deleted and
                                // reset rows show at once, without waiting for the server reply.
                                try {

                                    boxdetail = db.getBoxDetail(sp.getUserId(mContext), sp.getMovingId(mContext), frag, 1, 1);
                                    Log.d("howmanycontentyesss", "howmanycontentyesss reset" + boxdetail.size());
                                    mAdapter = new MyAdapter(BoxLabelDetail2.this, boxdetail);
                                    LinearLayoutManager mLayoutManager = new LinearLayoutManager(mContext);
                                    mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                                    recyclerView.setLayoutManager(mLayoutManager);
                                    recyclerView.setItemAnimator(new DefaultItemAnimator());
                                    recyclerView.setAdapter(mAdapter);

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }


                            }


                        })
                        .setNegativeButton("No", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {

                                dialog.cancel();


                            }
                        });

                AlertDialog alertDialog = alertDialogBuilder.create();

                alertDialog.show();

            }
        });


        print_label = (Button) findViewById(R.id.print_label);
        complete_label = (Button) findViewById(R.id.complete_label);


        // Print first marks every row's fill state as 1, then asks whether to save to the server
        // before opening PrintLabelScreen2.
        print_label.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                try {
                    boxdetail = db.getBoxDetail(sp.getUserId(mContext), sp.getMovingId(mContext), frag, 1, 1);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                for (int x = 0; x < boxdetail.size(); x++) {
                    Log.d("heyy", "heyy" + boxdetail.get(x).getItems());

                    // Rows with a null id are skipped, and a failure on one row is caught inside
                    // the loop, so the remaining rows are still marked.
                    try {
                        if (boxdetail.get(x).getId() != null) {
                            db.updateBoxDetailfillstatebyid(sp.getUserId(mContext), sp.getMovingId(mContext), 1, Integer.parseInt(boxdetail.get(x).getId()));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
                printsize = db.getPrintLabel(sp.getUserId(mContext), sp.getMovingId(mContext), frag, 1);
                Log.d("ppprrriiinnntttiiing", "ppprrriiinnntttiiing" + printsize.size());
                // This intent is started only by the No branch. The Yes branch opens its own
                // intent after the save finishes, in AddBoxlabelMultipleAsyncTask.onPostExecute.
                final Intent intents = new Intent(mContext,PrintLabelScreen2.class);
                intents.putExtra("frag",frag);

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    alertDialogBuilder = new AlertDialog.Builder(mContext, R.style.MyAlertDialogStyle);

                } else {
                    alertDialogBuilder = new AlertDialog.Builder(mContext);
                }

                alertDialogBuilder.setTitle("Alert!");
                alertDialogBuilder
                        .setMessage("Do you want to save the labels before printing or sending them as email?")
                        .setCancelable(false)
                        .setPositiveButton("Yes", new DialogInterface.OnClickListener() {


                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Yes marks the rows again and runs the save with "yes". The print
                                // screen then opens from onPostExecute after the server answers,
                                // so it appears even when the save reports failure.
                                mAdapter.notifyDataSetChanged();
                                Log.d("printsize", "printsize" + printsize.size());

                                for (int x = 0; x < boxdetail.size(); x++) {
                                    db.updateBoxDetailfillstatebyid(sp.getUserId(mContext), sp.getMovingId(mContext), 1, Integer.parseInt(boxdetail.get(x).getId()));

                                }
                                // Offline, nothing is saved and the print screen does not open;
                                // only the network notice is shown.
                                if (Common.checkMobileInternetConn(mContext)) {

                                    new AddBoxlabelMultipleAsyncTask().execute("yes");
                                } else {
                                    Common.checknetworkconnection(mContext);
                                }




                                dialog.cancel();
                            }


                        })
                        .setNegativeButton("No", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                                // No skips the server save. It sets "forno" to "1", marks the rows
                                // and opens the print screen straight away.
                                sp.putForno(mContext,"1");

                                dialog.cancel();

                                for (int x = 0; x < boxdetail.size(); x++) {

                                    db.updateBoxDetailfillstatebyid(sp.getUserId(mContext), sp.getMovingId(mContext), 1, Integer.parseInt(boxdetail.get(x).getId()));


                                }
                                startActivity(intents);


                            }
                        });

                AlertDialog alertDialog = alertDialogBuilder.create();

                alertDialog.show();

            }
        });

        // Complete runs the same save as printing, but passes "complete", so onPostExecute closes
        // this activity instead of opening the print screen.
        complete_label.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (Common.checkMobileInternetConn(mContext)) {

                    new AddBoxlabelMultipleAsyncTask().execute("complete");
                } else {
                    Common.checknetworkconnection(mContext);
                }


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
     * The recognizer result arrives before onResume runs again, and onResume reloads boxdetail
     * from the database. The appended text therefore has to be written to the database here to
     * survive that reload.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQ_CODE_SPEECH_INPUT) {
            if(resultCode == RESULT_OK){
                ArrayList<String> result = null;
                if (data != null) {
                    result = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);

                    // Only the first entry of the recognizer's result list is used. Any exception,
                    // such as an empty list, is caught and leaves the row unchanged.
                    try {
                        Log.d("result", "result" + result.get(0));
                        // The text is joined with no separator. For example, existing items "lamp"
                        // plus recognized "books" give "lampbooks".
                        boxdetail.get(position1).setItems(boxdetail.get(position1).getItems() + result.get(0));// to append voice text with the previous
                        mAdapter.notifyDataSetChanged();
                        // stored as typed text is, since onResume reloads the rows from the database
                        db.updateBoxDetail(boxdetail.get(position1).getItems(), boxdetail.get(position1).getTitle(), sp.getUserId(mContext), sp.getMovingId(mContext), boxdetail.get(position1).getPriority(), boxdetail.get(position1).getFragile(), 1, Integer.parseInt(boxdetail.get(position1).getId()), 1);


                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }}

    /**
     * Walks the view tree recursively. Every view that is not an EditText gets a touch listener
     * that hides the keyboard, so only touches on text fields keep it open.
     */
    public static void setupUI(View view, final Activity activity) {
        try {
            //Set up touch listener for non-text box views to hide keyboard.
            if (!(view instanceof EditText)) {
                view.setOnTouchListener(new View.OnTouchListener() {
                    public boolean onTouch(View v, MotionEvent event) {
                        hideSoftKeyboard(activity);
                        // Returning false leaves the touch unconsumed, so buttons and other views
                        // still get their own click handling.
                        return false;
                    }
                });
            }

            //If a layout container, iterate over children and seed recursion.
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    View innerView = ((ViewGroup) view).getChildAt(i);
                    setupUI(innerView, activity);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Hides the soft keyboard using the window token of the focused view. When nothing has focus,
     * getCurrentFocus returns null, and the resulting exception is caught, so the call then does
     * nothing.
     */
    public static void hideSoftKeyboard(Activity activity) {
        try {
            InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs on first display and again after the print screen or the speech recognizer returns.
     * Each time, the rows are re-read and a new adapter and layout manager are installed, which
     * resets the scroll position to the top.
     */
    @Override
    protected void onResume() {
        super.onResume();
        setupUI(bdetail, BoxLabelDetail2.this);

        try {

            boxdetail = db.getBoxDetail(sp.getUserId(mContext), sp.getMovingId(mContext), frag, 1, 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.d("howmanycontentyesss", "howmanycontentyesss onresumwe" + boxdetail.size());

        try {

            mAdapter = new MyAdapter(BoxLabelDetail2.this, boxdetail);
            LinearLayoutManager mLayoutManager = new LinearLayoutManager(mContext);
            mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            recyclerView.setLayoutManager(mLayoutManager);
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            recyclerView.setAdapter(mAdapter);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Sends reset_box_label with the user id, move id and the comma-joined server keys. No
     * progress dialog is shown, and the only visible outcome is a toast on success.
     */
    private class ResetMultipleBoxlabel extends AsyncTask<String, String, String> {

        String userlist = null;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... args) {

            String json = null;
            JSONObject jobj = null;


            try {
                JSONObject param = new JSONObject();
                param.put("Method", "reset_box_label");
                param.put("UserId", sp.getUserId(mContext));
                param.put("MoveId", sp.getMovingId(mContext));
                param.put("BoxAllPKId", args[0]);

                jobj = new JSONObject();
                jobj.put("params", param);

                Log.e(getPackageName(), "params=" + jobj.toString());
                json = JSONParser.deletesingleLabel(Common.BASE_URL, jobj, mContext);
                Log.d("json", "json" + json);
            } catch (JSONException e) {
                e.printStackTrace();

            }
            return json;
        }

        @Override
        protected void onPostExecute(String result) {
            // The service answers "1" on success. Any other answer produces no message, and the
            // local reset has already been applied by the caller.
            if (result.equalsIgnoreCase("1")) {
                Toast.makeText(BoxLabelDetail2.this, "Reset Successfully", Toast.LENGTH_SHORT).show();

            }

        }
    }

    /**
     * Deletes or resets one row on the server. The arguments are the row's server key, its
     * position as a string, and "delete" or "reset", and the matching local change is made in
     * onPostExecute.
     */
    private class deleteMultipleBoxlabel extends AsyncTask<String, String, String> {
        ProgressDialog mProgressDialog;
        String userlist = null;
        int pos = 0;
        String action;


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                mProgressDialog = new ProgressDialog(mContext, R.style.MyTheme);
            } else {
                mProgressDialog = new ProgressDialog(mContext);
            }


            mProgressDialog.setMessage("Loading...");
            mProgressDialog.show();
            // The dialog can be cancelled, and cancelling it closes the whole activity rather than
            // just the pending request.
            mProgressDialog.setCancelable(true);
            mProgressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    BoxLabelDetail2.this.finish();

                }
            });

        }

        @Override
        protected String doInBackground(String... args) {

            String json = null;
            JSONObject jobj = null;


            try {
                JSONObject param = new JSONObject();
                param.put("Method", "delete_box_label");
                param.put("BoxAllPkID", args[0]);

                // pos and action are set in the background thread and read in onPostExecute.
                // AsyncTask runs onPostExecute after doInBackground returns, so both values are
                // visible there.
                pos = Integer.parseInt(args[1]);
                action = args[2];
                jobj = new JSONObject();
                jobj.put("params", param);

                Log.e(getPackageName(), "params=" + jobj.toString());
                json = JSONParser.deletesingleLabel(Common.BASE_URL, jobj, mContext);
                Log.d("json", "json" + json);
            } catch (JSONException e) {
                e.printStackTrace();

            }
            return json;
        }

        @Override
        protected void onPostExecute(String result) {
            mProgressDialog.dismiss();
            // On "1", a delete removes the row by its local id, and a reset calls resetBoxDetail
            // with the row's title and id. Both skip rows whose id is null.
            if (result.equalsIgnoreCase("1")) {
                if (action.equalsIgnoreCase("delete")) {
                    Toast.makeText(BoxLabelDetail2.this, "Deleted succesfully", Toast.LENGTH_SHORT).show();

                    if (boxdetail.get(pos).getId() != null) {
                        db.deleteLabel(Integer.parseInt(boxdetail.get(pos).getId()), sp.getUserId(mContext), sp.getMovingId(mContext));
                    }
                } else if (action.equalsIgnoreCase("reset")) {
                    if (boxdetail.get(pos).getId() != null) {
                        db.resetBoxDetail(sp.getUserId(mContext), sp.getMovingId(mContext), boxdetail.get(pos).getTitle(), frag, Integer.parseInt(boxdetail.get(pos).getId()));
                    }
                }

                // pos refers to the list as it was before this reload, so the local change above
                // is applied before boxdetail is replaced.
                try {

                   boxdetail = db.getBoxDetail(sp.getUserId(mContext), sp.getMovingId(mContext), frag, 1, 1);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    mAdapter = new MyAdapter(BoxLabelDetail2.this, boxdetail);
                    LinearLayoutManager mLayoutManager = new LinearLayoutManager(mContext);
                    mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                    recyclerView.setLayoutManager(mLayoutManager);
                    recyclerView.setItemAnimator(new DefaultItemAnimator());
                    recyclerView.setAdapter(mAdapter);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // On any other answer, the same local delete or reset is still applied and the
                // list redrawn. Only the delete path shows a "Deletion failed" toast.
                if (action.equalsIgnoreCase("delete")) {
                    Toast.makeText(BoxLabelDetail2.this, "Deletion failed", Toast.LENGTH_SHORT).show();
                    db.deleteLabel(Integer.parseInt(String.valueOf(boxdetail.get(pos).getId())), sp.getUserId(mContext), sp.getMovingId(mContext));
                } else if (action.equalsIgnoreCase("reset")) {
                    db.resetBoxDetail(sp.getUserId(mContext), sp.getMovingId(mContext), boxdetail.get(pos).getTitle(), frag, Integer.parseInt(boxdetail.get(pos).getId()));
                }

                try {

                    boxdetail = db.getBoxDetail(sp.getUserId(mContext), sp.getMovingId(mContext), frag, 1, 1);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    mAdapter = new MyAdapter(BoxLabelDetail2.this, boxdetail);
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
     * Saves all rows in one add_boxlabelDetail request. The single argument is "yes", which opens
     * the print screen afterwards, or "complete", which closes this activity afterwards.
     */
    private class AddBoxlabelMultipleAsyncTask extends AsyncTask<String, String, String> {

        ProgressDialog mProgressDialog;
        int j;
        String from;
        ArrayList<Integer> detailid = new ArrayList<>();
        ArrayList<String> titlearr = new ArrayList<>();
        ArrayList<String> priorityarr = new ArrayList<>();
        ArrayList<String> fragilearr = new ArrayList<>();
        ArrayList<String> itemsarr = new ArrayList<>();
        ArrayList<String> allboxdetailid = new ArrayList<>();
        ArrayList<String> action = new ArrayList<>();


        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // Rows are re-read on the UI thread before the request is built, so doInBackground
            // serializes what the database holds at the moment the save starts.
            mProgressDialog = ProgressDialog.show(mContext, "", "Saving...");
            try {
                boxdetail = db.getBoxDetail(sp.getUserId(mContext), sp.getMovingId(mContext), frag, 1, 1);
            } catch (Exception e) {
                e.printStackTrace();
            }
            Log.d("secondary","secondary"+boxdetail.size());

        }

        @Override
        protected String doInBackground(String... args) {

            String json = null;
            JSONObject jobj = null;


            try {
                JSONObject param = new JSONObject();
                param.put("Method", "add_boxlabelDetail");
                param.put("UserId", sp.getUserId(mContext));
                param.put("MoveId", sp.getMovingId(mContext));
                // Kept in a field because onPostExecute needs it to choose what happens after the
                // save.
                from = args[0];
                for (int m = 0; m < boxdetail.size(); m++) {
                    Log.d("ittteeemmmsss", "ittteeemmmsss" + boxdetail.get(m).getItems());
                    detailid.add(Integer.parseInt(boxdetail.get(m).getBoxdetailid()));
                    titlearr.add(boxdetail.get(m).getTitle());
                    Log.d("Hello", "Hello" + boxdetail.get(m).getTitle());
                    itemsarr.add(boxdetail.get(m).getItems());
                    priorityarr.add(boxdetail.get(m).getPriority());
                    fragilearr.add(boxdetail.get(m).getFragile());
                    action.add(boxdetail.get(m).getAction());
                    Log.d("json object", "json object" + boxdetail.get(m).getAction());
                    allboxdetailid.add(String.valueOf(boxdetail.get(m).getServerkey()));
                }
                JSONObject jsone = null;
                // frag decides the grouping. With 1, labels are nested under the rooms of
                // primarylist; with 2, under the rooms of secondarylist.
                if (frag == 1) {
                     jsone = makJsonObject(detailid, titlearr, itemsarr, priorityarr, fragilearr, allboxdetailid, action, boxdetail.size());
                } else if (frag ==2)
                     jsone = makJsonObject1(detailid, titlearr, itemsarr, priorityarr, fragilearr, allboxdetailid, action, boxdetail.size());

                Log.d("json object", "json object" + jsone.toString());
                // The nested object is stored as a JSON string inside params, so the service
                // receives BoxAllDetail as text that holds JSON, not as an object.
                param.put("BoxAllDetail", jsone.toString());
                jobj = new JSONObject();
                jobj.put("params", param);

                Log.e(getPackageName(), "params=" + jobj.toString());
                // JSONParser.addBoxdetail also receives frag, the preferences and the database.
                // Its string result is compared with "1" in onPostExecute.
                json = JSONParser.addBoxdetail(Common.BASE_URL, jobj, mContext, frag,sp,db);
            } catch (JSONException e) {
                e.printStackTrace();

            }
            return json;
        }

        @Override
        protected void onPostExecute(String result) {
            // Dismissing is wrapped so that an exception from a dialog whose window is gone does
            // not stop the toast and navigation below. The field is cleared in every case.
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
            if (result.equalsIgnoreCase("1")) {
                Toast.makeText(BoxLabelDetail2.this, "Saved successfully", Toast.LENGTH_SHORT).show();

            } else {
                Toast.makeText(BoxLabelDetail2.this, "Saved failed", Toast.LENGTH_SHORT).show();

            }

            Log.d("frommm","frommm" + from);
            // "complete" closes the screen and "yes" opens PrintLabelScreen2 for this frag. These
            // are the only two values the callers pass.
            if(from.equalsIgnoreCase("complete")) {
                finish();
            }else if(from.equalsIgnoreCase("yes")){
                final Intent intents = new Intent(mContext,PrintLabelScreen2.class);
                intents.putExtra("frag",frag);
                startActivity(intents);
            }
        }
        /**
         * Builds one key per room title in primarylist, whose value is an array of the label
         * objects whose boxdetailid matches that room's. For example, room "Kitchen" with id "3"
         * and two labels with boxdetailid 3 give {"Kitchen":[{…},{…}]}. A room gets a key only
         * when boxdetail is not empty, and the key then maps to an array that may be empty.
         */
        public JSONObject makJsonObject(ArrayList<Integer> listOfIds1, ArrayList<String> titlearr, ArrayList<String> itemsarr, ArrayList<String> priorityarr, ArrayList<String> fragilearr, ArrayList<String> allboxdetailids,ArrayList<String> action, int size) throws JSONException {
            JSONObject jsonObject = new JSONObject();
            for (int y = 0; y < primarylist.size(); y++) {
                Log.d("hello", "hello"+primarylist.size());


                Log.d("hello", "hello"+primarylist.get(y).getBoxdetailid());
                try {
                    db.getBoxDetailHowmanycontent(sp.getUserId(mContext), sp.getMovingId(mContext), frag, 1, primarylist.get(y).getBoxdetailid(),1);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                JSONArray jsn = new JSONArray();

                for (int i = 0; i < boxdetail.size(); i++) {
                    JSONObject jobj = new JSONObject();
                    // The room id and the label id are compared as strings, ignoring case, so
                    // numeric ids match only when they are written the same way.
                    if (primarylist.get(y).getBoxdetailid().equalsIgnoreCase(String.valueOf(boxdetail.get(i).getBoxdetailid()))) {
                        try {
                            jobj.put("boxdetailid", boxdetail.get(i).getBoxdetailid());
                            jobj.put("name", boxdetail.get(i).getTitle());
                            Log.d("Hello", "Hello" + boxdetail.get(i).getTitle());
                            jobj.put("item", boxdetail.get(i).getItems());
                            jobj.put("priority", boxdetail.get(i).getPriority());
                            jobj.put("fragile", boxdetail.get(i).getFragile());
                            jobj.put("boxallpkid", boxdetail.get(i).getServerkey());
                            jobj.put("action", boxdetail.get(i).getAction());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        jsn.put(jobj);
                    }

                    // The same key is put again with the same array on every inner pass. The value
                    // left at the end is the full array of matching labels, and a later room with
                    // an equal title overwrites an earlier one.
                    jsonObject.put(primarylist.get(y).getTitle(), jsn);
                }

            }
            return jsonObject;
        }

        /**
         * Same grouping as makJsonObject, keyed by the room titles and ids of secondarylist. It is
         * used when frag is 2.
         */
        public JSONObject makJsonObject1(ArrayList<Integer> listOfIds1, ArrayList<String> titlearr, ArrayList<String> itemsarr, ArrayList<String> priorityarr, ArrayList<String> fragilearr, ArrayList<String> allboxdetailids,ArrayList<String> action, int size) throws JSONException {
            JSONObject jsonObject = new JSONObject();
            for (int y = 0; y < secondarylist.size(); y++) {
                Log.d("hello", "hello"+secondarylist.size());


                Log.d("hello", "hello"+secondarylist.get(y).getBoxdetailid());
                try {
                    db.getBoxDetailHowmanycontent(sp.getUserId(mContext), sp.getMovingId(mContext), frag, 1, primarylist.get(y).getBoxdetailid(),1);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                JSONArray jsn = new JSONArray();

                for (int i = 0; i < boxdetail.size(); i++) {
                    JSONObject jobj = new JSONObject();
                    // Labels are matched to a secondary room by the same case-insensitive string
                    // comparison of boxdetailid.
                    if (secondarylist.get(y).getBoxdetailid().equalsIgnoreCase(String.valueOf(boxdetail.get(i).getBoxdetailid()))) {
                        try {
                            jobj.put("boxdetailid", boxdetail.get(i).getBoxdetailid());
                            jobj.put("name", boxdetail.get(i).getTitle());
                            Log.d("Hello", "Hello" + boxdetail.get(i).getTitle());
                            jobj.put("item", boxdetail.get(i).getItems());
                            jobj.put("priority", boxdetail.get(i).getPriority());
                            jobj.put("fragile", boxdetail.get(i).getFragile());
                            jobj.put("boxallpkid", boxdetail.get(i).getServerkey());
                            jobj.put("action", boxdetail.get(i).getAction());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        jsn.put(jobj);
                    }

                    // As in makJsonObject, the array is put repeatedly under the room title.
                    // Duplicate titles keep only the last room's array.
                    jsonObject.put(secondarylist.get(y).getTitle(), jsn);
                }

            }
            return jsonObject;
        }

    }



    /**
     * Each ViewHolder is created with its own text watcher, click listener and radio helper.
     * onBindViewHolder re-points those objects at the bound position instead of creating new
     * listeners, so recycled rows write to the row they currently show.
     */
    public class MyAdapter extends RecyclerView.Adapter<MyAdapter.ViewHolder> {
        /**
         * Same value as the activity's constant. Because promptSpeechInput is nested here, this is
         * the code the recognizer result comes back with, and onActivityResult still matches it.
         */
        private final int REQ_CODE_SPEECH_INPUT = 100;
        /**
         * Holds the list passed in, not a copy, so changes made through mDataset also change the
         * activity's boxdetail until that field is reassigned.
         */
        public ArrayList<Moving> mDataset = null;
        Context mContext;
        /**
         * Shared by all rows. It holds the last priority or fragile value chosen on any row and is
         * written to the row at that moment.
         */
        String priorty;
        String fragiles;

        public MyAdapter(Context c, ArrayList<Moving> bdetail) {
            this.mContext = c;
            this.mDataset = bdetail;
        }

        //        Create new views (invoked by the layout manager)
        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.boxlabeldetail_item2, parent, false);
            // One listener set per holder keeps a single TextWatcher attached for the holder's
            // life. Adding a watcher on every bind would stack them on recycled EditTexts.
            return new ViewHolder(v, new MyCustomEditTextListener(), new ClickListener(), new MyCheckBoxChnageClicker());
        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, final int position) {

            final DatabaseHandler db = new DatabaseHandler(mContext);

            // Positions are updated before setText below. The TextWatcher that fires on setText
            // then writes the row's own text back to the row now bound, rather than over the row
            // the holder showed before.
            holder.myCustomEditTextListener.updatePosition(position);
            holder.buttonOnClickListener.updatePosition(position, mDataset.get(position).getTitle(), holder.deleteicon, mDataset.get(position).getId());
            holder.checklistener.updatePosition(position, holder.rd0, holder.rd1, holder.rd2, holder.rd3);

            holder.mEditText.setText(mDataset.get(position).getItems());
            holder.headertxt.setText(mDataset.get(position).getTitle());
            mDataset.get(position).setTitle(mDataset.get(position).getTitle());

            // Listeners are cleared before the stored state is restored, so restoring a recycled
            // row does not fire a handler that still points at its earlier box.
            holder.rdgroup.setOnCheckedChangeListener(null);
            Common.setupUI(holder.boxdetail_lin, (Activity) mContext);

            holder.chk.setOnCheckedChangeListener(null);

            // The first row never offers delete, so the list always keeps at least that row.
            if (position == 0) {
                holder.deleteicon.setVisibility(View.GONE);
            } else {
                holder.deleteicon.setVisibility(View.VISIBLE);
            }

            // A negative stored value dims the row's controls to half opacity and disables them
            // through Common.enableDisableView. Nothing in this method sets them back when the
            // value is not negative.
            if(sp.getValue(mContext)<0) {
                holder.deleteicon.setAlpha(0.5f);
                Common.enableDisableView(holder.deleteicon,false);
                holder.reseticon.setAlpha(0.5f);
                Common.enableDisableView(holder.reseticon,false);
                holder.mEditText.setAlpha(0.5f);
                Common.enableDisableView(holder.mEditText,false);
                holder.addlabel.setAlpha(0.5f);
                Common.enableDisableView(holder.addlabel,false);
                holder.chk.setAlpha(0.5f);
                Common.enableDisableView(holder.chk,false);
                holder.rd0.setAlpha(0.5f);
                Common.enableDisableView(holder.rd0,false);
                holder.rd1.setAlpha(0.5f);
                Common.enableDisableView(holder.rd1,false);
                holder.rd2.setAlpha(0.5f);
                Common.enableDisableView(holder.rd2,false);
                holder.rd3.setAlpha(0.5f);
                Common.enableDisableView(holder.rd3,false);
                holder.speech.setAlpha(0.5f);
                Common.enableDisableView(holder.speech,false);
            }

            // The add button shows only on the last row of each run of same-title rows. For titles
            // A, A, B, row 0 hides it, row 1 shows "Add A label" and row 2 shows "Add B label".
            int j = position + 1;

            if (j < mDataset.size()) {

                if (mDataset.get(position).getTitle().equalsIgnoreCase(mDataset.get(j).getTitle())) {
                    holder.addlabel.setVisibility(View.GONE);
                } else {
                    holder.addlabel.setVisibility(View.VISIBLE);
                    holder.addlabel.setText("Add "+mDataset.get(position).getTitle()+" label");
                }

            }
            if (mDataset.size() == j) {
                holder.addlabel.setVisibility(View.VISIBLE);
                holder.addlabel.setText("Add "+mDataset.get(position).getTitle()+" label");
            }

            // A null fragile value leaves whatever drawable the recycled checkbox already had.
            if (mDataset.get(position).getFragile() != null) {
                if (mDataset.get(position).getFragile().equalsIgnoreCase("Y")) {
                    holder.chk.setButtonDrawable( R.drawable.checked);
                } else {
                    holder.chk.setButtonDrawable(R.drawable.uncheck);
                }
            }
            holder.chk.setOnCheckedChangeListener(null); // a reused row's listener is for its earlier box
            // Comparing from the literal side means a null fragile value gives false instead of
            // throwing.
            holder.chk.setChecked("Y".equalsIgnoreCase(mDataset.get(position).getFragile()));
            // Toggling stores "Y" or "N" on the row, and on the database row when the row has an
            // id.
            holder.chk.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    //check condition
                    if (holder.chk.isChecked()) {
                        //when checkbox is checked
                       holder.chk.setButtonDrawable(R.drawable.checked);
                        fragiles = "Y";

                    } else {
                        holder.chk.setButtonDrawable(R.drawable.uncheck);
                        fragiles = "N";

                    }

                    try {
                        mDataset.get(position).setFragile(fragiles);
                        if (mDataset.get(position).getId() != null) {
                            db.updateBoxDetailfragile(sp.getUserId(BoxLabelDetail2.this), sp.getMovingId(BoxLabelDetail2.this), Integer.parseInt(mDataset.get(position).getId()), fragiles);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            // Maps the checked button to HIGH, MEDIUM, LOW or NONE, redraws the four buttons, and
            // stores the value on the row and in the database by the row's id.
            holder.rdgroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    if (holder.rd0.isChecked()) {
                        priorty = "HIGH";
                        holder.rd0.setButtonDrawable(R.drawable.radio_checked);
                        holder.rd1.setButtonDrawable(R.drawable.radio);
                        holder.rd2.setButtonDrawable(R.drawable.radio);
                        holder.rd3.setButtonDrawable(R.drawable.radio);
                        Log.d("rb_Check", "position: " + position);
                        Log.d("rb_Check", "rb_name: rd0");
                    } else if(holder.rd1.isChecked()) {
                        priorty = "MEDIUM";
                        holder.rd0.setButtonDrawable(R.drawable.radio);
                        holder.rd1.setButtonDrawable(R.drawable.radio_checked);
                        holder.rd2.setButtonDrawable(R.drawable.radio);
                        holder.rd3.setButtonDrawable(R.drawable.radio);
                        Log.d("rb_Check", "position: " + position);
                        Log.d("rb_Check", "rb_name: rd1");
                        }
                    else if(holder.rd2.isChecked()){
                        priorty = "LOW";
                        holder.rd0.setButtonDrawable(R.drawable.radio);
                        holder.rd1.setButtonDrawable(R.drawable.radio);
                        holder.rd2.setButtonDrawable(R.drawable.radio_checked);
                        holder.rd3.setButtonDrawable(R.drawable.radio);
                        Log.d("rb_Check", "position: " + position);
                        Log.d("rb_Check", "rb_name: rd2");
                    }else if(holder.rd3.isChecked()){
                        priorty = "NONE";
                        holder.rd0.setButtonDrawable(R.drawable.radio);
                        holder.rd1.setButtonDrawable(R.drawable.radio);
                        holder.rd2.setButtonDrawable(R.drawable.radio);
                        holder.rd3.setButtonDrawable(R.drawable.radio_checked);
                        Log.d("rb_Check", "position: " + position);
                        Log.d("rb_Check", "rb_name: rd3");

                    }

                    mDataset.get(position).setPriority(priorty);
                    db.updateBoxDetailPriory(sp.getUserId(BoxLabelDetail2.this), sp.getMovingId(BoxLabelDetail2.this), Integer.parseInt(mDataset.get(position).getId()), priorty);
                }
            });


            // Only the drawables are restored here, not the RadioButtons' checked state. An
            // unknown value draws as NONE, and a null value leaves the drawables of the recycled
            // row.
            if (mDataset.get(position).getPriority() != null) {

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

                }else{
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

        public class ViewHolder extends RecyclerView.ViewHolder {
            public EditText mEditText;
            public MyCustomEditTextListener myCustomEditTextListener;
            public ClickListener buttonOnClickListener;
            public MyCheckBoxChnageClicker checklistener;
            private HashMap<Integer, Boolean> myChecked;
            RadioGroup rdgroup;
            RadioButton rd0, rd1, rd2, rd3;
            CheckBox chk;
            EditText ed;
            ImageView speech;
            LinearLayout boxdetail_lin;
            Button addlabel;
            ImageView deleteicon;
            ImageView reseticon;
            TextView headertxt;


            public ViewHolder(View v, MyCustomEditTextListener myCustomEditTextListener, ClickListener buttonOnClickListener, MyCheckBoxChnageClicker checklistener) {
                super(v);


                mEditText = (EditText) v.findViewById(R.id.ed);
                rdgroup = (RadioGroup) v.findViewById(R.id.rdgroup);
                rd0 = (RadioButton) v.findViewById(R.id.rd0);
                rd1 = (RadioButton) v.findViewById(R.id.rd1);
                rd2 = (RadioButton) v.findViewById(R.id.rd2);
                rd3 = (RadioButton) v.findViewById(R.id.rd3);
                chk = (CheckBox) v.findViewById(R.id.chk);
                ed = (EditText) v.findViewById(R.id.ed);
                speech = (ImageView) v.findViewById(R.id.speech);
                addlabel = (Button) v.findViewById(R.id.addlabel);
                deleteicon = (ImageView) v.findViewById(R.id.deleteicon);
                reseticon = (ImageView) v.findViewById(R.id.reseticon);
                headertxt = (TextView) v.findViewById(R.id.headertxt);
                boxdetail_lin = (LinearLayout)v.findViewById(R.id.boxdetail_lin);


                this.myCustomEditTextListener = myCustomEditTextListener;
                this.buttonOnClickListener = buttonOnClickListener;
                this.checklistener = checklistener;

                // Listeners are attached once per holder. Per-row data reaches them only through
                // the updatePosition calls in onBindViewHolder.
                mEditText.addTextChangedListener(myCustomEditTextListener);
                speech.setOnClickListener(buttonOnClickListener);
                addlabel.setOnClickListener(buttonOnClickListener);
                deleteicon.setOnClickListener(buttonOnClickListener);
                reseticon.setOnClickListener(buttonOnClickListener);

            }
        }

        /**
         * Writes each edit to the bound row and to its database row. Its position is kept current
         * by onBindViewHolder before any text is set.
         */
        private class MyCustomEditTextListener implements TextWatcher {
            private int position;


            public void updatePosition(int position) {
                this.position = position;
            }


            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Runs on every keystroke and on each setText during binding, so the database is
                // updated continuously rather than on save.
                mDataset.get(position).setItems(s.toString());

                Log.d("iddddd", "boxdeatilsfsdf222222" + mDataset.get(position).getAction());

                // Empty and non-empty text take the same update, so clearing the field stores an
                // empty string. Rows without an id are changed in memory only.
                if (mDataset.get(position).getId() != null) {
                    if (!s.toString().equalsIgnoreCase("")) {
                        db.updateBoxDetail(mDataset.get(position).getItems(), mDataset.get(position).getTitle(), sp.getUserId(mContext), sp.getMovingId(mContext), mDataset.get(position).getPriority(), mDataset.get(position).getFragile(), 1, Integer.parseInt(mDataset.get(position).getId()), 1);
                    } else {
                        db.updateBoxDetail(mDataset.get(position).getItems(), mDataset.get(position).getTitle(), sp.getUserId(mContext), sp.getMovingId(mContext), mDataset.get(position).getPriority(), mDataset.get(position).getFragile(), 1, Integer.parseInt(mDataset.get(position).getId()), 1);
                    }
                }
            }


            @Override

            public void beforeTextChanged(CharSequence s, int start, int count,

                                          int after) {

            }

            @Override

            public void afterTextChanged(Editable s) {

            }
        }


        /**
         * One listener per holder serves the speech, add, delete and reset views, dispatching on
         * the clicked view's id. Title, id and delete icon are captured at bind time.
         */
        private class ClickListener implements View.OnClickListener {
            private int position;
            ImageView deleteicon;
            String title, id;

            public void updatePosition(int position, String title, ImageView deleteicon, String id) {
                this.position = position;
                this.deleteicon = deleteicon;
                this.title = title;
                this.id = id;


            }

            @Override
            public void onClick(View view) {
                switch (view.getId()) {


                    case R.id.speech:
                        promptSpeechInput(position);

                        break;


                    case R.id.addlabel:

                        // Inserts a new label that has three empty strings, the clicked row's
                        // title, the row's position, its boxallid and boxdetailid, and action
                        // "add". Integer.parseInt throws if the row's boxallid is not numeric.
                        db.insertBoxDetail(mContext, "", "", "", title, sp.getUserId(mContext), sp.getMovingId(mContext), position, frag, 1, 1, Integer.parseInt(mDataset.get(position).getBoxallid()), 0, "add",
                                mDataset.get(position).getBoxdetailid(),"",0,0);


                        try {

                            boxdetail = db.getBoxDetailHowmanycontent(sp.getUserId(mContext), sp.getMovingId(mContext), frag, 1, mDataset.get(position).getBoxdetailid(),1);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        // The scroll targets the row just after the clicked one, where the new
                        // label is expected to appear.
                        int k = position;
                        recyclerView.getLayoutManager()
                                .scrollToPosition(k + 1);
                        Log.d("helping", "helping" + k);

                        try {
                            for (int x = 0; x < boxdetail.size(); x++) {

                            }
                            try {

                                // A full reload and a new adapter make the inserted row visible,
                                // since the adapter's list does not contain it yet.
                                boxdetail = db.getBoxDetail(sp.getUserId(mContext), sp.getMovingId(mContext), frag, 1, 1);
                                mAdapter = new MyAdapter(BoxLabelDetail2.this, boxdetail);
                                LinearLayoutManager mLayoutManager = new LinearLayoutManager(mContext);
                                mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                                recyclerView.setLayoutManager(mLayoutManager);
                                recyclerView.setItemAnimator(new DefaultItemAnimator());
                                recyclerView.setAdapter(mAdapter);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        break;
                    // Delete asks for confirmation, then sends the row's server key and position
                    // to deleteMultipleBoxlabel with "delete". The local removal happens in that
                    // task's onPostExecute.
                    case R.id.deleteicon:

                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            alertDialogBuilder = new AlertDialog.Builder(mContext,R.style.MyAlertDialogStyle);

                        } else {
                            alertDialogBuilder = new AlertDialog.Builder(mContext);
                        }

                        alertDialogBuilder.setTitle("Alert !");
                        alertDialogBuilder
                                .setMessage("Are you sure to delete the label?")
                                .setCancelable(false)
                                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {


                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {

                                        // Offline, nothing is deleted locally or remotely; only
                                        // the network notice is shown.
                                        if (Common.checkMobileInternetConn(mContext)) {
                                            new deleteMultipleBoxlabel().execute(String.valueOf(mDataset.get(position).getServerkey()), String.valueOf(position), "delete");
                                        } else {
                                            Common.checknetworkconnection(mContext);
                                        }


                                    }

                                })

                                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int id) {

                                        dialog.cancel();
                                    }
                                });

                        alertDialog = alertDialogBuilder.create();

                        alertDialog.show();

                        break;

                    // Reset follows the same flow as delete but passes "reset", so onPostExecute
                    // calls resetBoxDetail instead of deleteLabel.
                    case R.id.reseticon:


                        Log.d("resettt", "resettt" + boxdetail.get(position).getItems());

                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            alertDialogBuilder = new AlertDialog.Builder(mContext, R.style.MyAlertDialogStyle);

                        } else {
                            alertDialogBuilder = new AlertDialog.Builder(mContext);
                        }

                        alertDialogBuilder.setTitle("Alert !");
                        alertDialogBuilder
                                .setMessage("Are you sure to reset the label?")
                                .setCancelable(false)
                                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {


                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        if (Common.checkMobileInternetConn(mContext)) {
                                            new deleteMultipleBoxlabel().execute(String.valueOf(mDataset.get(position).getServerkey()), String.valueOf(position), "reset");
                                        } else {
                                            Common.checknetworkconnection(mContext);
                                        }


                                    }

                                })

                                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int id) {

                                        dialog.cancel();
                                    }
                                });

                        alertDialog = alertDialogBuilder.create();

                        // The confirmation appears only when the row has item text, so tapping
                        // reset on an empty row does nothing.
                        if (!boxdetail.get(position).getItems().equalsIgnoreCase("")) {
                            alertDialog.show();
                        }


                        break;
                    default:
                        break;
                }
            }

            /**
             * Launches free-form recognition in the default locale, asking for up to 10 results.
             * position1 is stored first so onActivityResult knows which row to append to.
             */
            private void promptSpeechInput(int position) {
                Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
                intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL,
                        RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
                intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, Locale.getDefault());
                intent.putExtra(RecognizerIntent.EXTRA_MAX_RESULTS, 10);

                intent.putExtra(RecognizerIntent.EXTRA_PROMPT,
                        mContext.getString(R.string.speech_prompt));
                position1 = position;
                try {
                    startActivityForResult(intent, REQ_CODE_SPEECH_INPUT);
                } catch (ActivityNotFoundException a) {
                    Toast.makeText(mContext,
                            mContext.getString(R.string.speech_not_supported),
                            Toast.LENGTH_SHORT).show();
                }
            }


        }


        /**
         * Maps a checked radio id to a priority and redraws the four buttons passed in through
         * updatePosition. It sets the priority on the row in memory only, with no database write.
         */
        class MyCheckBoxChnageClicker implements RadioGroup.OnCheckedChangeListener {

            private int position2;
            RadioButton rd0, rd1, rd2, rd3;

            public void updatePosition(int position2, RadioButton rd0, RadioButton rd1, RadioButton rd2, RadioButton rd3) {
                this.position2 = position2;
                this.rd0 = rd0;
                this.rd1 = rd1;
                this.rd2 = rd2;
                this.rd3 = rd3;
            }

            @Override
            public void onCheckedChanged(RadioGroup rg, int checkedId) {
                if (checkedId == R.id.rd0) {
                    rd0.setButtonDrawable(R.drawable.radio_checked);
                    rd1.setButtonDrawable(R.drawable.radio);
                    rd2.setButtonDrawable(R.drawable.radio);
                    rd3.setButtonDrawable(R.drawable.radio);
                    priorty = "HIGH";
                } else if (checkedId == R.id.rd1) {
                    rd0.setButtonDrawable( R.drawable.radio);
                    rd1.setButtonDrawable(R.drawable.radio_checked);
                    rd2.setButtonDrawable(R.drawable.radio);
                    rd3.setButtonDrawable(R.drawable.radio);
                    priorty = "MEDIUM";
                }else if (checkedId == R.id.rd2) {
                    rd0.setButtonDrawable(R.drawable.radio);
                    rd1.setButtonDrawable( R.drawable.radio);
                    rd2.setButtonDrawable(R.drawable.radio_checked);
                    rd3.setButtonDrawable(R.drawable.radio);
                    priorty = "LOW";
                }
                else if (checkedId == R.id.rd3) {
                    rd0.setButtonDrawable(R.drawable.radio);
                    rd1.setButtonDrawable( R.drawable.radio);
                    rd2.setButtonDrawable(R.drawable.radio);
                    rd3.setButtonDrawable( R.drawable.radio_checked);
                    priorty = "NONE";
                }
                // position2 and the buttons come from the last updatePosition call, so the result
                // goes to the row most recently bound to this holder.
                mDataset.get(position2).setPriority(priorty);
            }
        }
    }

    /**
     * Fetches the labels for boxdetaillid from the service. On completion it always rebuilds the
     * list from the local database, so an empty or failed fetch still shows the stored rows.
     */
    private class getMultiBoxlabel extends AsyncTask<Void, String, String> {
        ProgressDialog mProgressDialog;
        ArrayList<User> userlist = null;
        ArrayList<Moving> boxdetail1;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                mProgressDialog = new ProgressDialog(mContext, R.style.MyTheme);
            } else {
                mProgressDialog = new ProgressDialog(mContext);
            }


            // The dialog can be cancelled, and cancelling closes the activity, as in
            // deleteMultipleBoxlabel.
            mProgressDialog.show();
            mProgressDialog.setMessage("Loading....");
            mProgressDialog.setCancelable(true);
            mProgressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    BoxLabelDetail2.this.finish();

                }
            });
        }

        @Override
        protected String doInBackground(Void... params) {

            JSONObject jobj = null;

            try {
                JSONObject param = new JSONObject();
                param.put("Method", "get_boxlabelDetail");
                param.put("UserId", sp.getUserId(mContext));
                param.put("MoveId", sp.getMovingId(mContext));
                // The whole comma-separated string is sent as one value, while the split pieces go
                // to the parser separately through aList.
                param.put("BoxDetailId", boxdetaillid);

                jobj = new JSONObject();
                jobj.put("params", param);

                Log.e(getPackageName(), "params=" + jobj.toString());
                // The parser receives frag, aList, the preferences and the database. Only the size
                // of the returned list is used here, to choose "1" or "0".
                userlist = JSONParser.getMultipleBoxdetail(Common.BASE_URL, jobj, frag, mContext,aList,sp,db);
                Log.d("json", "json" + userlist.size());
            } catch (JSONException e) {
                e.printStackTrace();

            }
            if (userlist.size() != 0) {
                return "1";
            } else {
                return "0";
            }
        }

        @Override
        protected void onPostExecute(String result) {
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

            if (result.equalsIgnoreCase("1")) {

                Log.d("hello...1", "hello ...1");

                // On "1", the first parsed entry's label list is taken, but the database query
                // right after replaces it, so the screen shows the stored rows.
                boxdetail = userlist.get(0).getSingleboxlabellist();
                try {
                    boxdetail = db.getBoxDetail(sp.getUserId(mContext), sp.getMovingId(mContext), frag, 1, 1);
                    Log.d("howmanycontentyesss", "howmanycontentyesss  on get" + boxdetail.size());

                    mAdapter = new MyAdapter(BoxLabelDetail2.this, boxdetail);
                    LinearLayoutManager mLayoutManager = new LinearLayoutManager(mContext);
                    mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                    recyclerView.setLayoutManager(mLayoutManager);
                    recyclerView.setItemAnimator(new DefaultItemAnimator());
                    recyclerView.setAdapter(mAdapter);
                } catch (Exception e) {
                    e.printStackTrace();
                }


            } else {

                Log.d("hello...1", "hello ...2");

                try {
                    // With no parsed entries, the rows come from the database as they stood before
                    // the fetch.
                    boxdetail = db.getBoxDetail(sp.getUserId(mContext), sp.getMovingId(mContext), frag, 1, 1);
                    Log.d("primarylist..","primarylist.."+boxdetail.size());

                    mAdapter = new MyAdapter(BoxLabelDetail2.this, boxdetail);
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
}
