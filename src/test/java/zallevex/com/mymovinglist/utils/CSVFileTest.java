/*
 * Reads the app's raw cities and states CSV resources through CSVFile: the first cities row splits
 * into zip, state code and city, and the states file has 51 rows with Nevada at index 28.
 */
package zallevex.com.mymovinglist.utils;

import static org.junit.Assert.*;

import android.content.res.Resources;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import zallevex.com.mymovinglist.R;

@RunWith(RobolectricTestRunner.class)
public class CSVFileTest {

    @Test
    public void readsShippedRawFiles() {
        Resources res = RuntimeEnvironment.getApplication().getResources();
        List<String[]> cities = new CSVFile(res.openRawResource(R.raw.cities)).read();
        assertArrayEquals(new String[]{"89101", "NV", "Las Vegas"}, cities.get(0));
        List<String[]> states = new CSVFile(res.openRawResource(R.raw.states)).read();
        assertEquals(51, states.size());
        assertEquals("Nevada", states.get(28)[0]);
    }
}
