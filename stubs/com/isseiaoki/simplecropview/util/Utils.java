/* Stand-in for SimpleCropView's Utils (isseiaoki, not served by Maven Central): bitmap helpers. */
package com.isseiaoki.simplecropview.util;

import android.graphics.Bitmap;

public final class Utils {
    private Utils() {
    }

    /** The bitmap shrunk, keeping its proportions, to fit in maxWidth by maxHeight; smaller ones as they are. */
    public static Bitmap getScaledBitmap(Bitmap bitmap, int maxWidth, int maxHeight) {
        float scale = Math.min(maxWidth / (float) bitmap.getWidth(), maxHeight / (float) bitmap.getHeight());
        if (scale >= 1f) {
            return bitmap;
        }
        int width = Math.max(1, Math.round(bitmap.getWidth() * scale));
        int height = Math.max(1, Math.round(bitmap.getHeight() * scale));
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }
}
