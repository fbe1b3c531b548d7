/*
 * Shows one row per entry in data, where each entry holds one or two lists of label strings and
 * each list fills a nested ListView through PrintLabelAdapter. The same position in twolist holds
 * one or two comma-separated header strings: the first field becomes the group title, a second
 * field of "Y" in any case shows a fragile button, and a third field fills the unpacking-priority
 * line. Each row's views are looked up once and cached in a WeatherHolder kept as the row's tag.
 * Touch listeners on the two nested lists let them scroll inside the outer list.
 */
package zallevex.com.mymovinglist.adapter;

import zallevex.com.mymovinglist.R;
import zallevex.com.mymovinglist.db.DatabaseHandler;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Each item is one row made of up to two groups, each group being a list of label strings.
 */
public class PrintnewAdapter extends ArrayAdapter<List<ArrayList<String>>> {
    Context context;
    int layoutResourceId;
    /**
     * Holds the same list object the superclass was given, so getCount and getView read the same
     * items.
     */
    List<List<ArrayList<String>>> data = null;
    ListView list1, list2;
    /**
     * Indexed by the same position as data; each inner list holds one header string per group.
     */
    List<List<String>> twolist;
    DatabaseHandler db;
    ArrayList finalList1;
    String labelname;

    /**
     * Only twoLevelList and twolist are kept; the labelname argument is not stored.
     */
    public PrintnewAdapter(Context context, int layoutResourceId, ArrayList<List<ArrayList<String>>> twoLevelList, List<List<String>> twolist, ArrayList<String> labelname) {
        super(context, layoutResourceId, twoLevelList);
        this.layoutResourceId = layoutResourceId;
        this.context = context;
        this.data = twoLevelList;
        this.twolist = twolist;


    }

    public int getCount() {

        // Counts rows from data alone, so twolist must have at least as many entries for the
        // header lookups below to succeed.
        return data.size();
    }


    public View getView(int pos, View convertView, ViewGroup parent) {
        View row = convertView;
        // Final so the holder can be read by the code below on both the new-row and recycled-row
        // paths.
        final WeatherHolder holder;

        if (row == null) {
            // Casts the context to Activity to reach its inflater, so the adapter must be built
            // with an Activity context.
            LayoutInflater inflater = ((Activity)context).getLayoutInflater();
            row = inflater.inflate(layoutResourceId, parent, false);
            holder = new WeatherHolder();
            holder.text1= row.findViewById(R.id.text1);
            holder.text2=row.findViewById(R.id.text2);
            holder.texts1 = row.findViewById(R.id.texts1);
            holder.texts2 =row.findViewById(R.id.texts2) ;
            holder.text10c = row.findViewById(R.id.text10c);
            holder.texts10c = row.findViewById(R.id.texts10c);
            holder.text2c = row.findViewById(R.id.text2c);
            holder.texts2c =row.findViewById(R.id.texts2c) ;
            holder.relative0c = row.findViewById(R.id.relative0c);
            holder.relative0 = row.findViewById(R.id.relative0);
            holder.relative1 = row.findViewById(R.id.relative1);
            holder.relative1c = row.findViewById(R.id.relative1c);
            holder.list1 = row.findViewById(R.id.list1);
            holder.list2 = row.findViewById(R.id.list2);
            holder.list10c = row.findViewById(R.id.list10c);
            holder.list2c = row.findViewById(R.id.list2c);
             holder.fragilebtn1 = (Button) row.findViewById(R.id.fragilebtn1);
            holder.fragilebtn0c = (Button) row.findViewById(R.id.fragilebtn0c);
            holder.fragilebtn1c = (Button) row.findViewById(R.id.fragilebtn1c);
            holder.fragilebtn = (Button) row.findViewById(R.id.fragilebtn);
               holder.linear1 = (LinearLayout) row.findViewById(R.id.linear1);



            // The tag lets a recycled row reuse these lookups instead of searching the view tree
            // again.
            row.setTag(holder);
        } else {
            holder = (WeatherHolder) row.getTag();
        }
        List<ArrayList<String>> para_data = data.get(pos);
        // One group hides the second section; two groups show it and fill both lists. With zero or
        // more than two groups neither branch runs, so a recycled row keeps its previous adapters
        // and visibility.
        if (para_data.size() == 1) {
            holder.relative1.setVisibility(View.GONE);

            // A new PrintLabelAdapter is built on every bind, so the nested list always shows this
            // row's labels and not a recycled row's.
            PrintLabelAdapter myAdapter = new PrintLabelAdapter(context, R.layout.labeitem, para_data.get(0));

            holder.list1.setAdapter(myAdapter);


        } else if (para_data.size() == 2) {
            holder.relative1.setVisibility(View.VISIBLE);
            PrintLabelAdapter myAdapter = new PrintLabelAdapter(context, R.layout.labeitem, para_data.get(0));
            holder.list1.setAdapter(myAdapter);
            PrintLabelAdapter myAdapter1 = new PrintLabelAdapter(context, R.layout.labeitem, para_data.get(1));
            holder.list2.setAdapter(myAdapter1);


        }
        // Runs outside the try block, so it reads the first row of twolist before any size check.
        Log.d("twolist77","twolist77"+twolist.get(0).size());

        // Any exception while reading or parsing a header, such as a missing second entry, is
        // caught and printed; views set before the failure keep their new values and the rest keep
        // whatever the recycled row had.
        try {
            if (twolist.size()>0){
                String val1  = (twolist.get(pos).get(0));

                // For example "Kitchen,Y,2" gives ["Kitchen","Y","2"]: text1 shows Kitchen,
                // fragilebtn is shown and texts1 reads "UNPACKING PRIORITY:2". split drops
                // trailing empty strings, so "Kitchen,Y," gives only two fields and texts1 is left
                // unchanged.
                ArrayList<String> datalist = new ArrayList<String>(Arrays.asList(val1.split(",")));
                // The body only reads fixed indexes 0 to 2, so every pass sets the same values;
                // the loop count just equals the number of fields.
                for (int j = 0; j < datalist.size(); j++) {
                    holder.text1.setText(datalist.get(0));
                    if (datalist.size() > 1)
                    {
                        if (datalist.get(1).equalsIgnoreCase("Y")) {
                            holder.fragilebtn.setVisibility(View.VISIBLE);
                        }
                        else {
                            holder.fragilebtn.setVisibility(View.GONE);
                        }
                    }
                    if (datalist.size() > 2)
                    {
                        // An empty third field can only occur when more fields follow it, as in
                        // "Kitchen,N,,x", which gives the NONE text.
                        if (!datalist.get(2).equalsIgnoreCase("")) {
                            Log.d("unapackingpriority", "unapackingpriority" + datalist.get(2));

                            holder.texts1.setText("UNPACKING PRIORITY:" + datalist.get(2));
                        }
                        else {
                            holder.texts1.setText("UNPACKING PRIORITY:"+"NONE");
                        }
                    }
                    // Uses the size of the first row's header list to decide whether this row has
                    // a second header to show.
                    if (twolist.get(0).size()==2) {
                        String val2 = (twolist.get(pos).get(1));

                        ArrayList<String> datalist1 = new ArrayList<String>(Arrays.asList(val2.split(",")));
                        for (int k = 0; k < datalist1.size(); k++) {
                            holder.text2.setText(datalist1.get(0));
                            if (datalist1.size() > 1) {
                                if (datalist1.get(1).equalsIgnoreCase("Y")) {
                                    holder.fragilebtn1.setVisibility(View.VISIBLE);
                                } else {
                                    holder.fragilebtn1.setVisibility(View.GONE);
                                }
                            }
                            if (datalist1.size() > 2) {
                                Log.d("unpacking", "unpacking" + datalist1.get(2));
                                    if (!datalist1.get(2).equalsIgnoreCase("")) {
                                        Log.d("unapackingpriority", "unapackingpriority" + datalist1.get(2));

                                        holder.texts2.setText("UNPACKING PRIORITY:" + datalist1.get(2));
                                    } else {
                                        holder.texts2.setText("UNPACKING PRIORITY:" + "NONE");
                                    }
                                }
                            }


                    }
                }

            }
            // Runs whenever twolist has more than one row and reads this row's second header
            // again, setting text2, fragilebtn1 and texts2 by the same rules as the first header.
            // If this row has only one header, the get throws and the catch ends the binding.
            if (twolist.size()>1){
                Log.d("hellosize","hellosize111"+para_data.size());
                Log.d("twolistsize","twolistsize"+twolist.size());
                String val2  = (twolist.get(pos).get(1));

                ArrayList<String> datalist1 = new ArrayList<String>(Arrays.asList(val2.split(",")));
                for (int k= 0; k < datalist1.size(); k++) {
                    holder.text2.setText(datalist1.get(0));
                    if (datalist1.size() > 1)
                    {
                        if (datalist1.get(1).equalsIgnoreCase("Y")) {
                            holder.fragilebtn1.setVisibility(View.VISIBLE);
                        }
                        else {
                            holder.fragilebtn1.setVisibility(View.GONE);
                        }
                    }
                    if (datalist1.size() > 2)
                    {
                        Log.d("unpacking","unpacking"+datalist1.get(2));
                        if (!datalist1.get(2).equalsIgnoreCase("")) {
                            Log.d("unapackingpriority", "unapackingpriority" + datalist1.get(2));

                            holder.texts2.setText("UNPACKING PRIORITY:" + datalist1.get(2));
                        }
                        else {
                            holder.texts2.setText("UNPACKING PRIORITY:"+"NONE");
                        }
                    }

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        // A new listener is set on every bind, replacing the one a recycled row already had.
        holder.list1.setOnTouchListener(new ListView.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int action = event.getAction();
                switch (action) {
                    // While a finger is down on the nested list, the outer list may not take the
                    // gesture, so vertical drags scroll the inner list.
                    case MotionEvent.ACTION_DOWN:
                        // Disallow the parent to intercept touch events.
                        v.getParent().requestDisallowInterceptTouchEvent(true);
                        break;


                    // On release the parent may intercept again, so later drags outside the nested
                    // list scroll the outer list.
                    case MotionEvent.ACTION_UP:
                        // Allow the parent to intercept touch events.
                        v.getParent().requestDisallowInterceptTouchEvent(false);
                        break;
                }

                // Handle ListView touch events.
                v.onTouchEvent(event);
                // Returning true consumes the event after the list has handled it itself, so it is
                // not passed on to other listeners.
                return true;
            }
        });

        // Same touch handling as list1, for the second group's list.
        holder.list2.setOnTouchListener(new ListView.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int action = event.getAction();
                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        // Disallow the parent to intercept touch events.
                        v.getParent().requestDisallowInterceptTouchEvent(true);
                        break;


                    case MotionEvent.ACTION_UP:
                        // Allow the parent to intercept touch events.
                        v.getParent().requestDisallowInterceptTouchEvent(false);
                        break;
                }

                // Handle ListView touch events.
                v.onTouchEvent(event);
                return true;
            }
        });
        // The returned row is either newly inflated or the recycled one, bound to this position.
        return row;

    }

    /**
     * Caches view lookups for one row; list1, list2, relative1, text1, text2, texts1, texts2,
     * fragilebtn and fragilebtn1 are the ones read in getView.
     */
    static class WeatherHolder {
        Button fragilebtn, fragilebtn1, fragilebtn0c, fragilebtn1c;
        LinearLayout linear1;
        ImageView imgIcon;
        TextView txt;
        TextView text1, text2, texts1, texts2, text10c, texts10c, text2c, texts2c;
        RelativeLayout relative0, relative1, relative1c, relative0c;
        ListView list1, list2, list10c, list2c;
        CheckBox chk;
    }

}
