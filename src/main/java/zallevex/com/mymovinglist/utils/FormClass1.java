/*
 * Collects a user's move details on one screen and submits them to the server. onCreate loads city
 * and state lists from raw CSV resources, reads the saved moving id, user id and moving date from
 * SharedPreference, and wires up radio groups, auto-complete fields and a date picker. The radio
 * listeners and the picker fill fields such as beforemove, aftermove, rental and the date text as
 * the user works through the form. Tapping the right-hand title text reads every input, converts
 * the date, runs Common.fieldsValidationForm1 and, only when it passes, starts FormAsyncTask. That
 * task posts a JSON request built from those fields and, on a "1" reply, marks the move in the
 * local database and opens MainScreen.
 */
package zallevex.com.mymovinglist.utils;

import zallevex.com.mymovinglist.MainScreen;
import zallevex.com.mymovinglist.R;
import zallevex.com.mymovinglist.RegisterScreen;
import zallevex.com.mymovinglist.db.DatabaseHandler;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import java.io.InputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import org.joda.time.DateTime;
import org.joda.time.LocalDateTime;
import org.json.JSONException;
import org.json.JSONObject;

public class FormClass1 extends Activity implements  View.OnClickListener {
    RadioGroup byrentrd,beforerd,afterrd;
    TextView centertxt,term_txt,righttxt;
    EditText locationfrom,locationto;
    /**
     * beforemove, aftermove and rental stay null until the matching radio group changes;
     * folderName holds the date converted for the request and is reassigned only when the date
     * field is non-empty and the conversion succeeds.
     */
    String currentdate,aftermove,beforemove,from,to,folderName,date,rental,statezipcode;
    int moveid;
    String userid,movedate,movingdate;
    AutoCompleteTextView cityzipcode_ed,statezipcode_ed;
    EditText name_ed,mob_ed,date_ed,zipcode_ed;
    ImageView img_back;
    Context mContext;
    DatabaseHandler db = null;
    SharedPreference sp;
    /**
     * cityzipcodelist and citylist are filled in the same loop, so the code at index i belongs to
     * the city name at index i.
     */
    ArrayList<String> cityzipcodelist 	= new ArrayList<String>();
    ArrayList<String> citylist 			= new ArrayList<String>();
    ArrayList<String> statelist 		= new ArrayList<String>();
    RadioButton radio_yesbtn,radio_nobtn,radio_afteryesbtn,radio_afternobtn,radio_buytn,radio_rentalbtn;
    String movingfrom,movingto,refname,refmob;
     /** Variable for the year-month-day */
    int year, month, day;
    /** "1111" - Constant for the Dialog for the date picker */
    static final int DATE_PICKER_ID = 1111;
    /**
     * Read only on API 18 and below: the picker's Done button sets it to true, and pickerListener
     * writes the chosen date only while it is true.
     */
    boolean btnissue = false;
    PopupWindow mpopup;
    String[] validWords = new String[] {
            "",
            "snowboard", "bobsleigh", "slalom"
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.form);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        mContext = FormClass1.this;

        sp = new SharedPreference();
        db = new DatabaseHandler(mContext);

        // The saved moving date is expected as dd/MM/yyyy; it is parsed further down into
        // Common.year, Common.month and Common.day.
        String movingdate = sp.getMovingDate(mContext);
        final Resources resources = getResources();
        final InputStream caa = resources.openRawResource(R.raw.cities);
        final InputStream sta = resources.openRawResource(R.raw.states);

        final CSVFile ccl = new CSVFile(caa);
        List<String[]> cityList = ccl.read();
        try{

            // Joda's getMonthOfYear is 1 to 12, so month here is not Calendar's 0-based month.
            LocalDateTime now = LocalDateTime.now();
            year = now.getYear();
            month = now.getMonthOfYear();
            day = now.getDayOfMonth();

            Log.d("year", "year" + year + "month" + month + "day" + day);
        }catch(Exception e) {
            e.printStackTrace();
        }

        // Each city row gives its code in column 0 and its name in column 2; a row with fewer than
        // three columns throws ArrayIndexOutOfBoundsException here.
        for (String[] col: cityList) {
            String code = col[0];
            String name = col[2];

            citylist.add(name);
            cityzipcodelist.add(code);

        }

        final CSVFile st = new CSVFile(sta);
        List<String[]> stateList = st.read();
        // Only column 0 of each state row is kept, and these codes are both the suggestions and
        // the only values StateValidator accepts.
        for (String[] col: stateList) {
            String statecode = col[0];
            statelist.add(statecode);
        }

        // moveid and userid are used later when a successful submit updates the local database.
        moveid = sp.getMovingId(mContext);
        userid = sp.getUserId(mContext);

        // currentdate is today's date as dd/MM/yyyy and is passed to the form validation on
        // submit.
        try {
            String pattern = "dd/MM/yyyy";
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattern);
            currentdate = simpleDateFormat.format(new Date());
            Log.d("currentdate", "currentdate" + currentdate);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Copies the saved moving date into Common's shared year, day and month, adding 1 to turn
        // Calendar's 0-based month into 1 to 12; for example "15/08/2024" gives 2024, 15 and 8. A
        // null or unparseable value throws inside the try and leaves Common unchanged.
        try {
            SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
            Date date = dateFormat.parse(movingdate);
            TimeZone tz = TimeZone.getDefault();
            Calendar calendar = Calendar.getInstance(tz);
            calendar.setTime(date);
            Common.year = calendar.get(Calendar.YEAR);
            Common.day = calendar.get(Calendar.DAY_OF_MONTH);
            Common.month = calendar.get(Calendar.MONTH) + 1;

        } catch (Exception e) {
            e.printStackTrace();
        }

        img_back = (ImageView)findViewById(R.id.img_back);
        centertxt = (TextView)findViewById(R.id.centertxt);
        date_ed = (EditText)findViewById(R.id.date_ed);
        zipcode_ed = (EditText)findViewById(R.id.zipcode_ed);
        cityzipcode_ed = (AutoCompleteTextView)findViewById(R.id.cityzipcode_ed);
        locationfrom =(EditText)findViewById(R.id.locationfrom);
        locationto = (EditText)findViewById(R.id.locationto);
        byrentrd = (RadioGroup)findViewById(R.id.byrentrd);
        beforerd = (RadioGroup)findViewById(R.id.beforerd);
        afterrd = (RadioGroup)findViewById(R.id.afterrd);
        byrentrd = (RadioGroup)findViewById(R.id.byrentrd);
        statezipcode_ed = (AutoCompleteTextView)findViewById(R.id.statezipcode_ed);

        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        radio_yesbtn = (RadioButton)findViewById(R.id.radio_yesbtn);
        radio_nobtn = (RadioButton)findViewById(R.id.radio_nobtn);
        radio_afteryesbtn = (RadioButton)findViewById(R.id.radio_afteryesbtn);
        radio_afternobtn = (RadioButton)findViewById(R.id.radio_afternobtn);
        radio_buytn = (RadioButton)findViewById(R.id.radio_buytn);
        radio_rentalbtn = (RadioButton)findViewById(R.id.radio_rentalbtn);

        righttxt = (TextView)findViewById(R.id.righttxt);
        righttxt.setVisibility(View.VISIBLE);

        centertxt.setText("Form");

        righttxt.setOnClickListener(this);
        img_back.setOnClickListener(this);
        date_ed.setOnClickListener(this);
        img_back.setVisibility(View.GONE);

        // Each radio listener chooses by the checked button's visible label, not by its id or
        // index, so a label changed in the layout stops the value from being set; it also swaps
        // the custom checked and unchecked drawables by hand and records "Y" or "N".
        beforerd.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                // find which radio button is selected
                RadioButton radiobtn = (RadioButton)findViewById(checkedId);
                int index = group.indexOfChild(radiobtn);
                Log.d("index","index"+index);
                if(radiobtn.getText().toString().equalsIgnoreCase("yes")) {
                    radio_yesbtn.setButtonDrawable(R.drawable.radio_checked);
                    radio_nobtn.setButtonDrawable(R.drawable.radio);
                    beforemove = "Y";
                }
                if(radiobtn.getText().toString().equalsIgnoreCase("no")) {
                    radio_nobtn.setButtonDrawable(R.drawable.radio_checked);
                    radio_yesbtn.setButtonDrawable(R.drawable.radio);
                    beforemove = "N";
                }
            }
        });

        afterrd.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                // find which radio button is selected
                RadioButton radiobtn = (RadioButton)findViewById(checkedId);
                int index = group.indexOfChild(radiobtn);
                if(radiobtn.getText().toString().equalsIgnoreCase("yes")) {
                    radio_afteryesbtn.setButtonDrawable(R.drawable.radio_checked);
                    radio_afternobtn.setButtonDrawable(R.drawable.radio);
                    Log.d("index","index"+index);
                    aftermove = "Y";
                }
                if(radiobtn.getText().toString().equalsIgnoreCase("no")) {
                    radio_afternobtn.setButtonDrawable(R.drawable.radio_checked);
                    radio_afteryesbtn.setButtonDrawable(R.drawable.radio);
                    aftermove = "N";
                }
            }
        });

        // Stores the label itself, "Buying a home" or "Rental", as rental, which is sent as
        // User_planning_for.
        byrentrd.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                // find which radio button is selected
                RadioButton radiobtn = (RadioButton)findViewById(checkedId);
                int index = group.indexOfChild(radiobtn);
                Log.d("index","index"+index);
                if(radiobtn.getText().toString().equalsIgnoreCase("Buying a home")) {
                    radio_buytn.setButtonDrawable(R.drawable.radio_checked);
                    radio_rentalbtn.setButtonDrawable(R.drawable.radio);
                    rental = "Buying a home";
                }
                if(radiobtn.getText().toString().equalsIgnoreCase("Rental")) {
                    radio_rentalbtn.setButtonDrawable(R.drawable.radio_checked);
                    radio_buytn.setButtonDrawable(R.drawable.radio);
                    rental = "Rental";

                }

            }
        });

        // Threshold 1 shows suggestions from the first typed character; the validator and focus
        // listener clear the field when focus leaves unless the text exactly matches a city name.
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,R.layout.txtlistitem,citylist);
        cityzipcode_ed.setAdapter(adapter);
        cityzipcode_ed.setThreshold(1);
        cityzipcode_ed.setValidator( new CityValidator());
        cityzipcode_ed.setOnFocusChangeListener(new FocusListener());

        ArrayAdapter<String> Stateadapter = new ArrayAdapter<String>(this,R.layout.txtlistitem,statelist);
        statezipcode_ed.setAdapter(Stateadapter);
        statezipcode_ed.setThreshold(1);
        statezipcode_ed.setValidator( new StateValidator());
        statezipcode_ed.setOnFocusChangeListener(new FocusListener());
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()){

            // Hides the keyboard before showing the picker dialog that onCreateDialog builds for
            // DATE_PICKER_ID.
            case R.id.date_ed:
                hideSoftKeyboard(this, v);
                showDialog(DATE_PICKER_ID);
                break;

            // All inputs are read at submit time; every value but date is trimmed, so date keeps
            // the leading space that pickerListener writes.
            case R.id.righttxt:
                date = date_ed.getText().toString();
                movingfrom = zipcode_ed.getText().toString().trim();
                movingto = cityzipcode_ed.getText().toString().trim();
                statezipcode = statezipcode_ed.getText().toString().trim();
                from = locationfrom.getText().toString().trim();
                to = locationto.getText().toString().trim();
                try{
                    Log.d("ggg","ggg"+date);
                    // Conversion runs only for a non-empty date and any exception is just logged,
                    // so in those cases folderName keeps its previous value, which is null before
                    // the first success.
                    if(!date.equalsIgnoreCase("")){
                        Log.d("ggg","ggg"+date);
                        folderName = getConvertedDateTimeFormat("dd/mm/yyyy", "yyyy-mm-dd", date);
                    }
                }
                catch(Exception e){
                    e.printStackTrace();
                }
                Log.d("date","date"+folderName);

                // The saved moving date, entered date, zip and city values, both offer radio
                // groups and today's date go to Common.fieldsValidationForm1; the request starts
                // only when it returns true.
                if (Common.fieldsValidationForm1(sp.getMovingDate(mContext),date, movingfrom,movingto,statezipcode,beforerd,afterrd,currentdate,mContext))
                {
                    new FormAsyncTask().execute();
                }
                break;

            case R.id.img_back:
                startActivity(new Intent(mContext, RegisterScreen.class));
                finish();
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
     * Hides the soft keyboard of the window that holds the given view, with no extra flags.
     */
    public static void hideSoftKeyboard(Activity activity, View view) {
        InputMethodManager inputMethodManager =
                (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(
                view.getApplicationWindowToken(), 0);
    }

    /**
     * Swaps dashes for slashes, parses the result with the legacy Date(String) constructor, and
     * formats it as yyyy-MM-dd in the default locale.
     */
    public String getStringFormatted(String date) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        Date formattedDate = new Date(date.replaceAll("-", "/"));

        return simpleDateFormat.format(formattedDate);
    }
    /**
     * Re-formats a date string from one SimpleDateFormat pattern to another, for example
     * "15/08/2024" with "dd/MM/yyyy" to "yyyy-MM-dd" gives "2024-08-15"; a ParseException is only
     * logged here.
     */
    public static String getConvertedDateTimeFormat(String strFromInputFormat, String strToOutFormat, String strGivenDateTime)
    {
        SimpleDateFormat format = new SimpleDateFormat(strFromInputFormat);
        Date dateStr = null;
        try
        {
            dateStr = format.parse(strGivenDateTime);
        }
        catch (ParseException e)
        {
            e.printStackTrace();
        }
        format = new SimpleDateFormat(strToOutFormat);
        return format.format(dateStr);
    }
    /**
     * Runs validation on the two auto-complete fields only when they lose focus; focus gains and
     * other views are ignored.
     */
    class FocusListener implements View.OnFocusChangeListener{

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            Log.v("Test", "Focus changed");

            // performValidation calls the field's validator and, when isValid returns false,
            // replaces the text with fixText's result.
            if (v.getId() == R.id.cityzipcode_ed && hasFocus == false){
                Log.v("Test", "Performing validation");
                ((AutoCompleteTextView)v).performValidation();
            }
            else if (v.getId() == R.id.statezipcode_ed && hasFocus == false) {
                Log.v("Test", "Performing validation");
                ((AutoCompleteTextView)v).performValidation();
            }
        }
    }

    /**
     * Accepts text only when it exactly equals a state code, case included; fixText returns an
     * empty string, so invalid text is cleared.
     */
    class StateValidator implements AutoCompleteTextView.Validator {

        @Override
        public boolean isValid(CharSequence text) {
            String[] statecode = statelist.toArray(new String[statelist.size()]);
            Log.v("Test","Checking if valid: "+ text);
            // The array is copied and sorted on every call because binarySearch needs sorted
            // input, while statelist itself stays in file order.
            Arrays.sort(statecode);
            if (Arrays.binarySearch(statecode, text.toString()) >= 0){
                return true;
            }
            return false;
        }

        @Override
        public CharSequence fixText(CharSequence invalidText) {
            Log.v("Test", "Returning fixed text");
            return "";
        }
    }

    /**
     * Same rule as StateValidator, against the city names: only an exact, case-sensitive match is
     * kept and anything else is cleared.
     */
    class CityValidator implements AutoCompleteTextView.Validator {

        @Override
        public boolean isValid(CharSequence text) {
            String[] cityname = citylist.toArray(new String[citylist.size()]);
            Log.v("Test","Checking if valid: "+ text);
            // Sorting the fresh copy each time keeps citylist in file order, which must stay
            // aligned with cityzipcodelist.
            Arrays.sort(cityname);
            if (Arrays.binarySearch(cityname, text.toString()) >= 0){
                return true;
            }
            return false;
        }

        @Override
        public CharSequence fixText(CharSequence invalidText) {
            Log.v("Test", "Returning fixed text");
            return "";
        }
    }

    /** Date Picker to choose the Date */
    private DatePickerDialog.OnDateSetListener pickerListener = new DatePickerDialog.OnDateSetListener()
    {
        @Override
        public void onDateSet(DatePicker picker, int selectedYear, int selectedMonth, int selectedDay)
        {
            // On API 18 and below the date is written only after Done has set btnissue, and the
            // flag is then cleared so one Done gives one write; newer versions write on every
            // call.
            if(Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN_MR2)
            {

                if(btnissue)
                {
                    // Day and month are padded to two digits, the month shifted up from 0-based,
                    // with a leading space; for example day 7, month 0, year 2025 gives "
                    // 07/01/2025".
                    date_ed.setText(" " + String.format("%02d/%02d/%04d", selectedDay, selectedMonth + 1, selectedYear));
                    btnissue = false;
                }
            }
            else
            {
                date_ed.setText(" " + String.format("%02d/%02d/%04d", selectedDay, selectedMonth + 1, selectedYear));
            }
        }
    };

    /**
     * Called through showDialog(DATE_PICKER_ID); any other id returns null.
     */
    @Override
    protected Dialog onCreateDialog(int id)
    {
        DatePickerDialog dialog = null;
        switch(id)
        {
            case DATE_PICKER_ID:
                dialog = new DatePickerDialog(this, android.R.style.Theme_Holo_Light_Dialog, pickerListener, year, month, day);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialog.setCanceledOnTouchOutside(true);
                // On API 18 and below the dialog's buttons are replaced: Cancel clears btnissue
                // and dismisses, Done only sets btnissue for pickerListener to read.
                if(Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN_MR2)
                {
                    dialog.setButton(DatePickerDialog.BUTTON_NEGATIVE, getString(R.string.cancel), new DialogInterface.OnClickListener()
                    {
                        @Override
                        public void onClick(DialogInterface di, int i)
                        {
                            if(i == DatePickerDialog.BUTTON_NEGATIVE)
                            {
                                btnissue = false;
                                di.dismiss();
                            }
                        }

                    });
                    dialog.setButton(DatePickerDialog.BUTTON_POSITIVE, "Done", new DialogInterface.OnClickListener()
                    {
                        @Override
                        public void onClick(DialogInterface di, int i)
                        {
                            if(i == DatePickerDialog.BUTTON_POSITIVE)
                            {
                                btnissue = true;
                            }
                        }
                    });
                }

                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd/MM/yyyy");
                String currentdate = simpleDateFormat.format(new Date());

                // The earliest allowed date is the stored day plus 35, with month turned into
                // Calendar's 0-based index; Calendar is lenient, so the overflowing day rolls
                // forward, for example year 2024, month 3, day 10 gives day 45 of March, which
                // resolves to 14 April 2024. The time of day stays the current time.
                Calendar calendar = Calendar.getInstance();
                calendar.set(Calendar.DAY_OF_MONTH, day + 35);
                calendar.set(Calendar.MONTH, month - 1);
                calendar.set(Calendar.YEAR, year);
                dialog.getDatePicker().setMinDate(calendar.getTimeInMillis());


                // The latest allowed date is today plus 56 days using Joda, for example 10 March
                // 2024 gives 5 May 2024; Common.StringDateToDate reads the dd/MM/yyyy string built
                // just above.
                Date datePlusDays = new DateTime(Common.StringDateToDate(currentdate)).plusDays(56).toDate();
                TimeZone tz = TimeZone.getDefault();
                Calendar calendar1 = Calendar.getInstance(tz);
                calendar1.setTime(datePlusDays);

                int year = calendar1.get(Calendar.YEAR);
                int month = calendar1.get(Calendar.MONTH);
                int day = calendar1.get(Calendar.DAY_OF_MONTH);

                dialog.getDatePicker().setMaxDate(calendar1.getTimeInMillis());
                break;

            default:
                dialog = null;
        }
        return dialog;
    }


    /**
     * Sends the form in the background while a progress dialog covers the screen; it reads the
     * activity fields that onClick filled, so it must only start after those reads.
     */
    private class FormAsyncTask extends AsyncTask<Void, String, String> {
        ProgressDialog mProgressDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            mProgressDialog = ProgressDialog.show(mContext,
                    "", "Loading...");
        }

        @SuppressWarnings("deprecation")
        @Override
        protected String doInBackground(Void... parms) {
            String json =null;
            try {
                // The request body is {"params": {...}} with Method "addmoving_detail"; the date
                // is sent as folderName, and both referral fields are always empty.
                JSONObject param = new JSONObject();
                param.put("Method", "addmoving_detail");
                param.put("UserSignupID", sp.getUserId(mContext));
                param.put("Estimated_moving_date",folderName);
                // The raw entered date and city are saved to SharedPreference before the request
                // is sent, so they are stored even when the server does not accept the form.
                sp.putMovingDate(mContext,date);
                param.put("Zipcode_moving_from",movingfrom);
                param.put("Zipcode_city",movingto);
                param.put("Zipcode_state",statezipcode);
                sp.putCity(mContext,movingto);
                param.put("Before_moving_offers", beforemove);
                param.put("After_moving_offers", aftermove);
                param.put("User_planning_for", rental);
                param.put("Reffered_name", "");
                param.put("Reffered_email_number", "");

                JSONObject parmas = new JSONObject();
                parmas.put("params", param);
                Log.e(getPackageName(), "params=" + parmas.toString());
                // JSONParser.getFormData returns the server reply as a string; a JSONException
                // while building the body skips this call and the task returns null.
                json = JSONParser.getFormData(Common.BASE_URL,parmas,mContext,sp);
                Log.d("json","json"+json);

            } catch (JSONException e) {
                e.printStackTrace();
            }
            return json;
        }

        @Override
        protected void onPostExecute(String result) {
            mProgressDialog.dismiss();
            // Only the reply "1" counts as success: it marks the saved move in the local database
            // with "1" and replaces this screen with MainScreen; any other reply just closes the
            // progress dialog and leaves the form open.
            if (result.equalsIgnoreCase("1")) {
                mProgressDialog.dismiss();
                Toast.makeText(mContext,"Submitted Successfully",Toast.LENGTH_SHORT).show();
                db.updateMoveLocation(userid, "1", moveid);
                Intent mainscreen = new Intent(mContext,MainScreen.class);
                startActivity(mainscreen);
                finish();
            }
        }
    }
}
