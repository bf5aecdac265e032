package org.zenmeto.bb_modules.history.pieces;

import org.zenmeto.bb_modules.history.HistoryBase;

/**
 * History entry of a home screen folder view (type 142); which folder was open is kept in a
 * FolderViewPageHistoryDataNode.
 */
public class FolderViewHistoryPiece extends HistoryBase {

    /**
     * Has no fields of its own; the folder is kept in the data node.
     */
    public FolderViewHistoryPiece() {
        super(FOLDER_VIEW);
    }
}
