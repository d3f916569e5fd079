// Stand-in for Firebase Cloud Messaging's FirebaseMessagingService (the real one needs Google Play
// services, absent here). A plain Service: nothing delivers messages or tokens to it but its caller.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {
    public FirebaseMessagingService() {
    }

    public void onNewToken(String token) {
    }

    public void onMessageReceived(RemoteMessage message) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
