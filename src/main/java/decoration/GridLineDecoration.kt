package decoration

import android.graphics.Canvas
import android.graphics.Paint
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Grid lines between the cells of a grid list: every cell gets a line of [lineWidth] pixels in [color] along its
 * right and bottom edges (the space for it is kept by the item offsets).
 */
class GridLineDecoration(private val lineWidth: Int, color: Int) : RecyclerView.ItemDecoration() {

    private val paint = Paint().apply {
        this.color = color
        style = Paint.Style.FILL
    }

    override fun getItemOffsets(outRect: android.graphics.Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.set(0, 0, lineWidth, lineWidth)
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            val left = child.left.toFloat()
            val top = child.top.toFloat()
            val right = child.right.toFloat()
            val bottom = child.bottom.toFloat()
            c.drawRect(right, top, right + lineWidth, bottom + lineWidth, paint)
            c.drawRect(left, bottom, right + lineWidth, bottom + lineWidth, paint)
        }
    }
}
