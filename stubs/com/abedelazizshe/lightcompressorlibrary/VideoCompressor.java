/*
 * Stand-in for LightCompressor's VideoCompressor (AbedElazizShe, not served by Maven Central).
 * Re-encoding video needs the device's media codecs, an engine that is not rebuilt here, so every
 * compression reports onStart and then onFailure on the main thread, and the destination file is
 * left as it was; callers then go on with the original video, as they do when compression fails
 * on a device.
 */
package com.abedelazizshe.lightcompressorlibrary;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public final class VideoCompressor {

    public static final VideoCompressor INSTANCE = new VideoCompressor();

    private VideoCompressor() {
    }

    public void doVideoCompression(String srcPath, String destPath, CompressionListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            listener.onStart();
            Log.i("VideoCompressor", "no video encoder here; " + srcPath + " is not compressed");
            listener.onFailure();
        });
    }
}
