/*
 * An Activity that shows a date picker and a time picker seeded with fixed values. Both listeners
 * write into the same five fields before calling updateDateTime, which rebuilds mDate from all of
 * them and toasts it, so each toast reflects the latest date and time together. mDate stays null
 * until the first change from either picker.
 */
package zallevex.com.mymovinglist.fragments;

import zallevex.com.mymovinglist.R;

import android.app.Activity;
import android.os.Bundle;
import android.widget.DatePicker;
import android.widget.TimePicker;
import android.widget.Toast;

import java.util.Date;
import java.util.GregorianCalendar;

public class DatePickerFragment extends Activity {
    private Date mDate;
    private int year,hour;
    private int month;
    private int day;
    private int min;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.datepickerfragment);

        year =2016;
        // Months are zero-based in DatePicker and GregorianCalendar, so 8 means September.
        month = 8;
        day = 2;
        hour=12;
        min=5;





        final DatePicker p = (DatePicker) findViewById(R.id.datePicker);
        final TimePicker t = (TimePicker) findViewById(R.id.timePicker);

        p.init(year,month,day,new DatePicker.OnDateChangedListener() {
            @Override
            public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                // The qualified name is needed because the year parameter shadows the field.
                DatePickerFragment.this.year = year;
                month = monthOfYear;
                day = dayOfMonth;
                updateDateTime();

            }
        });
        // The hour is in 24-hour form, so 12 means noon.
        t.setCurrentHour(hour);
        t.setCurrentMinute(min);
        t.setOnTimeChangedListener(new TimePicker.OnTimeChangedListener() {
            @Override
            public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
                hour = hourOfDay;
                min = minute;
                updateDateTime();

            }
        });
    }

    public void updateDateTime(){
        // Example: year 2016, month 8, day 2, hour 12 and min 5 give 2 September 2016 at 12:05 in
        // the default time zone.
        mDate = new GregorianCalendar(year,month,day,hour,min).getTime();
        Toast.makeText(this, "date is,,"+mDate, Toast.LENGTH_SHORT).show();
    }
}
