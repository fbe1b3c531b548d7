/*
 * Supplies a framework Fragment whose whole view is the primaryroom layout, inflated without
 * attaching it to the container, with no data or listeners bound.
 */
package zallevex.com.mymovinglist.fragments;

import zallevex.com.mymovinglist.R;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class NotificationAlertFragment extends Fragment{
@Override
public View onCreateView(LayoutInflater inflater, ViewGroup container,
        Bundle savedInstanceState) {

        return  inflater.inflate(R.layout.primaryroom, container, false);



        }

}
