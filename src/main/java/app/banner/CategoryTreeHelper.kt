/*
 * Turns a nested list of categories into an expandable AndroidTreeView. createTreeView makes a
 * root node and hands it to buildTree, which walks each category's childArray recursively, giving
 * categories with children a parent renderer and the rest a child renderer. Styling values come
 * from one JSON config and are copied onto each node's data. Clicks on parent nodes go through
 * onNodeClicked, which uses the shared selectedNodes list to collapse branches opened earlier,
 * while clicks on leaves collapse the tree and route to the category's target through
 * NavigationHelper.
 */
package app.banner

import android.app.Activity
import android.content.Context
import app.resources.StyleRes
import app.util2.NavigationHelper
import com.unnamed.b.atv.model.TreeNode
import com.unnamed.b.atv.view.AndroidTreeView
import com.qualaro.model.Category
import com.qualaro.model.DynamicObject
import com.qualaro.robin.kotlin.logger
import org.json.JSONObject
import ui.tree.ChildTreeNodeRenderer
import ui.tree.ParentTreeNodeRenderer

class CategoryTreeHelper {

    /**
     * Parent nodes opened through onNodeClicked, in click order; when a nested node is clicked,
     * the last element is taken as the most recently opened branch.
     */
    private var selectedNodes: ArrayList<TreeNode> = ArrayList()

    /**
     * Method to build dynamic tree recursively from list of categories
     *
     * @param tView Tree View
     * @param parentNode Parent Node
     * @param categories List of childs
     * @param mContext Activity context
     */
    private fun buildTree(
        tView: AndroidTreeView,
        context: Context,
        parentNode: TreeNode,
        categories: List<Category>,
        mContext: Context,
        config: JSONObject
    ) {

        // These are the defaults kept when the config lacks a key: -1 for sizes, empty strings for
        // text and 0 for padding, copied into node data as they are.
        var fontSize = -1
        var fontFamily = ""
        var color = ""
        var itemHeight = -1
        var itemHeightChild = -1
        var leftPadding = 0

        // A key holding the wrong type makes getInt or getString throw; reading stops there, so
        // that key and every key after it keep their defaults.
        try {
            if (config.has("fontSize")) {
                fontSize = config.getInt("fontSize")
            }
            if (config.has("fontType")) {
                fontFamily = config.getString("fontType")
            }
            if (config.has("textColor")) {
                color = config.getString("textColor")
            }
            if (config.has("item_height")) {
                itemHeight = config.getInt("item_height")
            }
            if (config.has("left_padding")) {
                leftPadding = config.getInt("left_padding")
            }
            if (config.has("child_item_height")) {
                itemHeightChild = config.getInt("child_item_height")
            }
        } catch (e: Exception) {
            e.printStackTrace()
            logger.logException(e, false)
        }

        for (i in categories.indices) {
            val category = categories[i]
            // A category counts as a parent only when its childArray is non-empty; any other
            // category becomes a leaf that navigates on click.
            if (category.childArray.size > 0) {

                val data = ParentTreeNodeRenderer.ParentTreeNodeData(category.name, category.imageUrl)
                data.textSize = fontSize
                data.style = fontFamily
                data.textColor = color
                data.height = itemHeight
                data.indent = leftPadding

                val parentNodeChild = TreeNode(data).setViewHolder(ParentTreeNodeRenderer(mContext))

                val childCategories = category.childArray
                // Recursion fills the new node's children before it is attached to parentNode, and
                // the config is read again at each level.
                buildTree(tView, context, parentNodeChild, childCategories, mContext, config)
                parentNodeChild.setClickListener { node, value ->
                    onNodeClicked(
                        this,
                        tView,
                        node,
                        value
                    )
                }

                parentNode.addChild(parentNodeChild)
            } else {
                val data = ChildTreeNodeRenderer.ChildTreeNodeData(category.name, category.imageUrl)
                data.textSize = fontSize
                data.style = fontFamily
                data.textColor = color
                data.height = itemHeight
                // Only leaves use child_item_height, and only when it is positive: item_height 48
                // with child_item_height 0 leaves 48, while 36 gives 36.
                if (itemHeightChild > 0) {
                    data.height = itemHeightChild
                }
                data.indent = leftPadding

                val childNode = TreeNode(data).setViewHolder(ChildTreeNodeRenderer(mContext))
                parentNode.addChild(childNode)

                childNode.setClickListener { node, value ->
                    onLeafClicked(
                        tView,
                        category,
                        mContext,
                        node,
                        value
                    )
                }
            }
        }
    }

    /**
     * This method handles parent node click events and keeps track of the clicked parent nodes:
     * - On a top-level node click: all tracked top-level nodes are released
     * - On a nested node click: the last tracked node is released unless it is the clicked node's parent
     */
    private fun onNodeClicked(helper: CategoryTreeHelper, tView: AndroidTreeView, node: TreeNode, o: Any?) {

        // When the clicked node is already expanded, it is only removed from tracking and nothing
        // else is collapsed.
        if (node.isExpanded) {
            if (helper.selectedNodes.contains(node)) {
                helper.selectedNodes.remove(node)
            }
            return
        }

        if (helper.selectedNodes.isNotEmpty()) {
            // Level 1 nodes hang directly under the root, so opening a top-level branch collapses
            // every tracked top-level node and clears the whole list.
            if (node.level == 1) {
                val it = helper.selectedNodes.iterator()
                while (it.hasNext()) {
                    val item = it.next()
                    if (item.level == 1) {
                        tView.collapseNode(item)
                    }
                }
                helper.selectedNodes.clear()
            } else {
                // For a nested node, only the most recently tracked node is checked: a node that
                // is not the clicked node's parent, such as a sibling opened earlier, is collapsed
                // and dropped, while the parent stays open.
                val lastOne = helper.selectedNodes[helper.selectedNodes.size - 1]
                if (node.parent != null && node.parent !== lastOne) {
                    tView.collapseNode(lastOne)
                    helper.selectedNodes.remove(lastOne)
                }
            }
        }

        helper.selectedNodes.add(node)
    }

    /**
     * This method handles child node click events
     */
    private fun onLeafClicked(
        tView: AndroidTreeView,
        childCategory: Category,
        mContext: Context,
        node: TreeNode,
        o: Any
    ) {
        // Every open branch is collapsed before navigating; mContext must be an Activity because
        // of the cast below, which throws for any other Context.
        tView.collapseAll()

        // Create dynamic object to pass to navigation helper
        val dynamicObject = DynamicObject()
        dynamicObject.name = childCategory.name
        dynamicObject.type = childCategory.type
        dynamicObject.value = childCategory.value
        dynamicObject.imageUrl = childCategory.imageUrl

        // Navigate to desired page
        NavigationHelper.routeLink(mContext as Activity, mContext, dynamicObject, "Category Tree")
    }

    /**
     * Build Tree view for categories and return the tree view for adding to parent container
     *
     * @param context Activity context
     * @param categories Root categories
     * @return Tree View
     */
    fun createTreeView(
        context: Context,
        categories: List<Category>,
        config: JSONObject
    ): AndroidTreeView {

        // A plain view is made first so one is still returned if building fails; after an
        // exception the caller gets either this view or a partly built rooted one.
        var tView: AndroidTreeView = AndroidTreeView(context)

        try {
            val root = TreeNode.root()
            tView = AndroidTreeView(context, root)
            tView.setDefaultAnimation(true)
            tView.setDefaultContainerStyle(StyleRes.TreeNodeStyleCustom)

            buildTree(
                tView,
                context,
                root,
                categories,
                context,
                config
            )
        } catch (e: Exception) {
            logger.logException(e, false)
            e.printStackTrace()
        }

        return tView
    }
}
