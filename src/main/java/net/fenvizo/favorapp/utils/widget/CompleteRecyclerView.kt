/*
 * Draws a centred grey message over a RecyclerView whose adapter is missing or holds no items.
 * setEmptyMessage loads the text from a string resource. setAdapter moves a data observer from the
 * old adapter to the new one, and each observed change triggers a redraw in which onDraw checks
 * the item count. Nothing is drawn until a message is set.
 */
package net.fenvizo.favorapp.utils.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.util.TypedValue
import androidx.annotation.StringRes
import androidx.recyclerview.widget.RecyclerView

/**
 * A RecyclerView that shows a message in its middle while its adapter holds no items.
 */
class CompleteRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : RecyclerView(context, attrs, defStyle) {

    private var emptyMessage: String? = null
    /**
     * The size is 14 sp converted to pixels, so the message follows the user's font scale.
     */
    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.GRAY
        textAlign = Paint.Align.CENTER
        textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14f, context.resources.displayMetrics)
    }

    /**
     * Only full changes, inserts and removals redraw, since moves and item updates leave the count
     * unchanged.
     */
    private val observer = object : AdapterDataObserver() {
        override fun onChanged() = invalidate()
        override fun onItemRangeInserted(positionStart: Int, itemCount: Int) = invalidate()
        override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) = invalidate()
    }

    init {
        // ViewGroups skip onDraw by default, and clearing this flag makes onDraw run so the
        // message can be drawn.
        setWillNotDraw(false)
    }

    fun setEmptyMessage(@StringRes message: Int) {
        emptyMessage = context.getString(message)
        invalidate()
    }

    override fun setAdapter(adapter: Adapter<*>?) {
        // The observer is removed from the old adapter before it is replaced, so the old adapter's
        // changes no longer redraw this view.
        this.adapter?.unregisterAdapterDataObserver(observer)
        super.setAdapter(adapter)
        adapter?.registerAdapterDataObserver(observer)
        invalidate()
    }

    override fun onDraw(c: Canvas) {
        super.onDraw(c)
        val message = emptyMessage ?: return
        if ((adapter?.itemCount ?: 0) == 0) {
            // The baseline is shifted by half of ascent plus descent so that the text's middle
            // sits at half the height; with height 400, ascent -20 and descent 5, y = 200 + 7.5 =
            // 207.5.
            val y = height / 2f - (textPaint.descent() + textPaint.ascent()) / 2f
            c.drawText(message, width / 2f, y, textPaint)
        }
    }
}
