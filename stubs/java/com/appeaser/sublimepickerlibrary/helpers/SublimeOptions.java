// Stand-in for SublimePicker's options (com.appeaser.sublimepickerlibrary), which no registry serves;
// built by MainScreen and ReminderList, read back by fragments.SublimePickerFragment.
package com.appeaser.sublimepickerlibrary.helpers;

import android.os.Parcel;
import android.os.Parcelable;

public class SublimeOptions implements Parcelable {
    public enum Picker { DATE_PICKER, TIME_PICKER }

    public static final int ACTIVATE_DATE_PICKER = 0x01;
    public static final int ACTIVATE_TIME_PICKER = 0x02;

    private Picker mPickerToShow = Picker.DATE_PICKER;
    private int mDisplayOptions;
    private boolean mCanPickDateRange;

    public SublimeOptions() {
    }

    private SublimeOptions(Parcel in) {
        mPickerToShow = Picker.values()[in.readInt()];
        mDisplayOptions = in.readInt();
        mCanPickDateRange = in.readInt() == 1;
    }

    public void setPickerToShow(Picker picker) {
        mPickerToShow = picker;
    }

    public Picker getPickerToShow() {
        return mPickerToShow;
    }

    public void setDisplayOptions(int displayOptions) {
        mDisplayOptions = displayOptions;
    }

    public int getDisplayOptions() {
        return mDisplayOptions;
    }

    public void setCanPickDateRange(boolean canPickDateRange) {
        mCanPickDateRange = canPickDateRange;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mPickerToShow.ordinal());
        dest.writeInt(mDisplayOptions);
        dest.writeInt(mCanPickDateRange ? 1 : 0);
    }

    public static final Creator<SublimeOptions> CREATOR = new Creator<SublimeOptions>() {
        public SublimeOptions createFromParcel(Parcel in) {
            return new SublimeOptions(in);
        }

        public SublimeOptions[] newArray(int size) {
            return new SublimeOptions[size];
        }
    };
}
