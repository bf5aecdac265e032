package org.zenmeto.bb_modules.content.content_view;

/**
 * Implemented by the hosting activity: told when a link in a content page opened another page, so
 * the history button can be updated.
 */
public interface PageChangedListener {

    /**
     * The flag is the only value passed; the opened page itself is not given.
     */
    void onPageChanged(boolean isHistoryPage);
}
