/*
 * Shows a fixed array of Weather items, setting each row's txtTitle from the item's title field
 * rather than from toString.
 */
package zallevex.com.mymovinglist.adapter;

import zallevex.com.mymovinglist.R;
import zallevex.com.mymovinglist.bean.Weather;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

public class WeatherAdapter extends ArrayAdapter<Weather> {

    public WeatherAdapter(Context context, int layoutResourceId, Weather[] data) {
        super(context, layoutResourceId, R.id.txtTitle, data);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The superclass reuses or inflates the row and first writes toString into it; the next
        // line replaces that text.
        View row = super.getView(position, convertView, parent);
        ((TextView) row.findViewById(R.id.txtTitle)).setText(getItem(position).title);
        return row;
    }
}
