/*
 * Shows a splash layout for one second, then picks the next screen from stored state. Logged-in
 * users go to one of two home screens chosen by a saved user type. Registered users who are not
 * logged in go to MainActivity, and everyone else goes to RegistrationActivity. The splash then
 * finishes, so Back does not return to it.
 */
package com.sybenex.vjsachdeva;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;

import com.sybenex.vjsachdeva.utility.AccessStorage;

public class SplashActivity extends AppCompatActivity {

    private Context ctx;
    private AccessStorage accessStorage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        init();
    }

    private void init() {
        ctx = this;
        accessStorage = new AccessStorage(ctx);

        // The Runnable runs on the main thread 1000 ms after init.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                loadSplash();
            }
        }, 1000);
    }

    private void loadSplash() {
        Intent intent;
        SharedPreferences pref = getApplicationContext().getSharedPreferences("MyPref", Context.MODE_PRIVATE);

        if (accessStorage.isLoggedIn()) {
            String type = pref.getString("isUserType", "");
            // "1" selects UserHomeActivity; any other value, including the "" default when the key
            // is absent, selects TeacherHomeActivity.
            if (type.equals("1")) {
                intent = new Intent(ctx, UserHomeActivity.class);
            } else {
                intent = new Intent(ctx, TeacherHomeActivity.class);
            }
        } else if (accessStorage.isRegistered()) {
            intent = new Intent(ctx, MainActivity.class);
        } else {
            intent = new Intent(ctx, RegistrationActivity.class);
        }
        startActivity(intent);
        finish();
    }

}
