/*
 * Shows each Service in the list as a detail card, copying its city, business name, business
 * phone, personal phone, email, address, availability, hours and opening days into text views.
 * Each row's views are looked up once on inflation and cached in a holder stored as the row's tag,
 * so recycled rows only need their text reset.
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

public class ServiceDetailAdapter extends ArrayAdapter<Service> {
    Context context;
    int layoutResourceId;
    ArrayList<Service> datalist = null;
    /**
     * Stored at construction but not read by getView.
     */
    int i;

    public ServiceDetailAdapter(Context context, int layoutResourceId, ArrayList<Service> data, int i) {
        super(context, layoutResourceId, data);
        this.layoutResourceId = layoutResourceId;
        this.context = context;
        this.datalist = data;
        this.i = i;

    }

    /**
     * Fills the card for the Service at this position, reusing convertView when given one.
     */
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        WeatherHolder holder = null;

        if (row == null) {
            // The context must be an Activity, since it is cast to reach its inflater.
            LayoutInflater inflater = ((Activity) context).getLayoutInflater();
            row = inflater.inflate(layoutResourceId, parent, false);
            holder = new WeatherHolder();
            holder.city_txt = (TextView) row.findViewById(R.id.city_txt);
            holder.zip_txt = (TextView) row.findViewById(R.id.zip_txt);
            holder.bussi_txt = (TextView) row.findViewById(R.id.bussi_txt);
            holder.phone_txt = (TextView) row.findViewById(R.id.phone_txt);
            holder.bussiness_txt = (TextView) row.findViewById(R.id.bussiness_txt);
            holder.email_txt = (TextView) row.findViewById(R.id.email_txt);
            holder.addresstxt = (TextView) row.findViewById(R.id.addresstxt);
            holder.availabletxt = (TextView) row.findViewById(R.id.availabletxt);
            holder.openingtxt = (TextView) row.findViewById(R.id.openingtxt);
            holder.openingdaytxt = (TextView) row.findViewById(R.id.openingdaytxt);

            // Storing the holder as the tag lets the else branch below skip all the lookups for a
            // recycled row.
            row.setTag(holder);

        } else {
            holder = (WeatherHolder) row.getTag();
        }
        // Every text view below is set on each bind, so a recycled card never shows the previous
        // service's values.
        Service service = datalist.get(position);
        Log.d("listSIZE", "listSIZE" + service.getBussinessname());
        holder.city_txt.setText(service.getCityname());
        // bussiness_txt shows the business phone, while bussi_txt below shows the business name.
        holder.bussiness_txt.setText(service.getBussinessphone());
        holder.bussi_txt.setText(service.getBussinessname());
        holder.email_txt.setText(service.getEmailid());
        holder.addresstxt.setText(service.getAddress());
        holder.availabletxt.setText(service.getAvailability());
        // Joins both hours with " - ", so an opening hour of 9:00 and a closing hour of 17:00
        // display as "9:00 - 17:00".
        holder.openingtxt.setText(service.getOpeninghour() + " - " + service.getCloisinghour());
        holder.openingdaytxt.setText(service.getOpening_days());
        // phone_txt takes the personal phone, kept apart from the business phone in bussiness_txt.
        holder.phone_txt.setText(service.getPersonalphone());


        return row;
    }

    /**
     * Holds the card's text views; the ones getView uses are filled when a row is inflated.
     */
    static class WeatherHolder {
        ImageView imgIcon;

        TextView city_txt, zip_txt, bussi_txt, phone_txt, bussiness_txt, email_txt, addresstxt, availabletxt, openingtxt, openingdaytxt, txtTitle;

    }
}
