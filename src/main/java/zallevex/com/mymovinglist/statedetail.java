/*
 * Fetches the service providers for a business id from the server and lists them. Tapping a row
 * opens ServiceDetail with that provider's fields as extras. The id and the header title come from
 * the launching intent's id and servicename extras. The background task replaces servicelist and
 * builds the adapter from that same list, so row positions and list indices match.
 */
package zallevex.com.mymovinglist;

import zallevex.com.mymovinglist.adapter.ServiceAdapter;
import zallevex.com.mymovinglist.bean.Service;
import zallevex.com.mymovinglist.bean.User;
import zallevex.com.mymovinglist.utils.Common;
import zallevex.com.mymovinglist.utils.JSONParser;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class statedetail extends Activity {

	ListView lv;
	Context mContext;
	TextView centertxt;
	ImageView img_back;
	/**
	 * Replaced, not filled, when the load succeeds. The click handler reads whatever list is
	 * current, which is the one the adapter was built from.
	 */
	ArrayList<Service> servicelist = new ArrayList<Service>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.linkscoupon);
		mContext = this;
		img_back = (ImageView) findViewById(R.id.img_back);
		centertxt = (TextView) findViewById(R.id.centertxt);
		lv = (ListView) findViewById(R.id.listView);
		centertxt.setText(getIntent().getStringExtra("servicename"));
		img_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		// Without a connection the task never runs; the list stays empty and only
		// checknetworkconnection is called.
		if (Common.checkMobileInternetConn(mContext)) {
			new ServiceAsynchTask().execute(getIntent().getStringExtra("id"));
		} else {
			Common.checknetworkconnection(mContext);
		}
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
				Service s = servicelist.get(pos);
				Intent i = new Intent(mContext, ServiceDetail.class);
				i.putExtra("cityname", s.getCityname());
				i.putExtra("bussinessname", s.getBussinessname());
				i.putExtra("bussinessphone", s.getBussinessphone());
				i.putExtra("persphone", s.getPersonalphone());
				i.putExtra("email", s.getEmailid());
				i.putExtra("address", s.getAddress());
				i.putExtra("available", s.getAvailability());
				i.putExtra("openinghour", s.getOpeninghour());
				i.putExtra("openingday", s.getOpening_days());
				i.putExtra("closinghour", s.getCloisinghour());
				i.putExtra("username", s.getUsername());
				startActivity(i);
			}
		});
	}

	private class ServiceAsynchTask extends AsyncTask<String, String, String> {
		ProgressDialog mProgressDialog;
		/**
		 * Set in doInBackground and read in onPostExecute on the main thread.
		 */
		ArrayList<User> userlist = null;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			mProgressDialog = ProgressDialog.show(mContext, "", "Loading...");
		}

		@Override
		protected String doInBackground(String... params) {
			try {
				// The request body has the shape
				// {"params":{"Method":"get_service_user","BusinessId":<id>}}.
				JSONObject jobject_extra = new JSONObject();
				jobject_extra.put("Method", "get_service_user");
				jobject_extra.put("BusinessId", params[0]);
				JSONObject json_obj = new JSONObject();
				json_obj.put("params", jobject_extra);
				Log.e(mContext.getPackageName(), "params=" + json_obj.toString());
				userlist = JSONParser.getService(Common.BASE_URL, json_obj);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// The list is reduced to a string flag: "1" if non-empty, "0" otherwise. onPostExecute
			// tests only this flag.
			return userlist.size() == 0 ? "0" : "1";
		}

		@Override
		protected void onPostExecute(String result) {
			// The dialog is dismissed first, so it closes on both branches.
			mProgressDialog.dismiss();
			if (result.equalsIgnoreCase("1")) {
				// Only the first user's services are shown, even if the parser returned several
				// users.
				servicelist = userlist.get(0).getServicelist();
				lv.setAdapter(new ServiceAdapter(statedetail.this, R.layout.list_item, servicelist, 2));
			} else {
				Toast.makeText(mContext, "There is no data on server.", Toast.LENGTH_SHORT).show();
			}
		}
	}
}
