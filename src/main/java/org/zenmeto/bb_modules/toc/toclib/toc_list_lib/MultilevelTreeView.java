package org.zenmeto.bb_modules.toc.toclib.toc_list_lib;

import java.util.ArrayList;

import org.zenmeto.bb_modules.toc.toclib.NoNodeFoundException;
import org.zenmeto.bb_modules.toc.toclib.TreeView;
import org.zenmeto.bb_modules.toc.toclib.TreeViewNode;
import org.zenmeto.supporting_modules.utils.io.LogCatManager;

/**
 * Tree of a table of contents shown as a list whose entries open and close: the list holds the
 * entries below the root whose parents are all expanded, in tree order. Nodes are placed by
 * their num tree as in {@link TreeView}.
 */
public class MultilevelTreeView<T extends MultilevelTreeView.TreeNode> extends TreeView<T> {

    public MultilevelTreeView(T rootNode) {
        super(rootNode);
    }

    /**
     * Adds the node under the node its num tree points to. A node whose parent is not in the tree
     * is logged and left out.
     */
    @Override
    public void addChild(T node) {
        // Logged rather than thrown, so one entry without a parent does not stop the rest of the
        // tree from being built.
        try {
            super.addChild(node);
        } catch (NoNodeFoundException e) {
            LogCatManager.printLog(e);
        }
    }

    /**
     * The entries shown in the list: every node below the root whose parents are expanded.
     */
    public ArrayList<T> getVisibleNodes() {
        ArrayList<T> visibleNodes = new ArrayList<T>();
        // Starts from the root's children: the root itself is never a row.
        addVisibleChildren(getRootNode(), visibleNodes);
        return visibleNodes;
    }

    @SuppressWarnings("unchecked")
    private void addVisibleChildren(TreeViewNode node, ArrayList<T> visibleNodes) {
        // Children are counted from 1 (see TreeViewNode.getChildAt), so the loop runs from 1 to
        // the count inclusive.
        for (int i = 1; i <= node.getChildCount(); i++) {
            T child = (T) node.getChildAt(i);
            visibleNodes.add(child);
            // The subtree of a closed node is skipped even where its own nodes are open. Their
            // flags are kept for when the node opens again.
            if (child.isExpanded()) {
                addVisibleChildren(child, visibleNodes);
            }
        }
    }

    /**
     * Opens or closes every entry that has children.
     */
    public void setAllExpanded(boolean expanded) {
        setExpanded(getRootNode(), expanded);
    }

    private void setExpanded(TreeViewNode node, boolean expanded) {
        for (int i = 1; i <= node.getChildCount(); i++) {
            TreeNode child = (TreeNode) node.getChildAt(i);
            // Leaves keep their flag. Descent stops at them because they have no children.
            if (!child.isLeafNode()) {
                child.setExpanded(expanded);
                setExpanded(child, expanded);
            }
        }
    }

    /**
     * Entry of a {@link MultilevelTreeView}: a tree node that is open (its children are shown) or
     * closed.
     */
    public static class TreeNode extends TreeViewNode {

        private boolean expanded;

        public TreeNode(String numTree, String nameTree, String htmlPage, String id, String guidelineId) {
            // Entries of this list never carry e-mail content or a PDF.
            super(numTree, nameTree, htmlPage, id, false, false, guidelineId);
        }

        public boolean isLeafNode() {
            return isLeaf();
        }

        public boolean isExpanded() {
            return expanded;
        }

        public void setExpanded(boolean expanded) {
            this.expanded = expanded;
        }
    }
}
