package com.sybenex.vjsachdeva;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.sybenex.vjsachdeva.retrofitclient.RetrofitClientInstance;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.ServerSocket;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.concurrent.Callable;

import okhttp3.OkHttpClient;
import schoolserver.SchoolServer;
import schoolserver.StartApp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs each test against the stand-in school server, reset to its seed data, with the app hosted
 * as the launch command hosts it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    /**
     * Static, so one server lasts the whole run. Later tests reset it instead of starting another.
     */
    static SchoolServer server;

    @Before
    public void resetServer() throws Exception {
        if (server == null) {
            // Port 0 lets the system pick a free port.
            server = SchoolServer.start(0);
        } else {
            server.reset();
        }
        StartApp.host(server);
    }

    /** Points the app at a port nothing listens on, until the next test. */
    static void serverUnreachable() throws Exception {
        // The port is taken and released at once, so at that moment nothing listens on it.
        try (ServerSocket socket = new ServerSocket(0)) {
            System.setProperty("http.proxyPort", String.valueOf(socket.getLocalPort()));
        }
        ((OkHttpClient) RetrofitClientInstance.getRetrofitInstance().callFactory()).connectionPool().evictAll();
    }

    static void networkOff() {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, AppState.isNetworkAvailable returns false.
        shadowOf(manager).setActiveNetworkInfo(null);
    }

    /** Runs the main looper until condition holds: server answers arrive from other threads. */
    static void waitFor(Callable<Boolean> condition) throws Exception {
        // Waits up to 10 seconds before failing with "timed out".
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            // Runs queued main-thread work, such as delivered server answers, before each check.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            assertTrue("timed out", System.currentTimeMillis() < end);
            // The pause gives other threads time to post their results.
            Thread.sleep(10);
        }
    }

    static <T extends Activity> T open(Class<T> type, Intent intent) {
        // setup takes the activity through create, start and resume. The idle then runs what those
        // steps posted.
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    static <T extends Activity> T open(Class<T> type) {
        return open(type, null);
    }

    /** Waits until activity starts another screen, checks it is screen and returns its intent. */
    static Intent started(Activity activity, Class<? extends Activity> screen) throws Exception {
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        // getNextStartedActivity consumes the intent, so a second call sees the following start.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Types username and password into LogOrRegActivity and taps Login. */
    static LogOrRegActivity logIn(String username, String password) {
        LogOrRegActivity activity = open(LogOrRegActivity.class);
        type(activity, R.id.fieldUsername, username);
        type(activity, R.id.fieldPassword, password);
        click(activity, R.id.btnLogin);
        return activity;
    }

    /** Logs in as a user does before any home screen, and waits until the home opens. */
    static void logInAs(String username, String password) throws Exception {
        LogOrRegActivity activity = logIn(username, password);
        // Waits only for a start, not for a particular screen. Tests then open the screens they
        // need themselves.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
    }

    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Lets work posted by the click handler run before the test checks its effects.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static CharSequence error(Activity activity, int id) {
        return ((EditText) activity.findViewById(id)).getError();
    }

    /** The text of the Snackbar the screen shows, or null. */
    static String snackbar(Activity activity) {
        // Null when no Snackbar is showing.
        TextView text = activity.findViewById(android.support.design.R.id.snackbar_text);
        return text == null ? null : text.getText().toString();
    }

    /** The first column of the first row the server's database gives for sql, or null. */
    static String value(String sql, Object... parameters) throws Exception {
        try (PreparedStatement statement = server.database().prepareStatement(sql)) {
            for (int i = 0; i < parameters.length; i++) {
                // JDBC parameters count from 1.
                statement.setObject(i + 1, parameters[i]);
            }
            ResultSet result = statement.executeQuery();
            // Reads only the first column of the first row. An empty result gives null.
            return result.next() ? result.getString(1) : null;
        }
    }
}
