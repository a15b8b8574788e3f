/*
 * Checks the notification list for a guest and for a logged-in user, plus the failure paths. The
 * list loads asynchronously, so each test polls until the adapter is set or the expected toast or
 * empty layout appears. Server data is edited through server.database() beforehand to force a
 * refused login, an empty table or an unreachable server.
 */
package com.sybenex.vjsachdeva;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;

public class NotificationActivityTest extends AppTest {

    /**
     * Looks up the RecyclerView on each call, so polling lambdas always read the current adapter.
     */
    private static RecyclerView list(NotificationActivity activity) {
        return activity.findViewById(R.id.recyclerNotifications);
    }

    @Test
    public void guestSeesEveryNotification() throws Exception {
        NotificationActivity activity = open(NotificationActivity.class);

        waitFor(() -> list(activity).getAdapter() != null);
        // A guest sees all three server rows, and a logged-in student sees only the one for its
        // school.
        assertEquals(3, list(activity).getAdapter().getItemCount());
        View first = list(activity).getChildAt(0);
        assertEquals("Winter break", ((TextView) first.findViewById(R.id.textTitle)).getText());
        // The date is shown as an abbreviated month, day and year, followed by a 12-hour time in
        // brackets.
        assertEquals("Dec 05, 2026 (9:00 AM)", ((TextView) first.findViewById(R.id.textDate)).getText());
    }

    @Test
    public void loggedInUserSeesItsSchoolsNotifications() throws Exception {
        logInAs("S101", "pass123");
        NotificationActivity activity = open(NotificationActivity.class);

        waitFor(() -> list(activity).getAdapter() != null);
        assertEquals(1, list(activity).getAdapter().getItemCount());
    }

    @Test
    public void refusedCredentialsShowNoResponse() throws Exception {
        logInAs("S101", "pass123");
        // The server password changes after login, so the credentials the app stored are refused
        // when it fetches notifications.
        server.database().createStatement().execute("update TBLUSER set password = 'changed' where id = 'S101'");
        NotificationActivity activity = open(NotificationActivity.class);

        waitFor(() -> activity.getString(R.string.no_response).equals(ShadowToast.getTextOfLatestToast()));
        // After a refusal the progress bar must be hidden, not left spinning.
        assertEquals(View.GONE, activity.findViewById(R.id.progressBar).getVisibility());
    }

    @Test
    public void noNotificationsShowsTheEmptyLayout() throws Exception {
        // Empty table: the screen must swap the spinner for the empty layout.
        server.database().createStatement().execute("delete from TBLNotifications");
        NotificationActivity activity = open(NotificationActivity.class);

        waitFor(() -> activity.findViewById(R.id.layoutNotify).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, activity.findViewById(R.id.progressBar).getVisibility());
    }

    @Test
    public void unreachableServerShowsAToast() throws Exception {
        serverUnreachable();
        open(NotificationActivity.class);

        // A failed connection gets a different toast from a refused login.
        waitFor(() -> "Something went wrong, please try later!".equals(ShadowToast.getTextOfLatestToast()));
    }
}
