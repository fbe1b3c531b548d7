/*
 * Whenever the broadcast arrives, stores the current local time as a 12-hour "MM/dd/yyyy hh:mm aa"
 * string in shared preferences through putPowerTime.
 */
package zallevex.com.mymovinglist;

import zallevex.com.mymovinglist.utils.SharedPreference;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class ShutdownReceiver extends BroadcastReceiver {
	SharedPreference sp = new SharedPreference();
	Date date1;
	@Override
	public void onReceive(Context context, Intent intent) {
		Calendar calendar = Calendar.getInstance();

		SimpleDateFormat f = new SimpleDateFormat("MM/dd/yyyy hh:mm aa");
	     String startdatestring=f.format(calendar.getTime());	
	     
	     SimpleDateFormat sdformat = new SimpleDateFormat();
			sdformat.applyPattern("MM/dd/yyyy hh:mm aa");
			
			// Formatting and parsing back drops the seconds, so 2:05:37 PM is saved as 02:05 PM;
			// re-formatting yields the same text.
			try {
				date1 = sdformat.parse(startdatestring);
			}catch (ParseException e) {
				e.printStackTrace();
			}
			String strTime1 = sdformat.format(date1);
			sp.putPowerTime(context, strTime1);
	}

}
