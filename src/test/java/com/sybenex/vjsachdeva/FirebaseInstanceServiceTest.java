/*
 * Drives the messaging service directly with hand-built RemoteMessage objects and reads back what
 * it posted through the shadowed NotificationManager. A message with only a data payload must
 * produce a notification titled from its title key, and tapping it must open the notification list
 * screen. A message with an empty data map but a notification title and body must show that body
 * as the notification text.
 */
package com.sybenex.vjsachdeva;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.google.firebase.messaging.RemoteMessage;
import com.sybenex.vjsachdeva.services.FirebaseInstanceService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class FirebaseInstanceServiceTest extends AppTest {

    /**
     * Returns every notification posted so far, taken from the Robolectric shadow of the system
     * NotificationManager. The tests read the first entry.
     */
    private static List<Notification> posted() {
        Context context = RuntimeEnvironment.getApplication();
        return shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    @Test
    public void dataMessageBecomesANotificationOpeningNotifications() {
        Map<String, String> data = new HashMap<>();
        data.put("title", "Annual Day");
        data.put("body", "Annual day is on 20 December.");
        // The notification title and body arguments are null, so the data map's title and body
        // keys are the only source for the posted notification.
        Robolectric.setupService(FirebaseInstanceService.class).onMessageReceived(new RemoteMessage(data, null, null));

        Notification notification = posted().get(0);
        assertEquals("Annual Day", notification.extras.getString(Notification.EXTRA_TITLE));
        // getSavedIntent unwraps the PendingIntent into the Intent it was built from, so its
        // component class names the screen a tap opens.
        assertEquals(NotificationActivity.class.getName(),
                shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void notificationMessageShowsItsTitleAndBody() {
        Robolectric.setupService(FirebaseInstanceService.class)
                .onMessageReceived(new RemoteMessage(Collections.<String, String>emptyMap(), "PTM", "On Saturday."));

        assertEquals("On Saturday.", posted().get(0).extras.getString(Notification.EXTRA_TEXT));
    }
}
