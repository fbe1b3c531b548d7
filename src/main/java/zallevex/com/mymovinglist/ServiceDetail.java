/*
 * Shows one business's details on a single screen, taking every value from string extras on the
 * launching Intent and writing it into text views of the service_listitem layout; the back image
 * just finishes the activity. A nested background task, when executed with a business id, posts a
 * get_service_user request and reduces the reply to a "0" or "1" flag. On "1" it fills a list view
 * with the first returned user's services; otherwise it shows a toast.
 */
package zallevex.com.mymovinglist;

import zallevex.com.mymovinglist.adapter.ServiceAdapter;
import zallevex.com.mymovinglist.bean.Service;
import zallevex.com.mymovinglist.bean.User;
import zallevex.com.mymovinglist.utils.Common;
import zallevex.com.mymovinglist.utils.JSONParser;
import zallevex.com.mymovinglist.utils.SharedPreference;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class ServiceDetail extends Activity {

	ListView lv;
	Context mContext;
	String id;
	SharedPreference sp;
	TextView uname_txt,bussi_txt,phone_txt,bussiness_txt,email_txt,centertxt,addresstxt,availabletxt,openingdaytxt,city_txt;
	TextView openingtxt;
	ImageView img_back;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Every id looked up below must exist in this layout, since each found view is used with
		// no null check.
		setContentView(R.layout.service_listitem);
		
		mContext=this;
		sp = new SharedPreference();
		
		img_back=(ImageView)findViewById(R.id.img_back);
		centertxt=(TextView)findViewById(R.id.centertxt);
		city_txt=(TextView)findViewById(R.id.city_txt);
		uname_txt=(TextView)findViewById(R.id.uname_txt);
		bussi_txt=(TextView)findViewById(R.id.bussi_txt);
		phone_txt=(TextView)findViewById(R.id.phone_txt);
		bussiness_txt=(TextView)findViewById(R.id.bussiness_txt);
		email_txt=(TextView)findViewById(R.id.email_txt);
		addresstxt=(TextView)findViewById(R.id.addresstxt);
		availabletxt=(TextView)findViewById(R.id.availabletxt);
		openingtxt=(TextView)findViewById(R.id.openingtxt);
		openingdaytxt=(TextView)findViewById(R.id.openingdaytxt);
		
		// A missing extra comes back as null; the plain setText calls below then show empty text,
		// while the concatenated hours field does not.
		String cityname=getIntent().getStringExtra("cityname");
		String bussinessname=getIntent().getStringExtra("bussinessname");
		String bussinessphone=getIntent().getStringExtra("bussinessphone");
		getIntent().getStringExtra("cityzip");
		String persphonestring=getIntent().getStringExtra("persphone");
		String emailstring=getIntent().getStringExtra("email");
		String addressstring=getIntent().getStringExtra("address");
		String availablestring=getIntent().getStringExtra("available");
		String openinghourstring=getIntent().getStringExtra("openinghour");
		String openingdaystring=getIntent().getStringExtra("openingday");
		String closinghourstring=getIntent().getStringExtra("closinghour");
		String usernamestring=getIntent().getStringExtra("username");

		
		
		img_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		
		centertxt.setText(usernamestring);
		city_txt.setText(cityname);
		bussiness_txt.setText(bussinessphone);
		uname_txt.setText(usernamestring);
		bussi_txt.setText(bussinessname);
		email_txt.setText(emailstring);
		addresstxt.setText(addressstring);
		availabletxt.setText(availablestring);
		// Concatenation joins the two hours into one range, e.g. "9:00" and "17:00" give
		// "9:00-17:00"; a missing value shows as the word null, as in "9:00-null".
		openingtxt.setText(openinghourstring+"-"+closinghourstring);
		openingdaytxt.setText(openingdaystring);
		phone_txt.setText(persphonestring);

	}

	/**
	 * Hands only a string flag to the UI thread; the parsed users stay in this task's fields for
	 * onPostExecute to read.
	 */
	private class ServiceAsynchTask extends AsyncTask<String, String, String> {
		ProgressDialog mProgressDialog;
		ArrayList<User> userlist = null;
		String json = null;
		ArrayList<Service> servicelist = null;
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			mProgressDialog = ProgressDialog.show(mContext, "", "Loading...");
		}

		@Override
		protected String doInBackground(String... params) {
			try {
				// Builds {"params":{"Method":"get_service_user","BusinessId":<params[0]>}}, so the
				// task must be executed with the business id as its first argument.
				JSONObject jobject_extra = new JSONObject();
				jobject_extra.put("Method", "get_service_user");
				jobject_extra.put("BusinessId", params[0]);
				
				Log.d("params", "params"+params[0]);
				JSONObject json_obj = new JSONObject();
				json_obj.put("params", jobject_extra);
				Log.e(mContext.getPackageName(), "params="
						+ json_obj.toString());
				userlist = JSONParser.getService(Common.BASE_URL, json_obj);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// Any non-empty user list yields "1"; only an empty one yields "0".
			if (userlist.size() == 0) {
				json = "0";
			} else {
				json = "1";
			}

			return json;
		}

		@Override
		protected void onPostExecute(String result) {
			mProgressDialog.dismiss();

			// Only the first user in the reply is used, and its own service list feeds the
			// adapter.
			if (result.equalsIgnoreCase("1")) {
				try{
				servicelist = userlist.get(0).getServicelist();
				// Set the ServiceAdapter as the ListView's adapter.
				ServiceAdapter adapter = new ServiceAdapter(ServiceDetail.this,
						R.layout.list_item, servicelist,2);
				lv.setAdapter(adapter);
				}catch(Exception ex){
					ex.printStackTrace();
				}
				

			} else {
				// Reached for the "0" flag, meaning the server returned no users.
				Toast.makeText(ServiceDetail.this,
						"There is no data on server.", Toast.LENGTH_SHORT)
						.show();

			}
		}
	}

}
