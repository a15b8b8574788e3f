package com.sybenex.vjsachdeva.utility;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Connectivity check used by every screen before it calls the server.
 */
public class AppState {

    public boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // getActiveNetworkInfo is null when there is no active network. isConnected also rejects a
        // network that is still connecting.
        return info != null && info.isConnected();
    }
}
