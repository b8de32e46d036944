/*
 * Stand-in for the YouTube Android Player API's YouTubeBaseActivity (a Google jar not served by
 * Maven Central). The YouTube player service is not rebuilt here; this is a plain Activity that
 * hosts the YouTubePlayerView stand-in. findViewById is declared again, as not null, since the
 * framework jar here marks it @Nullable and the Kotlin callers were written against SDKs that did
 * not (a missing view still comes back as null).
 */
package com.google.android.youtube.player;

import android.app.Activity;
import android.view.View;

import androidx.annotation.NonNull;

public class YouTubeBaseActivity extends Activity {

    @Override
    @NonNull
    public <T extends View> T findViewById(int id) {
        return super.findViewById(id);
    }
}
