/*
 * Lists the names passed in the "list" extra in sorted order under a header taken from the "label"
 * extra. Tapping a name opens LinkCoupon2 with that name as "statename". A nested AsyncTask holds
 * the same links_coupons request that LinkCoupon2 makes and keeps the first record's coupon list
 * in its own usalist.
 */
package zallevex.com.mymovinglist;

import zallevex.com.mymovinglist.adapter.LinksCouponAdapter;
import zallevex.com.mymovinglist.bean.LinkCoupon;
import zallevex.com.mymovinglist.bean.User;
import zallevex.com.mymovinglist.utils.Common;
import zallevex.com.mymovinglist.utils.JSONParser;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class LinksCouponDetail extends Activity {
    ListView listView1;
    TextView centertxt;
    Context mContext;
    ImageView img_back;
    String txt;
    LinksCouponAdapter adapter=null;
    ArrayList<LinkCoupon> usalist;
    String label;
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.linkscoupon);
            mContext = this;
            // The list view is bound before the adapter is attached a few lines below.
            listView1 = (ListView) findViewById(R.id.listView);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = getWindow();
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(getResources().getColor(R.color.colorBlue));
            }

            getIntent().getIntExtra("position",0);
            label=getIntent().getStringExtra("label");
            // The extras must exist and hold the "list" string array; it is used as given, with no
            // copy.
            final ArrayList<String> stateNames=getIntent().getExtras().getStringArrayList("list");
            // Natural String order is case-sensitive, so "Utah" sorts before "alabama". The sort
            // runs in place on the same list the click handler later indexes, which keeps each
            // position aligned with the row shown.
            Collections.sort(stateNames);
            Log.d("arraylistsize","arraylistsize"+stateNames.size());
            //Setting up the adapter

            adapter = new LinksCouponAdapter(this,R.layout.list_item, stateNames);
            listView1.setAdapter(adapter);

            img_back = (ImageView) findViewById(R.id.img_back);
            centertxt = (TextView) findViewById(R.id.centertxt);
            // A label of "Nevada" (any case) becomes "Nevada County"; a null label leaves the
            // layout's default header text.
            if("Nevada".equalsIgnoreCase(label)){
                centertxt.setText("Nevada County");
            }else if(label!=null){
                centertxt.setText(label);
            }
            img_back.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    finish();
                }
            });

            listView1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The tapped name is passed on exactly as listed; LinkCoupon2 strips its
                    // hyphens and picks a source from it.
                    txt = stateNames.get(position);
                    Intent intent = new Intent(LinksCouponDetail.this,LinkCoupon2.class);
                    intent.putExtra("statename",txt);
                    startActivity(intent);

                }
            });

        }

    /**
     * Builds the same links_coupons request as LinkCoupon2, but sends StateName untrimmed.
     */
    private class LinksCouponsAsyncTask extends AsyncTask<String, String, String> {
        ProgressDialog mProgressDialog;

        String coupon;
        List<User> userlist=null;
        ArrayList<LinkCoupon>usalist=null;


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            mProgressDialog = new ProgressDialog(mContext, R.style.MyTheme);
            mProgressDialog.setMessage("Loading....");
            mProgressDialog.show();
        }

        @Override
        protected String doInBackground(String... params) {

            String result = null;
            try {

                JSONObject params1 = new JSONObject();

                params1.put("Method", "links_coupons");
                params1.put("StateName", params[0]);



                JSONObject params2 = new JSONObject();
                params2.put("params", params1);

                Log.e(getPackageName(), "params=" + params2.toString());
                userlist = JSONParser
                        .getLinksCoupons(Common.BASE_URL, params2,
                                mContext);
                Log.d("json", "json" + userlist.size());
                // The result is "1" for a non-empty list and "0" for an empty one, and null if
                // building the JSON throws.
                if (userlist.size() != 0) {

                    result = "1";
                } else {
                    result = "0";
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }

            return result;
        }

        @Override
        protected void onPostExecute(final String result) {

            mProgressDialog.dismiss();

            if (result.equalsIgnoreCase("1")) {

                mProgressDialog.dismiss();
                // Only the first record is read. Its flag and coupon values are logged, and its
                // coupon list is stored in this task's own usalist, which hides the activity field
                // of the same name.
                String flag = userlist.get(0).getFlag();
                String coupon = userlist.get(0).getCoupon();

                Log.d("flag", "flag 1" + flag);
                Log.d("flag", "flag 2" + coupon);
                usalist = userlist.get(0).getCouponlist();



            }
        }

    }

}
