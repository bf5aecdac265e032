package org.zenmeto.bb_modules.history.pieces;

import org.zenmeto.bb_modules.history.HistoryBase;

/**
 * History entry of the screen of guidelines available for download (type 139); the screen needs
 * nothing else to be shown again.
 */
public class GetMoreGLHistoryPiece extends HistoryBase {

    /**
     * Holds nothing beyond its type.
     */
    public GetMoreGLHistoryPiece() {
        super(GET_MORE_GL);
    }
}
