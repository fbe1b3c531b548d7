package zallevex.com.mymovinglist.adapter;

import zallevex.com.mymovinglist.R;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

public class PrintLabelAdapter extends ArrayAdapter<String> {
    Context context;
    int layoutResourceId;
    ArrayList<String> datalist = null;

    public PrintLabelAdapter(Context context, int layoutResourceId, ArrayList<String> data) {
        super(context, layoutResourceId, data);
        this.layoutResourceId = layoutResourceId;
        this.context = context;
        this.datalist = data;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        WeatherHolder holder = null;

        if (row == null) {
            // also laid out off-screen for the PDF, so no Activity is assumed
            row = LayoutInflater.from(context).inflate(layoutResourceId, parent, false);
            holder = new WeatherHolder();
            holder.txtTitle = (TextView) row.findViewById(R.id.txtTitle);
            row.setTag(holder);
        } else {
            holder = (WeatherHolder) row.getTag();
        }
        holder.txtTitle.setText(datalist.get(position));
        return row;
    }

    static class WeatherHolder {
        TextView txtTitle;
    }
}
