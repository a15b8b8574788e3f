package com.sybenex.vjsachdeva.utility;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * On each connectivity broadcast, tells the listener bound last whether the device is connected.
 */
public class ConnectivityChangeReceiver extends BroadcastReceiver {

    /**
     * Static, so there is one listener for the whole app. Binding another replaces it, and the
     * bound one stays until replaced.
     */
    private static NetworkUtility listener;

    public static void bindListener(NetworkUtility networkUtility) {
        listener = networkUtility;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Broadcasts that arrive before any bind are dropped.
        if (listener != null) {
            listener.checkConnectionStatus(new AppState().isNetworkAvailable(context));
        }
    }
}
