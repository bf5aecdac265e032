package org.zenmeto.bb_modules.history.pieces;

import org.zenmeto.bb_modules.history.HistoryBase;

/**
 * History entry of an extra HTML view (type 146): the file shown, its title and the Pflicht flag
 * the view was opened with. Two entries with the same file and title count as the same entry.
 */
public class ExtraHtmlViewHistoryPiece extends HistoryBase {

    private final String filePath;
    private final String title;
    private final boolean pflich;

    /**
     * All fields are final, so a different file, title or flag needs a new entry.
     */
    public ExtraHtmlViewHistoryPiece(String filePath, String title, boolean pflich) {
        super(EXTRA_HTML_VIEW);
        this.filePath = filePath;
        this.title = title;
        this.pflich = pflich;
    }

    public String getFilePath() {
        return filePath;
    }

    public String getTitle() {
        return title;
    }

    public boolean isPflich() {
        return pflich;
    }
}
