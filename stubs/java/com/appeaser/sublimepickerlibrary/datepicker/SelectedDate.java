// Stand-in for SublimePicker's SelectedDate (com.appeaser.sublimepickerlibrary), which no registry serves;
// handed to MainScreen's and ReminderList's SublimePickerFragment.Callback.
package com.appeaser.sublimepickerlibrary.datepicker;

import java.util.Calendar;

public class SelectedDate {
    private final Calendar mStartDate;

    public SelectedDate(Calendar startDate) {
        mStartDate = startDate;
    }

    public Calendar getStartDate() {
        return mStartDate;
    }
}
