/*
 * Signs a user in against the server, or skips straight to the main screen when a user id is
 * already stored. Login and forgot-password requests run as AsyncTasks that wrap their fields in a
 * "params" JSON object and hand it to JSONParser; only the answer "1" counts as success. On a
 * successful login the email and password are saved to preferences. The next screen is then the
 * moving form or the main screen, depending on a flag read from preferences. Storage permission is
 * requested on start and again whenever login is tapped without it, always with request code 101.
 */
package zallevex.com.mymovinglist;

import zallevex.com.mymovinglist.db.DatabaseHandler;
import zallevex.com.mymovinglist.permission.PermissionsChecker;
import zallevex.com.mymovinglist.utils.Common;
import zallevex.com.mymovinglist.utils.HardwareUtils;
import zallevex.com.mymovinglist.utils.JSONParser;
import zallevex.com.mymovinglist.utils.SharedPreference;

import android.Manifest;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginScreen extends AppCompatActivity implements View.OnClickListener {

    Context mContext;
    TextView centertxt, signup, forgot;
    EditText email_ed, pass_ed;
    Button login;
    LinearLayout loginlin;
    String email, password;
    SharedPreference sp;
    DatabaseHandler db = null;
    private ProgressDialog mProgressDialog;
    private PermissionsChecker mPermissionChecker;
    /**
     * A single-permission array shared by the checks, the request and the rationale lookup, which
     * reads its first entry.
     */
    private String[] storage = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        sp = new SharedPreference();
        // Any stored non-null user id counts as signed in. Returning before setContentView means
        // no views or listeners are built for this instance.
        if (sp.getUserId(mContext) != null) {
            startActivity(new Intent(mContext, MainScreen.class));
            finish();
            return;
        }
        setContentView(R.layout.login);
        db = new DatabaseHandler(mContext);
        mPermissionChecker = new PermissionsChecker(this);
        // On Marshmallow and later the permission is asked for up front;
        // onRequestPermissionsResult decides what to show if it is refused.
        if (HardwareUtils.hasMarshMellow() && mPermissionChecker.lacksPermissions(storage)) {
            requestPermissions(storage, 101);
        }
        loginlin = (LinearLayout) findViewById(R.id.loginlin);
        centertxt = (TextView) findViewById(R.id.centertxt);
        centertxt.setText("Login");
        email_ed = (EditText) findViewById(R.id.email_ed);
        pass_ed = (EditText) findViewById(R.id.pass_ed);
        login = (Button) findViewById(R.id.login);
        signup = (TextView) findViewById(R.id.signup);
        forgot = (TextView) findViewById(R.id.forgot);
        // Every view under the root except EditTexts hides the keyboard when touched.
        Common.setupUI(loginlin, LoginScreen.this);
        login.setOnClickListener(this);
        signup.setOnClickListener(this);
        forgot.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.login:
                email = email_ed.getText().toString().replaceAll("\\s", "").trim();
                password = pass_ed.getText().toString().trim();
                // Login is blocked until the permission is granted; tapping login just asks again.
                if (HardwareUtils.hasMarshMellow() && mPermissionChecker.lacksPermissions(storage)) {
                    requestPermissions(storage, 101);
                } else if (Common.checkMobileInternetConn(mContext)) {
                    new LoginAsyncTask().execute();
                } else {
                    Common.checknetworkconnection(mContext);
                }
                break;
            case R.id.signup:
                startActivity(new Intent(mContext, RegisterScreen.class));
                break;
            case R.id.forgot:
                // The dialog's only content is this bare EditText, which is read when Submit is
                // pressed.
                final EditText forgot_ed = new EditText(mContext);
                forgot_ed.setHint("Email");
                new AlertDialog.Builder(mContext).setTitle("Forgot Password").setView(forgot_ed)
                        .setPositiveButton("Submit", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                if (Common.checkMobileInternetConn(mContext)) {
                                    new ForgotAsyncTask().execute(forgot_ed.getText().toString().trim());
                                } else {
                                    Common.checknetworkconnection(mContext);
                                }
                            }
                        })
                        .setNegativeButton("Cancel", null).show();
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Acts only on request 101, and only while the permission is still missing. When the
        // system will not show a rationale, as after "don't ask again", the user is sent to the
        // app settings. Otherwise the explanation is shown and the request is repeated.
        if (requestCode == 101 && mPermissionChecker.lacksPermissions(storage)) {
            if (!shouldShowRequestPermissionRationale(storage[0])) {
                mPermissionChecker.redirectToSettings(this, LoginScreen.this, R.string.permission_message_redirect);
            } else
                mPermissionChecker.showPermissionMessage(R.string.permission_message_register, storage, 101);
        }
    }

    private class LoginAsyncTask extends AsyncTask<Void, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Lollipop and later get the themed progress dialog.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                mProgressDialog = new ProgressDialog(mContext, R.style.MyTheme);
            } else {
                mProgressDialog = new ProgressDialog(mContext);
            }
            mProgressDialog.setMessage("Loading...");
            mProgressDialog.show();
        }

        protected String doInBackground(Void... params) {
            String json = null;
            try {
                JSONObject parent = new JSONObject();
                parent.put("Method", "login");
                parent.put("Email", email);
                parent.put("Password", password);
                // The device's ANDROID_ID is sent along with the credentials.
                parent.put("DeviceId", Common.getDeviceId(mContext));
                JSONObject mainPar = new JSONObject();
                mainPar.put("params", parent);
                // The parser also receives the database and preferences. Its return value "1" is
                // the only success marker checked in onPostExecute.
                json = JSONParser.getLogin(Common.BASE_URL, mainPar, db, sp, mContext);
                Log.d("json", "json" + json);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return json;
        }

        @Override
        protected void onPostExecute(String json) {
            mProgressDialog.dismiss();
            // Comparing from the literal side means a null answer, as left by a JSON error, goes
            // to the failure toast instead of throwing.
            if ("1".equalsIgnoreCase(json)) {
                sp.putEmail(mContext, email);
                sp.putPassword(mContext, password);
                // A "0" from this preference opens the moving form; any other value, including
                // null, opens the main screen.
                if ("0".equalsIgnoreCase(sp.getSeondfrom(mContext))) {
                    startActivity(new Intent(mContext, FormClass.class));
                } else {
                    startActivity(new Intent(mContext, MainScreen.class));
                }
                // Finishing removes the login screen from the back stack.
                finish();
            } else {
                Toast.makeText(mContext, "Invalid Email or Password", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Unlike LoginAsyncTask, this task shows no progress dialog while the request runs.
     */
    private class ForgotAsyncTask extends AsyncTask<String, String, String> {

        @Override
        protected String doInBackground(String... params) {
            String json = null;
            try {
                JSONObject parent = new JSONObject();
                parent.put("Method", "forgot_password");
                parent.put("Email", params[0]);
                JSONObject mainPar = new JSONObject();
                mainPar.put("params", parent);
                json = JSONParser.ForgotPassword(Common.BASE_URL, mainPar, mContext);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return json;
        }

        @Override
        protected void onPostExecute(String json) {
            // Every answer other than "1", including null, is reported as an unknown email.
            if ("1".equalsIgnoreCase(json)) {
                Toast.makeText(mContext, "Password has been sent to your email", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(mContext, "Email does not exist", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
