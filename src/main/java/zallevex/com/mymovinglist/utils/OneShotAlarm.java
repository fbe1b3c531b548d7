/*
 * Handles a scheduled alarm broadcast. onReceive reads the alarm's extras, then hands the intent
 * to a new NetworkChangeReceiver's notifyDueReminders so that due, undone reminders are notified
 * and emailed. It then sends the local broadcast "custom-event-name" carrying the alarm's id. The
 * fields are filled again on each receive. Two private helpers ask ActivityManager whether the app
 * is in the foreground, each by its own test.
 */
package zallevex.com.mymovinglist.utils;

import zallevex.com.mymovinglist.bean.Moving;
import zallevex.com.mymovinglist.db.DatabaseHandler;

import android.app.ActivityManager;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Random;

public class OneShotAlarm extends BroadcastReceiver {
	public static boolean wasScreenOn = true;
	SharedPreference sp;
	DatabaseHandler db;
	List<Moving> list;
	String userid, text, dtime, currentdate;
	int moveid, id = 0;
	Date date1, remin;
	String cdate;

	@Override
	public void onReceive(Context context, Intent intent) {
		Log.d("HelloDear","HelloDear");


		java.text.DateFormat sdf = new SimpleDateFormat("MM/dd/yyyy hh:mm aa");
		SimpleDateFormat sdf1 = new SimpleDateFormat(
				"MM/dd/yyyy hh:mm aa");

		// As in NetworkChangeReceiver, formatting now and parsing it back leaves date1 at
		// whole-minute precision.
		currentdate = sdf1.format(new Date());
		try {
			date1 = sdf.parse(currentdate);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		db = new DatabaseHandler(context);
		sp = new SharedPreference();

		userid = intent.getStringExtra("userid");
		moveid = intent.getIntExtra("moveid", 0);
		text = intent.getStringExtra("text");
		dtime = intent.getStringExtra("dtime");
		// id defaults to 0 when the extra is missing and is sent on as the local broadcast's
		// "message".
		id = intent.getIntExtra("id", 0);
		cdate = intent.getStringExtra("currentdate");

		// only a listed, due reminder not yet done notifies, once (NetworkChangeReceiver's rule)
		new NetworkChangeReceiver().notifyDueReminders(context, intent);

		/* Post Offline Reminders through local Broadcast Manager */
		Intent localIntent = new Intent("custom-event-name");
		// Adds the value in the intent
		localIntent.putExtra("message", id);

		Random rn = new Random();

		int i = rn.nextInt(8999);

		// The broadcast is sent only after the reminder scan has finished, and only in-process
		// receivers registered for "custom-event-name" get it.
		LocalBroadcastManager.getInstance(context).sendBroadcast(localIntent);
	}

	/**
	 * Returns true unless the package appears in a foreground process's pkgList (above API 20) or
	 * owns the top activity of the first running task (older APIs); any exception leaves it true.
	 */
	private boolean isAppIsInBackground(Context context) {
		boolean isInBackground = true;
		ActivityManager am = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		try {
			if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT_WATCH) {
				List<ActivityManager.RunningAppProcessInfo> runningProcesses = am
						.getRunningAppProcesses();
				for (ActivityManager.RunningAppProcessInfo processInfo : runningProcesses) {
					if (processInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
						for (String activeProcess : processInfo.pkgList) {
							if (activeProcess.equals(context.getPackageName())) {
								isInBackground = false;
							}
						}
					}
				}
			} else {
				List<ActivityManager.RunningTaskInfo> taskInfo = am
						.getRunningTasks(1);
				ComponentName componentInfo = taskInfo.get(0).topActivity;
				if (componentInfo.getPackageName().equals(
						context.getPackageName())) {
					isInBackground = false;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return isInBackground;
	}

	/**
	 * Only writes a debug log; no broadcast is sent here.
	 */
	private void sendMessage() {
		Log.d("sender", "Broadcasting message");
	}
	
	/**
	 * Unlike isAppIsInBackground, this matches the process name rather than the package list
	 * against the package name; a null process list gives false.
	 */
	private boolean isAppOnForeground(Context context) {
	    ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
	    List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
	    if (appProcesses == null) {
	        return false;
	    }
	    final String packageName = context.getPackageName();
	    for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
	        if (appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
	                && appProcess.processName.equals(packageName)) {
	            return true;
	        }
	    }
	    return false;
	}
	
}
