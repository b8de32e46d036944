/*
 * Stand-in for SimpleCropView's CropImageView (isseiaoki, not served by Maven Central): an
 * ImageView that shows a bitmap fitted to the view with a crop frame over it. The frame starts on
 * the whole image; dragging near a corner resizes it, dragging inside moves it. rotateImage turns
 * the bitmap itself (and resets the frame); getCroppedBitmap cuts the framed part out of the
 * bitmap. A drawable set from outside (e.g. by Glide) is taken as the image when it is a bitmap.
 */
package com.isseiaoki.simplecropview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

public class CropImageView extends ImageView {

    /**
     * Only the two quarter turns exist here, unlike SimpleCropView, which also has 180 and 270
     * degree turns either way.
     */
    public enum RotateDegrees {
        ROTATE_90D(90),
        ROTATE_M90D(-90);

        private final int degrees;

        RotateDegrees(int degrees) {
            this.degrees = degrees;
        }

        public int getValue() {
            return degrees;
        }
    }

    private static final int NONE = 0, MOVE = 1, TOP_LEFT = 2, TOP_RIGHT = 3, BOTTOM_LEFT = 4, BOTTOM_RIGHT = 5;

    private Bitmap source;
    private RectF frame;
    private boolean cropEnabled;
    private int dragging;
    private float lastX;
    private float lastY;
    private Paint shade;
    private Paint border;

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The layout attributes in attrs are not read here. Crop mode, colours and sizes are fixed,
     * unlike SimpleCropView, which takes them from its scv_ attributes.
     */
    public CropImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setScaleType(ScaleType.FIT_CENTER);
        cropEnabled = true;
        shade = new Paint();
        shade.setColor(0x99000000);
        border = new Paint(Paint.ANTI_ALIAS_FLAG);
        border.setColor(0xFFFFFFFF);
        border.setStyle(Paint.Style.STROKE);
        border.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        Bitmap bitmap = drawable instanceof BitmapDrawable ? ((BitmapDrawable) drawable).getBitmap() : null;
        if (bitmap != source) {
            source = bitmap;
            frame = bitmap == null ? null : new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
        }
    }

    public Bitmap getImageBitmap() {
        return source;
    }

    public void setCropEnabled(boolean enabled) {
        cropEnabled = enabled;
        invalidate();
    }

    /**
     * Here the bitmap itself is replaced by a turned copy, so getImageBitmap returns the turned
     * image afterwards. SimpleCropView instead keeps the bitmap it was given and applies the angle
     * when drawing and cropping.
     */
    public void rotateImage(RotateDegrees degrees) {
        if (source == null) {
            return;
        }
        Matrix turn = new Matrix();
        turn.postRotate(degrees.getValue());
        setImageBitmap(Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), turn, true));
    }

    /** The framed part of the image; the whole image when cropping is off; null without one. */
    public Bitmap getCroppedBitmap() {
        if (source == null) {
            return null;
        }
        if (!cropEnabled || frame == null) {
            return source;
        }
        int left = clamp(Math.round(frame.left), 0, source.getWidth() - 1);
        int top = clamp(Math.round(frame.top), 0, source.getHeight() - 1);
        int right = clamp(Math.round(frame.right), left + 1, source.getWidth());
        int bottom = clamp(Math.round(frame.bottom), top + 1, source.getHeight());
        return Bitmap.createBitmap(source, left, top, right - left, bottom - top);
    }

    /**
     * Only the shade and a border are drawn here, unlike SimpleCropView, which also draws corner
     * handles.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!cropEnabled || frame == null) {
            return;
        }
        RectF image = toView(new RectF(0, 0, source.getWidth(), source.getHeight()));
        RectF f = toView(new RectF(frame));
        canvas.drawRect(image.left, image.top, image.right, f.top, shade);
        canvas.drawRect(image.left, f.bottom, image.right, image.bottom, shade);
        canvas.drawRect(image.left, f.top, f.left, f.bottom, shade);
        canvas.drawRect(f.right, f.top, image.right, f.bottom, shade);
        canvas.drawRect(f, border);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!cropEnabled || frame == null) {
            return super.onTouchEvent(event);
        }
        float[] point = {event.getX(), event.getY()};
        Matrix toBitmap = new Matrix();
        viewMatrix().invert(toBitmap);
        toBitmap.mapPoints(point);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                dragging = grab(point[0], point[1]);
                lastX = point[0];
                lastY = point[1];
                return dragging != NONE;
            case MotionEvent.ACTION_MOVE:
                drag(point[0] - lastX, point[1] - lastY);
                lastX = point[0];
                lastY = point[1];
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = NONE;
                return true;
            default:
                return true;
        }
    }

    private int grab(float x, float y) {
        float reach = 24 * getResources().getDisplayMetrics().density / scale();
        if (near(x, y, frame.left, frame.top, reach)) return TOP_LEFT;
        if (near(x, y, frame.right, frame.top, reach)) return TOP_RIGHT;
        if (near(x, y, frame.left, frame.bottom, reach)) return BOTTOM_LEFT;
        if (near(x, y, frame.right, frame.bottom, reach)) return BOTTOM_RIGHT;
        return frame.contains(x, y) ? MOVE : NONE;
    }

    private void drag(float dx, float dy) {
        float w = source.getWidth();
        float h = source.getHeight();
        float min = Math.min(Math.min(w, h), 32 / scale());
        switch (dragging) {
            case MOVE:
                dx = Math.max(-frame.left, Math.min(dx, w - frame.right));
                dy = Math.max(-frame.top, Math.min(dy, h - frame.bottom));
                frame.offset(dx, dy);
                break;
            case TOP_LEFT:
                frame.left = Math.max(0, Math.min(frame.left + dx, frame.right - min));
                frame.top = Math.max(0, Math.min(frame.top + dy, frame.bottom - min));
                break;
            case TOP_RIGHT:
                frame.right = Math.min(w, Math.max(frame.right + dx, frame.left + min));
                frame.top = Math.max(0, Math.min(frame.top + dy, frame.bottom - min));
                break;
            case BOTTOM_LEFT:
                frame.left = Math.max(0, Math.min(frame.left + dx, frame.right - min));
                frame.bottom = Math.min(h, Math.max(frame.bottom + dy, frame.top + min));
                break;
            case BOTTOM_RIGHT:
                frame.right = Math.min(w, Math.max(frame.right + dx, frame.left + min));
                frame.bottom = Math.min(h, Math.max(frame.bottom + dy, frame.top + min));
                break;
            default:
                break;
        }
    }

    /** Bitmap coordinates to view coordinates, as the ImageView draws it. */
    private Matrix viewMatrix() {
        Matrix m = new Matrix(getImageMatrix());
        m.postTranslate(getPaddingLeft(), getPaddingTop());
        return m;
    }

    private RectF toView(RectF rect) {
        viewMatrix().mapRect(rect);
        return rect;
    }

    private float scale() {
        float[] values = new float[9];
        viewMatrix().getValues(values);
        return values[Matrix.MSCALE_X] > 0 ? values[Matrix.MSCALE_X] : 1f;
    }

    private static boolean near(float x, float y, float px, float py, float reach) {
        return Math.abs(x - px) <= reach && Math.abs(y - py) <= reach;
    }

    private static int clamp(int value, int low, int high) {
        return Math.max(low, Math.min(value, high));
    }
}
