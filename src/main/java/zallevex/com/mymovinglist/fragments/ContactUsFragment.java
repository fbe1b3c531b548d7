/*
 * Shows the contact layout with a "Contact Us" title and a back arrow that pops this fragment off
 * the activity's back stack.
 */
package zallevex.com.mymovinglist.fragments;

import zallevex.com.mymovinglist.R;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

public class ContactUsFragment extends Fragment {
    ImageView img_back;
    TextView centertxt;



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating with a null parent means the layout_ parameters on the XML root are not
        // applied.
        View view = inflater.inflate(R.layout.contact,null);
        img_back = (ImageView) view.findViewById(R.id.img_back);
        centertxt = (TextView) view.findViewById(R.id.centertxt);
        // img_back is set visible here so the header always offers a way back.
        img_back.setVisibility(View.VISIBLE);
        centertxt.setText("Contact Us");
        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Relies on the fragment being attached, since getActivity() returns null once it
                // is detached.
                getActivity().getSupportFragmentManager().popBackStackImmediate();
            }
        });
        Log.d("contact", "contact" + view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }
}
