/*
 * Robolectric tests of Common's helpers. They cover dd/MM/yyyy parsing that tolerates a leading
 * space and gives null for empty input, signed whole-day differences, format conversions that give
 * "" for input that doesn't match, and a reminder validator that shows a toast for an empty date.
 */
package zallevex.com.mymovinglist.utils;

import static org.junit.Assert.*;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class CommonTest {

    @Test
    public void stringDateToDateTrimsAndNeverThrows() {
        // " 05/03/2025" is read as 5 March 2025, so day comes before month and the leading space
        // is allowed.
        Date d = Common.StringDateToDate(" 05/03/2025");
        Calendar c = Calendar.getInstance();
        c.setTime(d);
        assertEquals(2025, c.get(Calendar.YEAR));
        assertEquals(Calendar.MARCH, c.get(Calendar.MONTH));
        assertEquals(5, c.get(Calendar.DAY_OF_MONTH));
        assertNull(Common.StringDateToDate(""));
    }

    @Test
    public void signedDiffInWholeDays() {
        Date from = Common.StringDateToDate("01/03/2025");
        Date to = Common.StringDateToDate("31/03/2025");
        // 1 March to 31 March is 30 whole days; swapping the arguments gives -30.
        assertEquals(30, Common.getSignedDiffInDays(from, to));
        assertEquals(-30, Common.getSignedDiffInDays(to, from));
    }

    @Test
    public void convertedDateOfAValueNotMatchingThePatternIsEmpty() {
        assertEquals("2031-08-04", Common.getConvertedDateTimeFormat("dd/MM/yyyy", "yyyy-MM-dd", "04/08/2031"));
        assertEquals("", Common.getConvertedDateTimeFormat("dd/MM/yyyy", "yyyy-MM-dd", ""));
        // "08/01/2025" lacks the time part the pattern requires, so the result is "" rather than
        // an exception.
        assertEquals("", Common.getConvertedDateTimeFormatUTC("MM/dd/yyyy hh:mm:ss aa", "yyyy-MM-dd HH:mm", "08/01/2025"));
    }

    @Test
    public void validatorRejectsEmptyFieldWithToast() {
        assertFalse(Common.ReminderValidation("", "Pack", RuntimeEnvironment.getApplication()));
        // ShadowToast records the text of the last toast, here the message for the missing date.
        assertEquals("Please select date and time", ShadowToast.getTextOfLatestToast());
        assertTrue(Common.ReminderValidation("03/05/2025 10:00:00 AM", "Pack", RuntimeEnvironment.getApplication()));
    }
}
