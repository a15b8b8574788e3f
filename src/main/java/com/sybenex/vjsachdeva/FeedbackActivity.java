/*
 * Collects a feedback subject and message and hands them to a mail app, addressed to a fixed
 * mailto address. init prefills name and email from the stored user and keeps the mobile number
 * for the body. The submit button runs validateInputs, which calls proceedToSave only when both
 * fields are filled. That method appends the name, mobile, device model, manufacturer and OS
 * release to the mail text.
 */
package com.sybenex.vjsachdeva;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.sybenex.vjsachdeva.model.User;
import com.sybenex.vjsachdeva.utility.AccessStorage;

public class FeedbackActivity extends AppCompatActivity {

    private Toolbar toolbar;

    private ConstraintLayout layoutFeedback;
    private RelativeLayout layoutParent;

    private EditText fieldName;
    private EditText fieldEmail;
    private EditText fieldSubject;
    private EditText fieldMessage;
    private FrameLayout btnSubmit;

    private User user;
    private AccessStorage accessStorage;

    private String name;
    private String email;
    private String mobile;
    private String subject;
    private String message;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        init();
        clickEvents();

    }

    /**
     * Initializes all widgets, objects and variables
     *
     */
    private void init() {
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Feedback");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        fieldName = findViewById(R.id.fieldName);
        fieldEmail = findViewById(R.id.fieldEmail);
        fieldSubject = findViewById(R.id.fieldSubject);
        fieldMessage = findViewById(R.id.fieldMessage);
        btnSubmit = findViewById(R.id.btnSubmit);

        // The stored user supplies the name and email shown in the form, and the mobile number
        // that is only added to the mail body.
        accessStorage = new AccessStorage(FeedbackActivity.this);
        user = accessStorage.getUserDetails();
        name = user.getName();
        email = user.getEmail();
        mobile = user.getContactNumber();
        fieldName.setText(name);
        fieldEmail.setText(email);

    }

    /**
     * Handles and invokes click events for widgets
     *
     */
    private void clickEvents() {

        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                validateInputs();
            }
        });

    }

    /**
     * To validate the input fields, then open a mail app
     * with the feedback
     *
     */
    private void validateInputs() {

        boolean cancel = false;
        View focusView = null;
        subject = fieldSubject.getText().toString();
        message = fieldMessage.getText().toString();
        // Only one error is flagged per press: when both fields are empty, only the subject gets
        // the error and the focus.
        if (!TextUtils.isEmpty(subject) && !TextUtils.isEmpty(message)) {
            //Both fields filled, nothing to flag
        } else if (subject.isEmpty()) {
            cancel = true;
            focusView = fieldSubject;
            focusView.requestFocus();
            fieldSubject.setError("Subject required");
        } else if (message.isEmpty()) {
            cancel = true;
            focusView = fieldMessage;
            focusView.requestFocus();
            fieldMessage.setError("Message required");
        }

        if (!cancel) {
            proceedToSave();
        }
    }

    /**
     * Opens an email app to send mail to a fixed address with
     * some precautionary fields like
     * Holder's Name
     * Mobile
     * Model of device
     * Manufacturer
     * Version
     *
     */
    private void proceedToSave() {
        try {

            String model = Build.MODEL;
            String brand = android.os.Build.MANUFACTURER;
            String version = Build.VERSION.RELEASE;

            // ACTION_VIEW on a mailto URI opens a mail app; the subject and text travel as extras.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("mailto:feedback@school-mail.example"));
            intent.putExtra(Intent.EXTRA_SUBJECT, subject);
            // For message "Hi" the body is "Hi", a blank gap, then the name, mobile, model,
            // manufacturer and release, each on its own line.
            intent.putExtra(Intent.EXTRA_TEXT, message + "\n\n" + "\n" + name + "\n" + mobile + "\n" + model
                    + "\n" + brand + "\n" + version);
            startActivity(intent);
        } catch (android.content.ActivityNotFoundException e) {
            Toast.makeText(FeedbackActivity.this, e.getMessage(), Toast.LENGTH_LONG)
                    .show();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            // Returning true marks Up as handled, so super is not called for it.
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
