/*
 * Shows the current user's primary-room box labels for the current move as a checkable list,
 * loaded from the local DatabaseHandler and refreshed from the server once the view exists. The
 * fields primarylist, adapter, list and next_btn are shared by the lifecycle methods, the two
 * AsyncTasks and the adapter, and each reload replaces primarylist and the adapter together.
 * Checking a row writes its state straight into the database and reveals the next button. That
 * button collects every checked label into a comma-separated id string for BoxLabelDetail2. A long
 * press opens a rename dialog that sends the new name to the server and, on success, updates the
 * local tables. onCreateView must run first, because it sets db, sp, list and next_btn, which
 * onViewCreated, onResume and the tasks all use.
 */
package zallevex.com.mymovinglist.fragments;

import zallevex.com.mymovinglist.BoxLabelDetail2;
import zallevex.com.mymovinglist.BoxLabelDetailSingle;
import zallevex.com.mymovinglist.R;
import zallevex.com.mymovinglist.bean.Moving;
import zallevex.com.mymovinglist.bean.User;
import zallevex.com.mymovinglist.db.DatabaseHandler;
import zallevex.com.mymovinglist.utils.Common;
import zallevex.com.mymovinglist.utils.JSONParser;
import zallevex.com.mymovinglist.utils.SharedPreference;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PrimaryFragment extends Fragment implements AdapterView.OnItemClickListener {

    /**
     * Set in onCreateView to the hosting activity; the adapter casts it to Activity to get a
     * LayoutInflater.
     */
    Context mContext;
    ListView list;
    Button next_btn;
    TextView btn_head;
    EditText writetxt;
    PopupWindow mpopup;
    BoxlabelAdapter adapter;
    DatabaseHandler db;
    /**
     * userid and moveid are read once in onCreateView and used for the list queries, while most
     * other calls read SharedPreference again each time.
     */
    String userid = "";
    SharedPreference sp;
    int moveid;
    /**
     * Refilled by every getView call with box-detail rows queried with the arguments 1, 1; read
     * here only for logging.
     */
    List<Moving> plist;
    public static final String ARG_PAGE = "ARG_PAGE";
    /**
     * Rows currently shown; click and long-click positions index straight into this list, so it
     * must stay the list that backs the current adapter.
     */
    ArrayList<Moving> primarylist;
    private int mPage;

    /**
     * onCreate calls getArguments().getInt, so the fragment has to be built through this factory;
     * a bare constructor leaves the arguments null.
     */
    public static PrimaryFragment newInstance(int page) {
        Bundle args = new Bundle();
        args.putInt(ARG_PAGE, page);
        PrimaryFragment fragment = new PrimaryFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPage = getArguments().getInt(ARG_PAGE);

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.primaryroom, container, false);
        mContext = getActivity();
        db = new DatabaseHandler(mContext);
        sp = new SharedPreference();

        Log.d("increate", "increate1");
        userid = sp.getUserId(mContext);
        moveid = sp.getMovingId(mContext);

        // Passes state 0 for this user and move before the list is built, so no selection carries
        // over from an earlier visit.
        db.updateBoxDetailstate(sp.getUserId(mContext), sp.getMovingId(mContext), 0);
        list = (ListView) view.findViewById(R.id.list);
        next_btn=(Button)view.findViewById(R.id.nextbtn);
        // Stays hidden until a checkbox is checked; the adapter's listener toggles it.
        next_btn.setVisibility(View.GONE);
        // First fill comes from the local database; the server refresh started in onViewCreated
        // replaces it later.
        primarylist = db.getPrimaryRoom(userid, moveid);
        adapter = new BoxlabelAdapter(mContext, R.layout.box_listitem, primarylist);
        list.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        next_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // Accumulates checked box-detail ids with a trailing separator, e.g. ids 4 and 9
                // give "4,9,".
                StringBuilder builder = new StringBuilder();
                ArrayList<Moving> primaryRoomstatebtn = null;
                try {
                    // Fetches the primary rooms whose state is 1, which the adapter sets when a
                    // row is checked.
                    primaryRoomstatebtn = db.getPrimaryRoomstatebtn(userid, moveid, 1);

                } catch (Exception e) {
                    e.printStackTrace();

                }
                Log.d("listsize", "listsize" + primaryRoomstatebtn.size());
                Intent intent2 = new Intent(getActivity(), BoxLabelDetail2.class);
                for (int i = 0; i < primaryRoomstatebtn.size(); i++) {
                    String bid = primaryRoomstatebtn.get(i).getBoxdetailid();
                    // Both extras are rewritten on every pass, so the last write holds the full id
                    // string; with no checked rows neither extra is set.
                    intent2.putExtra("frag",1);
                    builder.append(primaryRoomstatebtn.get(i).getBoxdetailid().toString());
                    builder.append(",");
                    intent2.putExtra("boxdetaillid", builder.toString());
                }

                startActivity(intent2);
            }
        });


        // Returning true consumes the long press, so the item click listener does not also open a
        // detail screen.
        list.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {

                if (primarylist.size() != 0) {

                    showDeleteDialog(position, primarylist.get(position).getTitle());

                }
                return true;
            }
        });
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // With a negative preference value, the label must have contents before it opens;
                // otherwise the detail screen opens without this check.
                if (sp.getValue(mContext) < 0) {
                    List<Moving> boxdetaillist = null;
                    try {
                        // Looks up the box-detail rows for the tapped label by its title under the
                        // current user and move.
                        boxdetaillist = db.getBoxDetailSingleLabelforGrid(sp.getUserId(mContext), sp.getMovingId(mContext), 1, 1, primarylist.get(position).getTitle());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    Log.d("boxdetaillist", "boxdeatillist...." + boxdetaillist.size());
                    // An empty result shows a toast instead of opening BoxLabelDetailSingle.
                    if (boxdetaillist.size() != 0) {
                        Intent intent1 = new Intent(getActivity(), BoxLabelDetailSingle.class);
                        intent1.putExtra("boxdetaillid", primarylist.get(position).getBoxdetailid());
                        intent1.putExtra("item", primarylist.get(position).getTitle());
                        intent1.putExtra("frag", 1);
                        intent1.putExtra("position", position);
                        startActivity(intent1);
                    } else {
                        Toast.makeText(mContext, "No contents available in this box label", Toast.LENGTH_SHORT).show();

                    }
                } else {
                    Intent intent2 = new Intent(getActivity(), BoxLabelDetailSingle.class);
                    intent2.putExtra("boxdetaillid", primarylist.get(position).getBoxdetailid());
                    intent2.putExtra("item", primarylist.get(position).getTitle());
                    intent2.putExtra("frag", 1);
                    intent2.putExtra("position", position);
                    startActivity(intent2);
                }

            }
        });
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Log.d("increate", "increate2");
        // Runs after the view exists because onPostExecute writes to list and adapter.
        new getBoxLabelNames().execute();


    }

    /**
     * Opens BoxLabelDetail2 with only the title and position, without the box-detail id or the
     * frag extra the other paths send.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(mContext, BoxLabelDetail2.class);
        intent.putExtra("item", primarylist.get(position).getTitle());
        intent.putExtra("position", position);
        startActivity(intent);
    }

    /**
     * Builds a rename dialog despite its name: it prefills the current title and, on confirm,
     * starts getRenamePrimaryRoom for this row.
     */
    private void showDeleteDialog(final int position, String title) {

        final Dialog dialog = new Dialog(mContext);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        // Clears the dim flag so the list behind the dialog stays undarkened.
        wlp.flags &= ~WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        window.setAttributes(wlp);
        // Window features must be requested before setContentView, so this order is required.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.addpopup);

        ImageView rightButton = (ImageView) dialog.findViewById(R.id.right);
        writetxt = (EditText) dialog.findViewById(R.id.writetxt);
        writetxt.setText(title);
        // Puts the cursor at the end of the prefilled text, e.g. "Kitchen" has length 7, so the
        // selection is 7..7.
        int pos = writetxt.getText().length();
        writetxt.setSelection(pos, pos);
        btn_head = (TextView) dialog.findViewById(R.id.btn_head);
        btn_head.setText("Rename Label");
        TextView txt = (TextView) dialog.findViewById(R.id.txt);
        txt.setText("Enter New Label");
        ImageView leftButton = (ImageView) dialog.findViewById(R.id.left);
        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = writetxt.getText().toString().trim();
                // Input is trimmed first, so a name of only spaces counts as empty and the dialog
                // stays open with a toast.
                if (!text.equalsIgnoreCase("")) {
                    // Sends the row's box-detail id and the new name; the dialog closes at once,
                    // without waiting for the server reply.
                    new getRenamePrimaryRoom().execute(primarylist.get(position).getBoxdetailid(), text);

                    dialog.dismiss();
                } else {
                    Toast.makeText(mContext, "Label name cannot be empty", Toast.LENGTH_SHORT).show();
                }
            }
        });
        dialog.show();


    }


    /**
     * Each return to the screen, for example back from a detail activity, passes state 0 for box
     * details and primary rooms and rebuilds the list, so all checks are cleared and the next
     * button is hidden to match.
     */
    @Override
    public void onResume() {
        super.onResume();
        db.updateBoxDetailstate(sp.getUserId(mContext), sp.getMovingId(mContext), 0);
        db.updateallPrimaryRoomstate(0, sp.getUserId(mContext), sp.getMovingId(mContext));
        next_btn.setVisibility(View.GONE);
        primarylist = db.getPrimaryRoom(userid, moveid);
        adapter = new BoxlabelAdapter(mContext, R.layout.box_listitem, primarylist);
        list.setAdapter(adapter);
        adapter.notifyDataSetChanged();

    }

    /**
     * Posts a get_boxlabelName request with a DatabaseHandler passed to the parser; on success the
     * list is re-read from the database rather than built from userlist.
     */
    private class getBoxLabelNames extends AsyncTask<Void, String, String> {
        ProgressDialog mProgressDialog;
        ArrayList<User> userlist;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The themed ProgressDialog constructor is used only on Lollipop and later.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                mProgressDialog = new ProgressDialog(mContext, R.style.MyTheme);
            } else {
                mProgressDialog = new ProgressDialog(mContext);
            }
            mProgressDialog.setMessage("Loading...");
            mProgressDialog.show();
        }

        @Override
        protected String doInBackground(Void... data) {

            try {

                JSONObject jsobj = new JSONObject();
                jsobj.put("Method", "get_boxlabelName");
                jsobj.put("UserId", sp.getUserId(mContext));
                jsobj.put("MoveId", sp.getMovingId(mContext));


                // The request body nests the fields, e.g.
                // {"params":{"Method":"get_boxlabelName","UserId":...,"MoveId":...}}.
                JSONObject params = new JSONObject();
                params.put("params", jsobj);
                Log.e(getActivity().getPackageName(), "params=" + params.toString());

                userlist = JSONParser.getBoxLabelName(Common.BASE_URL, params, mContext, new DatabaseHandler(mContext));


            } catch (JSONException e) {
                e.printStackTrace();
            }


            // A non-empty reply maps to "1", the only result for which onPostExecute reloads the
            // list.
            if (userlist.size() != 0) {
                return "1";
            } else {
                return "0";
            }

        }

        @Override
        protected void onPostExecute(String result) {
            mProgressDialog.dismiss();
            if (result.equalsIgnoreCase("1")) {

                primarylist = db.getPrimaryRoom(userid, moveid);

                adapter = new BoxlabelAdapter(mContext, R.layout.box_listitem, primarylist);

                list.setAdapter(adapter);
                adapter.notifyDataSetChanged();

            }
        }
    }

    /**
     * Expects data[0] as the box-detail id and data[1] as the new name; labelname holds that id,
     * not a name.
     */
    private class getRenamePrimaryRoom extends AsyncTask<String, String, String> {
        String labelname, updatedtxt;
        ProgressDialog mProgressDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            mProgressDialog = ProgressDialog.show(mContext, "", "Loading...");
        }

        @Override
        protected String doInBackground(String... data) {
            // Stays null if building the JSON request throws.
            String result = null;
            try {
                JSONObject jsobj = new JSONObject();
                jsobj.put("Method", "rename_boxlabel");
                labelname = data[0];
                jsobj.put("BoxDetailId", data[0]);
                jsobj.put("UserId", sp.getUserId(mContext));
                jsobj.put("MoveId", sp.getMovingId(mContext));
                updatedtxt = data[1];
                jsobj.put("BoxlabelName", data[1]);
                JSONObject params = new JSONObject();
                params.put("params", jsobj);
                Log.e(getActivity().getPackageName(), "params=" + params.toString());
                result = JSONParser.renamePrimaryLabel(Common.BASE_URL, params, mContext);

            } catch (JSONException e) {
                e.printStackTrace();
            }
            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            mProgressDialog.dismiss();
            if (result.equalsIgnoreCase("1")) {
                // Renames the primary-room row first so the reload below already shows the new
                // name, then updates the box-detail titles tied to the same id.
                db.updatePrimaryRoom(labelname, updatedtxt, userid, moveid);
                primarylist = db.getPrimaryRoom(userid, moveid);
                db.updateBoxDetailtitle(updatedtxt, userid, moveid, labelname);

                adapter = new BoxlabelAdapter(mContext, R.layout.box_listitem, primarylist);
                list.setAdapter(adapter);
                adapter.notifyDataSetChanged();

            } else {
                // Any result other than "1" leaves the local tables and the list unchanged.
                Toast.makeText(mContext, "Label name cannot be empty", Toast.LENGTH_SHORT).show();
            }

        }
    }

    /**
     * Binds each Moving row's title and checkbox; checkbox changes are written to the database
     * immediately, not on a later save.
     */
    public class BoxlabelAdapter extends ArrayAdapter<Moving> {
        int layoutResourceId;
        Context context;
        /**
         * Same list passed to super, so positions in getView match the adapter's items.
         */
        ArrayList<Moving> data = null;
        int count = 0;

        public BoxlabelAdapter(Context context, int layoutResourceId, ArrayList<Moving> data) {
            super(context, layoutResourceId, data);
            this.layoutResourceId = layoutResourceId;
            this.context = context;

            this.data = data;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final ViewHolder holder;
            if (convertView == null) {
                LayoutInflater inflater = ((Activity) context).getLayoutInflater();

                convertView = inflater.inflate(layoutResourceId, parent, false);
                holder = new ViewHolder();
                holder.list_chk = (CheckBox) convertView.findViewById(R.id.list_chk);

                holder.txtTitle = (TextView) convertView.findViewById(R.id.txtbox);


                // Cache the holder object at the time of creation
                convertView.setTag(holder);
            } else {
                // View is not new, re-use the holder to access UI objects
                holder = (ViewHolder) convertView.getTag();
            }


            final Moving item = data.get(position);


            holder.txtTitle.setText(item.getTitle());

            try {
                // Runs a database query on every row bind; failures are only printed.
                plist = db.getBoxDetailState(sp.getUserId(mContext), sp.getMovingId(mContext), 1, 1);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The listener is cleared before setChecked so that a recycled row does not fire the
            // previous item's listener and write its state to the wrong item.
            holder.list_chk.setOnCheckedChangeListener(null);
            // State 1 means checked; any other value shows the unchecked drawable.
            holder.list_chk.setChecked(item.getState() == 1);
            holder.list_chk.setButtonDrawable(item.getState() == 1 ? R.drawable.list_checked : R.drawable.list_uncheck);
            holder.list_chk.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    Log.d("wetherstate", "wetherstate" + item.getId());
                    // Checked path: sets state 1, shows the next button, inserts a box-detail row
                    // only if none exists for this title, then passes state 1 for both the primary
                    // room and its box details.
                    if (holder.list_chk.isChecked()) {

                        item.setState(1);
                        next_btn.setVisibility(View.VISIBLE);
                        holder.list_chk.setButtonDrawable(R.drawable.list_checked);
                        try {
                            // Prevents a duplicate box-detail insert when a label is unchecked and
                            // checked again.
                            boolean hass = db.hasObjectAddbtn("1", sp.getUserId(context), sp.getMovingId(context), 1, item.getTitle());
                            Log.d("hasss", "hasss" + hass);
                            if (!hass) {


                                db.insertBoxDetail(context, "", "", "",
                                        item.getTitle(), sp.getUserId(context), sp.getMovingId(context), 0, 1, 1, 0, 0, 1, "add",
                                        item.getBoxdetailid(), item.getId(), 0, 0);
                            }
                            db.updatePrimaryRoomstate(item.getBoxdetailid(), 1, sp.getUserId(context), sp.getMovingId(context));
                            // The box-detail id must be numeric; a NumberFormatException from
                            // parseInt is caught by the handler below.
                            db.updateBoxDetailstatebydetailid(sp.getUserId(context), sp.getMovingId(context), 1, item.getTitle(), 1, Integer.parseInt(item.getBoxdetailid()), 1);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    } else {

                        // Unchecked path: sets state 0, passes state 0 to both tables, and deletes
                        // the box-detail rows for this title.
                        item.setState(0);
                        holder.list_chk.setButtonDrawable(R.drawable.list_uncheck);
                        db.updatePrimaryRoomstate(item.getBoxdetailid(), 0, sp.getUserId(context), sp.getMovingId(context));
                        db.updateBoxDetailstatebydetailid(sp.getUserId(context), sp.getMovingId(context), 0, item.getTitle(), 1, Integer.parseInt(item.getBoxdetailid()), 0);

                        db.deletefromBoxDetail(item.getTitle(), sp.getUserId(context), sp.getMovingId(context));

                        Log.d("ppppp", "ppppp" + plist.size());
                        // The button stays visible only while another label still has state 1,
                        // e.g. two checked and one unchecked leaves a size of 1, so it stays
                        // shown.
                        if (db.getPrimaryRoomstatebtn(userid, moveid, 1).size() == 0) {
                            next_btn.setVisibility(View.GONE);
                        } else {
                            next_btn.setVisibility(View.VISIBLE);
                        }
                    }

                }

            });


            return convertView;
        }


        class ViewHolder {
            CheckBox list_chk;
            TextView txtTitle;
            ImageView imgIcon;


        }


    }


}
