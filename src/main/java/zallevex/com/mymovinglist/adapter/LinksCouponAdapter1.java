package zallevex.com.mymovinglist.adapter;

import zallevex.com.mymovinglist.R;
import zallevex.com.mymovinglist.bean.Moving;

import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

public class LinksCouponAdapter1 extends ArrayAdapter<Moving> {
    Context context;
    int layoutResourceId;
    ArrayList<Moving> datalist = null;

    public LinksCouponAdapter1(Context context, int layoutResourceId, ArrayList<Moving> data) {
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
        Moving moving = datalist.get(position);
        holder.txtTitle.setText(moving.getChktitle());
        if (moving.getFlagcheck() == 1) {
            holder.txtTitle.setPaintFlags(holder.txtTitle.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            holder.txtTitle.setBackgroundResource(R.drawable.line);
            holder.txtTitle.setAlpha(.5f);
        } else {
            holder.txtTitle.setPaintFlags(holder.txtTitle.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
            holder.txtTitle.setBackgroundResource(0);
            holder.txtTitle.setAlpha(1f);
        }
        return row;
    }

    static class WeatherHolder {
        TextView txtTitle;
    }
}
