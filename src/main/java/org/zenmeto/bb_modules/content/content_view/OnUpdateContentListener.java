package org.zenmeto.bb_modules.content.content_view;

/**
 * Implemented by the hosting activity: told each time a content page moved to another page, so it
 * can update what depends on the shown page (history button, tablet table of contents).
 */
public interface OnUpdateContentListener {

    /**
     * Passes no page; implementations look up the current page themselves.
     */
    void onUpdateContentListener();
}
