// Stand-in for SublimePicker's recurrence option (com.appeaser.sublimepickerlibrary), which no registry
// serves; the type of an argument of SublimePickerFragment.Callback (MainScreen, ReminderList).
package com.appeaser.sublimepickerlibrary.recurrencepicker;

public class SublimeRecurrencePicker {
    public enum RecurrenceOption { DOES_NOT_REPEAT }
}
