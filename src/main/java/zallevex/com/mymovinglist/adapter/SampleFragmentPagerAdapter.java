/*
 * Supplies a two-tab pager: position 0 creates a PrimaryFragment and any other position a
 * SecondaryFragment, each given its position, with titles read from a fixed array by the same
 * index.
 */
package zallevex.com.mymovinglist.adapter;

import zallevex.com.mymovinglist.fragments.PrimaryFragment;
import zallevex.com.mymovinglist.fragments.SecondaryFragment;

import android.util.Log;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

public class SampleFragmentPagerAdapter extends FragmentPagerAdapter {
    final int PAGE_COUNT = 2;
    // Tab Titles
    private String tabTitles[] = new String[]{"Primary Rooms", "Secondary Rooms"};

    public SampleFragmentPagerAdapter(FragmentManager fm) {
        // With this behavior only the fragment on screen is moved to the resumed state; the others
        // stay started.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    @Override
    public int getCount() {
        // Keeps pager positions at 0 and 1, which are the only valid indexes into tabTitles.
        return PAGE_COUNT;
    }

    @Override
    public Fragment getItem(int position) {
        Log.d("poos","poos"+position);
        if (position == 0)
            return PrimaryFragment.newInstance (position);
        else
            return SecondaryFragment.newInstance(position);

    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Generate title based on item position
        return tabTitles[position];
    }
}
