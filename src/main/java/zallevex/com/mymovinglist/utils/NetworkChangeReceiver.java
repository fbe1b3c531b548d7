/*
 * Checks for due reminders when a broadcast arrives. onReceive proceeds only when
 * PermissionsChecker does not report the storage permission missing and NetworkUtil gives status 1
 * or 2; it then resets a preference and calls notifyDueReminders. That method takes the current
 * minute, loads reminders from DatabaseHandler and passes each one dated at or before that minute
 * to notifyeg. notifyeg marks an undone reminder as run, posts a notification that opens
 * MainScreen, and queues SendEmailReminderAsyncTask on the main thread; the task posts the
 * reminder to the push URL and shows a toast when the reply is not "1". ctx, sp and db are fields
 * set by notifyDueReminders and read later by notifyeg and the task, so that method must run
 * first.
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

public class NetworkChangeReceiver extends BroadcastReceiver {
	public static boolean wasScreenOn = true;
	Context ctx;
	SharedPreference sp;
	DatabaseHandler db;
	List<Moving> list;
	String cdate, userid, text, dtime, notifyid, currentdate;
	int moveid, id = 0;
	/**
	 * date1 holds the current time cut to whole minutes; every reminder is compared against it.
	 */
	Date date1, dt, remin, databasedate;
	PendingIntent sender;
	int alreadydone, nofify_id;
	private PermissionsChecker mPermissionsChecker;

	@Override
	public void onReceive(Context context, Intent intent) {
		ctx = context;
		mPermissionsChecker = new PermissionsChecker(ctx);
		if (!mPermissionsChecker.lacksPermissions(PermissionsChecker.PERMISSION_EXTERNAL_STORAGE)) {

			sp = new SharedPreference();
			if (NetworkUtil.getConnectivityStatus(context) == 1
					|| NetworkUtil.getConnectivityStatus(context) == 2) {

				// The preference is reset before the scan, so it is reset even when no reminder is
				// due.
				sp.putOneSide(context, "0");

				notifyDueReminders(context, intent);
			}
		} else {
			Log.i("Permission Denied", "Acme External Storage:NetworkChangeReceiver");
		}
	}

	/** Notifies each of the user's reminders not yet done that is due, marking it done first; OneShotAlarm uses it too. */
	public void notifyDueReminders(Context context, Intent intent) {
		ctx = context;
		db = new DatabaseHandler(context);
		sp = new SharedPreference();
		Calendar calendar = Calendar.getInstance();
		SimpleDateFormat dateFormat = new SimpleDateFormat(
				"MM/dd/yyyy hh:mm aa");
		dateFormat.setTimeZone(TimeZone.getDefault());
		// Formatting now and parsing it back drops seconds and milliseconds, so 10:15:42 becomes a
		// date1 of 10:15:00; currentdate is the same text and serves as the database filter.
		String currentDateandTime = dateFormat.format(calendar
				.getTime());

		SimpleDateFormat format = new SimpleDateFormat();
		format.applyPattern("MM/dd/yyyy hh:mm aa");
		try {
			date1 = format.parse(currentDateandTime);
			currentdate = format.format(date1);
		} catch (ParseException e) {
			e.printStackTrace();
		}

		{

			userid = intent.getStringExtra("userid");
			moveid = intent.getIntExtra("moveid", 0);
			text = intent.getStringExtra("text");
			dtime = intent.getStringExtra("dtime");
			id = intent.getIntExtra("id", 0);
			cdate = intent.getStringExtra("currentdate");
			// With a stored user id the query is narrowed to that user, the stored moving id and
			// currentdate; without one, every reminder in the database is scanned.
			if (sp.getUserId(ctx) != null) {

				list = db.getRemindersInReciver(sp.getUserId(ctx),
						sp.getMovingId(ctx), currentdate);
			} else {

				list = db.getAllReminders();
			}

			for (Moving mv : list) {

				String dt1 = mv.getDate();
				// Reminder dates carry seconds, unlike date1, so a reminder at 10:15:30 is still
				// after a date1 of 10:15:00 and waits for a later run.
				SimpleDateFormat sdf1 = new SimpleDateFormat(
						"MM/dd/yyyy hh:mm:ss aa");
				try {
					remin = sdf1.parse(dt1);
				} catch (ParseException e) {
					e.printStackTrace();
					// An unparsable date skips only that reminder.
					continue;
				}

				// Notify for reminders that are due now or overdue
				if (remin.before(date1) || remin.equals(date1)) {

					try {
						// A failure for one reminder is logged and the loop goes on to the next.
						notifyeg(mv, ctx);
					} catch (Exception e) {
						e.printStackTrace();
					}

				}

			}

		}
	}

	/**
	 * Both bounds are exclusive, so a date equal to rangeStart or rangeEnd gives false, as does
	 * any null argument.
	 */
	public static boolean between(Date date, Date rangeStart, Date rangeEnd) {
		if (date == null || rangeStart == null || rangeEnd == null) {
			return false;
		}
		return date.after(rangeStart) && date.before(rangeEnd);
	}

	/**
	 * The reminder id string must parse as an int; otherwise NumberFormatException reaches the
	 * catch in notifyDueReminders.
	 */
	private void notifyeg(Moving mv, Context con) {

		final Context context = con;
		final String title = mv.getTitle();
		final String date = mv.getDate();
		final String id = mv.getId();
		alreadydone = mv.getAlreadydone();

		// A reminder whose alreadydone is not 0 gets no database update, notification or email.
		if (alreadydone == 0) {

			// Mark the reminder as already run before notifying
			if (sp.getUserId(context) != null) {
				db.updateReminderAlredyRunState(sp.getUserId(ctx),
						sp.getMovingId(ctx), Integer.parseInt(id), 1);
			} else {
				// This branch runs only when no user id is stored, so it passes that null user id
				// to the id-based update.
				db.updateReminderAlredyRunStateById(sp.getUserId(ctx),
						sp.getMovingId(ctx), Integer.parseInt(id), 1);
			}

			NotificationManager mManager;
			mManager = (NotificationManager) con
					.getSystemService(Context.NOTIFICATION_SERVICE);
			Notification notification = new Notification(R.drawable.ic_launcher,
					"Notification!", System.currentTimeMillis());

			Intent intent;
			PendingIntent pintent;
			Random rn = new Random();
			rn.nextInt(8999);

			intent = new Intent(con, MainScreen.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
					| Intent.FLAG_ACTIVITY_CLEAR_TASK);
			intent.putExtra("reminder", "reminder");
			intent.putExtra("text", title);
			intent.putExtra("id", Integer.parseInt(id));

			// The reminder id serves as both request code and notification id, so each reminder
			// has its own PendingIntent and notification, and a repeat for the same id replaces
			// the earlier one.
			pintent = PendingIntent.getActivity(con, Integer.parseInt(id),
					intent, PendingIntent.FLAG_ONE_SHOT
							| PendingIntent.FLAG_UPDATE_CURRENT);

			Notification.Builder builder = new Notification.Builder(con)
					.setSmallIcon(R.drawable.moving_appicon)
					.setContentTitle(title).setContentText(date)
					.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
					.setAutoCancel(true);
			builder.setContentIntent(pintent);
			// Below API 16 nothing is shown, but the database update and the email still happen.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
				mManager.notify(Integer.parseInt(id), builder.build());
			}

			sp.getEmail(context);

			// The task is created and started on the main thread; notifyeg returns once it is
			// posted, before any email is sent.
			Handler uiHandler = new Handler(Looper.getMainLooper());
			uiHandler.post(new Runnable(){

				@Override
				public void run() {

					Log.i("ALEXXX..","ALEXXX...");

					SendEmailReminderAsyncTask svnt = new SendEmailReminderAsyncTask(title, date, id);

					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
						// From API 11 the thread pool lets several reminder emails run in
						// parallel.
						svnt.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
					} else {
						svnt.execute();

					}

				}
			});
			Log.d("hello", "Notification sent successfully.");

		}


	}

	/**
	 * Being an inner class, it reads ctx and sp from the enclosing receiver when it runs.
	 */
	public class SendEmailReminderAsyncTask extends
			AsyncTask<String, String, String> {
		ProgressDialog mProgressDialog;
		String title, date, movingid;

		public SendEmailReminderAsyncTask(String title, String date, String id) {
			this.title = title;
			this.date = date;
			this.movingid = id;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

		}

		@Override
		protected String doInBackground(String... params) {

			JSONObject jObj = null;
			JSONObject json = null;
			try {

				jObj = new JSONObject();
				jObj.put("Method", "emailreminder");
				jObj.put("EmailId", sp.getEmail(ctx));
				jObj.put("Title", title + "\n" + date);
				jObj.put("SubjectTitle", title);
				jObj.put("ReminderId", movingid);

				// The request body is {"params": {...}}: the method name, the stored email, the
				// title and date joined by a newline, the subject and the reminder id.
				json = new JSONObject();
				json.put("params", jObj);

				Log.e("params", "params=" + json.toString());

				String resultCurr = JSONParser.getPushNotification(
						Common.PUSHBASE_URL, json);

				Log.d("json", "json1122" + resultCurr);
				return resultCurr;

			} catch (JSONException e) {
				e.printStackTrace();
			}
			// A JSONException ends up here, so onPostExecute gets null instead of a reply.
			return null;

		}

		@Override
		protected void onPostExecute(String result) {

			// Any reply other than "1", in any letter case, shows the toast.
			if (!result.equalsIgnoreCase("1")) {
				Toast.makeText(ctx,
						"Your emailid is not valid to send email.",
						Toast.LENGTH_SHORT).show();
			}

			super.onPostExecute(result);
		}
	}

}
