/*
 * Robolectric tests of DatabaseHandler's local tables. They write a reminder and read it back by
 * user and move, and check that the database file sits under the external storage directory. They
 * check that an email lookup matches only the stored address. They delete box-label rows by id,
 * and list primary rooms in the order the assertions expect.
 */
package zallevex.com.mymovinglist.db;

import static org.junit.Assert.*;

import android.os.Environment;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.List;

import zallevex.com.mymovinglist.bean.Moving;
import zallevex.com.mymovinglist.bean.User;

@RunWith(RobolectricTestRunner.class)
public class DatabaseHandlerTest {

    @Test
    public void storesReminderOnExternalStorage() {
        DatabaseHandler db = new DatabaseHandler(RuntimeEnvironment.getApplication());
        // The "7" passed here comes back as the row's id, which the first assertion after the read
        // checks.
        db.insertReminders(null, "u1", "Call movers", "2025-03-05 10:00", "7", 3, "0", 1);
        List<Moving> list = db.getReminders("u1", 3);
        assertEquals(1, list.size());
        assertEquals("7", list.get(0).getId());
        assertEquals("Call movers", list.get(0).getTitle());
        // The handler is closed before the file check; the file is expected at DataBase/moving.db
        // under external storage.
        db.close();
        assertTrue(new File(Environment.getExternalStorageDirectory(), "DataBase/moving.db").isFile());
    }

    @Test
    public void checksAnEmailIsAlreadyStored() {
        DatabaseHandler db = new DatabaseHandler(RuntimeEnvironment.getApplication());
        User user = new User();
        user.setEmail("dee@example.com");
        db.addUserDetail(user);
        // The second lookup uses an address never stored and must give false.
        assertTrue(db.CheckIsDataAlreadyInDBorNot("userdetail", "email", "dee@example.com"));
        assertFalse(db.CheckIsDataAlreadyInDBorNot("userdetail", "email", "kim@example.com"));
    }

    @Test
    public void boxLabelRowsDeleteByIdAndListWithTitles() {
        DatabaseHandler db = new DatabaseHandler(RuntimeEnvironment.getApplication());
        // Both rows share user "12", move 3 and room "Kitchen", so the list below holds both.
        db.insertBoxDetail(null, "Plates", "HIGH", "Y", "Kitchen", "12", 3, 0, 0, 0, 1, 0, 1, "edit", "5", "0", 40, 0);
        db.insertBoxDetail(null, "Cups", "LOW", "N", "Kitchen", "12", 3, 1, 0, 0, 1, 0, 0, "edit", "5", "0", 40, 0);
        List<Moving> rows = db.getBoxDetailfirst("12", 3, "Kitchen");
        // The id comes back from getId as a String and is parsed to int for the delete, which must
        // report true.
        assertTrue(db.deleteAllfromBoxDetailID("12", 3, 40, "edit", Integer.parseInt(rows.get(0).getId())));
        rows = db.getBoxDetailfirst("12", 3, "Kitchen");
        assertEquals(1, rows.size());
        // Only "Cups" remains, so the delete removed just the row with that id and not every
        // Kitchen row.
        assertEquals("Cups", rows.get(0).getItems());

        db.insertPrimaryRoom("Kitchen", "12", 3, 0, 1, "5", "7");
        db.insertPrimaryRoom("Garage", "12", 3, 1, 1, "6", "8");
        // Called without a user or move, yet returning exactly the two rooms inserted in this
        // test.
        List<Moving> rooms = db.getPrimaryList();
        assertEquals(2, rooms.size());
        assertEquals("Kitchen", rooms.get(0).getTitle());
        // The second room returned is the one inserted second, and its state is 1.
        assertEquals(1, rooms.get(1).getState());
    }
}
