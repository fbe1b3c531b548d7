/*
 * Opens with a non-cancelable "coming soon" alert whose OK button pops the fragment back stack;
 * the back image pops it as well. The city is read from SharedPreference when the view is created.
 * ServiceAsynchTask, when executed, posts a get_services request for that city, and if the parsed
 * user list is not empty it shows the first user's services in the list. A row tap opens
 * statedetail with that service's id and business name.
 */
package zallevex.com.mymovinglist.fragments;

import zallevex.com.mymovinglist.R;
import zallevex.com.mymovinglist.adapter.ServiceAdapter;
import zallevex.com.mymovinglist.bean.Service;
import zallevex.com.mymovinglist.bean.User;
import zallevex.com.mymovinglist.statedetail;
import zallevex.com.mymovinglist.utils.Common;
import zallevex.com.mymovinglist.utils.JSONParser;
import zallevex.com.mymovinglist.utils.SharedPreference;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class ServiceFragment extends Fragment {

    ImageView img_back;
    TextView centertxt;
    Context context;
    ArrayList<User> userlist=null;
    ArrayList<Service> servicelist;
    ListView lv;
    SharedPreference sp;
    String cityname;
    android.app.AlertDialog.Builder alertDialogBuilder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflated with a null parent, so the layout params of the layout's root element are not
        // applied against any container.
        View v = inflater.inflate(R.layout.linkscoupon, null);

        context=getActivity();
        sp=new SharedPreference();

        img_back=(ImageView)v.findViewById(R.id.img_back);
        centertxt=(TextView)v.findViewById(R.id.centertxt);
        lv=(ListView)v.findViewById(R.id.listView);

        // Returns to the previous fragment at once instead of finishing the activity.
        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                (getActivity()).getSupportFragmentManager().popBackStackImmediate();

            }
        });

        centertxt.setText("After Move Specials?");
        cityname=sp.getCity(context);
        Log.d("cityname11", "cityname11"+cityname);

        alertDialogBuilder=new AlertDialog.Builder(context);
        alertDialogBuilder.setTitle("Alert!");
        // Not cancelable, so only OK dismisses it; OK also pops the back stack, closing this
        // screen.
        alertDialogBuilder
                .setMessage("Platform interacting with service providers - coming soon")
                .setCancelable(false)
                .setPositiveButton("OK",new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,int id) {

                        dialog.cancel();

                        (getActivity()).getSupportFragmentManager().popBackStackImmediate();

                    }
                });


        // create alert dialog
        android.app.AlertDialog alertDialog = alertDialogBuilder.create();

        // show it
        alertDialog.show();

        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {

                // An empty list does nothing; otherwise the tapped service's id and business name
                // go to statedetail.
                if(servicelist.size()==0){

                }else{
                    Intent i = new Intent(context, statedetail.class);
                    i.putExtra("id",servicelist.get(pos).getId());
                    i.putExtra("servicename",servicelist.get(pos).getBussinessname());
                    startActivity(i);
                }

            }
        });

        return v;
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }


    /**
     * Loads services for cityname and, on success, replaces the list adapter.
     */
    private class ServiceAsynchTask extends AsyncTask<String, String, String> {

        String json = null;
        ProgressDialog mProgressDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // On Lollipop and later the progress dialog uses the app's MyTheme style.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
                mProgressDialog = new ProgressDialog(getActivity(), R.style.MyTheme);
            }
            else{
                mProgressDialog = new ProgressDialog(getActivity());
            }

            mProgressDialog.setMessage("Loading...");
            mProgressDialog.show();
        }

        @Override
        protected String doInBackground(String... params) {
            try {

                JSONObject userjson = new JSONObject();
                userjson.put("Method", "get_services");


                userjson.put("City", cityname);


                // Reads params[0], so execute must be given at least one argument or this throws.
                Log.d("params","params"+params[0]);


                JSONObject params1 = new JSONObject();
                params1.put("params", userjson);

                Log.e(context.getPackageName(), "params=" + params1.toString());

                // The parser returns a list of users, each carrying its own service list.
                userlist = JSONParser.getServiceName(Common.BASE_URL, params1);

                Log.d("json", "json"+userlist.size());
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // Collapses the outcome to "1" for a non-empty user list and "0" otherwise, for
            // onPostExecute to check.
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

                try {
                    // Only the first user's services are shown; any exception while building the
                    // adapter is caught and the list stays as it was.
                    servicelist = userlist.get(0).getServicelist();



                    ServiceAdapter adapter = new ServiceAdapter(context, R.layout.list_item, servicelist,1);
                    lv.setAdapter(adapter);

                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else {

                // Shown when the server returned no users.
                Toast.makeText(context, "There is no data on server.", Toast.LENGTH_SHORT).show();
            }

        }
    }
}
