/*
 * Callback that hands the clicked Notification to its click handler.
 */
package com.sybenex.vjsachdeva.listener;

import com.sybenex.vjsachdeva.model.notification.Notification;

public interface OnNotificationClickListener {
    void onItemClick(Notification item);
}
