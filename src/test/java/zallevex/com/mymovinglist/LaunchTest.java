/*
 * Checks the app's entry path under Robolectric. The launcher intent targets LoginScreen, which
 * shows the login form when no user is stored and forwards straight to MainScreen when a user id
 * is stored. The second test also checks the six home tiles and the eleven drawer rows.
 */
package zallevex.com.mymovinglist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import zallevex.com.mymovinglist.utils.SharedPreference;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
    Application app = RuntimeEnvironment.getApplication();

    @Test
    public void launcherShowsLoginForm() {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The launcher intent is resolved from the manifest, so this pins LoginScreen as the
        // launcher activity.
        assertEquals(LoginScreen.class.getName(), launch.getComponent().getClassName());
        LoginScreen login = Robolectric.buildActivity(LoginScreen.class, launch).setup().get();
        assertTrue(login.findViewById(R.id.email_ed).isShown());
        assertTrue(login.findViewById(R.id.pass_ed).isShown());
        assertTrue(login.findViewById(R.id.login).isShown());
        assertTrue(login.findViewById(R.id.signup).isShown());
    }

    @Test
    public void storedUserOpensMainScreenWithTilesAndDrawer() {
        // Storage permissions are granted before MainScreen is built.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        // A stored user id is enough for LoginScreen to skip the form and start MainScreen.
        new SharedPreference().putUserId(app, "1");
        LoginScreen login = Robolectric.buildActivity(LoginScreen.class).setup().get();
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(MainScreen.class.getName(), next.getComponent().getClassName());
        MainScreen main = Robolectric.buildActivity(MainScreen.class, next).setup().get();
        GridView grid = main.findViewById(R.id.grid);
        assertEquals(6, grid.getAdapter().getCount());
        // Tile 3 is Links & Coupons, and drawer row 10, the last, is Log Out.
        assertEquals("Links & Coupons", ((TextView) grid.getAdapter().getView(3, null, grid).findViewById(R.id.grid_text)).getText().toString());
        ListView drawer = main.findViewById(R.id.drawerlist);
        assertEquals(11, drawer.getAdapter().getCount());
        assertEquals("Log Out", ((TextView) drawer.getAdapter().getView(10, null, drawer).findViewById(R.id.txtTitle)).getText().toString());
    }
}
