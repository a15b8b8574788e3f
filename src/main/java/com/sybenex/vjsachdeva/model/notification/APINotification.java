package com.sybenex.vjsachdeva.model.notification;

import java.util.ArrayList;

/**
 * The server's notifications answer, filled by Retrofit's Gson converter.
 */
public class APINotification {
    /**
     * Null when the answer has no "notifications" key, because Gson leaves absent fields unset.
     */
    private ArrayList<Notification> notifications;

    public ArrayList<Notification> getNotifications() {
        return notifications;
    }
}
