/*
 * A RecyclerView decoration that reserves a gap after each child and paints it light gray.
 * getItemOffsets moves the next item away by size pixels, and onDraw fills that same strip
 * starting at the child's bottom or right edge, so both rely on the same orientation test and the
 * same size.
 */
package net.fenvizo.favorapp.utils

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * A thin divider between list items: below each item for a vertical list (orientation 1), to the
 * right of it for a horizontal one (0). dividerSize is in dp.
 */
class ItemDecorator(context: Context?, private val orientation: Int, dividerSize: Int) : RecyclerView.ItemDecoration() {

    /**
     * With no context there are no display metrics, so dividerSize is used as raw pixels; e.g. 1
     * dp at density 2.0 gives (int)(2.0 + 0.5) = 2 px.
     */
    private val size: Int = if (context == null) dividerSize else DisplayUtils.GetDipsFromPixel(context, dividerSize.toFloat())
    private val paint = Paint().apply { color = Color.parseColor("#E0E0E0") }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // Any orientation other than VERTICAL (1) is treated as horizontal.
        if (orientation == RecyclerView.VERTICAL) outRect.set(0, 0, 0, size) else outRect.set(0, 0, size, 0)
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            if (orientation == RecyclerView.VERTICAL) {
                val top = child.bottom.toFloat()
                // The strip spans the list's width inside its horizontal padding, not just the
                // child's width.
                c.drawRect(parent.paddingLeft.toFloat(), top, (parent.width - parent.paddingRight).toFloat(), top + size, paint)
            } else {
                val left = child.right.toFloat()
                c.drawRect(left, parent.paddingTop.toFloat(), left + size, (parent.height - parent.paddingBottom).toFloat(), paint)
            }
        }
    }
}
