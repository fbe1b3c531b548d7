/*
 * Runs the sign-up screen: it collects name, email, mobile, password and an estimated moving date,
 * then registers the user with the server in two chained background requests. A tap on register
 * reads the fields into the activity's fields, converts the moving date, checks the
 * write-external-storage permission and calls registerUser, which validates, checks connectivity
 * and starts RegisterAsyncTask. On a "1" reply that task saves the user locally and starts
 * FormAsyncTask, which posts the moving details and, on another "1", opens MainScreen and finishes
 * this screen. Both tasks share mProgressDialog, which the first shows and whichever ends the flow
 * dismisses. Permission replies and a return with request code 201 feed back into the same
 * registerUser path.
 */
package zallevex.com.mymovinglist;

import zallevex.com.mymovinglist.bean.User;
import zallevex.com.mymovinglist.db.DatabaseHandler;
import zallevex.com.mymovinglist.permission.PermissionsChecker;
import zallevex.com.mymovinglist.utils.Common;
import zallevex.com.mymovinglist.utils.HardwareUtils;
import zallevex.com.mymovinglist.utils.JSONParser;
import zallevex.com.mymovinglist.utils.SharedPreference;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import org.joda.time.LocalDateTime;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own click listener for the back image and the register button, while the two date
 * fields get separate anonymous listeners.
 */
public class RegisterScreen extends AppCompatActivity implements View.OnClickListener {

    Context mContext;
    ImageView img_back;
    TextView term_txt, centertxt;
    EditText first_ed, last_ed, email_ed, mob_ed, pass_ed, cpass_ed;
    /**
     * Filled from the edit texts on each register tap and read later by both background tasks.
     * deviceid is set only once the storage permission is held, so it stays null until then.
     */
    String firstname, lastname, mobile = "", email, password, cpass, deviceid;
    CheckBox chk;
    Button register;
    LinearLayout lin;
    /**
     * Holds values exchanged with JSONParser; the stored user id and server message are read back
     * from it after the requests.
     */
    SharedPreference sp;
    DatabaseHandler db = null;
    String amazongift = "";
    /**
     * Created by RegisterAsyncTask.onPreExecute and kept up across both requests; every dismissal
     * path sets it back to null so later checks see no dialog.
     */
    private ProgressDialog mProgressDialog;
    private PermissionsChecker mPermissionChecker;
    /**
     * Request code used by the request in isAllPermissionsGranted and matched in
     * onRequestPermissionsResult; the other permission requests in this screen use 101.
     */
    private final int REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS = 124;
    private EditText etDate, etDateToShow;
    private static final int DATE_PICKER_ID = 1111;
    /**
     * editTextMovingDate holds the raw etDate text in day/month/year order, as used by validation,
     * the picker's preset and the stored preference. movingDate holds the converted form sent to
     * the server and stays empty when no date was picked or conversion fails.
     */
    private String movingDate = "", editTextMovingDate = "";
    /**
     * Used only on API 18 and below, where the Done button sets it and the date listener writes
     * the fields only while it is true.
     */
    boolean isDateSelected = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.register);
        mContext = this;
        db = new DatabaseHandler(mContext);
        sp = new SharedPreference();
        mPermissionChecker = new PermissionsChecker(this);
        // Computed before any view lookup so the branch below can decide whether to ask for
        // permission or read the device id at once.
        boolean permissionDenied = mPermissionChecker.lacksPermissions(getUnGrantedPermissionArray());

        img_back = (ImageView) findViewById(R.id.img_back);
        // On Marshmallow and later a missing permission triggers a runtime request with code 101
        // and leaves deviceid null; registerUser reads it again once the permission is held. Older
        // versions grant permissions at install, so the id is read directly.
        if (HardwareUtils.hasMarshMellow()) {
            if (permissionDenied) {
                requestPermissions(getUnGrantedPermissionArray(), 101);
            } else {
                deviceid = Common.getDeviceId(mContext);
            }
        } else {
            deviceid = Common.getDeviceId(mContext);
        }
        register = (Button) findViewById(R.id.register);
        centertxt = (TextView) findViewById(R.id.centertxt);
        centertxt.setText("Sign Up");
        first_ed = (EditText) findViewById(R.id.first_ed);
        last_ed = (EditText) findViewById(R.id.last_ed);
        email_ed = (EditText) findViewById(R.id.email_ed);
        mob_ed = (EditText) findViewById(R.id.mob_ed);
        pass_ed = (EditText) findViewById(R.id.pass_ed);
        cpass_ed = (EditText) findViewById(R.id.cpass_ed);
        etDate = (EditText) findViewById(R.id.etDate);
        etDateToShow = (EditText) findViewById(R.id.etDateToShow);
        lin = (LinearLayout) findViewById(R.id.lin);

        Common.setupUI(lin, RegisterScreen.this);
        // Status bar colouring needs the Lollipop window flags: the translucent flag is cleared
        // and system-bar drawing enabled so setStatusBarColor takes effect.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(mContext.getResources().getColor(R.color.colorBlue));
        }
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder();
        SpannableString ss1 = new SpannableString("Check this box if you would like to enter to win a ");
        ss1.setSpan(new ForegroundColorSpan(Color.BLACK), 0, 51, 0);
        stringBuilder.append(ss1);

        SpannableString ss2 = new SpannableString("$ 500 Amazon gift certificate");
        ss2.setSpan(new ForegroundColorSpan(Color.RED), 0, 29, 0);
        stringBuilder.append(ss2);

        img_back.setOnClickListener(this);
        register.setOnClickListener(this);
        // Both date fields capture the current etDate text before opening the picker, so
        // openDialog can preset the picker to the day chosen earlier.
        etDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editTextMovingDate = etDate.getText().toString();
                openDialog();
            }
        });
        etDateToShow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editTextMovingDate = etDate.getText().toString();
                openDialog();
            }
        });
    }

    /**
     * The back image opens LoginScreen without finishing this activity; register gathers the form
     * and starts the registration path.
     */
    @Override
    public void onClick(View v) {
        Intent i;
        switch (v.getId()) {
            case R.id.img_back:
                i = new Intent(mContext, LoginScreen.class);
                startActivity(i);
                break;
            case R.id.register:
                firstname = first_ed.getText().toString().trim();
                lastname = last_ed.getText().toString().trim();
                // All whitespace is stripped from the email, not only the ends, so a space typed
                // in the middle is dropped too.
                email = email_ed.getText().toString().replaceAll("\\s", "").trim();
                mobile = mob_ed.getText().toString().trim();
                password = pass_ed.getText().toString().trim();
                cpass = cpass_ed.getText().toString().trim();
                // etDate is read again here because the picker may have changed it since the last
                // dialog opened.
                editTextMovingDate = etDate.getText().toString();
                // An empty field skips conversion and leaves movingDate as it was. A text that
                // fails to parse makes getConvertedDateTimeFormat throw, and this catch lets the
                // tap go on with movingDate unchanged.
                try {
                    if (!editTextMovingDate.equalsIgnoreCase("")) {
                        Log.d("Moving Date", editTextMovingDate);
                        movingDate = getConvertedDateTimeFormat("dd/mm/yyyy", "yyyy-mm-dd", editTextMovingDate);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // On Marshmallow and later registration runs only once storage permission is held;
                // otherwise the request goes out with code 101 and onRequestPermissionsResult
                // decides what to show next.
                if (HardwareUtils.hasMarshMellow()) {
                    if (!mPermissionChecker.lacksPermissions(getUnGrantedPermissionArray())) {
                        registerUser();
                    } else {
                        requestPermissions(getUnGrantedPermissionArray(), 101);
                    }
                } else {
                    registerUser();
                }
                break;
        }
    }


    /**
     * Checks six permissions together. Below Marshmallow it returns true, and if all six are
     * granted it also returns true. Otherwise it collects only the missing ones, requests them
     * with code 124 and returns false, leaving the outcome to onRequestPermissionsResult.
     */
    private boolean isAllPermissionsGranted(Context mContext) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return true;
        if (
                ContextCompat.checkSelfPermission(mContext,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        == PackageManager.PERMISSION_GRANTED
                        && ContextCompat.checkSelfPermission(mContext,
                        Manifest.permission.READ_CALENDAR)
                        == PackageManager.PERMISSION_GRANTED
                        && ContextCompat.checkSelfPermission(mContext,
                        Manifest.permission.WRITE_CALENDAR)
                        == PackageManager.PERMISSION_GRANTED
                        && ContextCompat.checkSelfPermission(mContext,
                        Manifest.permission.READ_EXTERNAL_STORAGE)
                        == PackageManager.PERMISSION_GRANTED
                        && ContextCompat.checkSelfPermission(mContext,
                        Manifest.permission.ACCESS_COARSE_LOCATION)
                        == PackageManager.PERMISSION_GRANTED
                        && ContextCompat.checkSelfPermission(mContext,
                        Manifest.permission.ACCESS_FINE_LOCATION)
                        == PackageManager.PERMISSION_GRANTED) {
            return true;
        } else {
            List<String> permissionsNeeded = new ArrayList<String>();
            if (ContextCompat.checkSelfPermission(mContext,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED)
                permissionsNeeded.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (ContextCompat.checkSelfPermission(mContext,
                    Manifest.permission.READ_CALENDAR)
                    != PackageManager.PERMISSION_GRANTED)
                permissionsNeeded.add(Manifest.permission.READ_CALENDAR);
            if (ContextCompat.checkSelfPermission(mContext,
                    Manifest.permission.WRITE_CALENDAR)
                    != PackageManager.PERMISSION_GRANTED)
                permissionsNeeded.add(Manifest.permission.WRITE_CALENDAR);
            if (ContextCompat.checkSelfPermission(mContext,
                    Manifest.permission.READ_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED)
                permissionsNeeded.add(Manifest.permission.READ_EXTERNAL_STORAGE);
            if (ContextCompat.checkSelfPermission(mContext,
                    Manifest.permission.ACCESS_COARSE_LOCATION)
                    != PackageManager.PERMISSION_GRANTED)
                permissionsNeeded.add(Manifest.permission.ACCESS_COARSE_LOCATION);
            if (ContextCompat.checkSelfPermission(mContext,
                    Manifest.permission.ACCESS_FINE_LOCATION)
                    != PackageManager.PERMISSION_GRANTED)
                permissionsNeeded.add(Manifest.permission.ACCESS_FINE_LOCATION);
            // The array is sized to the list so toArray fills it in place rather than allocating a
            // new one.
            String[] permissions = new String[permissionsNeeded.size()];

            ActivityCompat.requestPermissions(this,
                    permissionsNeeded.toArray(permissions), REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS);
            return false;
        }
    }

    /**
     * Codes 124 and 101 both go on to the shared check after the switch; any other code goes to
     * the superclass and returns early.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS: {
                // Every permission defaults to granted so one absent from this reply does not
                // count as denied; the loop then overwrites the ones the system answered for.
                Map<String, Integer> perms = new HashMap<String, Integer>();
                perms.put(Manifest.permission.WRITE_EXTERNAL_STORAGE, PackageManager.PERMISSION_GRANTED);
                perms.put(Manifest.permission.READ_CALENDAR, PackageManager.PERMISSION_GRANTED);
                perms.put(Manifest.permission.WRITE_CALENDAR, PackageManager.PERMISSION_GRANTED);
                perms.put(Manifest.permission.READ_EXTERNAL_STORAGE, PackageManager.PERMISSION_GRANTED);
                perms.put(Manifest.permission.ACCESS_COARSE_LOCATION, PackageManager.PERMISSION_GRANTED);
                perms.put(Manifest.permission.ACCESS_FINE_LOCATION, PackageManager.PERMISSION_GRANTED);
                // Fill with results
                for (int i = 0; i < permissions.length; i++)
                    perms.put(permissions[i], grantResults[i]);
                if ((perms.get(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                        || perms.get(Manifest.permission.READ_CALENDAR) != PackageManager.PERMISSION_GRANTED
                        || perms.get(Manifest.permission.WRITE_CALENDAR) != PackageManager.PERMISSION_GRANTED
                        || perms.get(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                        || perms.get(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED
                        || perms.get(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED)
                        && !ActivityCompat.shouldShowRequestPermissionRationale(
                        this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        && !ActivityCompat.shouldShowRequestPermissionRationale(
                        this, Manifest.permission.READ_CALENDAR)
                        && !ActivityCompat.shouldShowRequestPermissionRationale(
                        this, Manifest.permission.WRITE_CALENDAR)
                        && !ActivityCompat.shouldShowRequestPermissionRationale(
                        this, Manifest.permission.READ_EXTERNAL_STORAGE)
                        && !ActivityCompat.shouldShowRequestPermissionRationale(
                        this, Manifest.permission.ACCESS_COARSE_LOCATION)) {
                    ActivityCompat.shouldShowRequestPermissionRationale(
                            this, Manifest.permission.ACCESS_FINE_LOCATION);
                }
                break;
            }
            // Code 101 comes from onCreate, the register tap and the permission message; its
            // result is handled only by the shared check below.
            case 101:
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                return;
        }
        // If storage permission is still missing and the system will no longer show a rationale
        // for the first requested permission, for instance after the user chose not to be asked
        // again, the user is sent to settings. Otherwise an explanation is shown that asks again
        // with code 101.
        if (permissions.length > 0 && mPermissionChecker.lacksPermissions(getUnGrantedPermissionArray())) {
            if (!shouldShowRequestPermissionRationale(permissions[0])) {
                mPermissionChecker.redirectToSettings(this, RegisterScreen.this, R.string.permission_message_redirect);
            } else
                mPermissionChecker.showPermissionMessage(R.string.permission_message_register, permissions, 101);
        }
    }

    /**
     * Only request code 201 is handled. Registration is retried when the storage permission is now
     * held, or at once below Marshmallow. Any exception in the retry is swallowed, so a failure
     * here shows nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            Log.i("Request Code", "" + requestCode);
            switch (requestCode) {
                case 201:
                    if (HardwareUtils.hasMarshMellow()) {
                        if (!mPermissionChecker.lacksPermissions(getUnGrantedPermissionArray())) {
                            registerUser();
                        }
                    } else {
                        registerUser();
                    }
                    break;
                default:

                    break;
            }
        } catch (Exception e) {
        }

    }

    /**
     * Runs its checks in order: field validation, then connectivity, then permission, and starts
     * the upload only when all three pass. A failed validation returns here with no further
     * action, a missing connection calls checknetworkconnection, and a missing permission sends
     * the user to settings.
     */
    private void registerUser() {
        if (Common.fieldsValidationReg(firstname, email, password, cpass, editTextMovingDate, mContext)) {
            if (Common.checkMobileInternetConn(mContext)) {
                if (!mPermissionChecker.lacksPermissions(getUnGrantedPermissionArray())) {
                    // The device id is read again here because onCreate skipped it when the
                    // permission was not yet granted.
                    deviceid = Common.getDeviceId(mContext);
                    new RegisterAsyncTask().execute();
                } else {
                    mPermissionChecker.redirectToSettings(this, RegisterScreen.this, R.string.permission_message_redirect);
                }
            } else {
                Common.checknetworkconnection(mContext);
            }
        }
    }

    /**
     * Filters the permission list down to the ones not yet held. With one entry, the result is
     * either empty or holds only WRITE_EXTERNAL_STORAGE; adding to the array extends every check
     * that uses this method.
     */
    private String[] getUnGrantedPermissionArray() {
        String permissions[] = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};
        List<String> unGrantedPermission = new ArrayList<String>();
        for (int i = 0; i < permissions.length; i++) {
            if (mPermissionChecker.lacksPermissions(permissions[i])) {
                unGrantedPermission.add(permissions[i]);
            }
        }
        return unGrantedPermission.toArray(new String[unGrantedPermission.size()]);
    }

    /**
     * Hides the soft keyboard attached to the given view's window; flag 0 applies no extra hide
     * conditions.
     */
    public static void hideSoftKeyboard(Activity activity, View view) {
        InputMethodManager imm =
                (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(
                view.getApplicationWindowToken(), 0);
    }

    /**
     * First request: sends the signup call, then on success stores the user locally and hands off
     * to FormAsyncTask without closing the progress dialog.
     */
    private class RegisterAsyncTask extends AsyncTask<Void, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // On Lollipop and later the dialog uses the app's MyTheme style; older versions get
            // the default look.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                mProgressDialog = new ProgressDialog(mContext, R.style.MyTheme);
            } else {
                mProgressDialog = new ProgressDialog(mContext);
            }
            mProgressDialog.setMessage("Submitting....");
            mProgressDialog.show();
        }

        /**
         * Wraps the signup fields in an inner object stored under the key params and returns
         * whatever JSONParser.getRegistartionData returns; a JSONException leaves the result null.
         */
        protected String doInBackground(Void... params) {

            String json = null;
            String url = Common.BASE_URL;
            try {
                JSONObject parent = new JSONObject();
                parent.put("Method", "signup");
                parent.put("FirstName", firstname);
                parent.put("LastName", lastname);
                parent.put("Email", email);
                parent.put("Mobilenumber", mobile);
                parent.put("Password", password);
                parent.put("Terms_conditions", "");
                Log.e("params", "params=" + amazongift);
                // Device_token carries the id read in registerUser just before this task started.
                parent.put("Device_token", deviceid);
                parent.put("Device_type", "android");
                JSONObject mainPar = new JSONObject();
                mainPar.put("params", parent);

                // The quoted password is replaced with four asterisks before logging, so the log
                // line carries the rest of the body but not the password text.
                Log.e(getPackageName(), "params=" + mainPar.toString().replace(JSONObject.quote(password), "\"****\""));

                json = JSONParser.getRegistartionData(
                        url, mainPar, mContext, sp);
                Log.d("json", "json" + json);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return json;
        }

        /**
         * A reply of "1" is taken as success. Any other string closes the dialog and shows a toast
         * chosen by the message stored in SharedPreference.
         */
        @Override
        protected void onPostExecute(String json) {
            if (json.equalsIgnoreCase("1")) {
                sp.putEmail(mContext, email);
                User user = new User();
                user.setFirstname(firstname);
                user.setLastname(lastname);
                user.setEmail(email);
                user.setPassword(password);
                user.setMobile(mobile);
                user.setConfirmpass(cpass);
                user.setMovingdate(movingDate);
                try {
                    // The user id is read from preferences as a string. A missing value leaves the
                    // uid unset and a non-numeric one is caught, so the local save still happens.
                    if (sp.getUserId(mContext) != null) {
                        user.setUid(Integer.parseInt(sp.getUserId(mContext)));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The local record is saved before the second request starts, so it exists even if
                // the moving-details call fails.
                db.addUserDetail(user);
                new FormAsyncTask().execute();
            } else {
                try {
                    // Dismissing can throw IllegalArgumentException when the dialog's window is no
                    // longer attached; that is logged, other exceptions are ignored, and the
                    // finally clears the field either way.
                    if (mProgressDialog != null && mProgressDialog.isShowing()) {
                        mProgressDialog.dismiss();
                    }

                } catch (final IllegalArgumentException e) {
                    e.printStackTrace();
                } catch (final Exception e) {
                } finally {
                    mProgressDialog = null;
                }
                try {
                    // The message "Email" gets the duplicate-address toast and anything else gets
                    // a generic failure toast; the catch covers a null or unreadable message.
                    if (sp.getMessage(mContext).equalsIgnoreCase("Email")) {
                        Toast.makeText(mContext, "Email already exists ", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(mContext, "Insertion Failed", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }
    }


    /**
     * Second request: posts the moving date for the user id saved by signup, then on success opens
     * MainScreen and finishes this screen.
     */
    private class FormAsyncTask extends AsyncTask<Void, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        protected String doInBackground(Void... params) {

            String json = null;
            String url = Common.BASE_URL;
            try {

                JSONObject parent = new JSONObject();
                parent.put("Method", "addmoving_detail");
                // UserSignupID is read from preferences, not from the signup reply string passed
                // between the tasks.
                parent.put("UserSignupID", sp.getUserId(mContext));
                // movingDate is the converted value; an empty string is sent when no date was
                // chosen.
                parent.put("Estimated_moving_date", movingDate);
                // The preference keeps the day/month/year text from etDate, not the converted form
                // sent above. It is written on the background thread before the request goes out.
                sp.putMovingDate(mContext, editTextMovingDate);
                // The remaining fields go out empty because this screen collects only the moving
                // date.
                parent.put("Zipcode_moving_from", "");
                parent.put("Zipcode_city", "");
                parent.put("Zipcode_state", "");
                parent.put("Before_moving_offers", "");
                parent.put("After_moving_offers", "");
                parent.put("User_planning_for", "");
                parent.put("Reffered_name", "");
                parent.put("Reffered_email_number", "");

                JSONObject mainPar = new JSONObject();
                mainPar.put("params", parent);

                // Unlike the signup body, this one is logged in full because it holds no password.
                Log.e(getPackageName(), "params=" + mainPar.toString());
                json = JSONParser.getFormData(url, mainPar, mContext, sp);
                Log.d("json", "json" + json);
            } catch (
                    JSONException e) {
                e.printStackTrace();
            }
            return json;

        }

        @Override
        protected void onPostExecute(String json) {
            // The progress dialog is closed whatever the reply, since this task ends the flow
            // started by RegisterAsyncTask.
            try {
                if (mProgressDialog != null && mProgressDialog.isShowing()) {
                    mProgressDialog.dismiss();
                }

            } catch (final IllegalArgumentException e) {
                e.printStackTrace();
            } catch (final Exception e) {
            } finally {
                mProgressDialog = null;
            }
            // Only a "1" reply moves on; any other reply leaves the user on this screen with no
            // message.
            if (json.equalsIgnoreCase("1")) {
                try {
                    if (mProgressDialog != null && mProgressDialog.isShowing()) {
                        mProgressDialog.dismiss();
                    }

                } catch (final IllegalArgumentException e) {
                    e.printStackTrace();
                } catch (final Exception e) {
                } finally {
                    mProgressDialog = null;
                }
                Toast.makeText(mContext, "Registered Successfully", Toast.LENGTH_SHORT).show();

                Intent i = new Intent(
                        mContext,
                        MainScreen.class);
                startActivity(i);
                // finish removes the sign-up screen so Back from MainScreen does not return to it.
                finish();

            }

        }
    }

    /**
     * Parses date with the input pattern and reformats it with the output pattern, both in the
     * default locale and time zone. A parse failure is only logged and leaves timevalue null, so
     * format then throws to the caller, which must catch it.
     */
    public static String getConvertedDateTimeFormat(String inputformat,
                                                    String otputformat, String date) {
        SimpleDateFormat sdf = new SimpleDateFormat(inputformat);

        Date timevalue = null;
        try {
            timevalue = sdf.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        SimpleDateFormat df2 = new SimpleDateFormat(otputformat);

        String outputtime = df2.format(timevalue);

        return outputtime;

    }

    /**
     * Opens the date picker on today, or on the date in editTextMovingDate when it parses, with
     * past days blocked. The chosen date is written to both date fields in different orders.
     */
    private void openDialog() {

        // Joda's month is 1-based while DatePickerDialog expects a 0-based month, hence month - 1
        // below: March gives 3 from getMonthOfYear and 2 to the dialog.
        LocalDateTime localDate = LocalDateTime.now();
        final int year = localDate.getYear();
        final int month = localDate.getMonthOfYear();
        final int day = localDate.getDayOfMonth();

        Calendar c = Calendar.getInstance(TimeZone.getDefault());
        // etDate keeps day/month/year for parsing, etDateToShow displays month/day/year
        DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int selectedYear,
                                  int selectedMonth, int selectedDay) {
                // On API 18 and below the listener writes only after Done set isDateSelected, then
                // clears it so a later call without Done does not overwrite the fields.
                if (android.os.Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                    Log.d("isDateSelected", "" + isDateSelected);
                    if (isDateSelected) {
                        // selectedMonth is 0-based, so 1 is added: day 5 with month index 2 gives
                        // 05/03 followed by the four-digit year in etDate, and 03/05 in
                        // etDateToShow. Each text starts with a space.
                        etDate.setText(" " + String.format("%02d/%02d/%04d", selectedDay, selectedMonth + 1, selectedYear));
                        isDateSelected = false;
                        etDateToShow.setText(" " + String.format("%02d/%02d/%04d", selectedMonth + 1, selectedDay, selectedYear));
                    }
                } else {
                    // Later versions write both fields on every date set, with no flag check.
                    etDate.setText(" " + String.format("%02d/%02d/%04d", selectedDay, selectedMonth + 1, selectedYear));

                    etDateToShow.setText(" " + String.format("%02d/%02d/%04d", selectedMonth + 1, selectedDay, selectedYear));
                }
            }
        };

        // The dialog starts on today's values; updateDate below may move it to the saved date.
        android.app.DatePickerDialog datePickerDialog = new android.app.DatePickerDialog(this,
                android.R.style.Theme_Holo_Light_Dialog, dateSetListener, year, month - 1, day);
        datePickerDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Outside taps do not close the dialog, and setCancelable below also blocks the Back key,
        // so it closes only through its buttons.
        datePickerDialog.setCanceledOnTouchOutside(false);
        // Older versions get explicit Cancel and Done buttons so isDateSelected records whether
        // Done was pressed.
        if (android.os.Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            datePickerDialog.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.cancel), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (which == DialogInterface.BUTTON_NEGATIVE) {
                        isDateSelected = false;
                        dialog.dismiss();
                    }
                }
            });
            datePickerDialog.setButton(DialogInterface.BUTTON_POSITIVE, "Done", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (which == DialogInterface.BUTTON_POSITIVE) {
                        isDateSelected = true;
                    }
                }
            });
        }

        // current date c1 initialized
        Calendar c1
                = Calendar.getInstance(TimeZone.getDefault());

        // year, date and month are retrieved from
        // object c1 of class Calendar
        int year1 = c1.get(Calendar.YEAR);
        int date1 = c1.get(Calendar.DATE);
        int month1 = c1.get(Calendar.MONTH);
        // Sets the earliest selectable date to one second before now, so days before today cannot
        // be picked.
        datePickerDialog.getDatePicker().setMinDate(System.currentTimeMillis() - 1000);
        // An empty or unreadable editTextMovingDate makes parse throw, which is caught and leaves
        // the picker on today.
        try {

            // Uses dd/MM/yyyy, matching the day/month/year order written to etDate.
            Date moveDate = new SimpleDateFormat("dd/MM/yyyy")
                    .parse(editTextMovingDate);
            Calendar calendar1
                    = Calendar
                    .getInstance(TimeZone.getDefault());
            calendar1.setTime(moveDate);

            int year2 = calendar1.get(Calendar.YEAR);
            int date2 = calendar1.get(Calendar.DAY_OF_MONTH);
            // Calendar months are 0-based, which is what updateDate expects, so no adjustment is
            // needed here.
            int month2 = calendar1.get(Calendar.MONTH);
            Log.d("year", "year" + year2 + "month" + month2 + "day" + date2 + "moving" + moveDate);
            datePickerDialog
                    .updateDate(year2, month2, date2);
        } catch (Exception e) {
            e.printStackTrace();
        }

        datePickerDialog.setCancelable(false);
        datePickerDialog.setTitle("Select date");
        datePickerDialog.show();
    }

}
