/* Stand-in for LightCompressor's CompressionListener (not served by Maven Central); see VideoCompressor. */
package com.abedelazizshe.lightcompressorlibrary;

public interface CompressionListener {
    void onStart();

    void onSuccess();

    void onFailure();

    void onProgress(float percent);
}
