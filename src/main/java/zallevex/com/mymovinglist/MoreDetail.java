/*
 * Shows one web page, whose URL and title come from the launching intent's "link" and "label"
 * extras, inside a JavaScript-enabled WebView with a progress bar. onCreate reads the extras and
 * colours the status bar, then intui binds the views and loads the page. A configuration change
 * re-inflates the layout and runs intui again, and the WebView's history travels through the
 * instance-state bundle. Lifecycle pause and resume are passed on to the WebView.
 */
package zallevex.com.mymovinglist;

import zallevex.com.mymovinglist.bean.LinkCoupon;
import zallevex.com.mymovinglist.utils.Common;
import zallevex.com.mymovinglist.utils.JSONParser;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.ImageRequest;
import com.android.volley.toolbox.Volley;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MoreDetail extends Activity {
    /**
     * Read once from the intent in onCreate and kept so intui can reload the same page after a
     * configuration change.
     */
    String link;
    String label;
    Context mContext;
    WebView webview;
    ImageView loading;
    TextView centertxt;
    String key;
    private Bundle webViewBundle;
    ImageView img_back;
    RelativeLayout lin1;
    ProgressBar progressBar1;
    TextView moretext;
    ImageView moreimage;
    /**
     * Created in MoreAsyncTask.onPostExecute for each result that has data, and used for a single
     * image request.
     */
    private RequestQueue mRequestQueue;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.moredetail);

        mContext=this;
        moreimage= (ImageView) findViewById(R.id.moreimage);
        moretext= (TextView) findViewById(R.id.moretext);
        lin1= (RelativeLayout) findViewById(R.id.lin1);
        loading= (ImageView) findViewById(R.id.loading);
        // getStringExtra returns null when the extra is missing, so a caller that leaves out
        // "link" makes intui load a null URL.
        label=getIntent().getStringExtra("label");
        link=getIntent().getStringExtra("link");
        Log.d("linkinggg","linkinggg"+link);

        // setStatusBarColor only takes effect once the translucent-status flag is cleared and the
        // window draws its own system bar backgrounds, and it exists only from API 21.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(mContext.getResources().getColor(R.color.colorBlue));
        }
        intui(link,label);

    }

    /**
     * Looks up every view it uses on each call, because setContentView in onConfigurationChanged
     * replaces the whole view tree and the old references would point at detached views.
     */
    private void intui(String link,String label){
        lin1.setVisibility(View.VISIBLE);
        centertxt=(TextView)findViewById(R.id.centertxt);
        centertxt.setText(label);
        webview = (WebView) findViewById(R.id.webview);
        progressBar1=(ProgressBar)findViewById(R.id.progressBar1);
        progressBar1.setVisibility(View.VISIBLE);
        webview.getSettings().setJavaScriptEnabled(true);
        // Without this client, tapped links would leave the app; myWebClient keeps each navigation
        // in this view and drives the progress bar.
        webview.setWebViewClient(new myWebClient());
        webview.loadUrl(link);
        centertxt=(TextView)findViewById(R.id.centertxt);
        img_back=(ImageView)findViewById(R.id.img_back);
        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Re-inflating the layout drops the old WebView, so intui has to rebind the fields and
        // load link again from the start.
        setContentView(R.layout.moredetail);
        intui(link,label);
    }
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Saves the WebView's back/forward list into the bundle so onRestoreInstanceState can
        // rebuild it after the activity is recreated.
        super.onSaveInstanceState(outState);
        ((WebView) findViewById(R.id.webview)).saveState(outState);
    }


    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        ((WebView) findViewById(R.id.webview)).restoreState(savedInstanceState);
    }

    @Override
    public void onResume(){
        super.onResume();
        // Uses the webview field set by intui, so intui must have run in onCreate before the first
        // onResume or onPause.
        webview.onResume();
    }

    @Override
    public void onPause(){
        super.onPause();
        webview.onPause();
    }
    class myWebClient extends WebViewClient
    {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Shows the bar again for every in-page navigation; onPageFinished hides it later.
            progressBar1.setVisibility(View.VISIBLE);
            Log.d("hello","hello"+url);
            view.loadUrl(url);

            // Returning true after loading the URL here keeps the navigation in this WebView
            // instead of handing it to another app.
            return true;

        }

        @Override
        public void onPageFinished(WebView view, String url) {

            // Hide the progress bar a few seconds after the page has loaded
            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {
                    // Runs on the main thread, since the Handler was created in a WebView
                    // callback, and fires 5000 ms after the page finished.
                    progressBar1.setVisibility(View.GONE);
                }
            }, 5000);

        }
    }
    /**
     * Posts {"params":{"Method":"more_link","MoreLink":args[0]}} to Common.BASE_URL and fills the
     * screen from the first LinkCoupon returned.
     */
    private class MoreAsyncTask extends AsyncTask<String, String, String> {
        List<LinkCoupon> morelist=null;
        ProgressDialog dialog=null;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressBar1.setVisibility(View.VISIBLE);

        }
        @Override
        protected String doInBackground(String... args) {
            String result=null;
            try {
                JSONObject jsonInner = new JSONObject();
                jsonInner.put("Method", "more_link");
                jsonInner.put("MoreLink", args[0]);
                JSONObject json = new JSONObject();
                json.put("params", jsonInner);
                Log.e(getPackageName(), "params=" + json.toString());
                morelist= JSONParser.getMoreDetail(Common.BASE_URL, json, MoreDetail.this);
                Log.d("json","json"+morelist.size());
                // "1" means at least one item and "0" an empty list; a JSONException while
                // building the request leaves result null.
                if(morelist.size()!=0)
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
            // Every read below uses only morelist.get(0), so any further items returned are
            // ignored.
            if(result.equalsIgnoreCase("1"))
            {

                Log.d("linlking","linlking"+morelist.get(0).getLink());
                lin1.setVisibility(View.VISIBLE);
                webview.setWebViewClient(new myWebClient());
                webview.getSettings().setJavaScriptEnabled(true);
                centertxt.setText(Html.fromHtml(morelist.get(0).
                        getAdditionaltext().toString().trim()));
                // The four keys are matched ignoring case and all load the same link; any other
                // key loads nothing into the WebView.
                if(key.equalsIgnoreCase("Articles")){
                    webview.loadUrl(morelist.get(0).getLink());
                }else if(key.equalsIgnoreCase("Checks")){
                    webview.loadUrl(morelist.get(0).getLink());
                }else if(key.equalsIgnoreCase("Recommended")){
                    webview.loadUrl(morelist.get(0).getLink());
                }else if(key.equalsIgnoreCase("Youtube")){
                    webview.loadUrl(morelist.get(0).getLink());
                }



                loading.setVisibility(View.VISIBLE);
                Html.fromHtml(morelist.get(0).
                        getAdditionaltext());
                Log.d("additionaltext","additionaltext"+morelist.get(0).
                        getAdditionaltext());
                moretext.setText(Html.fromHtml(morelist.get(0).getAdditionaltext()));


                mRequestQueue = Volley.newRequestQueue(mContext);
                // Volley scales the bitmap to fit within 1000 by 300 pixels, uses the default
                // bitmap config because the config is null, and has no error listener, so a failed
                // download leaves the loading image visible.
                ImageRequest imgReq = new ImageRequest(morelist.get(0).getLinkimage(),
                        new Response.Listener<Bitmap>() {
                            @Override
                            public void onResponse(Bitmap response) {
                                // Hides the loading image only once a bitmap has arrived.
                                if(response.toString()!=null){
                                    loading.setVisibility(View.GONE);
                                }
                                moreimage.setImageBitmap(response);
                            }
                        }, 1000, 300, null, null);
                mRequestQueue.add(imgReq);

                Log.d("COUPONIMG","COUPONIMG"+morelist.get(0).getLinkimage());

            }
            else{

                // Reached when the list came back empty.
                Toast.makeText(mContext,"There is no information available",Toast.LENGTH_SHORT).show();
            }
        }
    }

}
