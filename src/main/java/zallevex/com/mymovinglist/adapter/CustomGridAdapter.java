/*
 * Backs a grid from two parallel arrays: web gives each cell's caption and imageId gives its
 * drawable resource. The count comes from web alone, so imageId must be at least as long as web.
 */
package zallevex.com.mymovinglist.adapter;

import zallevex.com.mymovinglist.R;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

public class CustomGridAdapter extends BaseAdapter {
    Context mContext;
    String[] web;
    int[] imageId;

    public CustomGridAdapter(Context c, String[] web, int[] imageId) {
        mContext = c;
        this.web = web;
        this.imageId = imageId;
    }

    public int getCount() {
        return web.length;
    }

    public Object getItem(int position) {
        return web[position];
    }

    public long getItemId(int position) {
        // The id is the position itself; the adapter has no stable ids beyond that.
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        View grid = convertView;
        // convertView is reused when the grid hands one back, and grid_item is inflated only for
        // new cells. Both the text and the image are then set again for this position, so a
        // recycled cell shows nothing from its old position.
        if (grid == null) {
            grid = LayoutInflater.from(mContext).inflate(R.layout.grid_item, parent, false);
        }
        ((TextView) grid.findViewById(R.id.grid_text)).setText(web[position]);
        ((ImageView) grid.findViewById(R.id.grid_image)).setImageResource(imageId[position]);
        return grid;
    }
}
