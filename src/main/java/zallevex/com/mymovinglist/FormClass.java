/*
 * Collects a user's moving details on one form screen and submits them to a server. onCreate wires
 * the views and reads today's date with Joda-Time into year, month and day. It loads city, zipcode
 * and state lists from two raw CSV resources and attaches them as autocomplete suggestions, with
 * validators that blank any entry not found in the lists. Radio group listeners record the
 * before-move, after-move and buy/rent choices into string fields, and the date picker writes the
 * chosen date into the date field. Tapping the header's right-hand text reads the fields,
 * reformats the date and runs the shared validation and connectivity checks; FormAsyncTask then
 * posts a JSON request and, on a reply of "1", saves the city and opens the main screen.
 */
package zallevex.com.mymovinglist;

import zallevex.com.mymovinglist.db.DatabaseHandler;
import zallevex.com.mymovinglist.utils.CSVFile;
import zallevex.com.mymovinglist.utils.Common;
import zallevex.com.mymovinglist.utils.JSONParser;
import zallevex.com.mymovinglist.utils.SharedPreference;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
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
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.io.InputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import org.joda.time.DateTime;
import org.joda.time.LocalDateTime;
import org.json.JSONException;
import org.json.JSONObject;


/**
 * The Activity is its own click listener; onClick dispatches on view id for the header text, the
 * back image and the date field.
 */
public class FormClass extends Activity implements View.OnClickListener {


    EditText date_ed,locationfrom,locationto,name_ed, mob_ed,zipcode_ed;
    AutoCompleteTextView cityzipcode_ed, statezipcode_ed;
    RadioGroup beforerd, afterrd, byrentrd;
    RadioButton radio_yesbtn, radio_nobtn, radio_afteryesbtn, radio_afternobtn, radio_buytn, radio_rentalbtn;
    Context mContext;
    SharedPreference sp;
    TextView righttxt,centertxt;
    ImageView img_back;
    /**
     * month is kept one-based (1 to 12), as Joda returns it and as onDateSet stores it, so it is
     * reduced by one wherever it reaches the picker or a Calendar.
     */
    int moveid,year,month,day;

    /**
     * beforemove and aftermove hold "Y" or "N" and rental holds "Buying a home" or "Rental", set
     * only by the radio listeners and null until a choice is made. folderName holds the
     * reformatted date that is sent to the server.
     */
    String date,statezipcode,movingfrom, movingto, beforemove, aftermove, userid, folderName,refname,refmob,from,to,rental;
    /**
     * Passed to showDialog so that onCreateDialog builds the date picker; the Activity keeps the
     * dialog it returns for this id and reuses it on later calls.
     */
    static final int DATE_PICKER_ID = 1111;
    /**
     * Request code that onRequestPermissionsResult matches to recognise the answer to
     * isAllPermissionsGranted's request.
     */
    private final int REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS = 124;
    DatabaseHandler db = null;
    Date twomonth;
    /**
     * Filled in onCreate: citylist from column 2 and cityzipcodelist from column 0 of each cities
     * row, statelist from column 0 of each states row. citylist and statelist back both the
     * suggestion adapters and the validators.
     */
    ArrayList<String> citylist = new ArrayList<String>();
    ArrayList<String> statelist = new ArrayList<String>();
    ArrayList<String> cityzipcodelist = new ArrayList<String>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.form);

        // Pans the window so that the focused field stays visible above the keyboard.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        mContext = FormClass.this;
        sp = new SharedPreference();
        db = new DatabaseHandler(mContext);
        // The moving id and user id come from shared preferences saved earlier in the app.
        moveid = sp.getMovingId(mContext);
        userid = sp.getUserId(mContext);
        img_back =  findViewById(R.id.img_back);
        centertxt = findViewById(R.id.centertxt);
        date_ed = (EditText) findViewById(R.id.date_ed);
        zipcode_ed = (EditText) findViewById(R.id.zipcode_ed);
        cityzipcode_ed = (AutoCompleteTextView) findViewById(R.id.cityzipcode_ed);
        locationfrom = (EditText) findViewById(R.id.locationfrom);
        locationto = (EditText) findViewById(R.id.locationto);



        // Seeds the picker with today's date; getMonthOfYear is one-based, so March gives 3, which
        // onCreateDialog turns into 2 for the picker. A failure here is only logged and leaves all
        // three fields at 0.
        try{
            LocalDateTime localDateTime = LocalDateTime.now();
            year = localDateTime.getYear();
            month = localDateTime.getMonthOfYear();
            day = localDateTime.getDayOfMonth();

            Log.d("year", "year" + year + "month" + month + "day" + day);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Touching the date field hides the keyboard and opens the picker; returning false leaves
        // the event unconsumed, so the field's normal touch handling still runs.
        date_ed.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                hideSoftKeyboard(FormClass.this,v);
                showDialog(DATE_PICKER_ID);
                return false;
            }
        });


        // color the status bar
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            // The translucent flag is cleared and system bar background drawing is enabled because
            // setStatusBarColor only takes effect with that flag setting.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(mContext.getResources().getColor(R.color.colorBlue));
        }

        byrentrd = (RadioGroup) findViewById(R.id.byrentrd);
        beforerd = (RadioGroup) findViewById(R.id.beforerd);
        afterrd = (RadioGroup) findViewById(R.id.afterrd);
        byrentrd = (RadioGroup) findViewById(R.id.byrentrd);
        statezipcode_ed = (AutoCompleteTextView) findViewById(R.id.statezipcode_ed);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        radio_yesbtn = (RadioButton) findViewById(R.id.radio_yesbtn);
        radio_nobtn = (RadioButton) findViewById(R.id.radio_nobtn);
        radio_afteryesbtn = (RadioButton) findViewById(R.id.radio_afteryesbtn);
        radio_afternobtn = (RadioButton) findViewById(R.id.radio_afternobtn);
        radio_buytn = (RadioButton) findViewById(R.id.radio_buytn);
        radio_rentalbtn = (RadioButton) findViewById(R.id.radio_rentalbtn);


        // The right-hand header text acts as the submit control; its click is handled in onClick.
        righttxt = (TextView) findViewById(R.id.righttxt);
        righttxt.setVisibility(View.VISIBLE);
        centertxt.setText("Form");
        righttxt.setOnClickListener(this);
        img_back.setOnClickListener(this);
        date_ed.setOnClickListener(this);
        img_back.setVisibility(View.GONE);

        // Each radio listener looks up the checked button by the id it receives, compares its
        // label case-insensitively, swaps the checked and unchecked drawables by hand and records
        // a value. A label that matches neither branch leaves the field unchanged.
        beforerd.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                RadioButton rb = (RadioButton) findViewById(i);
                hideSoftKeyboard(FormClass.this,rb);
                int index = radioGroup.indexOfChild(rb);
                Log.d("index", "index" + index);
                // A "yes" label stores "Y" and a "no" label stores "N"; doInBackground sends this
                // as Before_moving_offers.
                if (rb.getText().toString().equalsIgnoreCase("yes")) {
                    radio_yesbtn.setButtonDrawable(R.drawable.radio_checked);
                    radio_nobtn.setButtonDrawable(R.drawable.radio);
                    beforemove = "Y";
                }
                if (rb.getText().toString().equalsIgnoreCase("no")) {
                    radio_nobtn.setButtonDrawable(R.drawable.radio_checked);
                    radio_yesbtn.setButtonDrawable(R.drawable.radio);
                    beforemove = "N";
                }
            }
        });

        // The same pattern for the after-move question; the result goes to aftermove and is sent
        // as After_moving_offers.
        afterrd.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                RadioButton rb = (RadioButton) findViewById(i);
                hideSoftKeyboard(FormClass.this,rb);
                int index = radioGroup.indexOfChild(rb);

                if (rb.getText().toString().equalsIgnoreCase("yes")) {
                    radio_afteryesbtn.setButtonDrawable(R.drawable.radio_checked);
                    radio_afternobtn.setButtonDrawable(R.drawable.radio);
                    Log.d("index", "index" + index);
                    aftermove = "Y";
                }
                if (rb.getText().toString().equalsIgnoreCase("no")) {
                    radio_afternobtn.setButtonDrawable(R.drawable.radio_checked);
                    radio_afteryesbtn.setButtonDrawable(R.drawable.radio);
                    aftermove = "N";
                }
            }
        });


        // Stores the label text itself rather than a code, so User_planning_for is sent as "Buying
        // a home" or "Rental".
        byrentrd.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                RadioButton rb = (RadioButton) findViewById(i);
                hideSoftKeyboard(FormClass.this,rb);
                int index = radioGroup.indexOfChild(rb);
                Log.d("index", "index" + index);
                if (rb.getText().toString().equalsIgnoreCase("Buying a home")) {
                    radio_buytn.setButtonDrawable(R.drawable.radio_checked);
                    radio_rentalbtn.setButtonDrawable(R.drawable.radio);
                    rental = "Buying a home";
                }
                if (rb.getText().toString().equalsIgnoreCase("Rental")) {
                    radio_rentalbtn.setButtonDrawable(R.drawable.radio_checked);
                    radio_buytn.setButtonDrawable(R.drawable.radio);
                    rental = "Rental";
                }
            }
        });

        //code to read file cities.csv from raw folder
        InputStream is = getResources().openRawResource(R.raw.cities);
        // Each row returned by CSVFile is cast to String[]; a cities row needs at least three
        // columns, since index 2 is read.
        CSVFile csvFile=new CSVFile(is);

        List scoreList=csvFile.read();
        for(int i=0;i<scoreList.size();i++)
        {
            String[] s1=(String[]) scoreList.get(i);
            String zipcode = s1[0];
            String city = s1[2];
            cityzipcodelist.add(zipcode);
            citylist.add(city);
        }
        // Only the first column of each states row is used.
        InputStream is2 = getResources().openRawResource(R.raw.states);
        CSVFile csvFile2=new CSVFile(is2);

        List scoreList2 =csvFile2.read();
        for(int i=0;i< scoreList2.size();i++)
        {
            String[] s1=(String[]) scoreList2.get(i);
            String state = s1[0];
            statelist.add(state);

        }

        // Suggestions appear after one typed character. When the field loses focus, FocusListener
        // triggers Validator, which replaces text not found in citylist with an empty string.
        ArrayAdapter adapter = new ArrayAdapter(this, R.layout.txtlistitem, citylist);
        cityzipcode_ed.setAdapter(adapter);
        cityzipcode_ed.setThreshold(1);
        cityzipcode_ed.setValidator(new Validator());
        cityzipcode_ed.setOnFocusChangeListener(new FocusListener());


        // The state field follows the same setup, checked against statelist by Validator1.
        ArrayAdapter adapter1 = new ArrayAdapter(this, R.layout.txtlistitem, statelist);
        statezipcode_ed.setAdapter(adapter1);
        statezipcode_ed.setThreshold(1);
        statezipcode_ed.setValidator(new Validator1());
        statezipcode_ed.setOnFocusChangeListener(new FocusListener());
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            // Opens RegisterScreen and finishes this Activity, so that Back from there does not
            // return to the form.
            case R.id.img_back:
                Intent i = new Intent(mContext, RegisterScreen.class);
                startActivity(i);
                finish();
                break;
            case R.id.righttxt:
                // The date text is taken untrimmed, including the leading space that onDateSet
                // writes, and that raw text is also what doInBackground stores in preferences.
                date = date_ed.getText().toString();
                movingfrom = zipcode_ed.getText().toString().trim();
                movingto = cityzipcode_ed.getText().toString().trim();
                statezipcode = statezipcode_ed.getText().toString().trim();
                from = locationfrom.getText().toString().trim();
                to = locationto.getText().toString().trim();

                    try{
                        Log.d("ggg", "ggg" + date);
                        if (!date.equalsIgnoreCase("")) {
                            Log.d("ggg", "ggg" + date);
                            // Both patterns use the same letter for each field, so the digits
                            // carry over in order: "05/03/2024" becomes "2024-03-05". An empty
                            // date skips this and leaves folderName as it was, and any exception
                            // is only printed.
                            folderName = getConvertedDateTimeFormat("dd/mm/yyyy", "yyyy-mm-dd", date);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        }
                    Log.d("date", "date" + folderName);

                  // The date, the two zipcode fields, the state and both before/after groups go to
                  // Common.fieldsValidationForm; from, to and rental are not part of that check.
                  // The task starts only if validation and the connectivity check both return
                  // true.
                  if (Common.fieldsValidationForm(date, movingfrom, movingto, statezipcode, beforerd, afterrd, mContext)) {
                        if (Common.checkMobileInternetConn(mContext)) {
                            new FormAsyncTask().execute();
                        } else {
                            Common.checknetworkconnection(mContext);
                        }
                }

                break;

            case R.id.date_ed:
                // Focus is cleared so the field does not keep a cursor behind the picker.
                date_ed.clearFocus();
                hideSoftKeyboard(FormClass.this,view);
                showDialog(DATE_PICKER_ID);
                break;

        }

    }


    @Override
    public void onStart() {
        super.onStart();

    }


    @Override
    public void onStop() {
        super.onStop();

    }
    /**
     * Hides the keyboard for the window that holds the given view. It is static so that listeners
     * can call it with any activity and view.
     */
    public static void hideSoftKeyboard(Activity activity,View view)
    {
        InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(view.getApplicationWindowToken(), 0);
    }

    /**
     * Replaces dashes with slashes, parses the result with the Date(String) constructor and
     * formats it as yyyy-MM-dd in the default locale.
     */
    public String getStringFormatted(String date){
            SimpleDateFormat initialFormat2 = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            date=date.replaceAll("-","/");
            Date date1= new Date(date);
            return initialFormat2.format(date1);
    }

    /**
     * Parses givenDateTime with inputPattern and formats the result with outputPattern, both in
     * the default locale and time zone. A ParseException is printed and not rethrown, and the
     * caller in onClick wraps this call in its own catch.
     */
    public static String getConvertedDateTimeFormat(String inputPattern, String outputPattern, String givenDateTime) {
        SimpleDateFormat inputFormat = new SimpleDateFormat(inputPattern);
        Date date = null;
        String str = null;
        try {
            date = inputFormat.parse(givenDateTime);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        SimpleDateFormat outputFormat = new SimpleDateFormat(outputPattern);
        str = outputFormat.format(date);
        return str;
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        // Only DATE_PICKER_ID builds a dialog; any other id returns null.
        switch (id) {
            case DATE_PICKER_ID:
                // the picker takes a zero-based month
                DatePickerDialog picker =  new DatePickerDialog(this, android.R.style.Theme_Holo_Light_Dialog,
                        pickerListener, year, month - 1, day);
                        // A transparent window background, and a touch outside the dialog cancels
                        // it.
                        picker.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        picker.setCanceledOnTouchOutside(true);

                // On API 18 and below, custom Cancel and Done buttons set btnissue so that
                // pickerListener writes the date on those versions only after Done.
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                        picker.setButton(DialogInterface.BUTTON_NEGATIVE,getString(R.string.cancel),new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (which == DialogInterface.BUTTON_NEGATIVE) {
                                    // Cancel lowers the flag so that no date is written, and a
                                    // dismiss that throws IllegalArgumentException is only
                                    // printed.
                                    btnissue = false;
                                    try {
                                        dialog.dismiss();
                                    } catch (IllegalArgumentException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        });
                        picker.setButton(DialogInterface.BUTTON_POSITIVE,"Done",new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (which == DialogInterface.BUTTON_POSITIVE) {
                                    // Done only raises the flag; onDateSet, which receives the
                                    // chosen values, writes the text and then lowers the flag
                                    // again.
                                    btnissue = true;
                                }
                            }
                        });
                    }
                // Today's date as a dd/MM/yyyy string, in the default locale and time zone.
                String date2 = new SimpleDateFormat("dd/MM/yyyy").format(new Date());
                Calendar c = Calendar.getInstance();
                // Calendar is lenient by default, so the out-of-range day rolls forward when the
                // fields resolve: day 30 with month 3 of 2024 gives 65 March, which is 4 May 2024.
                c.set(Calendar.DAY_OF_MONTH, day + 35);
                c.set(Calendar.MONTH, month - 1);
                c.set(Calendar.YEAR, year);

                // The minimum is one second before the current time, so that today itself stays
                // selectable and every earlier day is blocked.
                picker.getDatePicker().setMinDate((System.currentTimeMillis() - 1000));

            // twomonth is 56 days after the date that Common.StringDateToDate gives for today's
            // string; for 1 March 2024 that is 26 April 2024.
            DateTime fmt = new DateTime(Common.StringDateToDate(date2));

            twomonth = fmt.plusDays(56).toDate();
            // The year, day and zero-based month of twomonth, read in the default time zone.
            Calendar cal = Calendar.getInstance(TimeZone.getDefault());
            cal.setTime(twomonth);
            int forYear = cal.get(Calendar.YEAR);
            int forDate = cal.get(Calendar.DAY_OF_MONTH);
            int forMonth = cal.get(Calendar.MONTH);
                return picker;
        }
        return null;
    }
    /**
     * Stores the pick back into year, month and day, with month made one-based again, and writes
     * it as " dd/MM/yyyy" with a leading space; selectedMonth 2 and day 5 of 2024 give "
     * 05/03/2024".
     */
    private DatePickerDialog.OnDateSetListener pickerListener = new DatePickerDialog.OnDateSetListener() {
        // when dialog box is closed, below method will be called.
        @Override
        public void onDateSet(DatePicker view, int selectedYear,
                              int selectedMonth, int selectedDay) {
            year = selectedYear;
            month = selectedMonth + 1;
            day = selectedDay;
            // On API 18 and below, the text is written only when Done set btnissue, and the flag
            // is then lowered for the next pick.
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                Log.d("btnissue", "btnissue 1k");
                if (btnissue ) {
                    Log.d("btnissue", "btnissue 1t");
                    date_ed.setText(" " + String.format("%02d/%02d/%04d", day , month , year));
                      btnissue = false;
                } else {
                    Log.d("btnissue", "btnissue 1f");
                }

            } else {
                Log.d("btnissue", "btnissue 2 l");
                date_ed.setText(" " + String.format("%02d/%02d/%04d", day , month , year));

            }


        }

    };

    /**
     * Raised by the custom Done button and lowered by Cancel or after a write; it is read only on
     * API 18 and below.
     */
    boolean btnissue = false;


    /**
     * Returns true below API 23 or when all eight permissions are already held. Otherwise it
     * requests only the missing ones and returns false at once, before the user answers; the
     * answer arrives in onRequestPermissionsResult.
     */
    public boolean isAllPermissionsGranted(Context context) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if ((ContextCompat.checkSelfPermission(context,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) &&
                    (ContextCompat.checkSelfPermission(context,
                            Manifest.permission.READ_CALENDAR) == PackageManager.PERMISSION_GRANTED) &&
                    (ContextCompat.checkSelfPermission(context,
                            Manifest.permission.WRITE_CALENDAR) == PackageManager.PERMISSION_GRANTED) &&
                    (ContextCompat.checkSelfPermission(context,
                            Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) &&
                    (ContextCompat.checkSelfPermission(context,
                            Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) &&
                    (ContextCompat.checkSelfPermission(context,
                            Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) &&
                    (ContextCompat.checkSelfPermission(context,
                            Manifest.permission.BLUETOOTH) == PackageManager.PERMISSION_GRANTED) &&
                    (ContextCompat.checkSelfPermission(context,
                            Manifest.permission.BLUETOOTH_ADMIN) == PackageManager.PERMISSION_GRANTED)) {
                return true;
            } else {
                // Collects only the permissions not yet granted, so that the system prompt asks
                // for nothing already held.
                ArrayList<String> listPermissionsNeeded = new ArrayList<>();

                if (ContextCompat.checkSelfPermission(context,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {

                    listPermissionsNeeded.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                }
                if (ContextCompat.checkSelfPermission(context,
                        Manifest.permission.READ_CALENDAR) != PackageManager.PERMISSION_GRANTED) {

                    listPermissionsNeeded.add(Manifest.permission.READ_CALENDAR);
                }

                if (ContextCompat.checkSelfPermission(context,
                        Manifest.permission.WRITE_CALENDAR) != PackageManager.PERMISSION_GRANTED) {

                    listPermissionsNeeded.add(Manifest.permission.WRITE_CALENDAR);
                }

                if (ContextCompat.checkSelfPermission(context,
                        Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {

                    listPermissionsNeeded.add(Manifest.permission.READ_EXTERNAL_STORAGE);
                }

                if (ContextCompat.checkSelfPermission(context,
                        Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    listPermissionsNeeded.add(Manifest.permission.ACCESS_COARSE_LOCATION);
                }

                if (ContextCompat.checkSelfPermission(context,
                        Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    listPermissionsNeeded.add(Manifest.permission.ACCESS_FINE_LOCATION);
                }

                if (ContextCompat.checkSelfPermission(context,
                        Manifest.permission.BLUETOOTH) != PackageManager.PERMISSION_GRANTED) {
                    listPermissionsNeeded.add(Manifest.permission.BLUETOOTH);
                }

                if (ContextCompat.checkSelfPermission(context,
                        Manifest.permission.BLUETOOTH_ADMIN) != PackageManager.PERMISSION_GRANTED) {
                    listPermissionsNeeded.add(Manifest.permission.BLUETOOTH_ADMIN);
                }

                ActivityCompat.requestPermissions(this, listPermissionsNeeded
                        .toArray(new String[listPermissionsNeeded.size()]), REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS);

                return false;
            }
        } else {
            // Runtime permissions are not needed below Android 6.0
            return true;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        switch (requestCode) {
            case REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS:

                // Every permission starts out marked granted, and the reported results then
                // overwrite only the ones in this request, so a permission left out of the request
                // counts as granted.
                Map<String, Integer> perms = new HashMap<>();
                // Initialize the map with all permissions
                perms.put(Manifest.permission.WRITE_EXTERNAL_STORAGE, PackageManager.PERMISSION_GRANTED);
                perms.put(Manifest.permission.READ_CALENDAR, PackageManager.PERMISSION_GRANTED);
                perms.put(Manifest.permission.WRITE_CALENDAR, PackageManager.PERMISSION_GRANTED);
                perms.put(Manifest.permission.READ_EXTERNAL_STORAGE, PackageManager.PERMISSION_GRANTED);
                perms.put(Manifest.permission.ACCESS_COARSE_LOCATION, PackageManager.PERMISSION_GRANTED);
                perms.put(Manifest.permission.ACCESS_FINE_LOCATION, PackageManager.PERMISSION_GRANTED);
                perms.put(Manifest.permission.BLUETOOTH, PackageManager.PERMISSION_GRANTED);
                perms.put(Manifest.permission.BLUETOOTH_ADMIN, PackageManager.PERMISSION_GRANTED);
                // Fill with actual results from user
                for (int i = 0; i < permissions.length; i++) {
                    perms.put(permissions[i], grantResults[i]);
                }
                // Check all permissions
                if (perms.get(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                        && perms.get(Manifest.permission.READ_CALENDAR) == PackageManager.PERMISSION_GRANTED
                        && perms.get(Manifest.permission.WRITE_CALENDAR) == PackageManager.PERMISSION_GRANTED
                        && perms.get(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                        && perms.get(Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
                        && perms.get(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                        && perms.get(Manifest.permission.BLUETOOTH) == PackageManager.PERMISSION_GRANTED
                        && perms.get(Manifest.permission.BLUETOOTH_ADMIN) == PackageManager.PERMISSION_GRANTED) {
                }
                break;
            default:
                // Other request codes go to the default handling.
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Shows a progress dialog on the UI thread, builds and posts the JSON request on a background
     * thread, then on the UI thread dismisses the dialog and, on a reply of "1", moves on to
     * MainScreen.
     */
    private class FormAsyncTask extends AsyncTask<Void, String, String> {

        ProgressDialog mProgressDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // The custom dialog theme is applied only on API 21 and above.
                mProgressDialog = new ProgressDialog(mContext, R.style.MyTheme);// alertDialog theme for api level 21(lollipop)
            } else {
                mProgressDialog = new ProgressDialog(mContext);
            }

            mProgressDialog.setMessage("Submitting....");
            mProgressDialog.show();
        }

        @Override
        protected String doInBackground(Void... arg0) {
            // Stays null if building the JSON throws, and is returned as it is.
            String parseEditProfileData = null;
            try {
                JSONObject jparam = new JSONObject();
                jparam.put("Method", "addmoving_detail");
                jparam.put("UserSignupID", sp.getUserId(mContext));
                // The server receives folderName, the reformatted date, while preferences get the
                // raw field text on the next line.
                jparam.put("Estimated_moving_date", folderName);
                // The raw date is saved on this background thread before the request is sent, so
                // it is stored whatever the server replies.
                sp.putMovingDate(mContext, date);
                jparam.put("Zipcode_moving_from", movingfrom);
                jparam.put("Zipcode_city", movingto);
                jparam.put("Zipcode_state", statezipcode);
                jparam.put("Before_moving_offers", beforemove);
                jparam.put("After_moving_offers", aftermove);
                jparam.put("User_planning_for", rental);
                // The referral fields are always sent as empty strings.
                jparam.put("Reffered_name", "");
                jparam.put("Reffered_email_number", "");


                // The body wraps the parameters under a "params" key, as in
                // {"params":{"Method":"addmoving_detail",...}}.
                JSONObject jobj = new JSONObject();
                jobj.put("params", jparam);
                Log.e(getPackageName(),"params="+jobj.toString());
                // The string that JSONParser.getFormData returns is what onPostExecute compares
                // with "1".
                parseEditProfileData =  JSONParser.getFormData(Common.BASE_URL,jobj,mContext,sp);

                Log.d("json", "json"+parseEditProfileData);

            } catch (JSONException e) {
                e.printStackTrace();
            }
            return parseEditProfileData ;
        }

        @Override
        protected void onPostExecute(String result) {
            try {
                // The dialog is dismissed only while it is showing. An IllegalArgumentException,
                // which dismiss can throw once the window is gone, is printed, and the reference
                // is cleared either way.
                if (mProgressDialog != null && mProgressDialog.isShowing()) {
                    mProgressDialog.dismiss();
                }
            } catch(IllegalArgumentException ie){
                ie.printStackTrace();

            } catch(Exception e){

            } finally {
                mProgressDialog = null;
            }
            // Only a reply equal to "1", ignoring case, counts as success; for any other reply the
            // form stays open with no message.
            if (result.equalsIgnoreCase("1")) {
                try {
                    if (mProgressDialog != null && mProgressDialog.isShowing()) {
                        mProgressDialog.dismiss();
                    }
                } catch(IllegalArgumentException ie){
                    ie.printStackTrace();

                } catch(Exception e){

                } finally {
                    mProgressDialog = null;
                }
                Toast.makeText(mContext,"Submitted Successfully", Toast.LENGTH_SHORT).show();
                // Saves the city text to preferences, opens MainScreen and finishes the form so
                // that Back does not return to it.
                sp.putCity(mContext,movingto);
                Intent intent = new Intent(mContext, MainScreen.class);
                startActivity(intent);
                finish();
            }

        }
    }



    /**
     * Accepts text only when it exactly matches an entry of citylist, case included. A copy is
     * sorted on each call so binarySearch can be used, while citylist keeps its file order.
     */
    class Validator implements AutoCompleteTextView.Validator {
        @Override
        public boolean isValid(CharSequence text) {
            String[] cities = citylist.toArray(new String[citylist.size()]);
            Log.v("Test", "Checking if valid: " + text);
            Arrays.sort(cities);
            // binarySearch returns a non-negative index only when the text is found; a miss gives
            // a negative insertion point.
            if (Arrays.binarySearch(cities, text.toString()) >= 0) {
                return true;
            }
            return false;
        }

        @Override
        public CharSequence fixText(CharSequence invalidText) {
            Log.v("Test", "Returning fixed text");

            // an empty string blanks the field
            return "";
        }
    }

    /**
     * The same check against statelist; a state is valid only when it matches a row's first column
     * exactly.
     */
    class Validator1 implements AutoCompleteTextView.Validator {
        @Override
        public boolean isValid(CharSequence text) {
            String[] states = statelist.toArray(new String[statelist.size()]);
            Log.v("Test", "Checking if valid: " + text);
            Arrays.sort(states);
            if (Arrays.binarySearch(states, text.toString()) >= 0) {
                return true;
            }
            return false;
        }

        @Override
        public CharSequence fixText(CharSequence invalidText) {
            Log.v("Test", "Returning fixed text");

            // an empty string blanks the field
            return "";
        }
    }

    /**
     * Shared by both autocomplete fields: when either loses focus, performValidation asks that
     * field's validator and replaces invalid text with what fixText returns. Focus changes on any
     * other view are ignored.
     */
    class FocusListener implements View.OnFocusChangeListener {

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            Log.v("Test", "Focus changed");
            if (v.getId() == R.id.cityzipcode_ed && !hasFocus) {
                Log.v("Test", "Performing validation");
                ((AutoCompleteTextView) v).performValidation();
            } else if(v.getId() == R.id.statezipcode_ed && !hasFocus){
                Log.v("Test", "Performing validation");
                ((AutoCompleteTextView) v).performValidation();
            }
        }
    }

}
