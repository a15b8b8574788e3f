package com.sybenex.vjsachdeva.utility;

/**
 * Told by ConnectivityChangeReceiver whether the device is connected.
 */
public interface NetworkUtility {
    /**
     * isConnected reflects AppState.isNetworkAvailable at the moment of the broadcast.
     */
    void checkConnectionStatus(boolean isConnected);
}
