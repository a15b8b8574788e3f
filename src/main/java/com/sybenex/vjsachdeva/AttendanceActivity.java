/*
 * Shows and syncs student attendance for one class and section, with an entry mode fixed to today
 * and a history mode for a picked date. The class and section spinners are filled from the server
 * at start. Their selections set the shared fields selectedClass and selectedSection, which every
 * load checks first. In entry mode the list comes from the local database; when it is empty, the
 * roster is fetched, stored row by row with unsynced flag "0" and read back from the database.
 * Syncing posts the stored rows as JSON through an AsyncTask whose result comes back through
 * processFinish, which marks each row synced and reloads the list. History mode queries the server
 * directly and never reads the local database.
 */
package com.sybenex.vjsachdeva;

import android.app.DatePickerDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.sybenex.vjsachdeva.adapter.AttendanceAdapterLocal;
import com.sybenex.vjsachdeva.adapter.AttendanceAdapterServer;
import com.sybenex.vjsachdeva.database.DatabaseHelper;
import com.sybenex.vjsachdeva.model.ClassName;
import com.sybenex.vjsachdeva.model.SectionName;
import com.sybenex.vjsachdeva.model.StudentAttendance;
import com.sybenex.vjsachdeva.model.StudentAttendanceServer;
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
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Implements AsyncResponse so the inner sync task can hand its raw result string back to
 * processFinish once the background work ends.
 */
public class AttendanceActivity extends AppCompatActivity implements AsyncResponse {

    private Toolbar toolbar;
    private RelativeLayout layoutParent,layoutProgress;
    private FrameLayout btnSync;
    private LinearLayout layoutDate;
    private View selectorEntry,selectorHistory;
    private Spinner spinnerClass,spinnerSection;
    private ProgressBar progressBar,progressBarClass,progressBarSection;
    private TextView btnEntry,btnHistory,textSync,textDate;
    private ImageView btnSubmit,btnSubmitHistory;
    /**
     * Backing lists for the two spinners, rebuilt on each successful class or section response.
     */
    private ArrayList<ClassName> classNameArrayList;
    private ArrayList<SectionName> sectionNameArrayList;
    private DatabaseHelper databaseHelper;
    /**
     * The date strings come from one clock reading in init. attendanceDate (yyyy-MM-dd) keys the
     * local queries, dateForAttendanceId (ddMMyyyy) and attendanceUpdateDate go into newly built
     * rows, and selectedDate changes only through the date picker and is read only by the history
     * query.
     */
    private String attendanceDate,dateForAttendanceId,attendanceUpdateDate,userId,password,userPackageName,currentDate,selectedDate;
    /**
     * Rows of the latest history response; replaced, not appended to, on every history call.
     */
    private ArrayList<StudentAttendanceServer> studentAttendanceServers;
    /**
     * An empty string means no spinner choice has been applied yet; every load refuses to run
     * while either value is empty.
     */
    private String selectedClass="";
    private String selectedSection="";
    private RecyclerView recyclerView,recyclerViewHistory;
    private AttendanceAdapterServer attendanceAdapterServer;
    private JSONParser parser;
    private AppState appState;
    private AccessStorage accessStorage;
    private User user;
    private Context context=this;
    /**
     * The rows posted by the latest sync; processFinish walks this same array to mark them synced,
     * so startSyncing must set it before the task's result arrives.
     */
    private JSONArray jsonArray;
    private AsycnTaskRunner asycnTaskRunner;
    private boolean attendanceMarked=false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_attendance);

        // The order matters: init binds the views and the user credentials that the later calls
        // and the spinner requests use.
        init();
        showEntryLayout();
        // showEntryLayout makes the sync button visible, so it is hidden again here until
        // checkUnSyncedData finds unsynced rows after a local load.
        btnSync.setVisibility(View.GONE);
        clickEvents();

        // Both requests are enqueued asynchronously and can finish in either order; each one fills
        // only its own spinner.
        loadClassName();
        loadSectionName();
    }

    /**
     * Binds the views, sets up both lists, computes every date string from one Calendar reading
     * and reads the stored user whose id, password and package name go into every request.
     */
    private void init(){
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The title text is cleared and the up arrow is shown; pressing it is handled in
        // onOptionsItemSelected, which finishes the activity.
        getSupportActionBar().setTitle(null);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        layoutParent = findViewById(R.id.layoutParent);
        layoutProgress = findViewById(R.id.layoutProgress);
        // The progress overlay starts hidden; showProgress and the stop methods toggle it together
        // with the touch block.
        layoutProgress.setVisibility(View.GONE);
        btnSync = findViewById(R.id.btnSync);
        layoutDate = findViewById(R.id.layoutDate);
        selectorEntry = findViewById(R.id.selectorEntry);
        selectorHistory = findViewById(R.id.selectorHistory);
        spinnerClass = findViewById(R.id.spinnerClass);
        spinnerSection = findViewById(R.id.spinnerSection);
        btnEntry = findViewById(R.id.btnEntry);
        btnHistory = findViewById(R.id.btnHistory);
        textSync = findViewById(R.id.textSync);
        btnSubmit = findViewById(R.id.btnSubmit);
        btnSubmitHistory = findViewById(R.id.btnSubmitHistory);
        textDate = findViewById(R.id.textDate);

        // All the formats below are taken from the same instant, so the shown date, the row id
        // date and the query date always refer to the same day.
        Calendar calendar = Calendar.getInstance();
        currentDate = new SimpleDateFormat("dd/MM/yyyy").format(calendar.getTime());
        textDate.setText(currentDate);
        dateForAttendanceId = new SimpleDateFormat("ddMMyyyy").format(calendar.getTime());
        attendanceDate = new SimpleDateFormat("yyyy-MM-dd").format(calendar.getTime());
        attendanceUpdateDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(calendar.getTime());
        selectedDate = new SimpleDateFormat("yyyy-MM-dd").format(calendar.getTime());

        progressBar = findViewById(R.id.progressBar);
        progressBarClass = findViewById(R.id.progressBarClass);
        progressBarSection = findViewById(R.id.progressBarSection);

        recyclerView= findViewById(R.id.recyclerView);
        // Fixed size lets RecyclerView skip re-measuring itself when the adapter's contents
        // change.
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager =new LinearLayoutManager(this);
        linearLayoutManager.setReverseLayout(false);
        linearLayoutManager.setStackFromEnd(false);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        recyclerViewHistory= findViewById(R.id.recyclerViewHistory);
        recyclerViewHistory.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager1 =new LinearLayoutManager(this);
        linearLayoutManager1.setReverseLayout(false);
        linearLayoutManager1.setStackFromEnd(false);
        recyclerViewHistory.setLayoutManager(linearLayoutManager1);
        recyclerViewHistory.setItemAnimator(new DefaultItemAnimator());
        // The history list starts hidden because the screen opens in entry mode.
        recyclerViewHistory.setVisibility(View.GONE);

        databaseHelper = new DatabaseHelper(context);
        parser = new JSONParser();
        appState = new AppState();
        accessStorage = new AccessStorage(this);

        // Credentials and package name are read once here; a later change to the stored user is
        // not seen until the activity is created again.
        user = accessStorage.getUserDetails();
        userId = user.getUserId();
        password = user.getPassword();
        userPackageName = user.getUserPackageName();
    }

    private void clickEvents(){
        btnEntry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showEntryLayout();
            }
        });

        btnHistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showHistoryLayout();
            }
        });

        // The list is hidden first; it reappears through stopProgress once local or server data
        // has been loaded.
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                recyclerView.setVisibility(View.GONE);
                loadStudentDataFromLocalStorage();
            }
        });

        // Hidden until the history response arrives, when stopProgressLoadingHistory shows it
        // again.
        btnSubmitHistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                recyclerViewHistory.setVisibility(View.GONE);
                loadAttendanceHistoryFromServer();
            }
        });

        // Only reachable in history mode, because showEntryLayout disables layoutDate and
        // showHistoryLayout enables it.
        layoutDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setDate();
            }
        });

        btnSync.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startSyncing();
            }
        });
    }

    /**
     * Collects the stored rows for today's date and the chosen class and section, then posts them
     * in the background when a network is available.
     */
    private void startSyncing(){
        // Stored in the field, not a local variable, because processFinish walks the same array
        // after the post returns.
        jsonArray=databaseHelper.getAllStudentAttendanceData(attendanceDate,selectedClass,selectedSection);
        String attendanceList=jsonArray.toString();

        if (appState.isNetworkAvailable(context)){
            asycnTaskRunner=new AsycnTaskRunner();
            asycnTaskRunner.delegate=this;
            // Arguments by position: the first two become the username and password request
            // headers and the third is the JSON body.
            asycnTaskRunner.execute("USERNAME_PLACEHOLDER","PASSWORD_PLACEHOLDER",attendanceList);
        }else {
            showSnackbar("No internet!");
        }
    }

    /**
     * Runs on the main thread with the sync task's result. A non-empty success body is parsed as
     * RESPONSE[0] with ResponseCode and ResponseMessage; code "200" marks each posted row synced
     * locally.
     */
    @Override
    public void processFinish(String response) {
        try {
            // The task returns "error" or "false : " followed by the HTTP code on failure; neither
            // parses as JSON, so both end in the catch block, which shows the exception message
            // and resets the sync button.
            if (response.length()>0){
                JSONObject jsonObject=new JSONObject(response);
                JSONArray jsonArray1=jsonObject.getJSONArray("RESPONSE");
                JSONObject jsonObject1=jsonArray1.getJSONObject(0);
                String responseCode=jsonObject1.getString("ResponseCode");
                String responseMessage=jsonObject1.getString("ResponseMessage");
                if (responseCode.equals("200")){
                    showSnackbar("Synced successfully");
                    // The loop covers the rows that were posted, not rows read from the response.
                    if (jsonArray.length()>0){
                        for (int i=0;i<jsonArray.length();i++){
                            JSONObject jsonObject2=jsonArray.getJSONObject(i);
                            StudentAttendance studentAttendance=parser.convertJSONtoSyncedStudentAttendance(jsonObject2);
                            // Each call updates one row and reloads the local list, so the sync
                            // button state is re-evaluated after every row.
                            syncAttendanceList(studentAttendance);
                        }
                    }else {
                        showSnackbar("Data[] is null");
                    }
                }else {
                    // Restores the "sync now" label and re-enables the button so the user can
                    // retry.
                    textSync.setText(R.string.sync_now);
                    btnSync.setEnabled(true);
                    showSnackbar(responseMessage);
                }
            }else {
                textSync.setText(R.string.sync_now);
                btnSync.setEnabled(true);
                showSnackbar("An error occurred");
            }
        }catch (Exception e){
            textSync.setText(R.string.sync_now);
            btnSync.setEnabled(true);
            showSnackbar(e.getMessage());
        }
    }

    /**
     * Opens a date picker; the chosen date updates selectedDate for the history query and the
     * visible date text.
     */
    private void setDate(){
        // The picker always opens on today, not on the previously selected date.
        final Calendar currentDate=Calendar.getInstance();
        int year=currentDate.get(Calendar.YEAR);
        int month=currentDate.get(Calendar.MONTH);
        int day=currentDate.get(Calendar.DAY_OF_MONTH);
        new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                String months,days;
                // DatePicker months are zero-based, so one is added before padding; month index 2
                // and day 5 give months "03" and days "05", so selectedDate ends in "-03-05" and
                // the text starts with "05/03/".
                month=month+1;
                if (month<10){
                    months="0"+month;
                }else {
                    months=""+month;
                }
                if (day<10){
                    days="0"+day;
                }else {
                    days=""+day;
                }
                // yyyy-MM-dd, the same pattern the history query's AttendanceDate filter is built
                // with.
                selectedDate=year + "-" + months + "-" + days;
                textDate.setText(days + "/" + months + "/" + year);
            }
        },year,month,day).show();
    }

    /**
     * Fetches the class and section roster from the server and stores each student locally as an
     * unsynced attendance row; it is called only when the local database has no rows for today.
     */
    private void loadAttendanceDataFromServer(){
        if (!selectedClass.isEmpty()){
            if (!selectedSection.isEmpty()){
                if (appState.isNetworkAvailable(context)){
                    showProgress();
                    Retrofit retrofit= RetrofitClientInstance.getRetrofitInstance();
                    GetDataService getDataService=retrofit.create(GetDataService.class);
                    // Requests the listed columns of the admission table, with a where clause
                    // built from the chosen class and section names.
                    Call<Object> call=getDataService.getData(userId,password,userPackageName,"tblstdadmission","ID,NAME,MOBILE,FNAME,CLASS,SECTION,ROLLNO","Class='"+selectedClass+"' and Section='"+selectedSection+"'");
                    call.enqueue(new Callback<Object>() {
                        @Override
                        public void onResponse(Call<Object> call, Response<Object> response) {
                            if (response!=null){
                                Gson gson=new Gson();
                                String res=gson.toJson(response.body());
                                try {
                                    JSONObject jsonObject=new JSONObject(res);
                                    JSONArray jsonArray=jsonObject.getJSONArray("RESPONSE");
                                    JSONObject jsonObject1=jsonArray.getJSONObject(0);
                                    String code=jsonObject1.getString("ResponseCode");
                                    String message=jsonObject1.getString("ResponseMessage");
                                    if (code.equals("200")){
                                        // Clears the overlay and touch block before the rows are
                                        // stored; each store then reloads the list.
                                        stopProgress();
                                        JSONArray studentArray=jsonObject.getJSONArray("Data");

                                        if (studentArray.length()>0){
                                            for (int i=0;i<studentArray.length();i++){
                                                JSONObject jsonObject2=studentArray.getJSONObject(i);
                                                // Builds a row for today from the student JSON
                                                // together with the id date, update time, attendance
                                                // date and current user id.
                                                StudentAttendance studentAttendance=parser.convertJSONtoStudentAttendance(jsonObject2,dateForAttendanceId,attendanceUpdateDate,attendanceDate,userId);
                                                // After the first successful insert the local reload
                                                // finds rows, so the list is shown from the database
                                                // and the server is not asked again.
                                                storeAttendanceList(studentAttendance);
                                            }
                                        }else {
                                            stopProgress();
                                            showSnackbar("Data[] is null");
                                            recyclerView.setVisibility(View.GONE);
                                        }
                                    }else {
                                        stopProgress();
                                        showSnackbar(message);
                                        recyclerView.setVisibility(View.GONE);
                                    }
                                }catch (JSONException e){
                                    stopProgress();
                                    e.printStackTrace();
                                    showSnackbar( e.getMessage());
                                    recyclerView.setVisibility(View.GONE);
                                }
                            }
                        }

                        @Override
                        public void onFailure(Call<Object> call, Throwable t) {
                            stopProgress();
                            showSnackbar(t.getMessage());
                            recyclerView.setVisibility(View.GONE);
                        }
                    });
                }else {
                    showSnackbar("No Internet!");
                }
            }else {
                showSnackbar("Please select section");
            }
        }else {
            showSnackbar("Please select class");
        }
    }

    /**
     * Shows today's stored rows for the chosen class and section; if none exist, it falls through
     * to the server roster fetch, which stores rows and calls back here.
     */
    private void loadStudentDataFromLocalStorage(){
        if (!selectedClass.isEmpty()){
            if (!selectedSection.isEmpty()){
                showProgress();
                // Always today's date; entry mode has no way to change attendanceDate.
                ArrayList<StudentAttendance> studentAttendances=databaseHelper.getStudentAttendanceData(attendanceDate,selectedClass,selectedSection);
                AttendanceAdapterLocal adapterLocal=new AttendanceAdapterLocal(studentAttendances);
               // The adapter's item count is used as the row count; zero rows means nothing is
               // stored yet for this class, section and day.
               if (adapterLocal.getItemCount()>0){

                   recyclerView.setAdapter(adapterLocal);
                   adapterLocal.notifyDataSetChanged();
                   stopProgress();

                   // Runs after the list is shown so the sync button reflects the rows just
                   // loaded.
                   checkUnSyncedData();

               } else {
                   loadAttendanceDataFromServer();
               }
            }else {
                showSnackbar("Please select section");
            }
        }else {
            showSnackbar("Please select class");
        }
    }


    /**
     * Loads attendance records for the chosen class, section and selectedDate straight from the
     * server into the history list, without touching the local database.
     */
    private void loadAttendanceHistoryFromServer(){
        if (!selectedClass.isEmpty()){
            if (!selectedSection.isEmpty()){
                if (appState.isNetworkAvailable(context)){
                    showProgress();
                    Retrofit retrofit= RetrofitClientInstance.getRetrofitInstance();
                    GetDataService getDataService=retrofit.create(GetDataService.class);
                    // Joins the attendance table to the admission table on the student id so each
                    // record carries the student's name, class, section and roll number.
                    Call<Object> call=getDataService.getDataByQuery(""+userId,""+password,""+userPackageName,"Select Name,CLASS,SECTION,ROLLNO,AttendanceID,AttendanceDate,AttendanceType,tblStdAttendance.* from tblStdAttendance join tblstdadmission on tblstdadmission.id=tblStdAttendance.STDid","CLASS='"+selectedClass+"' and SECTION='"+selectedSection+"' and AttendanceDate='"+selectedDate+"'");
                    call.enqueue(new Callback<Object>() {
                        @Override
                        public void onResponse(Call<Object> call, Response<Object> response) {
                            // A fresh list per response, so results from an earlier date or class
                            // are replaced.
                            studentAttendanceServers=new ArrayList<>();
                            if (response!=null){
                                Gson gson=new Gson();
                                String res=gson.toJson(response.body());
                                try {
                                    JSONObject jsonObject=new JSONObject(res);
                                    JSONArray jsonArray=jsonObject.getJSONArray("RESPONSE");
                                    JSONObject jsonObject1=jsonArray.getJSONObject(0);
                                    String code=jsonObject1.getString("ResponseCode");
                                    String message=jsonObject1.getString("ResponseMessage");
                                    if (code.equals("200")){
                                        // Hides the overlay and the entry list, shows the history
                                        // list and lifts the touch block.
                                        stopProgressLoadingHistory();
                                        JSONArray studentArray=jsonObject.getJSONArray("Data");

                                        if (studentArray.length()>0){
                                            for (int i=0;i<studentArray.length();i++){
                                                JSONObject jsonObject2=studentArray.getJSONObject(i);
                                                StudentAttendanceServer attendanceServer=parser.convertJSONtoStudentAttendanceServer(jsonObject2);
                                                studentAttendanceServers.add(attendanceServer);
                                            }
                                            // A new adapter is set on each success instead of
                                            // notifying the old one.
                                            attendanceAdapterServer=new AttendanceAdapterServer(studentAttendanceServers);
                                            recyclerViewHistory.setAdapter(attendanceAdapterServer);
                                        }else {
                                            stopProgressLoadingHistory();
                                            showSnackbar("Data[] is null");
                                            recyclerViewHistory.setVisibility(View.GONE);
                                        }
                                    }else {
                                        stopProgressLoadingHistory();
                                        showSnackbar(message);
                                        recyclerViewHistory.setVisibility(View.GONE);
                                    }
                                }catch (JSONException e){
                                    stopProgressLoadingHistory();
                                    e.printStackTrace();
                                    showSnackbar( e.getMessage());
                                    recyclerViewHistory.setVisibility(View.GONE);
                                }
                            }
                        }

                        @Override
                        public void onFailure(Call<Object> call, Throwable t) {
                            stopProgressLoadingHistory();
                            showSnackbar(t.getMessage());
                            recyclerViewHistory.setVisibility(View.GONE);
                        }
                    });
                }else {
                    showSnackbar("No Internet!");
                }
            }else {
                showSnackbar("Please select section");
            }
        }else {
            showSnackbar("Please select class");
        }
    }

    /**
     * Inserts one roster row with flag "0", the same value checkUnSyncedData queries for, so each
     * new row counts as unsynced until a sync marks it.
     */
    private void storeAttendanceList(StudentAttendance studentAttendance){
        long details = databaseHelper.insertStudentAttendanceData(studentAttendance, "0");
        // A positive result is treated as a successful insert; any other value shows a toast and
        // skips the reload.
        if (details > 0) {
            attendanceMarked = true;
            // Reloads after every insert; with 30 roster rows the list is rebuilt 30 times, and
            // the server is asked only once, because the first reload already finds a stored row.
            loadStudentDataFromLocalStorage();
        } else {
            attendanceMarked = false;
            Toast.makeText(getApplicationContext(), "Unable to store attendance list.", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Marks one posted row as synced in the database, then reloads the list, which re-runs
     * checkUnSyncedData.
     */
    private void syncAttendanceList(StudentAttendance studentAttendance){
        long details = databaseHelper.syncAllStudentAttendanceData(studentAttendance);
        // A positive result from the update is treated as success; otherwise a toast is shown and
        // no reload happens.
        if (details>0){
            loadStudentDataFromLocalStorage();
        }else {
            Toast.makeText(getApplicationContext(), "Unable to store attendance list.", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Shows the sync button only while today's rows for the chosen class and section still carry
     * flag "0"; otherwise it hides the button and sets the label to "none".
     */
    public void checkUnSyncedData(){
        ArrayList<StudentAttendance> attendances=databaseHelper.getUnSyncedData(attendanceDate,selectedClass,selectedSection,"0");
        // The adapter is built only to count the rows through getItemCount; it is never attached
        // to a list.
        AttendanceAdapterLocal adapterLocal=new AttendanceAdapterLocal(attendances);
        if (adapterLocal.getItemCount()>0){
            btnSync.setVisibility(View.VISIBLE);
            textSync.setText(R.string.sync_now);
        }else {
            textSync.setText(R.string.none);
            btnSync.setVisibility(View.GONE);
        }
    }

    /**
     * Fetches every class, because the where argument is empty, and fills the class spinner; no
     * network leaves the spinner empty and selectedClass stays "".
     */
    private void loadClassName(){
        if (appState.isNetworkAvailable(context)) {
            Retrofit retrofit = RetrofitClientInstance.getRetrofitInstance();
            GetDataService getDataService = retrofit.create(GetDataService.class);
            Call<Object> call = getDataService.getData(userId, password, userPackageName, "tblclass", "ID,CLASSNAME", "");
            call.enqueue(new Callback<Object>() {
                @Override
                public void onResponse(Call<Object> call, Response<Object> response) {
                    if (response != null) {
                        Gson gson = new Gson();
                        String res = gson.toJson(response.body());
                        try {
                            JSONObject jsonObject = new JSONObject(res);
                            JSONArray jsonArray = jsonObject.getJSONArray("RESPONSE");
                            JSONObject jsonObject1 = jsonArray.getJSONObject(0);
                            String code = jsonObject1.getString("ResponseCode");
                            String message = jsonObject1.getString("ResponseMessage");
                            if (code.equals("200")) {
                                stopClassLoadingProgress();
                                // Rebuilt on each successful response, so a repeated call replaces
                                // rather than appends classes.
                                classNameArrayList = new ArrayList<>();
                                JSONArray classArray = jsonObject.getJSONArray("Data");

                                if (classArray.length() > 0) {
                                    for (int i = 0; i < classArray.length(); i++) {
                                        ClassName className = new ClassName();
                                        JSONObject jsonObject2 = classArray.getJSONObject(i);
                                        String CLASSNAME = jsonObject2.getString("CLASSNAME");
                                        String ID = jsonObject2.getString("ID");
                                        className.setCLASSNAME(CLASSNAME);
                                        className.setID(ID);
                                        classNameArrayList.add(className);
                                    }
                                    // ArrayAdapter renders each item with its toString, so the
                                    // spinner text depends on how ClassName implements it.
                                    final ArrayAdapter<ClassName> arrayAdapter = new ArrayAdapter<>(context, android.R.layout.simple_spinner_item, classNameArrayList);
                                    arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                    spinnerClass.setAdapter(arrayAdapter);
                                    spinnerClass.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                        @Override
                                        public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                                            // Only the class name is kept; the ID read from the
                                            // response is not used for later queries.
                                            ClassName className = (ClassName) adapterView.getSelectedItem();
                                            setClassNameDetails(className);
                                        }

                                        @Override
                                        public void onNothingSelected(AdapterView<?> adapterView) {

                                        }
                                    });
                                } else {
                                    stopClassLoadingProgress();
                                    showSnackbar("Data[] is null");
                                }
                            } else {
                                stopClassLoadingProgress();
                                showSnackbar(message);
                            }
                        } catch (JSONException e) {
                            stopClassLoadingProgress();
                            e.printStackTrace();
                            showSnackbar(e.getMessage());
                        }
                    }
                }

                @Override
                public void onFailure(Call<Object> call, Throwable t) {
                    stopClassLoadingProgress();
                    showSnackbar(t.getMessage());
                }
            });
        } else {
            showSnackbar("No Internet!");
        }
    }

    private void setClassNameDetails(ClassName className){
        selectedClass=className.getCLASSNAME();
    }

    /**
     * Same flow as loadClassName, for the section table, filling the section spinner and
     * selectedSection.
     */
    private void loadSectionName(){
        if (appState.isNetworkAvailable(context)) {
            Retrofit retrofit = RetrofitClientInstance.getRetrofitInstance();
            GetDataService getDataService = retrofit.create(GetDataService.class);
            Call<Object> call = getDataService.getData(userId, password, userPackageName, "tblsection", "ID,SectionNAME", "");
            call.enqueue(new Callback<Object>() {
                @Override
                public void onResponse(Call<Object> call, Response<Object> response) {
                    if (response != null) {
                        Gson gson = new Gson();
                        String res = gson.toJson(response.body());
                        try {
                            JSONObject jsonObject = new JSONObject(res);
                            JSONArray jsonArray = jsonObject.getJSONArray("RESPONSE");
                            JSONObject jsonObject1 = jsonArray.getJSONObject(0);
                            String code = jsonObject1.getString("ResponseCode");
                            String message = jsonObject1.getString("ResponseMessage");
                            if (code.equals("200")) {
                                stopSectionLoadingProgress();
                                sectionNameArrayList = new ArrayList<>();
                                JSONArray classArray = jsonObject.getJSONArray("Data");

                                if (classArray.length() > 0) {
                                    for (int i = 0; i < classArray.length(); i++) {
                                        SectionName sectionName = new SectionName();
                                        JSONObject jsonObject2 = classArray.getJSONObject(i);
                                        String SectionNAME = jsonObject2.getString("SectionNAME");
                                        String ID = jsonObject2.getString("ID");
                                        sectionName.setSectionNAME(SectionNAME);
                                        sectionName.setID(ID);
                                        sectionNameArrayList.add(sectionName);
                                    }
                                    // As with classes, the spinner text comes from SectionName's
                                    // toString.
                                    final ArrayAdapter<SectionName> arrayAdapter = new ArrayAdapter<>(context, android.R.layout.simple_spinner_item, sectionNameArrayList);
                                    arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                    spinnerSection.setAdapter(arrayAdapter);
                                    spinnerSection.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                        @Override
                                        public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                                            // Only the section name is kept; later where clauses
                                            // compare by name.
                                            SectionName sectionName = (SectionName) adapterView.getSelectedItem();
                                            setSectionNameDetails(sectionName);
                                        }

                                        @Override
                                        public void onNothingSelected(AdapterView<?> adapterView) {

                                        }
                                    });
                                } else {
                                    stopSectionLoadingProgress();
                                    showSnackbar("Data[] is null");
                                }
                            } else {
                                stopSectionLoadingProgress();
                                showSnackbar(message);
                            }
                        } catch (JSONException e) {
                            stopSectionLoadingProgress();
                            e.printStackTrace();
                            showSnackbar(e.getMessage());
                        }
                    }
                }

                @Override
                public void onFailure(Call<Object> call, Throwable t) {
                    stopSectionLoadingProgress();
                    showSnackbar(t.getMessage());
                }
            });
        } else {
            showSnackbar("No Internet!");
        }
    }

    private void setSectionNameDetails(SectionName sectionName){
        selectedSection=sectionName.getSectionNAME();
    }

    /**
     * Anchored to layoutParent so the message appears at the bottom of this screen for the long
     * duration.
     */
    private void showSnackbar(String message){
        Snackbar snackbar=Snackbar.make(layoutParent,message,Snackbar.LENGTH_LONG);
        snackbar.show();
    }

    private void stopClassLoadingProgress(){
        progressBarClass.setVisibility(View.GONE);
    }

    private void stopSectionLoadingProgress(){
        progressBarSection.setVisibility(View.GONE);
    }

    /**
     * Blocks touches on the whole window while a load runs; each path that follows must call
     * stopProgress or stopProgressLoadingHistory, or the screen stays untouchable.
     */
    private void showProgress(){
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        recyclerView.setVisibility(View.GONE);
        layoutProgress.setVisibility(View.VISIBLE);
    }

    /**
     * The reverse of showProgress for entry mode: hides the overlay, shows the entry list and
     * lifts the touch block.
     */
    private void stopProgress(){
        layoutProgress.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
    }

    /**
     * Like stopProgress but for history mode: it keeps the entry list hidden and shows the history
     * list instead.
     */
    private void stopProgressLoadingHistory(){
        layoutProgress.setVisibility(View.GONE);
        recyclerView.setVisibility(View.GONE);
        recyclerViewHistory.setVisibility(View.VISIBLE);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
    }

    /**
     * Switches to entry mode. The date row is disabled because entry always uses today. The shown
     * date is reset to today, while selectedDate keeps the last picked value for the next history
     * query.
     */
    private void showEntryLayout(){
        selectorEntry.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
        selectorHistory.setBackgroundColor(getResources().getColor(R.color.transparent));
        recyclerViewHistory.setVisibility(View.GONE);
        btnSubmitHistory.setVisibility(View.GONE);
        btnSubmit.setVisibility(View.VISIBLE);
        layoutDate.setEnabled(false);
        // Made visible here; checkUnSyncedData hides it again after the next local load if nothing
        // is unsynced.
        btnSync.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.VISIBLE);
        textDate.setText(currentDate);
    }

    /**
     * Switches to history mode: hides the entry list and sync button, enables the date picker and
     * shows the history submit button and list.
     */
    private void showHistoryLayout(){
        selectorEntry.setBackgroundColor(getResources().getColor(R.color.transparent));
        selectorHistory.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
        recyclerView.setVisibility(View.GONE);
        btnSync.setVisibility(View.GONE);
        btnSubmit.setVisibility(View.GONE);
        btnSubmitHistory.setVisibility(View.VISIBLE);
        layoutDate.setEnabled(true);
        recyclerViewHistory.setVisibility(View.VISIBLE);
    }

    /**
     * The toolbar's up arrow closes this activity; other items go to the default handling.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }


    /**
     * Posts the attendance JSON on a background thread and delivers the response text, or an error
     * marker, to delegate on the main thread.
     */
    class AsycnTaskRunner extends AsyncTask<String, Void, String> {

        /**
         * Must be set before execute; onPostExecute calls it without a null check.
         */
        AsyncResponse delegate = null;
        @Override
        protected String doInBackground(String... strings) {
            try {
                // A fixed endpoint; only the headers and the body change between calls.
                String finalUrl = "http://service14.example/api/Response/RequestSaveStudentAttandance/000003";
                URL url=new URL(finalUrl);
                HttpURLConnection conn= (HttpURLConnection) url.openConnection();
                // Both timeouts are 15000 ms, so a stalled connect or read fails after 15 seconds
                // and returns "error".
                conn.setReadTimeout(15000);
                conn.setConnectTimeout(15000);
                conn.setRequestProperty("username", strings[0]);
                conn.setRequestProperty("password", strings[1]);
                // The package name is read from the enclosing activity's field, not from the
                // task's arguments.
                conn.setRequestProperty("MPID",userPackageName);
                conn.setRequestProperty("Content-Type","application/json");
                conn.setRequestMethod("POST");
                conn.setDoInput(true);
                conn.setDoOutput(true);
                // The body is written as UTF-8, flushed and closed before the response code is
                // read, so the request is fully sent first.
                OutputStream os=conn.getOutputStream();
                BufferedWriter writer=new BufferedWriter(new OutputStreamWriter(os,"UTF-8"));
                writer.write(strings[2]);
                writer.flush();
                writer.close();
                os.close();
                int responseCode=conn.getResponseCode();
                conn.getResponseMessage();
                // Only HTTP 200 returns the body; any other code returns "false : " and the code,
                // which processFinish cannot parse as JSON.
                if (responseCode==HttpURLConnection.HTTP_OK){
                    BufferedReader in=new BufferedReader(new InputStreamReader(conn.getInputStream()));
                    StringBuffer sb = new StringBuffer("");
                    String line="";
                    // Lines are joined without separators; this is harmless for JSON, whose
                    // meaning does not depend on line breaks.
                    while((line = in.readLine()) != null) {
                        sb.append(line);
                    }
                    in.close();
                    return sb.toString();
                }
                else {
                    return "false : "+responseCode;
                }
            }catch (Exception e){
                e.printStackTrace();
                return  "error";
            }
        }
        /**
         * No setup before the background work; the overridden method only calls the parent.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        /**
         * Runs on the main thread, so processFinish may update the views directly.
         */
        @Override
        protected void onPostExecute(String result) {
            delegate.processFinish(result);
        }

    }

}
