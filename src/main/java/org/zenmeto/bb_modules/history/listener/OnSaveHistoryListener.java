package org.zenmeto.bb_modules.history.listener;

import org.zenmeto.bb_modules.history.HistoryBase;

/**
 * Implemented by the hosting activity; a screen hands it the history entry that describes itself
 * so the activity can store it in its HistoryManager.
 */
public interface OnSaveHistoryListener {

    /**
     * Called with the entry that describes the calling screen as it stands.
     */
    void onSaveHistory(HistoryBase history);
}
