/*
 * Walks the link screens reached from the home grid: tile 3 for links by region and state, tile 4
 * for the more sections, and tile 5 for government links. Each step taps a list row, takes the
 * intent that tap started and builds that activity, so a test reads like a chain of screens. The
 * tests check row titles, screen titles and the URL each web screen loaded. They also cover the
 * slow-image and offline cases.
 */
package zallevex.com.mymovinglist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class LinksMoreGovTest extends ScreenTest {

    /**
     * JUnit builds a new instance for every test, so this flag limits the login to once per test,
     * even though home runs several times.
     */
    private boolean in;

    /**
     * A fresh MainScreen is built on every call, then the given grid tile is tapped and its
     * started screen is returned.
     */
    private Activity home(int tile) throws Exception {
        if (!in) logIn("links@example.com", "secret1", "2030-01-01");
        in = true;
        MainScreen main = Robolectric.buildActivity(MainScreen.class).setup().get();
        return click(main, main.findViewById(R.id.grid), tile);
    }

    /** Taps row {@code pos} of the list and starts the activity it asks for. */
    private Activity click(Activity from, View list, int pos) throws Exception {
        AdapterView<?> l = (AdapterView<?>) list;
        // A real row view is passed as the clicked view rather than null.
        l.performItemClick(l.getAdapter().getView(pos, null, l), pos, pos);
        return next(from);
    }

    @SuppressWarnings("unchecked")
    private Activity next(Activity from) throws Exception {
        // The class name in the started intent decides which activity is built, so one helper
        // serves every screen in the chain.
        Intent i = shadowOf(from).getNextStartedActivity();
        return Robolectric.buildActivity((Class<Activity>) Class.forName(i.getComponent().getClassName()), i).setup().get();
    }

    private static List<String> titles(View list) {
        AdapterView<?> l = (AdapterView<?>) list;
        List<String> t = new ArrayList<>();
        // No adapter, or no rows yet, yields an empty list. That lets waitFor conditions poll on
        // size before the data arrives.
        for (int i = 0; l.getAdapter() != null && i < l.getAdapter().getCount(); i++)
            t.add(((TextView) l.getAdapter().getView(i, null, l).findViewById(R.id.txtTitle)).getText().toString());
        return t;
    }

    private static String title(Activity a) {
        return ((TextView) a.findViewById(R.id.centertxt)).getText().toString();
    }

    private static String loaded(Activity a) {
        return shadowOf((WebView) a.findViewById(R.id.webview)).getLastLoadedUrl();
    }

    /** Home → Links & Coupons → region → state: the LinkCoupon2 of the state. */
    private Activity state(int region, String name) throws Exception {
        Activity regions = home(3);
        Activity states = click(regions, regions.findViewById(R.id.listView), region);
        // The state row is found by its title. A missing name gives indexOf -1.
        return click(states, states.findViewById(R.id.listView), titles(states.findViewById(R.id.listView)).indexOf(name));
    }

    @Test
    public void regionListsItsStatesSortedAnywhereFirst() throws Exception {
        Activity regions = home(3);
        // Region index 3 is West. The leading "-" puts -Anywhere first, since '-' sorts before any
        // letter in String order.
        assertEquals(Arrays.asList("Northeast", "Midwest", "South", "West"), titles(regions.findViewById(R.id.listView)));
        Activity west = click(regions, regions.findViewById(R.id.listView), 3);
        assertEquals("West", title(west));
        assertEquals(Arrays.asList("-Anywhere", "Alaska", "Arizona", "California", "Colorado", "Hawaii", "Idaho", "Montana",
                "Nevada", "New Mexico", "Oregon", "Utah", "Washington", "Wyoming"), titles(west.findViewById(R.id.listView)));
        // Opened with only a list extra, the screen still sorts its rows: Utah and Idaho come back
        // as Idaho, Utah.
        Activity noLabel = Robolectric.buildActivity(LinksCouponDetail.class, new Intent(app, LinksCouponDetail.class)
                .putStringArrayListExtra("list", new ArrayList<>(Arrays.asList("Utah", "Idaho")))).setup().get();
        assertEquals(Arrays.asList("Idaho", "Utah"), titles(noLabel.findViewById(R.id.listView)));
    }

    @Test
    public void stateShowsItsCouponPageWithImages() throws Exception {
        // Region 2 is South. The Texas page loads two images, and the loading view is gone
        // afterwards.
        Activity texas = state(2, "Texas");
        assertEquals("Texas", title(texas));
        waitFor(() -> ((ImageView) texas.findViewById(R.id.img1)).getDrawable() != null
                && ((ImageView) texas.findViewById(R.id.img2)).getDrawable() != null);
        assertTrue(((TextView) texas.findViewById(R.id.txt1)).getText().toString().contains("Power to Choose"));
        assertTrue(((TextView) texas.findViewById(R.id.txt2)).getText().toString().contains("10% off"));
        assertEquals(View.GONE, texas.findViewById(R.id.loading).getVisibility());
    }

    @Test
    public void stateWithNoEntryIsNotAvailable() throws Exception {
        state(2, "Alabama");
        // A state with no server entry answers with an alert instead of a coupon page.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("Not available in your area", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void anywhereListsUsaLinksThatOpenTheirPage() throws Exception {
        Activity any = state(0, "-Anywhere");
        assertEquals("Anywhere", title(any));
        waitFor(() -> titles(any.findViewById(R.id.anywherelistview)).size() == 2);
        assertEquals(Arrays.asList("IRS Change of Address", "USPS Change of Address"), titles(any.findViewById(R.id.anywherelistview)));
        // The Anywhere list shows two links. Row 1 opens a web screen titled with the link's name.
        Activity web = click(any, any.findViewById(R.id.anywherelistview), 1);
        assertEquals("USPS Change of Address", title(web));
        assertEquals("https://moversguide.usps.com", loaded(web));

        // Oregon's reply is a list, so it uses the same list view as Anywhere.
        Activity oregon = state(3, "Oregon"); // a state whose reply is a list of links
        waitFor(() -> titles(oregon.findViewById(R.id.anywherelistview)).size() == 2);
        assertEquals(Arrays.asList("NW Natural", "Portland General Electric"), titles(oregon.findViewById(R.id.anywherelistview)));
        assertEquals("https://portlandgeneral.com", loaded(click(oregon, oregon.findViewById(R.id.anywherelistview), 1)));
    }

    @Test
    public void countiesOpenPremiumLogosAndLinks() throws Exception {
        // With images delayed, the links arrive first. Every logo is asserted still empty before
        // waiting for each one in turn.
        server.imageDelay = 300; // a slow network: the links show before the logos come
        // Columns: state, county row title, logo count, last link's title, that link's URL, and
        // the first logo's URL.
        String[][] cases = {{"Nevada", "Clark County", "2", "Las Vegas Valley Water District", "https://www.lvvwd.com", "https://www.swgas.com"},
                {"California", "San Diego County", "1", "San Diego Water", "https://www.sandiego.gov/water", "https://www.sdge.com"},
                {"Arizona", "Maricopa County & Pinal Counties", "2", "City of Phoenix Water", "https://www.phoenix.gov/water", "https://www.srpnet.com"}};
        for (String[] c : cases) {
            Activity st = state(3, c[0]);
            assertEquals(Arrays.asList(c[1]), titles(st.findViewById(R.id.listview)));
            Activity county = click(st, st.findViewById(R.id.listview), 0);
            assertEquals(c[1], title(county));
            LinearLayout logos = county.findViewById(R.id.imagelist), links = county.findViewById(R.id.textlist);
            waitFor(() -> links.getChildCount() > 0);
            assertEquals(Integer.parseInt(c[2]), logos.getChildCount());
            for (int i = 0; i < logos.getChildCount(); i++)
                assertNull(((ImageView) logos.getChildAt(i).findViewById(R.id.southernimg)).getDrawable());
            for (int i = 0; i < logos.getChildCount(); i++) {
                ImageView logo = logos.getChildAt(i).findViewById(R.id.southernimg);
                waitFor(() -> logo.getDrawable() != null);
            }
            View last = links.getChildAt(links.getChildCount() - 1);
            assertEquals(c[3], ((TextView) last.findViewById(R.id.txtTitle)).getText().toString());
            last.performClick();
            assertEquals(c[4], loaded(next(county)));
            // Tapping the first logo opens its own web page, separate from the text links.
            logos.getChildAt(0).performClick();
            assertEquals(c[5], loaded(next(county)));
        }
    }

    @Test
    public void moreSectionsListTheirLinks() throws Exception {
        Activity more = home(4);
        // Each row of the more list, in order, opens a section with one link, and that link opens
        // a web page.
        String[][] cases = {{"Before Move Links", "Packing tips", "https://www.example.com/packing"},
                {"After Move links", "Settling in", "https://www.example.com/settling"},
                {"Checks", "Order checks with your new address", "https://www.example.com/checks"},
                {"Recommended", "Recommended movers", "https://www.example.com/movers"},
                {"Youtube", "How to pack a kitchen", "https://www.youtube.com/results?search_query=pack+a+kitchen"}};
        for (int i = 0; i < cases.length; i++) {
            Activity section = click(more, more.findViewById(R.id.listView), i);
            assertEquals(cases[i][0], title(section));
            waitFor(() -> titles(section.findViewById(R.id.listView)).size() > 0);
            assertEquals(Arrays.asList(cases[i][1]), titles(section.findViewById(R.id.listView)));
            Activity detail = click(section, section.findViewById(R.id.listView), 0);
            assertEquals(cases[i][1], title(detail));
            assertEquals(cases[i][2], loaded(detail));
        }
    }

    @Test
    public void governmentLinksAndStates() throws Exception {
        Activity gov = home(5);
        // Government list row 1 is the US links screen, and row 3 is the state finder.
        Activity us = click(gov, gov.findViewById(R.id.listView_main), 1);
        assertEquals("US Government Links", title(us));
        waitFor(() -> titles(us.findViewById(R.id.govlist)).size() == 2);
        assertEquals(Arrays.asList("Social Security", "USA.gov"), titles(us.findViewById(R.id.govlist)));
        assertEquals("https://www.usa.gov", loaded(click(us, us.findViewById(R.id.govlist), 1)));

        Activity st = click(gov, gov.findViewById(R.id.listView_main), 3);
        assertEquals("Find Your State", title(st));
        // The state finder needs both its header image and three state rows before the checks.
        waitFor(() -> ((ImageView) st.findViewById(R.id.govimg)).getDrawable() != null && titles(st.findViewById(R.id.statelist)).size() == 3);
        assertEquals("SELECT YOUR STATE", ((TextView) st.findViewById(R.id.txt1)).getText().toString());
        assertEquals(Arrays.asList("Arizona", "California", "Nevada"), titles(st.findViewById(R.id.statelist)));
        Activity page = click(st, st.findViewById(R.id.statelist), 2);
        assertEquals("Nevada", title(page));
        assertEquals("https://nv.gov", loaded(page));
    }

    @Test
    public void offlineSaysCheckYourConnection() throws Exception {
        // Both screens are built before the network is cut, so only the taps below see it offline.
        Activity more = home(4);
        Activity gov = home(5);
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        click(more, more.findViewById(R.id.listView), 2);
        assertEquals("Please check your network connection.", ShadowToast.getTextOfLatestToast());
        // The toast is reset between taps so each assertion sees the toast from its own tap.
        ShadowToast.reset();
        click(gov, gov.findViewById(R.id.listView_main), 1);
        assertEquals("Please check your network connection.", ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        // Going through a state to -Anywhere while offline shows the same toast.
        state(0, "-Anywhere");
        assertEquals("Please check your network connection.", ShadowToast.getTextOfLatestToast());
    }
}
