/*
 * Lists the links for the section named by the "key" extra and opens the tapped one in MoreDetail,
 * passing its text as "label" and its URL as "link". The "After Move links" and "Before Move
 * Links" keys run MoreAsyncTask, which always asks the server for "Articles" and gets both lists
 * in one response. It then shows the list that matches the key. The "Checks", "Recommended" and
 * "Youtube" keys run MoreAsyncTaskOther, which sends the key itself and fills morelist. Keys are
 * compared ignoring case, and a key that matches none of these starts no task. A request starts
 * only when Common.checkMobileInternetConn passes; otherwise Common.checknetworkconnection handles
 * the offline case.
 */
package zallevex.com.mymovinglist;

import zallevex.com.mymovinglist.adapter.AnywhereAdapter;
import zallevex.com.mymovinglist.adapter.WeatherAdapter;
import zallevex.com.mymovinglist.bean.AnyWhere;
import zallevex.com.mymovinglist.bean.User;
import zallevex.com.mymovinglist.bean.Weather;
import zallevex.com.mymovinglist.utils.Common;
import zallevex.com.mymovinglist.utils.JSONParser;

import android.app.Activity;
import android.app.ProgressDialog;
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

import org.json.JSONException;
import org.json.JSONObject;

public class MoreSectionActivity extends Activity {
    ImageView img_back,icon_logo;
    TextView centertxt;
    String key,label;
    ListView listView1;
    /**
     * Filled by MoreAsyncTaskOther for the Checks, Recommended and Youtube keys.
     */
    ArrayList<AnyWhere> morelist;
    /**
     * Both this list and aftermorelist come from the first User that MoreAsyncTask returns,
     * whichever of the two keys started it.
     */
    ArrayList<AnyWhere> beforemorelist;
    ArrayList<AnyWhere> aftermorelist;
    AnywhereAdapter anywhereadapter;
    WeatherAdapter adapter;
    Weather weather;
    Weather[] weather_data1 = {
            new Weather("Fixer-Uppers or Move\u2013In Ready?",
                    "http://homeblog.example/should-you-buy-a-fixer-upper-or-move-in-ready-home"),
            new Weather(  "Repairs before Selling  Home",
                    "http://www.maxrealestateexposure.com/things-to-repair-before-selling-a-house/"),
            new Weather(  "Home Buying Mistakes",
                    "http://agentsite.example/Buying/Tips.aspx"),
            new Weather(  "Packing a Moving Truck",
                    "http://www.realtor.com/advice/move/how-to-load-a-moving-truck/")
    };

    Weather[] weather_data2 = {
            new Weather("Budget Helper Ideas",
                    "http://homeblog.example/make-your-own-household-cleaning-products"),
            new Weather(  "Protect Your New Home",
                    "http://homeblog.example/10-ways-to-deter-burglars-with-landscaping")
    };

    Weather[] weather_data3 = {
            new Weather("Avoid Home Buying Mistakes!",
                    "http://www.oregonhomemagazine.com/trade-secrets/340-15-most-common-home-buying-mistakes"),
            new Weather("Pay Off Your Home Fast",
                    "https://www.youtube.com/watch?v=jzoGqrZuMNg")
    };

    Weather[] weather_data4 = {
            new Weather("Getting a Mortgage",
                    "https://www.youtube.com/watch?v=yV2JIAX__Ww"),
            new Weather("Moving Tips 1",
                    "https://youtu.be/YxB8aTNZLAk"),
            new Weather("Moving Tips 2",
                    "https://youtu.be/CNT81i5KypA"),
            new Weather("7 Things to Do Before Moving In",
                    "https://www.youtube.com/watch?v=OUg7uG_LuV4")
    };

    Weather[] weather_data5 = {
            new Weather("Carousel Checks",
                    "https://www.carouselchecks.com")
    };

    Weather[] weather_data0 = {
            new Weather("Important Repairs Before Selling a House",
                    "http://www.moving.com/truck-rental/tips-for-loading.asp")
    };
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.linkscoupon);

        centertxt=(TextView)findViewById(R.id.centertxt);

        img_back=(ImageView)findViewById(R.id.img_back);
        icon_logo=(ImageView)findViewById(R.id.icon_logo);
        listView1=(ListView)findViewById(R.id.listView);
        icon_logo.setVisibility(View.VISIBLE);


        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.colorBlue));
        }
        label=getIntent().getStringExtra("label");
        key=getIntent().getStringExtra("key");
        Log.d("key","key"+key);
        centertxt.setText(label);
        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Both move-link keys start the same task with no argument; which list it shows is decided
        // in its onPostExecute from key.
        if(key.equalsIgnoreCase("After Move links")){
            if (Common.checkMobileInternetConn(MoreSectionActivity.this)) {
                new MoreAsyncTask().execute();
            } else {
                Common.checknetworkconnection(MoreSectionActivity.this);
            }
        }else if(key.equalsIgnoreCase("Before Move Links")){
            if (Common.checkMobileInternetConn(MoreSectionActivity.this)) {
                new MoreAsyncTask().execute();
            } else {
                Common.checknetworkconnection(MoreSectionActivity.this);
            }
        }else if(key.equalsIgnoreCase("Checks")){
            // These three keys pass key as the task argument, so it becomes the MoreLink value
            // sent to the server.
            if (Common.checkMobileInternetConn(MoreSectionActivity.this)) {
                new MoreAsyncTaskOther().execute(key);
            } else {
                Common.checknetworkconnection(MoreSectionActivity.this);
            }
        }
        else if(key.equalsIgnoreCase("Recommended")){
            if (Common.checkMobileInternetConn(MoreSectionActivity.this)) {
                new MoreAsyncTaskOther().execute(key);
            } else {
                Common.checknetworkconnection(MoreSectionActivity.this);
            }
        }
        else if(key.equalsIgnoreCase("Youtube")){
            if (Common.checkMobileInternetConn(MoreSectionActivity.this)) {
                new MoreAsyncTaskOther().execute(key);
            } else {
                Common.checknetworkconnection(MoreSectionActivity.this);
            }
        }


        icon_logo=(ImageView)findViewById(R.id.icon_logo);
        icon_logo.setVisibility(View.VISIBLE);

        // The tap handler reads the list chosen by the same key that chose the adapter's list, so
        // position indexes the rows as shown. For example, tapping row 2 under "Checks" sends
        // morelist.get(2)'s text and URL.
        listView1.setOnItemClickListener(new AdapterView.OnItemClickListener() {


            @Override
            public void onItemClick(AdapterView<?> arg0, View view,
                                    int position, long id) {
                Intent in = new Intent(MoreSectionActivity.this,
                        MoreDetail.class);


                // If the matching task has not filled its list yet, there are no rows to tap,
                // because the adapter is only set once a list arrives.
                if(key.equalsIgnoreCase("Before Move Links")){
                    in.putExtra("label", beforemorelist.get(position).getUsalinktext());
                    in.putExtra("link",beforemorelist.get(position).getLinkurl());

                }else if(key.equalsIgnoreCase("After Move links")){
                    in.putExtra("label", aftermorelist.get(position).getUsalinktext());
                    in.putExtra("link",aftermorelist.get(position).getLinkurl());
                }else if(key.equalsIgnoreCase("Checks")){
                    in.putExtra("label", morelist.get(position).getUsalinktext());
                    in.putExtra("link",morelist.get(position).getLinkurl());
                }else if(key.equalsIgnoreCase("Recommended")){
                    in.putExtra("label", morelist.get(position).getUsalinktext());
                    in.putExtra("link",morelist.get(position).getLinkurl());
                }else if(key.equalsIgnoreCase("Youtube")){
                    in.putExtra("label", morelist.get(position).getUsalinktext());
                    in.putExtra("link",morelist.get(position).getLinkurl());
                }

                // MoreDetail reads these two extras in its onCreate.
                startActivity(in);

            }

        });
    }
    /**
     * Fetches one flat list of AnyWhere items for the given key and shows it through
     * AnywhereAdapter. A modal "Loading..." dialog stays up from onPreExecute until onPostExecute.
     */
    private class MoreAsyncTaskOther extends AsyncTask<String, String, String> {
        ProgressDialog mProgressDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            mProgressDialog = ProgressDialog.show(MoreSectionActivity.this, "",
                    "Loading...");
        }

        @Override
        protected String doInBackground(String... args) {
            String result;

            try {
                JSONObject jsonInner = new JSONObject();
                jsonInner.put("Method", "more_link");
                // For key "Youtube" the body sent is
                // {"params":{"Method":"more_link","MoreLink":"Youtube"}}.
                jsonInner.put("MoreLink", args[0]);
                JSONObject json = new JSONObject();
                json.put("params", jsonInner);
                Log.e(getPackageName(), "params=" + json.toString());
                morelist= JSONParser.getMoreDetailOther(Common.BASE_URL, json, MoreSectionActivity.this);

            } catch (org.json.JSONException e) {
                e.printStackTrace();
            }
            // "1" for a non-empty list and "0" for an empty one; onPostExecute sets an adapter
            // only on "1".
            if(morelist.size()!=0)
            {
                result="1";
            }
            else{
                result="0";
            }
            return result;
        }

        @Override
        protected void onPostExecute(String result) {

          // The dialog is dismissed whatever the result, before the list is touched.
          mProgressDialog.dismiss();
          if(result.equalsIgnoreCase("1")) {
              anywhereadapter = new AnywhereAdapter(MoreSectionActivity.this, R.layout.list_item, morelist);
              listView1.setAdapter(anywhereadapter);

          }
        }
    }

    /**
     * Always requests the "Articles" data, whose first User holds both the before-move and
     * after-move lists; result is "1" for a non-empty user list, "0" for an empty one and null
     * when building the request throws JSONException.
     */
    private class MoreAsyncTask extends AsyncTask<String, String, String> {
        ArrayList<User> userlist=null;
        ProgressDialog mProgressDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            mProgressDialog = ProgressDialog.show(MoreSectionActivity.this, "",
                    "Loading...");
        }

        @Override
        protected String doInBackground(String... args) {
            String result=null;

            try {
                JSONObject jsonInner = new JSONObject();
                jsonInner.put("Method", "more_link");
                // Fixed to "Articles" rather than key, because one response carries both move
                // lists.
                jsonInner.put("MoreLink", "Articles");
                JSONObject json = new JSONObject();
                json.put("params", jsonInner);
                Log.e(getPackageName(), "params=" + json.toString());
                userlist= JSONParser.getArticle(Common.BASE_URL, json, MoreSectionActivity.this);
                if(userlist.size()!=0)
                {
                    result="1";
                }
                else{
                    result="0";
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            // dismiss can throw IllegalArgumentException when the dialog's window is no longer
            // attached, as after the activity is gone; the finally block clears the reference
            // either way.
            try {
                if (mProgressDialog != null && mProgressDialog.isShowing()) {
                    mProgressDialog.dismiss();
                }

            } catch (IllegalArgumentException e) {
                e.printStackTrace();

            } catch (Exception e) {

            } finally {
                mProgressDialog = null;
            }

            if(result.equalsIgnoreCase("1"))
            {
                Log.d("userlist","userlist"+userlist.get(0).getAfterlist().size());
                  // Both lists are kept so the tap handler can read whichever one key selects.
                  aftermorelist=userlist.get(0).getAfterlist();
                 beforemorelist=userlist.get(0).getBeforelist();
                // Only the list for the current key goes into the adapter; the other is stored but
                // not displayed.
                if(key.equalsIgnoreCase("After Move links")){
                    anywhereadapter = new AnywhereAdapter(MoreSectionActivity.this, R.layout.list_item, aftermorelist);
                    listView1.setAdapter(anywhereadapter);
                }else if(key.equalsIgnoreCase("Before Move Links")){
                    anywhereadapter = new AnywhereAdapter(MoreSectionActivity.this, R.layout.list_item, beforemorelist);
                    listView1.setAdapter(anywhereadapter);
                }

            }
        }
    }
    }
