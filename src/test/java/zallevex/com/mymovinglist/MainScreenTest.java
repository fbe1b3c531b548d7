/*
 * Exercises MainScreen under Robolectric: the days-left text in the drawer header, the home tiles
 * and their targets, the banner and quotes link, the location-settings dialog, the drawer rows
 * that swap fragments, and a reminder notification tap with and without a login. Tests build
 * MainScreen from an intent and then read either the next started activity or the fragment shown
 * in the R.id.other container. The shown helper runs pending main-looper work first so fragment
 * changes are committed.
 */
package zallevex.com.mymovinglist;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Looper;
import android.provider.Settings;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Calendar;

import zallevex.com.mymovinglist.fragments.ChangePassword;
import zallevex.com.mymovinglist.fragments.ContactUsFragment;
import zallevex.com.mymovinglist.fragments.MovingFragment;
import zallevex.com.mymovinglist.fragments.ServiceFragment;
import zallevex.com.mymovinglist.fragments.UserProfileFragment;
import zallevex.com.mymovinglist.utils.Common;

public class MainScreenTest extends ScreenTest {

    private MainScreen open(Intent i) {
        return Robolectric.buildActivity(MainScreen.class, i).setup().get();
    }

    private static String day(int offset, String pattern) {
        // Calendar.add rolls over months and years, so offsets across a month end still give the
        // right day.
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, offset);
        return new SimpleDateFormat(pattern).format(c.getTime());
    }

    private Fragment shown(MainScreen m) {
        // Fragment transactions run on the main looper, so idling it commits them before the
        // lookup.
        shadowOf(Looper.getMainLooper()).idle();
        return m.getSupportFragmentManager().findFragmentById(R.id.other);
    }

    private String next(MainScreen m) {
        return shadowOf(m).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void drawerShowsDaysLeftToTheMovingDate() throws Exception {
        logIn("days@x.com", "pw", day(5, "yyyy-MM-dd"));
        MainScreen m = open(new Intent(app, MainScreen.class));
        TextView days = m.findViewById(R.id.drawertxt);
        // The days text is hidden until the header is tapped, and a second tap hides it again.
        assertFalse(days.isShown());
        m.findViewById(R.id.head).performClick();
        assertTrue(days.isShown());
        assertEquals("5 Days", days.getText().toString());
        m.findViewById(R.id.head).performClick();
        assertFalse(days.isShown());
        // Each pair is a day offset and the days shown: tomorrow shows 1, while today and past
        // dates all show 0, never a negative count.
        int[][] cases = {{1, 1}, {0, 0}, {-1, 0}, {-30, 0}};
        for (int[] c : cases) {
            // The stored date is written as dd/MM/yyyy here, while logIn is given yyyy-MM-dd.
            sp.putMovingDate(app, day(c[0], "dd/MM/yyyy"));
            m.findViewById(R.id.head).performClick();
            assertEquals(c[1] + " Days", days.getText().toString());
            m.findViewById(R.id.head).performClick();
        }
    }

    @Test
    public void homeScreenTilesBannerQuotesAndLocationDialog() throws Exception {
        logIn("tiles@x.com", "pw", day(20, "yyyy-MM-dd"));
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // With GPS disabled, MainScreen opens a dialog whose ok button leads to the location
        // settings and closes the dialog.
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        MainScreen m = open(new Intent(app, MainScreen.class));
        Dialog loc = ShadowDialog.getLatestDialog();
        assertTrue(loc.isShowing());
        loc.findViewById(R.id.ok).performClick();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(m).getNextStartedActivity().getAction());
        assertFalse(loc.isShowing());

        ViewPager pager = m.findViewById(R.id.pagerc);
        assertEquals(4, pager.getAdapter().getCount());
        // After 13 seconds of looper time, the pager has moved from page 0 to page 1.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(13));
        assertEquals(1, pager.getCurrentItem());

        GridView grid = m.findViewById(R.id.grid);
        // Tile 0 opens the reminder popup instead of a screen. Tiles 1 to 5 start the activities
        // listed below, in order.
        grid.performItemClick(null, 0, 0);
        Dialog popup = ShadowDialog.getLatestDialog();
        assertTrue(popup.isShowing());
        assertNotNull(popup.findViewById(R.id.enterreminder));
        popup.findViewById(R.id.right).performClick();
        Class<?>[] screens = {CheckList.class, BoxLabelScreen.class, LinksCoupons.class, MoreActivity.class, GovernmentScreen.class};
        for (int i = 1; i <= 5; i++) {
            grid.performItemClick(null, i, i);
            assertEquals(screens[i - 1].getName(), next(m));
        }

        // With storage denied, taps on tiles 0 to 2 queue only a permission request with code 101.
        // No screen starts and the popup is not reopened, while tile 3 still opens its screen.
        shadowOf(app).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        for (int i = 0; i <= 2; i++) grid.performItemClick(null, i, i);
        assertEquals(101, shadowOf(m).getLastRequestedPermission().requestCode);
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(m).getNextStartedActivity().getAction());
        assertNull(shadowOf(m).getNextStartedActivity());
        assertSame(popup, ShadowDialog.getLatestDialog());
        grid.performItemClick(null, 3, 3);
        assertEquals(LinksCoupons.class.getName(), next(m));

        m.findViewById(R.id.txtGetQuote).performClick();
        Intent quote = shadowOf(m).getNextStartedActivity();
        assertEquals(MoreDetail.class.getName(), quote.getComponent().getClassName());
        MoreDetail page = Robolectric.buildActivity(MoreDetail.class, quote).setup().get();
        assertEquals("Get Moving Quotes", ((TextView) page.findViewById(R.id.centertxt)).getText().toString());
        String url = shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl();
        // The quotes link must open over https, and the web view loads exactly the link extra.
        assertTrue(url, url.startsWith("https://") && url.equals(quote.getStringExtra("link")));
    }

    @Test
    public void drawerRowsOpenTheirTargetsAndBackReturns() throws Exception {
        logIn("rows@x.com", "pw", day(20, "yyyy-MM-dd"));
        MainScreen m = open(new Intent(app, MainScreen.class));
        ListView rows = m.findViewById(R.id.drawerlist);
        // Null entries are rows not tested in this loop: row 0 and row 8 are checked after it, and
        // row 10 is logout.
        Class<?>[] targets = {null, UserProfileFragment.class, ChangePassword.class, ReminderList.class, BeforeMoveList.class,
                MovingFragment.class, AfterMoveList.class, ServiceFragment.class, null, ContactUsFragment.class};
        for (int i = 0; i < targets.length; i++) {
            if (targets[i] == null) continue;
            m.findViewById(R.id.head).performClick();
            rows.performItemClick(null, i, i);
            assertFalse(rows.isShown());
            assertEquals(targets[i], shown(m).getClass());
            // Back removes the fragment, leaving the container empty for the next row.
            m.onBackPressed();
            assertNull(shown(m));
        }
        rows.performItemClick(null, 0, 0);
        // Row 0 neither shows a fragment nor starts an activity.
        assertNull(shown(m));
        assertNull(shadowOf(m).getNextStartedActivity());

        rows.performItemClick(null, 8, 8);
        // Row 8 opens the app's store page through a market URI.
        Intent rate = shadowOf(m).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("market://details?id=zallevex.com.mymovinglist", rate.getDataString());

        rows.performItemClick(null, 10, 10);
        assertEquals("Do you want to logout?", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
    }

    @Test
    public void reminderNotificationOpensRemindersOrAsksToLogInFirst() throws Exception {
        logIn("notify@x.com", "pw", day(20, "yyyy-MM-dd"));
        // Clearing the user id makes the notification tap behave as logged out, although the
        // account still exists.
        sp.putUserId(app, null);
        Intent tap = new Intent(app, MainScreen.class).putExtra("reminder", "reminder").putExtra("id", 7);
        MainScreen out = open(tap);
        assertEquals("Please login first", ShadowToast.getTextOfLatestToast());
        // Logged out, the reminder tap finishes MainScreen and sends the user to LoginScreen with
        // a toast.
        assertTrue(out.isFinishing());
        LoginScreen login = Robolectric.buildActivity(LoginScreen.class, shadowOf(out).getNextStartedActivity()).setup().get();
        ((TextView) login.findViewById(R.id.email_ed)).setText("notify@x.com");
        ((TextView) login.findViewById(R.id.pass_ed)).setText("pw");
        login.findViewById(R.id.login).performClick();
        waitFor(login::isFinishing);
        MainScreen after = open(shadowOf(login).getNextStartedActivity());
        // After logging in, the forwarded intent still carries the reminder. The reminder id 7
        // reaches ReminderList as an argument, and the stored notification count goes back to 0.
        assertEquals(ReminderList.class, shown(after).getClass());
        assertEquals(7, shown(after).getArguments().getInt("id"));
        assertEquals(0, sp.getNotification(app));

        // Now logged in, the same tap shows ReminderList directly and records id 9 in
        // Common.notificationid.
        MainScreen in = open(tap.putExtra("id", 9));
        assertFalse(in.isFinishing());
        assertEquals(ReminderList.class, shown(in).getClass());
        assertEquals(9, Common.notificationid);
    }
}
