/*
 * Stand-in for dm77's barcodescanner ZXingScannerView (me.dm7.barcodescanner:zxing, not served by
 * Maven Central): a camera preview that decodes codes in its frames. startCamera opens the
 * platform camera (android.hardware.Camera) with a preview on a SurfaceView; each preview frame is
 * decoded with ZXing core (on the class path). The first code found goes, on the main thread, to
 * the ResultHandler set, and frames are then ignored until resumeCameraPreview hands a handler in
 * again. Without a camera, startCamera leaves the view empty.
 */
package me.dm7.barcodescanner.zxing;

import android.content.Context;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.FrameLayout;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.io.IOException;

public class ZXingScannerView extends FrameLayout implements Camera.PreviewCallback, SurfaceHolder.Callback {

    public interface ResultHandler {
        void handleResult(Result rawResult);
    }

    private final MultiFormatReader reader = new MultiFormatReader();
    private final SurfaceView preview;
    private ResultHandler resultHandler;
    private Camera camera;

    public ZXingScannerView(Context context) {
        super(context);
        preview = new SurfaceView(context);
        preview.getHolder().addCallback(this);
        addView(preview, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setResultHandler(ResultHandler handler) {
        this.resultHandler = handler;
    }

    public void startCamera() {
        if (camera != null) {
            return;
        }
        try {
            // The camera is opened on the calling thread here, unlike dm77's view, which opens it
            // on a background handler thread.
            camera = Camera.open();
        } catch (RuntimeException e) {
            Log.w("ZXingScannerView", "no camera: " + e.getMessage());
            camera = null;
        }
        if (camera == null) {
            return;
        }
        camera.setPreviewCallback(this);
        showPreview(preview.getHolder());
    }

    public void stopCamera() {
        if (camera == null) {
            return;
        }
        camera.setPreviewCallback(null);
        camera.stopPreview();
        camera.release();
        camera = null;
    }

    public void resumeCameraPreview(ResultHandler handler) {
        this.resultHandler = handler;
        if (camera != null) {
            camera.setPreviewCallback(this);
            camera.startPreview();
        }
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera from) {
        ResultHandler handler = resultHandler;
        if (handler == null || data == null || from == null) {
            return;
        }
        Camera.Size size = from.getParameters().getPreviewSize();
        if (size == null || data.length < size.width * size.height) {
            return;
        }
        Result result;
        try {
            PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(
                    data, size.width, size.height, 0, 0, size.width, size.height, false);
            result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
        } catch (ReaderException | IllegalArgumentException e) {
            return;
        } finally {
            reader.reset();
        }
        // After a code is found, this stub leaves the camera preview running and drops frames
        // until resumeCameraPreview. dm77's view stops the camera preview before it calls the
        // handler.
        resultHandler = null;
        new Handler(Looper.getMainLooper()).post(() -> handler.handleResult(result));
    }

    private void showPreview(SurfaceHolder holder) {
        if (camera == null) {
            return;
        }
        try {
            if (holder.getSurface() != null && holder.getSurface().isValid()) {
                camera.setPreviewDisplay(holder);
            }
        } catch (IOException e) {
            Log.w("ZXingScannerView", "no preview surface: " + e.getMessage());
        }
        camera.startPreview();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        showPreview(holder);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    }
}
