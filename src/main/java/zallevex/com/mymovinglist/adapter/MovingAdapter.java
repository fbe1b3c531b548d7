/*
 * Shows each Moving element in a ListView either as an ad row or as a checklist row, chosen by
 * whether the element has an ad id. Checklist rows render the title as HTML with rerouted links.
 * They toggle a done state through an image whose tag records the current drawable, and save that
 * state through DatabaseHandler for the user and move id. Deleting a row needs confirmation;
 * DeleteTask then sends a removeFromChecklist request off the main thread. Only when the server
 * answers "1" and the local delete succeeds is the element removed and the list refreshed. The
 * static isCheckListChange flag is raised after any toggle or successful delete.
 */
package zallevex.com.mymovinglist.adapter;

import zallevex.com.mymovinglist.R;
import zallevex.com.mymovinglist.MoreDetail;
import zallevex.com.mymovinglist.bean.Moving;
import zallevex.com.mymovinglist.db.DatabaseHandler;
import zallevex.com.mymovinglist.utils.Common;
import zallevex.com.mymovinglist.utils.JSONParser;
import zallevex.com.mymovinglist.utils.SharedPreference;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class MovingAdapter extends ArrayAdapter<Moving> {
    /**
     * Static, so it is shared by every instance. This class only ever sets it to true.
     */
    public static boolean isCheckListChange;
    private int layoutResourceId;
    private Context context;
    private ArrayList<Moving> movingArrayList;
    private AlertDialog.Builder alertDialogBuilder;
    private ArrayList<Moving> checkedStateList;
    /**
     * Page position from the constructor, sent to the server and to the local delete as the page
     * id.
     */
    private int pos;
    private DatabaseHandler db;
    private SharedPreference sp;
    private String userId;
    /**
     * Read once from SharedPreference at construction, so a later change to the stored moving id
     * is not seen by this adapter.
     */
    private int moveId = 0;

    private ArrayList<String> taskidlist = new ArrayList<>();

    public MovingAdapter(Context context, int layoutResourceId, ArrayList<Moving> movingArrayList, ArrayList<Moving> checkedStateList, String userId, int page_position) {
        super(context, layoutResourceId, movingArrayList);

        this.layoutResourceId = layoutResourceId;
        this.context = context;
        this.movingArrayList = movingArrayList;
        this.checkedStateList = checkedStateList;
        this.pos = page_position;
        this.userId = userId;
        db = new DatabaseHandler(context);
        sp = new SharedPreference();
        moveId = sp.getMovingId(context);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        // Inflates and looks up the views only for a new row. Recycled rows get the cached holder
        // from the view's tag.
        if (convertView == null) {
            // Requires the constructor's context to be an Activity; any other Context fails this
            // cast.
            LayoutInflater inflater = ((Activity) context).getLayoutInflater();
            convertView = inflater.inflate(layoutResourceId, parent, false);
            holder = new ViewHolder();

            holder.txt = (TextView) convertView.findViewById(R.id.txt);
            holder.chk = (CheckBox) convertView.findViewById(R.id.chk);
            holder.ivDeleteCheckList = (ImageView) convertView.findViewById(R.id.ivDeleteCheckList);
            holder.ivCheckBox = (ImageView) convertView.findViewById(R.id.ivCheckBox);
            holder.rlCheckList = (RelativeLayout) convertView.findViewById(R.id.rlCheckList);
            holder.rlAd = (RelativeLayout) convertView.findViewById(R.id.rlAd);
            holder.txtAdTitle = (TextView) convertView.findViewById(R.id.txtAdTitle);
            holder.txtAdDescription = (TextView) convertView.findViewById(R.id.txtAdDescription);
            holder.txtGo = (TextView) convertView.findViewById(R.id.txtGo);
            holder.ivAd = (ImageView) convertView.findViewById(R.id.ivAd);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final Moving currentMovingObject = movingArrayList.get(position);

        // A non-null ad id selects the ad layout. Both branches set the visibility of both
        // containers because a recycled view may have shown the other kind of row.
        if (currentMovingObject.getAdID() != null) {
            holder.rlCheckList.setVisibility(View.GONE);
            holder.rlAd.setVisibility(View.VISIBLE);
            holder.txtAdTitle.setText(currentMovingObject.getAdTitle());
            holder.txtAdDescription.setText(currentMovingObject.getAdDescription());
            // Only image URLs containing "http" are loaded through Glide, with the logo as
            // placeholder. Otherwise ivAd keeps its current image.
            if(currentMovingObject.getImgUrl().contains("http")){
                Glide.with(context)
                        .load(currentMovingObject.getImgUrl())
                        .placeholder(R.drawable.logo)
                        .crossFade()
                        .into(holder.ivAd);
            }

            holder.ivAd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // hasNumber "1" (any case) dials the ad's phone number. Any other value opens
                    // MoreDetail with the ad URL as "link" and the ad title as "label".
                    if (currentMovingObject.getHasNumber().equalsIgnoreCase("1")) {
                        makePhoneCall(currentMovingObject.getAdPhoneNumber());
                    } else {
                        Intent intent = new Intent(context, MoreDetail.class);
                        intent.putExtra("link", currentMovingObject.getAdURL());
                        intent.putExtra("label", currentMovingObject.getAdTitle());
                        context.startActivity(intent);
                    }
                }
            });

        } else {
            holder.rlCheckList.setVisibility(View.VISIBLE);
            holder.rlAd.setVisibility(View.GONE);
            setTextViewHTML(holder.txt, currentMovingObject.getTitle());
            // State 1 means done. The drawable id is also stored as the tag so isChecked can tell
            // which image is showing.
            if (currentMovingObject.getState() == 1) {
                holder.ivCheckBox.setImageResource(R.drawable.checked);
                holder.ivCheckBox.setTag(R.drawable.checked);
            } else {
                holder.ivCheckBox.setImageResource(R.drawable.uncheck);
                holder.ivCheckBox.setTag(R.drawable.uncheck);
            }


            holder.ivCheckBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // isChecked flips the image and returns the new state, which is written both
                    // to the element and to the database, keyed by title, user and move id. For
                    // example, a row showing uncheck is tapped, isChecked returns true, and the
                    // state becomes 1.
                    if (isChecked(holder.ivCheckBox)) {
                        movingArrayList.get(position).setState(1);

                        db.updateMovingDay(currentMovingObject.getTitle(), 1, userId, moveId);
                    } else {
                        movingArrayList.get(position).setState(0);
                        db.updateMovingDay(currentMovingObject.getTitle(), 0, userId, moveId);
                    }

                    isCheckListChange = true;

                }
            });

            holder.ivDeleteCheckList.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // moveId and pos are turned into strings for the AsyncTask parameters.
                    // onPostExecute parses them back with Integer.parseInt before the local
                    // delete.
                    openConfirmationDialog(userId, "" + moveId, "" + pos, currentMovingObject.getTaskid());
                }
            });

            // Writes taskidlist to preferences on every checklist row bind.
            sp.putTaskidList(context, taskidlist);
        }

        return convertView;
    }

    /**
     * Sets enabled on the view and, through recursion, on every descendant of a ViewGroup.
     */
    private void enableDisableView(View view, boolean enabled) {
        view.setEnabled(enabled);

        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;

            for (int idx = 0; idx < group.getChildCount(); idx++) {
                enableDisableView(group.getChildAt(idx), enabled);
            }
        }
    }

    private void openConfirmationDialog(final String userID, final String moveID, final String pageID, final String taskID) {

        // Uses the custom dialog style on Lollipop and later, and the default builder on older
        // versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            alertDialogBuilder = new AlertDialog.Builder(context, R.style.MyAlertDialogStyle);
        else
            alertDialogBuilder = new AlertDialog.Builder(context);
        alertDialogBuilder.setTitle("Confirm");
        alertDialogBuilder.setMessage("Are you sure, you want to delete this?")
                .setCancelable(false)
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, int id) {
                        // Without a connection, nothing is deleted and Common shows its network
                        // notice instead. The dialog is cancelled in both cases.
                        if (Common.checkMobileInternetConn(context)) {
                            new DeleteTask().execute(userID, moveID, pageID, taskID);
                        } else {
                            Common.checknetworkconnection(context);
                        }
                        dialog.cancel();
                    }
                })
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });

        final AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }

    /**
     * Removes the first element whose task id matches case-insensitively, notifies the list, and
     * returns at once so the loop never continues over the shifted indices.
     */
    private void refreshList(String taskID) {
        if (movingArrayList != null) {
            for (int i = 0; i < movingArrayList.size(); i++) {
                if (movingArrayList.get(i).getTaskid().equalsIgnoreCase(taskID)) {
                    movingArrayList.remove(i);
                    notifyDataSetChanged();
                    return;
                }
            }
        }
        // No matching task found: drop the first entry instead
        movingArrayList.remove(0);
        notifyDataSetChanged();
    }

    /**
     * Parameters are expected in this order: user id, move id, page id, task id. onPostExecute
     * relies on that order.
     */
    private class DeleteTask extends AsyncTask<String, String, String> {
        ProgressDialog mProgressDialog;
        String[] mStringParams = new String[4];

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            mProgressDialog = ProgressDialog.show(context, "",
                    "Deleting item...");
            mProgressDialog.show();
        }

        @Override
        protected String doInBackground(String... params) {

            // The parameters are kept in a field so onPostExecute, running on the main thread, can
            // reuse them for the local delete and the list refresh.
            mStringParams = params;

            String mJSONFinalString = null;
            try {

                // Builds a request shaped like {"params": {"Method": "removeFromChecklist",
                // "UserId": ..., "MoveId": ..., "PageId": ..., "TaskId": ...}}, which
                // JSONParser.deleteTask sends to Common.BASE_URL.
                JSONObject mParametersJsonObject = new JSONObject();
                mParametersJsonObject.put("Method", "removeFromChecklist");
                mParametersJsonObject.put("UserId", params[0]);
                mParametersJsonObject.put("MoveId", params[1]);
                mParametersJsonObject.put("PageId", params[2]);
                mParametersJsonObject.put("TaskId", params[3]);


                JSONObject mFinalRequestObject = new JSONObject();
                mFinalRequestObject.put("params", mParametersJsonObject);

                mJSONFinalString = JSONParser.deleteTask(Common.BASE_URL, mFinalRequestObject, sp, context);

                Log.d("Flag", "" + mJSONFinalString);


            } catch (JSONException e) {
                e.printStackTrace();
            }

            // This is still null if building the JSON threw.
            return mJSONFinalString;
        }

        @Override
        protected void onPostExecute(String result) {
            // The progress dialog is dismissed before the result is checked, so it closes whatever
            // the server answered.
            if (mProgressDialog != null) {
                if (mProgressDialog.isShowing()) {
                    mProgressDialog.dismiss();
                }
            }


            // The local row is deleted only after the server reports "1". The in-memory list is
            // changed only when the database delete returns true, which keeps the list and the
            // database in step.
            if (result.equalsIgnoreCase("1")) {
                if (db.deleteTask(mStringParams[0], Integer.parseInt(mStringParams[1]), Integer.parseInt(mStringParams
                        [2]), mStringParams[3])) {
                    isCheckListChange = true;
                    refreshList(mStringParams[3]);

                }


            }

        }
    }

    /**
     * Toggles the image and returns the new state. If the tag is checked, it switches to uncheck
     * and returns false. If the tag is uncheck, it switches to checked and returns true. With no
     * tag or an unknown tag, it sets the uncheck image and tag and returns true.
     */
    private boolean isChecked(ImageView imageView) {
        Integer tag = (Integer) imageView.getTag();
        int resource = tag == null ? 0 : tag;
        switch (resource) {
            case R.drawable.checked:
                System.out.println("Un-Checked");
                imageView.setImageResource(R.drawable.uncheck);
                imageView.setTag(R.drawable.uncheck);
                return false;
            case R.drawable.uncheck:
                System.out.println("Checked");
                imageView.setImageResource(R.drawable.checked);
                imageView.setTag(R.drawable.checked);
                return true;
            default:
                System.out.println("Checked");
                imageView.setImageResource(R.drawable.uncheck);
                imageView.setTag(R.drawable.uncheck);
                return true;
        }
    }

    /**
     * Replaces a URLSpan with a ClickableSpan over the same range and with the same flags. A URL
     * that URLUtil accepts opens MoreDetail with an empty label. Any other value keeps only its
     * digits and is dialed; for example, "555-0100" becomes "5550100".
     */
    private void makeLinkClickable(SpannableStringBuilder strBuilder, final URLSpan span) {
        int start = strBuilder.getSpanStart(span);
        int end = strBuilder.getSpanEnd(span);
        int flags = strBuilder.getSpanFlags(span);
        ClickableSpan clickable = new ClickableSpan() {
            public void onClick(View view) {
                try {
                    String url = span.getURL();
                    if (isValidURL(url)) {
                        Intent intent = new Intent(context, MoreDetail.class);
                        intent.putExtra("link", url);
                        intent.putExtra("label", "");
                        context.startActivity(intent);
                    } else {
                        //dialog for dailing.
                        String phone = url.replaceAll("\\D", "");
                        makePhoneCall(phone);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        strBuilder.setSpan(clickable, start, end, flags);
        strBuilder.removeSpan(span);
    }

    /**
     * Parses the title as HTML, using legacy mode on Android N and later, then replaces every
     * URLSpan in the result with the custom clickable span.
     */
    private void setTextViewHTML(TextView description, String html) {
        CharSequence sequence;
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
            sequence = Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY);
        else
            sequence = Html.fromHtml(html);

        SpannableStringBuilder strBuilder = new SpannableStringBuilder(sequence);
        URLSpan[] urls = strBuilder.getSpans(0, sequence.length(), URLSpan.class);
        for (URLSpan span : urls) {
            makeLinkClickable(strBuilder, span);
        }
        description.setText(strBuilder);
        // LinkMovementMethod is needed for the ClickableSpans to receive taps at all.
        description.setMovementMethod(LinkMovementMethod.getInstance());
    }

    private boolean isValidURL(String url) {
        boolean valid = false;
        if (URLUtil.isValidUrl(url)) {
            valid = true;
        }
        return valid;
    }

    private void makePhoneCall(String phoneNumber) {
        // A null or empty number does nothing. ACTION_DIAL only opens the dialer with the number
        // filled in and does not place the call.
        if (phoneNumber != null && phoneNumber.length() > 0) {
            Intent callIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber));
            context.startActivity(callIntent);
        }
    }

    /**
     * Holds the views of one row for both layouts, stored in the row's tag so getView looks them
     * up once per inflated view.
     */
    static class ViewHolder {
        TextView txt, txtAdTitle, txtAdDescription, txtGo;
        CheckBox chk;
        RelativeLayout rlCheckList,rlAd;

        ImageView ivDeleteCheckList;
        ImageView ivCheckBox;
        ImageView imgIcon;
        ImageView ivAd;
    }
}
