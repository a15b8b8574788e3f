/*
 * Fetches the user's notifications from a server through Retrofit and shows them in a
 * single-column RecyclerView. init sets up the toolbar and loads the stored user, then calls
 * loadNotifications. That method enqueues an asynchronous request that carries either the
 * logged-in user's credentials or a guest account, together with the device push token and the
 * stored package name. The callback fills the list, shows an empty-state layout or shows a toast,
 * and every outcome hides the progress bar.
 */
package com.sybenex.vjsachdeva;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.sybenex.vjsachdeva.adapter.NotificationAdapter;
import com.sybenex.vjsachdeva.listener.OnNotificationClickListener;
import com.sybenex.vjsachdeva.model.User;
import com.sybenex.vjsachdeva.model.notification.APINotification;
import com.sybenex.vjsachdeva.model.notification.Notification;
import com.sybenex.vjsachdeva.retrofitclient.GetDataService;
import com.sybenex.vjsachdeva.retrofitclient.RetrofitClientInstance;
import com.sybenex.vjsachdeva.services.FirebaseInstanceService;
import com.sybenex.vjsachdeva.utility.AccessStorage;
import com.sybenex.vjsachdeva.utility.JSONParser;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

@SuppressWarnings("ALL")
public class NotificationActivity extends AppCompatActivity {

    private static final String TAG = "NotificationActivity";
    private Toolbar toolbar;
    private ProgressBar progressBar;
    private RelativeLayout layoutNotify;
    private JSONParser parser;
    private String API_KEY, API_URL;
    private ArrayList<Notification> notificationList;
    private RecyclerView recyclerNotifications;
    private AccessStorage accessStorage;
    private User user;
    private Notification notification;
    /**
     * Package name read from the stored user; the notification request sends it twice.
     */
    private String appName = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification);
        init();
    }


    private void init() {
        progressBar = findViewById(R.id.progressBar);
        layoutNotify = findViewById(R.id.layoutNotify);
        // The empty-state layout stays hidden until a response arrives with no notifications.
        layoutNotify.setVisibility(View.GONE);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Notifications");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        parser = new JSONParser();
        accessStorage = new AccessStorage(this);
        user = accessStorage.getUserDetails();

        // appName must be set before loadNotifications runs, which init calls last.
        appName = user.getUserPackageName();

        notificationList = new ArrayList<>();
        recyclerNotifications = findViewById(R.id.recyclerNotifications);
        loadNotifications();
    }


    public void loadNotifications() {
        // The device's push token, read through FirebaseInstanceService, goes with every request,
        // whichever account is used.
        String registrationId = FirebaseInstanceService.getPushToken(this);
        // The try covers building and enqueueing the call; failures of the request itself arrive
        // later in onFailure.
        try {

            GetDataService serviceApi = RetrofitClientInstance.getRetrofitInstance().create(GetDataService.class);
            Call<APINotification> call;

            // A logged-in user's stored id and password are sent; otherwise a fixed guest account
            // is used, so notifications still load without a login.
            if (accessStorage.isLoggedIn()) {
                call = serviceApi.getNotifications(user.getUserId(), user.getPassword(), registrationId,
                        appName, "application/json", appName);
            } else {
                // Guest account used when no user is logged in
                call = serviceApi.getNotifications("guest_user", "YOUR_GUEST_PASSWORD", registrationId,
                        appName, "application/json", appName);
            }

            // enqueue runs the request off the main thread and delivers the callbacks back on it,
            // so they can change views directly.
            call.enqueue(new Callback<APINotification>() {
                @Override
                public void onResponse(Call<APINotification> call, Response<APINotification> response) {
                    // Retrofit gives a null body for an unsuccessful response, which lands in the
                    // toast branch below.
                    APINotification apiNotification = response.body();

                    if (apiNotification != null) {
                        notificationList = apiNotification.getNotifications();
                        if (notificationList.size() > 0) {
                            stopProgress();

                            NotificationAdapter adapter = new NotificationAdapter(notificationList, new OnNotificationClickListener() {
                                @Override
                                public void onItemClick(Notification item) {
                                }
                            }, NotificationActivity.this);

                            // A grid with a span count of 1 lays the items out as a single column.
                            recyclerNotifications.setLayoutManager(new GridLayoutManager(NotificationActivity.this, 1));
                            recyclerNotifications.setAdapter(adapter);
                        } else {
                            stopProgress();
                            layoutNotify.setVisibility(View.VISIBLE);
                        }
                    } else {
                        stopProgress();
                        Toast.makeText(getApplicationContext(), getResources().getString(R.string.no_response),
                                Toast.LENGTH_LONG).show();
                    }
                }

                @Override
                public void onFailure(Call<APINotification> call, Throwable t) {
                    stopProgress();
                    Log.e(TAG, t.toString());
                    Toast.makeText(NotificationActivity.this, "Something went wrong, please try later!", Toast.LENGTH_SHORT).show();
                }
            });

        } catch (Exception ex) {
            stopProgress();
            Toast.makeText(getApplicationContext(), ex.toString(), Toast.LENGTH_LONG).show();
            Log.e(TAG, ex.toString());
        }
    }


    /**
     * The bar is visible from the layout when the screen opens, and each outcome of
     * loadNotifications hides it.
     */
    private void stopProgress() {
        progressBar.setVisibility(View.GONE);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow finishes this screen and returns to whatever opened it.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

}
