/*
 * Stand-in for Bugfender (com.bugfender.sdk), a remote logging service that is not rebuilt here:
 * what the app would send goes to android.util.Log under the tag "Bugfender".
 */
package com.bugfender.sdk;

import android.util.Log;

public final class Bugfender {
    private static final String TAG = "Bugfender";

    private Bugfender() {
    }

    public static void e(String tag, String text) {
        Log.e(TAG, tag + ": " + text);
    }

    public static void sendIssue(String title, String text) {
        Log.w(TAG, "issue " + title + ": " + text);
    }
}
