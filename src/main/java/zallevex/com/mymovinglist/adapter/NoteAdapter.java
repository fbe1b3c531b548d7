/*
 * Shows one of three kinds of Moving entries, chosen by the type passed to the constructor: 1 for
 * reminders, and 2 and 3 for notes deleted through deleteAferNote and deleteBeforeNote. getView
 * fills the title and date text and converts note timestamps to local time. For reminders it
 * highlights the one that matches Common.notificationid and shows the edit icon only when the
 * reminder lies in the future. The delete icon opens a confirmation dialog. Its Yes handler
 * deletes from the local database, starts a background server request for notes, then removes the
 * entry from the list and refreshes. User and moving ids come from SharedPreference once, at
 * construction.
 */
package zallevex.com.mymovinglist.adapter;

import zallevex.com.mymovinglist.R;
import zallevex.com.mymovinglist.bean.Moving;
import zallevex.com.mymovinglist.db.DatabaseHandler;
import zallevex.com.mymovinglist.utils.Common;
import zallevex.com.mymovinglist.utils.JSONParser;
import zallevex.com.mymovinglist.utils.SharedPreference;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.StringTokenizer;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

public class NoteAdapter extends ArrayAdapter<Moving>{
    Context context;
    ArrayList<Moving> data = null;
    int layoutResourceId;
    int id;
    Date date1;
    int type;
    String userid;
    int moveid;
    PopupWindow mpopup;
    String text;
    String date_parse;
    DatabaseHandler db;
    String date = "";
    String time = "";
    String currentdate;
    SharedPreference sp;
    AlertDialog.Builder alertDialogBuilder;
    /**
     * type picks the branch used for both display and deletion. With any value other than 1, 2 or
     * 3, rows show only titles and Yes just removes the entry from the list.
     */
    public NoteAdapter(Context context, int layoutResourceId,
                       ArrayList<Moving> data, int type, int id) {
        super(context, layoutResourceId, data);
        this.layoutResourceId = layoutResourceId;
        this.context = context;
        this.data = data;
        this.type = type;
        this.id = id;
        sp = new SharedPreference();
        // Read once, so this adapter keeps using these ids for deletions even if the saved values
        // change while it is alive.
        userid = sp.getUserId(context);
        moveid = sp.getMovingId(context);
        db = new DatabaseHandler(context);

    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View row = convertView;
        WeatherHolder holder = null;
        if (row == null) {
            // Requires the adapter's context to be an Activity; any other Context fails this cast.
            LayoutInflater inflater = ((Activity) context)
                    .getLayoutInflater();
            row = inflater.inflate(layoutResourceId, parent, false);
            holder = new WeatherHolder();
            holder.txtTitle = (TextView) row.findViewById(R.id.txtTitle);
            holder.datetime = (TextView) row.findViewById(R.id.datetime);
            holder.relback = (RelativeLayout) row.findViewById(R.id.relback);
            holder.delimg = (ImageView) row.findViewById(R.id.delimg);
            holder.editimg = (ImageView) row.findViewById(R.id.editimg);
            Log.d("Afetermovenote", "Afetermovenote" + position);
            Log.d("Afetermovenote", "Afetermovenote" + data.size());
            row.setTag(holder);
            // The click listener is set only when a row is inflated. Recycled rows keep it and
            // learn their position through the delimg tag set after this block.
            holder.delimg.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // The row may have been recycled, so read the current position from the tag
                    final int position = (Integer) v.getTag();

                    // From Lollipop on, the dialog uses the app's MyAlertDialogStyle theme; older
                    // versions get the default builder.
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
                                        public void onClick(DialogInterface dialog,
                                                            int id) {
                                            // The local row is deleted first, so the database no
                                            // longer holds the entry whatever the server request
                                            // later returns.
                                            if (type == 2) {
                                                Log.d("boolean", "boolean" + position);
                                                Log.d("boolean", "boolean" + data.size());
                                                Log.d("fghfgdf", "fghfgdf" + position);
                                                Log.d("fghfgdf", "fghfgdf" + data.size());
                                                db.deleteAferNote(data.get(position).getNoteid(), userid, moveid);
                                                Log.d("fghfgdf", "fghfgdf" + data.size());
                                                // The note id and position are turned into strings
                                                // here, before data.remove below, so the task sends
                                                // the id of the entry that was confirmed. execute
                                                // returns at once and the request runs in the
                                                // background.
                                                new deleteAfterNoteAsyncTask().execute(String.valueOf(data.get(position).getNoteid()), String.valueOf(position));
                                            } else if (type == 3) {
                                                Log.d("boolean", "boolean" + position);
                                                Log.d("boolean", "boolean" + data.size());
                                                db.deleteBeforeNote(data.get(position).getNoteid(), userid, moveid);
                                                new deleteBeforeNoteAsyncTask().execute(String.valueOf(data.get(position).getNoteid()), String.valueOf(position));
                                            } else if (type == 1) {
                                                // Reminders are removed only locally; no server
                                                // request is made, and the toast appears straight
                                                // away.
                                                db.deleteReminder(data.get(position).getId(), userid, moveid);
                                                Toast.makeText(context, "Self-reminder is deleted successfully.", Toast.LENGTH_SHORT).show();
                                            }
                                            // Runs for every type after the type-specific
                                            // deletion, so the row disappears even while a server
                                            // request is still pending.
                                            data.remove(position);
                                            notifyDataSetChanged();
                                            notifyDataSetInvalidated();
                                        }
                                    })
                            .setNegativeButton("No",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog,
                                                            int id) {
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
        // Set on each bind so the shared click listener deletes the entry this row currently
        // shows.
        holder.delimg.setTag(position);


        final Moving note = data.get(position);
        holder.txtTitle.setText(note.getTitle());
        try {
            if (type == 2) {
                // Splits the stored date on whitespace into date and time parts. If there is no
                // second token, the exception is caught and printed, and time keeps its earlier
                // value.
                StringTokenizer st = new StringTokenizer(note.getDate());
                Log.d("dateis", "dateis" + note.getDate());
                date = st.nextToken();
                time = st.nextToken();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        if (type == 1) {
            try {
                NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

                // getId is a string parsed as an int, and a non-numeric id throws
                // NumberFormatException, which is caught and printed. On a match with
                // Common.notificationid the row is highlighted, all of the app's notifications are
                // cancelled and the stored id is reset to 0. Because of that reset, the match,
                // cancellation and reset happen only once.
                if (Integer.parseInt(data.get(position).getId()) == Common.notificationid) {

                    holder.relback.setBackgroundColor(Color.parseColor("#fab913"));

                    notificationManager.cancelAll();
                    Common.notificationid = 0;
                }
            } catch (Exception e) {

                e.printStackTrace();
            }
        }
        // Notes store their timestamp as yyyy-MM-dd HH:mm:ss in UTC. It is parsed in UTC and
        // printed in the device's default time zone as month name, day, year and a 12-hour time
        // with AM/PM. For example, 18:45:00 UTC on a device at UTC+2 shows as 08:45 PM.
        if (type == 2) {
            SimpleDateFormat konvert = new SimpleDateFormat("MMMM dd yyyy  hh:mm aa");
            konvert.setTimeZone(TimeZone.getTimeZone("UTC"));
            try {
                SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                inputFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
                Date DATE = inputFormat.parse(note.getDate());
                SimpleDateFormat sdf1 = new SimpleDateFormat("MMMM dd,yyyy hh:mm aa");
                sdf1.setTimeZone(TimeZone.getDefault());
                date_parse = sdf1.format(DATE);
                System.out.println("Converted date is : " + date_parse);
            } catch (Exception e) {
                System.out.println(e.getMessage());
            }
            // date_parse is a field, so when parsing fails the text shown is whatever the last
            // successful parse left, or null before any.
            holder.datetime.setText(date_parse);
        } else if (type == 3) {
            SimpleDateFormat konvert = new SimpleDateFormat("MMMM dd yyyy  hh:mm aa");
            konvert.setTimeZone(TimeZone.getTimeZone("UTC"));
            try {
                SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                inputFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
                Date DATE = inputFormat.parse(note.getDate());
                SimpleDateFormat sdf1 = new SimpleDateFormat("MMMM dd,yyyy hh:mm aa");
                sdf1.setTimeZone(TimeZone.getDefault());
                date_parse = sdf1.format(DATE);
                System.out.println("Converted date is : " + date_parse);
            } catch (Exception e) {
                System.out.println(e.getMessage());
            }
            holder.datetime.setText(date_parse);
        } else if (type == 1) {
            // Reminder dates are shown exactly as stored, with no time-zone conversion.
            holder.datetime.setText(note.getDate());

            Calendar c = Calendar.getInstance();
            // Formatting the current time with a minute-precision pattern and parsing it back
            // drops seconds and milliseconds, so the comparison below works at minute resolution.
            SimpleDateFormat df = new SimpleDateFormat("MMMM dd,yyyy hh:mm aa");
            String formattedDate1 = df.format(c.getTime());
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat();
            simpleDateFormat.applyPattern("MMMM dd,yyyy hh:mm aa");
            try {
                date1 = simpleDateFormat.parse(formattedDate1);
            } catch (ParseException e) {
                e.printStackTrace();
            }

            // currentdate is a string in the same pattern as the reminder's date, so both sides of
            // the comparison go through the same Date(String) parsing.
            currentdate = simpleDateFormat.format(date1);
            Date c1 = new Date(note.getDate());
            Date c2 = new Date(currentdate);

            // Editing is offered only for reminders strictly after the current minute; a reminder
            // for the current minute, or one already past, hides the edit icon.
            if (c1.after(c2)) {

                holder.editimg.setVisibility(View.VISIBLE);

            } else {
                holder.editimg.setVisibility(View.GONE);
            }
        }

        return row;
    }


    /**
     * Caches the row's views so recycled rows skip findViewById.
     */
    static class WeatherHolder {
        TextView txtTitle;
        TextView datetime;
        ImageView imgIcon;
        ImageView editimg;
        ImageView delimg;
        RelativeLayout relback;
    }



    /**
     * Sends the server delete for a type 2 note. onPreExecute shows a "Deleting..." progress
     * dialog on the UI thread. doInBackground posts
     * {"params":{"Method":"delete_move_notes","NoteId":id}} to Common.BASE_URL. onPostExecute
     * shows a success toast only when the reply is "1", ignoring case. Any other reply, or null
     * after a JSONException, ends without a message.
     */
    private class deleteAfterNoteAsyncTask extends AsyncTask<String, String, String> {
        ProgressDialog mProgressDialog;
        int position;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            mProgressDialog = ProgressDialog.show(context, "", "Deleting...");
        }

        @Override
        protected String doInBackground(String... params) {
            JSONObject jsonObject = null;
            String json = null;
            try {

                jsonObject = new JSONObject();
                jsonObject.put("Method", "delete_move_notes");
                jsonObject.put("NoteId", params[0]);
                JSONObject jsonObject1 = new JSONObject();
                // The click handler has already removed the list entry, so this task never touches
                // data.
                position = Integer.parseInt(params[1]);

                jsonObject1.put("params", jsonObject);

                json = JSONParser.deleteAfterMoveNoteTask(Common.BASE_URL, jsonObject1, context);
                Log.d("json", "json" + json);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            return json;
        }

        @Override
        protected void onPostExecute(String json) {
            // Dismissed whatever the reply, so the dialog also closes after a failed request.
            mProgressDialog.dismiss();
            if ("1".equalsIgnoreCase(json)) {
                Toast.makeText(context, "Note is deleted successfully", Toast.LENGTH_SHORT).show();
            }
        }
    }


    /**
     * Same request and reply handling as deleteAfterNoteAsyncTask, used for type 3 notes; it also
     * logs the request body before sending.
     */
    private class deleteBeforeNoteAsyncTask extends AsyncTask<String, String, String> {
        ProgressDialog mProgressDialog;
        String noteid;
        int position;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            mProgressDialog = ProgressDialog.show(context, "", "Deleting...");
        }

        @Override
        protected String doInBackground(String... params) {
            JSONObject jsonObject = null;
            String json = null;
            try {

                jsonObject = new JSONObject();
                jsonObject.put("Method", "delete_move_notes");
                jsonObject.put("NoteId", params[0]);
                JSONObject jsonObject1 = new JSONObject();
                position = Integer.parseInt(params[1]);

                jsonObject1.put("params", jsonObject);
                Log.e(context.getPackageName(), "params=" + jsonObject1.toString());
                json = JSONParser.deleteAfterMoveNoteTask(Common.BASE_URL, jsonObject1, context);
                Log.d("json", "json" + json);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            return json;
        }

        @Override
        protected void onPostExecute(String json) {
            mProgressDialog.dismiss();
            // data.size() here already reflects the click handler's removal, which ran on the UI
            // thread before this callback.
            if ("1".equalsIgnoreCase(json)) {
                Toast.makeText(context, "Note is deleted successfully", Toast.LENGTH_SHORT).show();
                Log.d("fghfgdf", "fghfgdf" + position);
                Log.d("fghfgdf", "fghfgdf" + data.size());
            }
        }
    }
}
