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

@RunWith(RobolectricTestRunner.class)
public class DatabaseHandlerTest {

    @Test
    public void storesReminderOnExternalStorage() {
        DatabaseHandler db = new DatabaseHandler(RuntimeEnvironment.getApplication());
        db.insertReminders(null, "u1", "Call movers", "2025-03-05 10:00", "7", 3, "0", 1);
        List<Moving> list = db.getReminders("u1", 3);
        assertEquals(1, list.size());
        assertEquals("7", list.get(0).getId());
        assertEquals("Call movers", list.get(0).getTitle());
        db.close();
        assertTrue(new File(Environment.getExternalStorageDirectory(), "DataBase/moving.db").isFile());
    }
}
