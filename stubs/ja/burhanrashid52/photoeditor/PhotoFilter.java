/*
 * Stand-in for PhotoEditor's PhotoFilter (burhanrashid52 1.x, not served by Maven Central): the
 * filters the PhotoEditor stand-in can apply, each a colour matrix over the image.
 */
package ja.burhanrashid52.photoeditor;

import android.graphics.ColorMatrix;

public enum PhotoFilter {
    NONE,
    GRAY_SCALE,
    SEPIA,
    NEGATIVE,
    BRIGHTNESS,
    CONTRAST,
    SATURATE;

    /** The colour matrix of this filter, or null for NONE. */
    ColorMatrix matrix() {
        ColorMatrix m = new ColorMatrix();
        switch (this) {
            case GRAY_SCALE:
                m.setSaturation(0f);
                return m;
            case SEPIA:
                m.setSaturation(0f);
                ColorMatrix tint = new ColorMatrix();
                tint.setScale(1f, 0.89f, 0.71f, 1f);
                m.postConcat(tint);
                return m;
            case NEGATIVE:
                m.set(new float[]{-1, 0, 0, 0, 255, 0, -1, 0, 0, 255, 0, 0, -1, 0, 255, 0, 0, 0, 1, 0});
                return m;
            case BRIGHTNESS:
                m.set(new float[]{1, 0, 0, 0, 40, 0, 1, 0, 0, 40, 0, 0, 1, 0, 40, 0, 0, 0, 1, 0});
                return m;
            case CONTRAST:
                float c = 1.4f;
                float t = (1f - c) * 128f;
                m.set(new float[]{c, 0, 0, 0, t, 0, c, 0, 0, t, 0, 0, c, 0, t, 0, 0, 0, 1, 0});
                return m;
            case SATURATE:
                m.setSaturation(1.8f);
                return m;
            default:
                return null;
        }
    }
}
