/*
 * Drives the move-notes, pre-move services and after-move specials screens of MainScreen under
 * Robolectric, checking what the UI shows against what server endpoints return and what the local
 * DatabaseHandler keeps. Most tests log in, seed data with JSONParser requests, open a drawer
 * entry through open(), then act on the fragment view kept in frag, whose list list() and row()
 * read. The notes helper runs one add, blank-reject, edit and delete sequence for both note types,
 * taking the drawer position and expected date text as parameters. The pre-move tests fill
 * FormClass1 through form() and read the posted move back from getuser_detail.
 */
package zallevex.com.mymovinglist;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import zallevex.com.mymovinglist.adapter.MovingFromAdapter;
import zallevex.com.mymovinglist.adapter.NoteAdapter;
import zallevex.com.mymovinglist.bean.Moving;
import zallevex.com.mymovinglist.bean.User;
import zallevex.com.mymovinglist.db.DatabaseHandler;
import zallevex.com.mymovinglist.utils.Common;
import zallevex.com.mymovinglist.utils.FormClass1;
import zallevex.com.mymovinglist.utils.JSONParser;

/** Issue 11: before/after-move notes, Pre-Move Services (FormClass1) and After Move Specials (statedetail, ServiceDetail). */
public class MoveNotesTest extends ScreenTest {
    /**
     * Set by open(); okReturns and the hand-built NoteAdapter use it, so open must run before
     * either.
     */
    MainScreen main;
    /**
     * Root view of the fragment in R.id.other after the latest open(); list(), row() and the notes
     * helper find their widgets in it.
     */
    View frag;

    /**
     * Builds a new MainScreen on each call and clicks drawer entry item, passing item as both
     * position and id. Idling the main looper lets the fragment transaction commit before
     * findFragmentById, which would otherwise find nothing. Going by what the tests check
     * afterwards, 4 opens before-move notes, 5 pre-move services, 6 after-move notes and 7
     * after-move specials.
     */
    View open(int item) {
        main = Robolectric.buildActivity(MainScreen.class).setup().get();
        ListView drawer = main.findViewById(R.id.drawerlist);
        drawer.performItemClick(drawer, item, item);
        shadowOf(Looper.getMainLooper()).idle();
        return frag = main.getSupportFragmentManager().findFragmentById(R.id.other).getView();
    }

    /**
     * Returns the Note_detail array for the current user and move and one type ("before" or
     * "after"). Any request or parse failure is rethrown as an AssertionError, so callers,
     * including waitFor lambdas, need no checked exception.
     */
    JSONArray serverNotes(String type) {
        try {
            return new JSONObject(JSONParser.Commonfunction(Common.BASE_URL, req("move_notesDetail", "UserId", sp.getUserId(app),
                    "MoveId", sp.getMovingId(app), "Type", type))).getJSONArray("Note_detail");
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Linear scan for the entry whose notes_id equals id. It returns null when none matches, which
     * is how the delete step sees the removal. An entry without notes_id reads as 0 through
     * optInt.
     */
    String serverNote(String type, int id) {
        JSONArray a = serverNotes(type);
        for (int i = 0; i < a.length(); i++) if (a.optJSONObject(i).optInt("notes_id") == id) return a.optJSONObject(i).optString("note");
        return null;
    }

    /**
     * Adds a note directly through add_move_notes with a fixed NoteDate, so the date text on the
     * list can be checked exactly. The call must answer "1" or the test fails before any screen
     * opens.
     */
    void seed(String type, String note) throws Exception {
        assertEquals("1", JSONParser.getMovingDetailTask(Common.BASE_URL, req("add_move_notes", "UserId", sp.getUserId(app),
                "MoveId", "" + sp.getMovingId(app), "NoteId", sp.getNoteid(app), "Note", note, "NoteDate", "2026-01-05 14:30:00",
                "Type", type, "Action", "add"), app, sp));
    }

    /**
     * Adapter of the list in the current frag; tests wait for it to be non-null before reading
     * rows.
     */
    ListAdapter list() {
        return ((ListView) frag.findViewById(R.id.list)).getAdapter();
    }

    /**
     * Passes null as convertView, so each call inflates a new row instead of reusing one. The
     * recycled-row test passes a row explicitly instead.
     */
    View row(int i) {
        return list().getView(i, null, frag.findViewById(R.id.list));
    }

    /** Writes the text into the note popup that was opened last and saves it. */
    void save(String text) {
        // getLatestPopupWindow gives the popup shown most recently, so save must follow the click
        // that opens it.
        View p = shadowOf(app).getLatestPopupWindow().getContentView();
        ((EditText) p.findViewById(R.id.writetext)).setText(text);
        p.findViewById(R.id.add).performClick();
    }

    String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /**
     * One shared scenario per note type: item is the drawer position and when is the date text the
     * seeded note must show. The login address is built from type, so the before and after runs
     * use different accounts, and each starts with the single seeded note.
     */
    void notes(String type, int item, String when) throws Exception {
        logIn(type + "@x.com", "pw", "2027-03-01");
        seed(type, "Pack books");
        open(item);
        waitFor(() -> list() != null);
        assertEquals("Pack books", text(row(0), R.id.txtTitle));
        assertEquals(when, text(row(0), R.id.datetime));
        DatabaseHandler db = new DatabaseHandler(app);
        String uid = sp.getUserId(app);
        int mid = sp.getMovingId(app);
        // an empty note is not sent (the add after it would find 3 notes)
        frag.findViewById(R.id.addnote).performClick();
        save("  ");
        // The popup closes even though nothing is sent, so the next addnote click opens a new
        // popup for save() to pick up.
        assertFalse(shadowOf(app).getLatestPopupWindow().isShowing());
        frag.findViewById(R.id.addnote).performClick();
        save("Book truck");
        // The list and the server must both hold two notes: the seeded one plus the new one.
        waitFor(() -> list().getCount() == 2);
        assertEquals(2, serverNotes(type).length());
        // The new note is expected at position 1, after the seeded note. Its server id keys the
        // edit and delete checks that follow.
        int id = ((Moving) list().getItem(1)).getNoteid();
        assertEquals("Book truck", serverNote(type, id));
        // edit: BeforeMoveList's pencil, AfterMoveList's row
        ListView lv = frag.findViewById(R.id.list);
        if (type.equals("before")) row(1).findViewById(R.id.editimg).performClick();
        else lv.performItemClick(row(1), 1, 1);
        save("Book big truck");
        waitFor(() -> "Book big truck".equals(text(row(1), R.id.txtTitle)));
        assertEquals("Book big truck", serverNote(type, id));
        // The edit must touch only the chosen note; the seeded note at index 0 keeps its text.
        assertEquals("Pack books", serverNotes(type).getJSONObject(0).getString("note"));
        // delete
        row(1).findViewById(R.id.delimg).performClick();
        // Deletion goes through a confirmation AlertDialog, and its positive button is pressed
        // here.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> serverNote(type, id) == null);
        // The local table for the same type must end with the one remaining note, carrying the
        // same id as the server's, so phone and server agree.
        List<Moving> local = type.equals("before") ? db.getBeforeMoveNote(uid, mid) : db.getAfterMoveNote(uid, mid);
        assertEquals(1, local.size());
        assertEquals(serverNotes(type).getJSONObject(0).getInt("notes_id"), local.get(0).getNoteid());
        assertEquals(1, serverNotes(type).length());
    }

    @Test
    public void beforeMoveNotesListAddEditDelete() throws Exception {
        // The seeded 14:30:00 is expected as 02:30 PM, with month/day/year and two spaces before
        // the time.
        notes("before", 4, "01/05/2026  02:30 PM");
    }

    @Test
    public void afterMoveNotesListAddEditDelete() throws Exception {
        // The default zone is saved and restored in finally, so the New York setting cannot leak
        // into other tests.
        TimeZone zone = TimeZone.getDefault();
        // New York runs five hours behind UTC in winter, so 14:30 is expected as 09:30 AM. The
        // zone is set before notes() so the list and the hand-built adapter below both format
        // under it.
        TimeZone.setDefault(TimeZone.getTimeZone("America/New_York"));
        try {
            notes("after", 6, "January 05,2026 09:30 AM"); // saved at 14:30 UTC, listed in local time
            // A Moving with the same title and UTC date string as the seeded note feeds a one-row
            // NoteAdapter built directly.
            Moving before = new Moving();
            before.setTitle("Pack books");
            before.setDate("2026-01-05 14:30:00");
            View r = new NoteAdapter(main, R.layout.noteitems, new ArrayList<>(List.of(before)), 3, 0).getView(0, null, frag.findViewById(R.id.list));
            assertEquals("January 05,2026 09:30 AM", text(r, R.id.datetime)); // NoteAdapter's before-move rows too
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    @Test
    public void beforeMoveNoteRecycledRowEditsAndDeletesItsOwnNote() throws Exception {
        logIn("c@x.com", "pw", "2027-03-01");
        seed("before", "Pack books");
        seed("before", "Book truck");
        open(4);
        waitFor(() -> list() != null);
        View reused = list().getView(1, row(0), frag.findViewById(R.id.list)); // the list hands the first row to the second note
        // Edit on the reused row must open the popup with the second note's text, which shows the
        // row's listeners follow the position it was last bound to.
        reused.findViewById(R.id.editimg).performClick();
        assertEquals("Book truck", text(shadowOf(app).getLatestPopupWindow().getContentView(), R.id.writetext));
        // Dismissed so that no popup stays open while the delete dialog is used.
        shadowOf(app).getLatestPopupWindow().dismiss();
        reused.findViewById(R.id.delimg).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The one server note left is the first seeded one, so the reused row deleted the note it
        // was showing.
        waitFor(() -> serverNotes("before").length() == 1);
        assertEquals("Pack books", serverNotes("before").getJSONObject(0).getString("note"));
    }

    @Test
    public void notesStoredOnThePhoneListedOffline() throws Exception {
        logIn("d@x.com", "pw", "2027-03-01");
        seed("before", "Pack books");
        seed("after", "Find the fuse box");
        // Opening each list while online lets the app keep both notes on the phone before the
        // network is dropped.
        for (int item : new int[]{4, 6}) {
            open(item);
            waitFor(() -> list() != null);
        }
        // A null active network makes the device look offline. The opens below read rows without
        // waiting, so their text must come from data already stored on the phone.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        open(4);
        assertEquals("Pack books", text(row(0), R.id.txtTitle));
        open(6);
        assertEquals("Find the fuse box", text(row(0), R.id.txtTitle));
    }

    /**
     * All moves of the current user from getuser_detail. The pre-move tests expect the move the
     * form adds at index 1.
     */
    JSONArray moves() throws Exception {
        return new JSONObject(JSONParser.Commonfunction(Common.BASE_URL, req("getuser_detail", "UserID", sp.getUserId(app))))
                .getJSONArray("Userdetail");
    }

    /**
     * Today plus days, formatted as dd/MM/yyyy at 86,400,000 ms per day; for example, day(35) is
     * five weeks ahead. The long literal keeps 57 × 86,400,000, about 4.9 billion, from
     * overflowing int.
     */
    String day(int days) {
        return new SimpleDateFormat("dd/MM/yyyy").format(new Date(System.currentTimeMillis() + days * 86400000L));
    }

    /**
     * Builds FormClass1, fills the date, zip, city and state, picks three radio options and clicks
     * righttxt to submit. The date carries a leading space, and form(35) succeeding shows the form
     * accepts it.
     */
    FormClass1 form(int days) {
        FormClass1 f = Robolectric.buildActivity(FormClass1.class).setup().get();
        ((EditText) f.findViewById(R.id.date_ed)).setText(" " + day(days));
        ((EditText) f.findViewById(R.id.zipcode_ed)).setText("89101");
        ((EditText) f.findViewById(R.id.cityzipcode_ed)).setText("Henderson");
        ((EditText) f.findViewById(R.id.statezipcode_ed)).setText("Nevada");
        f.findViewById(R.id.radio_yesbtn).performClick();
        f.findViewById(R.id.radio_afternobtn).performClick();
        f.findViewById(R.id.radio_rentalbtn).performClick();
        f.findViewById(R.id.righttxt).performClick();
        return f;
    }

    /**
     * Fails unless the most recent AlertDialog shows exactly this message, and returns it so the
     * caller can press its buttons.
     */
    AlertDialog alert(String message) {
        AlertDialog a = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(message, shadowOf(a).getMessage().toString());
        return a;
    }

    /**
     * Pressing OK must close the screen opened from the drawer: once the looper is idled,
     * R.id.other holds no fragment.
     */
    void okReturns(AlertDialog a) {
        a.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(main.getSupportFragmentManager().findFragmentById(R.id.other));
    }

    @Test
    public void preMoveServicesAlertThenAddSendsNewMove() throws Exception {
        logIn("p@x.com", "pw", "2026-11-01");
        int old = sp.getMovingId(app);
        open(5);
        // The alert is up as soon as the screen opens, yet the addnote button behind it still
        // starts the form.
        AlertDialog a = alert("Not available in your area");
        frag.findViewById(R.id.addnote).performClick();
        // Only the start request is checked here; the form itself is then built separately by
        // form(56).
        assertEquals(FormClass1.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        okReturns(a);
        FormClass1 f = form(56);
        // 56 days is eight weeks, the top of the accepted range.
        waitFor(() -> "Submitted Successfully".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(MainScreen.class.getName(), shadowOf(f).getNextStartedActivity().getComponent().getClassName());
        JSONObject mv = moves().getJSONObject(1);
        // The new move becomes the current one: its id is stored and differs from the login move's
        // id.
        assertEquals(mv.getInt("id"), sp.getMovingId(app));
        assertNotEquals(old, sp.getMovingId(app));
        assertEquals("Henderson", mv.getString("zipcode_or_city"));
        assertEquals("Nevada", mv.getString("zipcode_or_state"));
        assertEquals("89101", mv.getString("zipcode_moving_from"));
        // The form's dd/MM/yyyy date is expected back from the server as yyyy-MM-dd.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new SimpleDateFormat("dd/MM/yyyy").parse(day(56))), mv.getString("estimated_moving_date"));
        assertEquals("Henderson", sp.getCity(app));
    }

    @Test
    public void preMoveServicesMovesListedAndTapped() throws Exception {
        logIn("m@x.com", "pw", "2026-11-01");
        // A second move with an empty date is added directly on the server, then
        // getMovingInformation fetches both moves for an adapter built by hand.
        JSONParser.Commonfunction(Common.BASE_URL, req("addmoving_detail", "UserSignupID", sp.getUserId(app),
                "Estimated_moving_date", "", "Zipcode_moving_from", "89501", "Zipcode_city", "Reno", "Zipcode_state", "Nevada"));
        ArrayList<User> moves = JSONParser.getMovingInformation(Common.BASE_URL, req("getuser_detail", "UserID", sp.getUserId(app)), app, new DatabaseHandler(app));
        open(5);
        ListView lv = frag.findViewById(R.id.listView);
        // the current move's row is marked; reused for the other move, it is not
        MovingFromAdapter a = new MovingFromAdapter(main, R.layout.list_item, moves);
        View r = a.getView(0, null, lv);
        assertEquals(0xfffab913, ((ColorDrawable) r.getBackground()).getColor());
        assertEquals(Color.TRANSPARENT, ((ColorDrawable) a.getView(1, r, lv).getBackground()).getColor());
        // a move without a date, tapped after a dated one, keeps none of the other's date
        lv.performItemClick(null, 0, 0);
        // Tapping the login move stores its date in dd/MM/yyyy form.
        assertEquals("01/11/2026", sp.getMovingDate(app));
        lv.performItemClick(null, 1, 1);
        assertEquals(moves.get(1).getMoveid(), sp.getMovingId(app));
        assertEquals("", sp.getMovingDate(app));
    }

    @Test
    public void moveFormTakesDates35To56DaysAhead() throws Exception {
        logIn("r@x.com", "pw", "2026-11-01");
        // 34 and 57 days each fall one day outside the 35-to-56-day window, and each must be
        // refused with the toast.
        for (int d : new int[]{34, 57}) {
            form(d);
            assertEquals("Please select a moving date 5 to 8 weeks from today", ShadowToast.getTextOfLatestToast());
        }
        // 35 days, the lower bound, is accepted and adds a second move.
        form(35);
        waitFor(() -> "Submitted Successfully".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(2, moves().length());
    }

    @Test
    public void afterMoveSpecialsAlertThenProvidersAndDetail() throws Exception {
        logIn("s@x.com", "pw", "2026-11-01");
        open(7);
        // The specials screen first shows a coming-soon alert and closes when OK is pressed.
        okReturns(alert("Platform interacting with service providers - coming soon"));
        // statedetail is launched directly with id and servicename extras; the name must appear as
        // its title and again on the detail screen.
        statedetail s = Robolectric.buildActivity(statedetail.class, new Intent(app, statedetail.class)
                .putExtra("id", "1").putExtra("servicename", "Desert Movers")).setup().get();
        ListView lv = s.findViewById(R.id.listView);
        waitFor(() -> lv.getAdapter() != null);
        assertEquals("Desert Movers", text(s.findViewById(android.R.id.content), R.id.centertxt));
        View r = lv.getAdapter().getView(0, null, lv);
        assertEquals("Sam Lee", text(r, R.id.txtTitle));
        // Tapping the first provider starts ServiceDetail. That started intent is replayed to
        // build the detail activity, so the extras reach it.
        lv.performItemClick(r, 0, 0);
        View d = Robolectric.buildActivity(ServiceDetail.class, shadowOf(s).getNextStartedActivity()).setup().get()
                .findViewById(android.R.id.content);
        assertEquals("Sam Lee", text(d, R.id.uname_txt));
        assertEquals("Desert Movers", text(d, R.id.bussi_txt));
        assertEquals("5555550102", text(d, R.id.bussiness_txt));
        assertEquals("08:00-18:00", text(d, R.id.openingtxt));
    }
}
