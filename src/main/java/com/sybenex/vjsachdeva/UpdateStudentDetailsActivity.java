/*
 * Shows one student's admission record for editing and posts the changed fields back to the
 * server. init fills the form from the StudentDetail held in AccessStorage and keeps its ID. The
 * update button checks the required fields, builds a JSON update request with JSONParser and hands
 * it to AsycnTaskRunner, which posts it on a background thread. The reply comes back through the
 * AsyncResponse callback processFinish, which decodes the server's ResponseCode and
 * ResponseMessage. showProgress blocks touches on the whole window while a request runs, and each
 * branch of processFinish calls stopProgress to release it.
 */
package com.sybenex.vjsachdeva;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sybenex.vjsachdeva.model.StudentDetail;
import com.sybenex.vjsachdeva.model.User;
import com.sybenex.vjsachdeva.utility.AccessStorage;
import com.sybenex.vjsachdeva.utility.AppState;
import com.sybenex.vjsachdeva.utility.AsyncResponse;
import com.sybenex.vjsachdeva.utility.JSONParser;

import de.hdodenhof.circleimageview.CircleImageView;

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

public class UpdateStudentDetailsActivity extends AppCompatActivity implements AsyncResponse {

    private Toolbar toolbar;
    private RelativeLayout layoutParent;
    private EditText fieldName;
    private EditText fieldMobile;
    private EditText fieldEmail;
    private EditText fieldFatherName;
    private EditText fieldMotherName;
    private EditText fieldAddress;
    private CircleImageView imageProfile;
    private FrameLayout btnUpdate;
    private TextView textUpdate;
    private RelativeLayout layoutProgress;
    private StudentDetail studentDetail;
    private Context context = this;
    private AsycnTaskRunner asycnTaskRunner;
    /**
     * ID of the loaded record, used as the primary key value of the update; the form has no field
     * that changes it.
     */
    private String studentId;
    /**
     * These fields are snapshots of the form taken on each update tap; the request is built from
     * them, not from the EditTexts.
     */
    private String name;
    private String mobile;
    private String email;
    private String fatherName;
    private String motherName;
    private AccessStorage accessStorage;
    private User user;
    /**
     * Sent as the MPID header by AsycnTaskRunner, which reads this field from the outer activity.
     */
    private String userPackageName;
    private JSONParser parser;
    private AppState appState;
    private ProgressBar progressProfileImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_student_details);
        init();
        clickEvents();
    }

    private void init(){
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Student Details");
        toolbar.setTitleTextColor(getResources().getColor(R.color.colorPrimaryDark));
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        layoutParent = findViewById(R.id.layoutParent);
        btnUpdate = findViewById(R.id.btnUpdate);
        textUpdate = findViewById(R.id.textUpdate);
        layoutProgress = findViewById(R.id.layoutProgress);
        layoutProgress.setVisibility(View.GONE);
        fieldName = findViewById(R.id.fieldName);
        fieldMobile = findViewById(R.id.fieldMobile);
        fieldEmail = findViewById(R.id.fieldEmail);
        fieldFatherName = findViewById(R.id.fieldFatherName);
        fieldMotherName = findViewById(R.id.fieldMotherName);
        fieldAddress = findViewById(R.id.fieldAddress);
        imageProfile = findViewById(R.id.imageProfile);
        progressProfileImage = findViewById(R.id.progressProfileImage);
        progressProfileImage.setVisibility(View.GONE);
        appState = new AppState();
        parser = new JSONParser();
        accessStorage = new AccessStorage(context);
        studentDetail = accessStorage.getTempStudentData();
        fieldName.setText(studentDetail.getNAME());
        fieldMobile.setText(studentDetail.getMOBILE());
        fieldEmail.setText(studentDetail.getEMAIL());
        fieldFatherName.setText(studentDetail.getFNAME());
        fieldMotherName.setText(studentDetail.getMNAME());
        // The address is ADDR1 and ADDR2 joined by a comma and a newline; by Java string
        // concatenation a null part prints as the text null.
        fieldAddress.setText(studentDetail.getADDR1()+",\n"+studentDetail.getADDR2());
        studentId = studentDetail.getID();
        user = accessStorage.getUserDetails();
        userPackageName = user.getUserPackageName();
    }

    private void clickEvents(){
        btnUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideSoftKeyBoard();
                startUpdateProcess();
            }
        });
    }

    private void startUpdateProcess(){
        name = fieldName.getText().toString();
        mobile = fieldMobile.getText().toString();
        email = fieldEmail.getText().toString();
        fatherName = fieldFatherName.getText().toString();
        motherName = fieldMotherName.getText().toString();
        // Required fields are name, mobile, father name and mother name; email may be empty. Only
        // the first empty one in that order gets focus and an error, so with mobile and mother
        // name both empty, one tap flags only mobile.
        if(TextUtils.isEmpty(name) ||
                TextUtils.isEmpty(mobile) ||
                TextUtils.isEmpty(fatherName) ||
                TextUtils.isEmpty(motherName)){
            if(name.isEmpty()) {
                fieldName.requestFocus();
                fieldName.setError("Name required");
                return;
            }
            if(mobile.isEmpty()) {
                fieldMobile.requestFocus();
                fieldMobile.setError("Mobile required");
                return;
            }
            if(fatherName.isEmpty()) {
                fieldFatherName.requestFocus();
                fieldFatherName.setError("Father Name required");
                return;
            }
            if(motherName.isEmpty()) {
                fieldMotherName.requestFocus();
                fieldMotherName.setError("Mother Name required");
                return;
            }
        }else {
            if(appState.isNetworkAvailable(context)) {
                // showProgress runs before the request is built, so the JSONException branch must
                // call stopProgress to make the window touchable again.
                showProgress();
                try {
                    // The arguments alternate key and value: an Update of table tblstdadmission
                    // keyed on column ID, with the six column pairs packed by columnValues and the
                    // two separator constants sent alongside them.
                    String jsonData = parser.convertStringtoJSON("", "TableName", "tblstdadmission",
                            "PrimaryColumnName", "ID", "InsertOrUpdate", "Update", "ColumnNameVaues",
                            parser.columnValues("ID", studentId, "NAME", name, "MOBILE", mobile, "EMAIL", email,
                            "FNAME", fatherName, "MNAME", motherName), "ColumnNameSeperator", JSONParser.COLUMN_SEPARATOR,
                            "ColumnValueSeperator", JSONParser.VALUE_SEPARATOR, "AutoGeneratePrimaryColumnValue", "0");
                    // delegate must be set before execute, since onPostExecute calls it with no
                    // null check.
                    asycnTaskRunner = new AsycnTaskRunner();
                    asycnTaskRunner.delegate = UpdateStudentDetailsActivity.this;
                    // In doInBackground these become parms[0] for the username header, parms[1]
                    // for the password header and parms[2] for the request body.
                    asycnTaskRunner.execute("YOUR_USERNAME", "YOUR_PASSWORD", jsonData);
                } catch (JSONException e) {
                    stopProgress();
                    showSnackbar(e.getMessage());
                }
            }else{
                // Offline, no progress is shown and nothing is sent; only a Snackbar tinted with
                // colorError appears.
                Snackbar snackbar = Snackbar.make(layoutParent, "No internet available!", Snackbar.LENGTH_LONG);
                snackbar.getView().setBackgroundColor(getResources().getColor(R.color.colorError));
                snackbar.show();
            }
        }
    }

    /**
     * Runs on the main thread through onPostExecute. Non-JSON results from doInBackground, such as
     * error or false : 404, make the JSONObject constructor throw, and that exception's message is
     * shown.
     */
    @Override
    public void processFinish(String output) {
        try {
            if (output.length() > 0) {
                JSONObject jsonObject = new JSONObject(output);
                JSONArray jsonArray = jsonObject.getJSONArray("RESPONSE");
                JSONObject jsonObject1 = jsonArray.getJSONObject(0);
                String ResponseCode = jsonObject1.getString("ResponseCode");
                String ResponseMessage = jsonObject1.getString("ResponseMessage");
                // Success needs both code 200 and the exact message Record Updated. For example,
                // code 200 with any other message falls through to Unknown error occurred, because
                // it is neither 204 nor 500.
                if (ResponseCode.equals("200") && ResponseMessage.equals("Record Updated")) {
                    stopProgress();
                    showSnackbar("Updated successfully.");
                } else {
                    // Codes 204 and 500 show the server's own message.
                    if (ResponseCode.equals("204")) {
                        stopProgress();
                        showSnackbar(ResponseMessage);
                    } else if (ResponseCode.equals("500")) {
                        stopProgress();
                        showSnackbar(ResponseMessage);
                    } else {
                        stopProgress();
                        showSnackbar("Unknown error occurred");
                    }
                }
            } else {
                // An empty reply body gives a generic error message.
                stopProgress();
                showSnackbar("An error occurred");
            }
        } catch (Exception e) {
            stopProgress();
            showSnackbar(e.getMessage());
        }
    }

    /**
     * Posts the JSON body over HttpURLConnection off the main thread and passes the raw result
     * string to delegate on the main thread.
     */
    class AsycnTaskRunner extends AsyncTask<String, Void, String> {

        AsyncResponse delegate = null;

        @Override
        protected String doInBackground(String... parms) {
            try {
                String url = "http://service14.api-host.example/api//Response/RequestSaveData/000003";
                URL urlObj = new URL(url);
                HttpURLConnection conn = (HttpURLConnection) urlObj.openConnection();
                // Connect and read both give up after 15000 ms; the timeout exception is caught
                // below and returned as error.
                conn.setReadTimeout(15000);
                conn.setConnectTimeout(15000);
                conn.setRequestProperty("username", parms[0]);
                conn.setRequestProperty("password", parms[1]);
                // The package name goes in a request header, not in the JSON body.
                conn.setRequestProperty("MPID", userPackageName);
                conn.setRequestProperty("Content-Type", "application/json");
                conn.setRequestMethod("POST");
                conn.setDoInput(true);
                conn.setDoOutput(true);
                OutputStream os = conn.getOutputStream();
                // The body is written as UTF-8, and the stream is closed before getResponseCode,
                // which waits for the status line.
                BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(os, "UTF-8"));
                writer.write(parms[2]);
                writer.flush();
                writer.close();
                os.close();
                int responseCode = conn.getResponseCode();
                conn.getResponseMessage();
                // Only HTTP 200 reads the body; any other status returns false : followed by the
                // code, e.g. false : 500.
                if (responseCode == HttpURLConnection.HTTP_OK) {
                    BufferedReader in = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                    StringBuffer sb = new StringBuffer("");
                    String line;
                    // readLine drops line breaks, so a reply of several lines is joined into one
                    // string.
                    while ((line = in.readLine()) != null) {
                        sb.append(line);
                    }
                    in.close();
                    return sb.toString();
                } else {
                    return "false : " + responseCode;
                }
            } catch (Exception e) {
                e.printStackTrace();
                return "error";
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(String result) {
            delegate.processFinish(result);
        }
    }

    private void showProgress(){
        // FLAG_NOT_TOUCHABLE makes the whole window ignore touches, so the button cannot start a
        // second request while one runs.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        layoutProgress.setVisibility(View.VISIBLE);
        textUpdate.setText("Updating...");
    }

    /**
     * Undoes showProgress; it must run on every ending of a request, or the window stays
     * untouchable.
     */
    private void stopProgress(){
        layoutProgress.setVisibility(View.GONE);
        textUpdate.setText("Update");
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
    }

    private void showSnackbar(String msg){
        Snackbar.make(layoutParent, msg, Snackbar.LENGTH_LONG).show();
    }

    private void hideSoftKeyBoard(){
        InputMethodManager imm =  (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // Hides the keyboard only while an input method is active, using the focused view's window
        // token.
        if(imm.isAcceptingText()){
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home closes the screen and returns true to mark the event handled.
        if(item.getItemId() == android.R.id.home){
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
