// Stand-in for Firebase Cloud Messaging's service (com.google.firebase:firebase-messaging, which no registry
// here serves); extended by MyFirebaseMessagingService. The push host (or a test) calls onMessageReceived.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {
    public void onNewToken(String token) {
    }

    public void onMessageReceived(RemoteMessage remoteMessage) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
