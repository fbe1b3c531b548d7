/*
 * Shows the links and coupons for the state name passed in the "statename" extra, and picks one of
 * three sources for them. "Anywhere" fetches a national link list from the server. Nevada,
 * California and Arizona show fixed county lists built from the arrays below, and any other name
 * asks the server for that state's links and coupons. Two AsyncTasks do the server work, and their
 * onPostExecute fills either the scroll view (HTML text plus Volley-loaded images) or
 * anywherelistview. The usalist field is shared with the anywherelistview click listener, which
 * opens LinkCouponWebView for the tapped entry, while county taps open SouthernNevadaLink.
 */
package zallevex.com.mymovinglist;

import zallevex.com.mymovinglist.adapter.AnywhereAdapter;
import zallevex.com.mymovinglist.adapter.WeatherAdapter;
import zallevex.com.mymovinglist.bean.AnyWhere;
import zallevex.com.mymovinglist.bean.LinkCoupon;
import zallevex.com.mymovinglist.bean.User;
import zallevex.com.mymovinglist.bean.Weather;
import zallevex.com.mymovinglist.utils.Common;
import zallevex.com.mymovinglist.utils.JSONParser;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageRequest;
import com.android.volley.toolbox.Volley;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class LinkCoupon2 extends Activity {
    TextView centertxt, txt1, txt2;
    ImageView img1, img2, img_back;
    ImageView loading, loading2;
    AlertDialog.Builder alertDialogBuilder;
    WebView webview;

    ScrollView scr;
    Context mContext;
    TextView nocoupon;
    ImageView nocouponimg;
    ArrayList<LinkCoupon> couponlist;
    ListView listview, anywherelistview;
    /**
     * Sorted list that backs anywherelistview. Either task sorts it in place before attaching the
     * adapter, so a tapped position indexes the same order the user sees.
     */
    ArrayList<AnyWhere> usalist;
    String txt = "";

    LinearLayout linimg, lintxt;
    /**
     * State name taken from the intent and cleaned in onCreate before any click can read it. The
     * county click handler compares against it to choose which array to index.
     */
    String statename = "";

    /**
     * Created only when a coupon entry is displayed; the second image request for the coupon
     * picture reuses the same queue, so it must stay after that creation.
     */
    private RequestQueue mRequestQueue;

    Weather []weather_data = {new Weather("Century link"), new Weather("Carousel Checks")};
    /**
     * Each of these single-entry arrays feeds WeatherAdapter for one state. The county click
     * handler reads title at the tapped position, so the only valid position from these lists is
     * 0.
     */
    Weather []southern_data = {new Weather("Clark County")};
    Weather []forCalifornia = {new Weather("San Diego County")};
    Weather []forArizona ={new Weather("Maricopa County & Pinal Counties")};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.coupon2);
        mContext = this;

        // setStatusBarColor exists only from API 21. The translucent flag is cleared and the
        // draws-background flag added so that the colour actually takes effect.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(mContext.getResources().getColor(R.color.colorBlue));
        }

        scr = (ScrollView) findViewById(R.id.scr);
        centertxt = (TextView) findViewById(R.id.centertxt);
        txt1 = (TextView) findViewById(R.id.txt1);
        txt2 = (TextView) findViewById(R.id.txt2);
        img1 = (ImageView) findViewById(R.id.img1);
        img2 = (ImageView) findViewById(R.id.img2);
        img_back = (ImageView) findViewById(R.id.img_back);
        nocoupon = (TextView) findViewById(R.id.nocoupon);
        nocouponimg = (ImageView) findViewById(R.id.nocouponimg);
        webview = (WebView) findViewById(R.id.webview);
        loading = (ImageView) findViewById(R.id.loading);
        loading2 = (ImageView) findViewById(R.id.loading2);
        listview = (ListView) findViewById(R.id.listview);
        anywherelistview = (ListView) findViewById(R.id.anywherelistview);

        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View v, final int position, long id) {
                // Extras are added only for California and Arizona; for any other state, such as
                // the Nevada list, SouthernNevadaLink is started with no extras.
                Intent intent = new Intent(LinkCoupon2.this, SouthernNevadaLink.class);
                if(statename.equalsIgnoreCase("California"))
                {
                    intent.putExtra("STATE_NAME",statename);
                    // The position indexes forCalifornia, which has one entry, so a tap on
                    // position 0 sends "San Diego County".
                    intent.putExtra("COUNTY_NAME",forCalifornia[position].title);
                }
                else if(statename.equalsIgnoreCase("Arizona"))
                {
                    intent.putExtra("STATE_NAME",statename);
                    intent.putExtra("COUNTY_NAME",forArizona[position].title);
                }
                startActivity(intent);
            }
        });

        anywherelistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {


            @Override
            public void onItemClick(AdapterView<?> parent, View v, final int position, long id) {
                Intent intent = new Intent(LinkCoupon2.this, LinkCouponWebView.class);
                // The position maps straight into usalist because the adapter was built from that
                // same sorted list.
                intent.putExtra("header", usalist.get(position).getUsalinktext());
                intent.putExtra("link", usalist.get(position).getLinkurl());
                startActivity(intent);
            }
        });
        img_back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });

        statename = getIntent().getStringExtra("statename");
        Log.d("statename", "statename 1" + statename);
        // Every hyphen is removed, so "North-Carolina" becomes "NorthCarolina" before it is shown
        // and sent to the server.
        if (statename.contains("-")) {
            statename = statename.replace("-", "");
        }
        if (statename != null) {
            centertxt.setText(statename);
        }
        Log.d("statename", "statename 2" + statename);
        // Branch order: "Anywhere" loads the national list, three named states use local county
        // arrays, and every other name falls through to the per-state server request.
        if (statename.equalsIgnoreCase("Anywhere")) {
            // The request runs only with a connection; otherwise the context is handed to
            // Common.checknetworkconnection and nothing is loaded.
            if (Common.checkMobileInternetConn(mContext)) {
                AnyWhereFromUSAAsyncTask downloadweather = new AnyWhereFromUSAAsyncTask();
                downloadweather.execute();
            } else {
                Common.checknetworkconnection(mContext);
            }
        } else if (statename.equalsIgnoreCase("Nevada")) {
            anywherelistview.setVisibility(View.GONE);
            // Overrides the header set just above, so the title reads "Nevada County" instead of
            // the raw state name.
            centertxt.setText("Nevada County");
            listview.setVisibility(View.VISIBLE);
            WeatherAdapter adapter = new WeatherAdapter(this,R.layout.list_item, southern_data);
            listview.setAdapter(adapter);
        }
        else if (statename.trim().equalsIgnoreCase("California")) {
            anywherelistview.setVisibility(View.GONE);
            centertxt.setText("California");
            listview.setVisibility(View.VISIBLE);
            WeatherAdapter adapter = new WeatherAdapter(this,R.layout.list_item, forCalifornia);
            listview.setAdapter(adapter);
        }
        else if (statename.trim().equalsIgnoreCase("Arizona")) {
            anywherelistview.setVisibility(View.GONE);
            centertxt.setText("Arizona");
            listview.setVisibility(View.VISIBLE);
            WeatherAdapter adapter = new WeatherAdapter(this,R.layout.list_item, forArizona);
            listview.setAdapter(adapter);
        }
        else {
            // The name goes to the task as its single parameter and is trimmed again before it is
            // put into the request.
            LinksCouponsAsyncTask downloadweather = new LinksCouponsAsyncTask();
            downloadweather.execute(statename);
        }
    }


    /**
     * Posts the state name to the links_coupons method and then renders either a single link with
     * an optional coupon or a sorted link list, depending on the first returned record.
     */
    private class LinksCouponsAsyncTask extends AsyncTask<String, String, String> {
        ProgressDialog mProgressDialog;

        String coupon;
        List<User> userlist = null;


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The dialog is shown on the UI thread before the background work starts;
            // onPostExecute dismisses it.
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
                // The request body takes the shape
                // {"params":{"Method":"links_coupons","StateName":"Texas"}}.
                params1.put("StateName", params[0].trim());

                JSONObject params2 = new JSONObject();
                params2.put("params", params1);

                Log.e(getPackageName(), "params=" + params2.toString());
                // This network call blocks, which is why it runs in doInBackground off the UI
                // thread.
                userlist = JSONParser.getLinksCoupons(Common.BASE_URL, params2, mContext);
                Log.d("json", "json" + userlist.size());
                // The result is "1" for a non-empty list and "0" for an empty one, and stays null
                // if building the JSON throws.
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
                // Only the first returned record is read. A link flag of "0" selects the
                // single-link layout in the scroll view, and any other value selects the link
                // list.
                if (userlist.get(0).getLinkflag().equalsIgnoreCase("0")) {
                    listview.setVisibility(View.GONE);
                    anywherelistview.setVisibility(View.GONE);
                    scr.setVisibility(View.VISIBLE);
                    String flag = userlist.get(0).getFlag();
                    String coupon = userlist.get(0).getCoupon();

                    Log.d("flag", "flag 1" + flag);
                    Log.d("flag", "flag 2" + coupon);
                    ArrayList<LinkCoupon> couponlist = userlist.get(0).getCouponlist();
                    Log.d("flag", "flag 3" + couponlist.size());
                    // Only the first coupon entry is displayed; an empty list leaves the scroll
                    // view's text and images untouched.
                    if (couponlist.size() != 0) {
                        Spanned s = Html.fromHtml(couponlist.get(0).getLinkcontent());
                        txt1.setText(s);
                        loading.setVisibility(View.VISIBLE);
                        mRequestQueue = Volley.newRequestQueue(mContext);
                        // Volley scales the bitmap to fit within 1000 by 200 pixels. The null
                        // decode config lets Volley use its default, and both listeners run on the
                        // main thread, so they can touch views directly.
                        ImageRequest imgRequest = new ImageRequest(couponlist.get(0).getLinkimage(),
                                new Response.Listener<Bitmap>() {
                                    @Override
                                    public void onResponse(Bitmap bitmap) {
                                        if (bitmap.toString() != null) {
                                            loading.setVisibility(View.GONE);
                                        }
                                        img1.setImageBitmap(bitmap);
                                    }
                                }, 1000, 200, null, new Response.ErrorListener() {
                                    @Override
                                    public void onErrorResponse(VolleyError error) {
                                        loading.setVisibility(View.GONE);
                                    }
                                });
                        mRequestQueue.add(imgRequest);

                        // A coupon flag of "1" fills the coupon text and image. Any other value
                        // hides the nocoupon text and shows nocouponimg.
                        if (coupon.equals("1")) {
                            Spanned s1 = Html.fromHtml(couponlist.get(0).getCoupontxt());
                            txt2.setText(s1);
                            loading2.setVisibility(View.VISIBLE);
                            ImageRequest imgRequest2 = new ImageRequest(couponlist.get(0).getCouponimage(),
                                    new Response.Listener<Bitmap>() {
                                        @Override
                                        public void onResponse(Bitmap bitmap) {
                                            if (bitmap.toString() != null) {
                                                loading2.setVisibility(View.GONE);
                                            }
                                            img2.setImageBitmap(bitmap);
                                        }
                                    }, 1000, 200, null, new Response.ErrorListener() {
                                        @Override
                                        public void onErrorResponse(VolleyError error) {
                                            loading2.setVisibility(View.GONE);
                                        }
                                    });
                            mRequestQueue.add(imgRequest2);
                        } else {
                            nocoupon.setVisibility(View.GONE);
                            nocouponimg.setVisibility(View.VISIBLE);
                        }

                    }
                } else {
                    // Link-list mode hides the scroll view and shows anywherelistview, the same
                    // list that the Anywhere task fills.
                    listview.setVisibility(View.GONE);
                    anywherelistview.setVisibility(View.VISIBLE);
                    scr.setVisibility(View.GONE);
                    usalist = userlist.get(0).getList();
                    // Case-insensitive ascending sort, so "alpha" comes before "Beta".
                    Collections.sort(usalist, new Comparator<AnyWhere>() {
                        @Override
                        public int compare(AnyWhere emp1, AnyWhere emp2) {
                            //Ascending order
                            return emp1.getUsalinktext().compareToIgnoreCase(emp2.getUsalinktext());
                        }
                    });
                    AnywhereAdapter arrayadapter = new AnywhereAdapter(LinkCoupon2.this, R.layout.list_item, usalist);
                    anywherelistview.setAdapter(arrayadapter);

                }
            } else {
                // An empty result shows a non-cancelable alert whose OK button only closes it; the
                // screen is left as it was.
                alertDialogBuilder = new AlertDialog.Builder(mContext);
                // set title
                alertDialogBuilder.setTitle("Alert!");
                // set dialog message
                alertDialogBuilder
                        .setMessage("Not available in your area")
                        .setCancelable(false)
                        .setPositiveButton("OK",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int id) {
                                        dialog.cancel();

                                    }
                                });

                // create alert dialog
                AlertDialog alertDialog = alertDialogBuilder.create();

                // show it
                alertDialog.show();
            }


        }

    }


    /**
     * Fetches the national link list for the "Anywhere" case and shows it sorted in
     * anywherelistview; an empty result shows nothing.
     */
    private class AnyWhereFromUSAAsyncTask extends AsyncTask<Void, String, String> {
        ProgressDialog mProgressDialog;

        List<User> userlist = null;


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Create a progressdialog
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                mProgressDialog = new ProgressDialog(mContext, R.style.MyTheme);
            } else {
                mProgressDialog = new ProgressDialog(mContext);
            }
            mProgressDialog.setMessage("Loading..");
            mProgressDialog.show();
        }

        @Override
        protected String doInBackground(Void... params) {

            String result = null;
            try {

                JSONObject params1 = new JSONObject();

                // The request body is
                // {"params":{"Method":"anywhere_usalinks","AnywhereUsa":"Anywhere"}}.
                params1.put("Method", "anywhere_usalinks");
                params1.put("AnywhereUsa", "Anywhere");
                JSONObject params2 = new JSONObject();
                params2.put("params", params1);

                Log.e(getPackageName(), "params=" + params2.toString());
                userlist = JSONParser.getAnyWhereUSA(Common.BASE_URL, params2, mContext);
                Log.d("json", "json" + userlist.size());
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
            // Dismissing can throw IllegalArgumentException when the dialog's window is already
            // detached, for example after the activity has gone. Both exception types are caught
            // so the result is still processed.
            try {
                if (mProgressDialog != null && mProgressDialog.isShowing()) {
                    mProgressDialog.dismiss();
                }
            } catch (final IllegalArgumentException e) {
                e.printStackTrace();
            } catch (final Exception e) {
            } finally {
                // Nulling the reference in finally means the dialog is dropped whether or not the
                // dismiss succeeded.
                mProgressDialog = null;
            }

            // Only "1" fills the list. On "0" the list stays empty and, unlike the per-state task,
            // no alert is shown.
            if (result.equalsIgnoreCase("1")) {
                usalist = userlist.get(0).getList();
                Collections.sort(usalist, new Comparator<AnyWhere>() {
                    @Override
                    public int compare(AnyWhere emp1, AnyWhere emp2) {
                        //Ascending order
                        return emp1.getUsalinktext().compareToIgnoreCase(emp2.getUsalinktext());
                    }
                });
                listview.setVisibility(View.GONE);
                anywherelistview.setVisibility(View.VISIBLE);
                AnywhereAdapter adapter = new AnywhereAdapter(LinkCoupon2.this, R.layout.list_item, usalist);
                anywherelistview.setAdapter(adapter);
            }

        }

    }

}
