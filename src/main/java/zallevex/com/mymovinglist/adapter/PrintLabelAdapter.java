/*
 * Shows plain strings in the given row layout, which must contain a TextView with id txtTitle;
 * ArrayAdapter writes each string there.
 */
package zallevex.com.mymovinglist.adapter;

import zallevex.com.mymovinglist.R;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.ArrayList;

public class PrintLabelAdapter extends ArrayAdapter<String> {

    public PrintLabelAdapter(Context context, int layoutResourceId, ArrayList<String> data) {
        super(context, layoutResourceId, R.id.txtTitle, data);
    }
}
