/*
 * Builds the Pre-Move Services screen from the moves stored locally for the signed-in user and
 * lets a tap make one of them the current move. On creation it computes the signed day difference
 * between today and the saved moving date to decide whether the add controls show. It also raises
 * a non-cancelable "Not available in your area" alert whose OK button pops the fragment. A list
 * tap copies the chosen move's id, destination city, state, reformatted date and day difference
 * into SharedPreference, then launches MainScreen and finishes the host activity. The userlist
 * field is shared: whichever of the database reload in showMovingDialog or the server fetch in
 * MovingInformationTask last filled it must be the list behind the adapter, because the click
 * handler indexes it by position.
 */
package zallevex.com.mymovinglist.fragments;

import zallevex.com.mymovinglist.MainScreen;
import zallevex.com.mymovinglist.R;
import zallevex.com.mymovinglist.adapter.MovingFromAdapter;
import zallevex.com.mymovinglist.bean.User;
import zallevex.com.mymovinglist.db.DatabaseHandler;
import zallevex.com.mymovinglist.utils.Common;
import zallevex.com.mymovinglist.utils.FormClass1;
import zallevex.com.mymovinglist.utils.JSONParser;
import zallevex.com.mymovinglist.utils.SharedPreference;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class MovingFragment extends Fragment {

    ImageView img_back, addnote;
    /**
     * userid is read from SharedPreference at creation and keys the getMoveLocation lookups.
     */
    String userid = "",folderName;
    Context mContext;
    SharedPreference sp;
    AlertDialog.Builder alertDialogBuilder;
    DatabaseHandler db;
    TextView centertxt;
    TextView txtAddTask;
    /**
     * currentdate is today's date as dd/MM/yyyy text; movingdate is the saved moving date, left
     * null when none is stored.
     */
    String currentdate = null,movingdate;
    MovingFromAdapter adapter;
    ListView listView;
    ArrayList<User> userlist = null;
    /**
     * leftday holds the signed day difference that drives the add controls; the click handler
     * declares its own local moveid rather than using this field.
     */
    int leftday,moveid;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.linkscoupon, null);
        mContext = getActivity();
        db = new DatabaseHandler(mContext);
        sp = new SharedPreference();
        userid = sp.getUserId(mContext);
        moveid = sp.getMovingId(mContext);
        Log.d("movingdate","movingdate1"+sp.getMovingDate(mContext));
        try {
            // currentdate is kept as text and turned back into a Date through
            // Common.StringDateToDate below, so both dates go through the same parser.
            currentdate = new SimpleDateFormat("dd/MM/yyyy").format(new Date());
            Log.d("currentdate","currentdate"+currentdate);
            if(sp.getMovingDate(mContext) != null){
                movingdate = sp.getMovingDate(mContext);

            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // If the conversion or the difference throws, the exception is printed and leftday
            // keeps its default 0, which hides the add controls below.
            leftday = Common.getSignedDiffInDays(Common.StringDateToDate(currentdate), Common.StringDateToDate(movingdate));
            Log.d("leftday","leftday"+leftday);

        }catch (Exception e){
            e.printStackTrace();
        }



        // The alert is built and shown on every creation of the view; setCancelable(false) blocks
        // back and outside taps, so OK is the only way out and it also pops this fragment.
        alertDialogBuilder = new AlertDialog.Builder(mContext);
        alertDialogBuilder.setTitle("Alert!");

        alertDialogBuilder.setMessage("Not available in your area")
                .setCancelable(false)
                .setPositiveButton("OK",
                        new DialogInterface.OnClickListener() {

                            public void onClick(DialogInterface dialog,
                                                int id) {

                                dialog.cancel();
                                getActivity().getSupportFragmentManager().popBackStackImmediate();


                            }
                        });


        // create alert dialog
        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();


        // Loads the user's saved moves from the local database; the loop that follows reads each
        // entry's dates and logs them without changing any state.
        userlist = db.getMoveLocation(userid);
        if(userlist.size() != 0){
            for(User users:userlist){
                Log.d("userlist","userlist1"+userlist.size());
                Log.d("userlist","userlist2"+users.getMovingdate());
                String servertime = users.getServerdatetime();
               String movingdate = users.getMovingdate();
            }

        }
        listView = (ListView) view.findViewById(R.id.listView);
        centertxt = (TextView) view.findViewById(R.id.centertxt);
        img_back = (ImageView) view.findViewById(R.id.img_back);
        addnote = (ImageView) view.findViewById(R.id.addnote);
        txtAddTask = (TextView) view.findViewById(R.id.txtAddTask);
        centertxt.setText("Pre-Move Services");
        addnote.setVisibility(View.VISIBLE);
        txtAddTask.setVisibility(View.VISIBLE);

        // The add controls show only when leftday is negative; zero or positive, including the 0
        // left by a failed calculation, hides them. Example: a difference of -3 shows them and 5
        // hides them.
        if(leftday < 0){
            addnote.setVisibility(View.VISIBLE);
            txtAddTask.setVisibility(View.VISIBLE);

        }else{
            addnote.setVisibility(View.GONE);
            txtAddTask.setVisibility(View.GONE);

        }

        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().getSupportFragmentManager().popBackStackImmediate();

            }
        });


        // The icon and the text label both open FormClass1 in the same way.
        addnote.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, FormClass1.class);
                startActivity(intent);



            }
        });

        txtAddTask.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, FormClass1.class);
                startActivity(intent);



            }
        });





        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {


                // An empty list ignores the tap; otherwise position indexes the userlist field,
                // which must be the list the current adapter was built from.
                if(userlist.size() != 0) {
                    int moveid = userlist.get(position).getMoveid();
                    Log.d("Movieeee","Movieeee"+moveid);
                    Log.d("Movieeee","Movieeee"+userlist.get(position).getMovingdate());
                    String movingdate = userlist.get(position).getMovingdate();
                    sp.putMovingId(mContext,moveid);
                    sp.putCity(mContext,userlist.get(position).getMoveto());
                    sp.putState(mContext,userlist.get(position).getState());
                    // folderName starts empty, so a move without a date stores an empty moving
                    // date.
                    folderName = "";
                    try {
                            Log.d("ggg","ggg"+movingdate);
                            if (!movingdate.equalsIgnoreCase("")) {
                                Log.d("ggg","ggg"+movingdate);
                                // The item's date is rewritten with the two pattern strings given
                                // here before it is compared with currentdate.
                                folderName = getConvertedDateTimeFormat("yyyy-mm-dd", "dd/mm/yyyy",movingdate);
                                try {
                                    // The signed day difference between today and the chosen move
                                    // is saved with putValue; a failure here only skips that save.
                                    int dd = Common.getSignedDiffInDays(Common.StringDateToDate(currentdate), Common.StringDateToDate(folderName));
                                    Log.d("hello","hello"+dd);
                                    sp.putValue(mContext,dd);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                            }

                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    Log.d("date","date"+folderName);

                    // Saved even when empty, replacing any earlier moving date.
                    sp.putMovingDate(mContext,folderName);
                    Log.d("state","state"+userlist.get(position).getMoveid());
                    // MainScreen is started and the host activity finished, so back does not
                    // return to this screen.
                    Intent intent = new Intent(mContext, MainScreen.class);
                    startActivity(intent);
                    getActivity().finish();

                }






            }

        });


        return view;

    }

    //Alert Dialog for moving information...
    private void showMovingDialog() {
        final Dialog dialog = new Dialog(mContext);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        // Clearing FLAG_DIM_BEHIND keeps the screen behind the popup from being darkened.
        wlp.flags &= ~WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        window.setAttributes(wlp);
        // The no-title feature has to be requested before setContentView, since Android rejects
        // feature requests once content is set.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.movefrompopup);
        ImageView leftButton = (ImageView) dialog.findViewById(R.id.left);
        ImageView rightButton = (ImageView) dialog.findViewById(R.id.right);
        final EditText movingfrom = (EditText) dialog.findViewById(R.id.movingfrom);
        final EditText movingto = (EditText) dialog.findViewById(R.id.movingto);
        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String fromcity = movingfrom.getText().toString().trim();
                String tocity = movingto.getText().toString().trim();
                // Only when Common accepts both city names is the list reloaded from the database
                // and rebound with a fresh adapter; this handler does not store the typed names.
                if (Common.MovingLocationValidation(fromcity, tocity, mContext)) {
                        userlist = db.getMoveLocation(userid);
                        adapter = new MovingFromAdapter(mContext,R.layout.list_item,userlist);
                        listView.setAdapter(adapter);
                        adapter.notifyDataSetChanged();
                        dialog.dismiss();

                }


            }
        });
        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    //AsyncTask class for Moving information...
    private class MovingInformationTask extends AsyncTask<String, String, String> {
        /**
         * Shown in onPreExecute and dismissed in onPostExecute.
         */
        ProgressDialog mProgressDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                mProgressDialog = new ProgressDialog(getActivity(), R.style.MyTheme);
            } else {
                mProgressDialog = new ProgressDialog(getActivity());
            }
            mProgressDialog.setMessage("Loading...");
            mProgressDialog.show();
        }

        @Override
        protected String doInBackground(String... params) {
            String status = null;
            try {

                // The request body is
                // {"params":{"Method":"getuser_detail","UserID":params[0],"MovingDate":params[1]}}.
                JSONObject jobj = new JSONObject();
                jobj.put("Method", "getuser_detail");
                jobj.put("UserID", params[0]);
                jobj.put("MovingDate", params[1]);

                JSONObject job1 = new JSONObject();
                job1.put("params", jobj);
                Log.e(getActivity().getPackageName(), "params=" + job1.toString());

                // getMovingInformation is given the database handler, and the list it returns
                // replaces the userlist field from the background thread; on a JSONException
                // userlist keeps its earlier value.
                userlist = JSONParser.getMovingInformation(Common.BASE_URL, job1, mContext, db);
                Log.d("json", "json" + userlist.size());


            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The status string reports only whether any moves came back: "1" for a non-empty
            // list, "0" otherwise.
            if (userlist.size() != 0) {
                status = "1";
            } else {
                status = "0";
            }
            return status;
        }

        @Override
        protected void onPostExecute(String result) {
            mProgressDialog.dismiss();
            // The adapter is rebuilt only on "1", so an empty response leaves the current list on
            // screen.
            if (result.equalsIgnoreCase("1")) {
                mProgressDialog.dismiss();
                adapter = new MovingFromAdapter(mContext, R.layout.list_item, userlist);
                listView.setAdapter(adapter);
            }
        }


    }


    /**
     * Parses pDate with the stringDateTime pattern and renders the parsed Date with
     * formatDateTime; a ParseException is printed and d stays null.
     */
    public static String getConvertedDateTimeFormat(String stringDateTime, String formatDateTime, String pDate) {
        SimpleDateFormat sdf = new SimpleDateFormat(
                stringDateTime);
        Date d = null;
        try {
            d = sdf.parse(pDate);

        } catch (ParseException e) {
            e.printStackTrace();
        }
        sdf = new SimpleDateFormat(formatDateTime);
        return sdf.format(d);

    }


    /**
     * True only when all three dates are non-null and mDate lies strictly between start and end; a
     * date equal to either bound gives false.
     */
    public static boolean between(Date mDate, Date start, Date end) {
        return mDate != null && start != null && end != null && mDate.after(start)
                && mDate.before(end);
    }



}
