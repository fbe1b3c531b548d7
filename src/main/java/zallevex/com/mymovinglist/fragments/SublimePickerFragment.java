/*
 * Shows a dialog with a date picker and a time picker. Each is shown or hidden by flags in the
 * SublimeOptions passed as the SUBLIME_OPTIONS argument. OK sends the callback the picked date,
 * the time picker's hour and minute and no recurrence. Cancel calls onCancelled, and both buttons
 * then dismiss the dialog. setCallback must be called before either button is pressed.
 */
package zallevex.com.mymovinglist.fragments;

import zallevex.com.mymovinglist.R;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.TimePicker;

import androidx.fragment.app.DialogFragment;

import com.appeaser.sublimepickerlibrary.datepicker.SelectedDate;
import com.appeaser.sublimepickerlibrary.helpers.SublimeOptions;
import com.appeaser.sublimepickerlibrary.recurrencepicker.SublimeRecurrencePicker;

import java.util.Calendar;

public class SublimePickerFragment extends DialogFragment {
    Callback mCallback;

    /**
     * The framework needs this empty constructor to recreate the fragment. mCallback is a plain
     * field, so a recreated fragment has no callback until setCallback is called again.
     */
    public SublimePickerFragment() {
    }

    public void setCallback(Callback callback) {
        mCallback = callback;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.sublime_picker, container, false);
        final DatePicker datePicker = (DatePicker) view.findViewById(R.id.datePicker);
        final TimePicker timePicker = (TimePicker) view.findViewById(R.id.timePicker);
        // Arguments must be set before the view is built; without them, getArguments() is null and
        // this line throws.
        SublimeOptions options = getArguments().getParcelable("SUBLIME_OPTIONS");
        // This is a bitwise test of the display flags. A picker is shown only when its ACTIVATE
        // bit is set; otherwise it is GONE and takes no space.
        datePicker.setVisibility((options.getDisplayOptions() & SublimeOptions.ACTIVATE_DATE_PICKER) != 0 ? View.VISIBLE : View.GONE);
        timePicker.setVisibility((options.getDisplayOptions() & SublimeOptions.ACTIVATE_TIME_PICKER) != 0 ? View.VISIBLE : View.GONE);

        view.findViewById(R.id.pickerok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The Calendar starts from now, so only year, month and day come from the picker.
                // The time of day in it stays at the current clock, and the chosen hour and minute
                // are passed as separate arguments instead.
                Calendar calendar = Calendar.getInstance();
                calendar.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
                // The time picker is read even when it is hidden, so a date-only dialog still
                // reports whatever hour and minute that picker holds.
                mCallback.onDateTimeRecurrenceSet(new SelectedDate(calendar), timePicker.getCurrentHour(),
                        timePicker.getCurrentMinute(), SublimeRecurrencePicker.RecurrenceOption.DOES_NOT_REPEAT, null);
                dismiss();
            }
        });
        view.findViewById(R.id.pickercancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCallback.onCancelled();
                dismiss();
            }
        });
        return view;
    }

    public interface Callback {
        void onCancelled();

        void onDateTimeRecurrenceSet(SelectedDate selectedDate, int hourOfDay, int minute,
                                     SublimeRecurrencePicker.RecurrenceOption recurrenceOption,
                                     String recurrenceRule);
    }
}
