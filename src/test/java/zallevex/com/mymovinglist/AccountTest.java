/*
 * Runs the account screens end to end under Robolectric: sign-up, login, forgot password, the
 * moving form, profile editing, password change and log-out. Screens are driven by setting field
 * text and clicking views. Each next screen is taken from the started-activity queue and built
 * with that intent. Outcomes are checked through toasts and shown text, through the stored
 * preferences and local database, and on the server, which is queried directly with
 * JSONParser.Commonfunction. app, sp, server, req, logIn and waitFor are inherited from
 * ScreenTest. Tests clear the stored user id before showing LoginScreen again, because it forwards
 * straight to the main screen while one is stored.
 */
package zallevex.com.mymovinglist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneId;

import zallevex.com.mymovinglist.db.DatabaseHandler;
import zallevex.com.mymovinglist.utils.Common;
import zallevex.com.mymovinglist.utils.JSONParser;

public class AccountTest extends ScreenTest {

    /**
     * Sets the text directly, so no key events or input method are involved.
     */
    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static void toast(String text) {
        // Passes only when the most recent toast has exactly this text; earlier toasts do not
        // count.
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The next screen the activity starts, once it has started one. */
    private static Intent next(Activity a) {
        // A one-element array lets the lambda hand back the intent. getNextStartedActivity removes
        // the intent it returns, so successive calls walk through the started screens in order.
        Intent[] i = new Intent[1];
        waitFor(() -> (i[0] = shadowOf(a).getNextStartedActivity()) != null);
        return i[0];
    }

    private static <T extends Activity> T open(Class<T> c, Intent i) {
        // Fails early if the intent targets another screen, then creates, starts and resumes the
        // activity with that intent.
        assertEquals(c.getName(), i.getComponent().getClassName());
        return Robolectric.buildActivity(c, i).setup().get();
    }

    /** Clicks the date field and sets the date in its picker. Android's clock (fake here) is put at the end of
     *  today, so the picker's start is not before the app's minimum "now - 1 s" while the host builds it slowly. */
    private static void pickDate(View field, int y, int m, int d) {
        SystemClock.setCurrentTimeMillis(LocalDate.now().atTime(LocalTime.MAX).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli());
        field.performClick();
        DatePickerDialog p = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePickerDialog months are zero-based, so callers pass 1 to 12 and one is taken off
        // here.
        p.updateDate(y, m - 1, d);
        p.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the work the positive button posted, so the field shows the date before the caller
        // reads it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static JSONObject serverLogin(String email, String password) throws Exception {
        // Bypasses the UI and returns the server's login answer, which tests use to read what the
        // server stored.
        return new JSONObject(JSONParser.Commonfunction(Common.BASE_URL, req("login", "Email", email, "Password", password)));
    }

    private LoginScreen login(String email, String password) {
        // The form shows only when no user id is stored; otherwise LoginScreen forwards to the
        // main screen and finishes.
        LoginScreen l = Robolectric.buildActivity(LoginScreen.class).setup().get();
        type(l, R.id.email_ed, email);
        type(l, R.id.pass_ed, password);
        l.findViewById(R.id.login).performClick();
        return l;
    }

    private MainScreen drawer(int row) {
        MainScreen m = Robolectric.buildActivity(MainScreen.class).setup().get();
        ListView list = m.findViewById(R.id.drawerlist);
        // Clicks the drawer row by position, with no row view. The tests use row 1 for the
        // profile, 2 for the password change and 10 for log out.
        list.performItemClick(null, row, row);
        shadowOf(Looper.getMainLooper()).idle();
        return m;
    }

    @Test
    public void signUpStoresServerUserAndMoveAndRejectsUsedEmail() throws Exception {
        LoginScreen l = Robolectric.buildActivity(LoginScreen.class).setup().get();
        l.findViewById(R.id.signup).performClick();
        RegisterScreen r = open(RegisterScreen.class, next(l));
        type(r, R.id.email_ed, "amy@x.org");
        type(r, R.id.pass_ed, "pw1");
        type(r, R.id.cpass_ed, "pw1");
        // The first submit, with no first name, must stop at the first validation message.
        r.findViewById(R.id.register).performClick();
        toast("Please enter first name");
        type(r, R.id.first_ed, "Amy");
        type(r, R.id.last_ed, "Ash");
        type(r, R.id.mob_ed, "5550101");
        pickDate(r.findViewById(R.id.etDateToShow), 2031, 8, 4);
        // The shown field is month first with a leading space. The stored preference checked below
        // is day first, and the server keeps year-month-day.
        assertEquals(" 08/04/2031", ((TextView) r.findViewById(R.id.etDateToShow)).getText().toString());
        r.findViewById(R.id.register).performClick();
        open(MainScreen.class, next(r));
        // No log line may contain the password.
        assertTrue(ShadowLog.getLogs().stream().noneMatch(log -> log.msg.contains("pw1")));
        JSONObject u = serverLogin("amy@x.org", "pw1").getJSONObject("Alluserdetail");
        // The local user and move ids must match the ones the server created.
        assertEquals(u.getString("signup_id"), sp.getUserId(app));
        assertEquals(u.getInt("id"), sp.getMovingId(app));
        assertEquals("2031-08-04", u.getString("estimated_moving_date"));
        assertEquals(" 04/08/2031", sp.getMovingDate(app));

        RegisterScreen again = Robolectric.buildActivity(RegisterScreen.class).setup().get();
        for (int id : new int[]{R.id.first_ed, R.id.email_ed, R.id.pass_ed, R.id.cpass_ed})
            type(again, id, ((TextView) r.findViewById(id)).getText().toString());
        // The date field that is not displayed is filled directly in its day-first form.
        type(again, R.id.etDate, " 04/08/2031");
        again.findViewById(R.id.register).performClick();
        // The expected text ends in a space, so the toast must match it exactly.
        toast("Email already exists ");
    }

    @Test
    public void signUpIgnoresAnInterruptedPermissionRequest() {
        shadowOf(app).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        RegisterScreen r = Robolectric.buildActivity(RegisterScreen.class).setup().get();
        // Empty arrays stand for an interrupted request, and no permission dialog may follow one.
        r.onRequestPermissionsResult(101, new String[0], new int[0]);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    /** A user signed up on the server only; the sign-up's move has the zip code given ("" = moving form not done). */
    private static void signUp(String email, String zip) throws Exception {
        String id = new JSONObject(JSONParser.Commonfunction(Common.BASE_URL, req("signup", "FirstName", "Bo", "LastName", "Bay",
                "Email", email, "Mobilenumber", "5550102", "Password", "pw"))).getString("UserSignupID");
        JSONParser.Commonfunction(Common.BASE_URL, req("addmoving_detail", "UserSignupID", id,
                "Estimated_moving_date", "2031-08-04", "Zipcode_moving_from", zip));
    }

    @Test
    public void logInOpensMainScreenOrMovingFormAndForgotPasswordSendsMail() throws Exception {
        signUp("bo@x.org", "89101");
        signUp("cy@x.org", "");
        LoginScreen l = Robolectric.buildActivity(LoginScreen.class).setup().get();
        // The unknown address is tried first, so the server's first sent entry being bo's shows
        // that nothing was sent for the unknown one.
        for (String email : new String[]{"nobody@x.org", "bo@x.org"}) {
            l.findViewById(R.id.forgot).performClick();
            AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
            ((EditText) shadowOf(d).getView()).setText(email);
            d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            toast(email.startsWith("bo") ? "Password has been sent to your email" : "Email does not exist");
        }
        assertEquals("bo@x.org", server.sent.get(0).getString("Email"));

        l = login("bo@x.org", "bad");
        toast("Invalid Email or Password");
        // A failed login must leave no user id stored.
        assertNull(sp.getUserId(app));
        // The same screen is reused, and only the password is retyped.
        type(l, R.id.pass_ed, "pw");
        l.findViewById(R.id.login).performClick();
        open(MainScreen.class, next(l));
        assertEquals("bo@x.org", sp.getEmail(app));
        assertEquals("pw", sp.getPassword(app));

        // Clearing the id lets LoginScreen show its form again. cy's move has no zip code, so this
        // login lands on the moving form.
        sp.putUserId(app, null);
        l = login("cy@x.org", "pw");
        open(FormClass.class, next(l));
    }

    @Test
    public void movingFormSuggestsValidatesAndSendsTheMove() throws Exception {
        signUp("cy@x.org", "");
        FormClass f = open(FormClass.class, next(login("cy@x.org", "pw")));
        AutoCompleteTextView city = f.findViewById(R.id.cityzipcode_ed), state = f.findViewById(R.id.statezipcode_ed);
        city.requestFocus();
        city.setText("Las");
        // Typing "Las" must yield two city suggestions.
        waitFor(() -> city.getAdapter().getCount() == 2);
        assertEquals("North Las Vegas", city.getAdapter().getItem(1));
        state.requestFocus();
        state.setText("Nev");
        waitFor(() -> state.getAdapter().getCount() == 1);
        assertEquals("Nevada", state.getAdapter().getItem(0));
        // Text that matches no suggestion is cleared when focus leaves its field. The city empties
        // once the state field gains focus, and the state empties once the city regains it.
        city.requestFocus();
        state.setText("Atlantis");
        city.setText("Atlantis");
        state.requestFocus();
        assertEquals("", city.getText().toString());
        city.requestFocus();
        assertEquals("", state.getText().toString());

        // Submitting with no date must stop at the first form check.
        f.findViewById(R.id.righttxt).performClick();
        toast("Please select moving date");
        pickDate(f.findViewById(R.id.date_ed), 2031, 9, 15);
        type(f, R.id.zipcode_ed, "89101");
        city.setText("Las Vegas");
        state.setText("Nevada");
        // One button is clicked per question; the server must then report the plan as Rental.
        f.findViewById(R.id.radio_yesbtn).performClick();
        f.findViewById(R.id.radio_afternobtn).performClick();
        f.findViewById(R.id.radio_rentalbtn).performClick();
        f.findViewById(R.id.righttxt).performClick();
        open(MainScreen.class, next(f));
        assertEquals("Submitted Successfully", ShadowToast.getTextOfLatestToast());
        JSONObject r = serverLogin("cy@x.org", "pw");
        // The server marks the second form as done.
        assertEquals("1", r.getString("Secondform"));
        assertEquals("2031-09-15", r.getJSONObject("Alluserdetail").getString("estimated_moving_date"));
        assertEquals("Rental", r.getJSONObject("Alluserdetail").getString("user_planning_for"));
        assertEquals(r.getJSONObject("Alluserdetail").getInt("id"), sp.getMovingId(app));
        assertEquals("Las Vegas", sp.getCity(app));
    }

    @Test
    public void profileLoadsThroughLoginAndUpdates() throws Exception {
        logIn("di@x.org", "pw", "2031-08-04");
        // Changes the name and mobile on the server only, so the profile can show them only by
        // loading from the server.
        JSONParser.Commonfunction(Common.BASE_URL, req("update_profile", "UserID", sp.getUserId(app), "FirstName", "Dot",
                "LastName", "Lee", "Email", "di@x.org", "Mobilenumber", "5550199", "Estimated_moving_date", "2031-08-04"));
        MainScreen m = drawer(1);
        EditText first = m.findViewById(R.id.first_ed);
        waitFor(() -> "Dot".equals(first.getText().toString()));
        assertEquals("5550199", ((EditText) m.findViewById(R.id.mob_ed)).getText().toString());
        assertEquals("Las Vegas", ((EditText) m.findViewById(R.id.city_ed)).getText().toString());
        first.setText("Dee");
        type(m, R.id.email_ed, "dee@x.org");
        m.findViewById(R.id.register).performClick();
        // Saving the profile opens a new main screen.
        open(MainScreen.class, next(m));
        assertEquals("Updated Successfully", ShadowToast.getTextOfLatestToast());
        // The server must now know the user by the new email.
        assertEquals("Dee", serverLogin("dee@x.org", "pw").getJSONObject("Alluserdetail").getString("fname"));
        assertEquals("dee@x.org", sp.getEmail(app));
        // The local database row must carry the new name as well.
        assertEquals("Dee", new DatabaseHandler(app).getUserDetail(sp.getUserId(app)).get(0).getFirstname());
    }

    @Test
    public void profileOpensWithoutAStoredMovingDate() throws Exception {
        logIn("dy@x.org", "pw", "2031-08-04");
        sp.putMovingDate(app, "");
        EditText shown = drawer(1).findViewById(R.id.etDateToShow);
        waitFor(() -> "08/04/2031".equals(shown.getText().toString())); // the profile's login stores the date again
    }

    @Test
    public void changePasswordNeedsTheOldOneAndOnlyTheNewOneLogsIn() throws Exception {
        logIn("ed@x.org", "old", "2031-08-04");
        MainScreen m = drawer(2);
        type(m, R.id.existpassword, "wrong");
        type(m, R.id.newpass_ed, "new");
        type(m, R.id.retypepass_ed, "new");
        m.findViewById(R.id.changepasss).performClick();
        toast("Please enter correct existing password.");
        type(m, R.id.existpassword, "old");
        m.findViewById(R.id.changepasss).performClick();
        toast("Password updated successfully.");
        assertEquals("new", sp.getPassword(app)); // the profile logs in with it

        sp.putUserId(app, null);
        // With the user cleared, the old password must be refused and the new one accepted.
        login("ed@x.org", "old");
        toast("Invalid Email or Password");
        open(MainScreen.class, next(login("ed@x.org", "new")));

        // leaving the screen before the answer comes
        m = drawer(2);
        type(m, R.id.existpassword, "new");
        type(m, R.id.newpass_ed, "newer");
        type(m, R.id.retypepass_ed, "newer");
        m.findViewById(R.id.changepasss).performClick();
        // Pressing back pops the fragment from the other container. The request still finishes
        // afterwards, showing its toast and updating the stored password.
        m.getSupportFragmentManager().findFragmentById(R.id.other).getView().findViewById(R.id.img_back).performClick();
        assertNull(m.getSupportFragmentManager().findFragmentById(R.id.other));
        toast("Password updated successfully.");
        assertEquals("newer", sp.getPassword(app));
    }

    @Test
    public void logOutClearsUserAndDatabaseAndReturnsToLogin() throws Exception {
        logIn("fa@x.org", "pw", "2031-08-04");
        // After login, the database file must exist on external storage under DataBase/moving.db.
        File db = new File(Environment.getExternalStorageDirectory(), "DataBase/moving.db");
        assertTrue(db.exists());
        MainScreen m = drawer(10);
        // Confirms the log-out dialog, then runs the work it posted.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(sp.getUserId(app));
        assertFalse(db.exists());
        Intent i = next(m);
        // The CLEAR_TASK flag means no earlier screen stays behind the login screen.
        assertTrue((i.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertTrue(open(LoginScreen.class, i).findViewById(R.id.login).isShown());
    }
}
