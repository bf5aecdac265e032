package org.zenmeto.bb_modules.toc.main_toc;

import org.zenmeto.bb_modules.toc.toclib.toc_list_lib.MultilevelTreeView;

/**
 * Entry of a table of contents list: its num tree, the HTML page it opens and the name shown for
 * it in the list. Its text (toString) is the num tree.
 */
public class TocDataItemNode extends MultilevelTreeView.TreeNode {

    public TocDataItemNode(String numTree, String htmlPage, String tocNameTree) {
        // The shown name goes second and the page third, so getNameTree returns the shown name;
        // the last two are null.
        super(numTree, tocNameTree, htmlPage, null, null);
    }

    /**
     * Same value as getNameTree.
     */
    public String getTocNameTree() {
        return getNameTree();
    }
}
