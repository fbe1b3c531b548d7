/*
 * Shows the signed-in user's after-move notes and lets the user add or edit one. The list is first
 * read from the local database. When online, a server fetch replaces it; when offline, the local
 * copy is shown along with a network toast. Adding or editing goes through a full-screen popup
 * that sends the note to the server. Only a success answer writes the change into the local
 * database, and the list is then re-read from there. The user and move ids are read from
 * preferences once per view creation and are sent with every request.
 */
package zallevex.com.mymovinglist;

import zallevex.com.mymovinglist.adapter.NoteAdapter;
import zallevex.com.mymovinglist.bean.Moving;
import zallevex.com.mymovinglist.bean.User;
import zallevex.com.mymovinglist.db.DatabaseHandler;
import zallevex.com.mymovinglist.utils.Common;
import zallevex.com.mymovinglist.utils.JSONParser;
import zallevex.com.mymovinglist.utils.SharedPreference;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

public class AfterMoveList extends Fragment {
    Context mContext;
    ListView listView1;
    ImageView add, img_back;
    TextView centertxt;
    PopupWindow mpopup;
    String utcdate;
    /**
     * Backing list for the adapter. It is replaced wholesale by the server result or by a database
     * re-read, and is never edited in place.
     */
    ArrayList<Moving> list;
    SharedPreference sp = null;
    DatabaseHandler db;
    /**
     * Both ids are copied from SharedPreference in onCreateView and are sent with every fetch and
     * save; moveid stays 0 until then.
     */
    String userid = "";
    int moveid = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.reminderlist, null);
        mContext = getActivity();
        db = new DatabaseHandler(mContext);
        sp = new SharedPreference();
        add = (ImageView) v.findViewById(R.id.addnote);
        listView1 = (ListView) v.findViewById(R.id.list);
        ((LinearLayout) v.findViewById(R.id.bottonlin)).setVisibility(View.GONE);
        userid = sp.getUserId(mContext);
        moveid = sp.getMovingId(mContext);
        // Taken once, when the view is built. Every note saved from this fragment, even much
        // later, is sent and stored with this same UTC timestamp in "yyyy-MM-dd HH:mm:ss" form.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        formatter.setTimeZone(TimeZone.getTimeZone("UTC"));
        utcdate = formatter.format(new Date());
        img_back = (ImageView) v.findViewById(R.id.img_back);
        centertxt = (TextView) v.findViewById(R.id.centertxt);
        img_back.setVisibility(View.VISIBLE);
        centertxt.setText("After Move Notes");
        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().getSupportFragmentManager().popBackStackImmediate();
            }
        });
        // The local copy is loaded first. When online, the adapter is set only once the server
        // answers, and only if the answer holds at least one entry, so no rows show until then.
        list = db.getAfterMoveNote(userid, moveid);
        if (Common.checkMobileInternetConn(mContext)) {
            new getAfterNoteAsyncTask().execute();
        } else {
            Common.checknetworkconnection(mContext);
            // The offline path shows the cached notes straight away.
            listView1.setAdapter(new NoteAdapter(getActivity(), R.layout.noteitems, list, 2, 0));
        }
        add.setVisibility(View.VISIBLE);
        add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty title tells addPopUp that this is a new note.
                addPopUp("", 0);
            }
        });
        listView1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Moving note = (Moving) parent.getItemAtPosition(position);
                // Passing the existing title and id switches the popup into edit mode for that
                // note.
                addPopUp(note.getTitle(), note.getNoteid());
            }
        });
        return v;
    }

    /**
     * Builds the note editor. A title of "" means add; any other title means edit of note id. The
     * popup is focusable and needs the input method, so its EditText can bring up the keyboard.
     */
    private void addPopUp(final String title, final int id) {
        View view = getActivity().getLayoutInflater().inflate(R.layout.movenotepopup, null);
        mpopup = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        mpopup.setAnimationStyle(android.R.style.Animation_Dialog);
        mpopup.showAtLocation(view, Gravity.NO_GRAVITY, 0, 0);
        mpopup.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        mpopup.setFocusable(true);
        mpopup.setOutsideTouchable(true);
        final EditText writetxt = (EditText) view.findViewById(R.id.writetext);
        ((TextView) view.findViewById(R.id.datetime)).setText(new SimpleDateFormat("MMMM dd yyyy  hh:mm aa").format(new Date()));
        // Prefills the existing text for an edit, or leaves it empty for a new note. The date
        // label set just before uses device-local time for display only; the server receives
        // utcdate.
        writetxt.setText(title);
        view.findViewById(R.id.add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = writetxt.getText().toString().trim();
                // Blank or whitespace-only text sends nothing, but the popup is still dismissed
                // below.
                if (!text.equalsIgnoreCase("")) {
                    if (Common.checkMobileInternetConn(mContext)) {
                        // The argument order must match the arg0 indexes in afterNoteAsyncTask:
                        // user, move, note id, text, date, type "after", action. A new note uses
                        // the note id kept in preferences, and an edit uses the tapped note's id.
                        // For example, editing note 7 sends "7" with action "edit".
                        new afterNoteAsyncTask().execute(userid, String.valueOf(moveid), title.equals("") ? sp.getNoteid(mContext) : String.valueOf(id),
                                text, utcdate, "after", title.equals("") ? "add" : "edit");
                    } else {
                        Common.checknetworkconnection(mContext);
                    }
                }
                mpopup.dismiss();
            }
        });
        // The delete button only closes the popup; it makes no request and no database change.
        view.findViewById(R.id.delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mpopup.dismiss();
            }
        });
    }

    /**
     * Fetches the full after-move note set for this user and move from the server.
     */
    private class getAfterNoteAsyncTask extends AsyncTask<String, String, String> {
        ProgressDialog mProgressDialog;
        ArrayList<User> userlist;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            mProgressDialog = new ProgressDialog(mContext, R.style.MyTheme);
            mProgressDialog.setMessage("Loading...");
            mProgressDialog.show();
        }

        @Override
        protected String doInBackground(String... arg0) {
            try {
                JSONObject data = new JSONObject();
                data.put("Method", "move_notesDetail");
                data.put("UserId", userid);
                data.put("MoveId", moveid);
                data.put("Type", "after");
                JSONObject paramObject = new JSONObject();
                paramObject.put("params", data);
                Log.e(mContext.getPackageName(), "params=" + paramObject.toString());
                // JSONParser also receives the database and preferences; the notes shown later
                // come from the first element of the returned list.
                userlist = JSONParser.getAfterMoveNoteTask(Common.BASE_URL, paramObject, mContext, db, sp);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Returns "1" when the parser returned any element and "0" for an empty list.
            return userlist.size() != 0 ? "1" : "0";
        }

        @Override
        protected void onPostExecute(String result) {
            mProgressDialog.dismiss();
            if (result.equalsIgnoreCase("1")) {
                // Only the first element's moving list is shown.
                list = userlist.get(0).getMovinglist();
                listView1.setAdapter(new NoteAdapter(mContext, R.layout.noteitems, list, 2, 0));
            }
        }
    }

    /**
     * Sends one add or edit and mirrors it into the local database when the server accepts it.
     */
    private class afterNoteAsyncTask extends AsyncTask<String, String, String> {
        ProgressDialog mProgressDialog;
        String noteid, note, notedate, action;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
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
                // These values are kept in fields so that onPostExecute, on the UI thread, can
                // write the same values to the database.
                noteid = arg0[2];
                note = arg0[3];
                notedate = arg0[4];
                action = arg0[6];
                JSONObject paramObject = new JSONObject();
                paramObject.put("params", data);
                json = JSONParser.getMovingDetailTask(Common.BASE_URL, paramObject, mContext, sp);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return json;
        }

        @Override
        protected void onPostExecute(String result) {
            mProgressDialog.dismiss();
            // Only the answer "1" (in any case) changes the database. Any other answer leaves the
            // list as it was, with no message.
            if (result.equalsIgnoreCase("1")) {
                if (action.equals("add")) {
                    // An add stores the note under the note id currently held in preferences.
                    // utcdate and notedate carry the same value here.
                    db.insertAfterMoveNote(mContext, userid, note, utcdate, moveid, sp.getNoteid(mContext), notedate);
                } else {
                    // An edit parses the id that was sent, so that id must be numeric.
                    db.updateAfterNote(userid, note, Integer.parseInt(noteid), moveid);
                }
                // The list is re-read from the database so it shows exactly what was stored.
                list = db.getAfterMoveNote(userid, moveid);
                listView1.setAdapter(new NoteAdapter(mContext, R.layout.noteitems, list, 2, 0));
            }
        }
    }
}
