/*
 * A click listener that hides the soft keyboard through Common.hideSoftKeyboard with the activity
 * it was built with, whichever view was clicked.
 */
package zallevex.com.mymovinglist.utils;

import android.app.Activity;
import android.view.View;

public class DismissKeyboardListener implements View.OnClickListener {

    Activity activity;

    public DismissKeyboardListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Common.hideSoftKeyboard(activity);
    }
}
