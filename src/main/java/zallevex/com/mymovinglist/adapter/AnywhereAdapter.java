package zallevex.com.mymovinglist.adapter;

import zallevex.com.mymovinglist.R;
import zallevex.com.mymovinglist.bean.AnyWhere;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

public class AnywhereAdapter extends ArrayAdapter<AnyWhere> {
    Context context;
    int layoutResourceId;
    ArrayList<AnyWhere> datalist = null;

    public AnywhereAdapter(Context context, int layoutResourceId, ArrayList<AnyWhere> data) {
        super(context, layoutResourceId, data);
        this.layoutResourceId = layoutResourceId;
        this.context = context;
        this.datalist = data;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        WeatherHolder holder = null;

        if (row == null) {
            LayoutInflater inflater = ((Activity) context).getLayoutInflater();
            row = inflater.inflate(layoutResourceId, parent, false);
            holder = new WeatherHolder();
            holder.txtTitle = (TextView) row.findViewById(R.id.txtTitle);
            row.setTag(holder);
        } else {
            holder = (WeatherHolder) row.getTag();
        }
        holder.txtTitle.setText(datalist.get(position).getUsalinktext());
        return row;
    }

    static class WeatherHolder {
        TextView txtTitle;
    }
}
