package org.zenmeto.bb_modules.content.content_view;

import org.zenmeto.bb_modules.toc.toclib.TreeViewNode;

/**
 * Told by the {@link NavigationBar} after its next or back button has been handled by the
 * {@link NavigationBarEventListener}.
 */
public interface OnAfterBarClickListener {

    /**
     * Follows the event listener's handling of the same click, so the state it changed is already
     * updated.
     */
    void onNextClick(TreeViewNode contentNode, NavigationBar navBar);

    void onBackClick(TreeViewNode contentNode, NavigationBar navBar);
}
