/*
 * Drives the moving checklist end to end under Robolectric. A logged-in user taps the second home
 * tile, CheckList loads its page list, and tapping a page starts MovingActivity with that page's
 * tasks. The helpers share the controller, the CheckList instance, the open MovingActivity and its
 * task list as fields. So openCheckList must run before openPage, and openPage must run before
 * taskRow or leavePage. The call helper reads back what the server saved, so most tests check both
 * the screen and the stored marks, tasks and notes.
 */
package zallevex.com.mymovinglist;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.os.AsyncTask;
import android.os.SystemClock;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import zallevex.com.mymovinglist.adapter.LinksCouponAdapter1;
import zallevex.com.mymovinglist.adapter.MovingAdapter1;
import zallevex.com.mymovinglist.bean.Moving;
import zallevex.com.mymovinglist.utils.Common;
import zallevex.com.mymovinglist.utils.JSONParser;

/** Issue 8: the moving checklist through its screens (home tile → CheckList → MovingActivity) against the stand-in. */
public class CheckListTest extends ScreenTest {
    ActivityController<CheckList> home;
    CheckList cl;
    MovingActivity page;
    ListView tasks;

    /**
     * The L suffix makes the product a long. For 30 days, 30 * 86400000 = 2,592,000,000 ms, which
     * would overflow an int. The date is formatted in the default time zone.
     */
    static String inDays(int d, String pattern) {
        return new SimpleDateFormat(pattern).format(new Date(System.currentTimeMillis() + d * 86400000L));
    }

    JSONObject call(String method, Object... kv) throws Exception {
        // Four extra slots hold the UserId and MoveId pairs taken from shared preferences,
        // followed by the caller's pairs. For example, call("checklist_notes", "PageId", 5) sends
        // six entries. The reply must be a JSON object, or the constructor throws.
        Object[] all = new Object[kv.length + 4];
        System.arraycopy(new Object[]{"UserId", sp.getUserId(app), "MoveId", sp.getMovingId(app)}, 0, all, 0, 4);
        System.arraycopy(kv, 0, all, 4, kv.length);
        return new JSONObject(JSONParser.Commonfunction(Common.BASE_URL, req(method, all)));
    }

    /**
     * Server page ids in these tests are the list position plus one: page row 0 is PageId 1, and
     * row 4 is PageId 5.
     */
    JSONArray serverTasks(int pageId) throws Exception {
        return call("getCheckListDetailsWithAds", "PageId", pageId).getJSONArray("Checklist_detail");
    }

    /** Logged in, moving in 30 days: home tile "Checklist" opens CheckList, the server's pages loaded. */
    void openCheckList() throws Exception {
        // Thirty days ahead is what makes the remaining-time label read 30 days in
        // pagesShowTimeLeftAndServerMarks.
        logIn("ann@example.com", "secret", inDays(30, "yyyy-MM-dd"));
        LoginScreen login = Robolectric.buildActivity(LoginScreen.class).setup().get();
        // With a stored login, LoginScreen starts MainScreen itself, so the test builds MainScreen
        // from that intent.
        MainScreen main = Robolectric.buildActivity(MainScreen.class, shadowOf(login).getNextStartedActivity()).setup().get();
        ((GridView) main.findViewById(R.id.grid)).performItemClick(null, 1, 1);
        // Grid position 1, tapped just above, is the checklist tile. Its started intent builds
        // CheckList.
        home = Robolectric.buildActivity(CheckList.class, shadowOf(main).getNextStartedActivity()).setup();
        cl = home.get();
        // The list first shows another adapter. It becomes LinksCouponAdapter1 once the server's
        // pages arrive, whereas CheckList.LinksCouponAdapter is the one seen when the server has
        // no pages.
        waitFor(() -> pages().getAdapter() instanceof LinksCouponAdapter1);
    }

    ListView pages() {
        return cl.findViewById(R.id.listView1);
    }

    TextView pageRow(int k) {
        // A fresh view with no recycled view reflects the adapter's current data even though the
        // list is never laid out.
        return (TextView) pages().getAdapter().getView(k, null, pages());
    }

    static boolean struck(TextView t) {
        // A completed page is drawn with the strike-through paint flag, so only that bit is
        // tested.
        return (t.getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG) != 0;
    }

    /** Taps page k of the checklist and waits for its tasks. */
    Intent openPage(int k) {
        // CheckList is paused before the tap and resumed in leavePage. The tests wait for strike
        // marks only after that resume.
        home.pause();
        pages().performItemClick(null, k, k);
        // The started intent carries the page extras that other tests read: position, date and
        // IS_AFTER_MOVING.
        Intent in = shadowOf(cl).getNextStartedActivity();
        page = Robolectric.buildActivity(MovingActivity.class, in).setup().get();
        tasks = page.findViewById(R.id.movinglist);
        waitFor(() -> tasks.getAdapter() != null);
        // Without populating, the ListView has no child rows, and taskRow's getChildAt would
        // return null.
        shadowOf(tasks).populateItems();
        return in;
    }

    View taskRow(int k) {
        // Child index equals adapter position only because populateItems lays out from the first
        // item. After the task count changes, populateItems must run again.
        return tasks.getChildAt(k);
    }

    void leavePage() {
        // The back arrow must finish MovingActivity before CheckList is resumed.
        page.findViewById(R.id.img_back).performClick();
        assertTrue(page.isFinishing());
        home.resume();
    }

    void markPage1Done(String note) {
        // The first page has two tasks followed by an ad row. Ticking both tasks is what the wait
        // for the strike on page row 0 relies on.
        openPage(0);
        taskRow(0).findViewById(R.id.ivCheckBox).performClick();
        taskRow(1).findViewById(R.id.ivCheckBox).performClick();
        ((EditText) page.findViewById(R.id.notetxt)).setText(note);
        leavePage();
        waitFor(() -> struck(pageRow(0)));
    }

    @Test
    public void pagesShowTimeLeftAndServerMarks() throws Exception {
        openCheckList();
        assertEquals("30 Days Left Until Move", ((TextView) cl.findViewById(R.id.remaintime)).getText().toString());
        // A fresh account has seven pages and no marks. Row 0 is the earliest and row 6 is after
        // the move.
        assertEquals(7, pages().getAdapter().getCount());
        assertEquals("Tasks 6-8 weeks before move", pageRow(0).getText().toString());
        assertEquals("After Your Move", pageRow(6).getText().toString());
        assertFalse(struck(pageRow(0)));
    }

    @Test
    public void withoutServerPagesTheLocalListShows() throws Exception {
        logIn("ann@example.com", "secret", inDays(30, "yyyy-MM-dd"));
        // Move id 999 is one the server has no pages for, so the list falls back to the local
        // adapter once the loading dialog closes.
        sp.putMovingId(app, 999);
        cl = Robolectric.buildActivity(CheckList.class).setup().get();
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertTrue(pages().getAdapter() instanceof CheckList.LinksCouponAdapter);
        assertEquals(7, pages().getAdapter().getCount());
        assertEquals("Moving Day Tasks", pageRow(5).getText().toString());
    }

    @Test
    public void changeMovingDate() throws Exception {
        openCheckList();
        markPage1Done("");
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis() + 60000); // the framework clock runs on a device
        cl.findViewById(R.id.changebtn).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        String[] d = inDays(60, "yyyy-MM-dd").split("-");
        // DatePicker months are zero-based, so month 7 from the string becomes 6.
        picker.updateDate(Integer.parseInt(d[0]), Integer.parseInt(d[1]) - 1, Integer.parseInt(d[2]));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // After a date change the list is rebuilt with the local adapter, so the test waits for it
        // and for the progress dialog to close.
        waitFor(() -> pages().getAdapter() instanceof CheckList.LinksCouponAdapter && !ShadowDialog.getLatestDialog().isShowing());
        // The server keeps the date as yyyy-MM-dd, while the page extra checked below uses
        // dd/MM/yyyy.
        assertEquals(inDays(60, "yyyy-MM-dd"), call("getCheckListStrikeThrough").getString("MovingDate"));
        assertEquals("60 Days Left Until Move", ((TextView) cl.findViewById(R.id.remaintime)).getText().toString());
        assertTrue(struck(pageRow(0))); // on-phone check: the page's ad row counts as done
        assertEquals(inDays(4, "dd/MM/yyyy"), openPage(0).getStringExtra("date"));
        assertEquals("60 Days Left", ((TextView) page.findViewById(R.id.centertxt)).getText().toString());
    }

    @Test
    public void tickedTaskRowsShowTheirOwnTick() throws Exception {
        openCheckList();
        openPage(0);
        taskRow(0).findViewById(R.id.ivCheckBox).performClick();
        // A separate MovingAdapter1 is built over the first two tasks, with task 0 already ticked
        // on the page.
        ArrayList<Moving> items = new ArrayList<>(List.of((Moving) tasks.getAdapter().getItem(0), (Moving) tasks.getAdapter().getItem(1)));
        MovingAdapter1 a = new MovingAdapter1(page, items, sp.getUserId(app));
        View r = a.getView(0, null, tasks);
        assertTrue(((CheckBox) r.findViewById(R.id.chk)).isChecked());
        // Row 1 reuses row 0's view r. The box must show row 1's own unticked state, not the tick
        // left in the recycled view.
        CheckBox c = a.getView(1, r, tasks).findViewById(R.id.chk);
        assertFalse(c.isChecked());
        c.performClick();
        assertTrue(((CheckBox) a.getView(1, r, tasks).findViewById(R.id.chk)).isChecked());
        // Tapping the box writes state 1 back into the Moving item itself.
        assertEquals(1, items.get(1).getState());
    }

    @Test
    public void markTasksDoneAndLeaveMarksThePage() throws Exception {
        openCheckList();
        markPage1Done("");
        JSONArray t = serverTasks(1);
        // The server reports status as the string "1" for each ticked task, and the untouched
        // second page stays unstruck.
        assertEquals("1", t.getJSONObject(0).getString("status"));
        assertEquals("1", t.getJSONObject(1).getString("status"));
        assertFalse(struck(pageRow(1)));
    }

    @Test
    public void resetClearsMarksAndNotes() throws Exception {
        openCheckList();
        markPage1Done("Call the bank");
        cl.findViewById(R.id.reseicon).performClick();
        // The reset asks for confirmation first. Only the positive button clears marks and notes,
        // and the toast signals the server reply.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> "Reset successfully".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(struck(pageRow(0)));
        // Page 1's flag goes back to 0 on the server, and its note Flag becomes "0", so reopening
        // the page shows an empty note box.
        assertEquals(0, call("getCheckListStrikeThrough").getJSONArray("AllPage").getJSONObject(0).getInt("flag"));
        assertEquals("0", call("checklist_notes", "PageId", 1).getString("Flag"));
        openPage(0);
        assertEquals("", ((EditText) page.findViewById(R.id.notetxt)).getText().toString());
    }

    @Test
    public void pageListsTasksLinksAndAds() throws Exception {
        openCheckList();
        Intent in = openPage(1);
        // The tapped list index, not the server PageId, is passed as the position extra.
        assertEquals(1, in.getIntExtra("position", -1));
        TextView usps = taskRow(1).findViewById(R.id.txt);
        assertEquals("Submit a change of address at USPS", usps.getText().toString());
        ((android.text.Spanned) usps.getText()).getSpans(0, usps.length(), ClickableSpan.class)[0].onClick(usps);
        // The link span inside the task text starts an activity whose link extra is the task's web
        // address.
        assertEquals("https://moversguide.usps.com", shadowOf(page).getNextStartedActivity().getStringExtra("link"));

        openPage(0);
        // On the first page, row 2 is an ad row rather than a task. Its title and description come
        // from the server.
        assertEquals(View.VISIBLE, taskRow(2).findViewById(R.id.rlAd).getVisibility());
        assertEquals("Compare moving quotes", ((TextView) taskRow(2).findViewById(R.id.txtAdTitle)).getText().toString());
        assertEquals("Local and long-distance movers", ((TextView) taskRow(2).findViewById(R.id.txtAdDescription)).getText().toString());
        taskRow(2).findViewById(R.id.ivAd).performClick();
        Intent web = shadowOf(page).getNextStartedActivity();
        assertEquals(MoreDetail.class.getName(), web.getComponent().getClassName());
        assertEquals("https://www.example.com/quotes", web.getStringExtra("link"));

        // Page row 6 is flagged as after the move and shows 0 days left. On page row 5, the ad
        // image dials a number instead of opening a web page.
        assertTrue(openPage(6).getBooleanExtra("IS_AFTER_MOVING", false));
        assertEquals("0 Days Left", ((TextView) page.findViewById(R.id.centertxt)).getText().toString());
        openPage(5);
        taskRow(2).findViewById(R.id.ivAd).performClick();
        Intent dial = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:5555550100", dial.getDataString());
    }

    void addTask(String name) {
        // The popup closes on the right button whether or not the name is blank. A blank name adds
        // no task.
        page.findViewById(R.id.txtAddTask).performClick();
        android.app.Dialog popup = ShadowDialog.getLatestDialog();
        ((EditText) popup.findViewById(R.id.writetxt)).setText(name);
        popup.findViewById(R.id.right).performClick();
        assertFalse(popup.isShowing());
    }

    @Test
    public void addTaskAndEmptyName() throws Exception {
        openCheckList();
        openPage(2);
        addTask("  ");
        addTask("Buy boxes");
        // The page had three rows. Only "Buy boxes" adds one, giving four, and the new rows need
        // populating before taskRow can read them.
        waitFor(() -> tasks.getAdapter().getCount() == 4);
        shadowOf(tasks).populateItems();
        assertEquals("Buy boxes", ((TextView) taskRow(3).findViewById(R.id.txt)).getText().toString()); // added after the ad row
        JSONArray t = serverTasks(3);
        assertEquals(4, t.length());
        // On the server the new task is the third entry, while on screen it sits at row 3, after
        // the page's ad row.
        assertEquals("Buy boxes", t.getJSONObject(2).getString("task_name"));
    }

    @Test
    public void removeTask() throws Exception {
        openCheckList();
        openPage(3);
        // Deletion asks first. The positive button removes the first task from both the list and
        // the server.
        taskRow(0).findViewById(R.id.ivDeleteCheckList).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> tasks.getAdapter().getCount() == 2); // the task and the page's ad row
        assertEquals(View.VISIBLE, tasks.getVisibility());
        assertEquals("Confirm the moving date with your mover", ((TextView) tasks.getAdapter().getView(0, null, tasks)
                .findViewById(R.id.txt)).getText().toString());
        JSONArray t = serverTasks(4);
        // Two entries remain on the server after the delete.
        assertEquals(2, t.length());
        assertEquals("Confirm the moving date with your mover", t.getJSONObject(0).getString("task_name"));
    }

    @Test
    public void directionsDialogAndBannerAd() throws Exception {
        openCheckList();
        openPage(3);
        page.findViewById(R.id.directiontxt).performClick();
        // The directions text opens an alert whose message is the app's direction string.
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Directions for use", shadowOf(d).getTitle().toString());
        assertEquals(page.getString(R.string.direction), shadowOf(d).getMessage().toString());
        // Ad rows and the banner both contain ivAd. Searching only the screen's last child reaches
        // the banner's image, not a row's.
        ViewGroup screen = (ViewGroup) tasks.getParent(); // the banner, not a row's ivAd
        ((ViewGroup) screen.getChildAt(screen.getChildCount() - 1)).findViewById(R.id.ivAd).performClick();
        Intent ad = shadowOf(page).getNextStartedActivity();
        assertEquals(MoreDetail.class.getName(), ad.getComponent().getClassName());
        assertEquals("https://bit.ly/2p4lEcB", ad.getStringExtra("link"));
    }

    @Test
    public void noteSavedShownAgainAndDeleted() throws Exception {
        openCheckList();
        openPage(4);
        ((EditText) page.findViewById(R.id.notetxt)).setText("Keys under the mat");
        // Leaving the page saves the note. The save is asynchronous, so the test waits until the
        // server's note Flag for PageId 5 turns "1".
        leavePage();
        waitFor(() -> "1".equals(call0("checklist_notes", "PageId", 5).optString("Flag")));
        openPage(4);
        EditText note = page.findViewById(R.id.notetxt);
        waitFor(() -> "Keys under the mat".equals(note.getText().toString()));
        // Deleting clears the box and sets the server's note Flag back to "0".
        page.findViewById(R.id.delete1).performClick();
        waitFor(() -> "Deleted Sucessfully".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("", note.getText().toString());
        assertEquals("0", call("checklist_notes", "PageId", 5).getString("Flag"));
    }

    JSONObject call0(String method, Object... kv) {
        // call throws a checked Exception. Wrapping it in AssertionError lets it run inside the
        // waitFor condition at PageId 5.
        try {
            return call(method, kv);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Waits until the AsyncTasks started so far have run and delivered their results. */
    static void settle() {
        AtomicBoolean done = new AtomicBoolean();
        // SERIAL_EXECUTOR runs tasks one at a time in order, so once this marker runs, every
        // AsyncTask queued before it has finished its background work.
        AsyncTask.SERIAL_EXECUTOR.execute(() -> done.set(true));
        waitFor(done::get);
        // The second wait, whose condition is already true, covers the delivery half named in the
        // doc comment: results posted back after the background work.
        waitFor(() -> true);
    }

    @Test
    public void pageWithNoNotes() throws Exception {
        openCheckList();
        // An empty TaskId stores a note for the page itself, so page 1 has a note before it is
        // opened.
        call("add_checkdetail", "PageId", "1", "TaskId", "", "Note", "Old note");
        openPage(0);
        settle();
        assertEquals("Old note", ((EditText) page.findViewById(R.id.notetxt)).getText().toString());
        openPage(2);
        settle();
        // Page 3 has no note on the server, so its box must be empty and not hold page 1's text.
        assertEquals("0", call("checklist_notes", "PageId", 3).getString("Flag"));
        assertEquals("", ((EditText) page.findViewById(R.id.notetxt)).getText().toString());
    }
}
