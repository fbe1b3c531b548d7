/*
 * Renders a mixed list of Item rows in list_item's txtTitle. Section headers are bold on a light
 * grey background and entries are plain titles. The adapter decides which is which only through
 * isSection.
 */
package zallevex.com.mymovinglist.adapter;

import zallevex.com.mymovinglist.Item;
import zallevex.com.mymovinglist.R;
import zallevex.com.mymovinglist.utils.EntryItem;
import zallevex.com.mymovinglist.utils.SectionItem;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

public class EntryAdapter extends ArrayAdapter<Item> {
    Context context;
    ArrayList<Item> items;

    public EntryAdapter(Context context, ArrayList<Item> items) {
        super(context, 0, items);
        this.context = context;
        this.items = items;
    }

    // section rows are headers: not clickable (GovernmentScreen casts clicked rows to EntryItem)
    @Override
    public boolean isEnabled(int position) {
        return !items.get(position).isSection();
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        Item item = items.get(position);
        // A fresh row is inflated on every call and convertView is ignored. Neither branch below
        // resets the bold typeface or the grey background, so reusing rows would let header
        // styling leak into entry rows. The context must be an Activity, or this cast throws
        // ClassCastException.
        View row = ((Activity) context).getLayoutInflater().inflate(R.layout.list_item, parent, false);
        TextView txtTitle = (TextView) row.findViewById(R.id.txtTitle);
        // isSection picks the cast. An Item whose isSection does not match its class would throw
        // ClassCastException here.
        if (item.isSection()) {
            txtTitle.setText(((SectionItem) item).title);
            txtTitle.setTypeface(null, Typeface.BOLD);
            row.setBackgroundColor(Color.LTGRAY);
        } else {
            txtTitle.setText(((EntryItem) item).title);
        }
        return row;
    }
}
