/*
 * Backs a checklist ListView of Moving items. Each row shows the item's title rendered from HTML
 * and a checkbox drawn with custom checked and unchecked images. Toggling a box sets the item's
 * state in the list and saves it through DatabaseHandler.updateMovingDay. The save is keyed by
 * title, by the user id given to the constructor and by the moving id that getView reads from
 * SharedPreference on each call.
 */
package zallevex.com.mymovinglist.adapter;

import zallevex.com.mymovinglist.R;
import zallevex.com.mymovinglist.bean.Moving;
import zallevex.com.mymovinglist.db.DatabaseHandler;
import zallevex.com.mymovinglist.utils.SharedPreference;

import android.app.Activity;
import android.content.Context;
import android.text.Html;
import android.text.Spanned;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import java.util.List;

public class MovingAdapter1 extends ArrayAdapter<Moving> {
    boolean checkAll_flag = false;
    boolean checkItem_flag = false;
    private final Context context;
    /**
     * Same list the ArrayAdapter was given; the checkbox listener indexes into it by the row
     * position stored in the checkbox tag.
     */
    private final List<Moving> list;
    DatabaseHandler db;
    int moveid;
    SharedPreference sp;
    String userid;

    public MovingAdapter1(Context context, List<Moving> objects,String userid) {
        super(context, R.layout.moving_item, objects);
        this.context = context;
        this.list = objects;
        this.userid = userid;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {


        ViewHolder viewHolder;
        // db and moveid are fields that the listener reads when it fires, so each getView
        // refreshes them. A toggle therefore uses the moving id from the latest bind, not from
        // when the row was inflated.
        db = new DatabaseHandler(context);

        sp = new SharedPreference();
        moveid = sp.getMovingId(context);
        if (convertView == null) {
            // Requires the adapter's context to be an Activity; any other Context fails this cast.
            LayoutInflater inflater = ((Activity) context).getLayoutInflater();
            convertView = inflater.inflate(R.layout.moving_item, null);
            // Cache the viewholder's views for later use
            viewHolder = new ViewHolder();
            viewHolder.text = (TextView) convertView.findViewById(R.id.txt);
            viewHolder.checkbox = (CheckBox) convertView.findViewById(R.id.chk);
            final ViewHolder finalViewHolder = viewHolder;
            // The listener is attached once per inflated row and stays on the view when the row is
            // recycled, which is why it reads the position from the tag instead of capturing it.
            viewHolder.checkbox.setOnCheckedChangeListener(new
                                                                   CheckBox.OnCheckedChangeListener() {
                                                                       @Override
                                                                       public void onCheckedChanged(
                                                                               CompoundButton buttonView, boolean isChecked) {
                                                                           int getPosition = (Integer) buttonView.getTag();

                                                                           // State is 1 for checked and 0 otherwise; the same
                                                                           // value goes to the database, so a later redraw from
                                                                           // the list matches what was stored.
                                                                           list.get(getPosition).setState(isChecked ? 1 : 0);
                                                                           if (isChecked) {
                                                                               db.updateMovingDay(list.get(getPosition).getTitle(), 1, userid, moveid);
                                                                               finalViewHolder.checkbox.setButtonDrawable(R.drawable.checked);

                                                                           } else {
                                                                               db.updateMovingDay(list.get(getPosition).getTitle(), 0, userid, moveid);
                                                                               finalViewHolder.checkbox.setButtonDrawable(R.drawable.uncheck);
                                                                           }

                                                                       }
                                                                   });
            convertView.setTag(viewHolder);
            convertView.setTag(R.id.txt, viewHolder.text);
            convertView.setTag(R.id.chk, viewHolder.checkbox);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // The tag must be updated before setChecked below: setChecked fires the listener when the
        // checked state differs, and the listener must then see this row's position, not the one
        // the recycled view showed last.
        viewHolder.checkbox.setTag(position);
        Spanned htmlAsSpanned = Html.fromHtml(list.get(position).getTitle());
        viewHolder.text.setText(htmlAsSpanned);
        Log.d("state is....", "state" + list.get(position).getState());
        if (list.get(position).getState() == 1) {
            Log.d("state", "state" + list.get(position).getState());
            // If the recycled view held the other state, this call notifies the listener, which
            // writes state 1 for this title to the database.
            viewHolder.checkbox.setChecked(true);
            viewHolder.checkbox.setButtonDrawable(R.drawable.checked);
        } else {
            viewHolder.checkbox.setChecked(false);
            viewHolder.checkbox.setButtonDrawable(R.drawable.uncheck);
        }
        return convertView;
    }

    /**
     * Caches the row's two views so recycled rows skip findViewById.
     */
    static class ViewHolder {
        protected TextView text;
        protected CheckBox checkbox;
    }
}
