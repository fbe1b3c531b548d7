/*
 * Runs the app's home screen: a side drawer, a six-tile feature grid, an auto-advancing image
 * pager and a day counter for the stored moving date. onCreate reads the user, move and date
 * values from SharedPreference, picks the first screen for a reminder-notification launch, then
 * binds the views. Drawer and grid taps go through a storage-permission gate on Marshmallow and
 * above before onDrawerItemClick or gridClickListener swaps a fragment into R.id.other (with a
 * back-stack entry) or starts another activity. A new reminder flows from showDeleteDialog to
 * addPopUp, through the date-time picker whose callback fills the shared datetime field, then to a
 * server post in addReminderAsyncTask and an AlarmManager broadcast to OneShotAlarm. Back presses
 * pop those fragments one at a time and, on the bare home screen, ask before leaving.
 */
package zallevex.com.mymovinglist;

import zallevex.com.mymovinglist.adapter.CustomGridAdapter;
import zallevex.com.mymovinglist.adapter.WeatherAdapter;
import zallevex.com.mymovinglist.bean.Moving;
import zallevex.com.mymovinglist.bean.Weather;
import zallevex.com.mymovinglist.db.DatabaseHandler;
import zallevex.com.mymovinglist.fragments.ChangePassword;
import zallevex.com.mymovinglist.fragments.ContactUsFragment;
import zallevex.com.mymovinglist.fragments.MovingFragment;
import zallevex.com.mymovinglist.fragments.ServiceFragment;
import zallevex.com.mymovinglist.fragments.SublimePickerFragment;
import zallevex.com.mymovinglist.fragments.UserProfileFragment;
import zallevex.com.mymovinglist.permission.PermissionsChecker;
import zallevex.com.mymovinglist.utils.Common;
import zallevex.com.mymovinglist.utils.HardwareUtils;
import zallevex.com.mymovinglist.utils.JSONParser;
import zallevex.com.mymovinglist.utils.OneShotAlarm;
import zallevex.com.mymovinglist.utils.SharedPreference;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.provider.Settings;
import android.text.Html;
import android.util.Log;
import android.util.Pair;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.appeaser.sublimepickerlibrary.datepicker.SelectedDate;
import com.appeaser.sublimepickerlibrary.helpers.SublimeOptions;
import com.appeaser.sublimepickerlibrary.recurrencepicker.SublimeRecurrencePicker;
import com.navdrawer.SimpleSideDrawer;
import com.viewpagerindicator.CirclePageIndicator;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.TimeZone;
import java.util.Timer;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Many fields are shared between listeners rather than passed as arguments. For example, writetxt
 * and datetime are rebound each time addPopUp builds a dialog, so the picker callback and the save
 * button always act on the most recently opened reminder dialog.
 */
public class MainScreen extends AppCompatActivity {
    Context mContext;
    /**
     * Name of the private SharedPreferences file that onCreate opens into settings.
     */
    public static final String PREFS_NAME = "AOP_PREFS";
    ListView drawerlist;
    WeatherAdapter draweradapter;
    GridView grid;
    /**
     * Grid tile labels. They line up index by index with imageId, and gridClickListener's
     * positions 0 to 5 assume this exact order, so reordering one array means reordering the other
     * and the switch as well.
     */
    String[] web = {"Self Reminders", "Checklist", "Box Labels",
            "Links & Coupons",  "More", "Governments Links",};
    /**
     * Tile icons, parallel to web: entry i is drawn next to web[i], so both arrays must keep the
     * same length.
     */
    int[] imageId = {R.drawable.reminder, R.drawable.checklist,
            R.drawable.box_lable, R.drawable.coupon, R.drawable.more,
            R.drawable.government,};

    CustomGridAdapter adapter;
    TextView centertxt;
    TextView drawertxt;
    FrameLayout other;
    EditText datetime;
    /**
     * HTML title rendered through Html.fromHtml; it is set in onCreate and set again in
     * onBackPressed whenever a fragment is popped, so the home title returns.
     */
    String sourceString = "<b>" + "MOVING" + "</b> CHECKLIST";
    View popUpView;
    MyAdapter mCustomPagerAdapter;
    EditText writetxt;
    ViewPager mPager;
    RelativeLayout drawerrelative;
    Handler handler1;
    ImageView head, img_back, addnote;
    CirclePageIndicator mIndicator;
    RelativeLayout lin;
    SimpleSideDrawer slide_me;
    /**
     * Drawer entries in display order. The drawer click switch and onDrawerItemClick both key on
     * these indexes, from 0 for Home to 10 for Log Out, so inserting an entry shifts every later
     * case.
     */
    Weather[] weather_data = new Weather[]{
            new Weather("Home"),
            new Weather("Profile"),
            new Weather("Change Password"),
            new Weather("Self-Reminders"),
            new Weather("Before Move Notes"),
            new Weather("Pre-Move Services"),
            new Weather("After Move Notes"),
            new Weather("After Move Specials?"),
            new Weather("Rate Us"),
            new Weather("Contact Us"),
            new Weather("Log Out")
    };
    DatabaseHandler db;
    ArrayList<Moving> reminderlist1;
    Timer timer;
    TextView txtAddTask;
      TextView txtGetQuote;
       /**
        * Page that the Get Quote text opens in MoreDetail, passed as the "link" extra with
        * TITLE_GET_QUOTES as the "label" extra.
        */
       private final String URL_GET_QUOTES = "https://www.relocation-planner.example/quote-form/";
    private final String TITLE_GET_QUOTES = "Get Moving Quotes";

    /**
     * date3 holds the picked reminder time converted to a UTC "yyyy-MM-dd HH:mm:ss" string; it is
     * what addReminderAsyncTask sends to the server. currentdate is reused with two formats:
     * dd/MM/yyyy from onCreate and the head click, and MM/dd/yyyy HH:mm once the picker has been
     * opened.
     */
    String date3, currentdate, regid, userid;
    /**
     * Starts as an empty string rather than null. When no moving date is stored, the day-count
     * computation depends on its surrounding try to absorb any parse failure, and leftday keeps
     * its previous value (0 on a first start).
     */
    String movingdate = "";
    String date_parse;
    String reminder;
    int moveid;
    /**
     * leftday is the signed day difference shown in the drawer, where a negative value is shown as
     * "0 Days". id is the "id" extra of the launching intent; inside addPopUp it is hidden by that
     * method's own id parameter.
     */
    int leftday, id;
    /**
     * Two local-time forms of the same picked moment. date3g is 12-hour "yyyy-MM-dd hh:mm aa",
     * parsed by mFormatter1 into the alarm calendar. date3local is 24-hour "yyyy-MM-dd HH:mm:ss",
     * parsed to decide whether the moment is still in the future.
     */
    String date3g, date3local;
    SharedPreferences settings;
    Date date1, date2, date12, currentdatedate, dt;
    SharedPreference sp = null;

    private SimpleDateFormat mFormatter = new SimpleDateFormat(
            "MM/dd/yyyy hh:mm:ss aa");
    /**
     * Its pattern matches the one used to build date3g, so parsing date3g with it yields the local
     * alarm time.
     */
    private SimpleDateFormat mFormatter1 = new SimpleDateFormat(
            "yyyy-MM-dd hh:mm aa");
    private PermissionsChecker mPermissionChecker;
    /**
     * Request code for the six-permission request in isAllPermissionsGranted. The drawer and grid
     * gates use 101 instead, and onRequestPermissionsResult branches on the two codes.
     */
    private final int REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS = 124;
    AlertDialog.Builder alertDialogBuilder;
    Dialog cusdialog;
    /**
     * Snapshot of whether any storage permission is missing. Each gated click recomputes it first,
     * so a grant made in system settings is noticed on the next tap.
     */
    boolean lacksPermissions;
    PopupWindow mpopup = null;
    /**
     * Request code and "id" extra for the alarm of a newly added reminder. It is regenerated on
     * every save, so separate reminders get separate PendingIntents.
     */
    int nofify_id = 0;
    int catalog_outdated;

    /**
     * Order matters here: the stored user, move and date values are read before the notification
     * routing needs them, and the routing commits fragments into R.id.other, which exists only
     * after setContentView has run.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        mContext = MainScreen.this;
        sp = new SharedPreference();
        db = new DatabaseHandler(mContext);
        // Opens the AOP_PREFS file privately. Other stored values used here come from the
        // SharedPreference helper instead.
        settings = mContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        Common.getDeviceId(mContext);
        // The GPS prompt is shown only on Marshmallow and later, and only when the GPS provider is
        // off.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            checkAndShowGPSAlertIfNecessary(mContext);
        }
        mPermissionChecker = new PermissionsChecker(this);
        // Initial permission state; every gated tap below refreshes it before use.
        lacksPermissions = mPermissionChecker.lacksPermissions(getUnGrantedPermissionArray());
        // The dd/MM/yyyy format here is the one passed to Common.StringDateToDate on the next
        // lines, together with the stored moving date.
        currentdate = new SimpleDateFormat("dd/MM/yyyy").format(new Date());
        userid = sp.getUserId(mContext);
        moveid = sp.getMovingId(mContext);
        if (sp.getMovingDate(mContext) != null) {
            movingdate = sp.getMovingDate(mContext);
        }
        try {
            // Any exception leaves leftday unchanged, so the drawer then shows whatever value it
            // already held.
            leftday = Common.getSignedDiffInDays(Common.StringDateToDate(currentdate), Common.StringDateToDate(movingdate));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Status bar tinting needs Lollipop or later; clearing the translucent flag and asking for
        // system bar backgrounds lets setStatusBarColor apply.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(mContext.getResources().getColor(R.color.colorBlue));
        }

        // A non-null "reminder" extra marks a launch from a reminder notification. The "id" extra
        // defaults to 0 when it is absent.
        reminder = getIntent().getStringExtra("reminder");

        id = getIntent().getIntExtra("id", 0);
        // Registers the sync adapter with the application context each time this activity is
        // created.
        com.syncro.MyServiceSyncAdapter.initializeSyncAdapter(getApplicationContext());

        // There are three routes. If the launch carries a reminder and a user is logged in,
        // ReminderList opens with that id. If it carries a reminder but no user is logged in, the
        // id is parked in Common.notificationid, the flag is set to 1 and the login screen opens.
        // Otherwise, a flag left at 1 from an earlier launch opens ReminderList with the parked
        // id.
        if (reminder != null) {
            if (userid != null) {
                Common.notificationid = id;
                Fragment fragment = null;
                fragment = new ReminderList();
                Bundle args = new Bundle();
                args.putInt("id", id);
                fragment.setArguments(args);
                FragmentManager fm = getSupportFragmentManager();
                FragmentTransaction ft = fm.beginTransaction();
                ft.replace(R.id.other, fragment);
                // Adding to the back stack gives onBackPressed a count above zero, so back returns
                // to the home grid instead of showing the exit dialog.
                ft.addToBackStack(null);
                ft.commit();
            } else {
                Common.notificationid = id;
                // This flag of 1 is read by the else branch below on the next launch without a
                // reminder extra, which opens the list and then resets it.
                sp.putNotification(mContext, 1);
                Toast.makeText(mContext, "Please login first", Toast.LENGTH_SHORT).show();
                Intent reminder = new Intent(mContext, LoginScreen.class);
                startActivity(reminder);
                // finish() does not return from onCreate; the view setup below still runs before
                // the activity closes.
                finish();
            }

        } else {
            if (sp.getNotification(mContext) == 1) {
                Fragment fragment = null;
                fragment = new ReminderList();
                Bundle args = new Bundle();
                args.putInt("id", Common.notificationid);
                fragment.setArguments(args);
                FragmentManager fm = getSupportFragmentManager();
                FragmentTransaction ft = fm.beginTransaction();
                ft.replace(R.id.other, fragment);
                ft.addToBackStack(null);
                ft.commit();
                // Cleared after the transaction is queued, so the parked reminder list is opened
                // only once.
                sp.putNotification(mContext, 0);
            }
        }


        // The drawer layout sits behind the main content and is shown or hidden through slide_me.
        slide_me = new SimpleSideDrawer(this);
        slide_me.setLeftBehindContentView(R.layout.drawer);
        mCustomPagerAdapter = new MyAdapter();
        grid = (GridView) findViewById(R.id.grid);
        head = (ImageView) findViewById(R.id.head);
        img_back = (ImageView) findViewById(R.id.img_back);
        head = (ImageView) findViewById(R.id.head);
        // Home state of the header: the menu icon is shown and the back arrow hidden.
        // onBackPressed puts this state back after popping a fragment.
        img_back.setVisibility(View.GONE);
        head.setVisibility(View.VISIBLE);

        centertxt = (TextView) findViewById(R.id.centertxt);
        other = (FrameLayout) findViewById(R.id.other);
        centertxt.setText(Html.fromHtml(sourceString));
        lin = (RelativeLayout) findViewById(R.id.lin1);
        drawerlist = (ListView) findViewById(R.id.drawerlist);
        drawertxt = (TextView) findViewById(R.id.drawertxt);
        draweradapter = new WeatherAdapter(this, R.layout.drawerlist_item, weather_data);
        drawerlist.setAdapter(draweradapter);
        // A negative difference is shown as 0 days; for example, a leftday of -2 appears as "0
        // Days" and 5 as "5 Days".
        if (leftday < 0) {
            drawertxt.setText("0 Days");
        } else {
            drawertxt.setText("" + leftday + " Days");
        }
        addnote = (ImageView) findViewById(R.id.addnote);
        txtAddTask = (TextView) findViewById(R.id.txtAddTask);
        txtGetQuote = (TextView)findViewById(R.id.txtGetQuote);
        txtGetQuote.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MainScreen.this,MoreDetail.class);
                intent.putExtra("link",URL_GET_QUOTES);
                intent.putExtra("label",TITLE_GET_QUOTES);
                startActivity(intent);
            }
        });
        // The add icon and its caption are hidden on the home screen.
        addnote.setVisibility(View.GONE);
        txtAddTask.setVisibility(View.GONE);
        mPager = (ViewPager) findViewById(R.id.pagerc);
        mPager.setAdapter(
                mCustomPagerAdapter);
        // Starts the self-repeating 6-second slide cycle. The indicator attached on the next lines
        // follows the pager's page changes.
        autoPlay(mPager);
        mIndicator = (CirclePageIndicator) findViewById(R.id.indicator);
        mIndicator.setViewPager(mPager);
        // The day count is recomputed on every menu tap rather than only in onCreate, so a moving
        // date saved elsewhere since launch shows up the next time the drawer opens.
        head.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (sp.getMovingDate(mContext) != null) {
                    movingdate = sp.getMovingDate(mContext);
                }
                currentdate = new SimpleDateFormat("dd/MM/yyyy").format(new Date());
                Log.d("hello", "hello" + movingdate);
                Log.d("hello", "hello" + currentdate);
                Log.d("hello", "hello" + leftday);

                try {
                    leftday = Common.getSignedDiffInDays(Common.StringDateToDate(currentdate), Common.StringDateToDate(movingdate));
                    // The value is stored only if the difference was computed without an
                    // exception.
                    sp.putValue(mContext, leftday);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                slide_me.toggleLeftDrawer();
                if (leftday < 0) {
                    drawertxt.setText("0 Days");
                } else {
                    drawertxt.setText("" + leftday + " Days");
                }
            }
        });
        // A tap on the main content area closes the drawer if it is open.
        lin.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                slide_me.closeLeftSide();
            }
        });
        drawerlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Items 1-7 need the storage permissions before they open
                switch (position) {
                    // Home needs no permission; onDrawerItemClick does nothing for it except close
                    // the drawer.
                    case 0:
                        onDrawerItemClick(position);
                        break;
                    case 1:
                        // Each gated case follows the same pattern. It refreshes the snapshot and,
                        // on Marshmallow and above with a storage permission missing, requests
                        // code 101 and does not open the item. The 101 branch of
                        // onRequestPermissionsResult never reopens it, so the user taps again
                        // after granting. The inner break and the outer break both leave the
                        // switch.
                        lacksPermissions = mPermissionChecker.lacksPermissions(getUnGrantedPermissionArray());
                        if (HardwareUtils.hasMarshMellow()) {
                            if (lacksPermissions) {
                                requestPermissions(getUnGrantedPermissionArray(), 101);
                            } else {
                                onDrawerItemClick(position);
                                break;
                            }
                        }else {
                            onDrawerItemClick(position);
                            break;
                        }
                        break;
                    case 2:
                        lacksPermissions = mPermissionChecker.lacksPermissions(getUnGrantedPermissionArray());
                        if (HardwareUtils.hasMarshMellow()) {
                            if (lacksPermissions) {
                                requestPermissions(getUnGrantedPermissionArray(), 101);
                            } else {
                                onDrawerItemClick(position);
                                break;
                            }
                        } else {
                            onDrawerItemClick(position);
                            break;
                        }
                        break;
                    case 3:
                        lacksPermissions = mPermissionChecker.lacksPermissions(getUnGrantedPermissionArray());
                        if (HardwareUtils.hasMarshMellow()) {
                            if (lacksPermissions) {
                                requestPermissions(getUnGrantedPermissionArray(), 101);
                            } else {
                                onDrawerItemClick(position);
                                break;
                            }
                        } else {
                            onDrawerItemClick(position);
                            break;
                        }
                        break;
                    case 4:
                        lacksPermissions = mPermissionChecker.lacksPermissions(getUnGrantedPermissionArray());
                        if (HardwareUtils.hasMarshMellow()) {
                            if (lacksPermissions) {
                                requestPermissions(getUnGrantedPermissionArray(), 101);
                            } else {
                                onDrawerItemClick(position);
                                break;
                            }
                        } else {
                            onDrawerItemClick(position);
                            break;
                        }
                        break;
                    case 5:
                        lacksPermissions = mPermissionChecker.lacksPermissions(getUnGrantedPermissionArray());
                        if (HardwareUtils.hasMarshMellow()) {
                            if (lacksPermissions) {
                                requestPermissions(getUnGrantedPermissionArray(), 101);
                            } else {
                                onDrawerItemClick(position);
                                break;
                            }
                        }else {
                            onDrawerItemClick(position);
                            break;
                        }
                        break;
                    case 6:
                        lacksPermissions = mPermissionChecker.lacksPermissions(getUnGrantedPermissionArray());
                        if (HardwareUtils.hasMarshMellow()) {
                            if (lacksPermissions) {
                                requestPermissions(getUnGrantedPermissionArray(), 101);
                            } else {
                                onDrawerItemClick(position);
                                break;
                            }
                        } else {
                            onDrawerItemClick(position);
                            break;
                        }
                        break;
                    case 7:
                        lacksPermissions = mPermissionChecker.lacksPermissions(getUnGrantedPermissionArray());
                        if (HardwareUtils.hasMarshMellow()) {
                            if (lacksPermissions) {
                                requestPermissions(getUnGrantedPermissionArray(), 101);
                            } else {
                                onDrawerItemClick(position);
                                break;
                            }
                        } else {
                            onDrawerItemClick(position);
                            break;
                        }
                        break;
                    // Rate Us, Contact Us and Log Out open without a permission check.
                    case 8:
                        onDrawerItemClick(position);
                        break;
                    case 9:
                        onDrawerItemClick(position);
                        break;
                    case 10:
                        onDrawerItemClick(position);
                        break;

                }
            }
        });
        // The tile adapter receives the parallel label and icon arrays.
        adapter = new CustomGridAdapter(mContext, web, imageId);
        grid.setAdapter(adapter);
        grid.setVerticalScrollBarEnabled(false);
        // Returning true for ACTION_MOVE consumes drag events so the grid never scrolls. Down and
        // up events return false and still reach the item click listener.
        grid.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    return true;
                }

                return false;
            }
        });
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // Items 0-2 need the storage permissions before they open
                switch (position) {
                    // The same permission gate as in the drawer, with request code 101, in front
                    // of the first three tiles.
                    case 0:
                        lacksPermissions = mPermissionChecker.lacksPermissions(getUnGrantedPermissionArray());
                        if (HardwareUtils.hasMarshMellow()) {
                            if (lacksPermissions) {
                                requestPermissions(getUnGrantedPermissionArray(), 101);
                            } else {
                                gridClickListener(position);
                                break;
                            }
                        } else {
                            gridClickListener(position);
                            break;
                        }
                        break;
                    case 1:
                        lacksPermissions = mPermissionChecker.lacksPermissions(getUnGrantedPermissionArray());
                        if (HardwareUtils.hasMarshMellow()) {
                            if (lacksPermissions) {
                                requestPermissions(getUnGrantedPermissionArray(), 101);
                            } else {
                                gridClickListener(position);
                                break;
                            }
                        } else {
                            gridClickListener(position);
                            break;
                        }
                        break;
                    case 2:
                        lacksPermissions = mPermissionChecker.lacksPermissions(getUnGrantedPermissionArray());
                        if (HardwareUtils.hasMarshMellow()) {
                            if (lacksPermissions) {
                                requestPermissions(getUnGrantedPermissionArray(), 101);
                            } else {
                                gridClickListener(position);
                                break;
                            }
                        } else {
                            gridClickListener(position);
                            break;
                        }
                        break;
                    // Links & Coupons, More and Governments Links open without a permission check.
                    case 3:
                        gridClickListener(position);
                        break;
                    case 4:
                        gridClickListener(position);
                        break;
                    case 5:
                        gridClickListener(position);
                        break;

                }


            }


        });
    }

    //<editor-fold desc="Override Method">
    @Override
    public void onResume() {
        // A new adapter instance is installed on every resume. autoPlay reads mCustomPagerAdapter
        // and mPager on each tick, so its running cycle carries on with the new adapter and its
        // count keeps counting.
        super.onResume();
        Log.i("onResume", "onResume");
        mCustomPagerAdapter = new MyAdapter();
        mPager.setAdapter(mCustomPagerAdapter);

    }


    /**
     * With no fragments on the back stack the user is on the home grid, so back asks whether to
     * exit; otherwise one fragment is popped and the home header is restored.
     */
    @Override
    public void onBackPressed() {
        Log.i("onresume", "onresume2");

        FragmentManager fragmentManager = getSupportFragmentManager();

        Log.i("MainActivity", "popping backstack" + fragmentManager.getBackStackEntryCount());
        if (fragmentManager.getBackStackEntryCount() == 0) {
            Log.i("MainActivity", "popping backstack");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                alertDialogBuilder = new AlertDialog.Builder(mContext, R.style.MyAlertDialogStyle);
            } else {
                alertDialogBuilder = new AlertDialog.Builder(mContext);
            }

            alertDialogBuilder.setTitle("Exit Application?");

            alertDialogBuilder
                    .setMessage("Click yes to exit!")
                    .setCancelable(false)
                    .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {

                            // Yes opens the launcher's home screen in a new, cleared task,
                            // finishes this activity and then ends the whole process with
                            // System.exit(0).
                            Intent startMain = new Intent(Intent.ACTION_MAIN);
                            startMain.addCategory(Intent.CATEGORY_HOME);
                            startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            MainScreen.this.startActivity(startMain);
                            MainScreen.this.finish();
                            System.exit(0);
                        }
                    })
                    .setNegativeButton("No", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.cancel();
                        }
                    });

            AlertDialog alertDialog = alertDialogBuilder.create();

            alertDialog.show();
        } else {

            Log.i("MainActivity", "nothing on backstack, calling super");

            // The header is reset before the pop because the popped fragments do not restore it
            // themselves in the code shown here.
            img_back.setVisibility(View.GONE);
            head.setVisibility(View.VISIBLE);
            centertxt.setText(Html.fromHtml(sourceString));
            // The immediate variant pops synchronously, so the previous screen is back by the time
            // this method returns.
            getSupportFragmentManager().popBackStackImmediate();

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

    //</editor-fold>


    //<editor-fold desc="AutoPLay">
    int count = 0;

    /**
     * Each tick posts the next one 6000 ms later on the pager's message queue, forming one
     * repeating chain. The target page is count modulo the page count: with four images the ticks
     * select 0, 1, 2, 3, 0 and so on. Because the first tick selects page 0, where the pager
     * already is, the first visible change comes at about 12 seconds. The chain stops for good if
     * the check fails or an exception is swallowed, since the next tick is then not posted.
     */
    private void autoPlay(final ViewPager vp) {

        mPager.getCurrentItem();
        vp.postDelayed(new Runnable() {

            @Override
            public void run() {
                try {
                    if (mCustomPagerAdapter != null && mPager.getAdapter().getCount() > 0) {
                        int position = count % mCustomPagerAdapter.getCount();
                        Log.d("position", "position");
                        count++;
                        mPager.setCurrentItem(position);
                        autoPlay(mPager);
                    }
                } catch (Exception e) {

                }
            }
        }, 6000);
    }
    //</editor-fold>
    //<editor-fold desc="AddPopuo">

    private void addPopUp(String value, int id, String datetv) {
        // Full-screen reminder editor. An empty value means a new reminder (server post plus
        // alarm); a non-empty value means editing reminder id in the local database. datetv
        // pre-fills the date-time field. The fields writetxt and datetime are pointed at this
        // dialog's views so the picker callback writes here.
        final Dialog dialog = new Dialog(MainScreen.this,
                android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.setContentView(R.layout.addreminder);
        dialog.show();
        final ImageView add = (ImageView) dialog.findViewById(R.id.add);
        writetxt = (EditText) dialog.findViewById(R.id.writetext1);
        datetime = (EditText) dialog.findViewById(R.id.datetime);
        Button datetimepicker = (Button) dialog.findViewById(R.id.datetimepicker);
        ImageView delete = (ImageView) dialog.findViewById(R.id.delete);
        // When a field gains focus, the cursor moves to the end of its existing text.
        View.OnFocusChangeListener ofcl = new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean gainFocus) {
                if (gainFocus) {
                    EditText editText = null;
                    editText = (EditText) v;
                    editText.setSelection(editText.getText().length());
                }
            }
        };
        writetxt.setOnFocusChangeListener(ofcl);
        datetime.setText(datetv);

        // The title is pre-filled only when editing.
        if (!value.equalsIgnoreCase("")) {
            writetxt.setText(value);
        }
        add.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Common.hideSoftKeyBoard1(add, MainScreen.this);
                // nextInt(8999) returns 0 to 8998, so the id falls between 1000 and 9998. It
                // becomes both the alarm's request code and its "id" extra.
                Random r = new Random();
                nofify_id = r.nextInt(8999) + 1000;
                final String title = writetxt.getText().toString().trim();
                String datetime1 = datetime.getText().toString().trim();
                // The three conversions run only when a time was entered. Input is the picker's
                // "MM/dd/yyyy hh:mm:ss aa" text; for a time ending "2:30:00 PM", date3local ends
                // "14:30:00" and date3g ends "02:30 PM", while date3 holds the same moment in UTC.
                if (!datetime1.equalsIgnoreCase("")) {
                    date3 = Common.getConvertedDateTimeFormatUTC("MM/dd/yyyy hh:mm:ss aa", "yyyy-MM-dd HH:mm:ss", datetime1);
                    date3g = Common.getConvertedDateTimeFormat("MM/dd/yyyy hh:mm:ss aa", "yyyy-MM-dd hh:mm aa", datetime1);
                    date3local = Common.getConvertedDateTimeFormat("MM/dd/yyyy hh:mm:ss aa", "yyyy-MM-dd HH:mm:ss", datetime1);
                    Log.d("Date", "" + date3);
                }
                // Nothing is saved and the dialog stays open unless Common.ReminderValidation
                // accepts both the time and the title, because dismiss sits inside this check.
                if (Common.ReminderValidation(datetime1, title, mContext)) {
                    if (!value.equalsIgnoreCase("")) {

                        writetxt.setText(title);

                    }

                    // New-reminder path. An empty title skips both the server call and the alarm.
                    if (value.equalsIgnoreCase("")) {
                        if (!title.equalsIgnoreCase(null) && !title.equalsIgnoreCase("")) {
                            // The server post needs a connection; without one,
                            // Common.checknetworkconnection runs instead. The local alarm below is
                            // scheduled in both cases, while the database row is written only
                            // after a server reply of "1".
                            if (Common.checkMobileInternetConn(mContext)) {
                                new addReminderAsyncTask().execute(title, date3);
                            } else {
                                Common.checknetworkconnection(mContext);
                            }
                            // Broadcast intent for OneShotAlarm. Its extras carry the user, move,
                            // text, time and the same nofify_id that is used as the PendingIntent
                            // request code.
                            Intent intent = new Intent(mContext, OneShotAlarm.class);
                            intent.putExtra("userid", userid);
                            intent.putExtra("moveid", moveid);
                            intent.putExtra("text", title);
                            sp.putDateTime(mContext, datetime1);
                            intent.putExtra("dtime", datetime1);
                            intent.putExtra("id", nofify_id);
                            intent.putExtra("currentdate", currentdate);
                            AlarmManager am = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);
                            Calendar cal = Calendar.getInstance();
                            Date date = null, date1;
                            String localformat = "yyyy-MM-dd HH:mm:ss";
                            SimpleDateFormat localdate = new SimpleDateFormat(localformat);
                            String format = "yyyy-MM-dd hh:mm aa";
                            SimpleDateFormat simpleDateFormat = new SimpleDateFormat(format);

                            try {
                                date = localdate.parse(date3);

                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                            try {


                                // The alarm calendar is set from the 12-hour local form, so the
                                // alarm fires at the wall-clock time the user picked in the
                                // device's time zone.
                                date12 = mFormatter1.parse(date3g);
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                            cal.setTime(date12);

                            try {
                                // Formatting the current time to seconds and parsing it back gives
                                // "now" without milliseconds, which is the value the picked time
                                // is compared against.
                                Calendar c = Calendar.getInstance();
                                String d = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss").format(c.getTime());
                                SimpleDateFormat dateFormat = new SimpleDateFormat();
                                dateFormat.applyPattern("dd/MM/yyyy HH:mm:ss");
                                date1 = dateFormat.parse(d);
                                dateFormat.format(date);
                                // The alarm is set only when the picked local time is still after
                                // that truncated "now".
                                dt = localdate.parse(date3local);

                                Log.d("notificationdate", "notificationdate" + nofify_id);
                                if (dt.after(date1)) {
                                    // RTC_WAKEUP wakes the device. On Marshmallow and later,
                                    // setExactAndAllowWhileIdle also fires in Doze; KitKat to
                                    // Lollipop use setExact; older versions use plain set, which
                                    // was already exact there.
                                    PendingIntent pi = PendingIntent.getBroadcast(mContext, nofify_id, intent, 0);
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                        am.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, cal.getTimeInMillis(), pi);
                                    } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                                        am.setExact(AlarmManager.RTC_WAKEUP, cal.getTimeInMillis(), pi);
                                    } else {
                                        am.set(AlarmManager.RTC_WAKEUP, cal.getTimeInMillis(), pi);
                                    }
                                }

                            } catch (Exception exp) {
                                exp.printStackTrace();
                            }

                        }
                    } else {
                        // Edit path: the untrimmed title text and the time go to
                        // db.updateReminder, and the alarm uses the reminder's own id as its
                        // request code and "id" extra.
                        String title1 = writetxt.getText().toString();
                        String datetime2 = datetime.getText().toString().trim();
                        db.updateReminder(userid, title1, datetime2, id, moveid);
                        Intent intent = new Intent(mContext, OneShotAlarm.class);
                        intent.putExtra("userid", userid);
                        intent.putExtra("text", title);
                        intent.putExtra("dtime", datetime2);
                        sp.putDateTime(mContext, datetime2);
                        intent.putExtra("moveid", moveid);
                        intent.putExtra("id", id);
                        intent.putExtra("currentdate", currentdate);
                        final AlarmManager am = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);

                        final Calendar setcalendar;
                        setcalendar = Calendar.getInstance();
                        // This path reads the field through the Date(String) constructor rather
                        // than the formatters used for new reminders.
                        Date date = new Date(datetime2);
                        Log.d("date: ", datetime2);
                        Log.d("date: ", String.valueOf(id));
                        setcalendar.setTime(date);

                        try {
                            Calendar c = Calendar.getInstance();
                            String d = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss").format(c.getTime());
                            SimpleDateFormat dateFormat = new SimpleDateFormat();
                            dateFormat.applyPattern("dd/MM/yyyy HH:mm:ss");
                            Date date1 = dateFormat.parse(d);
                            dateFormat.format(date);
                            Log.d("date1", "date1" + date1);
                            dt = new Date(datetime2);
                            Log.d("date1", "date1" + dt);
                            if (dt.after(date1)) {
                                Log.d("alarmset...", "alarmset...");
                                PendingIntent pi = PendingIntent.getBroadcast(mContext, id, intent, 0);
                                // Edited reminders use RTC, which does not wake a sleeping device,
                                // and inexact set rather than the exact calls above.
                                am.set(AlarmManager.RTC, setcalendar.getTimeInMillis(), pi);
                            }


                        } catch (Exception exp) {
                            exp.printStackTrace();
                        }

                    }
                    // Reached only after validation passes, on both the new and the edit path.
                    dialog.dismiss();
                }


            }

        });
        // The delete icon only closes the dialog; nothing is stored and no alarm changes.
        delete.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();

            }
        });
        // Tapping the field and tapping the button both do the same thing: record the current
        // minute in currentdate and currentdatedate, then open the picker. From then on,
        // currentdate is in MM/dd/yyyy HH:mm form, and that is what the alarm intent's
        // "currentdate" extra carries.
        datetime.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Calendar c = Calendar.getInstance();
                SimpleDateFormat df = new SimpleDateFormat("MM/dd/yyyy HH:mm");
                currentdate = df.format(c.getTime());
                try {
                    currentdatedate = df.parse(currentdate);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                Log.d("currentdate", "currentdate" + currentdatedate);
                showDateTime();
            }
        });
        datetimepicker.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Calendar c = Calendar.getInstance();
                SimpleDateFormat df = new SimpleDateFormat("MM/dd/yyyy HH:mm");
                currentdate = df.format(c.getTime());
                try {
                    currentdatedate = df.parse(currentdate);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                showDateTime();
            }
        });
    }

    //</editor-fold
    //<editor-fold desc="popup for Date Time">
    private void showDateTime() {
        // 		How to show the SublimePicker -

        SublimePickerFragment pickerFrag = new SublimePickerFragment();
        // The picker reports its result through mFragmentCallback, which writes into the datetime
        // field of the dialog most recently opened by addPopUp.
        pickerFrag.setCallback(mFragmentCallback);

        // Options
        Pair<Boolean, SublimeOptions> optionsPair = getOptions();

        // getOptions as written returns true, so the picker is shown; the toast is reached only if
        // that method starts returning false.
        if (!optionsPair.first) { // If options are not valid
            Toast.makeText(this, "No pickers activated",
                    Toast.LENGTH_SHORT).show();
            return;
        }

        // Valid options
        Bundle bundle = new Bundle();
        // The options travel to the fragment in its arguments under the "SUBLIME_OPTIONS" key.
        bundle.putParcelable("SUBLIME_OPTIONS", optionsPair.second);
        pickerFrag.setArguments(bundle);

        pickerFrag.setStyle(SublimePickerFragment.STYLE_NO_TITLE, 0);
        pickerFrag.show(getSupportFragmentManager(), "SUBLIME_PICKER");
    }


    /**
     * Both the date and the time picker flags are ORed into one display bitmask, and range
     * selection is off, so a single moment is picked. The Boolean in the returned pair tells
     * showDateTime whether the options may be used.
     */
    Pair<Boolean, SublimeOptions> getOptions() {
        SublimeOptions options = new SublimeOptions();
        int displayOptions = 0;

        options.setPickerToShow(SublimeOptions.Picker.DATE_PICKER);
        options.setPickerToShow(SublimeOptions.Picker.TIME_PICKER);

        displayOptions |= SublimeOptions.ACTIVATE_DATE_PICKER;
        displayOptions |= SublimeOptions.ACTIVATE_TIME_PICKER;
        options.setDisplayOptions(displayOptions);


        options.setCanPickDateRange(false);

        return new Pair<>(true, options);
    }


    //</editor-fold
    //<editor-fold desc="Reminder Popup">
    private void showDeleteDialog() {

        // Small chooser dialog with three actions: enter a new reminder (addPopUp with empty
        // values), view the reminder list, or close.
        final Dialog dialog = new Dialog(MainScreen.this);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();

        // Clears only the dim-behind bit from the window flags, so the screen behind stays
        // undimmed while the other flags are kept.
        wlp.flags &= ~WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        window.setAttributes(wlp);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.reminderpopup);
        ImageView right = (ImageView) dialog.findViewById(R.id.right);
        Button enterreminder = (Button) dialog.findViewById(R.id.enterreminder);
        Button sendreminder = (Button) dialog.findViewById(R.id.sendreminder);
        enterreminder.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The editor opens before this chooser is dismissed; the dismiss is wrapped
                // because it can throw IllegalArgumentException when the window is no longer
                // attached.
                addPopUp("", 0, "");
                try {

                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                }
            }
        });

        sendreminder.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                try {
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                }
                db.getReminders(userid, moveid);
                // This list opens without an "id" argument, unlike the notification route in
                // onCreate, which passes one.
                ReminderList fragment = new ReminderList();
                FragmentManager fm = getSupportFragmentManager();
                FragmentTransaction ft = fm.beginTransaction();
                ft.replace(R.id.other, fragment);
                ft.addToBackStack(null);
                ft.commit();

            }
        });

        right.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                try {
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                }
            }
        });

        // A failure while showing is logged instead of crashing the activity.
        try {
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //</editor-fold>
    //<editor-fold desc="mFragmentCallBack">
    SublimePickerFragment.Callback mFragmentCallback = new SublimePickerFragment.Callback() {
        // Cancelling leaves the datetime field as it was.
        @Override
        public void onCancelled() {

        }

        @Override
        public void onDateTimeRecurrenceSet(SelectedDate selectedDate, int hourOfDay,
                                            int minute,
                                            SublimeRecurrencePicker.RecurrenceOption recurrenceOption,
                                            String recurrenceRule) {
            final Calendar c = Calendar.getInstance();
            String currentDateandTime = new SimpleDateFormat("MM/dd/yyyy HH:mm aa").format(c.getTime());
            // Only a moment after now is accepted
            Calendar selected = (Calendar) selectedDate.getStartDate().clone();
            // The picked day is cloned before the hour, minute and seconds are applied, so the
            // comparison uses the full chosen moment without changing selectedDate's own calendar.
            selected.set(Calendar.HOUR_OF_DAY, hourOfDay);
            selected.set(Calendar.MINUTE, minute);
            selected.set(Calendar.SECOND, 0);
            Log.d("getCurrentDateTime", currentDateandTime);
            // The text matches the "MM/dd/yyyy hh:mm:ss aa" pattern that addPopUp parses. Calendar
            // months start at zero, hence the +1. Minutes are not zero-padded, so 14:05 on the
            // picked day is written as "2:5:00 PM".
            if (selected.after(c)) {
                datetime.setText(
                        "" + (selectedDate.getStartDate().get(Calendar.MONTH) + 1) + "/" +
                                selectedDate.getStartDate().get(Calendar.DAY_OF_MONTH) + "/" +
                                selectedDate.getStartDate().get(Calendar.YEAR) + " " +
                                (hourOfDay % 12) + ":" + minute + ":" + "00" + " " +
                                ((hourOfDay < 12) ? "AM" : "PM"));
            } else {
                // A past or current moment empties the field, which makes ReminderValidation
                // reject a save until a later time is chosen.
                datetime.setText("");
                Toast.makeText(MainScreen.this, "Please select future date and time ", Toast.LENGTH_SHORT).show();
            }

        }

    };

    //</editor-fold>
    //<editor-fold desc="GPS Permission">
    public void checkAndShowGPSAlertIfNecessary(Context context) {
        // If checking the GPS provider throws, gps_enabled stays false and the prompt appears
        // anyway. OK opens the system location settings; Cancel just closes the prompt. The dialog
        // is kept in cusdialog so both buttons can dismiss it.
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        boolean gps_enabled = false;
        try {
            gps_enabled = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
        } catch (Exception ignored) {
        }
        if (!gps_enabled) {
            cusdialog = new Dialog(mContext);

            cusdialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            cusdialog.setContentView(R.layout.locapop);
            // A transparent window background lets the custom layout's own shape show.
            cusdialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            Button ok = (Button) cusdialog.findViewById(R.id.ok);
            Button cancelbtn = (Button) cusdialog.findViewById(R.id.cancelbtn);

            ok.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    Intent gpsOptionsIntent = new Intent(
                            android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    mContext.startActivity(gpsOptionsIntent);
                    cusdialog.dismiss();
                }
            });

            cancelbtn.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    cusdialog.dismiss();
                }
            });

            cusdialog.show();
        }
    }


    /**
     * Single-button alert; the custom dialog style is applied on Lollipop and later.
     */
    private void showDialogOK(String message, DialogInterface.OnClickListener okListener) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            new AlertDialog.Builder(this, R.style.MyAlertDialogStyle)
                    .setMessage(message)
                    .setPositiveButton("OK", okListener)
                    .create()
                    .show();
        } else {
            new AlertDialog.Builder(this)
                    .setMessage(message)
                    .setPositiveButton("OK", okListener)
                    .create()
                    .show();

        }
    }
    //</editor-fold>


    @TargetApi(Build.VERSION_CODES.M)
    public boolean isAllPermissionsGranted(Context context) {
        // Below Marshmallow it returns true without checking, because permissions are granted at
        // install there. On Marshmallow and later, if any of the six is missing, only the missing
        // ones are requested with code 124. It then returns false at once, and the user's answer
        // arrives later in onRequestPermissionsResult.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                    && ContextCompat.checkSelfPermission(context, Manifest.permission.READ_CALENDAR) == PackageManager.PERMISSION_GRANTED
                    && ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_CALENDAR) == PackageManager.PERMISSION_GRANTED
                    && ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                    && ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
                    && ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {

                return true;
            } else {
                ArrayList<String> permissionList = new ArrayList<>();
                if (ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    permissionList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                }
                if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_CALENDAR) != PackageManager.PERMISSION_GRANTED) {
                    permissionList.add(Manifest.permission.READ_CALENDAR);
                }
                if (ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_CALENDAR) != PackageManager.PERMISSION_GRANTED) {
                    permissionList.add(Manifest.permission.WRITE_CALENDAR);
                }
                if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    permissionList.add(Manifest.permission.READ_EXTERNAL_STORAGE);
                }
                if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    permissionList.add(Manifest.permission.ACCESS_COARSE_LOCATION);
                }
                if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    permissionList.add(Manifest.permission.ACCESS_FINE_LOCATION);
                }


                ActivityCompat.requestPermissions(this, permissionList.toArray(new String[permissionList.size()]), REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS);
                return false;
            }
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            // Result of the drawer or grid gate. If storage is still missing, only the first
            // permission in the result decides. Without a rationale, the user is sent to settings
            // by the checker; with one, the checker shows the reminders message with the same code
            // 101.
            case 101: {
                if (mPermissionChecker.lacksPermissions(getUnGrantedPermissionArray())) {
                    if (permissions != null && permissions.length > 0) {
                        if (!shouldShowRequestPermissionRationale(permissions[0])) {
                            mPermissionChecker.redirectToSettings(this, this, R.string.permission_message_redirect);
                        } else {
                            mPermissionChecker.showPermissionMessage(R.string.permission_message_reminders, permissions, 101);
                        }
                    }
                }
                break;
            }

            case REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS: {
                // All six permissions start out as granted, so any not included in this result
                // count as granted, and the real results then overwrite them. For example, if only
                // fine location was requested and denied, the map holds five GRANTED entries and
                // one DENIED entry.
                Map<String, Integer> perms = new HashMap<>();
                perms.put(Manifest.permission.WRITE_EXTERNAL_STORAGE, PackageManager.PERMISSION_GRANTED);
                perms.put(Manifest.permission.READ_CALENDAR, PackageManager.PERMISSION_GRANTED);
                perms.put(Manifest.permission.WRITE_CALENDAR, PackageManager.PERMISSION_GRANTED);
                perms.put(Manifest.permission.READ_EXTERNAL_STORAGE, PackageManager.PERMISSION_GRANTED);
                perms.put(Manifest.permission.ACCESS_COARSE_LOCATION, PackageManager.PERMISSION_GRANTED);
                perms.put(Manifest.permission.ACCESS_FINE_LOCATION, PackageManager.PERMISSION_GRANTED);
                for (int i = 0; i < permissions.length; i++)
                    perms.put(permissions[i], grantResults[i]);
                // Nothing happens when every permission is granted.
                if (perms.get(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                        && perms.get(Manifest.permission.READ_CALENDAR) == PackageManager.PERMISSION_GRANTED
                        && perms.get(Manifest.permission.WRITE_CALENDAR) == PackageManager.PERMISSION_GRANTED
                        && perms.get(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                        && perms.get(Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
                        && perms.get(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {

                } else {
                    if (perms.get(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                            || perms.get(Manifest.permission.READ_CALENDAR) != PackageManager.PERMISSION_GRANTED
                            || perms.get(Manifest.permission.WRITE_CALENDAR) != PackageManager.PERMISSION_GRANTED
                            || perms.get(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                            || perms.get(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED
                            || perms.get(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                        // The toast and the settings jump happen only when no permission in the
                        // set still allows a rationale. The settings screen opens 3000 ms later so
                        // the toast can be read first.
                        if (!ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                && !ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_CALENDAR)
                                && !ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_CALENDAR)
                                && !ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_EXTERNAL_STORAGE)
                                && !ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_COARSE_LOCATION)
                                && !ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
                            Toast.makeText(MainScreen.this, "Please allow permissions or unistall the app or manually turn on  App Permission or clear data of app to run app", Toast.LENGTH_LONG).show();
                            // Permissions were permanently denied, so open the app's settings screen
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    Intent i = new Intent();
                                    i.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                    i.setData(Uri.parse("package:" + getPackageName()));
                                    MainScreen.this.startActivity(i);
                                }
                            }, 3000);

                        }
                    }
                }
                break;
            }

            default: {
                // Any other request code goes to the default handling.
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
            }
        }


    }

    //<editor-fold desc="String datetime">
    private static String getDate(String currentDate) {
        // Parses the input as UTC "MM/dd/yyyy hh:mm aa" and writes it in the device's zone with
        // seconds added. On a device two hours ahead of UTC, a time of "01:00 PM" becomes
        // "03:00:00 PM". If parsing fails, the fallback placeholder string is returned.
        String date = "00-00-0000 00:00";
        try {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM/dd/yyyy hh:mm aa");
            simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
            Date date1 = simpleDateFormat.parse(currentDate);
            SimpleDateFormat simpleDateFormat1 = new SimpleDateFormat("MM/dd/yyyy hh:mm:ss aa");
            simpleDateFormat1.setTimeZone(TimeZone.getDefault());
            date = simpleDateFormat1.format(date1);

        } catch (Exception e) {
        }
        return date;
    }
    //</editor-fold>

    public static void rateOurApp(Context context) {
        // Tries the store app through its market URI first; if no activity handles it, the browser
        // store page built from the same package name is opened.
        Uri uri = Uri.parse("market://details?id=" + context.getPackageName());
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        // NO_HISTORY keeps the store screen off the back stack once the user leaves it;
        // NEW_DOCUMENT opens it as a separate recents entry.
        goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
        try {
            context.startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            context.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id=" + context.getPackageName())));
        }
    }

    //<editor-fold desc="Reminder Add Asyn">
    private class addReminderAsyncTask extends AsyncTask<String, String, String> {
        /**
         * json stays null when building the request throws JSONException, because the server call
         * is then skipped.
         */
        String json = null;
        ArrayList<Moving> reminderlist;
        ProgressDialog mProgressDialog;
        String title, date;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Modal progress dialog, shown on the UI thread before the background work starts.
            mProgressDialog = ProgressDialog.show(mContext, "", "Loading...");
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                // The request body has the shape {"params": {"Method": "add_reminder", "UserId",
                // "MoveId", "Name", "CreatedDate"}}. params[0] is the title and params[1] the UTC
                // date3 string.
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("Method", "add_reminder");
                jsonObject.put("UserId", sp.getUserId(mContext));
                jsonObject.put("MoveId", sp.getMovingId(mContext));
                jsonObject.put("Name", params[0]);
                // Title and date are kept in fields so onPostExecute can store the same values
                // locally.
                title = params[0];
                date = params[1];
                jsonObject.put("CreatedDate", params[1]);

                JSONObject object1 = new JSONObject();
                object1.put("params", jsonObject);

                Log.e(mContext.getPackageName(), "params=" + object1.toString());

                // Posts to Common.BASE_URL through JSONParser.addReminderTask; the returned string
                // is checked for "1" in onPostExecute.
                json = JSONParser.addReminderTask(Common.BASE_URL, object1, mContext, sp);


            } catch (JSONException e) {
                e.printStackTrace();
            }
            return json;
        }

        @Override
        protected void onPostExecute(String json) {
            try {
                // The dismiss is guarded because the dialog's window may already be gone, and the
                // field is cleared in finally whichever way dismissing ends.
                if (mProgressDialog != null && mProgressDialog.isShowing()) {
                    mProgressDialog.dismiss();
                }
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (Exception exp) {
            } finally {
                mProgressDialog = null;
            }
            // On "1", the UTC date3 text is read with "yyyy-MM-dd HH:mm", whose parse stops before
            // the seconds, then rewritten as "MM/dd/yyyy hh:mm aa". getDate then shifts it from
            // UTC to local time and adds ":00" seconds before it is stored.
            if (json.equalsIgnoreCase("1")) {
                Log.d("date", "date.." + date);
              String  date1 = Common.getConvertedDateTimeFormat("yyyy-MM-dd HH:mm","MM/dd/yyyy hh:mm aa", date);
                Log.d("update....", "update....." + date1);
                String datetime1 = getDate(date1);
                // The stored notification id comes from SharedPreference, not from the nofify_id
                // used for this reminder's alarm.
                db.insertReminders(mContext, userid,
                        title, datetime1, String.valueOf(sp.getNotificationId(mContext)), moveid, "1", 0);
                Toast.makeText(mContext, "Reminder added Successfully", Toast.LENGTH_SHORT).show();
            } else {
                // Any reply other than "1" counts as a failure and nothing is stored locally.
                Toast.makeText(mContext, "Reminder failed ", Toast.LENGTH_SHORT).show();

            }

        }
    }
    //</editor-fold>
    //<editor-fold desc="Select Permission">
    private String[] getUnGrantedPermissionArray() {
        // Only the two storage permissions are checked here. The returned array holds just the
        // ones the checker reports as missing, and it is empty when both are granted.
        String[] permissionArray = new String[]{
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
        };
        List<String> unGrantedPermissionArray = new ArrayList<String>();
        for (int i = 0; i < permissionArray.length; i++) {
            if (mPermissionChecker.lacksPermissions(permissionArray[i])) {
                unGrantedPermissionArray.add(permissionArray[i]);
            }
        }
        return unGrantedPermissionArray.toArray(new String[unGrantedPermissionArray.size()]);
    }
    //</editor-fold>
    //<editor-fold desc="Drawer Adapter">
    private void gridClickListener(int position) {
        // Positions follow the web array. Tile 0, Self Reminders, opens the reminder chooser
        // dialog; the other tiles start their own activities.
        switch (position) {
            case 0:
                showDeleteDialog();
                break;
            case 1:
                startActivity(new Intent(mContext, CheckList.class));
                break;

            case 2:
                startActivity(new Intent(mContext, BoxLabelScreen.class));
                break;

            case 3:
                startActivity(new Intent(mContext,
                        LinksCoupons.class));
                break;

            case 4:
                startActivity(new Intent(mContext,
                        MoreActivity.class));
                break;

            case 5:
                startActivity(new Intent(mContext,
                        GovernmentScreen.class));
                break;
        }
    }
    /**
     * Positions follow weather_data. Every fragment case replaces R.id.other and adds a back-stack
     * entry so back returns to the grid. Position 8 opens the store page, and position 10 asks
     * before logging out.
     */
    private void onDrawerItemClick(int position) {
        switch (position) {
            case 0:
                break;
            case 1:
                Fragment fragment = null;
                fragment = new UserProfileFragment();
                FragmentManager fragmentManager = getSupportFragmentManager();
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.replace(R.id.other, fragment);
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.commit();
                break;
            case 2:
                Fragment changefragment = null;
                changefragment = new ChangePassword();
                FragmentManager fragmentManager1 = getSupportFragmentManager();
                FragmentTransaction fragmentTransaction1 = fragmentManager1.beginTransaction();
                fragmentTransaction1.replace(R.id.other, changefragment);
                fragmentTransaction1.addToBackStack(null);
                fragmentTransaction1.commit();
                break;
            case 3:
                Fragment Remaindersscreen = null;
                Remaindersscreen = new ReminderList();
                FragmentManager fragmentManager2 = getSupportFragmentManager();
                FragmentTransaction fragmentTransaction2 = fragmentManager2.beginTransaction();
                fragmentTransaction2.replace(R.id.other, Remaindersscreen);
                fragmentTransaction2.addToBackStack(null);
                fragmentTransaction2.commit();
                break;
            case 4:
                Fragment beforemove = null;
                beforemove = new BeforeMoveList();
                FragmentManager fragmentManager3 = getSupportFragmentManager();
                FragmentTransaction fragmentTransaction3 = fragmentManager3.beginTransaction();
                fragmentTransaction3.replace(R.id.other, beforemove);
                fragmentTransaction3.addToBackStack(null);
                fragmentTransaction3.commit();
                break;
            case 5:
                Fragment movingService = null;
                movingService = new MovingFragment();
                FragmentManager fragmentManager4 = getSupportFragmentManager();
                FragmentTransaction fragmentTransaction4 = fragmentManager4.beginTransaction();
                fragmentTransaction4.replace(R.id.other, movingService);
                fragmentTransaction4.addToBackStack(null);
                fragmentTransaction4.commit();
                break;
            case 6:
                Fragment moving = null;
                moving = new AfterMoveList();
                FragmentManager fragmentManager5 = getSupportFragmentManager();
                FragmentTransaction fragmentTransaction5 = fragmentManager5.beginTransaction();
                fragmentTransaction5.replace(R.id.other, moving);
                fragmentTransaction5.addToBackStack(null);
                fragmentTransaction5.commit();
                break;
            case 7:
                Fragment service = null;
                service = new ServiceFragment();
                FragmentManager fragmentManager6 = getSupportFragmentManager();
                FragmentTransaction fragmentTransaction6 = fragmentManager6.beginTransaction();
                fragmentTransaction6.replace(R.id.other, service);
                fragmentTransaction6.addToBackStack(null);
                fragmentTransaction6.commit();
                break;
            case 8:
                rateOurApp(MainScreen.this);
                break;
            case 9:
                Fragment contactus = null;
                contactus = new ContactUsFragment();
                FragmentManager fragmentManager7 = getSupportFragmentManager();
                FragmentTransaction fragmentTransaction7 = fragmentManager7.beginTransaction();
                fragmentTransaction7.replace(R.id.other, contactus);
                fragmentTransaction7.addToBackStack(null);
                fragmentTransaction7.commit();
                break;
            case 10:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    alertDialogBuilder = new AlertDialog.Builder(mContext, R.style.MyAlertDialogStyle);
                } else {
                    alertDialogBuilder = new AlertDialog.Builder(mContext);
                }

                // set title
                alertDialogBuilder.setTitle("Do you want to logout?");

                // set dialog message
                alertDialogBuilder
                        .setMessage("Click yes to logout!")
                        .setCancelable(false)
                        .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                Log.d("dtime", "dtime" + sp.getUserId(mContext));


                                // Logging out clears the stored user id, drops the local database,
                                // and opens LoginScreen in a new, cleared task so back cannot
                                // return here.
                                sp.putUserId(mContext, null);
                                db.dropDataBase(MainScreen.this);
                                Toast.makeText(mContext, "You are logged out", Toast.LENGTH_LONG).show();
                                Intent Logout = new Intent(mContext, LoginScreen.class);
                                Logout.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                startActivity(Logout);
                                finish();
                            }
                        })
                        .setNegativeButton("No", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();

                            }
                        });

                // create alert dialog
                AlertDialog alertDialog = alertDialogBuilder.create();

                // show it
                alertDialog.show();

                break;
        }
        // Runs after every case, Home included; for Log Out it closes the drawer while the
        // confirmation dialog is still up.
        slide_me.closeLeftSide();
    }
    //</editor-fold>
    //<editor-fold desc="ViewPager MyAdapter">
    public class MyAdapter extends PagerAdapter {

        /**
         * The last two scroll states are kept so the wrap-around check can see a drag that ended
         * at the edge.
         */
        private int previousState;
        private int currentState;

        @Override
        public int getCount() {
            // The page count comes from mResources, so the modulo in autoPlay and the hard-coded
            // last index 3 below both depend on its length of four.
            return mResources.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {

            // Each page object is the ImageView itself, as returned by instantiateItem.
            return view == ((ImageView) object);
        }

        @Override
        public Object instantiateItem(View container, int position) {
            // Builds a page as a bare ImageView and adds it to the pager at child index 0.
            ImageView imageView = new ImageView(mContext);
            imageView.setImageResource(mResources[position]);
            ((ViewPager) container).addView(imageView, 0);

            final ViewPager pager = ((ViewPager) container);
            // The page listener is set again each time a page is built; setOnPageChangeListener
            // replaces the previous one, so one listener is active at a time.
            pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {


                @Override
                public void onPageScrollStateChanged(int state) {
                    int currentPage = mPager.getCurrentItem();
                    Log.i("Slider", "currentPage::" + currentPage);
                    Log.i("Slider", "currentState::" + currentState);
                    Log.i("Slider", "previousState::" + previousState);
                    // Wrap around when dragging past the first or last page
                    if (currentPage == 3 || currentPage == 0) {
                        // Going straight from dragging to idle without settling means the drag did
                        // not move to another page. On page 3, a drag past the end therefore jumps
                        // to page 0, and on page 0 a drag back jumps to 3. The index 3 must stay
                        // equal to the last index of mResources.
                        previousState = currentState;
                        currentState = state;
                        if (previousState == ViewPager.SCROLL_STATE_DRAGGING && currentState == ViewPager.SCROLL_STATE_IDLE) {
                            mPager.setCurrentItem(currentPage == 0 ? 3 : 0);

                        }
                    }


                }

                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    Log.i("Slider", "pos::" + position);

                }
            });


            return imageView;
        }

        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager) container).removeView((ImageView) object);
        }

        @Override
        public void startUpdate(View container) {

        }

        @Override
        public void finishUpdate(View container) {

        }

        @Override
        public void restoreState(Parcelable state, ClassLoader loader) {

        }

        @Override
        public Parcelable saveState() {
            // No pager state is saved, so the current page is not restored after the activity is
            // recreated.
            return null;
        }
    }
    //</editor-fold>
    //<editor-fold desc="Resource And ImageView">
    //Array of resources (images)
    int[] mResources = {

            R.drawable.pager1,
            R.drawable.pager2,
            R.drawable.pager3,
            R.drawable.pager4,


    };
//</editor-fold>
}
