package ui.tree

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.core.ColorValidator
import app.resources.DrawableResources
import app.util2.DimensionUtils
import com.bumptech.glide.Glide
import com.unnamed.b.atv.model.TreeNode

/**
 * Look of a category tree row, from the tree widget's config: text size (sp, -1 = default), font type ("bold"),
 * text colour (hex, "" = default), row height (dp, -1 = wrap) and indent per level (dp).
 */
abstract class TreeNodeRowData(val name: String?, val imageUrl: String?) {
    var textSize: Int = -1
    var style: String = ""
    var textColor: String = ""
    var height: Int = -1
    var indent: Int = 0
}

/** Builds a row: the category's image (when it has one), its name, and an optional trailing view. */
internal fun buildRow(context: Context, node: TreeNode, data: TreeNodeRowData, trailing: View?): LinearLayout {
    val row = LinearLayout(context)
    row.orientation = LinearLayout.HORIZONTAL
    row.gravity = Gravity.CENTER_VERTICAL
    val pad = DimensionUtils.dpToPx(12)
    val indent = DimensionUtils.dpToPx(data.indent) * maxOf(0, node.level - 1)
    row.setPadding(pad + indent, pad / 2, pad, pad / 2)
    row.layoutParams = LinearLayout.LayoutParams(
        LinearLayout.LayoutParams.MATCH_PARENT,
        if (data.height > 0) DimensionUtils.dpToPx(data.height) else LinearLayout.LayoutParams.WRAP_CONTENT
    )

    if (!data.imageUrl.isNullOrEmpty()) {
        val size = DimensionUtils.dpToPx(32)
        val image = ImageView(context)
        image.scaleType = ImageView.ScaleType.CENTER_CROP
        row.addView(image, LinearLayout.LayoutParams(size, size).apply { marginEnd = pad })
        Glide.with(context).load(data.imageUrl).into(image)
    }

    val text = TextView(context)
    text.text = data.name ?: ""
    if (data.textSize > 0) text.setTextSize(TypedValue.COMPLEX_UNIT_SP, data.textSize.toFloat())
    if (data.style.equals("bold", ignoreCase = true)) text.setTypeface(text.typeface, Typeface.BOLD)
    if (ColorValidator.isValidHexColor(data.textColor)) text.setTextColor(Color.parseColor(data.textColor))
    row.addView(text, LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f))

    if (trailing != null) row.addView(trailing)
    return row
}

/** A category with sub-categories: tapping it opens or closes them, the arrow showing which. */
class ParentTreeNodeRenderer(context: Context) :
    TreeNode.BaseNodeViewHolder<ParentTreeNodeRenderer.ParentTreeNodeData>(context) {

    class ParentTreeNodeData(name: String?, imageUrl: String?) : TreeNodeRowData(name, imageUrl)

    private var arrow: ImageView? = null

    override fun createNodeView(node: TreeNode, value: ParentTreeNodeData): View {
        val arrowView = ImageView(context)
        arrowView.setImageResource(DrawableResources.ic_chevron_right_black)
        if (ColorValidator.isValidHexColor(value.textColor)) arrowView.setColorFilter(Color.parseColor(value.textColor))
        arrow = arrowView
        return buildRow(context, node, value, arrowView)
    }

    override fun toggle(active: Boolean) {
        arrow?.rotation = if (active) 90f else 0f
    }
}

/** A category without sub-categories: tapping it opens the category. */
class ChildTreeNodeRenderer(context: Context) :
    TreeNode.BaseNodeViewHolder<ChildTreeNodeRenderer.ChildTreeNodeData>(context) {

    class ChildTreeNodeData(name: String?, imageUrl: String?) : TreeNodeRowData(name, imageUrl)

    override fun createNodeView(node: TreeNode, value: ChildTreeNodeData): View =
        buildRow(context, node, value, null)
}
