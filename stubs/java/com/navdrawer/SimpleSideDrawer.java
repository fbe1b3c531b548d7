// Stand-in for the SimpleSideDrawer library (com.navdrawer), which no registry serves; used by MainScreen.
// One drawer over the left of the activity, shown and hidden by visibility.
package com.navdrawer;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class SimpleSideDrawer {
    private final Activity mActivity;
    private final FrameLayout mDrawer;

    public SimpleSideDrawer(Activity activity) {
        mActivity = activity;
        mDrawer = new FrameLayout(activity);
        mDrawer.setClickable(true);
        mDrawer.setVisibility(View.GONE);
        int width = activity.getResources().getDisplayMetrics().widthPixels * 4 / 5;
        ((ViewGroup) activity.getWindow().getDecorView()).addView(mDrawer,
                new FrameLayout.LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public View setLeftBehindContentView(int layout) {
        View view = LayoutInflater.from(mActivity).inflate(layout, mDrawer, false);
        mDrawer.addView(view);
        return view;
    }

    public void toggleLeftDrawer() {
        mDrawer.setVisibility(mDrawer.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
    }

    public void closeLeftSide() {
        mDrawer.setVisibility(View.GONE);
    }

    // There is only the one drawer: closing either side hides it.
    public void closeRightSide() {
        mDrawer.setVisibility(View.GONE);
    }
}
