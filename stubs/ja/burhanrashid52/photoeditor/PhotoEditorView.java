/*
 * Stand-in for PhotoEditor's PhotoEditorView (burhanrashid52 1.x, not served by Maven Central):
 * the image being edited (getSource(), fitted to the view) with a drawing layer over it; the
 * PhotoEditor stand-in adds text and emoji views on top and sets the filter.
 */
package ja.burhanrashid52.photoeditor;

import android.content.Context;
import android.graphics.ColorMatrixColorFilter;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

public class PhotoEditorView extends RelativeLayout {

    private final ImageView source;
    private final DrawingView drawing;
    private PhotoFilter filter = PhotoFilter.NONE;

    public PhotoEditorView(Context context) {
        this(context, null);
    }

    public PhotoEditorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PhotoEditorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        source = new ImageView(context);
        source.setId(View.generateViewId());
        source.setScaleType(ImageView.ScaleType.FIT_CENTER);
        source.setAdjustViewBounds(true);
        LayoutParams sourceParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        sourceParams.addRule(CENTER_IN_PARENT);
        addView(source, sourceParams);

        drawing = new DrawingView(context);
        LayoutParams drawingParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        drawingParams.addRule(ALIGN_TOP, source.getId());
        drawingParams.addRule(ALIGN_BOTTOM, source.getId());
        addView(drawing, drawingParams);
    }

    public ImageView getSource() {
        return source;
    }

    DrawingView getDrawing() {
        return drawing;
    }

    PhotoFilter getFilter() {
        return filter;
    }

    void setFilter(PhotoFilter filter) {
        this.filter = filter == null ? PhotoFilter.NONE : filter;
        android.graphics.ColorMatrix m = this.filter.matrix();
        source.setColorFilter(m == null ? null : new ColorMatrixColorFilter(m));
    }
}
