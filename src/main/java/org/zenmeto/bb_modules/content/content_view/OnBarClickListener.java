package org.zenmeto.bb_modules.content.content_view;

import org.zenmeto.bb_modules.toc.toclib.TreeViewNode;

/**
 * Told when a row of the content view's navigation bar (or, on tablets, a page change) selects a
 * node, so the host can show that node in the table of contents.
 */
public interface OnBarClickListener {

    /**
     * navigationBar is the bar from which the node was selected.
     */
    void onBarClickListener(TreeViewNode node, NavigationBar navigationBar);
}
