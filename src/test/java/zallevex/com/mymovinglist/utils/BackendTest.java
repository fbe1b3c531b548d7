/*
 * Drives the app's JSONParser request methods against an in-process MovingServer. Each request is
 * built as {"params": {...}}, and each test checks both the returned status string ("1" on
 * success, "0" for the wrong password) and what the call leaves in SharedPreference or
 * DatabaseHandler. start gives each test a fresh server, points Common's URLs at it, opens the
 * database and fixes the default time zone to America/New_York; stop undoes these. Most tests
 * first create the user with signUp, or with register alone for a user without a move, and then
 * add and read back reminders, checklist tasks, box labels or move notes.
 */
package zallevex.com.mymovinglist.utils;

import static org.junit.Assert.*;

import android.app.Application;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

import stubserver.MovingServer;
import zallevex.com.mymovinglist.bean.Moving;
import zallevex.com.mymovinglist.bean.User;
import zallevex.com.mymovinglist.db.DatabaseHandler;

/** The app's JSONParser calls against the in-process backend stand-in; requests as the app's senders build them. */
@RunWith(RobolectricTestRunner.class)
public class BackendTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final SharedPreference sp = new SharedPreference();
    /**
     * Captured when the instance is built, before start changes the default, so stop can restore
     * the JVM's earlier zone.
     */
    private final TimeZone zone = TimeZone.getDefault();
    private MovingServer server;
    private DatabaseHandler db;

    @Before
    public void start() {
        // Same order as in the screen tests: the server must be started before its url() can be
        // copied into Common.
        server = MovingServer.start(0);
        Common.BASE_URL = server.url() + "/api";
        Common.PUSHBASE_URL = server.url() + "/push";
        db = new DatabaseHandler(app);
        // A fixed zone makes the reminder round trip's local time string the same on every
        // machine.
        TimeZone.setDefault(TimeZone.getTimeZone("America/New_York"));
    }

    @After
    public void stop() {
        // Restoring the zone matters because TimeZone.setDefault is JVM-wide and would leak into
        // later test classes.
        TimeZone.setDefault(zone);
        db.close();
        server.stop();
    }

    /**
     * Same shape as the screen tests' helper: alternating String keys and values under "params"
     * next to "Method".
     */
    private static JSONObject req(String method, Object... kv) throws Exception {
        JSONObject p = new JSONObject().put("Method", method);
        for (int i = 0; i < kv.length; i += 2) p.put((String) kv[i], kv[i + 1]);
        return new JSONObject().put("params", p);
    }

    /** RegisterScreen: signup, then addmoving_detail; leaves user id and move id in sp. */
    private void signUp() throws Exception {
        // register must run first, because addmoving_detail sends the user id that signup left in
        // sp.
        register();
        // The date goes out as yyyy-MM-dd; after login, signUpThenLogIn reads it back as
        // "20/08/2025". The optional fields are sent as empty strings.
        assertEquals("1", JSONParser.getFormData(Common.BASE_URL, req("addmoving_detail", "UserSignupID", sp.getUserId(app),
                "Estimated_moving_date", "2025-08-20", "Zipcode_moving_from", "", "Zipcode_city", "", "Zipcode_state", "",
                "Before_moving_offers", "", "After_moving_offers", "", "User_planning_for", "", "Reffered_name", "",
                "Reffered_email_number", ""), app, sp));
    }

    /** RegisterScreen's signup alone: the user has no move yet. */
    private void register() throws Exception {
        assertEquals("1", JSONParser.getRegistartionData(Common.BASE_URL, req("signup", "FirstName", "Ann", "LastName", "Lee",
                "Email", "ann@example.com", "Mobilenumber", "5550100", "Password", "secret", "Terms_conditions", "",
                "Device_token", Common.getDeviceId(app), "Device_type", "android"), app, sp));
    }

    private String logIn(String password) throws Exception {
        // Empties the app's preference file so that, after the call, sp holds only what login
        // wrote. commit() is synchronous, so the clear is done before the request.
        app.getSharedPreferences(SharedPreference.PREFS_NAME, 0).edit().clear().commit();
        return JSONParser.getLogin(Common.BASE_URL, req("login", "Email", "ann@example.com", "Password", password,
                "DeviceId", Common.getDeviceId(app)), db, sp, app);
    }

    @Test
    public void signUpThenLogIn() throws Exception {
        signUp();
        // Read before logIn wipes the preferences, so the later asserts compare against the values
        // from signup.
        String uid = sp.getUserId(app);
        int move = sp.getMovingId(app);
        assertEquals("1", logIn("secret"));
        assertEquals(uid, sp.getUserId(app));
        assertEquals(move, sp.getMovingId(app));
        // The date sent as "2025-08-20" at signup is stored by login in dd/MM/yyyy form.
        assertEquals("20/08/2025", sp.getMovingDate(app));
    }

    @Test
    public void logInAndProfileOfUserWithoutMove() throws Exception {
        register();
        String uid = sp.getUserId(app);
        assertEquals("1", logIn("secret"));
        assertEquals(uid, sp.getUserId(app));
        // Without a move, login stores an empty date rather than leaving it null, unlike the
        // wrong-password case where nothing is written.
        assertEquals("", sp.getMovingDate(app));
        assertEquals("0", sp.getSeondfrom(app));
        // UserProfileFragment reads the profile back with the same login
        assertEquals("1", JSONParser.getUserProfile(Common.BASE_URL, req("login", "Email", "ann@example.com",
                "Password", "secret", "DeviceId", Common.getDeviceId(app)), db, sp, app));
        // logIn cleared the preferences, so this email was written by the login or profile call,
        // not by register.
        assertEquals("ann@example.com", sp.getEmail(app));
    }

    @Test
    public void wrongPasswordStoresNothing() throws Exception {
        signUp();
        // A rejected login returns "0"; after the clear in logIn, both values stay null.
        assertEquals("0", logIn("wrong"));
        assertNull(sp.getUserId(app));
        assertNull(sp.getMovingDate(app));
    }

    @Test
    public void reminderAddedThenListedInLocalTime() throws Exception {
        signUp();
        // The reminder time as the user sees it, in MM/dd/yyyy hh:mm:ss aa form.
        String local = "08/01/2025 03:30:00 PM", uid = sp.getUserId(app);
        int move = sp.getMovingId(app);
        // The time is converted to yyyy-MM-dd HH:mm:ss before sending; the read below must turn it
        // back into exactly the same local string.
        assertEquals("1", JSONParser.addReminderTask(Common.BASE_URL, req("add_reminder", "UserId", uid, "MoveId", move,
                "Name", "Call movers", "CreatedDate", Common.getConvertedDateTimeFormatUTC("MM/dd/yyyy hh:mm:ss aa",
                        "yyyy-MM-dd HH:mm:ss", local)), app, sp));
        // The return value is ignored; get_reminder's rows are checked through the local database
        // this call fills.
        JSONParser.getAllReminderTask(Common.BASE_URL, req("get_reminder", "UserId", uid, "MoveId", move), app, db);
        Moving r = db.getReminders(uid, move).get(0);
        assertEquals("Call movers", r.getTitle());
        assertEquals(local, r.getDate());
        // The listed reminder's local id equals the notification id kept in sp.
        assertEquals(String.valueOf(sp.getNotificationId(app)), r.getId());
    }

    @Test
    public void checklistTaskAddedThenListed() throws Exception {
        signUp();
        String uid = sp.getUserId(app);
        int move = sp.getMovingId(app);
        // PageId is sent as the string "2" here but as the int 2 in the read below; both must
        // reach the same page.
        assertEquals("1", JSONParser.getMovingTask(Common.BASE_URL, req("add_checklisttask", "PageId", "2", "TaskName",
                "Measure the doorways", "UserId", uid, "MoveId", move, "DeviceId", Common.getDeviceId(app)), app, sp));
        User u = JSONParser.getCheckListDetailsWithAds(Common.BASE_URL, req("getCheckListDetailsWithAds", "UserId", uid,
                "PageId", 2, "MoveId", move, "TaskId", "", "DeviceId", Common.getDeviceId(app)), app, uid, move, 2, sp, db).get(0);
        Moving last = u.getMovinglist().get(u.getMovinglist().size() - 2); // the page's ad row comes last
        // The task id that the add call left in sp matches the listed task.
        assertEquals(sp.getTaskid(app), last.getTaskid());
        assertEquals("Measure the doorways", last.getTitle());
    }

    @Test
    public void boxItemSavedThenReadBack() throws Exception {
        signUp();
        String uid = sp.getUserId(app);
        int move = sp.getMovingId(app);
        // One item for box detail 3, label "Kitchen"; boxallpkid "0" with action "add" marks it as
        // a new item.
        JSONObject item = new JSONObject().put("boxdetailid", 3).put("name", "Kitchen").put("item", "Pots, pans")
                .put("priority", "HIGH").put("fragile", "Y").put("boxallpkid", "0").put("action", "add");
        // BoxAllDetail is a JSON object keyed by label name, each key holding an array of items,
        // sent as a string: {"Kitchen":[{...}]}.
        String all = new JSONObject().put("Kitchen", new JSONArray().put(item)).toString();
        assertEquals("1", JSONParser.addBoxdetailforsingle(Common.BASE_URL, req("add_boxlabelDetail", "UserId", uid,
                "MoveId", move, "DeviceId", Common.getDeviceId(app), "BoxAllDetail", all), app, 1, sp, db));
        // The read asks for BoxDetailId "3", the id the item was saved under.
        Moving box = JSONParser.getSingleBoxdetail(Common.BASE_URL, req("get_boxlabelDetail", "UserId", uid, "MoveId", move,
                "BoxDetailId", "3", "DeviceId", Common.getDeviceId(app)), app, 1, sp, db).get(0).getSingleboxlabellist().get(0);
        assertEquals("Pots, pans", box.getItems());
        assertEquals("HIGH", box.getPriority());
        // The item's boxallid is present locally, so the read also stored it in the database.
        assertTrue(db.hasObject(box.getBoxallid()));
    }

    @Test
    public void boxItemsOfTwoLabelsReadBackTogether() throws Exception {
        signUp();
        String uid = sp.getUserId(app);
        int move = sp.getMovingId(app);
        JSONObject all = new JSONObject();
        // Two labels, 3 "Kitchen" and 4 "Bath", one item each; here boxdetailid is sent as a
        // string, where the single-label test uses an int.
        for (String[] b : new String[][]{{"3", "Kitchen", "Pots"}, {"4", "Bath", "Towels"}})
            all.put(b[1], new JSONArray().put(new JSONObject().put("boxdetailid", b[0]).put("name", b[1]).put("item", b[2])
                    .put("priority", "LOW").put("fragile", "N").put("boxallpkid", "0").put("action", "add")));
        assertEquals("1", JSONParser.addBoxdetail(Common.BASE_URL, req("add_boxlabelDetail", "UserId", uid, "MoveId", move,
                "DeviceId", Common.getDeviceId(app), "BoxAllDetail", all.toString()), app, 1, sp, db));
        // BoxLabelDetail2 asks for all its labels at once
        List<Moving> boxes = JSONParser.getMultipleBoxdetail(Common.BASE_URL, req("get_boxlabelDetail", "UserId", uid,
                "MoveId", move, "BoxDetailId", "3,4"), 1, app, new ArrayList(), sp, db).get(0).getSingleboxlabellist();
        // With BoxDetailId "3,4", both items come back in one list, in the order of the ids.
        assertEquals(2, boxes.size());
        assertEquals("Pots", boxes.get(0).getItems());
        assertEquals("Towels", boxes.get(1).getItems());
    }

    @Test
    public void beforeMoveNoteAddedThenListed() throws Exception {
        signUp();
        String uid = sp.getUserId(app);
        int move = sp.getMovingId(app);
        // The NoteId sent is whatever sp holds before the add; MoveId is sent as a String here but
        // as an int in the read below.
        assertEquals("1", JSONParser.getMovingDetailTask(Common.BASE_URL, req("add_move_notes", "UserId", uid, "MoveId",
                String.valueOf(move), "NoteId", sp.getNoteid(app), "Note", "Label the boxes", "NoteDate", "2025-08-01 10:00:00",
                "Type", "before", "Action", "add"), app, sp));
        Moving note = JSONParser.getBeforeMoveNote(Common.BASE_URL, req("move_notesDetail", "UserId", uid, "MoveId", move,
                "Type", "before"), app, db, sp).get(0).getMovinglist().get(0);
        assertEquals("Label the boxes", note.getTitle());
        // sp's note id is a numeric string after the add, and it matches the int id of the listed
        // note.
        assertEquals(Integer.parseInt(sp.getNoteid(app)), note.getNoteid());
    }
}
