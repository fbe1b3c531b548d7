/*
 * Shows government links for a category picked on the previous screen. The "title" extra is posted
 * to the server in the background as the GovLink value, and the first Government record returned
 * drives the screen. Depending on that record's state flag, its state entries are sorted by name
 * and shown either with a picture under a "SELECT YOUR STATE" prompt, or in a second list without
 * the picture. Tapping a row in either list opens MoreDetail with that entry's link and name. A
 * Volley queue fetches the picture; it is created only after a successful load and is stopped and
 * restarted with the activity's visibility.
 */
package zallevex.com.mymovinglist;

import zallevex.com.mymovinglist.adapter.Govadapter;
import zallevex.com.mymovinglist.bean.Government;
import zallevex.com.mymovinglist.bean.State;
import zallevex.com.mymovinglist.utils.Common;
import zallevex.com.mymovinglist.utils.JSONParser;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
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

public class GovernmentDetail extends Activity {


    /**
     * Bound to R.id.statelist and used when the server asks the user to pick a state; govlist
     * below is used otherwise.
     */
    ListView listview=null;
    Govadapter adapter;
    ListView govlist;
    ImageView govimg,img_back,loading;
    String title;
    Context mContext;
    /**
     * Stays null until a load returns data, which is why onStart and onStop check it before use.
     */
    private RequestQueue mRequestQueue;
    WebView txt;
    /**
     * Holds the sorted entries that back whichever list is showing, so both click handlers can
     * read an entry by the tapped row position.
     */
    List<State> statelist;
    TextView centertxt,txt1;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.govdetail);

        mContext=this;
        img_back=(ImageView) findViewById(R.id.img_back);
        centertxt=(TextView) findViewById(R.id.centertxt);
        govlist=(ListView)findViewById(R.id.govlist);
        govimg = (ImageView) findViewById(R.id.govimg);
        loading = (ImageView) findViewById(R.id.loading);
        txt = (WebView) findViewById(R.id.txt);
        txt1 = (TextView) findViewById(R.id.txt1);
        listview = (ListView)findViewById(R.id.statelist);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(mContext.getResources().getColor(R.color.colorBlue));
        }


        // Only title is sent to the server; label is only displayed in the header.
        title=getIntent().getStringExtra("title");
        String label=getIntent().getStringExtra("label");
        Log.d("label","label"+label);
        Log.d("label","label"+title);

        centertxt.setText(label);

        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });


        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Position i is valid here because the adapter was built from this same sorted
                // list, so row order and list order match.
                if(statelist.size()!= 0) {
                    Intent intent = new Intent(GovernmentDetail.this, MoreDetail.class);
                    intent.putExtra("link", statelist.get(i).getStateurl());
                    intent.putExtra("label",statelist.get(i).getStatename());
                    startActivity(intent);
                }
            }
        });


        // Same behaviour as the state list, for the layout used when the record's state flag is
        // not "1".
        govlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                if(statelist.size()!= 0) {
                    Intent intent = new Intent(GovernmentDetail.this, MoreDetail.class);
                    intent.putExtra("link", statelist.get(i).getStateurl());
                    intent.putExtra("label",statelist.get(i).getStatename());
                    startActivity(intent);
                }
            }
        });

        // The request is only attempted when a connection is available; otherwise the common
        // helper deals with the missing network and the lists stay empty.
        if (Common.checkMobileInternetConn(mContext)) {

            new GovernmentAsyncTask().execute(title);

            } else {
                Common.checknetworkconnection(mContext);
            }
        }

    @Override
    public void onStart() {
        super.onStart();
        // Resumes image dispatch when the screen becomes visible again, if a queue was already
        // created by a successful load.
        if (mRequestQueue != null) mRequestQueue.start();

    }

    @Override
    public void onStop() {
        super.onStop();
        // Halts dispatch while the activity is hidden so no image response arrives for a screen
        // that is not shown.
        if (mRequestQueue != null) mRequestQueue.stop();
    }

    /**
     * Fetches the Government records off the main thread, then fills the views on the main thread;
     * it reports "1" when at least one record came back and "0" otherwise.
     */
    private class GovernmentAsyncTask extends AsyncTask<String, String, String> {

        List<Government> governmentlist;
        ProgressDialog mProgressDialog;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // On Lollipop and later the dialog uses the app's MyTheme style; older versions get
            // the default dialog look.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                mProgressDialog = new ProgressDialog(mContext, R.style.MyTheme);
            } else {
                mProgressDialog = new ProgressDialog(mContext);
            }
            mProgressDialog.setMessage("Loading...");
            mProgressDialog.show();
        }
        @Override
        protected String doInBackground(String... strings) {
            try {
                // The body sent is {"params":{"Method":"gov_link","GovLink":title}}, for example
                // GovLink "US" when the federal entry was tapped on the previous screen.
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("Method", "gov_link");
                jsonObject.put("GovLink", title);

                Log.d("title","title"+title);

                JSONObject json = new JSONObject();
                json.put("params", jsonObject);
                Log.e(getPackageName(), "params=" + json.toString());

                // Posts the body to the common base URL and parses the reply into Government
                // records.
                governmentlist = JSONParser.getGovernment(Common.BASE_URL, json,mContext);
                Log.d("json","json"+ governmentlist.size());


            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The string result carries only whether any record was returned; the records
            // themselves are read from the task's field in onPostExecute.
            if(governmentlist.size() != 0){
                return "1";
            }else{
                return "0";
            }
        }
        @Override
        protected void onPostExecute(String result) {
            try {

                // The dialog is closed before any view work, and the reference is cleared in
                // finally so the later check in the "1" branch finds nothing to dismiss.
                if (mProgressDialog != null) {
                    if (mProgressDialog.isShowing()) {
                        mProgressDialog.dismiss();
                    }
                }

            } catch (final IllegalArgumentException e) {
                e.printStackTrace();
            } catch (final Exception e) {
            } finally {
                mProgressDialog = null;
            }
            // On "0" nothing else happens, so the views keep the visibility and content the layout
            // gives them.
            if(result.equalsIgnoreCase("1"))
           {
               try {

                   if (mProgressDialog != null) {
                       if (mProgressDialog.isShowing()) {
                           mProgressDialog.dismiss();
                           }
                   }

               } catch (final IllegalArgumentException e) {
                   e.printStackTrace();
                } catch (final Exception e) {
               } finally {
                  mProgressDialog = null;
                }

               // A fresh queue is created for each successful load and kept in the field so
               // onStart and onStop can control it.
               mRequestQueue = Volley.newRequestQueue(mContext);

               Log.d("img", "img" + governmentlist.get(0).getGovimage());
               loading.setVisibility(View.VISIBLE);
               // Only the first record is used; Volley scales the decoded picture to at most 1000
               // by 1000 pixels, and the null config leaves Volley's default bitmap format.
               ImageRequest request = new ImageRequest(governmentlist.get(0).getGovimage(),
                       new Response.Listener<Bitmap>() {
                           @Override
                           public void onResponse(Bitmap bitmap) {
                               govimg.setImageBitmap(bitmap);
                               if (bitmap.toString() != null) {
                                   loading.setVisibility(View.GONE);
                               }
                               Log.d("response","response"+bitmap.toString());
                           }
                       }, 1000, 1000,
                       null,
                       new Response.ErrorListener() {
                           @Override
                           public void onErrorResponse(VolleyError error) {
                               // A failed download still hides the spinner, leaving the picture
                               // view without a new bitmap.
                               loading.setVisibility(View.GONE);
                           }
                       });
               mRequestQueue.add(request);
               // State "1" lists states to pick from; otherwise the links are shown directly
               if(governmentlist.get(0).getState().equals("1"))
               {
                   statelist =  governmentlist.get(0).getStatelist();
                   // Sorting is case-insensitive by name, so "alabama" comes before "Alaska"
                   // because b sorts before s; it must happen before the adapter is built so rows
                   // line up with statelist indexes.
                   Collections.sort(statelist, new Comparator<State>() {
                       @Override
                       public int compare(final State object1, final State object2) {
                           return object1.getStatename().compareToIgnoreCase(object2.getStatename());
                       }
                   });
                   // The cast needs getStatelist to return an ArrayList instance; any other List
                   // type would throw ClassCastException here.
                   adapter=new Govadapter(GovernmentDetail.this,R.layout.list_item, (ArrayList<State>) statelist);
                   listview.setAdapter(adapter);

                   txt.loadData("<html><body>SELECT YOUR STATE</body></html>", "text/html", "utf-8");

                   // The prompt is shown in the TextView, while the WebView that was just loaded
                   // with the same text is hidden.
                   txt.setVisibility(View.GONE);
                   txt1.setVisibility(View.VISIBLE);
                   txt1.setText("SELECT YOUR STATE");

               }else {
                   // Swaps to govlist and hides the picture, spinner and prompt, so only the
                   // sorted list of entries remains on screen.
                   listview.setVisibility(View.GONE);
                   govlist.setVisibility(View.VISIBLE);
                   govimg.setVisibility(View.GONE);
                   txt.setVisibility(View.GONE);
                   loading.setVisibility(View.GONE);
                   txt1.setVisibility(View.GONE);
                   statelist =  governmentlist.get(0).getStatelist();
                   Log.d("hellooo","hellooo"+ statelist.size());
                    Collections.sort(statelist, new Comparator<State>() {
                       @Override
                       public int compare(final State object1, final State object2) {
                           return object1.getStatename().compareToIgnoreCase(object2.getStatename());
                       }
                   });

                    adapter=new Govadapter(GovernmentDetail.this,R.layout.list_item, (ArrayList<State>) statelist);

                   govlist.setAdapter(adapter);
                   // The record's HTML content is loaded as UTF-8 into the WebView, which this
                   // branch has hidden above.
                   txt.loadData(governmentlist.get(0).getGovcontent(),"text/html","UTF-8");
               }

           }

        }
    }
}
