/*
 * Shows the before-move notes of the user and move whose ids are stored in SharedPreference, and
 * lets the user add, edit and delete them. On creation the list is read from the local
 * DatabaseHandler. When the device is online, getBeforeNoteAsyncTask fetches the notes from the
 * server and shows them instead; offline, the local copy is shown at once. The popup from addPopUp
 * sends new or edited text through beforeNoteAsyncTask, which on a "1" reply writes the change to
 * the local database and rebuilds the adapter from it. Deleting removes the note locally and from
 * the adapter at once, then asks the server through deleteBeforeNoteAsyncTask.
 */
package zallevex.com.mymovinglist;

import zallevex.com.mymovinglist.bean.Moving;
import zallevex.com.mymovinglist.bean.User;
import zallevex.com.mymovinglist.db.DatabaseHandler;
import zallevex.com.mymovinglist.utils.Common;
import zallevex.com.mymovinglist.utils.JSONParser;
import zallevex.com.mymovinglist.utils.SharedPreference;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fragment whose fields are shared by the adapter, the popup and the three background tasks, so
 * every step works on the same list, database handle and ids.
 */
public class BeforeMoveList extends Fragment {
    Context mContext;
    ListView listView1;
    ImageView add,delete,img_back;
    TextView centertxt;
    PopupWindow mpopup;
    /**
     * currentdate is the local-time text shown in the popup; utcdate is the UTC timestamp sent to
     * the server and stored locally. Both are refreshed each time the popup opens, so a note
     * carries the time the popup was opened, not the time Add was tapped.
     */
    String currentdate,utcdate;
    /**
     * Backing list of the adapter currently on listView1; it is replaced rather than edited
     * whenever a task reloads notes.
     */
    ArrayList<Moving> list;
    SharedPreference sp=null;
    DatabaseHandler db;
    LinearLayout bottonlin;
    String userid="";
    /**
     * Zero until onCreateView reads the stored moving id; userid likewise starts empty.
     */
    int moveid=0;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The adapter casts its context to Activity to get an inflater, so getActivity() must be
        // non-null here and in every task that builds a NoteAdapter.
        View v=inflater.inflate(R.layout.reminderlist,null);
        mContext=getActivity();
        db=new DatabaseHandler(mContext);
        sp=new SharedPreference();
        add=(ImageView)v.findViewById(R.id.addnote);
        listView1=(ListView)v.findViewById(R.id.list);
        bottonlin=(LinearLayout)v.findViewById(R.id.bottonlin);
        // The bottom bar of the shared reminderlist layout is not used on this screen.
        bottonlin.setVisibility(View.GONE);
        // A negative stored value disables adding: the click listener is removed here and the
        // button is dimmed below.
        if(sp.getValue(mContext)<0)
        {
            add.setClickable(false);
            add.setOnClickListener(null);
        }

        userid= sp.getUserId(mContext);
        moveid= sp.getMovingId(mContext);
        // Display format is month name, day, year and a 12-hour time with AM/PM marker, in the
        // device zone.
        SimpleDateFormat df = new SimpleDateFormat("MMMM dd yyyy  hh:mm aa");
        currentdate = df.format(new Date());
        // Server and database timestamps use a 24-hour UTC format, the same pattern getDate parses
        // back.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        formatter.setTimeZone(TimeZone.getTimeZone("UTC"));
        utcdate = formatter.format(new Date());
        img_back=(ImageView)v.findViewById(R.id.img_back);
        centertxt=(TextView)v.findViewById(R.id.centertxt);
        img_back.setVisibility(View.VISIBLE);
        centertxt.setText("Before Move Notes");

        if(sp.getValue(mContext)<0) {

            add.setAlpha(0.5f);
            Common.enableDisableView(add,false);
        }
        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Pops this fragment off the activity's back stack without waiting for a later
                // frame.
                getActivity().getSupportFragmentManager().popBackStackImmediate();
            }
        });
        delete=(ImageView)v.findViewById(R.id.delete);
        // The local copy is read first so it is ready for the offline branch below.
        list= db.getBeforeMoveNote(userid, moveid);
        Log.d("listing size...", "listing size......." + list.size());
        // Online, the server fetch decides what is shown; the local list only reaches the screen
        // when there is no connection.
        if(Common.checkMobileInternetConn(mContext)) {
            new getBeforeNoteAsyncTask().execute();
        }else{
            Common.checknetworkconnection(mContext);
            // Type 3 makes the adapter render dates and sync deletions with the server.
            listView1.setAdapter(new NoteAdapter(getActivity(), R.layout.noteitems, list, 3, 0));
        }
        add.setVisibility(View.VISIBLE);
        add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty title tells addPopUp to create a new note rather than edit one; the id
                // is ignored in that case.
                addPopUp("",0);

            }
        });
        return v;
    }
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);


    }

    /**
     * Binds Moving notes to rows with a title, a date and edit and delete buttons. Row views are
     * recycled, so each listener is attached once per view and reads the row's current position
     * from the view tag.
     */
    public class NoteAdapter extends ArrayAdapter<Moving> {

        Context context;
        int layoutResourceId;
        ArrayList<Moving> data = null;
        String date = "", time = "";
        Date date1;
        /**
         * type selects behaviour: only 3 formats dates and calls the server on delete.
         */
        int type, id;
        String date_parse, userid;
        AlertDialog.Builder alertDialogBuilder;
        PopupWindow mpopup;
        String text, currentdate;
        int moveid;

        public NoteAdapter(Context context, int layoutResourceId,
                           ArrayList<Moving> data, int type, int id) {
            // The same list object is handed to ArrayAdapter and kept in data, so removing from
            // data changes what the adapter shows.
            super(context, layoutResourceId, data);
            this.layoutResourceId = layoutResourceId;
            this.context = context;
            this.data = data;
            this.type = type;
            this.id = id;
            userid = sp.getUserId(context);
            moveid = sp.getMovingId(context);

        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            View row = convertView;
            WeatherHolder holder = null;
            if (row == null) {
                // Requires context to be an Activity, otherwise the cast throws
                // ClassCastException.
                LayoutInflater inflater = ((Activity) context).getLayoutInflater();
                row = inflater.inflate(layoutResourceId, parent, false);
                holder = new WeatherHolder();
                holder.txtTitle = (TextView) row.findViewById(R.id.txtTitle);
                holder.datetime = (TextView) row.findViewById(R.id.datetime);
                holder.relback = (RelativeLayout) row.findViewById(R.id.relback);
                holder.delimg = (ImageView) row.findViewById(R.id.delimg);
                holder.editimg=(ImageView)row.findViewById(R.id.editimg);
                row.setTag(holder);
                holder.editimg.setVisibility(View.VISIBLE);
                holder.editimg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        int position = (Integer) view.getTag(); // the row's current note, set below on every bind
                        if (data.size() != 0) {
                            int noteid = data.get(position).getNoteid();
                            Log.d("noteid", "noteid" + noteid);
                            // The id is kept in preferences as well; the add path later sends and
                            // stores whatever note id was saved here last.
                            sp.putNoteid(mContext, String.valueOf(noteid));
                            // A non-empty title puts the popup into edit mode for this note id.
                            addPopUp(data.get(position).getTitle(),data.get(position).getNoteid());

                        }
                    }
                });

                holder.delimg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        // Final so the dialog's Yes handler, which runs later, still sees the
                        // position captured at tap time.
                        final int position = (Integer) arg0.getTag();
                        // Styled dialog only on Lollipop and above; older versions get the default
                        // look.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                            alertDialogBuilder = new AlertDialog.Builder(context, R.style.MyAlertDialogStyle);
                        else
                            alertDialogBuilder = new AlertDialog.Builder(context);
                        alertDialogBuilder.setTitle("Alert !");
                        alertDialogBuilder
                                .setMessage("Are you sure to delete it?")
                                .setCancelable(false)
                                .setPositiveButton("Yes",
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {

                                                if (type == 3) {
                                                    // Removes the local row before the server answers;
                                                    // deleteBeforeNoteAsyncTask deletes it locally again
                                                    // only on a "1" reply.
                                                    db.deleteBeforeNote(data.get(position).getNoteid(), userid, moveid);
                                                    new deleteBeforeNoteAsyncTask().execute(String.valueOf(data.get(position).getNoteid()), String.valueOf(position));
                                                }
                                                // Removal is by position in data, for example
                                                // tapping the third row removes index 2 and shifts
                                                // later notes up one place.
                                                data.remove(position);
                                                notifyDataSetChanged();
                                                notifyDataSetInvalidated();

                                            }
                                        })
                                .setNegativeButton("No",
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {
                                                dialog.cancel();
                                            }
                                        });
                        AlertDialog alertDialog = alertDialogBuilder.create();
                        alertDialog.show();
                    }
                });

            } else {
                holder = (WeatherHolder) row.getTag();
            }
            // Tags are reset on every bind, new or recycled, so a reused row view never points at
            // the note it showed before.
            holder.editimg.setTag(position);
            holder.delimg.setTag(position);
            Moving folder = data.get(position);
            holder.txtTitle.setText(folder.getTitle());
            // Only type 3 fills the date; for other types the datetime text keeps whatever a
            // recycled row last showed.
            if (type == 3) {
                SimpleDateFormat format = new SimpleDateFormat("MMMM dd yyyy  hh:mm aa");

                try {
                    SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    formatter.setTimeZone(TimeZone.getTimeZone("UTC"));
                    date1 = formatter.parse(folder.getDate());

                    formatter = new SimpleDateFormat("MMMM dd,yyyy hh:mm aa");
                    formatter.setTimeZone(TimeZone.getDefault());
                    date_parse = formatter.format(date1);
                    System.out.println("Converted date is : " + date_parse);
                } catch (Exception e) {
                    System.out.println(e.getMessage());
                }
                // getDate turns the stored UTC timestamp into local time for the row text.
                String datesds = getDate(folder.getDate());
                holder.datetime.setText(datesds);
            }


            return row;

        }

        /**
         * Caches a row's child views in the row tag so findViewById runs only when a row view is
         * first inflated.
         */
        class WeatherHolder {
            TextView txtTitle, datetime;
            ImageView imgIcon, delimg,editimg;
            RelativeLayout relback;
        }

    }

    private void addPopUp(final String title, final int id) {
        View view=getActivity().getLayoutInflater().inflate(R.layout.movenotepopup,null);
        // Full-screen focusable popup, so the EditText can take the soft keyboard.
        mpopup=new PopupWindow(view,ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT,true);
        mpopup.setAnimationStyle(android.R.style.Animation_Dialog);
        mpopup.showAtLocation(view, Gravity.NO_GRAVITY,0,0);
        mpopup.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        mpopup.setFocusable(true);
        mpopup.setOutsideTouchable(true);
        ImageView add=(ImageView)view.findViewById(R.id.add);
        final EditText writetxt=(EditText)view.findViewById(R.id.writetext);
        final TextView datetime=(TextView)view.findViewById(R.id.datetime);
        // Timestamps are taken when the popup opens and reused by the Add handler below.
        SimpleDateFormat df = new SimpleDateFormat("MMMM dd yyyy  hh:mm aa");
        currentdate = df.format(new Date());
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        formatter.setTimeZone(TimeZone.getTimeZone("UTC"));
        utcdate = formatter.format(new Date());
        datetime.setText(currentdate);
        // Edit mode pre-fills the existing note text.
        if(!title.equalsIgnoreCase("")){
            writetxt.setText(title);
        }

        ImageView delete=(ImageView)view.findViewById(R.id.delete);
        add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text=writetxt.getText().toString().trim();
                // The branch is chosen by the title passed in, not by the id: an empty title means
                // add, anything else means edit.
                if(title.equalsIgnoreCase("")){
                    if (!text.equalsIgnoreCase(null) && !text.equalsIgnoreCase("")) {
                        if (Common.checkMobileInternetConn(mContext)) {
                            // Argument order is fixed: user id, move id, note id, text, UTC date,
                            // type, action; beforeNoteAsyncTask reads them by these indexes.
                            new beforeNoteAsyncTask().execute(new String[]{sp.getUserId(mContext),String.valueOf(sp.getMovingId(mContext)),
                                            sp.getNoteid(mContext), text, utcdate,"before","add"}
                            );
                        }else{
                            Common.checknetworkconnection(mContext);
                        }
                    }
                }else{
                    String text1=writetxt.getText().toString().trim();
                    if (!text.equalsIgnoreCase(null) && !text.equalsIgnoreCase("")) {
                        if (Common.checkMobileInternetConn(mContext)) {
                            // Edit sends the id of the tapped note instead of the one held in
                            // preferences.
                            new beforeNoteAsyncTask().execute(new String[]{sp.getUserId(mContext),String.valueOf(sp.getMovingId(mContext)),
                                            String.valueOf(id), text, utcdate,"before","edit"}
                            );
                        }else{
                            Common.checknetworkconnection(mContext);
                        }
                    }
                }

                // Runs on every tap, so blank text or a missing connection closes the popup
                // without saving.
                mpopup.dismiss();
            }
        });
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mpopup.dismiss();
            }
        });
    }

    /**
     * Fetches this move's before-notes from the server; the task arguments are not read, since all
     * ids come from preferences.
     */
    private class getBeforeNoteAsyncTask extends AsyncTask<String, String, String> {
        ProgressDialog mProgressDialog;
        ArrayList<User> userlist;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                mProgressDialog = new ProgressDialog(mContext,R.style.MyTheme);
            else
                mProgressDialog = new ProgressDialog(mContext);

            mProgressDialog.setMessage("Loading...");
            mProgressDialog.show();

        }

        @Override
        protected String doInBackground(String... arg0) {
            String json = null;
            try {
                JSONObject data = new JSONObject();
                data.put("Method", "move_notesDetail");
                data.put("UserId", sp.getUserId(mContext));
                data.put("MoveId", sp.getMovingId(mContext));
                data.put("Type", "before");

                JSONObject paramObject = new JSONObject();
                paramObject.put("params", data);
                Log.e(mContext.getPackageName(), "params=" + paramObject.toString());
                // The parser is given the database handle and preferences along with the request.
                userlist = JSONParser.getBeforeMoveNote(Common.BASE_URL, paramObject, mContext,db,sp);
                Log.d("json", "json" + json);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // "1" means at least one user entry came back; onPostExecute then reads the first
            // entry's moving list.
            if (userlist.size() != 0)
                return "1";
            return "0";
        }

        @Override
        protected void onPostExecute(String result) {
            try {
                if (mProgressDialog != null
                        && mProgressDialog.isShowing()) {
                    mProgressDialog.dismiss();
                }
            } catch (IllegalArgumentException ie) {
                ie.printStackTrace();

            } catch (Exception e) {

            } finally {
                // Cleared in finally so a dismiss failure, for example after the window has gone,
                // never leaves a stale dialog reference.
                mProgressDialog = null;
            }
            if (result.equalsIgnoreCase("1")) {
                list= userlist.get(0).getMovinglist();
                Log.d("beforelist","beforelist"+list.size());
                // Only a non-empty server list replaces the adapter; otherwise listView1 keeps
                // whatever adapter it already had.
                if(list.size()!=0)
                {
                    try {
                        NoteAdapter weather = new NoteAdapter(mContext,
                                R.layout.noteitems, list, 3,0);
                        listView1.setAdapter(weather);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }}
        }

    }

    /**
     * Sends an add or edit request, both with the add_move_notes method and told apart by Action,
     * then mirrors a successful change into the local database.
     */
    private class beforeNoteAsyncTask extends AsyncTask<String, String, String> {
        ProgressDialog mProgressDialog;
        String noteid,note,notedate,action;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // This task uses the unstyled static show helper, unlike the other two tasks.
            mProgressDialog = ProgressDialog.show(mContext, "", "Loading...");

        }

        @Override
        protected String doInBackground(String... arg0) {
            String json = null;
            try {
                JSONObject data = new JSONObject();
                data.put("Method", "add_move_notes");
                data.put("UserId", arg0[0]);
                data.put("MoveId", arg0[1]);
                data.put("NoteId", arg0[2]);
                data.put("Note", arg0[3]);
                data.put("NoteDate", arg0[4]);
                data.put("Type", arg0[5]);
                data.put("Action", arg0[6]);
                // Request values are copied into fields so onPostExecute, on the UI thread, can
                // apply the same change locally.
                noteid=arg0[2];
                note=arg0[3];
                notedate=arg0[4];
                action=arg0[6];
                JSONObject paramObject = new JSONObject();
                paramObject.put("params", data);
                Log.e(mContext.getPackageName(), "params=" + paramObject.toString());
                json = JSONParser.getMovingDetailTask(Common.BASE_URL, paramObject, mContext,sp);
                Log.d("json", "json" + json);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The parser's reply is passed through as a status string; onPostExecute treats "1" as
            // success.
            return json;
        }

        @Override
        protected void onPostExecute(String result) {
            mProgressDialog.dismiss();
            if(result.equalsIgnoreCase("1"))
            {
                if(action.equalsIgnoreCase("add")) {
                    // New notes are stored under the note id currently held in preferences,
                    // together with the UTC time set when the popup opened.
                    db.insertBeforeMoveNote(mContext, userid, note, utcdate, moveid, Integer.parseInt(sp.getNoteid(mContext)), notedate);
                }else if(action.equalsIgnoreCase("edit")){
                    db.updateBeforeNote(userid, note,Integer.parseInt(noteid), moveid);
                }
                // The screen is rebuilt from the local database, so after a save it shows the
                // local copy rather than a fresh server list.
                list= db.getBeforeMoveNote(userid, moveid);
                NoteAdapter weather = new NoteAdapter(mContext,
                        R.layout.noteitems, list, 3,0);
                listView1.setAdapter(weather);
            }

        }

    }

    /**
     * Asks the server to delete one note by id; only the first task argument is read.
     */
    private class deleteBeforeNoteAsyncTask extends AsyncTask<String, String, String> {
        ProgressDialog mProgressDialog;
        String noteid;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                mProgressDialog = new ProgressDialog(mContext,R.style.MyTheme);
            else
                mProgressDialog = new ProgressDialog(mContext);
            mProgressDialog.setMessage("Loading...");
            mProgressDialog.show();

        }

        @Override
        protected String doInBackground(String... arg0) {
            String json = null;
            try {
                JSONObject data = new JSONObject();
                data.put("Method", "delete_move_notes");
                data.put("NoteId", arg0[0]);
                noteid=arg0[0];



                JSONObject paramObject = new JSONObject();
                paramObject.put("params", data);
                Log.e(mContext.getPackageName(), "params=" + paramObject.toString());
                // Only NoteId is sent; user and move ids are used solely for the local delete on
                // success.
                json = JSONParser.deleteAfterMoveNoteTask(Common.BASE_URL, paramObject, mContext);
                Log.d("json", "json" + json);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return json;
        }

        @Override
        protected void onPostExecute(String result) {
            try {
                if (mProgressDialog != null
                        && mProgressDialog.isShowing()) {
                    mProgressDialog.dismiss();
                }
            } catch (IllegalArgumentException ie) {
                ie.printStackTrace();

            } catch (Exception e) {

            } finally {
                mProgressDialog = null;
            }
            // The local row was already removed when Yes was tapped; this repeats the delete by id
            // after the server confirms.
            if(result.equalsIgnoreCase("1"))
            {
                db.deleteBeforeNote(Integer.parseInt(noteid),userid,moveid);
            }

        }

    }

    // Converts a UTC "yyyy-MM-dd HH:mm:ss" timestamp to local display time
    private String getDate(String data){
        // Returned as-is when parsing fails, so rows with a bad date show this placeholder instead
        // of throwing.
        String datetime="00-00-0000 00:00";
        try {
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            formatter.setTimeZone(TimeZone.getTimeZone("UTC"));
            // Parsing in UTC makes the stored value an absolute instant; for example a stored
            // 18:30:00 shows as 06:30 PM on a UTC device and 12:00 AM the next day in a zone five
            // and a half hours ahead.
            Date date1 = formatter.parse(data);

            // Output is month/day/year, two spaces, then a 12-hour time with AM/PM marker in the
            // device's default zone.
            formatter = new SimpleDateFormat("MM/dd/yyyy  hh:mm aa");
            formatter.setTimeZone(TimeZone.getDefault());
            String date_parse = formatter.format(date1);
            datetime=date_parse;
        }
        catch (Exception e){

        }
        return datetime;
    }

}
