/*
 * Lists Moving items by getChktitle. Checked items (flagcheck 1) are drawn struck through at half
 * opacity over the line drawable.
 */
package zallevex.com.mymovinglist.adapter;

import zallevex.com.mymovinglist.R;
import zallevex.com.mymovinglist.bean.Moving;

import android.content.Context;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

public class LinksCouponAdapter1 extends ArrayAdapter<Moving> {

    public LinksCouponAdapter1(Context context, int layoutResourceId, ArrayList<Moving> data) {
        super(context, layoutResourceId, R.id.txtTitle, data);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The superclass recycles rows, so both branches below set the paint flag, the background
        // and the alpha. Without the else branch, a reused struck-through row would keep that look
        // for an unchecked item.
        View row = super.getView(position, convertView, parent);
        TextView txtTitle = (TextView) row.findViewById(R.id.txtTitle);
        Moving moving = getItem(position);
        txtTitle.setText(moving.getChktitle());
        // Only the value 1 counts as checked; 0 or any other value renders as unchecked.
        if (moving.getFlagcheck() == 1) {
            txtTitle.setPaintFlags(txtTitle.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            txtTitle.setBackgroundResource(R.drawable.line);
            txtTitle.setAlpha(.5f);
        } else {
            txtTitle.setPaintFlags(txtTitle.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
            txtTitle.setBackgroundResource(0);
            txtTitle.setAlpha(1f);
        }
        return row;
    }
}
