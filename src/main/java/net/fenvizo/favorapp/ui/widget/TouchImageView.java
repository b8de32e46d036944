/*
 * Shows a picture through an image matrix that touch gestures change. ScaleGestureDetector drives
 * pinch zoom, GestureDetector handles double tap, and single-finger moves pan. The matrix and
 * scale must agree: fitImage sets the 1x matrix, zoomBy and dragBy change it relative to its
 * current state, and keepInBounds clamps the translation after each change. A new drawable, a size
 * change or resetZoom returns to 1x.
 */
package net.fenvizo.favorapp.ui.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An image view for a full-screen picture: it fits the picture in the view, pinch zooms between
 * 1x and 4x, drags the zoomed picture within its bounds, and double tap toggles 2x and back.
 * While zoomed in it keeps the touch from its parent, so a pager pages only at 1x.
 */
public class TouchImageView extends AppCompatImageView {

    private static final float MIN_SCALE = 1f;
    private static final float MAX_SCALE = 4f;
    private static final float DOUBLE_TAP_SCALE = 2f;

    /**
     * This transform is edited in place by postScale and postTranslate, and fitImage rebuilds it
     * at 1x.
     */
    private final Matrix matrix = new Matrix();
    /**
     * This scratch array holds the nine matrix entries and is reused by keepInBounds on every
     * move.
     */
    private final float[] values = new float[9];
    /**
     * The last pointer position, so that moves are applied as deltas.
     */
    private final PointF last = new PointF();
    /**
     * The zoom relative to the fitted size, kept within MIN_SCALE..MAX_SCALE by zoomBy. The matrix
     * also contains the fit factor.
     */
    private float scale = MIN_SCALE;
    private ScaleGestureDetector scaleDetector;
    private GestureDetector gestureDetector;

    public TouchImageView(Context context) {
        super(context);
        init(context);
    }

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TouchImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // The MATRIX scale type makes the view draw with setImageMatrix, which all the zoom code
        // writes.
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                zoomBy(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // When zoomed at all, a double tap returns to 1x; at 1x it goes to 2x. Passing
                // target/scale lands zoomBy exactly on the target: from 1 the factor is 2, and
                // from 3 it is 1/3.
                float target = scale > MIN_SCALE ? MIN_SCALE : DOUBLE_TAP_SCALE;
                zoomBy(target / scale, e.getX(), e.getY());
                return true;
            }
        });
    }

    /** The current zoom, 1 when the picture just fits. */
    public float getCurrentZoom() {
        return scale;
    }

    public void resetZoom() {
        scale = MIN_SCALE;
        fitImage();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // A new picture starts at 1x. If the view has no size yet, fitImage returns early and
        // onSizeChanged fits the picture later.
        scale = MIN_SCALE;
        fitImage();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        scale = MIN_SCALE;
        fitImage();
    }

    /** Scales the picture to fit the view and centres it. */
    private void fitImage() {
        Drawable drawable = getDrawable();
        int viewWidth = getWidth();
        int viewHeight = getHeight();
        // Fitting is skipped with no picture, before layout, or for drawables without an intrinsic
        // size, such as plain colours.
        if (drawable == null || viewWidth == 0 || viewHeight == 0
                || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
            return;
        }
        float drawableWidth = drawable.getIntrinsicWidth();
        float drawableHeight = drawable.getIntrinsicHeight();
        // The smaller ratio fits the whole picture. A 2000×1000 picture in a 1000×1000 view gets
        // fit 0.5, shows as 1000×500, and is shifted down 250 to centre it.
        float fit = Math.min(viewWidth / drawableWidth, viewHeight / drawableHeight);
        matrix.reset();
        matrix.postScale(fit, fit);
        matrix.postTranslate((viewWidth - drawableWidth * fit) / 2f, (viewHeight - drawableHeight * fit) / 2f);
        setImageMatrix(matrix);
    }

    private void zoomBy(float factor, float focusX, float focusY) {
        // At scale 3, a factor of 2 is clamped to scale 4, so the factor actually applied becomes
        // 4/3. The matrix always moves by the clamped amount.
        float newScale = Math.max(MIN_SCALE, Math.min(MAX_SCALE, scale * factor));
        factor = newScale / scale;
        scale = newScale;
        // At 1x the matrix is rebuilt rather than scaled, so many small pinch steps end on exactly
        // the fitted, centred picture.
        if (scale == MIN_SCALE) {
            fitImage();
            return;
        }
        // Scaling around the focus keeps the point under the fingers or the tap fixed, before
        // bounds are applied.
        matrix.postScale(factor, factor, focusX, focusY);
        keepInBounds();
    }

    private void dragBy(float dx, float dy) {
        matrix.postTranslate(dx, dy);
        keepInBounds();
    }

    /** Centres a picture smaller than the view, and keeps a bigger one from leaving a gap at an edge. */
    private void keepInBounds() {
        Drawable drawable = getDrawable();
        if (drawable == null) {
            return;
        }
        matrix.getValues(values);
        // The scale entries include the fit factor, so these values are the picture's displayed
        // size in pixels.
        float imageWidth = drawable.getIntrinsicWidth() * values[Matrix.MSCALE_X];
        float imageHeight = drawable.getIntrinsicHeight() * values[Matrix.MSCALE_Y];
        values[Matrix.MTRANS_X] = bound(values[Matrix.MTRANS_X], getWidth(), imageWidth);
        values[Matrix.MTRANS_Y] = bound(values[Matrix.MTRANS_Y], getHeight(), imageHeight);
        matrix.setValues(values);
        setImageMatrix(matrix);
    }

    private static float bound(float trans, float viewSize, float contentSize) {
        if (contentSize <= viewSize) {
            return (viewSize - contentSize) / 2f;
        }
        // A picture larger than the view may be shifted between viewSize - contentSize and 0. With
        // a view of 1000 and content of 1500, a pan to -700 becomes -500 and a pan to 100 becomes
        // 0.
        return Math.max(viewSize - contentSize, Math.min(0, trans));
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Both detectors see every event before the drag handling below.
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                last.set(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_MOVE:
                // Panning is skipped at 1x and during a pinch, where the scale detector already
                // moves the picture around its focus.
                if (!scaleDetector.isInProgress() && scale > MIN_SCALE) {
                    dragBy(event.getX() - last.x, event.getY() - last.y);
                }
                // The position is updated even when not dragging, so the next move does not jump.
                last.set(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // When a finger lifts, the drag continues from a finger still down, so the next
                // move does not jump by the distance between the fingers.
                int remaining = event.getActionIndex() == 0 ? 1 : 0;
                last.set(event.getX(remaining), event.getY(remaining));
                break;
            default:
                break;
        }
        if (getParent() != null) {
            // While zoomed or pinching, the parent may not intercept the gesture. At 1x it may
            // take swipes, for example to page.
            getParent().requestDisallowInterceptTouchEvent(scale > MIN_SCALE || scaleDetector.isInProgress());
        }
        // Returning true keeps the rest of each gesture coming, which the detectors need. Because
        // super.onTouchEvent is not called, click listeners on this view do not fire from touches.
        return true;
    }
}
