package org.zenmeto.bb_modules.history.pieces;

/**
 * Data node of the news screens (history types 135, 136 and 147): the id of the news shown ("0"
 * for the list itself) and the news type.
 */
public class NewsContentHistoryData extends HistoryDataNode {

    private final String newsId;
    private final int newsType;

    /**
     * newsId and newsType are not written by getDbValues, which this class does not override.
     */
    public NewsContentHistoryData(String newsId, int newsType) {
        // view id of the news content
        super(14);
        this.newsId = newsId;
        this.newsType = newsType;
    }

    public String getNewsId() {
        return newsId;
    }

    public int getNewsType() {
        return newsType;
    }
}
