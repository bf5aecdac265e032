package org.zenmeto.bb_modules.content.content_view;

/**
 * Implemented by the hosting activity: opens the home screen that belongs to the given class id.
 */
public interface OnHomeClickListener {

    /**
     * args may be empty, so implementations check its length before reading it.
     */
    void onHomeClickListener(int classID, Object... args);
}
