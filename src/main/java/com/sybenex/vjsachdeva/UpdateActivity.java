/*
 * Lets the user search student admission records by one column (mobile number, student name,
 * father name or mother name) and lists the matches in a RecyclerView. A spinner choice sets
 * columnName and configures the text field. The search button validates the text, then loadData
 * sends an asynchronous Retrofit request for table tblstdadmission filtered on that column and
 * fills the list from the JSON reply. columnName, inputData and searched keep the last query, so
 * onResume can repeat it, and once a search has run, back and home first close an open search
 * panel. The user's credentials are read once in init and reused for every request.
 */
package com.sybenex.vjsachdeva;

import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.InputFilter;
import android.text.InputType;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import com.sybenex.vjsachdeva.adapter.SearchedStudentAdatper;
import com.sybenex.vjsachdeva.model.StudentDetail;
import com.sybenex.vjsachdeva.model.User;
import com.sybenex.vjsachdeva.retrofitclient.GetDataService;
import com.sybenex.vjsachdeva.retrofitclient.RetrofitClientInstance;
import com.sybenex.vjsachdeva.utility.AccessStorage;
import com.sybenex.vjsachdeva.utility.AppState;
import com.sybenex.vjsachdeva.utility.JSONParser;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

public class UpdateActivity extends AppCompatActivity {

    private RecyclerView recyclerView;
    private SearchedStudentAdatper searchedStudentAdatper;
    private ArrayList<StudentDetail> studentDetailArrayList;
    private ProgressBar progressBar;
    private Spinner spinnerSearchOption;
    private RelativeLayout layoutSearch;
    private EditText fieldSearch;
    private Button btnSearch;
    private ImageView btnSearchDemo;
    private RelativeLayout parentLayout;
    private Toolbar toolbar;
    /**
     * Converts each element of the reply's Data array into a StudentDetail.
     */
    private JSONParser parser = new JSONParser();
    /**
     * Database column used in the filter; it is empty while the spinner rests on its prompt item.
     */
    private String columnName = "";
    /**
     * Last submitted search text, kept so onResume can repeat the query.
     */
    private String inputData = "";
    /**
     * Becomes true after the first non-empty search and is not reset in this class; it gates the
     * reload in onResume and the panel-closing behaviour of back and home.
     */
    private boolean searched = false;
    private AccessStorage accessStorage;
    private AppState appState;
    private User user;
    private String userId;
    private String password;
    private String userPackageName;
    private Context ctx = this;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update);
        init();
        // init hides the search panel, so this call makes it start visible; clickEvents comes last
        // because it needs the views that init finds.
        showSearchLayout();
        clickEvents();
    }

    private void init(){
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Feedback");
        toolbar.setTitleTextColor(getResources().getColor(R.color.colorPrimaryDark));
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        parentLayout = findViewById(R.id.parentLayout);
        layoutSearch = findViewById(R.id.layoutSearch);
        layoutSearch.setVisibility(View.GONE);
        progressBar = findViewById(R.id.progressBar);
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        // Reverse layout shows the rows in reverse adapter order.
        mLayoutManager.setReverseLayout(true);
        mLayoutManager.setStackFromEnd(true);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        fieldSearch = findViewById(R.id.fieldSearch);
        btnSearch = findViewById(R.id.btnSearch);
        btnSearchDemo = findViewById(R.id.btnSearchDemo);
        spinnerSearchOption = findViewById(R.id.spinnerSearchOption);

        // Spinner positions map to columns in onItemSelected: 0 is the prompt, 1 MOBILE, 2 NAME, 3
        // FNAME, 4 MMNAME; adding or reordering entries here needs the same change there.
        List<String> list = new ArrayList<String>();
        list.add("Select option");
        list.add("MOBILE NUMBER");
        list.add("STUDENT NAME");
        list.add("FATHER NAME");
        list.add("MOTHER NAME");

        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, list);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerSearchOption.setAdapter(adapter);

        spinnerSearchOption.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The prompt position clears the column and hides the text field and search
                // button, so no search can be submitted without a column chosen.
                if(position == 0){
                    columnName = "";
                    hideAllSearchOption();
                }else if(position == 1) {
                    columnName = "MOBILE";
                    // Mobile gets a phone keypad and a 10-character limit; the three name columns
                    // share the name configuration.
                    showSearchByNameOrMobile("mobile");
                }else if(position == 2){
                    columnName = "NAME";
                    showSearchByNameOrMobile("name");
                }else if(position == 3){
                    columnName = "FNAME";
                    showSearchByNameOrMobile("name");
                }else if(position == 4){
                    columnName = "MNAME";
                    showSearchByNameOrMobile("name");
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // The user id, password and package name are read once here and passed unchanged with
        // every search request.
        accessStorage = new AccessStorage(this);
        appState = new AppState();
        user = accessStorage.getUserDetails();
        userId = user.getUserId();
        password = user.getPassword();
        userPackageName = user.getUserPackageName();
    }

    private void clickEvents(){
        btnSearchDemo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The focus listener is set again on every tap, replacing the earlier one; when
                // the search field loses focus the panel collapses back to the search icon.
                showSearchLayout();
                fieldSearch.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View v, boolean hasFocus) {
                        if(!hasFocus) {
                            closeSearchLayout();
                        }
                    }
                });
            }
        });
        btnSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideSoftKeyBoard();
                validateSearch();
            }
        });
    }

    private void validateSearch(){
        // Empty text sends nothing and returns focus to the field; otherwise the panel closes,
        // searched is set and the query runs. The text is not trimmed, so a lone space is sent as
        // typed.
        inputData = fieldSearch.getText().toString();
        if(!inputData.isEmpty()) {
            closeSearchLayout();
            searched = true;
            loadData(columnName, inputData);
        }else{
            fieldSearch.requestFocus();
        }
    }

    private void loadData(String colName, String colData){

        // Without a network only a Snackbar is shown, and the list and progress bar keep their
        // current state.
        if(appState.isNetworkAvailable(ctx)) {
            // Hides the list and shows the progress bar; the callback branches below call
            // enableFields to swap them back.
            disableFields();
            GetDataService service = RetrofitClientInstance.getRetrofitInstance().create(GetDataService.class);
            // The filter is sent as a SQL condition; single quotes in the value are doubled
            String safeColData = colData.replace("'", "''");
            // Example: column NAME with the text O'Neil gives the condition NAME='O''Neil'; the
            // "*" argument asks for all columns.
            Call<Object> call = service.getData(userId, password, userPackageName, "tblstdadmission", "*", colName + "='" + safeColData + "'");
            call.enqueue(new retrofit2.Callback<Object>() {
                @Override
                public void onResponse(Call<Object> call, Response<Object> response) {
                    // A fresh empty list and adapter replace the old results before parsing, so a
                    // reply with an error or no rows leaves the list blank instead of showing the
                    // previous search.
                    studentDetailArrayList = new ArrayList<>();
                    recyclerView.setAdapter(new SearchedStudentAdatper(studentDetailArrayList));
                    if (response != null) {
                        // The body arrives as a generic Object; Gson turns it back into JSON text
                        // so org.json can read it. A null body becomes the text null, which
                        // JSONObject rejects, so it lands in the catch.
                        String stringData = new Gson().toJson(response.body());
                        try {
                            JSONObject responseData = new JSONObject(stringData);
                            // Expected shape: a RESPONSE array whose first element holds
                            // ResponseCode and ResponseMessage, plus Data and RowCountTable
                            // arrays. Any missing key throws JSONException, and that exception's
                            // message is shown.
                            JSONArray response1 = responseData.getJSONArray("RESPONSE");
                            JSONObject responseJSONObj = response1.getJSONObject(0);
                            String responseMessage = responseJSONObj.getString("ResponseMessage");
                            String responseCode = responseJSONObj.getString("ResponseCode");
                            // Only the string code 200 leads to reading rows; any other code shows
                            // the server's ResponseMessage.
                            if(responseCode.equals("200")) {
                                enableFields();
                                JSONArray disData = responseData.getJSONArray("Data");
                                responseData.getJSONArray("RowCountTable");
                                if(disData.length() > 0) {
                                    for (int i = 0; i < disData.length(); i++) {
                                        JSONObject disObj = disData.getJSONObject(i);
                                        StudentDetail studentDetail = parser.convertJSONtoStudentData(disObj);
                                        studentDetailArrayList.add(studentDetail);
                                    }
                                    // A new adapter is built over the filled list instead of
                                    // notifying the empty one set above.
                                    searchedStudentAdatper = new SearchedStudentAdatper(studentDetailArrayList);
                                    recyclerView.setAdapter(searchedStudentAdatper);
                                }else{
                                    enableFields();
                                    showSnackbar("Data[] is null");
                                }
                            }else{
                                enableFields();
                                showSnackbar(responseMessage);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            enableFields();
                            showSnackbar(e.getMessage());
                        }
                    }
                }
                @Override
                public void onFailure(Call<Object> call, Throwable t) {
                    // Transport or conversion failures restore the list view and show the
                    // throwable's message.
                    enableFields();
                    showSnackbar(t.getMessage());
                }
            });
        }else
            showSnackbar("No Internet!");
    }

    private void disableFields(){
        recyclerView.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
    }

    private void enableFields(){
        progressBar.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
    }

    /**
     * Hides the text field and button but keeps the panel visible, so the spinner stays reachable.
     */
    private void hideAllSearchOption(){
        fieldSearch.setVisibility(View.GONE);
        btnSearch.setVisibility(View.GONE);
        showSearchLayout();
    }

    /**
     * The search panel and the search icon are never shown together: opening one hides the other,
     * as closeSearchLayout does in reverse.
     */
    private void showSearchLayout(){
        btnSearchDemo.setVisibility(View.GONE);
        layoutSearch.setVisibility(View.VISIBLE);
    }

    private void closeSearchLayout(){
        layoutSearch.setVisibility(View.GONE);
        btnSearchDemo.setVisibility(View.VISIBLE);
    }

    /**
     * colType values other than name and mobile change only visibility and focus. setFilters
     * replaces any earlier filter, so switching from a name column to mobile changes the limit
     * from 200 to 10.
     */
    private void showSearchByNameOrMobile(String colType){
        btnSearch.setVisibility(View.VISIBLE);
        fieldSearch.setVisibility(View.VISIBLE);
        fieldSearch.requestFocus();
        if(colType.equals("name")) {
            fieldSearch.setHint("Type name here");
            fieldSearch.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PERSON_NAME);
            fieldSearch.setFilters(new InputFilter[] {new InputFilter.LengthFilter(200)});
        }
        if(colType.equals("mobile")) {
            fieldSearch.setHint("Type mobile number here");
            fieldSearch.setInputType(InputType.TYPE_CLASS_PHONE);
            fieldSearch.setFilters(new InputFilter[] {new InputFilter.LengthFilter(10)});
        }
    }

    private void showSnackbar(String message){
        Snackbar.make(parentLayout, message, Snackbar.LENGTH_LONG).show();
    }

    private void hideSoftKeyBoard(){
        InputMethodManager imm =  (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // Hides the keyboard only while an input method is active, using the window token of the
        // view that has focus.
        if(imm.isAcceptingText()){
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
    }

    @Override
    protected void onResume() {
        // After any search, returning to this activity reruns the last query, so the list shows
        // current server data. This runs before super.onResume.
        if(searched){
            loadData(columnName, inputData);
        }
        super.onResume();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Once a search has run, home only closes the panel if it is showing; in every other case
        // the activity finishes. Either way the call falls through to super.
        if(item.getItemId() == android.R.id.home){
            if(searched){
                if(layoutSearch.isShown()){
                    closeSearchLayout();
                }else
                    finish();
            }else
                finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Mirrors the home button: after a search, back closes a visible panel first, and only a
        // second press leaves the activity.
        if(searched){
            if(layoutSearch.isShown()){
                closeSearchLayout();
            }else
                super.onBackPressed();
        }else
            super.onBackPressed();
    }
}
