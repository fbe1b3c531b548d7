/*
 * Shows a list of Service objects, each row being one text view filled with either the business
 * name or the user name, picked by the type given at construction; each row's view lookup is
 * cached in a holder kept as its tag.
 */
package zallevex.com.mymovinglist.adapter;

import zallevex.com.mymovinglist.R;
import zallevex.com.mymovinglist.bean.Service;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

public class ServiceAdapter extends ArrayAdapter<Service> {
    Context context;
    int layoutResourceId;
    ArrayList<Service> datalist=null;
    /**
     * Fixed for the adapter's life: 1 means business names, any other value means user names.
     */
    int type;

    public ServiceAdapter(Context context, int layoutResourceId, ArrayList<Service> data,int type) {
        super(context, layoutResourceId,data);
        this.layoutResourceId = layoutResourceId;
        this.context = context;
        this.datalist=data;
        this.type=type;

    }

    /**
     * Reuses convertView when the list offers one, so the title view is looked up only when a row
     * is first inflated.
     */
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        WeatherHolder holder = null;

        if (row == null) {
            // The context must be an Activity, since it is cast to reach its layout inflater.
            LayoutInflater inflater = ((Activity) context).getLayoutInflater();
            row = inflater.inflate(layoutResourceId, parent, false);
            holder = new WeatherHolder();
            holder.txtTitle = (TextView) row.findViewById(R.id.txtTitle);

            row.setTag(holder);

        } else {
            // A recycled row carries the holder set at inflation, so no new lookup is needed.
            holder = (WeatherHolder) row.getTag();
        }
        // Reads from the same list passed to the superclass, so positions match the adapter's
        // count.
        Service service = datalist.get(position);
        Log.d("listSIZE","listSIZE"+service.getBussinessname());

        // For example with type 2 every row shows getUsername, even when a business name is set.
        if (type==1) {
            holder.txtTitle.setText(service.getBussinessname());
        }
        else {
            holder.txtTitle.setText(service.getUsername());
        }

        return row;
    }

    static class WeatherHolder {
        ImageView imgIcon;
        TextView txtTitle;
    }
}
