/*
 * Stand-in for Firebase Crash Reporting (firebase-crash), a remote crash logger that is not
 * rebuilt here: a reported exception is written to android.util.Log.
 */
package com.google.firebase.crash;

import android.util.Log;

public final class FirebaseCrash {
    private FirebaseCrash() {
    }

    public static void report(Throwable throwable) {
        Log.e("FirebaseCrash", "reported", throwable);
    }
}
