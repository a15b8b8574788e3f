/*
 * Runs one screen where a student writes a subject and message to a teacher and where both
 * students and teachers browse past messages. init reads the stored user and picks the role: user
 * type "1" gets the New/History toggle and a StudentID filter, and any other type gets only the
 * unfiltered history list. History is fetched with Retrofit in loadData, while a new message is
 * posted by the inner AsyncTask in sendData, whose result comes back through processFinish.
 * showProgress and stopProgress bracket every network call by blocking all touches on the window,
 * so every exit path must call stopProgress.
 */
package com.sybenex.vjsachdeva;

import android.content.Context;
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
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sybenex.vjsachdeva.adapter.MessageAdapter;
import com.sybenex.vjsachdeva.model.Message;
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
import retrofit2.Response;

public class ContactTeacherActivity extends AppCompatActivity implements AsyncResponse {

    /**
     * Held as a Context so anonymous listeners and helpers can use the activity without writing
     * ContactTeacherActivity.this.
     */
    private Context context = this;

    private Toolbar toolbar;
    private TextView btnNew,btnHistory;
    private RelativeLayout layoutHistory;
    private LinearLayout layoutNew;
    private View selectorNew,selectorHistory;
    private EditText fieldSubject,fieldMessage;
    private FrameLayout btnSubmit;

    /**
     * Filled by validateInputs just before sendData reads them; they are not kept in sync with the
     * text fields otherwise.
     */
    private String subject,msg;

    private AppState appState;
    private JSONParser parser;
    private AccessStorage accessStorage;
    private User user;
    private String userPackageName;
    /**
     * whereCondition is passed as the last argument of the Retrofit query; it stays null until
     * init assigns it.
     */
    private String userId,whereCondition;
    private String name;
    /**
     * Only one of studentId and teacherId is set from userId, depending on the role; the other
     * stays "" and is posted as an empty column value.
     */
    private String studentId="";
    private String teacherId="",password;

    private RelativeLayout layoutParent,layoutToggle,layoutProgress;

    private ProgressBar progressBar;

    private TextView textSubmit;

    private RecyclerView recyclerView;

    private MessageAdapter messageAdapter;

    private ArrayList<Message> messageArrayList;

    /**
     * A new runner is created for each submission because an AsyncTask instance can be executed
     * only once.
     */
    private AsycnTaskRunner asycnTaskRunner;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_teacher);

        // init must run before clickEvents because the listeners are attached to views that init
        // looks up.
        init();

        clickEvents();
    }

    private void init(){

        appState = new AppState();

        parser = new JSONParser();

        accessStorage = new AccessStorage(context);
        user = accessStorage.getUserDetails();

        userPackageName = user.getUserPackageName();
        name = user.getName();
        password = user.getPassword();

        userId = user.getUserId();

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Type "1" is treated as a student: the title reads Contact Teacher, the user becomes the
        // StudentID, and history is filtered to that student. Any other type is treated as a
        // teacher, with an empty filter.
        if(!user.getIsUserType().equals("1")){
            getSupportActionBar().setTitle("Messages");
            teacherId = userId;
            whereCondition = "";
        }else{
            getSupportActionBar().setTitle("Contact Teacher");
            studentId = userId;
            whereCondition = "StudentID='"+userId+"'";
        }

        // getColor(int) without a theme is the older Resources overload; the same call is used for
        // every color on this screen.
        toolbar.setTitleTextColor(getResources().getColor(R.color.colorPrimaryDark));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        layoutHistory = findViewById(R.id.layoutHistory);

        layoutNew = findViewById(R.id.layoutNew);

        selectorNew = findViewById(R.id.selectorNew);

        selectorHistory = findViewById(R.id.selectorHistory);

        btnNew = findViewById(R.id.btnNew);
        btnHistory = findViewById(R.id.btnHistory);

        fieldSubject = findViewById(R.id.fieldSubject);
        fieldMessage = findViewById(R.id.fieldMessage);

        btnSubmit = findViewById(R.id.btnSubmit);

        textSubmit = findViewById(R.id.textSubmit);

        layoutParent = findViewById(R.id.layoutParent);

        layoutToggle = findViewById(R.id.layoutToggle);

        layoutProgress = findViewById(R.id.layoutProgress);

        progressBar = findViewById(R.id.progressBar);

        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager llm = new LinearLayoutManager(this);
        // Reverse layout places adapter position 0 at the far end of the list, so rows show in the
        // opposite order to the server's Data array. Stacking from the end keeps a short list
        // anchored to that same end.
        llm.setReverseLayout(true);
        llm.setStackFromEnd(true);
        recyclerView.setLayoutManager(llm);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        // Teachers cannot compose, so the toggle, the compose form and Submit are hidden.
        // showHistoryLayout then fetches the list at once, while students fetch history only after
        // tapping History.
        if(!user.getIsUserType().equals("1")){
            layoutToggle.setVisibility(View.GONE);

            layoutNew.setVisibility(View.GONE);
            btnSubmit.setVisibility(View.GONE);
            showHistoryLayout();
        }
    }

    private void clickEvents(){

        btnNew.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showNewLayout();
            }
        });

        btnHistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showHistoryLayout();
            }
        });

        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                validateInputs();
            }
        });
    }

    private void validateInputs(){
        subject = fieldSubject.getText().toString();
        msg = fieldMessage.getText().toString();

        // Only one error is shown at a time: with both fields empty, the subject gets the error
        // and focus, and the message is checked only after the subject is filled.
        if (TextUtils.isEmpty(subject)||TextUtils.isEmpty(msg))
        {
            if(subject.isEmpty())
            {
                fieldSubject.requestFocus();
                fieldSubject.setError("Subject required");
            }
            else if(msg.isEmpty())
            {
                fieldMessage.requestFocus();
                fieldMessage.setError("Message can't be empty");
            }
        }
        else
        {
            // Progress is shown only after the network check passes, so the no-internet path never
            // locks the window.
            if(appState.isNetworkAvailable(context)){
                showProgress();

                sendData();
            }else {
                showSnackbar("No internet!");
            }
        }
    }

    private void loadData(){
        if(appState.isNetworkAvailable(context)){
            showProgress();

            GetDataService service = RetrofitClientInstance.getRetrofitInstance().create(GetDataService.class);
            // Each argument is prefixed with "" so a null becomes the text "null" instead of
            // throwing. For a student with userId 42, the filter sent is StudentID='42'.
            Call<Object> call = service.getDataByQuery(""+userId,""+password,""+userPackageName,"Select convert(varchar,Interaction.InteractionID) as InteractionID, Interaction.InteractionSubject, Interaction.InteractionDetails, Interaction.CreatedDate, tblstdadmission.Name, tblstdadmission.Class'CLASS', tblstdadmission.Section, tblstdadmission.RollNo from Interaction join tblstdadmission on tblstdadmission.ID=Interaction.StudentID",""+whereCondition);
            call.enqueue(new retrofit2.Callback<Object>() {
                @Override
                public void onResponse(Call<Object> call, Response<Object> response) {

                    // The list is rebuilt on every response. A failed or empty load leaves the
                    // previous adapter and its rows on screen, because setAdapter is reached only
                    // when Data has rows.
                    messageArrayList = new ArrayList<>();

                    if(response!=null){
                        Gson gson = new Gson();
                        // The body was parsed by Retrofit into a generic Object. Gson turns it
                        // back into JSON text so org.json can walk it. A null body becomes "null",
                        // which new JSONObject rejects, so the catch below reports it.
                        String data = gson.toJson(response.body());

                        try {
                            JSONObject jsonObject = new JSONObject(data);

                            JSONArray mainJsonArray = jsonObject.getJSONArray("RESPONSE");

                            // The server wraps its status in the first element of the RESPONSE
                            // array. Only ResponseCode "200" leads on to reading the Data array.
                            JSONObject jsonObjectRESPONSE = mainJsonArray.getJSONObject(0);
                            String ResponseMessage = jsonObjectRESPONSE.getString("ResponseMessage");
                            String ResponseCode = jsonObjectRESPONSE.getString("ResponseCode");

                            if(ResponseCode.equals("200")){

                                stopProgress();

                                JSONArray dataJsonArray = jsonObject.getJSONArray("Data");

                                if(dataJsonArray.length()>0){

                                    for(int i=0; i<dataJsonArray.length(); i++){
                                        JSONObject jsonObjectData = dataJsonArray.getJSONObject(i);

                                        // Each row is turned into a Message by JSONParser; a
                                        // JSONException from a row ends the loop and is reported
                                        // by the catch below.
                                        messageArrayList.add(parser.convertJSONtoMessage(jsonObjectData));
                                    }
                                    messageAdapter = new MessageAdapter(messageArrayList);
                                    recyclerView.setAdapter(messageAdapter);
                                }else{
                                    stopProgress();

                                    showSnackbar("Data[] is null");
                                }
                            }else{
                                stopProgress();

                                showSnackbar(ResponseMessage);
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

                    // Reached on transport failures such as a timeout or no route to the host; the
                    // throwable's message is shown as is.
                    stopProgress();

                    showSnackbar(t.getMessage());
                }
            });
        }else{
            showSnackbar("No Internet!");
        }
    }

    private void sendData(){

        String data = null;
        try {

            // The payload asks the server to insert one Interaction row. InteractionID is sent as
            // "0" together with AutoGeneratePrimaryColumnValue "1". Both date columns carry the
            // literal token NOWDateTime instead of a client timestamp. The separators come from
            // JSONParser so that columnValues and the server split pairs the same way.
            data = parser.convertStringtoJSON(
                    "",
                    "TableName","Interaction",
                    "PrimaryColumnName","InteractionID",
                    "InsertOrUpdate","Insert",
                    "ColumnNameVaues",parser.columnValues("InteractionID","0","InteractionSubject",subject,"InteractionDetails",msg,"StudentID",studentId,"TeacherID",teacherId,"CreatedDate","NOWDateTime","UpdatedDate","NOWDateTime","LocationX","","LocationY","","LocationAddress",""),
                    "ColumnNameSeperator",JSONParser.COLUMN_SEPARATOR,
                    "ColumnValueSeperator",JSONParser.VALUE_SEPARATOR,
                    "AutoGeneratePrimaryColumnValue","1");


            asycnTaskRunner = new AsycnTaskRunner();

            // The delegate must be set before execute, since onPostExecute calls it without a null
            // check.
            asycnTaskRunner.delegate = this;

            // The three strings become, in order, the username header, the password header and the
            // POST body read in doInBackground.
            asycnTaskRunner.execute("API_USERNAME_PLACEHOLDER","API_PASSWORD_PLACEHOLDER",data);
        } catch (JSONException e) {
            stopProgress();

            showSnackbar(e.getMessage());
        }
    }

    /**
     * Runs on the main thread from onPostExecute. Besides server JSON, output can be "false :
     * <code>" for a non-200 reply or "error" for an exception. Neither parses as JSON, so both end
     * in the catch and show the exception message.
     */
    @Override
    public void processFinish(String output) {
        JSONObject jsonObject = null;
        try {
            if(output.length()>0){
                JSONObject jsonObject1 = new JSONObject(output);
                JSONArray jsonArray = jsonObject1.getJSONArray("RESPONSE");
                jsonObject = jsonArray.getJSONObject(0);

                String ResponseCode = jsonObject.getString("ResponseCode");
                String ResponseMessage = jsonObject.getString("ResponseMessage");
                // Success is decided by both the code and the exact message text. A "200" with any
                // other message falls through to "Unknown error occurred".
                if(ResponseCode.equals("200") && ResponseMessage.equals("Record Inserted")){

                    // stopProgress has to come before showHistoryLayout. That call runs loadData,
                    // which calls showProgress again, so the window stays locked until the
                    // refreshed history arrives.
                    stopProgress();

                    showHistoryLayout();

                    showSnackbar("Submitted successfully");

                    // Fields are cleared only on a confirmed insert, so any failure keeps the
                    // user's text for a retry.
                    clearFields();
                } else if(ResponseCode.equals("200") && ResponseMessage.equals("Record Updated")) {
                    stopProgress();

                    showSnackbar("Updated successfully.");

                }else if(ResponseCode.equals("204")) {
                    stopProgress();

                    showSnackbar(ResponseMessage);
                }
                else if(ResponseCode.equals("500")) {
                    stopProgress();

                    showSnackbar(ResponseMessage);
                }else{
                    stopProgress();

                    showSnackbar("Unknown error occurred");
                }
            }else{
                stopProgress();

                showSnackbar("An error occurred");
            }
        } catch (Exception e) {
            stopProgress();

            showSnackbar(e.getMessage());
        }
    }

    private void showNewLayout(){
        // Both tab labels get the same color; the underline views are what mark the active tab.
        btnNew.setTextColor(getResources().getColor(R.color.colorPrimaryDark));
        btnHistory.setTextColor(getResources().getColor(R.color.colorPrimaryDark));
        selectorNew.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
        selectorHistory.setBackgroundColor(getResources().getColor(R.color.transparent));

        layoutHistory.setVisibility(View.GONE);
        layoutNew.setVisibility(View.VISIBLE);

        btnSubmit.setVisibility(View.VISIBLE);
    }

    private void showHistoryLayout(){
        btnNew.setTextColor(getResources().getColor(R.color.colorPrimaryDark));
        btnHistory.setTextColor(getResources().getColor(R.color.colorPrimaryDark));
        selectorNew.setBackgroundColor(getResources().getColor(R.color.transparent));
        selectorHistory.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));

        layoutNew.setVisibility(View.GONE);
        btnSubmit.setVisibility(View.GONE);
        layoutHistory.setVisibility(View.VISIBLE);
        // The history request is repeated on every tab switch. Nothing is cached between switches.
        recyclerView.setVisibility(View.VISIBLE);

        loadData();
    }

    private void showProgress(){
        // FLAG_NOT_TOUCHABLE makes the whole window ignore touches, which prevents double submits.
        // It also means any path that skips stopProgress leaves the screen frozen.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        layoutProgress.setVisibility(View.VISIBLE);
        // The label is changed even when the call is a history load, because this one helper
        // serves both.
        textSubmit.setText("Submitting...");
    }

    /**
     * Undoes showProgress in reverse. Calling it twice, as the success branch and a later catch
     * may do, is harmless.
     */
    private void stopProgress(){
        layoutProgress.setVisibility(View.GONE);
        textSubmit.setText("Submit");
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
    }

    private void showSnackbar(String message){
        // Anchored to layoutParent, so the message shows over the whole screen whichever tab is
        // visible.
        Snackbar.make(layoutParent,message,Snackbar.LENGTH_LONG).show();
    }

    private void clearFields(){
        fieldSubject.setText("");
        fieldMessage.setText("");
    }

    /**
     * A non-static inner class, so it reads userPackageName from the activity for the MPID header.
     */
    class AsycnTaskRunner extends AsyncTask<String,Void,String> {
        AsyncResponse delegate = null;

        @Override
        protected String doInBackground(String... strings) {
            String result;
            try{
                String urlString = "http://service14.api-host.example/api//Response/RequestSaveData/000003";

                URL url=new URL(urlString);

                HttpURLConnection urlConnection=(HttpURLConnection)url.openConnection();
                // Both timeouts are 15000 ms, so a dead connection is given up after 15 seconds
                // for connecting and again for reading.
                urlConnection.setReadTimeout(15000);
                urlConnection.setConnectTimeout(15000);
                urlConnection.setRequestProperty("username",strings[0]);
                urlConnection.setRequestProperty("password",strings[1]);
                urlConnection.setRequestProperty("MPID",userPackageName);
                urlConnection.setRequestProperty("Content-Type", "application/json");
                urlConnection.setRequestMethod("POST");
                urlConnection.setDoInput(true);
                urlConnection.setDoOutput(true);
                // Opening the output stream sends the request. The body is written as UTF-8 to
                // match the application/json header, and closing the writer and stream finishes
                // the body before the status is read.
                OutputStream os = urlConnection.getOutputStream();
                BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(os, "UTF-8"));
                writer.write(strings[2]);
                writer.flush();
                writer.close();
                os.close();

                int responseCode=urlConnection.getResponseCode();
                // The status message is read but not used; the numeric code alone decides the
                // branch.
                urlConnection.getResponseMessage();

                if (responseCode == HttpURLConnection.HTTP_OK) {
                    BufferedReader br
                            = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));
                    StringBuffer response = new StringBuffer("");
                    String line;
                    // Lines are joined with no separator, which is enough for a JSON reply but
                    // would merge any text split across lines.
                    while(null != (line = br.readLine())){
                        response.append(line);
                    }
                    br.close();
                    result = response.toString();
                }
                else {
                    result = "false : "+responseCode;
                }
            } catch(Exception e) {
                e.printStackTrace();
                // Any exception, including a bad URL or an I/O failure, is turned into the fixed
                // string "error". processFinish cannot parse that as JSON and reports it.
                result = "error";
            }
            return result;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(String result) {
            // Called on the main thread, which is why processFinish may update views directly.
            delegate.processFinish(result);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The toolbar's up arrow closes this screen instead of going to a parent activity.
        if(id == android.R.id.home){
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
