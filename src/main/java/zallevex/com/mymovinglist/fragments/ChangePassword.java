/*
 * A fragment for changing the signed-in user's password. The button reads the three trimmed
 * fields, validates them with Common and checks connectivity before running ChangePassAsyncTask
 * with the old and new password. The task posts an update_password request carrying the stored
 * email to Common.BASE_URL and treats a reply of "1" as success, saving the new password in
 * SharedPreference and popping the fragment. Any other reply, or a null one, shows the
 * wrong-existing-password toast. The click handler and the task share the newpass and sp fields,
 * so the saved password is whatever newpass holds when the task finishes.
 */
package zallevex.com.mymovinglist.fragments;

import zallevex.com.mymovinglist.R;
import zallevex.com.mymovinglist.utils.Common;
import zallevex.com.mymovinglist.utils.JSONParser;
import zallevex.com.mymovinglist.utils.SharedPreference;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import org.json.JSONException;
import org.json.JSONObject;

public class ChangePassword extends Fragment {

    EditText retypepass_ed,newpass_ed,existpass_ed;
    /**
     * Filled by the button handler; newpass is read again in onPostExecute to store the new
     * password.
     */
    String oldpass,newpass,reenterpass;
    ImageView img_back;
    Button changepasss;
    TextView centertxt;
    Context mContext;
    SharedPreference sp;
    LinearLayout changepasslin;



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating with a null parent means the layout_ parameters on the XML root are not
        // applied.
        View view = inflater.inflate(R.layout.changepass,null);
        mContext = getActivity();
        sp = new SharedPreference();
        // Keeps the soft keyboard hidden when the screen opens.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        centertxt = (TextView) view.findViewById(R.id.centertxt);
        img_back = (ImageView) view.findViewById(R.id.img_back);
        centertxt.setText("Change Password");
        existpass_ed = (EditText) view.findViewById(R.id.existpassword);
        newpass_ed = (EditText) view.findViewById(R.id.newpass_ed);
        retypepass_ed = (EditText) view.findViewById(R.id.retypepass_ed);
        changepasss = (Button) view.findViewById(R.id.changepasss);
       changepasslin = (LinearLayout) view.findViewById(R.id.changepasslin);

        changepasss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
          oldpass = existpass_ed.getText().toString().trim();
          newpass = newpass_ed.getText().toString().trim();
          reenterpass = retypepass_ed.getText().toString().trim();
            // The keyboard is hidden before validation, so it is gone whether or not validation
            // passes.
            Common.hideSoftKeyBoard(retypepass_ed,mContext);
            // A request goes out only when Common accepts the three values and a connection
            // exists; otherwise Common.checknetworkconnection is called instead.
            if(Common.fieldsValidationPasswordchange(oldpass,newpass,reenterpass,mContext)) {
                if (Common.checkMobileInternetConn(mContext)) {

                    // params[0] is the old password and params[1] the new one, matching the order
                    // doInBackground reads them in.
                    new ChangePassAsyncTask().execute(oldpass,newpass);
                } else {
                    Common.checknetworkconnection(mContext);
                }
            }
            }
        });


        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Common.hideSoftKeyboard(getActivity());
                getActivity().getSupportFragmentManager().popBackStackImmediate();

            }
        });


        return view;

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    //Change Password Asynctask..
    private class ChangePassAsyncTask extends AsyncTask<String, String, String> {
        /**
         * Created in onPreExecute and set back to null in onPostExecute, so each task instance
         * owns one dialog.
         */
        ProgressDialog mProgressDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // On API 21 and later the dialog uses the app's MyTheme style.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                mProgressDialog = new ProgressDialog(mContext,R.style.MyTheme);
            } else {
                mProgressDialog = new ProgressDialog(mContext);
            }
            mProgressDialog.setMessage("Loading...");
            mProgressDialog.show();
        }

        @Override
        protected String doInBackground(String... params) {
            String json = null;
            try {

                // The body nests the method name and credentials under a params key, e.g.
                // {"params":{"Method":"update_password","EmailID":...,"OldPass":...,"NewPass":...}}.
                JSONObject jobj = new JSONObject();
                jobj.put("Method", "update_password");
                jobj.put("EmailID", sp.getEmail(mContext));
                jobj.put("OldPass", params[0]);
                jobj.put("NewPass", params[1]);
                JSONObject job1 = new JSONObject();
                job1.put("params", jobj);

                // The raw reply string is handed to onPostExecute; a JSONException while building
                // the body leaves it null.
                json=JSONParser.getChangePass(Common.BASE_URL, job1, mContext);
                Log.d("json", "json" + json);


            } catch (JSONException e) {
                e.printStackTrace();
            }

            return json;
        }

        @Override
        protected void onPostExecute(String result) {
            // The dismiss is wrapped because dismissing can throw IllegalArgumentException once
            // the dialog's window is detached; exceptions are swallowed and the reference is
            // dropped in every case.
            try {
                if (null != mProgressDialog && mProgressDialog.isShowing()) {
                    mProgressDialog.dismiss();
                }
            } catch (final IllegalArgumentException e) {
                e.printStackTrace();
            } catch (final Exception e) {

            } finally {
                mProgressDialog = null;
            }

            if (result != null) {
                // Only the reply "1", compared ignoring case, counts as success.
                if (result.equalsIgnoreCase("1")) {
                    Toast.makeText(mContext, "Password updated successfully.", Toast.LENGTH_SHORT).show();
                    sp.putPassword(mContext, newpass);
                    // getActivity() is checked because the fragment may have been detached while
                    // the request ran.
                    if (getActivity() != null) {
                        getActivity().getSupportFragmentManager().popBackStackImmediate();
                    }

                }


                else {
                    Toast.makeText(mContext, "Please enter correct existing password.", Toast.LENGTH_SHORT).show();
                }


            } else {
                // A null result gets the same message as a rejected password, so a network or JSON
                // failure looks to the user like a wrong password.
                Toast.makeText(mContext, "Please enter correct existing password.", Toast.LENGTH_SHORT).show();
            }
        }

    }





}
