/*
 * Shows a fixed list of two section headers, each followed by one entry, and opens
 * GovernmentDetail when an entry is tapped. The entry's text goes along as the "label" extra, and
 * a "title" extra of "US" or "State" is chosen by row position. The back image closes the screen.
 */
package zallevex.com.mymovinglist;

import zallevex.com.mymovinglist.adapter.EntryAdapter;
import zallevex.com.mymovinglist.utils.EntryItem;
import zallevex.com.mymovinglist.utils.SectionItem;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import java.util.ArrayList;

public class GovernmentScreen extends Activity implements AdapterView.OnItemClickListener ,View.OnClickListener{

    /**
     * The order of adds fixes the row positions: 0 and 2 are headers, 1 is the federal entry and 3
     * is the state entry.
     */
    ArrayList<Item> items=new ArrayList<Item>();
    ListView listview=null;
    ImageView search,fav,img_back;
    Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.government);

        mContext=this;

        fav=(ImageView) findViewById(R.id.fav);
        search=(ImageView)findViewById(R.id.search);
        // Favourite and search icons from the shared layout are hidden on this screen.
        fav.setVisibility(View.GONE);
        search.setVisibility(View.GONE);

        listview=(ListView)findViewById(R.id.listView_main);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(mContext.getResources().getColor(R.color.colorBlue));
        }

        img_back=(ImageView)findViewById(R.id.img_back);
        img_back.setOnClickListener(this);

        items.add(new SectionItem("Federal Government"));
        items.add(new EntryItem("US Government Links"));
        items.add(new SectionItem("State Government"));
        items.add(new EntryItem("Find Your State"));
        EntryAdapter adapter=new EntryAdapter(GovernmentScreen.this,items);
        listview.setAdapter(adapter);

        listview.setOnItemClickListener(this);


    }

    @Override
    public void onItemClick(AdapterView parent, View viewItem, int position,  long id) {
        // The row is read from items by position, so it relies on the adapter showing items in the
        // same order.
        EntryItem item = (EntryItem)items.get(position);
        Log.d("position","position"+position);
        Intent i = new Intent(GovernmentScreen.this,GovernmentDetail.class);

        i.putExtra("label",item.title);
        // Position 3 sends "State" and position 1 sends "US"; any other position starts
        // GovernmentDetail with no title extra.
        if(position == 3){
        i.putExtra("title","State");
        }else if(position == 1){
            i.putExtra("title","US");
        }
        startActivity(i);

    }


    @Override
    public void onClick(View view) {
        // Only the back image is registered with this listener, and it just finishes the activity.
        switch (view.getId()){
            case R.id.img_back:
                finish();
                break;

        }
    }
}
