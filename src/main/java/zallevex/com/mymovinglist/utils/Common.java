/*
 * Static helpers shared across the app: network checks, device id, keyboard hiding, form
 * validation and date conversion. Each validator chains its checks with && through valid, so it
 * stops at the first failing field and shows only that field's toast. The date helpers parse with
 * SimpleDateFormat in the device's default time zone. They report bad input as null or an empty
 * string rather than throwing. The server address is read once from a system property, and the two
 * endpoint URLs are built from it when the class loads.
 */
package zallevex.com.mymovinglist.utils;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.util.Patterns;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.Toast;

import org.joda.time.Days;
import org.joda.time.LocalDate;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public class Common {

    /**
     * Read when the class loads, so setting the property afterwards has no effect. BASE_URL and
     * PUSHBASE_URL are plain strings built from it, so reassigning SERVER later leaves them
     * pointing at the old address.
     */
    public static String SERVER = System.getProperty("mymovinglist.server", "http://127.0.0.1:8080");
    public static String BASE_URL = SERVER + "/api";
    public static String PUSHBASE_URL = SERVER + "/push";
    public static int notificationid;
    public static int year, month, day;

    public static boolean checkMobileInternetConn(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        // False when there is no active network or when it is not yet connected.
        return info != null && info.isConnected();
    }

    public static void checknetworkconnection(Context context) {
        Toast.makeText(context, "Please check your network connection.", Toast.LENGTH_SHORT).show();
    }

    public static String getDeviceId(Context context) {
        // Returns Settings.Secure.ANDROID_ID, which LoginScreen sends as DeviceId.
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    // Hides the keyboard when a view other than an EditText is touched.
    public static void setupUI(View view, final Activity activity) {
        if (!(view instanceof EditText)) {
            // Returning false leaves the touch to the view's normal handling, so buttons still get
            // their clicks.
            view.setOnTouchListener(new View.OnTouchListener() {
                public boolean onTouch(View v, MotionEvent event) {
                    hideSoftKeyboard(activity);
                    return false;
                }
            });
        }
        // Recurses into the children, so the whole tree under the given root is covered.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                setupUI(((ViewGroup) view).getChildAt(i), activity);
            }
        }
    }

    /**
     * Sets the view and all of its descendants to the same enabled state.
     */
    public static void enableDisableView(View view, boolean enabled) {
        view.setEnabled(enabled);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int idx = 0; idx < group.getChildCount(); idx++) {
                enableDisableView(group.getChildAt(idx), enabled);
            }
        }
    }

    public static void hideSoftKeyBoard(View view, Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static void hideSoftKeyBoard1(View view, Activity activity) {
        hideSoftKeyBoard(view, activity);
    }

    public static void hideSoftKeyboard(Activity activity) {
        // With no focused view there is no window token to pass, so nothing happens.
        if (activity.getCurrentFocus() != null) {
            hideSoftKeyBoard(activity.getCurrentFocus(), activity);
        }
    }

    // Shows the message when the check fails.
    private static boolean valid(boolean ok, String message, Context context) {
        // Returns ok unchanged so that calls can be joined with &&; the toast appears only when ok
        // is false.
        if (!ok) {
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
        }
        return ok;
    }

    private static boolean validEmail(String email, Context context) {
        return valid(Patterns.EMAIL_ADDRESS.matcher(email).matches(), "Please enter a valid email", context);
    }

    /**
     * Checks run in this order: first name, email pattern, password present, passwords equal,
     * moving date present. Only the first failure is reported. Last name and mobile are not
     * checked here.
     */
    public static boolean fieldsValidationReg(String firstname, String email, String password, String cpass, String movingDate, Context context) {
        return valid(!firstname.isEmpty(), "Please enter first name", context)
                && validEmail(email, context)
                && valid(!password.isEmpty(), "Please enter password", context)
                && valid(password.equals(cpass), "Passwords do not match", context)
                && valid(!movingDate.isEmpty(), "Please select moving date", context);
    }

    public static boolean fieldsValidationForm(String date, String movingfrom, String movingto, String statezipcode,
                                               RadioGroup before, RadioGroup after, Context context) {
        // getCheckedRadioButtonId returns -1 when no button in the group is checked, which fails
        // the last two checks.
        return valid(!date.isEmpty(), "Please select moving date", context)
                && valid(!movingfrom.isEmpty(), "Please enter moving from zip code", context)
                && valid(!movingto.isEmpty(), "Please enter moving to city", context)
                && valid(!statezipcode.isEmpty(), "Please enter moving to state", context)
                && valid(before.getCheckedRadioButtonId() != -1, "Please select before moving offers", context)
                && valid(after.getCheckedRadioButtonId() != -1, "Please select after moving offers", context);
    }

    public static boolean fieldsValidationForm1(String spMovingDate, String date, String movingfrom, String movingto, String statezipcode,
                                                RadioGroup before, RadioGroup after, String currentdate, Context context) {
        // Both strings are in "dd/MM/yyyy" form. If currentdate is 40 days before date, days is
        // 40, inside 35..56, and the form passes; 34 or 57 fails with the weeks toast. An
        // unparseable date becomes null and counts as today, giving 0 days. An empty date is
        // caught first by the moving-date check.
        int days = getSignedDiffInDays(StringDateToDate(currentdate), StringDateToDate(date));
        return fieldsValidationForm(date, movingfrom, movingto, statezipcode, before, after, context)
                && valid(days >= 35 && days <= 56, "Please select a moving date 5 to 8 weeks from today", context);
    }

    public static boolean fieldsValidationPasswordchange(String oldpass, String newpass, String retype, Context context) {
        return valid(!oldpass.isEmpty(), "Please enter existing password", context)
                && valid(!newpass.isEmpty(), "Please enter new password", context)
                && valid(newpass.equals(retype), "Passwords do not match", context);
    }

    public static boolean fieldsValidationUpdation(String fname, String lname, String email, String mobile, String movedate, Context context) {
        return valid(!fname.isEmpty(), "Please enter first name", context)
                && valid(!lname.isEmpty(), "Please enter last name", context)
                && validEmail(email, context)
                && valid(!mobile.isEmpty(), "Please enter mobile number", context)
                && valid(!movedate.isEmpty(), "Please select moving date", context);
    }

    public static boolean MovingLocationValidation(String from, String to, Context context) {
        return valid(!from.isEmpty(), "Please enter moving from", context)
                && valid(!to.isEmpty(), "Please enter moving to", context);
    }

    public static boolean ReminderValidation(String datetime, String title, Context context) {
        return valid(!datetime.isEmpty(), "Please select date and time", context)
                && valid(!title.isEmpty(), "Please enter reminder title", context);
    }

    // "dd/MM/yyyy" (leading space allowed); null when the text is no date.
    public static Date StringDateToDate(String strDate) {
        try {
            // The parser is lenient by default, so an out-of-range day such as 32 rolls into the
            // next month instead of failing. A null argument throws inside the try and also yields
            // null.
            return new SimpleDateFormat("dd/MM/yyyy").parse(strDate.trim());
        } catch (Exception e) {
            return null;
        }
    }

    // Whole days from one date to the other, negative when "to" is earlier; a null date counts as today.
    public static int getSignedDiffInDays(Date from, Date to) {
        // Both dates become local dates in the default zone, so the time of day is dropped before
        // counting.
        return Days.daysBetween(new LocalDate(from), new LocalDate(to)).getDays();
    }

    // "" when the value does not match inputPattern
    public static String getConvertedDateTimeFormat(String inputPattern, String outputPattern, String value) {
        Date date = null;
        try {
            // Both patterns use the device's default time zone, so only the layout of the text
            // changes. For example, going from "HH:mm" to "hh:mm aa" turns "14:05" into "02:05
            // PM".
            date = new SimpleDateFormat(inputPattern).parse(value);
        } catch (ParseException e) {
            e.printStackTrace();
            return "";
        }
        return new SimpleDateFormat(outputPattern).format(date);
    }

    // in UTC; "" when the value does not match inputPattern
    public static String getConvertedDateTimeFormatUTC(String inputPattern, String outputPattern, String value) {
        Date date = null;
        try {
            date = new SimpleDateFormat(inputPattern).parse(value);
        } catch (ParseException e) {
            e.printStackTrace();
            return "";
        }
        SimpleDateFormat out = new SimpleDateFormat(outputPattern);
        // The input is read in the device zone but written in UTC, so the clock time shifts by the
        // device offset. On a UTC+2 device, "10:00" comes out as "08:00".
        out.setTimeZone(TimeZone.getTimeZone("UTC"));
        return out.format(date);
    }
}
