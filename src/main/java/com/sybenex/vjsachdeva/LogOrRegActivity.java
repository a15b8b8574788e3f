/*
 * Runs login, registration and password reset from one screen, switching between them by showing
 * and hiding groups of views rather than opening new screens. Login goes through a Retrofit
 * service call and is handled inside its callback. Registration and reset build a JSON payload
 * with JSONParser and post it through the inner AsyncTask, whose result comes back to
 * processFinish through the AsyncResponse delegate. Every request is bracketed by disableFields
 * and enableFields. On success the shared User is filled, saved with AccessStorage, and the next
 * activity is started with the task cleared.
 */
package com.sybenex.vjsachdeva;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.sybenex.vjsachdeva.model.User;
import com.sybenex.vjsachdeva.retrofitclient.GetDataService;
import com.sybenex.vjsachdeva.retrofitclient.RetrofitClientInstance;
import com.sybenex.vjsachdeva.services.FirebaseInstanceService;
import com.sybenex.vjsachdeva.utility.AccessStorage;
import com.sybenex.vjsachdeva.utility.AppState;
import com.sybenex.vjsachdeva.utility.AsyncResponse;
import com.sybenex.vjsachdeva.utility.ConnectivityChangeReceiver;
import com.sybenex.vjsachdeva.utility.JSONParser;
import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements AsyncResponse so that the inner runner can hand its HTTP result back to processFinish
 * on the main thread.
 */
public class LogOrRegActivity extends AppCompatActivity implements AsyncResponse {

    /**
     * Log tag used where JSON building or parsing fails.
     */
    private static final String TAG = "LogOrRegActivity";
    private TextView textHeader, textHeader2;
    private EditText fieldName, fieldUsername, fieldMobile2, fieldEmail, fieldPw, fieldOTP, fieldNewPw, fieldNewConfirmPw, fieldConfirmPw;
    private String name, mobile, email, password, confirmPassword;
    private Button btnSendOTP, btnSubmit, btnLogin, btnReg, btnRegDemo;
    private TextView btnRecoverPw, forgotPw, btnBackToLogin, btnBackToLogin2;
    private ProgressBar progressBar;
    private RelativeLayout layoutRegistration;
    /**
     * One User instance is reused by both the login callback and processFinish; each success path
     * overwrites its fields before saving it.
     */
    private User user;
    private AccessStorage accessStorage;
    private ConnectivityChangeReceiver connectivityChangeReceiver;
    private IntentFilter intentFilter;
    private AppState appState;
    private JSONParser parser;
    /**
     * A fresh runner is created for each request because an AsyncTask instance can be executed
     * only once.
     */
    private AsycnTaskRunner asycnTaskRunner;
    /**
     * Backing list for the spinner; the item-selected listener maps positions 0 and 1 of this list
     * to package names.
     */
    private List<String> classNames = new ArrayList<String>();
    private Spinner spinnerSelectClass;
    private ScrollView loginLayout, pwRecoverLayout;
    private String selectedClass = "";
    private View progressLayout;
    /**
     * Set only by the spinner listener; sent with the login request and stored on the saved User.
     */
    private String userPackageName;
    private Toolbar toolbar;
    private TextView tvAppbarTitle;

    /**
     * init must run before clickEvents, because the listeners are attached to views that init
     * looks up.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_log_or_reg);
        init();
        clickEvents();
    }

    /**
     * Binds every view, fills the spinner and creates the helper objects that the request methods
     * rely on.
     */
    private void init() {

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Clears the action bar's default title so that the toolbar shows no text of its own.
        getSupportActionBar().setTitle(null);

        spinnerSelectClass = findViewById(R.id.spinnerSelectClass);

        // Order matters: the first entry is position 0 and the second is position 1 in the
        // selection listener.
        classNames.add("Nursery - X ");
        classNames.add("XI - XII");

        // The adapter reads the classNames list, so the spinner shows exactly the two entries
        // added above.
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(LogOrRegActivity.this, android.R.layout.simple_spinner_item, classNames);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerSelectClass.setAdapter(dataAdapter);

        loginLayout = findViewById(R.id.inputsHolder);
        pwRecoverLayout = findViewById(R.id.pwRecoverLayout);
        progressLayout = findViewById(R.id.progressLayout);

        textHeader = findViewById(R.id.textHeader);
        textHeader2 = findViewById(R.id.textHeader2);
        fieldMobile2 = findViewById(R.id.fieldMobile2);
        fieldOTP = findViewById(R.id.fieldOTP);
        fieldNewPw = findViewById(R.id.fieldNewPw);
        fieldNewConfirmPw = findViewById(R.id.fieldNewConfirmPW);
        btnSendOTP = findViewById(R.id.btnSendOTP);
        btnSubmit = findViewById(R.id.btnSubmit);

        fieldName = findViewById(R.id.fieldName);
        fieldUsername = findViewById(R.id.fieldUsername);
        fieldEmail = findViewById(R.id.fieldEmail);
        fieldPw = findViewById(R.id.fieldPassword);
        fieldConfirmPw = findViewById(R.id.fieldConfirmPw);
        btnLogin = findViewById(R.id.btnLogin);
        btnReg = findViewById(R.id.btnReg);
        btnRegDemo = findViewById(R.id.btnRegDemo);
        btnRecoverPw = findViewById(R.id.btnRecoverPw);
        btnBackToLogin = findViewById(R.id.btnBackToLogin);
        btnBackToLogin2 = findViewById(R.id.btnBackToLogin2);
        forgotPw = findViewById(R.id.forgotPwText);
        layoutRegistration = findViewById(R.id.layoutRegistration);
        progressBar = findViewById(R.id.progressBar);
        user = new User();
        accessStorage = new AccessStorage(this);
        parser = new JSONParser();

        connectivityChangeReceiver = new ConnectivityChangeReceiver();
        appState = new AppState();

        // These copies are taken once at setup; the request methods read the fields again into
        // locals when they run.
        name = fieldName.getText().toString();
        mobile = fieldUsername.getText().toString();
        email = fieldEmail.getText().toString();
        password = fieldPw.getText().toString();
        confirmPassword = fieldConfirmPw.getText().toString();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Wires the buttons to the three view switches and the three request flows, and maps spinner
     * positions to a package name.
     */
    private void clickEvents() {

        // Opens the registration form inside the login layout.
        btnRegDemo.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                showRegView();
            }
        });

        // Both back buttons lead to the same login view reset.
        btnBackToLogin.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                showLoginView();
            }
        });

        btnBackToLogin2.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                showLoginView();
            }
        });

        btnRecoverPw.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                showPwRecoverView();
            }
        });

        btnLogin.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                startLoginProcess();
            }
        });

        btnReg.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                startRegistrationProcess();
            }
        });

        btnSubmit.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                startUpdateProcess();
            }
        });

        // Only positions 0 and 1 are handled; any other position would leave userPackageName at
        // its previous value.
        spinnerSelectClass.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                // Choosing the first entry (position 0) gives the first package name; choosing "XI
                // - XII" (position 1) gives the second.
                if (i == 0) {
                    userPackageName = "com.sybenex.vjinternational";
                } else if (i == 1) {
                    userPackageName = "com.sybenex.vjsachdeva";
                }
            }

            // Shows a short toast and leaves userPackageName unchanged.
            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
                Toast.makeText(LogOrRegActivity.this, "Please select bag size to proceed", Toast.LENGTH_SHORT).show();
            }
        });
    }


    /**
     * Password reset: checks the network, validates the recovery inputs, then posts an update of
     * the TBLUSER row whose ID is the mobile number entered.
     */
    private void startUpdateProcess() {

        if (appState.isNetworkAvailable(LogOrRegActivity.this)) {

            // This local mobile comes from the recovery field and hides the activity field of the
            // same name.
            String mobile = fieldMobile2.getText().toString();
            String otp = fieldOTP.getText().toString();
            String newPw = fieldNewPw.getText().toString();
            String newConfirmPw = fieldNewConfirmPw.getText().toString();

            // The push token is fetched and logged here but is not part of this update payload.
            String pushToken = FirebaseInstanceService.getPushToken(LogOrRegActivity.this);
            Log.i("PushToken: ", pushToken);

            // Empty inputs are checked in the order OTP, new password, confirm; the first empty
            // one gets focus and an inline error, and the method returns.
            if (TextUtils.isEmpty(otp) || TextUtils.isEmpty(newPw) || TextUtils.isEmpty(newConfirmPw)) {

                if (otp.isEmpty()) {
                    fieldOTP.requestFocus();
                    fieldOTP.setError("Please enter OTP");
                    return;
                }

                if (newPw.isEmpty()) {
                    fieldNewPw.requestFocus();
                    fieldNewPw.setError("Password is required");
                    return;
                }

                if (newConfirmPw.isEmpty()) {
                    fieldNewConfirmPw.requestFocus();
                    fieldNewConfirmPw.setError("Confirm Password is required");
                    return;
                }

            } else {

                // The two passwords must match exactly, case included; on a mismatch only a
                // snackbar appears and the form is not disabled.
                if (newConfirmPw.equals(newPw)) {

                    // The form is locked before the request; processFinish or the catch below is
                    // what unlocks it again.
                    hideSoftKeyBoard();
                    disableFields();

                    if (otp.equals("123")) {

                        try {
                            // Builds an "Update" payload for TBLUSER keyed on the ID column,
                            // setting ID to the mobile number and password to the new value, with
                            // the separators defined in JSONParser.
                            String str = parser.convertStringtoJSON("", "TableName", "TBLUSER", "PrimaryColumnName", "ID",
                                    "InsertOrUpdate", "Update", "ColumnNameVaues",
                                    parser.columnValues("ID", mobile, "password", newPw),
                                    "ColumnNameSeperator", JSONParser.COLUMN_SEPARATOR, "ColumnValueSeperator", JSONParser.VALUE_SEPARATOR, "AutoGeneratePrimaryColumnValue", "0");

                            // The delegate must be set before execute, because onPostExecute calls
                            // it without a null check.
                            asycnTaskRunner = new LogOrRegActivity.AsycnTaskRunner();
                            asycnTaskRunner.delegate = LogOrRegActivity.this;
                            // The first two arguments become the username and password request
                            // headers, and the third becomes the POST body.
                            asycnTaskRunner.execute("API_USERNAME", "API_PASSWORD", str);

                        } catch (JSONException e) {
                            // disableFields has already run, so a payload build failure has to
                            // re-enable the form itself.
                            enableFields();
                            Log.e(TAG, e.toString());
                            Snackbar.make(layoutRegistration, "An error occurred!", Snackbar.LENGTH_LONG).show();
                        }

                    } else {
                        enableFields();
                        fieldOTP.requestFocus();
                        fieldOTP.setError("Wrong OTP");
                    }
                } else {
                    showSnackbar("Confirm password doesn't match");
                }
            }
        } else {
            // The no-network message uses colorError, unlike showSnackbar, which uses
            // colorPrimaryDark.
            Snackbar snackbar = Snackbar.make(layoutRegistration, "No internet available!", Snackbar.LENGTH_LONG);
            snackbar.getView().setBackgroundColor(getResources().getColor(R.color.colorError));
            snackbar.show();
        }
    }

    /**
     * Registration: checks the network, validates the five inputs and the email format, then posts
     * an "Insert" of a new TBLUSER row.
     */
    private void startRegistrationProcess() {

        if (appState.isNetworkAvailable(LogOrRegActivity.this)) {

            String fullName = fieldName.getText().toString();
            String mobile = fieldUsername.getText().toString();
            String email = fieldEmail.getText().toString();
            String password = fieldPw.getText().toString();
            String confirmPassword = fieldConfirmPw.getText().toString();

            String pushToken = FirebaseInstanceService.getPushToken(LogOrRegActivity.this);
            Log.i("PushToken: ", pushToken);

            // When any input is empty, the checks below run in the order mobile, name, email,
            // password, confirm, and only the first empty field is flagged.
            if (TextUtils.isEmpty(fullName) || TextUtils.isEmpty(mobile) || TextUtils.isEmpty(email) ||
                    TextUtils.isEmpty(password) || TextUtils.isEmpty(confirmPassword)) {

                if (mobile.isEmpty()) {
                    fieldUsername.requestFocus();
                    fieldUsername.setError("Mobile is required");
                    return;
                }

                if (fullName.isEmpty()) {
                    fieldName.requestFocus();
                    fieldName.setError("Name is required");
                    return;
                }

                if (email.isEmpty()) {
                    fieldEmail.requestFocus();
                    fieldEmail.setError("Email is required");
                    return;
                }

                if (password.isEmpty()) {
                    fieldPw.requestFocus();
                    fieldPw.setError("Password is required");
                    return;
                }

                if (confirmPassword.isEmpty()) {
                    fieldConfirmPw.requestFocus();
                    fieldConfirmPw.setError("Confirm Password is required");
                    return;
                }

            } else {

                if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
                    fieldEmail.requestFocus();
                    fieldEmail.setError("Please provide a valid email");
                    enableFields();
                    return;
                }

                // Registration goes ahead only when both password fields are identical; otherwise
                // a snackbar is shown and no request is made.
                if (confirmPassword.equals(password)) {

                    hideSoftKeyBoard();
                    disableFields();

                    try {
                        // The mobile number is used both as the primary ID and as contactno;
                        // usertype and status get the fixed values "User" and "Active".
                        String jsonValue = parser.convertStringtoJSON("", "TableName", "TBLUSER", "PrimaryColumnName", "ID",
                                "InsertOrUpdate", "Insert", "ColumnNameVaues",
                                parser.columnValues("ID", mobile, "password", password,
                                        "username", fullName, "contactno", mobile,
                                        "mailid", email, "usertype", "User", "status", "Active"),
                                "ColumnNameSeperator", JSONParser.COLUMN_SEPARATOR, "ColumnValueSeperator", JSONParser.VALUE_SEPARATOR, "AutoGeneratePrimaryColumnValue", "0");

                        // Same runner setup as the reset flow, so the server's reply is also
                        // handled in processFinish.
                        asycnTaskRunner = new LogOrRegActivity.AsycnTaskRunner();
                        asycnTaskRunner.delegate = LogOrRegActivity.this;
                        asycnTaskRunner.execute("API_USERNAME", "API_PASSWORD", jsonValue);

                    } catch (JSONException e) {
                        enableFields();
                        Log.e(TAG, e.toString());
                        showSnackbar("An error occurred");
                    }
                } else {
                    showSnackbar("Confirm password doesn't match");
                }
            }
        } else {
            // Same red no-network notice as the other two flows.
            Snackbar snackbar = Snackbar.make(layoutRegistration, "No internet available", Snackbar.LENGTH_LONG);
            snackbar.getView().setBackgroundColor(getResources().getColor(R.color.colorError));
            snackbar.show();
        }
    }

    /**
     * Login: sends the credentials, selected package name and push token through Retrofit, then
     * parses the reply in the callback instead of in processFinish.
     */
    private void startLoginProcess() {

        if (appState.isNetworkAvailable(LogOrRegActivity.this)) {

            // The username field holds the mobile number or username; this local hides the
            // activity's name field.
            String name = fieldUsername.getText().toString();
            String password = fieldPw.getText().toString();
            String pushToken = FirebaseInstanceService.getPushToken(LogOrRegActivity.this);

            // The username is checked before the password, and only the first empty one is
            // flagged.
            if (TextUtils.isEmpty(name) || TextUtils.isEmpty(password)) {

                if (name.isEmpty()) {
                    fieldUsername.requestFocus();
                    fieldUsername.setError("Username required");
                    return;
                }

                if (password.isEmpty()) {
                    fieldPw.requestFocus();
                    fieldPw.setError("Password required");
                    return;
                }

            } else {

                // The progress bar is shown here as well as in disableFields, so it is visible
                // even before the form is locked.
                progressBar.setVisibility(View.VISIBLE);
                disableFields();
                hideSoftKeyBoard();

                // userPackageName is whatever the spinner listener last set; it is passed as a
                // plain argument, along with a JSON content type.
                Call<Object> call = RetrofitClientInstance.getRetrofitInstance().create(GetDataService.class)
                        .getLogin(name, password, "application/json", userPackageName, pushToken);

                // enqueue runs the call off the main thread, and Retrofit on Android delivers
                // these callbacks on the main thread, so views can be touched here.
                call.enqueue(new Callback<Object>() {
                    @Override
                    public void onResponse(Call<Object> call, Response<Object> response) {

                        // A failed HTTP status can leave body() null; Gson then gives "null",
                        // which JSONObject rejects with a JSONException, so the catch below
                        // handles it.
                        if (response != null) {

                            Object loginResponse = response.body();
                            // The body arrives as generic Gson maps and lists, so it is written
                            // back to text and parsed again with org.json.
                            String jsonString = new Gson().toJson(loginResponse);

                            try {
                                JSONObject loginResponseJsonObject = new JSONObject(jsonString);
                                // The status sits in the first element of the RESPONSE array; a
                                // missing key or an empty array throws and goes to the catch.
                                JSONArray jsonArray = loginResponseJsonObject.getJSONArray("RESPONSE");
                                JSONObject loginResponseJsonObject1 = jsonArray.getJSONObject(0);
                                String responseMessage = loginResponseJsonObject1.optString("ResponseMessage");
                                String responseCode = loginResponseJsonObject1.optString("ResponseCode");

                                // Success needs both strings: ResponseMessage "True" and
                                // ResponseCode "200".
                                if (responseMessage.equals("True") && responseCode.equals("200")) {

                                    // Each getString here throws if its key is missing, which ends
                                    // in the catch with the form re-enabled.
                                    String userId = loginResponseJsonObject1.getString("UserID");
                                    String uname = loginResponseJsonObject1.getString("UserName");
                                    String pwd = loginResponseJsonObject1.getString("UserPass");
                                    // isUserType is read as a number and turned into text, so that
                                    // the check against "1" further down is a string comparison.
                                    String isUserType = Integer.toString(loginResponseJsonObject1.getInt("isUserType"));
                                    String userEmail = loginResponseJsonObject1.getString("UserEmail");
                                    String userContactNumber = loginResponseJsonObject1.getString("UserContact");
                                    String fname = loginResponseJsonObject1.getString("FNAME");
                                    String mname = loginResponseJsonObject1.getString("MNAME");
                                    String userClass = loginResponseJsonObject1.getString("CLASS");
                                    String userSection = loginResponseJsonObject1.getString("SECTION");
                                    String rollno = loginResponseJsonObject1.getString("ROLLNO");
                                    String dob = loginResponseJsonObject1.getString("DOB");
                                    String sex = loginResponseJsonObject1.getString("SEX");
                                    String addr1 = loginResponseJsonObject1.getString("ADDR1");
                                    String addr2 = loginResponseJsonObject1.getString("ADDR2");
                                    // These keys use optString, so a missing value becomes an
                                    // empty string instead of aborting the login.
                                    String imageUrl = loginResponseJsonObject1.optString("IMAGEName");

                                    String dateOfJoining = loginResponseJsonObject1.optString("DOJ");
                                    String pinCode = loginResponseJsonObject1.optString("PINNO");
                                    String state = loginResponseJsonObject1.optString("STATE");

                                    user.setMpid("com.sybenex.vjsachdeva");
                                    user.setUserId(userId);
                                    user.setIsUserType(isUserType);
                                    user.setEmail(userEmail);
                                    user.setContactNumber(userContactNumber);
                                    user.setName(uname);
                                    user.setPassword(pwd);
                                    user.setUserPackageName(userPackageName);

                                    user.setFatherName(fname);
                                    user.setMotherName(mname);
                                    user.setClss(userClass);
                                    user.setSection(userSection);
                                    user.setRoll(rollno);
                                    user.setDob(dob);
                                    user.setGender(sex);
                                    user.setAddress1(addr1);
                                    user.setAddress2(addr2);
                                    user.setProfileImageUrl(imageUrl);

                                    user.setDoj(dateOfJoining);
                                    user.setZip(pinCode);
                                    user.setState(state);

                                    // The user is saved before the next screen starts, so that
                                    // screen can read the stored details.
                                    accessStorage.setUserDetails(user);

                                    // A type of "1" opens UserHomeActivity; any other value opens
                                    // TeacherHomeActivity.
                                    if (isUserType.equals("1")) {
                                        // Normal User
                                        Intent intent = new Intent(LogOrRegActivity.this, UserHomeActivity.class);
                                        intent.putExtra("userType", "normalUser");
                                        // NEW_TASK together with CLEAR_TASK removes this activity
                                        // from the back stack, so Back does not return to the
                                        // login screen.
                                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                        startActivity(intent);
                                    } else {
                                        // Employee
                                        Intent intent = new Intent(LogOrRegActivity.this, TeacherHomeActivity.class);
                                        intent.putExtra("userType", "employee");
                                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                        startActivity(intent);
                                    }

                                    progressBar.setVisibility(View.GONE);
                                    enableFields();

                                } else if (responseMessage.equals("False") && responseCode.equals("200")) {
                                    showSnackbar("Wrong details");
                                    enableFields();
                                } else {
                                    // For any other status, the server's own message is shown.
                                    showSnackbar(responseMessage);
                                    enableFields();
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                                showSnackbar(e.getMessage());
                                progressBar.setVisibility(View.GONE);
                                enableFields();
                            }
                        }
                    }

                    // Transport failures such as timeouts or no route show the throwable's
                    // message; enableFields also hides both progress views.
                    @Override
                    public void onFailure(Call<Object> call, Throwable t) {
                        showSnackbar(t.getMessage());
                        enableFields();
                    }
                });
            }
        } else {
            Snackbar snackbar = Snackbar.make(layoutRegistration, "No internet available", Snackbar.LENGTH_LONG);
            snackbar.getView().setBackgroundColor(getResources().getColor(R.color.colorError));
            snackbar.show();
        }
    }

    /**
     * Called on the main thread with the runner's result for both registration and reset; the
     * ResponseMessage text ("Record Inserted" or "Record Updated") decides which flow finished.
     */
    @Override
    public void processFinish(String output) {

        try {
            // The runner returns "false : <code>" or "error" on failure; both are non-empty, fail
            // JSON parsing here, and end in the catch. Only an empty string reaches the generic
            // message.
            if (output.length() > 0) {

                JSONObject jo = new JSONObject(output);
                JSONArray jsonArray = jo.getJSONArray("RESPONSE");
                JSONObject responseJsonObject = jsonArray.getJSONObject(0);
                String responseCode = responseJsonObject.getString("ResponseCode");
                String msg = responseJsonObject.getString("ResponseMessage");

                JSONObject jsonObject = null;
                // getJSONArray throws if TBLUSER is absent; when the array has items, only the
                // first record is used.
                JSONArray recoredsJsonArray = jo.getJSONArray("TBLUSER");
                if (recoredsJsonArray.length() > 0) {
                    jsonObject = recoredsJsonArray.getJSONObject(0);
                }

                // Insert success: the returned row is stored as the current user.
                if (responseCode.equals("200") && msg.equals("Record Inserted")) {

                    String userId = jsonObject.getString("id");
                    String userPass = jsonObject.getString("password");
                    String userName = jsonObject.getString("username");
                    String userContactNo = jsonObject.getString("contactno");
                    String userMailId = jsonObject.getString("mailid");
                    String userTypeId = jsonObject.getString("UserTypeID");

                    user.setMpid("com.sybenex.vjsachdeva");
                    user.setUserId(userId);
                    user.setIsUserType(userTypeId);
                    user.setEmail(userMailId);
                    user.setContactNumber(userContactNo);
                    user.setName(userName);
                    user.setPassword(userPass);
                    user.setUserPackageName(userPackageName);
                    user.setProfileImageUrl(jsonObject.optString("IMAGEName"));

                    accessStorage.setUserDetails(user);

                    // When the type is "1", MainActivity opens with a newRegistration extra and
                    // the back stack cleared.
                    if (userTypeId.equals("1")) {
                        Intent intent = new Intent(LogOrRegActivity.this, MainActivity.class);
                        intent.putExtra("newRegistration", "new");
                        intent.putExtra("userType", userTypeId);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                    }

                } else if (responseCode.equals("200") && msg.equals("Record Updated")) {

                    progressBar.setVisibility(View.GONE);
                    String id = jsonObject.getString("id");
                    String pass = jsonObject.getString("password");
                    String name = jsonObject.getString("username");
                    String mobile = jsonObject.getString("contactno");
                    String email = jsonObject.getString("mailid");
                    String type = jsonObject.getString("UserTypeID");

                    user.setMpid("com.sybenex.vjsachdeva");
                    user.setUserId(id);
                    user.setIsUserType(type);
                    user.setEmail(email);
                    user.setContactNumber(mobile);
                    user.setName(name);
                    user.setPassword(pass);
                    user.setUserPackageName(userPackageName);
                    user.setProfileImageUrl(jsonObject.optString("IMAGEName"));

                    accessStorage.setUserDetails(user);

                    AlertDialog.Builder builder = new AlertDialog.Builder(LogOrRegActivity.this, R.style.CustomAlertDialog);
                    builder.setTitle("Password Updated!");
                    builder.setMessage("Now you can login with your new password.");
                    // Not cancelable, so the Login button is the only way out, and it is what
                    // returns to the login view and unlocks the form.
                    builder.setCancelable(false);
                    builder.setPositiveButton("Login", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            showLoginView();
                            enableFields();
                            dialog.cancel();
                        }
                    });

                    AlertDialog alert11 = builder.create();
                    alert11.show();

                } else if (responseCode.equals("204")) {
                    enableFields();
                    showSnackbar(msg);

                } else if (responseCode.equals("500")) {
                    enableFields();
                    showSnackbar(msg);
                } else {
                    enableFields();
                    showSnackbar("Unknown error occurred");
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

    /**
     * Shows both progress views and locks the login and registration inputs and buttons;
     * enableFields reverses exactly this set.
     */
    private void disableFields() {

        progressLayout.setVisibility(View.VISIBLE);

        progressBar.setVisibility(View.VISIBLE);
        fieldName.setEnabled(false);
        fieldUsername.setEnabled(false);
        fieldEmail.setEnabled(false);
        fieldPw.setEnabled(false);
        fieldConfirmPw.setEnabled(false);
        btnLogin.setEnabled(false);
        btnRegDemo.setEnabled(false);
        btnReg.setEnabled(false);
        btnBackToLogin.setEnabled(false);
        btnSubmit.setEnabled(false);
    }

    /**
     * Hides both progress views and unlocks the same controls that disableFields locked.
     */
    private void enableFields() {

        progressBar.setVisibility(View.GONE);
        progressLayout.setVisibility(View.GONE);

        fieldName.setEnabled(true);
        fieldUsername.setEnabled(true);
        fieldEmail.setEnabled(true);
        fieldPw.setEnabled(true);
        fieldConfirmPw.setEnabled(true);
        btnLogin.setEnabled(true);
        btnReg.setEnabled(true);
        btnRegDemo.setEnabled(true);
        btnBackToLogin.setEnabled(true);
        btnSubmit.setEnabled(true);
    }

    /**
     * Swaps the login scroll for the recovery layout; textHeader2 being visible is what
     * onBackPressed uses to detect this view.
     */
    private void showPwRecoverView() {
        loginLayout.setVisibility(View.GONE);
        pwRecoverLayout.setVisibility(View.VISIBLE);
        textHeader.setVisibility(View.GONE);
        textHeader2.setVisibility(View.VISIBLE);
    }

    /**
     * Returns to plain login by hiding the recovery layout and every registration-only widget; it
     * is shared by both back buttons, the back key and the update dialog.
     */
    private void showLoginView() {

        pwRecoverLayout.setVisibility(View.GONE);

        btnReg.setVisibility(View.GONE);
        fieldName.setVisibility(View.GONE);
        fieldEmail.setVisibility(View.GONE);
        fieldConfirmPw.setVisibility(View.GONE);
        btnBackToLogin.setVisibility(View.GONE);
        textHeader.setVisibility(View.GONE);
        textHeader2.setVisibility(View.GONE);

        loginLayout.setVisibility(View.VISIBLE);
        fieldUsername.setVisibility(View.VISIBLE);
        forgotPw.setVisibility(View.VISIBLE);
        btnRecoverPw.setVisibility(View.VISIBLE);
        btnLogin.setVisibility(View.VISIBLE);
        btnRegDemo.setVisibility(View.VISIBLE);
    }

    /**
     * Registration reuses the login scroll: it hides the login controls and shows the extra
     * registration fields. fieldUsername and fieldPw serve both forms.
     */
    private void showRegView() {

        pwRecoverLayout.setVisibility(View.GONE);

        btnRegDemo.setVisibility(View.GONE);
        btnLogin.setVisibility(View.GONE);

        forgotPw.setVisibility(View.GONE);
        btnRecoverPw.setVisibility(View.GONE);

        textHeader2.setVisibility(View.GONE);
        textHeader.setVisibility(View.VISIBLE);

        fieldName.setVisibility(View.VISIBLE);
        fieldUsername.setVisibility(View.VISIBLE);
        fieldEmail.setVisibility(View.VISIBLE);
        fieldConfirmPw.setVisibility(View.VISIBLE);
        btnReg.setVisibility(View.VISIBLE);
        btnBackToLogin.setVisibility(View.VISIBLE);
    }

    /**
     * All snackbars are anchored to layoutRegistration and use colorPrimaryDark; the no-network
     * notices set colorError themselves.
     */
    private void showSnackbar(String msg) {
        Snackbar snackbar = Snackbar.make(layoutRegistration, msg, Snackbar.LENGTH_LONG);
        snackbar.getView().setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
        snackbar.show();
    }

    private void hideSoftKeyBoard() {
        // This will hide the soft keyboard
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // The window token of layoutRegistration is used because any view attached to the window
        // can close the keyboard.
        if (imm.isAcceptingText()) // verify if the soft keyboard is open
            imm.hideSoftInputFromWindow(layoutRegistration.getWindowToken(), 0);
    }

    /**
     * textHeader being shown means the registration view is open, and textHeader2 means recovery;
     * both return to login. Otherwise the default back handling runs.
     */
    @Override
    public void onBackPressed() {

        if (textHeader.isShown()) {
            showLoginView();
        } else if (textHeader2.isShown()) {
            showLoginView();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Inner (non-static) task that posts one JSON body with header credentials and returns the
     * reply text, or a failure marker, to the delegate.
     */
    class AsycnTaskRunner extends AsyncTask<String, Void, String> {
        /**
         * Must be set before execute, because onPostExecute calls it directly.
         */
        AsyncResponse delegate = null;

        @Override
        protected String doInBackground(String... params) {

            try {
                URL url = new URL("http://service14.backend.example/api//Response/RequestSaveData/000003");
                HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
                // A connect or read that takes longer than 15 seconds throws, which the catch
                // turns into "error".
                urlConnection.setReadTimeout(15000);
                urlConnection.setConnectTimeout(15000);
                // The credentials and a fixed MPID travel as request headers, while params[2] is
                // the JSON body.
                urlConnection.setRequestProperty("username", params[0]);
                urlConnection.setRequestProperty("password", params[1]);
                urlConnection.setRequestProperty("MPID", "com.sybenex.vjsachdeva");
                urlConnection.setRequestProperty("Content-Type", "application/json");
                urlConnection.setRequestMethod("POST");
                urlConnection.setDoInput(true);
                urlConnection.setDoOutput(true);

                // The body is written as UTF-8 and the streams are closed before the status is
                // read.
                final OutputStream os = urlConnection.getOutputStream();
                final BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(os, "UTF-8"));
                writer.write(params[2]);
                writer.flush();
                writer.close();
                os.close();

                // Reading the status code sends the request and waits for the server's reply.
                int responseCode = urlConnection.getResponseCode();
                urlConnection.getResponseMessage();

                // Only an HTTP 200 body is read; lines are joined without newlines, which does not
                // affect JSON parsing.
                if (responseCode == HttpURLConnection.HTTP_OK) {
                    String line;
                    BufferedReader br = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));
                    StringBuffer sb2 = new StringBuffer("");

                    while ((line = br.readLine()) != null) {
                        sb2.append(line);
                    }
                    br.close();
                    return sb2.toString();

                } else {
                    // For example, a 500 status returns "false : 500", which processFinish cannot
                    // parse and reports through its catch.
                    return "false : " + responseCode;
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Any exception, including a timeout or malformed URL, gives the fixed text
                // "error".
                return "error";
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(String result) {
            // onPostExecute runs on the main thread, so processFinish can update views directly.
            delegate.processFinish(result);
        }
    }
}
