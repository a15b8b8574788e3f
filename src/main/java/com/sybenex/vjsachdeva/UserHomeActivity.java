/*
 * Shows the signed-in user's home as one list. onCreate reads the stored user, calls addEntries
 * (overridden by TeacherHomeActivity) to fill the parallel titles and intents lists, then adds a
 * Log out title that has no intent. A tap starts the intent at the same position, and any position
 * past the last intent goes to logOut. Subclasses must add entries through addScreen or addPage so
 * that the two lists stay aligned.
 */
package com.sybenex.vjsachdeva;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.sybenex.vjsachdeva.common.Constant;
import com.sybenex.vjsachdeva.model.User;
import com.sybenex.vjsachdeva.utility.AccessStorage;

import java.util.ArrayList;

/**
 * Home of a student or parent (user type "1"): one list of the screens and school pages they use,
 * and Log out as its last entry.
 */
public class UserHomeActivity extends AppCompatActivity {

    /**
     * Index i of titles matches index i of intents, except for the one trailing Log out title,
     * which has no intent.
     */
    private ArrayList<String> titles = new ArrayList<>();
    private ArrayList<Intent> intents = new ArrayList<>();
    private AccessStorage accessStorage;
    protected User user;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        accessStorage = new AccessStorage(this);
        // user must be read before addEntries runs, because addPage builds each URL from
        // user.getUserPackageName().
        user = accessStorage.getUserDetails();
        getSupportActionBar().setTitle(user.getName());

        addEntries();
        // Added after addEntries, so Log out is the last row. With 16 entries it sits at position
        // 16, which equals intents.size(), so the click handler sends it to logOut.
        titles.add("Log out");

        ListView listEntries = findViewById(R.id.listEntries);
        listEntries.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, titles));
        listEntries.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                if (position < intents.size()) {
                    startActivity(intents.get(position));
                } else {
                    logOut();
                }
            }
        });
    }

    protected void addEntries() {
        addScreen("Profile", ProfileActivity.class);
        addScreen("Notifications", NotificationActivity.class);
        addScreen("Contact Teacher", ContactTeacherActivity.class);
        addScreen("Feedback", FeedbackActivity.class);
        addPage("Photos", Constant.PHOTOS_URL);
        addPage("ID Card", Constant.ID_CARD_URL);
        addPage("Fees", Constant.FEES_URL);
        addPage("Leave Application", Constant.LEAVE_APPLICATION_URL);
        addPage("Notice", Constant.NOTICE_URL);
        addPage("Question Bank", Constant.QUESTION_URL);
        addPage("Attendance", Constant.ATTENDANCE_URL);
        addPage("Syllabus", Constant.SYLLABUS_URL);
        addPage("Online Payment", Constant.ONLINE_PAYMENT_URL);
        addPage("Result", Constant.RESULT_URL);
        addPage("Videos", Constant.VIDEOS_URL);
        addPage("Events", Constant.EVENTS_URL);
    }

    /**
     * The same Intent object goes into the list and back to the caller, so extras chained onto the
     * returned intent are sent when the row is tapped.
     */
    protected Intent addScreen(String title, Class<?> screen) {
        Intent intent = new Intent(this, screen);
        titles.add(title);
        intents.add(intent);
        return intent;
    }

    /**
     * Adds a school page, opened in WebViewActivity at url followed by the user's package name.
     */
    protected void addPage(String title, String url) {
        addScreen(title, WebViewActivity.class)
                .putExtra("Title", title)
                .putExtra("URL", url + user.getUserPackageName());
    }

    private void logOut() {
        // The stored details are cleared before MainActivity starts, so the next screen finds no
        // saved user.
        accessStorage.clear();
        Intent intent = new Intent(this, MainActivity.class);
        // NEW_TASK combined with CLEAR_TASK removes every screen of the current task, so Back
        // cannot return to a home screen after logout.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }
}
