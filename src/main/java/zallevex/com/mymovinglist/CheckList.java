/*
 * Shows a moving checklist as seven time-window rows, from 56 days before the stored moving date
 * to after the move, along with the number of days left until the move. The user can also change
 * the moving date or reset all checklist progress. The user id, move id and moving date come from
 * SharedPreference. getCheckList turns them into milestone dates and a row list whose
 * strike-through state LinksCouponAdapter reads from DatabaseHandler. getCheckListItems fetches
 * per-row server data and swaps in LinksCouponAdapter1; it runs on create and whenever
 * MovingAdapter.isCheckListChange is set. The date picker and the reset dialog write to the local
 * database, to preferences and to the server through the other two AsyncTasks, then rebuild the
 * list.
 */
package zallevex.com.mymovinglist;

import zallevex.com.mymovinglist.adapter.LinksCouponAdapter1;
import zallevex.com.mymovinglist.adapter.MovingAdapter;
import zallevex.com.mymovinglist.bean.Moving;
import zallevex.com.mymovinglist.db.DatabaseHandler;
import zallevex.com.mymovinglist.utils.Common;
import zallevex.com.mymovinglist.utils.JSONParser;
import zallevex.com.mymovinglist.utils.SharedPreference;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

import org.joda.time.DateTime;
import org.joda.time.LocalDateTime;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Most fields are shared state. getCheckList, the picker listener, the reset dialog and the
 * AsyncTask callbacks all read and overwrite them, so the order of calls decides which values the
 * list and the row clicks see.
 */
public class CheckList extends Activity implements View.OnClickListener {
    /**
     * Today's date from Joda LocalDateTime, set once in onCreate; here the month is 1-based,
     * unlike the Calendar-derived fields below.
     */
    int year;
    int month;
    int day;
    /**
     * Moving date split by Calendar while the picker is built; month1 is zero-based, which is what
     * DatePicker.updateDate expects.
     */
    int year1;
    int month1;
    int day1;
    ImageView img_back, reseicon;
    Context mContext;
    TextView centertxt, remaintime;
    SharedPreference sp = null;
    /**
     * Both are read from preferences only in onCreate, so move keeps the date from that time even
     * after the user picks a new one.
     */
    String userid = "", move = "";
    int moveid;
    /**
     * Row titles shown by LinksCouponAdapter; index i pairs with entry i of the position list.
     */
    ArrayList<String> datcalcul = null;
    ListView listView1;
    Button changebtn;
    DatabaseHandler db;
    String[] sixweek, movingdayarr, twodayarr, sevendayarr, threeweek, fourweek;
    SimpleDateFormat simpleDate;
    Calendar c;
    /**
     * Id passed to showDialog and matched in onCreateDialog to build the date picker.
     */
    final static int DATE_PICKER_ID = 1111;
    /**
     * Today's date as read from Calendar when the picker is created; mMonth is zero-based, and
     * onDateSet compares selections against these three values.
     */
    int mYear, mMonth, mDay;
    String moveString;
    /**
     * chkdata is assigned by getCheckListItems on its background thread and stays null until that
     * happens; statelist is reused by the reset dialog for each page it scans.
     */
    ArrayList<Moving> chkdata, statelist;
    StringBuilder sb;
    StringBuilder notesb;
    String laststr;
    /**
     * movingdate is refreshed from preferences on every getCheckList call and stays empty if none
     * is stored. fourw is the dd/MM/yyyy date 28 days before the move.
     */
    String fourw, movingdate = "", currentdate;
    LinksCouponAdapter adapter;
    LinksCouponAdapter1 adapter1;
    AlertDialog alertDialog;
    AlertDialog.Builder alertDialogBuilder;
    ArrayList<Moving> movinglist1;
    SimpleDateFormat formatter = null;
    /**
     * Milestone dates computed from the moving date in getCheckList.
     */
    Date sixweekd, fourweekd, threeweekd, sevend, twomonth, twosevend, movingd;
    /**
     * The *day fields hold MM/dd labels, while mday, twod, seved, threew and sixw hold dd/MM/yyyy
     * strings that row clicks pass to MovingActivity.
     */
    String sevenday = "", sixweekday = "", foreweekday = "", threeweekday = "", twoday = "",
            movingday = "", mday, twod, seved, threew, sixw;
    String formattedDate;

    /**
     * Signed day count from today to the moving date; it is negative once the move date has
     * passed, and 0 on the move day.
     */
    int leftday = 0;
    /**
     * Zero-based row indexes 0 to 6. Adding 1 gives the page number used in every DatabaseHandler
     * query and note deletion.
     */
    ArrayList<Integer> position = new ArrayList<Integer>();
    ArrayList<String> dayleft = null;

    @SuppressLint("SimpleDateFormat")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.check_list);
        mContext = this;
        // User id, moving date and move id must be read before getCheckList runs, because every
        // database query and date calculation uses them.
        sp = new SharedPreference();
        userid = sp.getUserId(mContext);
        move = sp.getMovingDate(mContext);
        moveid = sp.getMovingId(mContext);
        Log.d("move", "move" + move);
        // Clears the completion flag that getCheckListItems checks before it shows the "Checklist
        // is completed." alert.
        sp.putCheck(mContext, "0");

        try {
            // If this block throws, year, month and day stay 0, and the unused picker calculation
            // later works from those zeros.
            LocalDateTime currentTime = LocalDateTime.now();
            year = currentTime.getYear();
            month = currentTime.getMonthOfYear();
            day = currentTime.getDayOfMonth();
            Log.d("year", "year" + year + "month" + month + "day" + day);
        } catch (Exception e) {
            e.printStackTrace();
        }

        reseicon = (ImageView) findViewById(R.id.reseicon);
        centertxt = (TextView) findViewById(R.id.centertxt);
        img_back = (ImageView) findViewById(R.id.img_back);
        remaintime = (TextView) findViewById(R.id.remaintime);
        centertxt.setText("Checklist");
        changebtn = (Button) findViewById(R.id.changebtn);
        listView1 = (ListView) findViewById(R.id.listView1);

        db = new DatabaseHandler(mContext);
        movingdayarr = getResources().getStringArray(R.array.movingday);
        twodayarr = getResources().getStringArray(R.array.twoday);
        // simpleDate has to be created before getCheckList, which formats the dd/MM/yyyy milestone
        // strings with it.
        simpleDate = new SimpleDateFormat("dd/MM/yyyy");
        sevendayarr = getResources().getStringArray(R.array.sevenday);
        threeweek = getResources().getStringArray(R.array.threeweek);
        fourweek = getResources().getStringArray(R.array.fourweek);
        sixweek = getResources().getStringArray(R.array.sixweek);
        reseicon.setVisibility(View.VISIBLE);
        // Builds the local row list right away so the screen is not empty. The server fetch
        // started next then replaces the adapter when it finishes.
        getCheckList(0);
        new getCheckListItems().execute();

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
        formattedDate = sdf.format(new java.util.Date());
        // showDialog goes through the activity's managed dialogs, so onCreateDialog builds the
        // picker on the first click only.
        changebtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                showDialog(DATE_PICKER_ID);
            }
        });

        /************************
         * reset checklist button click
         ****************************************************/

        reseicon.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Fresh builders on each click keep ids from an earlier reset from piling up in
                // the strings sent to the server.
                notesb = new StringBuilder();
                sb = new StringBuilder();
                if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    alertDialogBuilder = new AlertDialog.Builder(mContext, R.style.MyAlertDialogStyle);
                } else {
                    alertDialogBuilder = new AlertDialog.Builder(mContext);
                }

                alertDialogBuilder.setTitle("Alert!");
                alertDialogBuilder.setMessage("This will reset all the checklist data. Do you still want to continue?")
                        .setCancelable(false)
                        .setPositiveButton("Yes",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        // For each page number, appends it to notesb and appends
                                        // the ids of that page's tasks in state 1 to sb. Both
                                        // strings end with a comma; for example, seven pages give
                                        // "1,2,3,4,5,6,7,".
                                        for (int i = 0; i < position.size(); i++) {
                                            notesb.append(String.valueOf(position.get(i) + 1));
                                            notesb.append(",");
                                            statelist = db.getDataBasestateMovingday((position.get(i) + 1),
                                                    sp.getUserId(mContext), sp.getMovingId(mContext), 1);
                                            for (int j = 0; j < statelist.size(); j++) {
                                                sb.append(statelist.get(j).getTaskid());
                                                sb.append(",");
                                            }
                                        }

                                        // The task ids are gathered before the local state is
                                        // reset below; if the order were reversed, the query would
                                        // find nothing and sb would be sent empty.
                                        try {
                                            if (Common.checkMobileInternetConn(mContext)) {
                                                new ResetchecklistAsyncTask().execute(sb.toString(), notesb.toString());
                                            } else {
                                                Common.checknetworkconnection(mContext);
                                            }
                                        } catch (Exception ex) {
                                            ex.printStackTrace();
                                        }

                                        // The local reset and note deletion run whether or not the
                                        // network request was started, so the device state is
                                        // cleared even when offline.
                                        db.updatestateMovingday("", sp.getMovingId(mContext), sp.getUserId(mContext), 0);
                                        if (position.size() != 0) {
                                            for (int i = 0; i < position.size(); i++) {

                                                db.deleteMoveNote((position.get(i) + 1), userid, moveid);
                                            }
                                        }

                                    }
                                })
                        .setNegativeButton("No", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                            }
                        });

                AlertDialog alertDialog = alertDialogBuilder.create();
                alertDialog.show();

            }
        });
        // getCheckList has already stored leftday with putValue, so this reads the value just
        // computed; a move date in the past makes the change button unclickable.
        if (sp.getValue(mContext) < 0) {
            changebtn.setClickable(false);
        }

        // Inside this listener, position is the clicked row index and hides the field of the same
        // name.
        listView1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position,
                                    long id) {
                try {
                    Intent in = new Intent(mContext, MovingActivity.class);
                    // Date extras are only added once the server list holds items; otherwise
                    // MovingActivity starts with no extras.
                    if (chkdata.size() > 0) {
                        switch (position) {
                            case 0:
                                in.putExtra("date", sixw);
                                in.putExtra("position", position);
                                break;
                            case 1:
                                in.putExtra("date", fourw);
                                in.putExtra("position", position);
                                break;
                            case 2:
                                in.putExtra("date", threew);
                                in.putExtra("position", position);
                                break;
                            case 3:
                                in.putExtra("date", seved);
                                in.putExtra("position", position);
                                break;
                            case 4:
                                in.putExtra("date", twod);
                                in.putExtra("position", position);
                                break;
                            case 5:
                                in.putExtra("date", mday);
                                in.putExtra("position", position);
                                break;
                            case 6:
                                // Row 6, "After Your Move", reuses the moving-day date and tells
                                // MovingActivity through IS_AFTER_MOVING that it is the post-move
                                // page.
                                in.putExtra("date", mday);
                                in.putExtra("position", position);
                                in.putExtra("IS_AFTER_MOVING", true);
                                break;
                        }
                    }
                    startActivity(in);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        img_back.setOnClickListener(this);

    }

    /**
     * Recomputes the days left, the milestone dates and the seven-row list from the moving date
     * stored in preferences, then installs a fresh LinksCouponAdapter. The mode argument is not
     * read in the method body.
     */
    @SuppressLint("SimpleDateFormat")
    private void getCheckList(int mode) {
        SimpleDateFormat sdfdate = new SimpleDateFormat("dd/MM/yyyy");
        Date now = new Date();
        currentdate = sdfdate.format(now);
        // movingdate keeps its previous value when preferences return null, so an earlier date or
        // the empty default is used.
        if (sp.getMovingDate(mContext) != null) {
            movingdate = sp.getMovingDate(mContext);
        }
        try {
            // Both dates are in dd/MM/yyyy form. If today is 30 days before the move, leftday is
            // 30; if the move was yesterday, it is -1. If this throws, leftday keeps its previous
            // value.
            leftday = Common.getSignedDiffInDays(Common.StringDateToDate(currentdate), Common.StringDateToDate(movingdate));
            Log.d("currentdate", "currentdate" + Common.StringDateToDate(sp.getMovingDate(mContext)));

            sp.putValue(mContext, leftday);
            Log.d("currentdate", "currentdate" + currentdate);
            Log.d("currentdate", "currentdate" + Common.StringDateToDate(currentdate));
            Log.d("currentdate", "currentdate" + leftday);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A past move shows 0 days rather than a negative count, and the change button is dimmed
        // and disabled.
        if (leftday < 0) {
            remaintime.setText("0 Days Left Until Move");
            changebtn.setAlpha(.5f);
            Common.enableDisableView(changebtn, false);
        } else {
            remaintime.setText(leftday + " Days Left Until Move");
        }
        formatter = new SimpleDateFormat("MM/dd");
        // Milestones lie 56, 28, 21, 7, 2 and 0 days before the move; with a move 30 days away,
        // the four-week date is 2 days from today and the six-week date is 26 days ago.
        sixweekd = new DateTime(Common.StringDateToDate(movingdate)).minusDays(56).toDate();
        sixweekday = formatter.format(sixweekd);
        sixw = simpleDate.format(sixweekd);
        fourweekd = new DateTime(Common.StringDateToDate(movingdate)).minusDays(28).toDate();
        foreweekday = formatter.format(fourweekd);
        fourw = simpleDate.format(fourweekd);
        Log.d("datii", "datii" + fourw);
        threeweekd = new DateTime(Common.StringDateToDate(movingdate)).minusDays(21).toDate();
        threeweekday = formatter.format(threeweekd);
        threew = simpleDate.format(threeweekd);
        Log.d("datii", "datii" + threew);
        sevend = new DateTime(Common.StringDateToDate(movingdate)).minusDays(7).toDate();
        sevenday = formatter.format(sevend);
        seved = simpleDate.format(sevend);
        Log.d("datii", "datii" + seved);
        twosevend = new DateTime(Common.StringDateToDate(movingdate)).minusDays(2).toDate();
        twoday = formatter.format(twosevend);
        twod = simpleDate.format(twosevend);
        Log.d("datii", "datii" + twod);
        movingd = new DateTime(Common.StringDateToDate(movingdate)).minusDays(0).toDate();
        movingday = formatter.format(movingd);
        mday = simpleDate.format(movingd);
        Log.d("datii", "datii" + mday);

        // New lists are created on every call; the reset dialog and the adapter read whichever
        // list is current when they run.
        datcalcul = new ArrayList<String>();
        position = new ArrayList<Integer>();
        Log.d("leftyyy", "leftyyy one" + datcalcul.size());
        datcalcul.add("Tasks 6-8 weeks before move");
        position.add(0);
        datcalcul.add("Tasks 4-6 weeks before move");
        position.add(1);
        datcalcul.add("Complete within 2-3 weeks before move");
        position.add(2);
        datcalcul.add("Complete within 1 week before move");
        position.add(3);
        datcalcul.add("Complete within 2 days of move");
        position.add(4);
        datcalcul.add("Moving Day Tasks");
        position.add(5);
        datcalcul.add("After Your Move");
        position.add(6);
        Log.d("leftyyy", "leftyyy one" + datcalcul.size());
        movinglist1 = db.getDataBaseMovingdaywithnopos(userid, moveid);
        Log.d("positioning", "positioning" + position.size());
        // The adapter takes the position list so each row can look up its own page in the
        // database.
        adapter = new LinksCouponAdapter(this,
                R.layout.list_item, datcalcul, 1, position);
        listView1.setAdapter(adapter);
    }


    /**
     * Handles only the back arrow, which closes this screen.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
            default:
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

    @Override
    public void onResume() {
        super.onResume();
        Log.d("dsdfdf", "dsdfdf" + sp.getCheck(mContext));
        if (sp.getCheck(mContext).equalsIgnoreCase("1")) {
        }
        // Another screen sets this static flag when checklist items change; the list is fetched
        // again and the flag is cleared so later resumes do not fetch again.
        if (MovingAdapter.isCheckListChange) {
            new getCheckListItems().execute();
            MovingAdapter.isCheckListChange = false;
        }
    }


    @SuppressLint("NewApi")
    @Override
    protected Dialog onCreateDialog(int id) {
        Dialog dialog = null;
        switch (id) {
            case DATE_PICKER_ID:
                SimpleDateFormat sdfdate1 = new SimpleDateFormat("dd/MM/yyyy");
                Date now1 = new Date();
                currentdate = sdfdate1.format(now1);
                c = Calendar.getInstance();
                mYear = c.get(Calendar.YEAR);
                mMonth = c.get(Calendar.MONTH);
                mDay = c.get(Calendar.DAY_OF_MONTH);

                // date picker opened on today's date, using pickerListener
                final DatePickerDialog dpd = new DatePickerDialog(this, android.R.style.Theme_Holo_Light_Dialog, pickerListener, mYear, mMonth, mDay);
                // A transparent window background lets the Holo dialog theme draw its own frame.
                dpd.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dpd.setCanceledOnTouchOutside(true);
                // On API 18 and lower, custom Cancel and Done buttons record which one was
                // pressed. onDateSet then saves only when Done set btnissue.
                if (android.os.Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                    dpd.setButton(DatePickerDialog.BUTTON_NEGATIVE, getString(R.string.cancel), new DatePickerDialog.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            if (which == DatePickerDialog.BUTTON_NEGATIVE) {
                                btnissue = false;
                                dialog.dismiss();
                            }
                        }
                    });

                    dpd.setButton(DatePickerDialog.BUTTON_POSITIVE, "Done", new DatePickerDialog.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            if (which == DatePickerDialog.BUTTON_POSITIVE) {
                                btnissue = true;
                            }
                        }
                    });
                }
                twomonth = new DateTime(Common.StringDateToDate(currentdate)).plusDays(56).toDate();
                Calendar calendar1 = Calendar.getInstance(TimeZone.getDefault());
                calendar1.setTime(twomonth);

                int smonth = calendar1.get(Calendar.MONTH);
                int syear = calendar1.get(Calendar.YEAR);
                int sday = calendar1.get(Calendar.DAY_OF_MONTH);
                Date now = new Date();
                String date = sdfdate1.format(now);
                Calendar calendar = Calendar.getInstance();
                calendar.set(Calendar.DAY_OF_MONTH, day + 35);
                calendar.set(Calendar.MONTH, month - 1);
                calendar.set(Calendar.YEAR, year);
                // Subtracting one second from the current time keeps today selectable while
                // blocking every earlier day.
                dpd.getDatePicker().setMinDate(System.currentTimeMillis() - 1000);
                try {
                    // Uses move, read in onCreate. If it does not parse, the exception is logged
                    // and the picker stays on today's date.
                    Date movingdat = new SimpleDateFormat("dd/MM/yyyy").parse(move);
                    Calendar calendar2 = Calendar.getInstance(TimeZone.getDefault());
                    calendar2.setTime(movingdat);
                    year1 = calendar2.get(Calendar.YEAR);
                    day1 = calendar2.get(Calendar.DAY_OF_MONTH);
                    month1 = calendar2.get(Calendar.MONTH);
                    Log.d("year", "year" + year1 + "month" + month1 + "day" + day1 + "moving" + movingdat);
                    dpd.updateDate(year1, month1, day1);

                } catch (Exception e) {
                    e.printStackTrace();
                }
                Log.d("cm", "cm" + year1);
                Log.d("cm", "cm" + month1);
                Log.d("cm", "cm" + day1);
                // The activity keeps the returned dialog, so this setup does not run again on
                // later clicks.
                dialog = dpd;
                break;
        }
        return dialog;
    }

    // set when the Done button is pressed on older platforms
    private boolean btnissue = false;

    /*******************************************************
     * Implement the OnDateSetListener interface
     **********************************************************/
    public DatePickerDialog.OnDateSetListener pickerListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int selectedYear,
                              int selectedMonth, int selectedDay) {
            c.set(selectedYear, selectedMonth - 1, selectedDay);

            // Checks the year, then the month, then the day against today. Any earlier selection
            // moves the picker view back to today's date.
            if (selectedYear < mYear)
                view.updateDate(mYear, mMonth, mDay);

            if (selectedMonth < mMonth && selectedYear == mYear)
                view.updateDate(mYear, mMonth, mDay);

            if (selectedDay < mDay && selectedYear == mYear && selectedMonth == mMonth)
                view.updateDate(mYear, mMonth, mDay);

            // On API 18 and lower, nothing is saved unless Done set btnissue; the flag is cleared
            // after each save so the next callback needs another press of Done.
            if (android.os.Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                if (btnissue) {
                    // selectedMonth is zero-based, hence the +1: day 5, month index 2 and year Y
                    // format to "05/03/Y".
                    moveString = String.format("%02d/%02d/%04d", selectedDay, selectedMonth + 1, selectedYear);
                    db.updateMovingDate(sp.getUserId(mContext), String.format("%02d/%02d/%04d", selectedDay, selectedMonth + 1, selectedYear));
                    sp.putMovingDate(mContext, moveString);
                    // getCheckList reloads movingdate from the preferences just written, so fd
                    // below is built from the new date.
                    getCheckList(0);
                    String fd = Common.getConvertedDateTimeFormat("dd/mm/yyyy", "yyyy-mm-dd", movingdate);
                    if (Common.checkMobileInternetConn(mContext)) {
                        // Here getCheckList is the inner AsyncTask of that name, not the method;
                        // it sends move id, converted date and user id in that order.
                        new getCheckList().execute(String.valueOf(sp.getMovingId(mContext)), fd, sp.getUserId(mContext));
                    } else {
                        Common.checknetworkconnection(mContext);
                    }
                    btnissue = false;
                }
            } else {
                Log.d("heyyyyy", "heyyyy in kitkat 2");
                moveString = String.format("%02d/%02d/%04d", selectedDay, selectedMonth + 1, selectedYear);
                db.updateMovingDate(sp.getUserId(mContext), String.format("%02d/%02d/%04d", selectedDay, selectedMonth + 1, selectedYear));
                sp.putMovingDate(mContext, moveString);
                getCheckList(0);
                String fd = Common.getConvertedDateTimeFormat("dd/mm/yyyy", "yyyy-mm-dd", movingdate);
                if (Common.checkMobileInternetConn(mContext)) {
                    new getCheckList().execute(String.valueOf(sp.getMovingId(mContext)), fd, sp.getUserId(mContext));
                } else {
                    Common.checknetworkconnection(mContext);
                }
            }

        }
    };

    /**
     * Row adapter for the seven locally built rows. It shows each title and strikes it through
     * when every task on that page is marked done in the database.
     */
    public class LinksCouponAdapter extends ArrayAdapter<String> {

        Context context;
        int layoutResourceId;
        ArrayList<String> datalist = null;
        ArrayList<String> dayleft = null;
        ArrayList<Integer> positionlist;
        String value;
        int mode;
        ArrayList<Moving> state;

        /**
         * datalist supplies the titles and positionlist the zero-based page index for each row;
         * both lists have to be the same length.
         */
        public LinksCouponAdapter(Context context, int resource,
                                  ArrayList<String> datalist, int mode, ArrayList<Integer> positionlist) {
            super(context, resource, datalist);
            layoutResourceId = resource;
            this.context = context;
            this.datalist = datalist;
            this.positionlist = positionlist;
            this.mode = mode;

        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            WeatherHolder holder = null;

            // The row layout is inflated only when no recycled view is offered; recycled views
            // reuse the holder stored in their tag.
            if (convertView == null) {
                LayoutInflater inflater = ((Activity) context)
                        .getLayoutInflater();
                convertView = inflater.inflate(layoutResourceId, parent, false);

                holder = new WeatherHolder();
                holder.txtTitle = (TextView) convertView
                        .findViewById(R.id.txtTitle);
                convertView.setTag(holder);
            } else {

                holder = (WeatherHolder) convertView.getTag();
            }

            String tag = datalist.get(position);
            Log.d("positionlist", "positionlist" + String.valueOf(positionlist.get(position)));
            // The first query returns all tasks for the row's page (index + 1); the second returns
            // only the tasks in state 1.
            movinglist1 = db.getDataBaseMovingday(positionlist.get(position) + 1, userid, moveid);
            state = db.getDataBasestateMovingday((positionlist.get(position) + 1), userid, moveid, 1);
            Log.d("listSIZE", "stateSIZE 1" + state.size());
            Log.d("listSIZE", "stateSIZE 2" + movinglist1.size());


            // The strike-through, line background and half alpha apply only when the page has
            // tasks and all of them are in state 1. For example, 4 tasks with 4 in state 1 is
            // struck, while 4 with 3 is not.
            if (movinglist1.size() != 0) {
                if (movinglist1.size() != 0 && state.size() != 0) {
                    if (movinglist1.size() == state.size()) {
                        holder.txtTitle.setText(tag);
                        holder.txtTitle.setPaintFlags(holder.txtTitle.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                        holder.txtTitle.setBackgroundResource(R.drawable.line);
                        holder.txtTitle.setAlpha(.5f);

                    } else {
                        holder.txtTitle.setText(tag);
                    }

                } else {
                    holder.txtTitle.setText(tag);
                }
            } else {
                holder.txtTitle.setText(tag);
            }

            return convertView;

        }

        /**
         * Caches the title TextView so findViewById runs once per inflated row.
         */
        class WeatherHolder {
            ImageView imgIcon;
            TextView txtTitle;
        }


    }

    /**
     * Posts the changed moving date to the server with the change_movingdate method and rebuilds
     * the local row list when the reply is "1".
     */
    private class getCheckList extends AsyncTask<String, String, String> {
        ProgressDialog mProgressDialog;
        String json;

        /**
         * Shows a cancelable "Loading..." dialog; cancelling closes the dialog but does not stop
         * the request.
         */
        protected void onPreExecute() {
            super.onPreExecute();

            mProgressDialog = ProgressDialog.show(CheckList.this, "", "Loading...");
            mProgressDialog.setCancelable(true);

            mProgressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

                @Override
                public void onCancel(DialogInterface dialog) {
                    mProgressDialog.cancel();
                }
            });
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                JSONObject jsonParams = new JSONObject();
                jsonParams.put("Method", "change_movingdate");

                jsonParams.put("movingID", params[0]);
                jsonParams.put("movingDate", params[1]);
                jsonParams.put("userID", params[2]);

                JSONObject jsonobject = new JSONObject();
                jsonobject.put("params", jsonParams);

                Log.e(mContext.getPackageName(), "params=" + jsonobject.toString());

                json = JSONParser.getCheckList(Common.BASE_URL, jsonobject, mContext);
                Log.d("json", "json" + json);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return json;
        }

        /**
         * The rebuilt adapter reuses datcalcul and position from the last getCheckList call.
         */
        protected void onPostExecute(String result) {

            mProgressDialog.dismiss();
            if (result.equalsIgnoreCase("1")) {
                adapter = new LinksCouponAdapter(CheckList.this,
                        R.layout.list_item, datcalcul, 0, position);
                listView1.setAdapter(adapter);
            }

        }

    }

    /**
     * Sends the comma-separated task ids (params[0]) and page numbers (params[1]) to the server's
     * resetchecklist method. On success it clears the builders and local notes.
     */
    private class ResetchecklistAsyncTask extends AsyncTask<String, String, String> {
        ProgressDialog mProgressDialog;
        String chkvalue, flag;

        /**
         * From Lollipop on, the progress dialog uses the app's MyTheme style.
         */
        protected void onPreExecute() {
            super.onPreExecute();

            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                mProgressDialog = new ProgressDialog(mContext, R.style.MyTheme);
            } else {
                mProgressDialog = new ProgressDialog(mContext);
            }
            mProgressDialog.setMessage("Reseting checklist..");
            mProgressDialog.show();
            mProgressDialog.setCancelable(true);

            mProgressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

                @Override
                public void onCancel(DialogInterface dialog) {
                    mProgressDialog.cancel();
                }
            });
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                JSONObject jsonParams = new JSONObject();
                jsonParams.put("Method", "resetchecklist");
                jsonParams.put("UserId", sp.getUserId(mContext));
                jsonParams.put("ChecklistPkid", params[0]);
                jsonParams.put("PageId", params[1]);
                jsonParams.put("MoveId", sp.getMovingId(mContext));
                JSONObject jsonobject = new JSONObject();
                jsonobject.put("params", jsonParams);

                Log.e(getPackageName(), "params=" + jsonobject.toString());

                flag = JSONParser.resetChecklist(Common.BASE_URL, jsonobject, mContext, userid, moveid, params[0], sp, db);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return flag;
        }

        /**
         * Dismissing inside try with a null check keeps a dialog that is no longer attached from
         * throwing, and the dialog is dropped in finally either way.
         */
        protected void onPostExecute(String result) {
            try {
                if (mProgressDialog != null && mProgressDialog.isShowing()) {
                    mProgressDialog.dismiss();
                }
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (Exception e) {
            } finally {
                mProgressDialog = null;
            }
            // "1" means the server accepted the reset; only then are the builders emptied and the
            // list redrawn.
            if (result.equalsIgnoreCase("1")) {
                Toast.makeText(CheckList.this, "Reset successfully", Toast.LENGTH_SHORT).show();
                if (sb.length() != 0) {
                    sb.setLength(0);
                }
                if (notesb.length() != 0) {
                    notesb.setLength(0);
                }
                // Deletes notes for pages 1 to datcalcul.size(), which is 1 to 7 with the current
                // row titles.
                if (datcalcul.size() != 0) {
                    for (int i = 0; i < datcalcul.size(); i++) {
                        db.deleteMoveNote((i + 1), userid, moveid);
                    }
                }
                adapter = new LinksCouponAdapter(CheckList.this,
                        R.layout.list_item, datcalcul, 0, position);
                listView1.setAdapter(adapter);
            }

        }


    }


    /**
     * Fetches the server checklist through getCheckListStrikeThrough and shows it with
     * LinksCouponAdapter1, or falls back to the local adapter when the server returns no rows.
     */
    private class getCheckListItems extends AsyncTask<String, String, String> {
        ProgressDialog mProgressDialog;


        /**
         * The progress dialog is not cancelable here and stays until onPostExecute dismisses it.
         */
        protected void onPreExecute() {
            super.onPreExecute();

            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                mProgressDialog = new ProgressDialog(mContext, R.style.MyTheme);
            } else {
                mProgressDialog = new ProgressDialog(mContext);
            }
            mProgressDialog.setMessage("Loading..");
            mProgressDialog.show();
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                JSONObject jsonParams = new JSONObject();
                jsonParams.put("Method", "getCheckListStrikeThrough");
                jsonParams.put("UserId", sp.getUserId(mContext));
                jsonParams.put("MoveId", sp.getMovingId(mContext));

                JSONObject jsonobject = new JSONObject();
                jsonobject.put("params", jsonParams);

                Log.e(getPackageName(), "params=" + jsonobject.toString());

                chkdata = JSONParser.getCheckListData(Common.BASE_URL, jsonobject, mContext);
                Log.d("json", "json" + null);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The result is reduced to "1" for a non-empty list and "0" for an empty one.
            if (chkdata.size() != 0) {
                return "1";
            } else {
                return "0";
            }
        }

        /**
         * getCheckList runs first in both branches to refresh the milestone dates and days left;
         * in the "1" branch its adapter is then replaced by LinksCouponAdapter1.
         */
        protected void onPostExecute(String result) {

            mProgressDialog.dismiss();
            if (result.equalsIgnoreCase("1")) {
                getCheckList(0);

                adapter1 = new LinksCouponAdapter1(CheckList.this,
                        R.layout.list_item, chkdata);
                listView1.setAdapter(adapter1);


                // The completion alert appears only when the stored check flag equals "1",
                // ignoring case.
                if (sp.getCheck(mContext).equalsIgnoreCase("1")) {
                    if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        alertDialogBuilder = new AlertDialog.Builder(mContext, R.style.MyAlertDialogStyle);
                    } else {
                        alertDialogBuilder = new AlertDialog.Builder(mContext);
                    }
                    alertDialogBuilder.setTitle("Alert !");
                    alertDialogBuilder.setMessage("Checklist is completed.").setCancelable(false)
                            .setPositiveButton("Ok", new android.content.DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // alertDialog is assigned just below, before the dialog is
                                    // shown, so it is already set when Ok is pressed.
                                    alertDialog.dismiss();

                                }
                            });
                    alertDialog = alertDialogBuilder.create();
                    alertDialog.show();
                }
            } else {
                // With no server rows, the list falls back to the local rows built from the
                // database.
                getCheckList(0);
                adapter = new LinksCouponAdapter(CheckList.this,
                        R.layout.list_item, datcalcul, 0, position);
                listView1.setAdapter(adapter);

            }

        }

    }

    /**
     * Parses a yyyy-MM-dd string in the default time zone and returns epoch milliseconds, or 0 if
     * the string does not parse.
     */
    public long milliseconds(String date) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        try {
            Date mDate = sdf.parse(date);
            long timeInMilliseconds = mDate.getTime();
            System.out.println("Date in milli :: " + timeInMilliseconds);
            return timeInMilliseconds;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return 0;
    }

}
