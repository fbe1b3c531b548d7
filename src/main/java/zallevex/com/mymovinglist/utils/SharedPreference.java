/*
 * Keeps app settings and small session values as key/value pairs in one private SharedPreferences
 * file named by PREFS_NAME. Each put method opens that file, writes one value under one of the key
 * constants and commits it at once. The matching get method reads the same key and returns a fixed
 * default when nothing is stored. The class has no instance fields, so every instance and every
 * Context of the app read and write the same stored data. Two methods store a list as numbered
 * keys plus a count, and their get methods rebuild the list from that count.
 */
package zallevex.com.mymovinglist.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class SharedPreference {

	/**
	 * Name of the preferences file opened by every method here; changing it makes all values
	 * stored under the old name unreachable, so every getter falls back to its default.
	 */
	public static final String PREFS_NAME = "AOP_PREFS";
	/**
	 * The key constants are the literal strings stored in the file, not the field names, so
	 * renaming a field is harmless but changing a string orphans values already saved under the
	 * old key.
	 */
	public static final String USER_ID    = "userid";
	public static final String USER_MESSAGE = "msg";
	public static final String USER_EMAIL = "email";
	public static final String USER_PASS  = "pass";
	public static final String MOVING_ID  = "moveid";
	public static final String DATE       = "date";
	public static final String NID        = "nid";
	public static final String DTIME      = "dtime";
	/**
	 * The stored key is the string "wifissdd", which differs from the field name; getSSDD and
	 * putSSDD both go through this constant, so they stay in step.
	 */
	public static final String wifissd       = "wifissdd";
	public static final String VALUE      = "value";
	public static final String FORMREDIRECT      = "formredirect";
	public static final String cityname = "city";
	public static final String statename = "state";
	/**
	 * Used as a prefix rather than a whole key: putStateList appends the element index, giving
	 * keys such as "statelist0" and "statelist1".
	 */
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

	/**
	 * Every setter in this class uses commit(), which writes to disk synchronously on the calling
	 * thread before returning, so a following getter sees the new value; the boolean that commit()
	 * returns is ignored throughout.
	 */
	public void puttwoside(Context context, int twoside) {
		SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putInt(TWOSIDE, twoside);
		editor.commit();
	}

	/**
	 * Returns 0 until puttwoside has been called; as with every typed getter here, reading a key
	 * that was saved with another type makes SharedPreferences throw ClassCastException.
	 */
	public int gettwoside(Context context) {
		SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		return settings.getInt(TWOSIDE, 0);
	}

    public void putPowerOn(Context context, String poweron) {
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString(poweronn, poweron);
        editor.commit();
    }

    /**
     * Returns null if putPowerOn was never called, so callers must null-check before using the
     * string.
     */
    public String getPowerOn(Context context) {
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        return settings.getString(poweronn, null);
    }

    public void putOneSide(Context context, String oneside) {
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString(ONESIDE, oneside);
        editor.commit();
    }

    /**
     * Defaults to the string "0" rather than null, so a caller comparing against "0" cannot tell
     * an unset value from one explicitly stored as "0".
     */
    public String getOneSide(Context context) {
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        return settings.getString(ONESIDE, "0");
    }

	public void putGCMId(Context context, String gcm) {
		SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putString(Gcmkey, gcm);
		editor.commit();
	}

	/**
	 * Yields null until putGCMId has stored a value.
	 */
	public String getGCMId(Context context) {
		SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		return settings.getString(Gcmkey, null);
	}

	public void putPermission(Context context, boolean granted) {
		SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putBoolean(permission, granted);
		editor.commit();
	}

	/**
	 * Defaults to true, so before putPermission is ever called this reports the permission as
	 * granted.
	 */
	public boolean getPermission(Context context) {
		SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		return settings.getBoolean(permission, true);
	}

	public void putUserId(Context context, String userid) {
		SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putString(USER_ID, userid);
		editor.commit();
	}

	/**
	 * Null means no user id has been stored under USER_ID yet.
	 */
	public String getUserId(Context context) {
		SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		return settings.getString(USER_ID, null);
	}

	public void putWhichRoom(Context context, int room) {
		SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putInt(whichroom, room);
		editor.commit();
	}

	/**
	 * An unset room reads as 0, the same as a stored 0.
	 */
	public int getWhichRoom(Context context) {
		SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		return settings.getInt(whichroom, 0);
	}

	public void putResetlabel(Context context, int reset) {
		SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putInt(RESETLABEL, reset);
		editor.commit();
	}

	/**
	 * Returns 0 both when never set and when reset was stored as 0.
	 */
	public int getResetlabel(Context context) {
		SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		return settings.getInt(RESETLABEL, 0);
	}

    public void putNotification(Context context, int value) {
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putInt(COMENOTIFICATION, value);
        editor.commit();
    }

    /**
     * Reads the same COMENOTIFICATION key that putNotification writes, defaulting to 0; it is
     * separate from the NID key used by getNotificationId.
     */
    public int getNotification(Context context) {
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        return settings.getInt(COMENOTIFICATION, 0);
    }

    public void putBoxDetail(Context context, String boxdetail) {
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString(INTIALIZE, boxdetail);
        editor.commit();
    }

    /**
     * Defaults to "0" when putBoxDetail has not run, matching the other string getters that use
     * "0" instead of null.
     */
    public String getBoxDetail(Context context) {
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        return settings.getString(INTIALIZE, "0");
    }

    public void putPowerTime(Context context, String time) {
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString(POWERTIME, time);
        editor.commit();
    }

    /**
     * Returns the stored string unchanged, with no parsing, or null when unset.
     */
    public String getPowerTime(Context context) {
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        return settings.getString(POWERTIME, null);
    }

    public void putNetOff(Context context, String netoff) {
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString(NETOFF, netoff);
        editor.commit();
    }

    /**
     * Null when putNetOff has never been called.
     */
    public String getNetOff(Context context) {
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        return settings.getString(NETOFF, null);
    }

    public void putFile(Context context, String pdfname) {
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString(pdffile, pdfname);
        editor.commit();
    }

    /**
     * Returns the name saved by putFile under the "pdf" key, or null if none.
     */
    public String getFile(Context context) {
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        return settings.getString(pdffile, null);
    }

	public void putSSDD(Context context, String value) {
		SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putString(wifissd, value);
		editor.commit();
	}

	/**
	 * Reads the "wifissdd" key, returning null when nothing was saved.
	 */
	public String getSSDD(Context context) {
		SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		return settings.getString(wifissd, null);
	}

	public void putDateTime(Context context, String time) {
		SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putString(DTIME, time);
		editor.commit();
	}

	/**
	 * The time string comes back exactly as stored, with no parsing or validation.
	 */
	public String getDateTime(Context context) {
		SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		return settings.getString(DTIME, null);
	}

	public void putMessage(Context context, String message) {
		SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putString(USER_MESSAGE, message);
		editor.commit();
	}

	/**
	 * Null until putMessage has stored a message.
	 */
	public String getMessage(Context context) {
		SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		return settings.getString(USER_MESSAGE, null);
	}

	public void putEmail(Context context, String email) {
		SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putString(USER_EMAIL, email);
		editor.commit();
	}

	/**
	 * Returns null when no email has been saved.
	 */
	public String getEmail(Context context) {
		SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		return settings.getString(USER_EMAIL, null);
	}

	public void putPassword(Context context, String pass) {
		SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putString(USER_PASS, pass);
		editor.commit();
	}

	/**
	 * Returns the string exactly as putPassword stored it, or null.
	 */
	public String getPassword(Context context) {
		SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		return settings.getString(USER_PASS, null);
	}

	public void putMovingDate(Context context, String date) {
		SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putString(DATE, date);
		editor.commit();
	}

	/**
	 * The date is kept as a plain string; no format is enforced on write or read.
	 */
	public String getMovingDate(Context context) {
		SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		return settings.getString(DATE, null);
	}

	public void putNotificationId(Context context, int nid) {
		SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putInt(NID, nid);
		editor.commit();
	}

	/**
	 * Returns 0 when no notification id has been stored.
	 */
	public int getNotificationId(Context context) {
		SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		return settings.getInt(NID, 0);
	}

	public void putMovingId(Context context, int moveid) {
		SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putInt(MOVING_ID, moveid);
		editor.commit();
	}

	/**
	 * Unlike the other int getters, which default to 0, this one returns 1 when MOVING_ID has
	 * never been written.
	 */
	public int getMovingId(Context context) {
		SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		return settings.getInt(MOVING_ID, 1);
	}

	public void putFormRedirect(Context context, int value) {
		SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putInt(FORMREDIRECT, value);
		editor.commit();
	}

	/**
	 * Returns 0 when putFormRedirect has not been called.
	 */
	public int getFormRedirect(Context context) {
		SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		return settings.getInt(FORMREDIRECT, 0);
	}

	/**
	 * Writes the VALUE key, which is read back by getValue further down, after the FROMPDF pair.
	 */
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

    /**
     * Defaults to 0.
     */
    public int getFrompdf(Context context) {
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        return settings.getInt(FROMPDF, 0);
    }

	/**
	 * Returns 0 if VALUE has never been stored.
	 */
	public int getValue(Context context) {
		SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		return settings.getInt(VALUE, 0);
	}

	public void putCity(Context context, String city) {
		SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putString(cityname, city);
		editor.commit();
	}

	/**
	 * Null when no city has been saved.
	 */
	public String getCity(Context context) {
		SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		return settings.getString(cityname, null);
	}

	public void putState(Context context, String state) {
		SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putString(statename, state);
		editor.commit();
	}

	/**
	 * Reads the statename key written by putState, returning null if unset.
	 */
	public String getStateContext(Context context) {
		SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		return settings.getString(statename, null);
	}

	/**
	 * Writes each element under "statelist" plus its index, then stores the count under the plain
	 * key "size", all in one commit. For example, ["A","B","C"] writes statelist0, statelist1,
	 * statelist2 and size=3. Saving a shorter list later leaves the old higher-index keys in the
	 * file, but getStateList ignores them because it stops at the new size. An empty list only
	 * writes size=0, and a null list throws NullPointerException at list.size() before anything is
	 * written.
	 */
	public void putStateList(Context context, ArrayList<String> list) {
		SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor mEdit1 = prefs.edit();
		for (int i=0;i<list.size();i++)
		{
			mEdit1.putString(statelist+i, list.get(i));
			// Logs every element under the "satelist" tag as it is written.
			Log.d("satelist", "satelist"+list.get(i));
		}
		// The count key is the bare string "size", separate from "size1" used by the task-id list,
		// so the two lists keep independent counts.
		mEdit1.putInt("size", list.size());
		mEdit1.commit();
	}

	/**
	 * Rebuilds the list by reading "size" (0 if absent, giving an empty list) and then the keys
	 * statelist0 up to size-1 in order. An index key that is missing adds a null element instead
	 * of being skipped, so the returned list always has exactly size entries.
	 */
	public List<String> getStateList(Context context) {
		List<String> list11=new ArrayList<String>();
		SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		int size  = prefs.getInt("size", 0);
		for(int j=0;j<size;j++)
		{
			list11.add(prefs.getString(statelist  + j, null));
			// Reads each entry a second time only to log it; the added element and the logged
			// value come from the same key.
			Log.d("satelist","satelist"+ prefs.getString(statelist+j, null));
		}

		return list11;
	}

	/**
	 * Stores the list the same way as putStateList, but with the prefix "val1" and the count under
	 * "size1". For example, ["7","9"] writes val10="7", val11="9" and size1=2. Stale higher-index
	 * keys from a longer earlier list stay in the file but are not read back.
	 */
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

	/**
	 * Reads "size1" (0 if absent) and collects val10 through val1(size-1), adding null for any
	 * missing index. It returns an ArrayList, whereas getStateList is declared to return List.
	 */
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

	/**
	 * Null when no note has been stored.
	 */
	public String getNote(Context context) {
		SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		return settings.getString(note, null);
	}

	public void putTaskid(Context context, String value) {
		SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putString(taskid, value);
		editor.commit();
	}

	/**
	 * Reads the single "taskid" string, which is separate from the indexed list kept by
	 * putTaskidList.
	 */
	public String getTaskid(Context context) {
		SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		return settings.getString(taskid, null);
	}

	public void putNoteid(Context context, String value) {
		SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putString(noteid, value);
		editor.commit();
	}

	/**
	 * Defaults to "0" rather than null when no note id is stored.
	 */
	public String getNoteid(Context context) {
		SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		return settings.getString(noteid, "0");
	}

	public void putMatch(Context context, String value) {
		SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putString(match, value);
		editor.commit();
	}

	/**
	 * Returns null when putMatch has never been called.
	 */
	public String getMatch(Context context) {
		SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		return settings.getString(match, null);
	}

    public void putSeondfrom(Context context, String value) {
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString(seondfrom, value);
        editor.commit();
    }

    /**
     * Defaults to "1", unlike the other string getters, which fall back to null or "0".
     */
    public String getSeondfrom(Context context) {
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        return settings.getString(seondfrom, "1");
    }

    public void putForno(Context context, String value) {
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString(FORNOLABEL, value);
        editor.commit();
    }

    /**
     * Returns "0" when FORNOLABEL is unset.
     */
    public String getForno(Context context) {
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        return settings.getString(FORNOLABEL, "0");
    }

    public void putCheck(Context context, String value) {
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString(CHECK, value);
        editor.commit();
    }

    /**
     * Defaults to "0" when putCheck has not stored a value.
     */
    public String getCheck(Context context) {
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        return settings.getString(CHECK, "0");
    }
}
