/*
 * Collects a name and mobile number, checks them, and posts them with the device's push token as a
 * JSON body to a registration endpoint on a background task. A tap on the button runs
 * validateInputs, which locks the form with disableFields and calls proceedRegistration. The
 * task's onPostExecute hands the raw response string back through the AsyncResponse callback
 * processFinish. On a success reply the visitor is stored and MainActivity replaces this screen.
 * Every other outcome calls enableFields, so the user can retry.
 */
package com.sybenex.vjsachdeva;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.sybenex.vjsachdeva.model.Visitor;
import com.sybenex.vjsachdeva.services.FirebaseInstanceService;
import com.sybenex.vjsachdeva.utility.AccessStorage;
import com.sybenex.vjsachdeva.utility.AppState;
import com.sybenex.vjsachdeva.utility.AsyncResponse;
import com.sybenex.vjsachdeva.utility.ConnectivityChangeReceiver;
import com.sybenex.vjsachdeva.utility.JSONParser;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RegistrationActivity extends AppCompatActivity implements AsyncResponse {

    private static final String TAG = RegistrationActivity.class.getSimpleName();
    /**
     * Set at submit time in validateInputs and read again in processFinish to build the stored
     * Visitor, so both must hold the submitted values until the reply arrives.
     */
    private String name;
    private String mobile;
    private Visitor visitor = null;
    private IntentFilter intentFilter;
    /**
     * A new runner is created for each submission, and its delegate points back at this activity.
     */
    private AsycnTaskRunner asycnTaskRunner;
    private ConnectivityChangeReceiver connectivityChangeReceiver;
    private AppState appState;
    //layouts
    private RelativeLayout layoutParent;
    //views
    private Toolbar toolbar;
    private Button btnProceed;
    private EditText fieldName, fieldMobile;
    private ProgressBar progressBar;
    private AccessStorage accessStorage;
    private JSONParser parser;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_registration);

        init();
        clickEvents();
    }

    private void init() {
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Relies on setSupportActionBar having just installed the toolbar, so getSupportActionBar
        // returns it rather than null.
        getSupportActionBar().setTitle(null);

        layoutParent = findViewById(R.id.layoutParent);
        btnProceed = findViewById(R.id.btnProceed);
        fieldName = findViewById(R.id.fieldName);
        fieldMobile = findViewById(R.id.fieldMobile);
        progressBar = findViewById(R.id.progressBar);
        // Hidden at start; disableFields and enableFields show either the progress bar or the
        // button, never both.
        progressBar.setVisibility(View.GONE);

        accessStorage = new AccessStorage(this);
        parser = new JSONParser();
        connectivityChangeReceiver = new ConnectivityChangeReceiver();
        appState = new AppState();
    }

    private void clickEvents() {
        btnProceed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideSoftKeyBoard();
                validateInputs();
            }
        });
    }

    private void validateInputs() {
        name = fieldName.getText().toString();
        mobile = fieldMobile.getText().toString();
        if (!(TextUtils.isEmpty(name)) && !(TextUtils.isEmpty(mobile))) {
            // Only length is checked: "987654321" (9 characters) is rejected, and "9876543210"
            // (10) passes.
            if (mobile.length() > 9) {
                // The form is locked before the request starts and the button is hidden, so a
                // second tap cannot start another task; it stays locked until a failure path calls
                // enableFields.
                disableFields();
                proceedRegistration();
            } else {
                fieldMobile.requestFocus();
                fieldMobile.setError("Invalid Mobile Number");
            }
        } else {
            // Reached when either field is empty; the name check comes first, so with both fields
            // empty only the name field is flagged.
            if (name.isEmpty()) {
                fieldName.requestFocus();
                fieldName.setError("Name required");
            } else if (mobile.isEmpty()) {
                fieldMobile.requestFocus();
                fieldMobile.setError("Mobile required");
            }
        }
    }

    private void proceedRegistration() {
        String token = FirebaseInstanceService.getPushToken(this);
        Log.i("PushToken: ", token);
        String jsonBody = "";
        try {
            // After the empty first argument, keys and values alternate; DeviceName is sent empty
            // and AppName carries the package identifier.
            jsonBody = parser.convertStringtoJSON(
                    "", "Name", name,
                    "MobileNo", mobile,
                    "NotificationToken", token,
                    "DeviceName", "",
                    "AppName", "com.sybenex.vjsachdeva");
            asycnTaskRunner = new AsycnTaskRunner();
            asycnTaskRunner.delegate = this;
            // doInBackground reads these by position: 0 becomes the username header, 1 the
            // password header, 2 the request body.
            asycnTaskRunner.execute("YOUR_API_USERNAME", "YOUR_API_PASSWORD", jsonBody);
        } catch (JSONException e) {
            // A failure while building the body never reaches the network, so the form is unlocked
            // here instead of in processFinish.
            enableFields();
            Log.e(TAG, e.toString());
            showSnackbar(e.getMessage());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void processFinish(String response) {
        try {
            // The task's own failure strings, such as "error" or "false : 500", are not empty;
            // they fail JSON parsing and land in the catch below. Only an empty string takes the
            // generic message.
            if (response.length() > 0) {
                JSONObject resultObj = new JSONObject(response);
                // Expects an object whose "RESPONSE" array holds at least one object with
                // "ResponseCode" and "ResponseMessage"; a missing key or an empty array throws
                // into the catch.
                JSONArray data = resultObj.getJSONArray("RESPONSE");
                JSONObject dataObj = data.getJSONObject(0);

                String responseCode = dataObj.getString("ResponseCode");
                String responseMessage = dataObj.getString("ResponseMessage");
                // Both values are compared as strings, and only code "200" together with message
                // "True" counts as success.
                if (responseCode.equals("200") && responseMessage.equals("True")) {
                    visitor = new Visitor();
                    visitor.setName(name);
                    visitor.setMobile(mobile);
                    accessStorage.setVisitorDetails(visitor);

                    Intent intent = new Intent(RegistrationActivity.this, MainActivity.class);
                    startActivity(intent);
                    // finish removes this screen, so Back from MainActivity does not return to the
                    // form.
                    finish();
                } else if (responseCode.equals("200") && responseMessage.equals("False")) {
                    enableFields();
                    showSnackbar("Wrong details");
                } else {
                    enableFields();
                    // Any code other than "200", or "200" with a message that is neither "True"
                    // nor "False", shows the server's message text as a toast.
                    Toast.makeText(getApplicationContext(), responseMessage, Toast.LENGTH_LONG).show();
                }
            } else {
                enableFields();
                showSnackbar("An error occurred");
            }
        } catch (Exception e) {
            enableFields();
            Log.e(TAG, e.toString());
            showSnackbar(e.getMessage());
        }
    }

    private void disableFields() {
        fieldName.setEnabled(false);
        fieldMobile.setEnabled(false);
        btnProceed.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
    }

    private void enableFields() {
        progressBar.setVisibility(View.GONE);
        btnProceed.setVisibility(View.VISIBLE);
        fieldName.setEnabled(true);
        fieldMobile.setEnabled(true);
    }

    private void showSnackbar(String msg) {
        Snackbar.make(layoutParent, msg, Snackbar.LENGTH_LONG).show();
    }

    private void hideSoftKeyBoard() {
        InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // The keyboard is hidden only while an input is accepting text.
        if (inputManager.isAcceptingText()) {
            inputManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
    }

    /**
     * doInBackground runs off the main thread, while onPostExecute runs on the main thread, where
     * the delegate updates views.
     */
    class AsycnTaskRunner extends AsyncTask<String, Void, String> {
        AsyncResponse delegate = null;

        @Override
        protected String doInBackground(String... params) {

            try {
                URL url = new URL("http://service14.example/api/Response/RequestForRegisterToken/100000003");

                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                // Connecting and reading each give up after 15 seconds, which surfaces as the
                // "error" result.
                conn.setReadTimeout(15000 /*milliseconds*/);
                conn.setConnectTimeout(15000 /* milliseconds */);
                conn.setRequestProperty("username", params[0]);
                conn.setRequestProperty("password", params[1]);
                conn.setRequestProperty("mpid", "com.sybenex.vjsachdeva");
                conn.setRequestProperty("Content-Type", "application/json");
                conn.setRequestMethod("POST");
                conn.setDoInput(true);
                // Output must be enabled before getOutputStream is called so that the POST can
                // carry the JSON body.
                conn.setDoOutput(true);

                OutputStream os = conn.getOutputStream();
                BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(os, "UTF-8"));
                writer.write(params[2]);
                writer.flush();
                writer.close();
                os.close();

                // The body is written as UTF-8 and its streams are closed before the status is
                // read.
                int responseCode = conn.getResponseCode();
                conn.getResponseMessage();
                if (responseCode == HttpURLConnection.HTTP_OK) {
                    BufferedReader in = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                    StringBuffer sb = new StringBuffer("");
                    String line = "";

                    // Lines are joined without separators, so any newlines in the reply are
                    // dropped before parsing.
                    while ((line = in.readLine()) != null) {
                        sb.append(line);
                    }
                    in.close();
                    return sb.toString();
                } else {
                    // A non-200 status becomes a string such as "false : 404", which processFinish
                    // then fails to parse.
                    return "false : " + responseCode;
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Any exception, including a timeout or a bad address, collapses to the single
                // string "error".
                return "error";
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(String result) {
            // delegate must be set before execute, as proceedRegistration does; otherwise this
            // call throws.
            delegate.processFinish(result);
        }
    }

}
