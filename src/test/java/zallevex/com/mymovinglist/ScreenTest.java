/*
 * Base for Robolectric screen tests, with an in-process MovingServer per test. Before each test it
 * empties FileProvider's static path cache, starts the server, points Common's static base URLs at
 * it and grants both storage permissions. After each test it stops the server. Subclasses call
 * logIn to get a user who has signed up, added a move and logged in through the app's own
 * JSONParser calls, and waitFor to drive the main looper until asynchronous results appear.
 */
package zallevex.com.mymovinglist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.os.Looper;

import androidx.core.content.FileProvider;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.function.BooleanSupplier;

import stubserver.MovingServer;
import zallevex.com.mymovinglist.db.DatabaseHandler;
import zallevex.com.mymovinglist.utils.Common;
import zallevex.com.mymovinglist.utils.JSONParser;
import zallevex.com.mymovinglist.utils.SharedPreference;

/** Base of the screen tests: the backend stand-in in-process, storage granted, helpers to log in and wait. */
@RunWith(RobolectricTestRunner.class)
public abstract class ScreenTest {
    /**
     * Created again with each test instance, so each test gets its own Application from
     * Robolectric.
     */
    protected final Application app = RuntimeEnvironment.getApplication();
    protected final SharedPreference sp = new SharedPreference();
    protected MovingServer server;

    @Before
    public void startServer() throws Exception {
        // FileProvider keeps the folders of the first test that used it; each test has its own
        Field cache = FileProvider.class.getDeclaredField("sCache");
        // The cache is a private static field, so setAccessible is needed before reading it;
        // get(null) works because the field is static.
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
        // Port 0 is passed and the real address is read back through url(), so the two URLs below
        // can only be set after start.
        server = MovingServer.start(0);
        // Common.BASE_URL is static and is overwritten in every test, so no test reaches an
        // earlier test's stopped server.
        Common.BASE_URL = server.url() + "/api";
        Common.PUSHBASE_URL = server.url() + "/push";
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * Builds {"params": {"Method": method, k1: v1, ...}} from alternating key/value arguments;
     * req("login", "Email", "a@x", "Password", "p") gives
     * {"params":{"Method":"login","Email":"a@x","Password":"p"}}. kv needs an even length with
     * String keys; an odd count throws ArrayIndexOutOfBoundsException.
     */
    protected static JSONObject req(String method, Object... kv) throws Exception {
        JSONObject p = new JSONObject().put("Method", method);
        for (int i = 0; i < kv.length; i += 2) p.put((String) kv[i], kv[i + 1]);
        return new JSONObject().put("params", p);
    }

    /** A user signed up on the backend with the moving date (yyyy-MM-dd), stored as LoginScreen stores it. */
    protected void logIn(String email, String password, String movingDate) throws Exception {
        // Signup must come first, because the next request sends the user id that this call leaves
        // in sp.
        assertEquals("1", JSONParser.getRegistartionData(Common.BASE_URL, req("signup", "FirstName", "Ann", "LastName", "Lee",
                "Email", email, "Mobilenumber", "5550100", "Password", password), app, sp));
        assertEquals("1", JSONParser.getFormData(Common.BASE_URL, req("addmoving_detail", "UserSignupID", sp.getUserId(app),
                "Estimated_moving_date", movingDate, "Zipcode_moving_from", "89101", "Zipcode_city", "Las Vegas",
                "Zipcode_state", "Nevada"), app, sp));
        // "1" is the success status for each of the three calls, and each is asserted so that
        // setup failures surface here.
        assertEquals("1", JSONParser.getLogin(Common.BASE_URL, req("login", "Email", email, "Password", password),
                new DatabaseHandler(app), sp, app));
        // Email and password are written to sp only after the server accepted them.
        sp.putEmail(app, email);
        sp.putPassword(app, password);
    }

    /** Runs the main looper (AsyncTask results, posted work) until the condition holds, at most 10 s. */
    protected static void waitFor(BooleanSupplier condition) {
        // The deadline is 10 000 ms from the first call.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            // Runs every task already posted to the paused main looper, such as AsyncTask results.
            shadowOf(Looper.getMainLooper()).idle();
            // The check runs right after idling, so a condition that is already true returns
            // without any sleep.
            if (condition.getAsBoolean()) return;
            // Once the deadline has passed, the test fails with "timed out" instead of looping
            // forever.
            assertTrue("timed out", System.currentTimeMillis() < end);
            try {
                // The 20 ms pause lets work on other threads finish and post its result before the
                // next idle.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // An interrupt becomes a test failure rather than an ignored early exit.
                throw new AssertionError(e);
            }
        }
    }
}
