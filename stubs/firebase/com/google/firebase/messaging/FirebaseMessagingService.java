// Stand-in for Firebase Cloud Messaging's FirebaseMessagingService, which no registry here serves:
// a plain Service whose two callbacks the app overrides; a run hands messages and tokens in itself.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {

    public void onMessageReceived(RemoteMessage remoteMessage) {
    }

    public void onNewToken(String token) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
