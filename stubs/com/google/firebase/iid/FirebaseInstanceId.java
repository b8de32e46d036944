/*
 * Stand-in for Firebase's instance id (firebase-iid). Firebase is a service that is not rebuilt
 * here: the instance id and its push token are made on this machine (random, kept for the life of
 * the process), handed out in a completed Task; deleteInstanceId drops them, so the next call
 * makes new ones. No push message can reach a token made here.
 */
package com.google.firebase.iid;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import android.util.Base64;

import java.io.IOException;
import java.security.SecureRandom;

public class FirebaseInstanceId {

    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();
    private static final SecureRandom RANDOM = new SecureRandom();

    private String id;
    private String token;

    public static FirebaseInstanceId getInstance() {
        return INSTANCE;
    }

    public synchronized Task<InstanceIdResult> getInstanceId() {
        if (id == null) {
            id = random(8);
            token = id + ":" + random(96);
        }
        final String madeId = id;
        final String madeToken = token;
        return Tasks.forResult(new InstanceIdResult() {
            @Override
            public String getId() {
                return madeId;
            }

            @Override
            public String getToken() {
                return madeToken;
            }
        });
    }

    public synchronized void deleteInstanceId() throws IOException {
        id = null;
        token = null;
    }

    private static String random(int bytes) {
        byte[] b = new byte[bytes];
        RANDOM.nextBytes(b);
        return Base64.encodeToString(b, Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
    }
}
