package com.sybenex.vjsachdeva.model.notification;

/**
 * One notification as the server's notifications answer gives it; date is yyyy-MM-dd'T'HH:mm:ss.
 */
public class Notification {
    private String title;
    private String body;
    /**
     * Kept as raw text. It has no zone part, so parsing it reads the time in the parser's default
     * zone.
     */
    private String date;

    public String getTitle() {
        return title;
    }

    public String getBody() {
        return body;
    }

    public String getDate() {
        return date;
    }
}
