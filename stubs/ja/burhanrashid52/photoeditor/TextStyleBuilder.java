/* Stand-in for PhotoEditor's TextStyleBuilder (burhanrashid52 1.x, not served by Maven Central): the look of added text. */
package ja.burhanrashid52.photoeditor;

import android.util.TypedValue;
import android.widget.TextView;

public class TextStyleBuilder {
    private Integer color;
    private Float size;

    public void withTextColor(int color) {
        this.color = color;
    }

    public void withTextSize(float size) {
        this.size = size;
    }

    void applyStyle(TextView view) {
        if (color != null) {
            view.setTextColor(color);
        }
        if (size != null) {
            view.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
        }
    }
}
