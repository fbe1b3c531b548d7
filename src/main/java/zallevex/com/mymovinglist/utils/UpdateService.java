/*
 * Schedules reminder alarms when the service is created; all the work runs in onCreate on the main
 * thread, and onStart does nothing. Reminders are selected as in the receiver: by the stored user
 * and moving id, or all of them. For each reminder, an intent for OneShotAlarm carries its extras,
 * and its date is written to SharedPreference. Reminders at or after the current minute get an
 * exact wake-up alarm at their own time, and the service then stops itself.
 */
package zallevex.com.mymovinglist.utils;

import zallevex.com.mymovinglist.bean.Moving;
import zallevex.com.mymovinglist.db.DatabaseHandler;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.util.Log;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Random;

public class UpdateService extends Service {

    PendingIntent sender;
    List<Moving> list;

    int nofify_id;

    String currentdate;
    Date date1,dt,databasedate;

    DatabaseHandler db;
    SharedPreference sp;

    @Override
    public void onStart(Intent intent, int startId) { }

    @Override
    public void onCreate() {
        super.onCreate();

        Calendar now = Calendar.getInstance();
        SimpleDateFormat formatter = new SimpleDateFormat("MM/dd/yyyy hh:mm aa");
        String currentDateStr = formatter.format(now.getTime());

        SimpleDateFormat format1 = new SimpleDateFormat();
        format1.applyPattern("MM/dd/yyyy hh:mm aa");

        try {
            date1 = format1.parse(currentDateStr);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        currentdate = format1.format(date1);

        db = new DatabaseHandler(UpdateService.this);
        sp = new SharedPreference();

        if(sp.getUserId(UpdateService.this) != null){
            list = db.getReminders(sp.getUserId(UpdateService.this),sp.getMovingId(UpdateService.this));
        }else{
            list = db.getAllReminders();
        }

        for (final Moving note : list) {

            Random r = new Random();
            // r.nextInt(8999) + 1000 yields a value from 1000 to 9998, drawn again for each
            // reminder.
            nofify_id = r.nextInt(8999) + 1000;

            try {
                databasedate = formatter.parse(note.getDate());
            } catch (ParseException e) {
                e.printStackTrace();
            }

            {
                Intent myIntent = new Intent(UpdateService.this, OneShotAlarm.class);

                myIntent.putExtra("userid", note.getUserid());
                myIntent.putExtra("text", note.getTitle());
                myIntent.putExtra("dtime", note.getDate());

                sp.putDateTime(UpdateService.this,note.getDate());

                myIntent.putExtra("moveid", note.getMoveid());
                myIntent.putExtra("id", Integer.parseInt(note.getId()));
                // The current-minute text computed before the loop is the same for every reminder.
                myIntent.putExtra("currentdate", currentdate);

                AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);

                try {

                    Calendar now1 = Calendar.getInstance();
                    String currentDateStr1 = formatter.format(now1.getTime());

                    SimpleDateFormat format2 = new SimpleDateFormat();
                    format2.applyPattern("MM/dd/yyyy hh:mm aa");
                    // This local date1 shadows the field; the round trip through the minute-level
                    // pattern truncates now, so 10:37:45 becomes 10:37:00.
                    Date date1 = format2.parse(currentDateStr1);

                    Log.d("date1","date1"+date1);

                    Calendar calendar1 = Calendar.getInstance();

                    DateFormat format = new SimpleDateFormat("MM/dd/yyyy hh:mm:ss aa");
                    try {
                        dt = format.parse(note.getDate());
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }

                    Log.d("currentdate1","currentdate1"+dt);
                    Log.d("currentdate1","currentdate1"+date1);

                    // The test is at-or-after against the truncated minute: with now at 10:37:45,
                    // a reminder at 10:37:30 still qualifies and, being in the past, its alarm
                    // fires at once. A reminder at 10:36:59 gets no alarm.
                    if (dt.equals(date1) || dt.after(date1)) {

                        calendar1.setTime(dt);

                        // The reminder id as request code gives each reminder its own
                        // PendingIntent, so setting the alarm again for the same id replaces the
                        // earlier alarm instead of adding one.
                        sender = PendingIntent.getBroadcast(UpdateService.this, Integer.parseInt(note.getId()), myIntent, PendingIntent.FLAG_ONE_SHOT);

                        // From Marshmallow, setExactAndAllowWhileIdle also fires during Doze. From
                        // KitKat, set() became inexact, so setExact is used to keep the reminder
                        // time. Before KitKat, set() is already exact.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            // get the alarm manager and set alarm
                            Log.d("alarmset...","alarmset..1.");
                            alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, calendar1.getTimeInMillis(), sender);
                        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                            Log.d("alarmset...","alarmset..2.");
                            alarmManager.setExact(AlarmManager.RTC_WAKEUP, calendar1.getTimeInMillis(), sender);
                        } else {
                            Log.d("alarmset...","alarmset..3.");
                            alarmManager.set(AlarmManager.RTC_WAKEUP, calendar1.getTimeInMillis(), sender);
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }

        // Every reminder has been handled by this point; a later start creates the service again
        // and reruns onCreate.
        UpdateService.this.stopSelf();

    }

    @Override
    public IBinder onBind(Intent arg0) { return null; }
}
