/*
 * Checks stored reminders against a time window when a broadcast arrives and alerts on the ones
 * that fall inside it. onReceive applies a storage-permission gate and then calls callFunction,
 * which also needs Common.checkMobileInternetConn to pass. callFunction loads reminders from
 * DatabaseHandler and keeps each one whose time lies between the stored power time and the current
 * minute. For each one not yet run, it marks the reminder as run, posts a notification that opens
 * MainScreen and starts SendEmailReminderAsyncTask. The ctx field is set at the start of onReceive
 * and is read again by the tasks after onReceive has returned.
 */
package zallevex.com.mymovinglist.utils;

import zallevex.com.mymovinglist.MainScreen;
import zallevex.com.mymovinglist.R;
import zallevex.com.mymovinglist.bean.Moving;
import zallevex.com.mymovinglist.db.DatabaseHandler;
import zallevex.com.mymovinglist.permission.PermissionsChecker;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Random;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

public class StartMyServiceAtBootReceiver extends BroadcastReceiver {

    public static boolean wasScreenOn = true;

    PendingIntent sender;
    List<Moving> list;

    int nofify_id,alreadydone,moveid;
    String userid,dtime,notifyid,text,currentdate,cdate;
    Date date1,dt,remin,databasedate,powerdate;

    int id = 0;

    DatabaseHandler db;
    SharedPreference sp;
    /**
     * Shared with the AsyncTasks, which use it to read SharedPreference and show toasts.
     */
    Context ctx;

    private PermissionsChecker mPermissionsChecker;

    @Override
    public void onReceive(Context context, Intent intent) {

        Log.d("HelloDear1","HelloDear1");

        this.ctx = context;
        // Firstly check permission
        mPermissionsChecker = new PermissionsChecker(ctx);
        // From Marshmallow on, work goes ahead only when the external storage permission is held,
        // and a missing permission drops the broadcast silently; earlier versions grant
        // permissions at install.
        if (HardwareUtils.hasMarshMellow()) {
            if (mPermissionsChecker.lacksPermissions(PermissionsChecker.PERMISSION_EXTERNAL_STORAGE)) {
            } else {
                callFunction(intent, ctx);
            }
        } else {
            callFunction(intent, ctx);
        }
    }

    private void callFunction(Intent intent, Context context) {

        // When no connection is reported, no reminder is examined and only a toast is shown, so
        // reminders due now are not marked as run.
        if(Common.checkMobileInternetConn(context)){

            Calendar now = Calendar.getInstance();
            SimpleDateFormat formatter = new SimpleDateFormat("MM/dd/yyyy hh:mm aa");
            formatter.setTimeZone(TimeZone.getDefault());

            String currentDateStr = formatter.format(now.getTime());

            SimpleDateFormat format1 = new SimpleDateFormat();
            format1.applyPattern("MM/dd/yyyy hh:mm aa");

            // Formatting and then parsing with the minute-level pattern drops seconds and
            // milliseconds: at 10:37:45.500 the text reads 10:37 AM and date1 becomes
            // 10:37:00.000, which is the upper edge of the window.
            try {
                date1 = format1.parse(currentDateStr);
                currentdate = format1.format(date1);

            } catch (ParseException e) {
                e.printStackTrace();
            }

            db = new DatabaseHandler(context);
            sp = new SharedPreference();

            userid = intent.getStringExtra("userid");
            moveid = intent.getIntExtra("moveid",0);
            text = intent.getStringExtra("text");
            dtime = intent.getStringExtra("dtime");
            id = intent.getIntExtra("id",0);
            cdate = intent.getStringExtra("currentdate");

            // A stored user id limits the query to that user and the stored moving id; otherwise
            // every reminder is checked. The same test picks the update call further down.
            if(sp.getUserId(context) != null){
                list = db.getReminders(sp.getUserId(context),sp.getMovingId(context));
            }else{
                list = db.getAllReminders();
            }

            for (final Moving note : list) {

                final String date_title = note.getDate();

                // Reminder dates include seconds, unlike the minute-level pattern used for now and
                // the power time; a date that does not match is skipped through continue.
                SimpleDateFormat df = new SimpleDateFormat("MM/dd/yyyy hh:mm:ss aa");
                try {
                    remin = df.parse(date_title);
                } catch (ParseException e1) {
                    e1.printStackTrace();
                    continue;
                }

                try {
                    powerdate = formatter.parse(sp.getPowerTime(context));
                } catch (ParseException e1) {
                    e1.printStackTrace();
                }

                try {
                    // The window is inclusive: the reminder lies strictly between the edges or
                    // equals one of them. Example: with a power time of 09:00 and now 10:37,
                    // reminders at 09:00:00, 10:15:30 and 10:37:00 match, but 10:37:30 does not.
                    // Exceptions in this block, such as a non-numeric id, skip only that reminder.
                    if(between(remin,powerdate,date1) || date1.equals(remin) || powerdate.equals(remin)){



                        final String title = note.getTitle();
                        final String date = note.getDate();
                        final String id = note.getId();
                        alreadydone = note.getAlreadydone();
                        // The flag is set to 1 before the notification is posted, so a reminder
                        // that is still inside the window on later broadcasts is not announced
                        // twice.
                        if(alreadydone == 0){
                            if(sp.getUserId(context) != null){
                                db.updateReminderAlredyRunState (sp.getUserId(ctx),sp.getMovingId(ctx),Integer.parseInt(id),1);
                            }else{
                                db.updateReminderAlredyRunStateById(sp.getUserId(ctx),sp.getMovingId(ctx),Integer.parseInt(id),1);
                            }


                            NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

                            Notification note1 = new Notification(R.drawable.ic_launcher,"Notification!",System.currentTimeMillis());

                            Random r = new Random();
                            int i1 = r.nextInt(8999);

                            Intent ii = new Intent(context, MainScreen.class);
                            ii.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            ii.putExtra("reminder","reminder");
                            ii.putExtra("text",title);
                            ii.putExtra("id",Integer.parseInt(id));

                            // The request code is the reminder id, so there is one PendingIntent
                            // per reminder; FLAG_UPDATE_CURRENT refreshes its extras, and
                            // FLAG_ONE_SHOT allows it to be sent only once.
                            PendingIntent pi = PendingIntent.getActivity(context,Integer.parseInt(id), ii, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);

                            Notification.Builder notificationBuilder = new Notification.Builder(context)
                                    .setSmallIcon(R.drawable.moving_appicon) // notification icon
                                    .setContentTitle(title) // title for notification
                                    .setContentText(date)
                                    .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                                    .setAutoCancel(true);

                            notificationBuilder.setContentIntent(pi);

                            // Reusing the reminder id means that posting again for the same
                            // reminder replaces its notification instead of adding a new one.
                            int notificationId = Integer.parseInt(id); // unique per notification
                            // Builder.build() exists only from Jelly Bean. Below that version no
                            // notification appears, but the reminder is still marked as run and
                            // the e-mail task still starts.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                                nm.notify(notificationId, notificationBuilder.build());
                            }

                            final String isEmailSendReminder = sp.getEmail(context);

                                // The task is created and started on the main looper, where
                                // AsyncTask expects this to happen; title, date and id are final
                                // so the Runnable can capture them.
                                new Handler(Looper.getMainLooper()).post(new Runnable() {

                                            @Override
                                            public void run() {

                                                Log.i("NEHAAA..", "NEHAAA...");

                                                    // Send the reminder e-mail in the background
                                                    SendEmailReminderAsyncTask task = new SendEmailReminderAsyncTask(title,date,id);
                                                    // THREAD_POOL_EXECUTOR lets the e-mail requests for
                                                    // several due reminders run in parallel instead of
                                                    // queuing on the default serial executor.
                                                    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB){
                                                        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                                                    }else{
                                                        task.execute();
                                                    }

                                            }
                                        });

                            Log.d("hello", "Notification sent successfully.");
                        }

                        }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

        }else{
            Toast.makeText(context, "Please check your nework connection", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * All three dates must be non-null and the comparison is strict at both ends, which is why
     * callers test equality separately: between(10:00, 10:00, 11:00) is false, while
     * between(10:01, 10:00, 11:00) is true.
     */
    public static boolean between(Date date, Date d1, Date d2) {
        return date != null && d1 != null && d2 != null
                && date.after(d1) && date.before(d2);
    }

    /**
     * Posts an "emailreminder" request for one reminder to Common.PUSHBASE_URL, with its fields
     * nested under "params": the stored e-mail, the title and date joined by a newline as the
     * body, the title as the subject, and the reminder id.
     */
    private class SendEmailReminderAsyncTask extends AsyncTask<String, String, String> {
        ProgressDialog mProgressDialog;
        String title,id,date;

        public SendEmailReminderAsyncTask(String title,String date,String id) {
            this.title = title;
            this.date = date;
            this.id = id;

        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... args) {
            String jsonStr = null;
            try {
                JSONObject j = new JSONObject();
                j.put("Method", "emailreminder");
                j.put("EmailId",sp.getEmail(ctx));
                j.put("Title", title+"\n"+date);
                j.put("SubjectTitle", title);
                j.put("ReminderId", id);

                JSONObject parent = new JSONObject();
                parent.put("params", j);
                Log.e("params", "params=" + parent.toString());
                jsonStr = JSONParser.getPushNotification(Common.PUSHBASE_URL,parent);
                Log.d("json", "json1122" + jsonStr);
                return jsonStr;
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return jsonStr;
        }

        @Override
        protected void onPostExecute(String result) {
            // Only the reply "1", compared without regard to case, avoids the invalid-address
            // toast, which is shown on the main thread.
            if(!result.equalsIgnoreCase("1")){
                Toast.makeText(ctx,"Your emailid is not valid to send email.", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Builds a "sendpushnotification" request with the stored device token and e-mail, the date as
     * Time, the title and date joined by a newline, the reminder id and DeviceType "android", and
     * posts it to the same endpoint.
     */
    private class RegisterAsyncTask extends AsyncTask<String, String, String> {
        ProgressDialog mProgressDialog;
        String title,id,date;

        public RegisterAsyncTask(String title,String date,String id) {
            this.title = title;
            this.date = date;
            this.id = id;
        }

        public RegisterAsyncTask() {
            super();
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... args) {
            String jsonStr = null;

            try {
                JSONObject j = new JSONObject();
                j.put("Method", "sendpushnotification");
                j.put("DeviceToken",sp.getGCMId(ctx));
                j.put("EmailId",sp.getEmail(ctx));
                j.put("Time",date);
                j.put("Title", title+"\n"+date);
                j.put("ReminderId", id);
                j.put("DeviceType", "android");

                JSONObject parent = new JSONObject();
                parent.put("params", j);
                jsonStr = JSONParser.getPushNotification(Common.PUSHBASE_URL,parent);
                Log.d("json", "json" + jsonStr);

            } catch (JSONException e) {
                e.printStackTrace();
            }

            // jsonStr stays null when building the JSON fails, because the request is then never
            // sent.
            return jsonStr;

        }

        @Override
        protected void onPostExecute(String result) {
            if(result.equalsIgnoreCase("1")){


            }

        }
    }

}
