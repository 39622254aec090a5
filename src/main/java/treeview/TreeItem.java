package treeview;

import android.content.Context;
import android.view.View;

import com.unnamed.b.atv.model.TreeNode;

import java.util.List;

/**
 * A node of the category tree (com.unnamed.b.atv, AndroidTreeView) as the tree's row renderers see it:
 * the renderers of ui.tree extend {@link ItemViewHolder}, which AndroidTreeView drives as its node view holder.
 */
public class TreeItem {
    private final TreeNode node;

    public TreeItem(TreeNode node) {
        this.node = node;
    }

    public List<TreeNode> getChildren() {
        return node.getChildren();
    }

    /** Builds a node's row ({@link #createItemView}) and follows its expanded state ({@link #onToggle}). */
    public abstract static class ItemViewHolder<E> extends TreeNode.BaseNodeViewHolder<E> {
        public ItemViewHolder(Context context) {
            super(context);
        }

        public abstract View createItemView(TreeItem node, E value);

        public void onToggle(boolean active) {
        }

        @Override
        public View createNodeView(TreeNode node, E value) {
            return createItemView(new TreeItem(node), value);
        }

        @Override
        public void toggle(boolean active) {
            onToggle(active);
        }
    }
}
