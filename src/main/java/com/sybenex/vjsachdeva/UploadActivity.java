/*
 * Screen where the stored user writes a question bank, syllabus, homework, notice or video entry
 * for a chosen class and section, and can switch to a list of entries they created earlier. The
 * "uploadType" intent extra sets the title, the visible fields, the upload target and the history
 * query. At start, Retrofit reads fill the class and section spinners, whose listeners set
 * selectedClass and selectedSection for every upload. An upload is built by JSONParser and sent as
 * a POST by AsycnTaskRunner, which returns its result to processFinish. History reads fill the
 * RecyclerView, and between showProgress and stopProgress the window ignores touches.
 */
package com.sybenex.vjsachdeva;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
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
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.sybenex.vjsachdeva.adapter.DocumentAdapter;
import com.sybenex.vjsachdeva.adapter.NoticeAdapter;
import com.sybenex.vjsachdeva.adapter.VideoAdapter;
import com.sybenex.vjsachdeva.model.ClassName;
import com.sybenex.vjsachdeva.model.Document;
import com.sybenex.vjsachdeva.model.Notice;
import com.sybenex.vjsachdeva.model.SectionName;
import com.sybenex.vjsachdeva.model.User;
import com.sybenex.vjsachdeva.model.Video;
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

/**
 * Implements AsyncResponse so each AsycnTaskRunner can hand its POST result back through
 * processFinish on the main thread. Network and parse failures are shown to the user as snackbar
 * messages instead of being thrown out of the callbacks.
 */
public class UploadActivity extends AppCompatActivity implements AsyncResponse {

    /**
     * The field initialiser runs once the activity object exists, so it holds the activity itself.
     * It is the Context passed to the network checks and to the spinner adapters.
     */
    private Context context = UploadActivity.this;
    private AppState appState;
    /**
     * Name text, not the ID, of the class last chosen in spinnerClass. It stays empty until the
     * spinner listener reports a selection, and an empty value is sent as is in the upload JSON.
     */
    private String selectedClass = "";
    /**
     * Section counterpart of selectedClass. It is set by the spinnerSection listener and sent in
     * the SECTION column of each upload.
     */
    private String selectedSection = "";
    /**
     * Mode string from the launching intent. Only "QUESTION BANK", "SYLLABUS", "HOME WORK",
     * "NOTICE" and "VIDEO" select behaviour. Any other value, including the empty default when the
     * extra is absent, gives the title "Upload", makes the upload button send nothing and leaves
     * the history list unloaded.
     */
    private String uploadType = "";
    /**
     * Holds the mode title so showUploadView can restore it after showHistoryView has replaced the
     * toolbar title with "History".
     */
    private String previousToolbarTitle;
    private EditText fieldTitle, fieldDesc, fieldLink;
    /**
     * textUpload is the label inside btnUpload that showProgress and stopProgress switch between
     * "Uploading..." and "Upload". textMessage shows the animated success text.
     */
    private TextView textUpload, textMessage, textLink;
    private RelativeLayout layoutProgress;
    private RelativeLayout layoutMessage;
    private LinearLayout layoutHistory, layoutInputHolder, layoutTop;
    private FrameLayout btnUpload;
    private RelativeLayout layoutParent;
    private Spinner spinnerClass, spinnerSection, spinnerHistoryItem, spinnerUploadType;
    private ProgressBar progressBarClass, progressBarSection;
    private ArrayList<ClassName> classNameArrayList;
    private ArrayList<SectionName> sectionNameArrayList;
    private JSONParser parser;
    /**
     * Replaced by a new instance on every upload, since an AsyncTask instance can be executed only
     * once.
     */
    private AsycnTaskRunner asycnTaskRunner;
    private AccessStorage accessStorage;
    private User user;
    /**
     * Copied from the stored User in init. All three are sent with every Retrofit getData call,
     * and userPackageName is also sent as the MPID header by AsycnTaskRunner.
     */
    private String userId, password, userPackageName;
    private ImageView btnHistory, imgDone;
    /**
     * Only one of these adapters is attached at a time, chosen by the mode. Each successful
     * history load builds a new list and adapter rather than updating the old ones.
     */
    private DocumentAdapter documentAdapter;
    private ArrayList<Document> documentArrayList;
    private NoticeAdapter noticeAdapter;
    private ArrayList<Notice> noticeArrayList;
    private VideoAdapter videoAdapter;
    private ArrayList<Video> videoArrayList;
    /**
     * Shared by all three history kinds; whichever load finished last owns its adapter.
     */
    private RecyclerView recyclerView;
    /**
     * Snapshot of the three input fields taken by validateInputs. The upload methods check and
     * send these values, not the live field text.
     */
    private String title, desc, link;
    /**
     * Kept as a field so the history and upload view switches can set its title directly.
     */
    private Toolbar toolbar;

    /**
     * The order of calls matters. init must run first, because the loaders read appState, the
     * credentials and the spinner views it sets up. Both loaders only enqueue their requests and
     * return at once, so clickEvents attaches the button listeners before the spinners are filled.
     * An upload sent before the spinners are filled carries an empty class and section.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upload);

        init();
        loadClassName();
        loadSectionName();
        clickEvents();
    }

    /**
     * Binds the views and helpers and configures the screen for uploadType. The user details are
     * read once here from AccessStorage, and later requests use these copies.
     */
    private void init() {
        // Without the extra, uploadType stays the empty string and falls through to the generic
        // "Upload" title below.
        if (getIntent().hasExtra("uploadType")) {
            uploadType = getIntent().getStringExtra("uploadType");
        }

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Each recognised mode sets the toolbar title and stores the same text in
        // previousToolbarTitle, so it can be restored after the history view.
        if (uploadType.equals("QUESTION BANK")) {
            getSupportActionBar().setTitle("Create Question Bank");
            previousToolbarTitle = "Create Question Bank";
        } else if (uploadType.equals("SYLLABUS")) {
            getSupportActionBar().setTitle("Create Syllabus");
            previousToolbarTitle = "Create Syllabus";
        } else if (uploadType.equals("HOME WORK")) {
            getSupportActionBar().setTitle("Give Home Work");
            previousToolbarTitle = "Give Home Work";
        } else if (uploadType.equals("NOTICE")) {
            getSupportActionBar().setTitle("Create Notice");
            previousToolbarTitle = "Create Notice";
        } else if (uploadType.equals("VIDEO")) {
            getSupportActionBar().setTitle("Upload Video");
            previousToolbarTitle = "Upload Video";
        } else {
            getSupportActionBar().setTitle("Upload");
            previousToolbarTitle = "Upload";
        }
        toolbar.setTitleTextColor(getResources().getColor(R.color.colorPrimaryDark));

        // Shows the up arrow; its taps arrive in onOptionsItemSelected as android.R.id.home.
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        layoutParent = findViewById(R.id.layoutParent);
        layoutProgress = findViewById(R.id.layoutProgress);
        layoutHistory = findViewById(R.id.layoutHistory);
        layoutMessage = findViewById(R.id.layoutMessage);
        layoutInputHolder = findViewById(R.id.layoutInputHolder);
        layoutTop = findViewById(R.id.layoutTop);
        btnUpload = findViewById(R.id.btnUpload);
        textUpload = findViewById(R.id.textUpload);
        fieldTitle = findViewById(R.id.fieldTitle);
        fieldDesc = findViewById(R.id.fieldDescription);
        fieldLink = findViewById(R.id.fieldLink);
        // Only VIDEO shows the link input and its label. The other modes still read fieldLink in
        // validateInputs, but it stays empty there, and only uploadVideo checks or sends it.
        if (uploadType.equals("VIDEO")) {
            fieldLink.setVisibility(View.VISIBLE);
        } else {
            fieldLink.setVisibility(View.GONE);
        }
        textLink = findViewById(R.id.textLink);
        if (uploadType.equals("VIDEO")) {
            textLink.setVisibility(View.VISIBLE);
        } else {
            textLink.setVisibility(View.GONE);
        }
        textMessage = findViewById(R.id.textMessage);
        progressBarClass = findViewById(R.id.progressBarClass);
        progressBarSection = findViewById(R.id.progressBarSection);
        spinnerClass = findViewById(R.id.spinnerClass);
        spinnerSection = findViewById(R.id.spinnerSection);
        btnHistory = findViewById(R.id.btnHistory);
        imgDone = findViewById(R.id.imgDone);
        // The done tick stays hidden until the end of the showMessage animation.
        imgDone.setVisibility(View.GONE);
        recyclerView = findViewById(R.id.recyclerView);
        // setHasFixedSize tells RecyclerView that adapter changes do not change its own size, so
        // it can skip re-measuring itself.
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        // reverseLayout lays out adapter positions from the end toward the start. A Data array [A,
        // B, C] is therefore displayed with C above B and B above A.
        linearLayoutManager.setReverseLayout(true);
        linearLayoutManager.setStackFromEnd(true);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // appState is used only for the network-availability checks that open each upload and load
        // method.
        parser = new JSONParser();
        appState = new AppState();
        accessStorage = new AccessStorage(this);
        // A stored user is a precondition, because its fields are read straight away. A user's
        // userId, password and package name must exist before loadClassName runs.
        user = accessStorage.getUserDetails();
        userId = user.getUserId();
        password = user.getPassword();
        userPackageName = user.getUserPackageName();
    }

    /**
     * Wires the two buttons. The spinner listeners are attached later, inside the loader
     * callbacks, once their adapters exist.
     */
    private void clickEvents() {
        btnHistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The history panel is shown before the request starts, so the progress overlay
                // appears over it. The list is filled only when the Retrofit callback arrives.
                showHistoryView();
                validateLoadingHistory();
            }
        });
        btnUpload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the soft keyboard before the inputs are read and checked.
                closeKeyboard();
                validateInputs();
            }
        });
    }

    /**
     * Chooses the history query for the current mode. The three document modes share loadDocument
     * and pass the same type strings that uploadDocument stores in DocumentsType, so each history
     * lists only entries of that kind. With any other mode nothing is requested, and the panel
     * keeps whatever adapter it had.
     */
    private void validateLoadingHistory() {
        if (uploadType.equals("NOTICE")) {
            loadNotice();
        } else if (uploadType.equals("HOME WORK")) {
            loadDocument("HomeWork");
        } else if (uploadType.equals("SYLLABUS")) {
            loadDocument("Syllabus");
        } else if (uploadType.equals("QUESTION BANK")) {
            loadDocument("Question_Bank");
        } else if (uploadType.equals("VIDEO")) {
            loadVideo();
        }
    }

    /**
     * Reads all three fields, then dispatches on uploadType with the same mapping as
     * validateLoadingHistory. Validation happens inside each upload method.
     */
    private void validateInputs() {
        title = fieldTitle.getText().toString();
        desc = fieldDesc.getText().toString();
        link = fieldLink.getText().toString();

        if (uploadType.equals("QUESTION BANK")) {
            uploadDocument("Question_Bank");
        } else if (uploadType.equals("SYLLABUS")) {
            uploadDocument("Syllabus");
        } else if (uploadType.equals("HOME WORK")) {
            uploadDocument("HomeWork");
        } else if (uploadType.equals("NOTICE")) {
            uploadNotice();
        } else if (uploadType.equals("VIDEO")) {
            uploadVideo();
        }
    }

    /**
     * Sends one insert to the documents table with the given DocumentsType. Title and description
     * must both be non-empty; otherwise no request is made. In that case only the first empty
     * field gets focus and an error, so with both empty the title error appears first and the
     * description error on a later tap. With no network a snackbar is shown and nothing is sent.
     */
    private void uploadDocument(String type) {
        if (!TextUtils.isEmpty(title) && !TextUtils.isEmpty(desc)){
            if (appState.isNetworkAvailable(context)) {
                // An empty layoutType makes showProgress switch the button label to
                // "Uploading...". It also blocks touches, so every path that ends this attempt
                // calls stopProgress, including the result paths in processFinish.
                showProgress("");
                try {
                    // JSONParser builds the request body from the table name, primary column,
                    // insert mode, the column/value pairs from columnValues, and the two separator
                    // constants that join names and values. Date columns receive the literal text
                    // "NOWDateTime". Example: type "Syllabus", title "Unit 1" and desc "Chapters
                    // 1-3" give pairs such as DocumentsType=Syllabus, DocumentsTitle=Unit 1 and
                    // DocumentsTEXT=Chapters 1-3.
                    String jsonData = parser.convertStringtoJSON("", "TableName", "TBLDocuments", "PrimaryColumnName", "ID", "InsertOrUpdate", "Insert", "ColumnNameVaues", parser.columnValues("ID", "0", "DocumentsType", type, "CreateBYUserID", userId, "DocumentsDATE", "NOWDateTime", "CreatedDate", "NOWDateTime", "UpdatedDate", "NOWDateTime", "DocumentsFOR", selectedClass, "SECTION", selectedSection, "DocumentsTitle", title, "DocumentsTEXT", desc), "ColumnNameSeperator", JSONParser.COLUMN_SEPARATOR, "ColumnValueSeperator", JSONParser.VALUE_SEPARATOR, "AutoGeneratePrimaryColumnValue", "1");
                    // The delegate must be assigned before execute, because onPostExecute calls
                    // delegate.processFinish directly. doInBackground reads the three arguments by
                    // position: username header, password header, then the JSON body.
                    asycnTaskRunner = new AsycnTaskRunner();
                    asycnTaskRunner.delegate = this;
                    asycnTaskRunner.execute("API_USERNAME", "API_PASSWORD", jsonData);
                } catch (JSONException e) {
                    stopProgress();
                    showSnackbar(e.getMessage());
                }
            } else {
                showSnackbar("No internet!");
            }
        }else {
            // title comes from toString() on the field text, so it is never null and isEmpty
            // agrees with the TextUtils check above.
            if (title.isEmpty()) {
                fieldTitle.requestFocus();
                fieldTitle.setError("Title required");
            } else if (desc.isEmpty()){
                fieldDesc.requestFocus();
                fieldDesc.setError("Description required");
            }
        }
    }

    /**
     * Same flow as uploadDocument, but for the notices table. There is no type column and a single
     * NOTICEDATE set to "NOWDateTime". The text is stored as NOTICETEXT and the class name as
     * NOTICEFOR.
     */
    private void uploadNotice() {
        if (!TextUtils.isEmpty(title) && !TextUtils.isEmpty(desc)){
            if (appState.isNetworkAvailable(context)) {
                showProgress("");
                try {
                    // These column pairs have no CreatedDate or UpdatedDate, unlike the document
                    // and video inserts.
                    String jsonData = parser.convertStringtoJSON("", "TableName", "TBLGNOTICE", "PrimaryColumnName", "ID", "InsertOrUpdate", "Insert", "ColumnNameVaues", parser.columnValues("ID", "0", "CreateBYUserID", userId, "NOTICEDATE", "NOWDateTime", "NOTICEFOR", selectedClass, "SECTION", selectedSection, "Title", title, "NOTICETEXT", desc), "ColumnNameSeperator", JSONParser.COLUMN_SEPARATOR, "ColumnValueSeperator", JSONParser.VALUE_SEPARATOR, "AutoGeneratePrimaryColumnValue", "1");
                    asycnTaskRunner = new AsycnTaskRunner();
                    asycnTaskRunner.delegate = this;
                    asycnTaskRunner.execute("API_USERNAME", "API_PASSWORD", jsonData);
                } catch (JSONException e) {
                    stopProgress();
                    showSnackbar(e.getMessage());
                }
            } else {
                showSnackbar("No internet!");
            }
        }else {
            if (title.isEmpty()) {
                fieldTitle.requestFocus();
                fieldTitle.setError("Title required");
            } else if (desc.isEmpty()){
                fieldDesc.requestFocus();
                fieldDesc.setError("Description required");
            }
        }
    }

    /**
     * Like uploadDocument, but writes to the videos table and also requires the link. Empty fields
     * are reported one per tap, in the order title, description, link. The link is sent in
     * VideoURL.
     */
    private void uploadVideo() {
        // All three values must be non-empty; this is the only method that checks the link.
        if (!TextUtils.isEmpty(title) && !TextUtils.isEmpty(desc) && !TextUtils.isEmpty(link)){
            if (appState.isNetworkAvailable(context)) {
                showProgress("");
                try {
                    // VideoFOR and SECTION carry the selected names. The link text is sent as
                    // typed, with no format check in this class.
                    String jsonData = parser.convertStringtoJSON("", "TableName", "TBLVideos", "PrimaryColumnName", "ID", "InsertOrUpdate", "Insert", "ColumnNameVaues", parser.columnValues("ID", "0", "CreateBYUserID", userId, "VideoDATE", "NOWDateTime", "CreatedDate", "NOWDateTime", "UpdatedDate", "NOWDateTime", "VideoFOR", selectedClass, "SECTION", selectedSection, "VideoURL", link, "VideoTitle", title, "VideoTEXT", desc), "ColumnNameSeperator", JSONParser.COLUMN_SEPARATOR, "ColumnValueSeperator", JSONParser.VALUE_SEPARATOR, "AutoGeneratePrimaryColumnValue", "1");
                    asycnTaskRunner = new AsycnTaskRunner();
                    asycnTaskRunner.delegate = this;
                    asycnTaskRunner.execute("API_USERNAME", "API_PASSWORD", jsonData);
                } catch (JSONException e) {
                    stopProgress();
                    showSnackbar(e.getMessage());
                }
            } else {
                showSnackbar("No internet!");
            }
        }else {
            if (title.isEmpty()) {
                fieldTitle.requestFocus();
                fieldTitle.setError("Title required");
            } else if (desc.isEmpty()){
                fieldDesc.requestFocus();
                fieldDesc.setError("Description required");
            } else if (link.isEmpty()){
                fieldLink.requestFocus();
                fieldLink.setError("Video Link required");
            }
        }
    }

    /**
     * Reads the current user's documents of one type for the history list. Only the title, date
     * and text columns are requested, and JSONParser.convertJSONtoDocument turns each Data row
     * into a Document.
     */
    private void loadDocument(String type) {
        if (appState.isNetworkAvailable(context)) {
            // The "history" argument leaves the upload button label alone but still blocks
            // touches.
            showProgress("history");

            // getData takes the credentials, the table name, a comma-separated column list and a
            // filter expression built from the user ID and type. Example: userId "42" and type
            // "Syllabus" give CreateBYUserID='42' and DocumentsType='Syllabus'. enqueue runs the
            // call off the main thread, and Retrofit on Android delivers the callback on the main
            // thread, so the views are updated directly.
            RetrofitClientInstance.getRetrofitInstance().create(GetDataService.class).getData(userId, password, userPackageName, "TBLDocuments", "DocumentsTitle,DocumentsDATE,DocumentsTEXT", "CreateBYUserID='" + userId + "' and DocumentsType='" + type + "'").enqueue(new retrofit2.Callback<Object>() {
                @Override
                public void onResponse(Call<Object> call, Response<Object> response) {
                    // A fresh list is made per response, so reopening the history replaces the
                    // earlier rows instead of appending to them.
                    documentArrayList = new ArrayList<>();
                    if (response != null) {
                        // The body is typed as Object, so Gson serialises it back to text for
                        // org.json to parse. The expected shape is a "RESPONSE" array whose first
                        // element holds ResponseCode and ResponseMessage, plus a "Data" array of
                        // rows. A missing key or an empty RESPONSE array throws JSONException,
                        // which the catch below handles.
                        String json = new Gson().toJson(response.body());
                        try {
                            JSONObject jsonObject = new JSONObject(json);
                            JSONArray jsonArray = jsonObject.getJSONArray("RESPONSE");
                            JSONObject jsonObject1 = jsonArray.getJSONObject(0);
                            String responseMessage = jsonObject1.getString("ResponseMessage");
                            String responseCode = jsonObject1.getString("ResponseCode");
                            // ResponseCode is compared as the string "200"; any other code shows
                            // the server's ResponseMessage.
                            if (responseCode.equals("200")) {
                                stopProgress();
                                JSONArray jsonArray2 = jsonObject.getJSONArray("Data");
                                // An empty Data array leaves the previous adapter in place and
                                // shows "Data[] is null".
                                if (jsonArray2.length() > 0) {
                                    for (int i = 0; i < jsonArray2.length(); i++) {
                                        JSONObject jsonObject2 = jsonArray2.getJSONObject(i);
                                        Document document = parser.convertJSONtoDocument(jsonObject2);
                                        documentArrayList.add(document);
                                    }
                                    // A new adapter is created and attached for each successful
                                    // load.
                                    documentAdapter = new DocumentAdapter(documentArrayList);
                                    recyclerView.setAdapter(documentAdapter);
                                } else {
                                    stopProgress();
                                    showSnackbar("Data[] is null");
                                }
                            } else {
                                stopProgress();
                                showSnackbar(responseMessage);
                            }
                        } catch (JSONException e) {
                            stopProgress();
                            e.printStackTrace();
                            showSnackbar(e.getMessage());
                        }
                    }
                }
                @Override
                public void onFailure(Call<Object> call, Throwable t) {
                    stopProgress();
                    showSnackbar(t.getMessage());
                }
            });
        } else {
            showSnackbar("No Internet!");
        }
    }

    /**
     * Notice counterpart of loadDocument. It filters only on the creator, because notices carry no
     * type column, and asks for Title, NOTICEDATE and NOTICETEXT.
     */
    private void loadNotice() {
        if (appState.isNetworkAvailable(context)) {
            showProgress("history");

            // Example: userId "42" gives the filter CreateBYUserID='42', so every notice that user
            // created is returned, whatever its class or section.
            RetrofitClientInstance.getRetrofitInstance().create(GetDataService.class).getData(userId, password, userPackageName, "TBLGNOTICE", "Title,NOTICEDATE,NOTICETEXT", "CreateBYUserID='" + userId + "'").enqueue(new retrofit2.Callback<Object>() {
                @Override
                public void onResponse(Call<Object> call, Response<Object> response) {
                    // Replaced on each response, as in loadDocument, so repeated loads do not
                    // accumulate rows.
                    noticeArrayList = new ArrayList<>();
                    if (response != null) {
                        String json = new Gson().toJson(response.body());
                        try {
                            JSONObject jsonObject = new JSONObject(json);
                            JSONArray jsonArray = jsonObject.getJSONArray("RESPONSE");
                            JSONObject jsonObject1 = jsonArray.getJSONObject(0);
                            String responseMessage = jsonObject1.getString("ResponseMessage");
                            String responseCode = jsonObject1.getString("ResponseCode");
                            if (responseCode.equals("200")) {
                                stopProgress();
                                JSONArray jsonArray2 = jsonObject.getJSONArray("Data");
                                if (jsonArray2.length() > 0) {
                                    for (int i = 0; i < jsonArray2.length(); i++) {
                                        JSONObject jsonObject2 = jsonArray2.getJSONObject(i);
                                        Notice notice = parser.convertJSONtoNotice(jsonObject2);
                                        noticeArrayList.add(notice);
                                    }
                                    noticeAdapter = new NoticeAdapter(noticeArrayList);
                                    recyclerView.setAdapter(noticeAdapter);
                                } else {
                                    stopProgress();
                                    showSnackbar("Data[] is null");
                                }
                            } else {
                                stopProgress();
                                showSnackbar(responseMessage);
                            }
                        } catch (JSONException e) {
                            stopProgress();
                            e.printStackTrace();
                            showSnackbar(e.getMessage());
                        }
                    }
                }
                @Override
                public void onFailure(Call<Object> call, Throwable t) {
                    stopProgress();
                    showSnackbar(t.getMessage());
                }
            });
        } else {
            showSnackbar("No Internet!");
        }
    }

    /**
     * Video counterpart of loadDocument, filtered by creator. The query asks for title, date and
     * text; VideoURL is not among the requested columns.
     */
    private void loadVideo() {
        if (appState.isNetworkAvailable(context)) {
            showProgress("history");

            // Same filter rule as loadNotice: only the creator ID limits the rows.
            RetrofitClientInstance.getRetrofitInstance().create(GetDataService.class).getData(userId, password, userPackageName, "TBLVideos", "VideoTitle,VideoDATE,VideoTEXT", "CreateBYUserID='" + userId + "'").enqueue(new retrofit2.Callback<Object>() {
                @Override
                public void onResponse(Call<Object> call, Response<Object> response) {
                    videoArrayList = new ArrayList<>();
                    if (response != null) {
                        String json = new Gson().toJson(response.body());
                        try {
                            JSONObject jsonObject = new JSONObject(json);
                            JSONArray jsonArray = jsonObject.getJSONArray("RESPONSE");
                            JSONObject jsonObject1 = jsonArray.getJSONObject(0);
                            String responseMessage = jsonObject1.getString("ResponseMessage");
                            String responseCode = jsonObject1.getString("ResponseCode");
                            if (responseCode.equals("200")) {
                                stopProgress();
                                JSONArray jsonArray2 = jsonObject.getJSONArray("Data");
                                if (jsonArray2.length() > 0) {
                                    for (int i = 0; i < jsonArray2.length(); i++) {
                                        JSONObject jsonObject2 = jsonArray2.getJSONObject(i);
                                        Video video = parser.convertJSONtoVideo(jsonObject2);
                                        videoArrayList.add(video);
                                    }
                                    videoAdapter = new VideoAdapter(videoArrayList);
                                    recyclerView.setAdapter(videoAdapter);
                                } else {
                                    stopProgress();
                                    showSnackbar("Data[] is null");
                                }
                            } else {
                                stopProgress();
                                showSnackbar(responseMessage);
                            }
                        } catch (JSONException e) {
                            stopProgress();
                            e.printStackTrace();
                            showSnackbar(e.getMessage());
                        }
                    }
                }
                @Override
                public void onFailure(Call<Object> call, Throwable t) {
                    stopProgress();
                    showSnackbar(t.getMessage());
                }
            });
        } else {
            showSnackbar("No Internet!");
        }
    }

    /**
     * Receives the string returned by AsycnTaskRunner.doInBackground: the body on HTTP 200, "false
     * : <code>" for other statuses, or "error" after an exception. The last two are not JSON, so
     * new JSONObject throws and the catch shows the parser's message; a 500 reply, for example,
     * arrives as "false : 500". An empty body shows "An error occurred".
     */
    @Override
    public void processFinish(String output) {
        try {
            if (output.length() > 0) {
                JSONObject jObj = new JSONObject(output);
                JSONArray jsonArray = jObj.getJSONArray("RESPONSE");
                JSONObject jsonObject = jsonArray.getJSONObject(0);
                String responseCode = jsonObject.getString("ResponseCode");
                String responseMessage = jsonObject.getString("ResponseMessage");
                // Success needs both the code "200" and the exact message "Record Inserted", and
                // only then are the fields cleared for the next entry. "Record Updated" plays the
                // same animation but keeps the text.
                if (responseCode.equals("200") && responseMessage.equals("Record Inserted")) {
                    stopProgress();
                    showMessage();
                    clearFields();
                } else if (responseCode.equals("200") && responseMessage.equals("Record Updated")) {
                    stopProgress();
                    showMessage();
                } else {
                    // A 200 with any other message, or any other code, shows the server message as
                    // is.
                    stopProgress();
                    showSnackbar(responseMessage);
                }
            } else {
                stopProgress();
                showSnackbar("An error occurred");
            }
        }catch (Exception e){
            stopProgress();
            showSnackbar(e.getMessage());
        }
    }

    /**
     * Fills spinnerClass with all rows of the class table, reading the ID and CLASSNAME columns.
     * Unlike the history loads, it does not raise the overlay. It hides the class progress bar
     * once any response or failure arrives.
     */
    private void loadClassName() {
        if (appState.isNetworkAvailable(context)) {
            // An empty filter string asks for every row of the class table.
            RetrofitClientInstance.getRetrofitInstance().create(GetDataService.class).getData(userId, password, userPackageName, "tblclass", "ID,CLASSNAME", "").enqueue(new retrofit2.Callback<Object>() {
                @Override
                public void onResponse(Call<Object> call, Response<Object> response) {
                    if (response != null) {
                        String json = new Gson().toJson(response.body());
                        try {
                            JSONObject jsonObject = new JSONObject(json);
                            JSONArray jsonArray = jsonObject.getJSONArray("RESPONSE");
                            JSONObject jsonObject1 = jsonArray.getJSONObject(0);
                            String responseMessage = jsonObject1.getString("ResponseMessage");
                            String responseCode = jsonObject1.getString("ResponseCode");
                            // The class progress bar is hidden as soon as the code is 200, before
                            // the rows are parsed.
                            if (responseCode.equals("200")) {
                                stopClassLoadingProgress();
                                // Replaced only after a 200 code, so a failed load leaves the
                                // previous list, which is null on the first run.
                                classNameArrayList = new ArrayList<>();
                                JSONArray jsonArray2 = jsonObject.getJSONArray("Data");
                                if (jsonArray2.length() > 0) {
                                    for (int i = 0; i < jsonArray2.length(); i++) {
                                        ClassName className = new ClassName();
                                        JSONObject jsonObject2 = jsonArray2.getJSONObject(i);
                                        // Both values are read as strings. A row missing either
                                        // key throws JSONException and abandons the whole list.
                                        className.setCLASSNAME(jsonObject2.getString("CLASSNAME"));
                                        className.setID(jsonObject2.getString("ID"));
                                        classNameArrayList.add(className);
                                    }
                                    // ArrayAdapter shows each ClassName in the spinner rows using
                                    // its toString().
                                    ArrayAdapter<ClassName> dataAdapter = new ArrayAdapter<>(context, android.R.layout.simple_spinner_item, classNameArrayList);
                                    dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                    spinnerClass.setAdapter(dataAdapter);
                                    // Each selection, including the one the spinner reports for
                                    // its first item, stores only the class name in selectedClass.
                                    // The ID is not kept.
                                    spinnerClass.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                        @Override
                                        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                            ClassName className = (ClassName) parent.getSelectedItem();
                                            setClassNameDetails(className);
                                        }
                                        @Override
                                        public void onNothingSelected(AdapterView<?> parent) {
                                        }
                                    });
                                } else {
                                    stopClassLoadingProgress();
                                    showSnackbar("Data[] is null");
                                }
                            } else {
                                stopClassLoadingProgress();
                                showSnackbar(responseMessage);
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

    /**
     * This string, not the ID, becomes DocumentsFOR, NOTICEFOR or VideoFOR in later uploads.
     */
    private void setClassNameDetails(ClassName className) {
        selectedClass = className.getCLASSNAME();
    }

    /**
     * Section counterpart of loadClassName. It reads ID and SectionNAME from the section table
     * with no filter and wires spinnerSection the same way, hiding progressBarSection on every
     * outcome.
     */
    private void loadSectionName() {
        if (appState.isNetworkAvailable(context)) {
            RetrofitClientInstance.getRetrofitInstance().create(GetDataService.class).getData(userId, password, userPackageName, "tblsection", "ID,SectionNAME", "").enqueue(new retrofit2.Callback<Object>() {
                @Override
                public void onResponse(Call<Object> call, Response<Object> response) {
                    if (response != null) {
                        String json = new Gson().toJson(response.body());
                        try {
                            JSONObject jsonObject = new JSONObject(json);
                            JSONArray jsonArray = jsonObject.getJSONArray("RESPONSE");
                            JSONObject jsonObject1 = jsonArray.getJSONObject(0);
                            String responseMessage = jsonObject1.getString("ResponseMessage");
                            String responseCode = jsonObject1.getString("ResponseCode");
                            if (responseCode.equals("200")) {
                                stopSectionLoadingProgress();
                                sectionNameArrayList = new ArrayList<>();
                                JSONArray jsonArray2 = jsonObject.getJSONArray("Data");
                                if (jsonArray2.length() > 0) {
                                    for (int i = 0; i < jsonArray2.length(); i++) {
                                        SectionName sectionName = new SectionName();
                                        JSONObject jsonObject2 = jsonArray2.getJSONObject(i);
                                        sectionName.setSectionNAME(jsonObject2.getString("SectionNAME"));
                                        sectionName.setID(jsonObject2.getString("ID"));
                                        sectionNameArrayList.add(sectionName);
                                    }
                                    ArrayAdapter<SectionName> dataAdapter = new ArrayAdapter<>(context, android.R.layout.simple_spinner_item, sectionNameArrayList);
                                    dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                    spinnerSection.setAdapter(dataAdapter);
                                    spinnerSection.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                        @Override
                                        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                            // getSelectedItem returns the row at the selected
                                            // position, cast back to the adapter's SectionName
                                            // type.
                                            SectionName sectionName = (SectionName) parent.getSelectedItem();
                                            setSectionNameDetails(sectionName);
                                        }
                                        @Override
                                        public void onNothingSelected(AdapterView<?> parent) {
                                        }
                                    });
                                } else {
                                    stopSectionLoadingProgress();
                                    showSnackbar("Data[] is null");
                                }
                            } else {
                                stopSectionLoadingProgress();
                                showSnackbar(responseMessage);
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

    /**
     * Keeps only the section name, which is sent in the SECTION column of each upload.
     */
    private void setSectionNameDetails(SectionName sectionName) {
        selectedSection = sectionName.getSectionNAME();
    }

    /**
     * FLAG_NOT_TOUCHABLE makes the whole window ignore touches, including the buttons and the
     * toolbar arrow, until stopProgress clears it. For that reason every path after a call here
     * must reach stopProgress.
     */
    private void showProgress(String layoutType) {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        layoutProgress.setVisibility(View.VISIBLE);
        // Only upload calls change the button label; history calls pass "history".
        if (!layoutType.equals("history")) {
            textUpload.setText("Uploading...");
        }
    }

    /**
     * Resets the label to "Upload" on every call, including after a history load, where the label
     * was never changed.
     */
    private void stopProgress() {
        layoutProgress.setVisibility(View.GONE);
        textUpload.setText("Upload");
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
    }

    /**
     * Called only after an inserted record. The link field is cleared too, even when it is hidden.
     */
    private void clearFields() {
        fieldTitle.setText("");
        fieldDesc.setText("");
        fieldLink.setText("");
    }

    /**
     * Hiding btnHistory also marks the history view as open: onBackPressed and
     * onOptionsItemSelected treat btnHistory not being shown as meaning history is open.
     */
    private void showHistoryView() {
        btnHistory.setVisibility(View.GONE);
        btnUpload.setVisibility(View.GONE);
        toolbar.setTitle("History");
        layoutHistory.setVisibility(View.VISIBLE);
    }

    /**
     * Reverses showHistoryView. The upload button comes back only if the input holder is currently
     * shown; isShown also checks the visibility of every ancestor.
     */
    private void showUploadView() {
        layoutHistory.setVisibility(View.GONE);
        toolbar.setTitle(previousToolbarTitle);
        if (layoutInputHolder.isShown()) {
            btnUpload.setVisibility(View.VISIBLE);
        }
        btnHistory.setVisibility(View.VISIBLE);
    }

    /**
     * Hides the class spinner's progress bar after its load ends; nothing in this class shows it
     * again.
     */
    private void stopClassLoadingProgress() {
        progressBarClass.setVisibility(View.GONE);
    }

    private void stopSectionLoadingProgress() {
        progressBarSection.setVisibility(View.GONE);
    }

    // Types the success message out one character at a time, then hides it
    private void showMessage() {
        // The panel appears at once with the first letter. Each later step runs on the main thread
        // through a new Handler, because Handler() binds to the looper of the thread that creates
        // it.
        layoutMessage.setVisibility(View.VISIBLE);
        textMessage.setText("U");
        // Each step posts the next one 10 ms later. After 22 such posts, the full text and the
        // tick appear at about 220 ms, and the last step hides the panel 1000 ms after that, about
        // 1.2 s in all if the main thread is idle.
        final Handler handler = new Handler();
        final Runnable runnable = new Runnable() {
            @Override
            public void run() {
                // The first delayed step only turns the panel background white; the text stays "U"
                // until the next step.
                layoutMessage.setBackgroundColor(getResources().getColor(R.color.white));
                final Handler handler1 = new Handler();
                final Runnable runnable1 = new Runnable() {
                    @Override
                    public void run() {
                        textMessage.setText("Up");
                        final Handler handler2 = new Handler();
                        final Runnable runnable2 = new Runnable() {
                            @Override
                            public void run() {
                                textMessage.setText("Upl");
                                final Handler handler3 = new Handler();
                                final Runnable runnable3 = new Runnable() {
                                    @Override
                                    public void run() {
                                        textMessage.setText("Uplo");
                                        final Handler handler4 = new Handler();
                                        final Runnable runnable4 = new Runnable() {
                                            @Override
                                            public void run() {
                                                textMessage.setText("Uploa");
                                                final Handler handler5 = new Handler();
                                                final Runnable runnable5 = new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        textMessage.setText("Upload");
                                                        final Handler handler6 = new Handler();
                                                        final Runnable runnable6 = new Runnable() {
                                                            @Override
                                                            public void run() {
                                                                textMessage.setText("Uploade");
                                                                final Handler handler7 = new Handler();
                                                                final Runnable runnable7 = new Runnable() {
                                                                    @Override
                                                                    public void run() {
                                                                        textMessage.setText("Uploaded");
                                                                        final Handler handler8 = new Handler();
                                                                        final Runnable runnable8 = new Runnable() {
                                                                            @Override
                                                                            public void run() {
                                                                                textMessage.setText("Uploaded ");
                                                                                final Handler handler9 = new Handler();
                                                                                final Runnable runnable9 = new Runnable() {
                                                                                    @Override
                                                                                    public void run() {
                                                                                        textMessage.setText("Uploaded S");
                                                                                        final Handler handler10 = new Handler();
                                                                                        final Runnable runnable10 = new Runnable() {
                                                                                            @Override
                                                                                            public void run() {
                                                                                                textMessage.setText("Uploaded Su");
                                                                                                final Handler handler11 = new Handler();
                                                                                                final Runnable runnable11 = new Runnable() {
                                                                                                    @Override
                                                                                                    public void run() {
                                                                                                        textMessage.setText("Uploaded Suc");
                                                                                                        final Handler handler12 = new Handler();
                                                                                                        final Runnable runnable12 = new Runnable() {
                                                                                                            @Override
                                                                                                            public void run() {
                                                                                                                textMessage.setText("Uploaded Succ");
                                                                                                                final Handler handler13 = new Handler();
                                                                                                                final Runnable runnable13 = new Runnable() {
                                                                                                                    @Override
                                                                                                                    public void run() {
                                                                                                                        textMessage.setText("Uploaded Succe");
                                                                                                                        final Handler handler14 = new Handler();
                                                                                                                        final Runnable runnable14 = new Runnable() {
                                                                                                                            @Override
                                                                                                                            public void run() {
                                                                                                                                textMessage.setText("Uploaded Succes");
                                                                                                                                final Handler handler15 = new Handler();
                                                                                                                                final Runnable runnable15 = new Runnable() {
                                                                                                                                    @Override
                                                                                                                                    public void run() {
                                                                                                                                        textMessage.setText("Uploaded Success");
                                                                                                                                        final Handler handler16 = new Handler();
                                                                                                                                        final Runnable runnable16 = new Runnable() {
                                                                                                                                            @Override
                                                                                                                                            public void run() {
                                                                                                                                                textMessage.setText("Uploaded Successf");
                                                                                                                                                final Handler handler17 = new Handler();
                                                                                                                                                final Runnable runnable17 = new Runnable() {
                                                                                                                                                    @Override
                                                                                                                                                    public void run() {
                                                                                                                                                        textMessage.setText("Uploaded Successfu");
                                                                                                                                                        final Handler handler18 = new Handler();
                                                                                                                                                        final Runnable runnable18 = new Runnable() {
                                                                                                                                                            @Override
                                                                                                                                                            public void run() {
                                                                                                                                                                textMessage.setText("Uploaded Successful");
                                                                                                                                                                final Handler handler19 = new Handler();
                                                                                                                                                                final Runnable runnable19 = new Runnable() {
                                                                                                                                                                    @Override
                                                                                                                                                                    public void run() {
                                                                                                                                                                        textMessage.setText("Uploaded Successfull");
                                                                                                                                                                        final Handler handler20 = new Handler();
                                                                                                                                                                        final Runnable runnable20 = new Runnable() {
                                                                                                                                                                            @Override
                                                                                                                                                                            public void run() {
                                                                                                                                                                                textMessage.setText("Uploaded Successfully");
                                                                                                                                                                                final Handler handler21 = new Handler();
                                                                                                                                                                                final Runnable runnable21 = new Runnable() {
                                                                                                                                                                                    @Override
                                                                                                                                                                                    public void run() {
                                                                                                                                                                                        textMessage.setText("Uploaded Successfully");
                                                                                                                                                                                        // Repeats the final text and shows the done tick.
                                                                                                                                                                                        imgDone.setVisibility(View.VISIBLE);
                                                                                                                                                                                        final Handler handler22 = new Handler();
                                                                                                                                                                                        final Runnable runnable22 = new Runnable() {
                                                                                                                                                                                            @Override
                                                                                                                                                                                            public void run() {
                                                                                                                                                                                                // Hides the panel and the tick; the white background
                                                                                                                                                                                                // set in the first step stays as it is.
                                                                                                                                                                                                layoutMessage.setVisibility(View.GONE);
                                                                                                                                                                                                imgDone.setVisibility(View.GONE);
                                                                                                                                                                                            }
                                                                                                                                                                                        };
                                                                                                                                                                                        // The finished message stays on screen for one
                                                                                                                                                                                        // second before this step runs.
                                                                                                                                                                                        handler22.postDelayed(runnable22, 1000);
                                                                                                                                                                                    }
                                                                                                                                                                                };
                                                                                                                                                                                handler21.postDelayed(runnable21, 10);
                                                                                                                                                                            }
                                                                                                                                                                        };
                                                                                                                                                                        handler20.postDelayed(runnable20, 10);
                                                                                                                                                                    }
                                                                                                                                                                };
                                                                                                                                                                handler19.postDelayed(runnable19, 10);
                                                                                                                                                            }
                                                                                                                                                        };
                                                                                                                                                        handler18.postDelayed(runnable18, 10);
                                                                                                                                                    }
                                                                                                                                                };
                                                                                                                                                handler17.postDelayed(runnable17, 10);
                                                                                                                                            }
                                                                                                                                        };
                                                                                                                                        handler16.postDelayed(runnable16, 10);
                                                                                                                                    }
                                                                                                                                };
                                                                                                                                handler15.postDelayed(runnable15, 10);
                                                                                                                            }
                                                                                                                        };
                                                                                                                        handler14.postDelayed(runnable14, 10);
                                                                                                                    }
                                                                                                                };
                                                                                                                handler13.postDelayed(runnable13, 10);
                                                                                                            }
                                                                                                        };
                                                                                                        handler12.postDelayed(runnable12, 10);
                                                                                                    }
                                                                                                };
                                                                                                handler11.postDelayed(runnable11, 10);
                                                                                            }
                                                                                        };
                                                                                        handler10.postDelayed(runnable10, 10);
                                                                                    }
                                                                                };
                                                                                handler9.postDelayed(runnable9, 10);
                                                                            }
                                                                        };
                                                                        handler8.postDelayed(runnable8, 10);
                                                                    }
                                                                };
                                                                handler7.postDelayed(runnable7, 10);
                                                            }
                                                        };
                                                        handler6.postDelayed(runnable6, 10);
                                                    }
                                                };
                                                handler5.postDelayed(runnable5, 10);
                                            }
                                        };
                                        handler4.postDelayed(runnable4, 10);
                                    }
                                };
                                handler3.postDelayed(runnable3, 10);
                            }
                        };
                        handler2.postDelayed(runnable2, 10);
                    }
                };
                handler1.postDelayed(runnable1, 10);
            }
        };
        handler.postDelayed(runnable, 10);
    }

    /**
     * All snackbar messages in this class go through here, attached to layoutParent and shown for
     * Snackbar.LENGTH_LONG.
     */
    private void showSnackbar(String message) {
        Snackbar snackbar = Snackbar.make(layoutParent, message, Snackbar.LENGTH_LONG);
        snackbar.show();
    }

    /**
     * isAcceptingText is true while an editor is connected to the input method. The focused view's
     * window token is then used to hide the keyboard.
     */
    private void closeKeyboard() {
        InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
        if(imm.isAcceptingText())
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),0);
    }

    /**
     * The toolbar up arrow follows the same rule as onBackPressed: if history is open (btnHistory
     * not shown), it returns to the upload view; otherwise the activity finishes. The super call
     * still runs afterwards for every item.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == android.R.id.home) {
            if (!btnHistory.isShown()) {
                showUploadView();
            } else {
                finish();
            }
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Back closes the history view first. Only from the upload view does it fall through to the
     * default behaviour, which finishes the activity.
     */
    @Override
    public void onBackPressed() {
        if (!btnHistory.isShown()) {
            showUploadView();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Non-static inner class, so doInBackground can read the activity's userPackageName. One
     * instance performs a single POST. Its params are username, password and JSON body in that
     * order, and the String it returns goes unchanged to delegate.processFinish.
     */
    class AsycnTaskRunner extends AsyncTask<String, Void, String> {

        /**
         * The caller must set this before execute; the upload methods set it to the activity.
         */
        AsyncResponse delegate = null;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        /**
         * Runs off the main thread. It returns the whole response body for HTTP 200, "false : "
         * plus the status code for any other status (for example "false : 401"), or "error" if any
         * exception occurs, such as a timeout.
         */
        @Override
        protected String doInBackground(String... params) {
            try {
                // A single save endpoint serves document, notice and video inserts; the target
                // table is named inside the JSON body.
                URL url = new URL("http://service14.api-host.example/api//Response/RequestSaveData/000003");

                HttpURLConnection con = (HttpURLConnection) url.openConnection();
                // Both timeouts are 15 000 ms; exceeding either one throws, and the method returns
                // "error".
                con.setReadTimeout(15000);
                con.setConnectTimeout(15000);
                // The credentials travel as custom request headers rather than in the body. MPID
                // comes from the stored user's package name.
                con.setRequestProperty("username", params[0]);
                con.setRequestProperty("password", params[1]);
                con.setRequestProperty("MPID", userPackageName);
                con.setRequestProperty("Content-Type", "application/json");
                con.setRequestMethod("POST");
                con.setDoInput(true);
                // setDoOutput allows a request body. The body must be written and its stream
                // closed before getResponseCode sends the request and waits for the status.
                con.setDoOutput(true);

                OutputStream os = con.getOutputStream();
                // The JSON body is encoded as UTF-8 to match the declared application/json content
                // type.
                BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(os, "UTF-8"));
                writer.write(params[2]);
                writer.flush();
                writer.close();
                os.close();

                int responseCode = con.getResponseCode();
                con.getResponseMessage();

                if (responseCode == HttpURLConnection.HTTP_OK) {
                    // InputStreamReader without a charset uses the platform default, which is
                    // UTF-8 on Android.
                    BufferedReader bf = new BufferedReader(new InputStreamReader(con.getInputStream()));
                    StringBuffer sb = new StringBuffer("");
                    String line = "";
                    // readLine strips line breaks, so the lines of a multi-line body are joined
                    // without separators; JSON parses the same either way.
                    while ((line = bf.readLine()) != null) {
                        sb.append(line);
                    }
                    bf.close();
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
        protected void onPostExecute(String result) {
            delegate.processFinish(result);
        }
    }
}
