/*
 * Stand-in for Firebase Cloud Messaging's service base class (firebase-messaging). Push delivery
 * is a service that is not rebuilt here: nothing arrives from outside. The app's subclass is a
 * plain Android Service; a test or a local sender can start it and hand it a RemoteMessage through
 * onMessageReceived, or a token through onNewToken.
 */
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public abstract class FirebaseMessagingService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public void onMessageReceived(RemoteMessage message) {
    }

    public void onNewToken(String token) {
    }
}
