/*
 * Binds a list of Moving objects into RecyclerView rows. Each row has a header, an editable text
 * field, a fragile check box and a four-choice priority radio group. onBindViewHolder copies the
 * element's title, items, fragile flag and priority into the row's views. It then attaches
 * listeners that write the user's edits back into the element at the bound position. Old listeners
 * are detached before values are set, so setting a recycled row's values cannot write into the
 * element that row showed before. The constructor keeps the caller's list reference, so the caller
 * sees these edits.
 */
package zallevex.com.mymovinglist.adapter;

import zallevex.com.mymovinglist.R;
import zallevex.com.mymovinglist.bean.Moving;
import zallevex.com.mymovinglist.utils.SharedPreference;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MoviesAdapter1  extends RecyclerView.Adapter<MoviesAdapter1.MyViewHolder> {

    ArrayList<String> list = new ArrayList<String>();
    HashMap<String, ArrayList<String>> HELLO = new HashMap<String, ArrayList<String>>();
    private final Context mcontext;
    private List<Moving> moviesList;
    /**
     * These three fields belong to the adapter, not to a row. Each holds the last value set by any
     * row's listener, and that row's element then receives it.
     */
    String priorty;
    String fragiles;
    String items;

    /**
     * Caches the row's view lookups. watcher keeps the TextWatcher added in the latest bind so the
     * next bind of this holder can remove exactly that instance.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        public TextView title, year, genre;

        Context mcontext;
        RadioGroup rdgroup;
        RadioButton rd0,rd1,rd2,rd3;

        CheckBox chk;
        EditText ed;
        TextView headertxt;
        ImageView speech;
        TextWatcher watcher;

        public MyViewHolder(View view) {
            super(view);

            rdgroup = (RadioGroup)view.findViewById(R.id.rdgroup);
            rd0=(RadioButton)view.findViewById(R.id.rd0);
            rd1=(RadioButton)view.findViewById(R.id.rd1);
            rd2=(RadioButton)view.findViewById(R.id.rd2);
            rd3=(RadioButton)view.findViewById(R.id.rd3);
            chk=(CheckBox) view.findViewById(R.id.chk);
            ed=(EditText) view.findViewById(R.id.ed);
            speech = (ImageView) view.findViewById(R.id.speech);
            headertxt =  (TextView)view.findViewById(R.id.headertxt);

        }
    }


    public MoviesAdapter1(Context context,List<Moving> moviesList) {
        this.mcontext = context;
        this.moviesList = moviesList;

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.boxlabeldetail_item, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        // movie and the final position are captured by every listener created below. Each listener
        // therefore updates the element from this bind, not the one shown when it fires.
        final Moving movie = moviesList.get(position);

        SharedPreference sp=new SharedPreference();

        holder.headertxt.setText(movie.getTitle());
        // The old watcher must be removed before setText. Otherwise the text set here would fire
        // it and copy this row's items into the element the recycled view was bound to before.
        holder.ed.removeTextChangedListener(holder.watcher);
        holder.ed.setText(movie.getItems());
        moviesList.get(position).setTitle(movie.getTitle());

        // Both check listeners are cleared for the same reason: setChecked and check below would
        // otherwise run the previous binding's listeners and overwrite another element's fragile
        // or priority.
        holder.chk.setOnCheckedChangeListener(null);
        holder.rdgroup.setOnCheckedChangeListener(null);
        // Only a non-null fragile value changes the box. "Y" in any case counts as checked, and
        // any other string counts as unchecked. With null, the box keeps the state the recycled
        // view already had.
        if (movie.getFragile() != null) {

            if (movie.getFragile().equalsIgnoreCase("Y")) {
                holder.chk.setChecked(true);
                holder.chk.setButtonDrawable(R.drawable.checked);
            } else {
                holder.chk.setChecked(false);
                holder.chk.setButtonDrawable(R.drawable.uncheck);
            }

        }

        // Case-insensitive mapping: HIGH selects rd0, MEDIUM rd1, LOW rd2 and NONE rd3. Each
        // branch also swaps the drawables so only the chosen button shows radio_checked. Any other
        // value, or null, leaves the group as the recycled view had it.
        if (movie.getPriority() != null) {
            if (movie.getPriority().equalsIgnoreCase("HIGH")) {
                holder.rdgroup.check(R.id.rd0);
                holder.rd0.setButtonDrawable(R.drawable.radio_checked);
                holder.rd1.setButtonDrawable(R.drawable.radio);
                holder.rd2.setButtonDrawable(R.drawable.radio);
                holder.rd3.setButtonDrawable(R.drawable.radio);
            } else if (movie.getPriority().equalsIgnoreCase("MEDIUM")) {
                holder.rdgroup.check(R.id.rd1);
                holder.rd0.setButtonDrawable(R.drawable.radio);
                holder.rd1.setButtonDrawable(R.drawable.radio_checked);
                holder.rd2.setButtonDrawable(R.drawable.radio);
                holder.rd3.setButtonDrawable(R.drawable.radio);
            } else if (movie.getPriority().equalsIgnoreCase("LOW")) {
                holder.rdgroup.check(R.id.rd2);
                holder.rd0.setButtonDrawable(R.drawable.radio);
                holder.rd1.setButtonDrawable(R.drawable.radio);
                holder.rd2.setButtonDrawable(R.drawable.radio_checked);
                holder.rd3.setButtonDrawable(R.drawable.radio);
            } else if (movie.getPriority().equalsIgnoreCase("NONE")) {
                holder.rdgroup.check(R.id.rd3);
                holder.rd0.setButtonDrawable(R.drawable.radio);
                holder.rd1.setButtonDrawable(R.drawable.radio);
                holder.rd2.setButtonDrawable(R.drawable.radio);
                holder.rd3.setButtonDrawable(R.drawable.radio_checked);
            }
        }

        holder.ed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A tap only copies the current text into the shared items field and logs it; the
                // element is updated by the watcher below.
                items = holder.ed.getText().toString();
                Log.d("title",""+"title"+items);

            }
        });

        // Reverses the bind mapping: the checked id becomes a priority string, which is stored in
        // the element. For example, tapping rd1 sets priorty to "MEDIUM" and calls
        // setPriority("MEDIUM") on moviesList at this position.
        holder.rdgroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.rd0) {

                    holder.rd0.setButtonDrawable(R.drawable.radio_checked);
                    holder.rd1.setButtonDrawable(R.drawable.radio);
                    holder.rd2.setButtonDrawable(R.drawable.radio);
                    holder.rd3.setButtonDrawable(R.drawable.radio);
                    priorty = "HIGH";

                } else if (checkedId == R.id.rd1) {

                    holder.rd0.setButtonDrawable(R.drawable.radio);
                    holder.rd1.setButtonDrawable(R.drawable.radio_checked);
                    holder.rd2.setButtonDrawable(R.drawable.radio);
                    holder.rd3.setButtonDrawable(R.drawable.radio);
                    priorty = "MEDIUM";

                } else if (checkedId == R.id.rd2) {

                    holder.rd0.setButtonDrawable(R.drawable.radio);
                    holder.rd1.setButtonDrawable(R.drawable.radio);
                    holder.rd2.setButtonDrawable(R.drawable.radio_checked);
                    holder.rd3.setButtonDrawable(R.drawable.radio);
                    priorty = "LOW";

                } else if (checkedId == R.id.rd3) {

                    holder.rd0.setButtonDrawable(R.drawable.radio);
                    holder.rd1.setButtonDrawable(R.drawable.radio);
                    holder.rd2.setButtonDrawable(R.drawable.radio);
                    holder.rd3.setButtonDrawable(R.drawable.radio_checked);
                    priorty = "NONE";

                }

                moviesList.get(position).setPriority(priorty);

            }
        });


        holder.chk.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override

            public void onCheckedChanged(CompoundButton buttonView,

                                         boolean isChecked) {


                // Stores "Y" or "N", the same values the bind code compares with
                // equalsIgnoreCase("Y"), and swaps the drawable to match.
                if (holder.chk.isChecked()) {
                    holder.chk.setButtonDrawable(R.drawable.checked);
                    fragiles = "Y";
                } else {
                    holder.chk.setButtonDrawable(R.drawable.uncheck);
                    fragiles = "N";
                }

                moviesList.get(position).setFragile(fragiles);

                Log.d("fragile", "" + "fragile" + fragiles);


            }

        });

        // The new watcher is assigned to holder.watcher in the same expression so the next bind
        // can remove this instance.
        holder.ed.addTextChangedListener(holder.watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                Log.d("title",""+"title   2"+s);


            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // clicked becomes true as soon as any text is present. Clearing the text later
                // does not set it back to false.
                if (s.length() != 0){
                    movie.clicked = true;
                }

                // Every text change writes the field's full current text into the element, so the
                // list always holds what the user typed.
                moviesList.get(position).setItems(s.toString());

            }

            @Override
            public void afterTextChanged(Editable s) {
                Log.d("title",""+"title  1"+s);

            }
        });


    }



    @Override
    public int getItemCount() {
        // The count is read live from the shared list, so size changes show up once the adapter is
        // notified.
        return moviesList.size();
    }
}
