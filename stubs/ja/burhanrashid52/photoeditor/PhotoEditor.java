/*
 * Stand-in for PhotoEditor (burhanrashid52 1.x; Maven Central serves only 3.0.2, whose
 * OnSaveBitmap has no onFailure, which the app implements). Edits a PhotoEditorView: brush strokes
 * on its drawing layer, text and emoji as views over the image (moved by dragging, scaled with two
 * fingers when pinch scaling is on), a colour-matrix filter on the image. saveAsBitmap renders the
 * image as shown, with everything on it, cut to the image's bounds, and hands it over on the main
 * thread.
 */
package ja.burhanrashid52.photoeditor;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class PhotoEditor {

    private final Context context;
    private final PhotoEditorView view;
    private final boolean pinchTextScalable;
    private final Typeface emojiTypeface;

    private PhotoEditor(Builder builder) {
        this.context = builder.context;
        this.view = builder.view;
        this.pinchTextScalable = builder.pinchTextScalable;
        this.emojiTypeface = builder.emojiTypeface;
    }

    public static class Builder {
        private final Context context;
        private final PhotoEditorView view;
        private boolean pinchTextScalable;
        private Typeface emojiTypeface;

        public Builder(Context context, PhotoEditorView view) {
            this.context = context;
            this.view = view;
        }

        public Builder setPinchTextScalable(boolean scalable) {
            this.pinchTextScalable = scalable;
            return this;
        }

        public Builder setDefaultEmojiTypeface(Typeface typeface) {
            this.emojiTypeface = typeface;
            return this;
        }

        public PhotoEditor build() {
            return new PhotoEditor(this);
        }
    }

    public void setBrushDrawingMode(boolean on) {
        view.getDrawing().setBrushEnabled(on);
    }

    public void setBrushColor(int color) {
        view.getDrawing().setBrushColor(color);
    }

    public void setBrushSize(float size) {
        view.getDrawing().setBrushSize(size);
    }

    /** Opacity of the next strokes, 0 to 100. */
    public void setOpacity(int opacity) {
        view.getDrawing().setOpacity(opacity);
    }

    public void addText(String text, TextStyleBuilder style) {
        setBrushDrawingMode(false);
        TextView label = overlay(text);
        if (style != null) {
            style.applyStyle(label);
        }
    }

    public void addEmoji(String emoji) {
        setBrushDrawingMode(false);
        TextView label = overlay(emoji);
        if (emojiTypeface != null) {
            label.setTypeface(emojiTypeface);
        }
        label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 56);
    }

    public void setFilterEffect(PhotoFilter filter) {
        view.setFilter(filter);
    }

    public void saveAsBitmap(OnSaveBitmap callback) {
        Handler main = new Handler(Looper.getMainLooper());
        main.post(() -> {
            Bitmap result;
            try {
                result = render();
            } catch (Exception e) {
                callback.onFailure(e);
                return;
            }
            callback.onBitmapReady(result);
        });
    }

    private Bitmap render() {
        ImageView source = view.getSource();
        Drawable drawable = source.getDrawable();
        if (view.getWidth() == 0 || view.getHeight() == 0 || drawable == null) {
            // not laid out (e.g. hidden): the image alone, with the filter
            if (!(drawable instanceof BitmapDrawable)) {
                throw new IllegalStateException("nothing to save: the editor shows no image");
            }
            Bitmap image = ((BitmapDrawable) drawable).getBitmap();
            Bitmap out = Bitmap.createBitmap(image.getWidth(), image.getHeight(), Bitmap.Config.ARGB_8888);
            Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
            android.graphics.ColorMatrix m = view.getFilter().matrix();
            if (m != null) {
                paint.setColorFilter(new ColorMatrixColorFilter(m));
            }
            new Canvas(out).drawBitmap(image, 0, 0, paint);
            return out;
        }
        Bitmap whole = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(whole));
        RectF bounds = new RectF(drawable.getBounds());
        source.getImageMatrix().mapRect(bounds);
        bounds.offset(source.getLeft() + source.getPaddingLeft(), source.getTop() + source.getPaddingTop());
        int left = Math.max(0, Math.round(bounds.left));
        int top = Math.max(0, Math.round(bounds.top));
        int right = Math.min(whole.getWidth(), Math.round(bounds.right));
        int bottom = Math.min(whole.getHeight(), Math.round(bounds.bottom));
        if (right - left <= 0 || bottom - top <= 0) {
            return whole;
        }
        return Bitmap.createBitmap(whole, left, top, right - left, bottom - top);
    }

    @SuppressLint("ClickableViewAccessibility")
    private TextView overlay(String text) {
        TextView label = new TextView(context);
        label.setText(text);
        label.setGravity(Gravity.CENTER);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        view.addView(label, params);

        ScaleGestureDetector pinch = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float scale = Math.max(0.3f, Math.min(label.getScaleX() * detector.getScaleFactor(), 8f));
                label.setScaleX(scale);
                label.setScaleY(scale);
                return true;
            }
        });
        float[] last = new float[2];
        // Overlays in this stub can only be dragged and pinch-scaled, and are plain TextViews.
        // PhotoEditor's own multi-touch handling also rotates them, and its text views come framed
        // with a border and a close button.
        label.setOnTouchListener((v, event) -> {
            if (pinchTextScalable) {
                pinch.onTouchEvent(event);
            }
            if (event.getPointerCount() == 1) {
                switch (event.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN:
                        last[0] = event.getRawX();
                        last[1] = event.getRawY();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        v.setTranslationX(v.getTranslationX() + event.getRawX() - last[0]);
                        v.setTranslationY(v.getTranslationY() + event.getRawY() - last[1]);
                        last[0] = event.getRawX();
                        last[1] = event.getRawY();
                        break;
                    default:
                        break;
                }
            }
            return true;
        });
        return label;
    }
}
