/*
 * Lists promotional links for one county: the header shows the county name extra, or Clark County
 * by default, and a background task posts a links_coupons request for the state name. From the
 * first user in a non-empty reply, premium entries become image rows in one container and ordinary
 * entries become text rows in another, with each image fetched by its own small task. Tapping a
 * row opens LinkCouponWebView with that entry's link and title. The progress dialog closes three
 * seconds after a successful reply, or at once otherwise.
 */
package zallevex.com.mymovinglist;

import zallevex.com.mymovinglist.bean.AnyWhere;
import zallevex.com.mymovinglist.bean.LinkCoupon;
import zallevex.com.mymovinglist.bean.User;
import zallevex.com.mymovinglist.utils.Common;
import zallevex.com.mymovinglist.utils.JSONParser;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.RequestQueue;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SouthernNevadaLink extends Activity {
	ImageView img_back;
	Context mContext;
	TextView centertxt;
	int[] imgIds={R.drawable.move4less_lasvegas_nv,R.drawable.storagewestlogob,R.drawable.fanco};
	String[] imglinks={"http://www.movingcompany.example/","http://www.storagecompany.example/locations/?findlocation=las%20vegas","http://www.fancompany.example/"};
	
	int finalPosition,finalPosition1;
	LinearLayout southernlist,textlist;
	private RequestQueue mRequestQueue;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.southernnevada);
		// Relaxes the main thread's policy so disk or network access there is not flagged; the
		// image downloads below still run in background tasks.
		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
		StrictMode.setThreadPolicy(policy);
		mContext=this;
		
		centertxt=(TextView)findViewById(R.id.centertxt);
		img_back=(ImageView)findViewById(R.id.img_back);
		centertxt.setText("Clark County");
		img_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		
		southernlist=(LinearLayout)findViewById(R.id.imagelist);
		textlist=(LinearLayout)findViewById(R.id.textlist);
		
		// Both extras must be present; with either one absent the header stays Clark County and
		// that same text is sent as the StateName value.
		if(getIntent().hasExtra("STATE_NAME") && getIntent().hasExtra("COUNTY_NAME")){
			centertxt.setText(getIntent().getStringExtra("COUNTY_NAME"));
			new LinksCouponsAsyncTask().execute(getIntent().getStringExtra("STATE_NAME"));
		}else{
			new LinksCouponsAsyncTask().execute("Clark County");
		}
	}
	
	private class LinksCouponsAsyncTask extends AsyncTask<String, String, String> {
		ProgressDialog mProgressDialog;
		List<User> userlist = null;
		ArrayList<LinkCoupon> usalist = null;
		String json;
		String coupon;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			 // Styled with the app's MyTheme; this field is later shared with the delayed dismiss
			 // runnable, which sets it to null.
			 mProgressDialog = new ProgressDialog(SouthernNevadaLink.this, R.style.MyTheme);
			 mProgressDialog.setMessage("Loading....");
             mProgressDialog.show();
		}
		

		@Override
		protected String doInBackground(String... params) {
			try {
				JSONObject jobject_extra = new JSONObject();
				jobject_extra.put("Method", "links_coupons");
				// Request body shape:
				// {"params":{"Method":"links_coupons","StateName":<params[0]>}}.
				jobject_extra.put("StateName", params[0]);
				JSONObject json_obj = new JSONObject();
				json_obj.put("params", jobject_extra);
				Log.e(getPackageName(), "params=" + json_obj.toString());
				userlist = JSONParser.getLinksCoupons(Common.BASE_URL, json_obj,SouthernNevadaLink.this);
				Log.d("json", "json" + userlist.size());
				// The flag is set only once the request completes; after a JSONException it stays
				// null.
				if (userlist.size() == 0) {
					json = "0";
				} else {
					json = "1";
				}

			} catch (JSONException e) {
				e.printStackTrace();
			}
			return json;
		}

		@Override
		protected void onPostExecute(String result) {
			// Comparing from the constant side lets a null flag fall through to the else branch
			// instead of throwing.
			if ("1".equalsIgnoreCase(result)) {
				// The handler is built on the UI thread, so the runnable also runs there, 3000 ms
				// after posting; its finally block clears the field whether dismiss succeeds or
				// throws.
				Handler handler = new Handler();
	            final Runnable r = new Runnable() {
	                @Override
	                public void run() {
	                    try {
	                        if (mProgressDialog != null
	                                && mProgressDialog.isShowing()) {
	                            mProgressDialog.dismiss();
	                        }

	                    } catch (IllegalArgumentException e) {
	                        e.printStackTrace();
	                    } catch (Exception e) {

	                    } finally {
	                        mProgressDialog = null;
	                    }
	                }
	            };

	            handler.postDelayed(r, 3000);
	            userlist.get(0).getFlag();
	            userlist.get(0).getCoupon();
	            final ArrayList<AnyWhere> anywherelist = userlist.get(0).getList();
	            final ArrayList<AnyWhere> premiumanywherelist = userlist.get(0).getPremiumlist();
	            
	            Log.d("anywherelistkk", "anywherelist"+premiumanywherelist.size());
	            
	            
	            // Exchanges the first two premium entries, e.g. [A, B, C] becomes [B, A, C], so
	            // the second entry from the server is drawn first.
	            if(premiumanywherelist!=null && premiumanywherelist.size()>=2){
	            	Collections.swap(premiumanywherelist, 1, 0);
	            }
	            
	            LayoutInflater inflater = LayoutInflater.from(SouthernNevadaLink.this);
				for (int i = 0; i < premiumanywherelist.size(); i++) {
					View view = inflater.inflate(R.layout.imageitem, null);
					ImageView southernimg = (ImageView)view.findViewById(R.id.southernimg);
					// One task per image: the download runs off the UI thread, and the drawable,
					// or null after an IOException, is set on the captured image view when it
					// finishes.
					new AsyncTask<String, Void, Drawable>() {
						@Override
						protected Drawable doInBackground(String... url) {
							try {
								return drawableFromUrl(url[0]);
							} catch (IOException e) {
								e.printStackTrace();
								return null;
							}
						}

						@Override
						protected void onPostExecute(Drawable drawable) {
							southernimg.setImageDrawable(drawable);
						}
					}.execute(premiumanywherelist.get(i).getLinkimage());
					finalPosition = i;
					southernlist.addView(view);
					// The tag holds the row's index in its container, which equals i only while
					// the container holds no other children; the click handler uses it to pick the
					// entry.
					view.setTag(southernlist.indexOfChild(view));
					view.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// The web view screen reads the target URL from link and the title
							// from header.
							Intent intent=new Intent(SouthernNevadaLink.this, LinkCouponWebView.class);
							int pos = (Integer) v.getTag();
							intent.putExtra("link", premiumanywherelist.get(pos).getLinkurl());
							intent.putExtra("header", premiumanywherelist.get(pos).getUsalinktext());
							startActivity(intent);
							
						}
					});
				}
				
				LayoutInflater inflater2 = LayoutInflater.from(SouthernNevadaLink.this);
				// Text rows follow the same tag-and-click scheme as the image rows, using the
				// ordinary list and the textlist container.
				for (int i = 0; i < anywherelist.size(); i++) {
					View view2 = inflater2.inflate(R.layout.sounterntext, null);
					TextView textval=(TextView)view2.findViewById(R.id.txtTitle);
					textval.setText(anywherelist.get(i).getUsalinktext());
					finalPosition1 = i;
					textlist.addView(view2);
					view2.setTag(textlist.indexOfChild(view2));
					view2.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							int pos = (Integer) v.getTag();
							Intent intent=new Intent(SouthernNevadaLink.this, LinkCouponWebView.class);
							Log.d("hehhh", "hehh"+anywherelist.get(pos).getLinkurl());
							intent.putExtra("link", anywherelist.get(pos).getLinkurl());
							intent.putExtra("header", anywherelist.get(pos).getUsalinktext());
							startActivity(intent);
							
						}
					});
				}
				
			} else if (mProgressDialog != null && mProgressDialog.isShowing()) {
				mProgressDialog.dismiss();
			}
		}
			
	}
	
	/**
	 * Blocking download that opens a connection, decodes the whole stream into a bitmap and wraps
	 * it, so it must be called off the UI thread. The decoder yields null for data it cannot read,
	 * which leaves a drawable with no bitmap.
	 */
	public static Drawable drawableFromUrl(String url) throws IOException {
	    Bitmap x;

	    HttpURLConnection connection = (HttpURLConnection)new URL(url).openConnection();
	    connection.connect();
	    InputStream input = connection.getInputStream();

	    x = BitmapFactory.decodeStream(input);
	    input.close();
	    connection.disconnect();
	    return new BitmapDrawable(x);
	}
}
