/*
 * Shows one interaction thread and lets the user post a reply to it. The original message comes
 * from the launching Intent, and the replies are fetched from the server. onCreate runs init
 * (reads extras and the stored user, wires views), then loadData (a Retrofit query whose JSON rows
 * fill a ConversationAdapter), then clickEvents. Sending checks the text, then sendData builds an
 * insert request and hands it to AsycnTaskRunner, which POSTs it off the main thread and returns
 * the body to processFinish through the AsyncResponse delegate. After a successful insert the
 * field is cleared and loadData refetches the whole list.
 */
package com.sybenex.vjsachdeva;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.sybenex.vjsachdeva.adapter.ConversationAdapter;
import com.sybenex.vjsachdeva.model.Conversation;
import com.sybenex.vjsachdeva.model.User;
import com.sybenex.vjsachdeva.retrofitclient.GetDataService;
import com.sybenex.vjsachdeva.retrofitclient.RetrofitClientInstance;
import com.sybenex.vjsachdeva.utility.AccessStorage;
import com.sybenex.vjsachdeva.utility.AppState;
import com.sybenex.vjsachdeva.utility.AsyncResponse;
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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Acts as the AsyncResponse delegate of its own AsycnTaskRunner, so the background POST result
 * comes back through processFinish on the main thread.
 */
public class ConversationActivity extends AppCompatActivity implements AsyncResponse {

    /**
     * Set to this in the constructor so Toasts, network checks and AccessStorage can use it before
     * or after onCreate.
     */
    private Context context;

    //Initializing widgets
    private Toolbar toolbar;
   private TextView textNoReplies;

    private RelativeLayout layoutParent;
    private ProgressBar progressBar;
    private RelativeLayout layoutProgress;

    private TextView textName;
    private TextView textDate;
    private TextView textStudentDetails;
    private TextView textSubject;
    private TextView textMessage;

    private ProgressBar progressBarMessage;
    private EditText fieldMessage;
    private ImageView btnSend;

    private RecyclerView recyclerView;

    //Initializing objects
    private AsycnTaskRunner asycnTaskRunner;
    private User user;
    private AppState appState;
    private AccessStorage accessStorage;
    private JSONParser parser;
    private ConversationAdapter conversationAdapter;
    private ArrayList<Conversation> conversationArrayList;

    //Initializing variables
    private String receivedName;
    private String receivedDate;
    private String receivedRawDate;
    private String receivedSub;
    private String receivedMsg;
    /**
     * Key of the thread on the server; used both as the filter when loading replies and as the
     * InteractionID column of every inserted reply.
     */
    private String interactionId;
    private String clss;
    private String section;
    private String roll;
    private String studentId;
    /**
     * Only one of studentId and teacherId gets the user id in init; the other stays the empty
     * string set in the constructor, and both are sent with each insert.
     */
    private String teacherId;
    /**
     * Holds the text read by validateInputs so sendData can put it in the HistoryDetails column.
     */
    private String msg;
    private String userPackageName;
    private String userId;
    private String password;

    /**
     * Empty defaults let sendData send both id columns even though init fills only one of them.
     */
    public ConversationActivity() {
        context = this;
        studentId = "";
        teacherId = "";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_conversation);
        // init must run before loadData, because loadData reads userId, password, userPackageName
        // and interactionId, and it uses the views that init looks up.
        init();
        loadData();
        clickEvents();
    }

    /**
     * Initializes all widgets, objects and variables
     *
     */
    private void init() {

        // The extras carry the header shown above the replies, plus interactionId, which every
        // server call here depends on.
        Intent intent = getIntent();
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            receivedName = bundle.getString("name");
            receivedDate = bundle.getString("date");
            receivedRawDate = bundle.getString("rawDate");
            receivedSub = bundle.getString("subject");
            receivedMsg = bundle.getString("message");
            interactionId = bundle.getString("interactionId");
            clss = bundle.getString("clss");
            section = bundle.getString("section");
            roll = bundle.getString("roll");
        }

        appState = new AppState();
        parser = new JSONParser();
        accessStorage = new AccessStorage(context);
        user = accessStorage.getUserDetails();
        userPackageName = user.getUserPackageName();
        password = user.getPassword();
        userId = user.getUserId();

        // A user type of "1" is treated as a student; any other value, including a blank one,
        // makes the user the teacher side of the reply.
        if (!user.getIsUserType().equals("1")) {
            teacherId = userId;
        } else {
            studentId = userId;
        }

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Conversation");
        toolbar.setTitleTextColor(getResources().getColor(R.color.colorPrimaryDark));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        layoutParent = findViewById(R.id.layoutParent);
        progressBar = findViewById(R.id.progressBar);
        layoutProgress = findViewById(R.id.layoutProgress);
        progressBarMessage = findViewById(R.id.progressBarMessage);
        textNoReplies = findViewById(R.id.textNoReplies);
        textName = findViewById(R.id.textName);
        textName.setText(receivedName);
        textDate = findViewById(R.id.textDate);
        textDate.setText(receivedDate);
        textStudentDetails = findViewById(R.id.textStudentDetails);
        // With clss "5", section "A" and roll "12" this shows "5 - A (12)".
        textStudentDetails.setText(clss + " - " + section + " (" + roll + ")");
        textSubject = findViewById(R.id.textSubject);
        textSubject.setText(receivedSub);
        textMessage = findViewById(R.id.textMessage);
        textMessage.setText(receivedMsg);
        fieldMessage = findViewById(R.id.fieldMessage);
        btnSend = findViewById(R.id.btnSend);

        //RecyclerView
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setReverseLayout(false);
        // Stacking from the end anchors the rows to the bottom of the view, so a short thread sits
        // just above the input field while keeping the server's order.
        layoutManager.setStackFromEnd(true);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
    }

    /**
     * Handles and invokes click events for widgets
     *
     */
    private void clickEvents() {
        btnSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The keyboard is hidden before validation so that a Toast or Snackbar raised next
                // is not covered by it.
                hideSoftKeyBoard();
                validateInputs();
            }
        });
    }

    /**
     * To validate the input, then check for connectivity
     * If connected, SIMULTANEOUSLY call a method to send in async task
     * If not, display 'No internet!' in Snackbar
     *
     */
    private void validateInputs() {
        msg = fieldMessage.getText().toString();
        boolean cancel = false;
        // Only an empty string is rejected; whitespace-only text passes and is sent as is.
        if (TextUtils.isEmpty(msg)) {
            cancel = true;
            Toast.makeText(context, "Empty message", Toast.LENGTH_SHORT).show();
        }
        if (!cancel) {
            if (appState.isNetworkAvailable(context)) {
                sendData();
            } else {
                showSnackbar("No internet!");
            }
        }
    }

    /**
     * To load the replies of this interaction from server
     * and show them in recycler view
     *
     */
    private void loadData() {
        // Called from onCreate and again after each successful insert, so every reply reloads the
        // whole thread rather than appending one row.
        if (appState.isNetworkAvailable(context)) {
            showProgress();

            //Create retrofit instance
            Retrofit retrofit = RetrofitClientInstance.getRetrofitInstance();
            GetDataService service = retrofit.create(GetDataService.class);
            // Single quotes are doubled so the id cannot break out of the SQL literal
            Call<Object> call = service.getDataByQuery(userId + "", password + "", userPackageName + ""
                    , "Select InteractionHistory.*," +
                            "isnull(tblstdadmission.Name,'') + isnull(tblstaff.name,'') 'Name' from InteractionHistory" +
                            " LEFT join tblstdadmission on tblstdadmission.ID=InteractionHistory.StudentID" +
                            " LEFT join tblstaff on tblstaff.ID=InteractionHistory.TeacherID", "InteractionHistory.InteractionID" + "='" + String.valueOf(interactionId).replace("'", "''") + "'");
            call.enqueue(new Callback<Object>() {
                @Override
                public void onResponse(Call<Object> call, Response<Object> response) {

                    // A fresh list is built on each response, and the adapter is replaced below,
                    // so older rows are never merged in.
                    conversationArrayList = new ArrayList<>();

                    if (response != null) {

                        // Gson re-serialises the untyped body back into a JSON string so that
                        // org.json can walk it.
                        String responseJson = new Gson().toJson(response.body());

                        //Parse the json to get response
                        try {
                            JSONObject jsonObject = new JSONObject(responseJson);
                            JSONArray jsonArrayResponse = jsonObject.getJSONArray("RESPONSE");
                            JSONObject jsonObjectResponse = jsonArrayResponse.getJSONObject(0);
                            // The value is unused, but getString throws when the key is absent,
                            // which sends a malformed reply to the catch block.
                            jsonObjectResponse.getString("ResponseMessage");
                            String responseCode = jsonObjectResponse.getString("ResponseCode");

                            // Only code "200" reads the Data array; any other code is shown as "no
                            // replies" rather than as an error.
                            if (responseCode.equals("200")) {
                                textNoReplies.setVisibility(View.GONE);
                                stopProgress();
                                JSONArray jsonArray = jsonObject.getJSONArray("Data");
                                if (jsonArray.length() > 0) {
                                    for (int i = 0; i < jsonArray.length(); ++i) {
                                        JSONObject jsonObjectData = jsonArray.getJSONObject(i);
                                        conversationArrayList.add(parser.convertJSONtoConversation(jsonObjectData));
                                    }
                                    conversationAdapter = new ConversationAdapter(conversationArrayList);
                                    recyclerView.setAdapter(conversationAdapter);
                                } else {
                                    // This branch stops the progress a second time after the call
                                    // above; both just hide the overlay and clear the touch block.
                                    stopProgress();
                                    showSnackbar("Data[] is null");
                                }

                            } else {
                                stopProgress();
                                textNoReplies.setVisibility(View.VISIBLE);
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                            stopProgress();
                            showSnackbar(e.getMessage());
                        }
                    }
                }

                @Override
                public void onFailure(Call<Object> call, Throwable t) {
                    // Network or conversion failures end here, and the touch block from
                    // showProgress has to be lifted or the screen stays frozen.
                    stopProgress();
                    showSnackbar(t.getMessage());
                }
            });

        } else {
            showSnackbar("No Internet!");
        }
    }

    /**
     * To send the reply to server in background
     *
     */
    private void sendData() {
        // Both indicators stay on until processFinish runs, which stops them on every branch,
        // including exceptions.
        showProgress();
        showSendingProgress();
        try {
            // The request names the table and the primary key, asks the server to generate
            // InteractionHistoryID, and packs the column/value pairs with the parser's separators.
            // CreatedDate reuses the raw date from the extras, and UpdatedDate carries the
            // NOWDateTime marker.
            String requestJson = parser.convertStringtoJSON("", "TableName", "InteractionHistory",
                    "PrimaryColumnName", "InteractionHistoryID", "InsertOrUpdate", "Insert",
                    "ColumnNameVaues", parser.columnValues("InteractionHistoryID", "0", "InteractionID", interactionId, "HistoryDetails", msg, "StudentID", studentId,
                            "TeacherID", teacherId, "CreatedDate", receivedRawDate, "UpdatedDate", "NOWDateTime", "LocationX", "", "LocationY", "", "LocationAddress",
                            ""), "ColumnNameSeperator", JSONParser.COLUMN_SEPARATOR, "ColumnValueSeperator", JSONParser.VALUE_SEPARATOR, "AutoGeneratePrimaryColumnValue", "1");
            asycnTaskRunner = new AsycnTaskRunner();
            // The delegate must be set before execute, because onPostExecute calls it without a
            // null check.
            asycnTaskRunner.delegate = this;
            // These locals shadow the password field, so the POST uses these header credentials,
            // not the stored user's.
            String username = "<API_USERNAME>";
            String password = "<API_PASSWORD>";
            asycnTaskRunner.execute(username, password, requestJson);

        } catch (JSONException e) {
            stopProgress();
            showSnackbar(e.getMessage());
        }
    }

    /**
     * To process the response of insertion query
     *
     * @param response Json String as a response
     */
    @Override
    public void processFinish(String response) {

        try {

            // The runner returns "error" or "false : <code>" on failure; those are non-empty and
            // fail JSON parsing, so they reach the catch block and its message is shown.
            if (response.length() > 0) {
                JSONObject jsonObject = new JSONObject(response);
                JSONArray jsonArray = jsonObject.getJSONArray("RESPONSE");
                JSONObject jsonObjectResponse = jsonArray.getJSONObject(0);

                String responseCode = jsonObjectResponse.getString("ResponseCode");
                String responseMessage = jsonObjectResponse.getString("ResponseMessage");


                // Only "Record Inserted" clears the input and reloads; "Record Updated" is
                // reported without a reload.
                if (responseCode.equals("200") && responseMessage.equals("Record Inserted")) {
                    stopProgress();
                    stopSendingProgress();
                    clearFields();
                    loadData();

                } else if (responseCode.equals("200") && responseMessage.equals("Record Updated")) {
                    stopProgress();
                    stopSendingProgress();
                    showSnackbar("Updated successfully.");
                } else if (responseCode.equals("204")) {
                    stopProgress();
                    stopSendingProgress();
                    showSnackbar(responseMessage);
                } else if (responseCode.equals("500")) {
                    stopProgress();
                    stopSendingProgress();
                    showSnackbar(responseMessage);
                } else {
                    stopProgress();
                    stopSendingProgress();
                    showSnackbar("Unknown error occurred");
                }

            } else {
                stopProgress();
                stopSendingProgress();
                showSnackbar("An error occurred");
            }
        } catch (Exception e) {
            stopProgress();
            stopSendingProgress();
            showSnackbar(e.getMessage());
        }
    }

    private void showProgress() {
        // FLAG_NOT_TOUCHABLE blocks every touch on the window until stopProgress clears it, so
        // every showProgress needs a matching stopProgress on each path.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        layoutProgress.setVisibility(View.VISIBLE);
    }

    private void stopProgress() {
        layoutProgress.setVisibility(View.GONE);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
    }

    private void showSendingProgress() {
        // Disabling the field and hiding the send button stops a second send while one is in
        // flight; stopSendingProgress undoes all three changes.
        fieldMessage.setEnabled(false);
        btnSend.setVisibility(View.GONE);
        progressBarMessage.setVisibility(View.VISIBLE);

    }

    private void stopSendingProgress() {
        progressBarMessage.setVisibility(View.GONE);
        btnSend.setVisibility(View.VISIBLE);
        fieldMessage.setEnabled(true);
    }

    private void showSnackbar(String message) {
        // Attached to layoutParent, so the Snackbar appears inside this activity's root layout.
        Snackbar snackbar = Snackbar.make(layoutParent, message, Snackbar.LENGTH_LONG);
        snackbar.show();
    }

    private void clearFields() {
        fieldMessage.setText("");
    }

    private void hideSoftKeyBoard() {
        InputMethodManager inputMethodManager =
                (InputMethodManager) getSystemService(
                        Activity.INPUT_METHOD_SERVICE);
        // The keyboard is only dismissed when it is taking input, using the window token of the
        // focused view.
        if (inputMethodManager.isAcceptingText()) {
            inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The Up arrow just closes this screen; the event is still passed to super afterwards.
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Posts the reply to server in background
     *
     */
    class AsycnTaskRunner extends AsyncTask<String, Void, String> {

        AsyncResponse delegate = null;

        //Overridden method
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        //Overridden method
        @Override
        protected String doInBackground(String... strings) {


            try {
                URL url = new URL("http://service14.school-api.example/api//Response/RequestSaveData/000003");
                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                conn.setReadTimeout(15000);
                conn.setConnectTimeout(15000);
                conn.setRequestProperty("username", strings[0]);
                conn.setRequestProperty("password", strings[1]);
                // MPID is read from the outer activity's userPackageName field, so init must have
                // run before the task executes.
                conn.setRequestProperty("MPID", userPackageName);
                conn.setRequestProperty("Content-Type", "application/json");
                conn.setRequestMethod("POST");
                conn.setDoInput(true);
                conn.setDoOutput(true);
                OutputStream outputStream = conn.getOutputStream();
                BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(outputStream, "UTF-8"));
                // The body is written as UTF-8, matching the JSON content type set above.
                writer.write(strings[2]);
                writer.flush();
                writer.close();
                outputStream.close();

                int responseCode = conn.getResponseCode();
                conn.getResponseMessage();

                if (responseCode == HttpURLConnection.HTTP_OK) {

                    BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                    StringBuffer result = new StringBuffer("");
                    String line;
                    while ((line = reader.readLine()) != null) {
                        result.append(line);
                    }

                    reader.close();
                    return result.toString();
                } else {
                    return "false : " + responseCode;
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            return "error";
        }

        //Overridden method
        @Override
        protected void onPostExecute(String result) {
            // Runs on the main thread, so processFinish may touch views directly.
            delegate.processFinish(result);
        }
    }
}
