/* Stand-in for PhotoEditor's OnSaveBitmap (burhanrashid52 1.x, not served by Maven Central); see PhotoEditor. */
package ja.burhanrashid52.photoeditor;

import android.graphics.Bitmap;

public interface OnSaveBitmap {
    void onBitmapReady(Bitmap saveBitmap);

    void onFailure(Exception e);
}
