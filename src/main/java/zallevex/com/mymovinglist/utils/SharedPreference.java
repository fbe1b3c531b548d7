package zallevex.com.mymovinglist.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class SharedPreference {

	public static final String PREFS_NAME = "AOP_PREFS";
	public static final String USER_ID    = "userid";
	public static final String USER_MESSAGE = "msg";
	public static final String USER_EMAIL = "email";
	public static final String USER_PASS  = "pass";
	public static final String MOVING_ID  = "moveid";
	public static final String DATE       = "date";
	public static final String NID        = "nid";
	public static final String DTIME      = "dtime";
	public static final String wifissd       = "wifissdd";
	public static final String VALUE      = "value";
	public static final String FORMREDIRECT      = "formredirect";
	public static final String cityname = "city";
	public static final String statename = "state";
	public static final String statelist = "statelist";
	public static final String note = "note";
	public static final String taskid = "taskid";
	public static final String noteid = "noteid";
	public static final String match = "match";
	public static final String permission = "permission";
	public static final String Gcmkey = "gcm";
    public static final String whichroom = "whichroom";
    public static final String ONESIDE = "oneside";
    public static final String TWOSIDE = "twoside";
    public static final String RESETLABEL = "reset";
    public static final String COMENOTIFICATION = "come";
    public static final String INTIALIZE = "intializeboxdetail";
    public static final String POWERTIME = "powertime";
    public static final String NETOFF = "netoff";
    public static final String pdffile = "pdf";
    public static final String FROMPDF = "frompdf";
    public static final String seondfrom = "secondfrom";
    public static final String FORNOLABEL = "fornolabel";
    public static final String poweronn = "poweron";
    public static final String CHECK = "check";

	public void puttwoside(Context context, int twoside) {
		SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putInt(TWOSIDE, twoside);
		editor.commit();
	}

	public int gettwoside(Context context) {
		SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		int powerside = settings.getInt(TWOSIDE, 0);
		return powerside;
	}

    public void putPowerOn(Context context, String poweron) {
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString(poweronn, poweron);
        editor.commit();
    }

    public String getPowerOn(Context context) {
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        String poweroff = settings.getString(poweronn, null);
        return poweroff;
    }

    public void putOneSide(Context context, String oneside) {
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString(ONESIDE, oneside);
        editor.commit();
    }

    public String getOneSide(Context context) {
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        String onesi = settings.getString(ONESIDE, "0");
        return onesi;
    }

	public void putGCMId(Context context, String gcm) {
		SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putString(Gcmkey, gcm);
		editor.commit();
	}

	public String getGCMId(Context context) {
		SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		String gcmid = settings.getString(Gcmkey, null);
		return gcmid;
	}

	public void putPermission(Context context, boolean granted) {
		SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putBoolean(permission, granted);
		editor.commit();
	}

	public boolean getPermission(Context context) {
		SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		boolean boolvalue = settings.getBoolean(permission, true);
		return boolvalue;
	}

	public void putUserId(Context context, String userid) {
		SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putString(USER_ID, userid);
		editor.commit();
	}

	public String getUserId(Context context) {
		SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		String userid = settings.getString(USER_ID, null);
		return userid;
	}

	public void putWhichRoom(Context context, int room) {
		SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putInt(whichroom, room);
		editor.commit();
	}

	public int getWhichRoom(Context context) {
		SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		int room = settings.getInt(whichroom, 0);
		return room;
	}

	public void putResetlabel(Context context, int reset) {
		SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putInt(RESETLABEL, reset);
		editor.commit();
	}

	public int getResetlabel(Context context) {
		SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		int reset = settings.getInt(RESETLABEL, 0);
		return reset;
	}

    public void putNotification(Context context, int reset) {
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putInt(COMENOTIFICATION, reset);
        editor.commit();
    }

    public int getNotification(Context context) {
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        int reset = settings.getInt(COMENOTIFICATION, 0);
        return reset;
    }

    public void putBoxDetail(Context context, String boxdetail) {
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString(INTIALIZE, boxdetail);
        editor.commit();
    }

    public String getBoxDetail(Context context) {
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        String reset = settings.getString(INTIALIZE, "0");
        return reset;
    }

    public void putPowerTime(Context context, String time) {
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString(POWERTIME, time);
        editor.commit();
    }

    public String getPowerTime(Context context) {
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        String reset = settings.getString(POWERTIME, null);
        return reset;
    }

    public void putNetOff(Context context, String netoff) {
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString(NETOFF, netoff);
        editor.commit();
    }

    public String getNetOff(Context context) {
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        String reset = settings.getString(NETOFF, null);
        return reset;
    }

    public void putFile(Context context, String pdfname) {
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString(pdffile, pdfname);
        editor.commit();
    }

    public String getFile(Context context) {
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        String reset = settings.getString(pdffile, null);
        return reset;
    }

	public void putSSDD(Context context, String time) {
		SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putString(wifissd, time);
		editor.commit();
	}

	public String getSSDD(Context context) {
		SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		String reset = settings.getString(wifissd, null);
		return reset;
	}

	public void putDateTime(Context context, String time) {
		SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putString(DTIME, time);
		editor.commit();
	}

	public String getDateTime(Context context) {
		SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		String reset = settings.getString(DTIME, null);
		return reset;
	}

	public void putMessage(Context context, String message) {
		SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putString(USER_MESSAGE, message);
		editor.commit();
	}

	public String getMessage(Context context) {
		SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		String message = settings.getString(USER_MESSAGE, null);
		return message;
	}

	public void putEmail(Context context, String email) {
		SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putString(USER_EMAIL, email);
		editor.commit();
	}

	public String getEmail(Context context) {
		SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		String email = settings.getString(USER_EMAIL, null);
		return email;
	}

	public void putPassword(Context context, String pass) {
		SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putString(USER_PASS, pass);
		editor.commit();
	}

	public String getPassword(Context context) {
		SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		String password = settings.getString(USER_PASS, null);
		return password;
	}

	public void putMovingDate(Context context, String date) {
		SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putString(DATE, date);
		editor.commit();
	}

	public String getMovingDate(Context context) {
		SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		String date = settings.getString(DATE, null);
		return date;
	}

	public void putNotificationId(Context context, int nid) {
		SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putInt(NID, nid);
		editor.commit();
	}

	public int getNotificationId(Context context) {
		SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		int nid = settings.getInt(NID, 0);
		return nid;
	}

	public void putMovingId(Context context, int moveid) {
		SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putInt(MOVING_ID, moveid);
		editor.commit();
	}

	public int getMovingId(Context context) {
		SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		int moveid = settings.getInt(MOVING_ID, 1);
		return moveid;
	}

	public void putFormRedirect(Context context, int moveid) {
		SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putInt(FORMREDIRECT, moveid);
		editor.commit();
	}

	public int getFormRedirect(Context context) {
		SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		int moveid = settings.getInt(FORMREDIRECT, 0);
		return moveid;
	}

	public void putValue(Context context, int value) {
		SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putInt(VALUE, value);
		editor.commit();
	}

    public void putFrompdf(Context context, int value) {
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putInt(FROMPDF, value);
        editor.commit();
    }

    public int getFrompdf(Context context) {
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        int value = settings.getInt(FROMPDF, 0);
        return value;
    }

	public int getValue(Context context) {
		SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		int value = settings.getInt(VALUE, 0);
		return value;
	}

	public void putCity(Context context, String moveid) {
		SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putString(cityname, moveid);
		editor.commit();
	}

	public String getCity(Context context) {
		SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		String city = settings.getString(cityname, null);
		return city;
	}

	public void putState(Context context, String moveid) {
		SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putString(statename, moveid);
		editor.commit();
	}

	public String getStateContext(Context context) {
		SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		String state = settings.getString(statename, null);
		return state;
	}

	public void putStateList(Context context, ArrayList<String> list) {
		SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor mEdit1 = prefs.edit();
		for (int i=0;i<list.size();i++)
		{
			mEdit1.putString(statelist+i, list.get(i));
			Log.d("satelist", "satelist"+list.get(i));
		}
		mEdit1.putInt("size", list.size());
		mEdit1.commit();
	}

	public List<String> getStateList(Context context) {
		List<String> list11=new ArrayList<String>();
		SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		int size  = prefs.getInt("size", 0);
		for(int j=0;j<size;j++)
		{
			list11.add(prefs.getString(statelist  + j, null));
			Log.d("satelist","satelist"+ prefs.getString(statelist+j, null));
		}

		return list11;
	}

	public void putTaskidList(Context context, ArrayList<String> list) {
		SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor mEdit1 = prefs.edit();
		for (int i=0;i<list.size();i++)
		{
			mEdit1.putString("val1"+i, list.get(i));
		}
		mEdit1.putInt("size1", list.size());
		mEdit1.commit();
	}

	public ArrayList<String> getTaskIdList(Context context) {
		ArrayList<String> list1=new ArrayList<>();
		SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		int size = prefs.getInt("size1", 0);
		for(int j=0;j<size;j++)
		{
			list1.add(prefs.getString("val1"+j,null));
		}
		return list1;
	}

	public void putNote(Context context, String value) {
		SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putString(note, value);
		editor.commit();
	}

	public String getNote(Context context) {
		SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		String value = settings.getString(note, null);
		return value;
	}

	public void putTaskid(Context context, String value) {
		SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putString(taskid, value);
		editor.commit();
	}

	public String getTaskid(Context context) {
		SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		String value = settings.getString(taskid, null);
		return value;
	}

	public void putNoteid(Context context, String value) {
		SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putString(noteid, value);
		editor.commit();
	}

	public String getNoteid(Context context) {
		SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		String value = settings.getString(noteid, "0");
		return value;
	}

	public void putMatch(Context context, String value) {
		SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putString(match, value);
		editor.commit();
	}

	public String getMatch(Context context) {
		SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		String value = settings.getString(match, null);
		return value;
	}

    public void putSeondfrom(Context context, String value) {
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString(seondfrom, value);
        editor.commit();
    }

    public String getSeondfrom(Context context) {
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        String match = settings.getString(seondfrom, "1");
        return match;
    }

    public void putForno(Context context, String value) {
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString(FORNOLABEL, value);
        editor.commit();
    }

    public String getForno(Context context) {
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        String match = settings.getString(FORNOLABEL, "0");
        return match;
    }

    public void putCheck(Context context, String value) {
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString(CHECK, value);
        editor.commit();
    }

    public String getCheck(Context context) {
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        String match = settings.getString(CHECK, "0");
        return match;
    }
}
