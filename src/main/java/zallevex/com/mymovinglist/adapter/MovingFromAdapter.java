/*
 * Lists a user's moves as rows of "from  To  to" text, inflating the layout id passed to the
 * constructor and caching its title view in a holder. The row whose move id equals the moving id
 * currently saved in SharedPreference gets a highlight colour. Every other row is reset to
 * transparent, so a recycled view loses an earlier highlight.
 */
package zallevex.com.mymovinglist.adapter;

import zallevex.com.mymovinglist.R;
import zallevex.com.mymovinglist.bean.User;
import zallevex.com.mymovinglist.utils.SharedPreference;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

public class MovingFromAdapter extends ArrayAdapter<User> {
    Context context;
    ArrayList<User> userlist = null;
    int layoutResourceId;
    SharedPreference sp;
    int moveid;

    public MovingFromAdapter(Context context, int layoutResourceId,
                             ArrayList<User> data) {
        super(context, layoutResourceId, data);
        this.layoutResourceId = layoutResourceId;
        this.context = context;
        this.userlist = data;
        sp = new SharedPreference();

        // Read once here, but getView compares against a fresh SharedPreference read, so the
        // highlight follows later changes to the saved id.
        moveid = sp.getMovingId(context);

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        WeatherHolder holder = null;

        if (row == null) {
            LayoutInflater inflater = ((Activity) context)
                    .getLayoutInflater();
            // Inflating against parent without attaching keeps the layout params of the row's root
            // view.
            row = inflater.inflate(layoutResourceId, parent, false);

            holder = new WeatherHolder();
            holder.txtTitle = (TextView) row.findViewById(R.id.txtTitle);
            row.setTag(holder);
        } else {
            holder = (WeatherHolder) row.getTag();
        }

        final User user = userlist.get(position);
        // Both ends must be present; if either is null the row shows empty text rather than a
        // partial route.
        if (user.getMovefrom() != null && user.getMoveto() != null) {
            holder.txtTitle.setText(user.getMovefrom() + "  To  " + user.getMoveto());
        } else {
            holder.txtTitle.setText("");
        }
        Log.d("movingid", "movingid" + user.getMoveid());
        Log.d("movingid", "movingid" + sp.getMovingId(context));

        if (userlist.get(position).getMoveid() == sp.getMovingId(context)) {
            row.setBackgroundColor(Color.parseColor("#fab913"));
        } else {
            row.setBackgroundColor(Color.TRANSPARENT);
        }
        return row;
    }

    static class WeatherHolder {
        TextView txtTitle;
        ImageView imgIcon;

    }
}
