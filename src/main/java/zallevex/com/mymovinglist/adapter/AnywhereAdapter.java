/*
 * Lists AnyWhere beans, one row each, with the row's txtTitle set from getUsalinktext instead of
 * the item's toString.
 */
package zallevex.com.mymovinglist.adapter;

import zallevex.com.mymovinglist.R;
import zallevex.com.mymovinglist.bean.AnyWhere;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

public class AnywhereAdapter extends ArrayAdapter<AnyWhere> {

    public AnywhereAdapter(Context context, int layoutResourceId, ArrayList<AnyWhere> data) {
        super(context, layoutResourceId, R.id.txtTitle, data);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The superclass inflates or reuses the row and writes toString into txtTitle; the next
        // line overwrites that text.
        View row = super.getView(position, convertView, parent);
        ((TextView) row.findViewById(R.id.txtTitle)).setText(getItem(position).getUsalinktext());
        return row;
    }
}
