/*
 * Exercises self-reminders end to end under Robolectric with the default zone set to New York: the
 * add and edit dialogs with their date picker, the list screen, AlarmManager scheduling, the
 * alarm, boot, shutdown and network receivers, both update services, PDF mailing and push
 * messages. Each test starts from home(), which logs in and builds MainScreen. Reminders are
 * seeded either on the server through serverAdd, in UTC, or in the local table through insert, in
 * LOCAL form. Assertions compare get_reminder data, local rows, scheduled alarms and posted
 * notifications. To fire an alarm, at(long, Job) shifts the default zone so the wall clock reads
 * the alarm's time, then restores New York.
 */
package zallevex.com.mymovinglist;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.*;

import com.google.firebase.messaging.RemoteMessage;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.*;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.*;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.*;

import zallevex.com.mymovinglist.bean.Moving;
import zallevex.com.mymovinglist.db.DatabaseHandler;
import zallevex.com.mymovinglist.utils.*;

/** Self-reminders through the screens: add, list, edit, delete, alarms, receivers, PDF mail and push. */
public class ReminderTest extends ScreenTest {
    /**
     * LOCAL is the form dates take on the phone and in the list. WIRE, formatted in UTC, is the
     * form the server returns as reminder_date; it uses 12-hour hh with an AM/PM marker, unlike
     * the 24-hour form serverAdd sends.
     */
    private static final String NY = "America/New_York", LOCAL = "MM/dd/yyyy hh:mm:ss aa", WIRE = "yyyy-MM-dd hh:mm:ss aa";
    /**
     * Captured when the test instance is created, before home() changes the zone, so resetZone can
     * put it back.
     */
    private final TimeZone zone = TimeZone.getDefault();
    private MainScreen main;
    private DatabaseHandler db;

    @Before
    public void home() throws Exception {
        // Set before logIn and before MainScreen is built, so every date the app formats during
        // the test uses New York.
        TimeZone.setDefault(TimeZone.getTimeZone(NY));
        logIn("ann@example.com", "secret", "2030-01-01");
        db = new DatabaseHandler(app);
        main = Robolectric.buildActivity(MainScreen.class).setup().get();
    }

    @After
    public void resetZone() {
        TimeZone.setDefault(zone);
    }

    /**
     * Now plus the given years and days, with the local time set to hour:30:00.000; for example,
     * at(0, 1, 15) is tomorrow at 15:30. Zeroing the milliseconds lets the result equal an alarm's
     * trigger time exactly.
     */
    private static Calendar at(int years, int days, int hour) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.YEAR, years);
        c.add(Calendar.DAY_OF_MONTH, days);
        c.set(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH), hour, 30, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c;
    }

    /**
     * Now plus hours, with seconds and milliseconds zeroed while minutes are kept. inHours(3)
     * minus inHours(2) is 3,600,000 ms when both run in the same minute.
     */
    private static Calendar inHours(int hours) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.HOUR_OF_DAY, hours);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c;
    }

    /**
     * Formats c in the named zone instead of the default, so the server (UTC) and phone (New York)
     * forms of one instant can be built side by side.
     */
    private static String fmt(String pattern, Calendar c, String zone) {
        SimpleDateFormat f = new SimpleDateFormat(pattern);
        f.setTimeZone(TimeZone.getTimeZone(zone));
        return f.format(c.getTime());
    }

    private JSONArray serverReminders() throws Exception {
        return new JSONObject(JSONParser.Commonfunction(Common.BASE_URL, req("get_reminder", "UserId", sp.getUserId(app),
                "MoveId", sp.getMovingId(app)))).getJSONArray("reminderdetail");
    }

    /**
     * Adds a reminder on the server only, with CreatedDate in 24-hour UTC; the app sees it once
     * the list screen loads get_reminder.
     */
    private void serverAdd(String name, Calendar c) throws Exception {
        JSONParser.Commonfunction(Common.BASE_URL, req("add_reminder", "UserId", sp.getUserId(app), "MoveId",
                sp.getMovingId(app), "Name", name, "CreatedDate", fmt("yyyy-MM-dd HH:mm:ss", c, "UTC")));
    }

    /**
     * A negative state reads every local reminder; otherwise only rows in that state are read, and
     * the tests use 1 for ticked rows.
     */
    private List<Moving> local(int state) {
        return state < 0 ? db.getReminders(sp.getUserId(app), sp.getMovingId(app)) : db.getRemindersofstate(sp.getUserId(app), sp.getMovingId(app), state);
    }

    /**
     * Writes a reminder straight into the local table under the given id, bypassing the server;
     * date must be in LOCAL form.
     */
    private void insert(String title, String date, String id) {
        db.insertReminders(app, sp.getUserId(app), title, date, id, sp.getMovingId(app), "1", 0);
    }

    /**
     * Next alarm due on the shadow AlarmManager, or null when none is scheduled.
     */
    private ScheduledAlarm alarm() {
        return shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm();
    }

    private ShadowNotificationManager notifications() {
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
    }

    /**
     * Like Runnable but allowed to throw, so PendingIntent.send and receiver calls can be passed
     * as method references.
     */
    private interface Job {
        void run() throws Exception;
    }

    /** Runs the job with the device's clock at that time: the app compares local wall-clock times, so a zone that far ahead stands for it. */
    private void at(long when, Job job) throws Exception {
        // The offset is New York's offset at that instant plus how far ahead the instant is. For
        // example, an alarm two hours away gives New York's offset plus 7,200,000 ms, so local
        // clocks now read the alarm's time. The int cast limits this to instants within about 24
        // days.
        TimeZone.setDefault(new SimpleTimeZone(TimeZone.getTimeZone(NY).getOffset(when) + (int) (when - System.currentTimeMillis()), "at"));
        job.run();
        // Idling runs whatever the job posted to the main thread while the shifted zone is still
        // in force; New York is restored only afterwards.
        shadowOf(main.getMainLooper()).idle();
        TimeZone.setDefault(TimeZone.getTimeZone(NY));
    }

    /**
     * Class name of the component that the notification's tap intent targets.
     */
    private static String tap(Notification n) {
        return shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName();
    }

    /** Home tile "Self Reminders" → popup → "enter reminder". */
    private Dialog addDialog() {
        ((GridView) main.findViewById(R.id.grid)).performItemClick(null, 0, 0);
        // The tile opens a popup dialog; clicking enterreminder opens the add form, which is then
        // the latest dialog and is returned.
        ShadowDialog.getLatestDialog().findViewById(R.id.enterreminder).performClick();
        return ShadowDialog.getLatestDialog();
    }

    /**
     * Opens the picker fragment tagged SUBLIME_PICKER, sets its date and time from c and confirms.
     * Waiting until the fragment is gone ensures the dialog holds the chosen value before the
     * caller goes on.
     */
    private void pick(Dialog d, Calendar c) {
        d.findViewById(R.id.datetimepicker).performClick();
        waitFor(() -> main.getSupportFragmentManager().findFragmentByTag("SUBLIME_PICKER") != null);
        View v = main.getSupportFragmentManager().findFragmentByTag("SUBLIME_PICKER").getView();
        ((DatePicker) v.findViewById(R.id.datePicker)).updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        TimePicker t = v.findViewById(R.id.timePicker);
        t.setHour(c.get(Calendar.HOUR_OF_DAY));
        t.setMinute(c.get(Calendar.MINUTE));
        v.findViewById(R.id.pickerok).performClick();
        waitFor(() -> main.getSupportFragmentManager().findFragmentByTag("SUBLIME_PICKER") == null);
    }

    /** Drawer "Self-Reminders", once get_reminder has filled n rows. */
    private ListView openList(int n) {
        ((ListView) main.findViewById(R.id.drawerlist)).performItemClick(null, 3, 3);
        // Requiring the row count as well as the view means callers get a list already filled with
        // server data.
        waitFor(() -> main.findViewById(R.id.list) != null && ((ListView) main.findViewById(R.id.list)).getCount() == n);
        return main.findViewById(R.id.list);
    }

    /**
     * Passes null as convertView, so each call inflates a fresh row, and clicks on it act on
     * adapter position i.
     */
    private static View row(ListView list, int i) {
        return list.getAdapter().getView(i, null, list);
    }

    /** Picks the time, writes the title and saves: the add or edit dialog. */
    private void submit(Dialog d, String title, Calendar c, String told) {
        pick(d, c);
        ((EditText) d.findViewById(R.id.writetext1)).setText(title);
        // Clearing the toast history first means the wait below can only match a toast raised by
        // this save, not an earlier identical one.
        ShadowToast.reset();
        d.findViewById(R.id.add).performClick();
        waitFor(() -> told.equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * The pencil on row i opens the edit dialog, returned as the latest dialog; it has the same
     * fields as the add dialog, which submit fills.
     */
    private static Dialog editDialog(ListView list, int i) {
        row(list, i).findViewById(R.id.editimg).performClick();
        return ShadowDialog.getLatestDialog();
    }

    /**
     * Clicks the row's delete icon, confirms the AlertDialog and waits for the success toast.
     */
    private static void delete(ListView list, int i) {
        row(list, i).findViewById(R.id.delimg).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> "Reminder is deleted successfully".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void addStoresReminderAndSetsAlarm() throws Exception {
        Calendar c = at(0, 1, 15);
        submit(addDialog(), "Call movers", c, "Reminder added Successfully");
        JSONObject r = serverReminders().getJSONObject(0);
        assertEquals("Call movers", r.getString("reminder_name"));
        // The server holds the UTC form and the phone the New York form of the same instant.
        assertEquals(fmt(WIRE, c, "UTC"), r.getString("reminder_date"));
        assertEquals(fmt(LOCAL, c, NY), local(-1).get(0).getDate());
        ScheduledAlarm a = alarm();
        Intent fire = shadowOf(a.operation).getSavedIntent();
        // An exact match is possible because at() zeroed the seconds and milliseconds.
        assertEquals(c.getTimeInMillis(), a.triggerAtTime);
        // The alarm's PendingIntent targets OneShotAlarm and carries the title as its text extra.
        assertEquals(OneShotAlarm.class.getName(), fire.getComponent().getClassName());
        assertEquals("Call movers", fire.getStringExtra("text"));
    }

    @Test
    public void addRejectsMissingDateMissingTitleAndPastTime() throws Exception {
        Dialog d = addDialog();
        ((EditText) d.findViewById(R.id.writetext1)).setText("Pack");
        d.findViewById(R.id.add).performClick();
        // A title without a date is refused first.
        assertEquals("Please select date and time", ShadowToast.getTextOfLatestToast());
        // Yesterday at 10:30 is refused as soon as it is picked, and the date field is left empty.
        pick(d, at(0, -1, 10));
        assertEquals("Please select future date and time ", ShadowToast.getTextOfLatestToast());
        assertEquals("", ((EditText) d.findViewById(R.id.datetime)).getText().toString());
        pick(d, at(0, 1, 10));
        ((EditText) d.findViewById(R.id.writetext1)).setText(" ");
        d.findViewById(R.id.add).performClick();
        assertEquals("Please enter reminder title", ShadowToast.getTextOfLatestToast());
        assertTrue(d.isShowing());
        // After idling, nothing may have reached the server or the alarm manager.
        shadowOf(main.getMainLooper()).idle();
        assertEquals(0, serverReminders().length());
        assertNull(alarm());
    }

    @Test
    public void listShowsLocalTimeAndSelectsOneOrAll() throws Exception {
        // One reminder three days past and one a year ahead, both set up on the server.
        Calendar past = at(0, -3, 12), future = at(1, 0, 9);
        serverAdd("Old", past);
        serverAdd("New", future);
        ListView list = openList(2);
        View old = row(list, 0), fresh = row(list, 1);
        assertEquals(fmt(LOCAL, past, NY), ((TextView) old.findViewById(R.id.datetime)).getText().toString());
        // A past reminder hides the edit pencil; a future one shows it.
        assertEquals(View.GONE, old.findViewById(R.id.editimg).getVisibility());
        assertEquals(View.VISIBLE, fresh.findViewById(R.id.editimg).getVisibility());
        // Ticking a row writes state 1 to the local table at once, which local(1) reads back.
        fresh.findViewById(R.id.chk).performClick();
        assertEquals("New", local(1).get(0).getTitle());
        // chkbottom ticks every row, so both reminders reach state 1.
        main.findViewById(R.id.chkbottom).performClick();
        assertEquals(2, local(1).size());
        row(list, 0).findViewById(R.id.chk).performClick(); // ticked by select-all: the tap unticks it
        assertEquals("New", local(1).get(0).getTitle());
        assertEquals(1, local(1).size());
    }

    @Test
    public void onlyTheListOnScreenTakesAlarmBroadcasts() throws Exception {
        // The list is opened, popped off the back stack, then opened again, so one list is gone
        // and one is on screen.
        serverAdd("Pack", at(0, 2, 9));
        ListView closed = openList(1);
        ListAdapter shown = closed.getAdapter();
        main.getSupportFragmentManager().popBackStackImmediate();
        ListView open = openList(1);
        ListAdapter before = open.getAdapter();
        // OneShotAlarm is called directly with an empty Intent; no scheduled alarm is needed. Only
        // the adapter of the list on screen may be replaced.
        new OneShotAlarm().onReceive(app, new Intent());
        shadowOf(main.getMainLooper()).idle();
        assertSame(shown, closed.getAdapter());
        assertNotSame(before, open.getAdapter());
    }

    @Test
    public void editRenamesAndMovesAlarm() throws Exception {
        serverAdd("Pack", at(0, 2, 9));
        ListView list = openList(1);
        // The id kept on the phone must come back as the id extra of the rescheduled alarm.
        String id = local(-1).get(0).getId();
        Dialog d = editDialog(list, 0);
        assertEquals("Pack", ((EditText) d.findViewById(R.id.writetext1)).getText().toString());
        // A year ahead at 22:30 moves the alarm far from the original time.
        Calendar c = at(1, 0, 22);
        submit(d, "Pack books", c, "Reminder is edited successfully");
        JSONObject r = serverReminders().getJSONObject(0);
        assertEquals("Pack books", r.getString("reminder_name"));
        assertEquals(fmt(WIRE, c, "UTC"), r.getString("reminder_date"));
        assertEquals("Pack books", local(-1).get(0).getTitle());
        ScheduledAlarm a = alarm();
        assertEquals(c.getTimeInMillis(), a.triggerAtTime);
        assertEquals(Integer.parseInt(id), shadowOf(a.operation).getSavedIntent().getIntExtra("id", 0));
    }

    @Test
    public void deleteRemovesReminder() throws Exception {
        serverAdd("Pack", at(0, 2, 9));
        ListView list = openList(1);
        delete(list, 0);
        assertEquals(0, serverReminders().length());
        // The adapter on screen empties too, without the list being reopened.
        assertEquals(0, list.getAdapter().getCount());
    }

    @Test
    public void updateServiceRearmsAlarmWhoseNotificationOpensTheReminder() throws Exception {
        Calendar c = at(0, 1, 18);
        serverAdd("Van", c);
        ListView list = openList(1);
        String id = local(-1).get(0).getId();
        // Opening the list is expected to start UpdateService; its intent is replayed to create
        // the service, which must arm the alarm.
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(UpdateService.class.getName(), started.getComponent().getClassName());
        Robolectric.buildService(UpdateService.class, started).create();
        ScheduledAlarm a = alarm();
        assertEquals(c.getTimeInMillis(), a.triggerAtTime);
        Object before = list.getAdapter();
        // Fired at its trigger time under the shifted clock, the reminder is due and the list
        // adapter is replaced.
        at(a.triggerAtTime, a.operation::send);
        waitFor(() -> list.getAdapter() != before);
        // The notification id is the reminder id.
        Notification n = notifications().getNotification(Integer.parseInt(id));
        assertEquals("Van", n.extras.getString(Notification.EXTRA_TITLE));
        assertEquals(MainScreen.class.getName(), tap(n));
        // Launching MainScreen with the notification's intent must show the list with that
        // reminder's row in the marked colour 0xfffab913 and must clear the notification.
        MainScreen again = Robolectric.buildActivity(MainScreen.class, shadowOf(n.contentIntent).getSavedIntent()).setup().get();
        waitFor(() -> again.findViewById(R.id.list) != null && ((ListView) again.findViewById(R.id.list)).getChildCount() == 1);
        View shown = ((ListView) again.findViewById(R.id.list)).getChildAt(0);
        assertEquals(0xfffab913, ((ColorDrawable) shown.findViewById(R.id.relback).getBackground()).getColor());
        assertEquals(0, notifications().size());
    }

    @Test
    public void updateService1ArmsOneAlarmPerReminderHoweverOftenItRuns() throws Exception {
        Calendar c = at(0, 1, 18);
        // Inserted locally as id 7 in LOCAL form, so UpdateService1 finds it on the phone.
        insert("Van", fmt(LOCAL, c, NY), "7");
        ServiceController<UpdateService1> s = Robolectric.buildService(UpdateService1.class).create();
        // Two start commands must still arm only one alarm for the same reminder.
        s.startCommand(0, 1);
        s.startCommand(0, 2);
        // The service handles its commands on its own looper, reached by reflection, which must be
        // idled before the alarms are read.
        shadowOf((Looper) ReflectionHelpers.getField(s.get(), "mServiceLooper")).idle();
        List<ScheduledAlarm> alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms();
        assertEquals(1, alarms.size());
        assertEquals(c.getTimeInMillis(), alarms.get(0).triggerAtTime);
        assertEquals(7, shadowOf(alarms.get(0).operation).getSavedIntent().getIntExtra("id", 0));
    }

    @Test
    public void alarmsNotifyOnlyListedDueRemindersOnceAndMarkThemDone() throws Exception {
        submit(addDialog(), "Pack", inHours(2), "Reminder added Successfully");
        submit(addDialog(), "Van", inHours(3), "Reminder added Successfully");
        ListView list = openList(2);
        // Van is deleted and Pack is edited to four hours ahead, leaving one reminder but three
        // scheduled alarms.
        delete(list, 1);
        submit(editDialog(list, 0), "Pack books", inHours(4), "Reminder is edited successfully");
        String id = local(-1).get(0).getId();
        List<ScheduledAlarm> alarms = new ArrayList<>(shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms());
        // Sorted by trigger time: Pack at 2 hours, Van at 3 and Pack books at 4.
        alarms.sort(Comparator.comparingLong(a -> a.triggerAtTime));
        assertEquals(3, alarms.size()); // the adds' (Pack, Van) and the edit's
        List<Integer> shown = new ArrayList<>();
        // Each alarm fires with the clock at its own time, and the notification count after each
        // is recorded.
        for (ScheduledAlarm a : alarms) {
            at(a.triggerAtTime, a.operation::send);
            shown.add(notifications().size());
        }
        // Only the last alarm, for the reminder still listed and now due, posts a notification.
        assertEquals(List.of(0, 0, 1), shown);
        assertEquals("Pack books", notifications().getNotification(Integer.parseInt(id)).extras.getString(Notification.EXTRA_TITLE));
        ((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
        at(alarms.get(2).triggerAtTime, () -> new NetworkChangeReceiver().onReceive(app, new Intent("android.net.conn.CONNECTIVITY_CHANGE")));
        assertEquals(0, notifications().size());
    }

    @Test
    public void bootNotifiesRemindersDueSincePowerOff() throws Exception {
        new ShutdownReceiver().onReceive(app, new Intent(Intent.ACTION_SHUTDOWN));
        // ShutdownReceiver stores a power-off time, read back as text.
        String off = sp.getPowerTime(app);
        assertNotNull(off);
        // Splices :00 after the first 16 characters to add seconds so the date matches LOCAL; a
        // reminder at the power-off instant counts as due.
        insert("Due", off.substring(0, 16) + ":00" + off.substring(16), "7");
        // A reminder far older than the power-off time must not notify.
        insert("Older", "01/02/2020 10:00:00 AM", "8");
        new StartMyServiceAtBootReceiver().onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));
        // Exactly one server message, and it is for reminder 7.
        waitFor(() -> server.sent.size() == 1);
        assertEquals("7", server.sent.get(0).getString("ReminderId"));
        assertEquals(1, notifications().size());
        assertEquals("Due", notifications().getNotification(7).extras.getString(Notification.EXTRA_TITLE));
    }

    @Test
    public void networkReturnNotifiesDueReminders() throws Exception {
        // The long-past reminder with id 9 is due; id 10, a year ahead, is not.
        insert("Due", "01/02/2020 10:00:00 AM", "9");
        insert("Later", fmt(LOCAL, at(1, 0, 9), NY), "10");
        new NetworkChangeReceiver().onReceive(app, new Intent("android.net.conn.CONNECTIVITY_CHANGE"));
        waitFor(() -> server.sent.size() == 1);
        // The due reminder is also sent to emailreminder together with the user's email address.
        assertEquals("emailreminder", server.sent.get(0).getString("Method"));
        assertEquals("9", server.sent.get(0).getString("ReminderId"));
        assertEquals("ann@example.com", server.sent.get(0).getString("EmailId"));
        assertEquals(1, notifications().size());
        assertEquals(MainScreen.class.getName(), tap(notifications().getNotification(9)));
    }

    @Test
    public void selectedRemindersAreMailedAsPdf() throws Exception {
        serverAdd("Pack", at(0, 2, 9));
        serverAdd("Van", at(0, 3, 9));
        openList(2);
        // Every row is ticked, then sendmail writes Reminder.pdf to external files and starts a
        // chooser; the send intent wrapped in its EXTRA_INTENT is read here.
        main.findViewById(R.id.chkbottom).performClick();
        main.findViewById(R.id.sendmail).performClick();
        Intent mail = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals("application/pdf", mail.getType());
        // The PDF is shared through the app's content provider URI, not a file path.
        assertEquals(Uri.parse("content://zallevex.com.mymovinglist.provider/pdf/Reminder.pdf"), mail.getParcelableExtra(Intent.EXTRA_STREAM));
        assertTrue(new File(app.getExternalFilesDir(null), "Reminder.pdf").length() > 0);
    }

    @Test
    public void pushMessagesBecomeNotificationsOpeningMainScreen() throws Exception {
        MyFirebaseMessagingService fcm = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
        // A message with only a body still posts notification 0, which opens MainScreen.
        fcm.onMessageReceived(new RemoteMessage("fcm", Map.of(), "Moving day soon", null));
        Notification n = notifications().getNotification(0);
        assertEquals(MainScreen.class.getName(), tap(n));
        // A data message with a message and an image posts a big-picture notification under the
        // same id 0, and the picture extra stays null.
        fcm.onMessageReceived(new RemoteMessage("fcm", Map.of("message", "Coupon inside", "image", "http://127.0.0.1:1/a.png"), "b", "image"));
        n = notifications().getNotification(0);
        assertEquals("Coupon inside", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals(Notification.BigPictureStyle.class.getName(), n.extras.getString(Notification.EXTRA_TEMPLATE));
        assertNull(n.extras.get(Notification.EXTRA_PICTURE));
        assertEquals(MainScreen.class.getName(), tap(n));
    }
}
