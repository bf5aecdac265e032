package org.zenmeto.bb_modules.history.pieces;

import org.zenmeto.bb_modules.history.HistoryBase;

/**
 * History entry of a search screen: 103 index search, 104 full text search, or 140 for the second
 * search level with 103 or 104 as sub type. It keeps the searched text and the list position.
 */
public class SearchHistoryPiece extends HistoryBase {

    private String searchTag;
    private int scrollY;

    public SearchHistoryPiece(int type) {
        super(type);
    }

    public SearchHistoryPiece(int type, int subType) {
        super(type, subType);
    }

    public String getSearchTag() {
        return searchTag;
    }

    public void setSearchTag(String searchTag) {
        this.searchTag = searchTag;
    }

    public int getScrollY() {
        return scrollY;
    }

    public void setScrollY(int scrollY) {
        this.scrollY = scrollY;
    }

    @Override
    public SearchHistoryPiece clone() {
        // Type, sub type and data node carry over. Strings cannot change, so sharing searchTag
        // does not tie the two entries together.
        SearchHistoryPiece piece = new SearchHistoryPiece(getType(), getSubType());
        piece.setDataNode(getDataNode());
        piece.setSearchTag(searchTag);
        piece.setScrollY(scrollY);
        return piece;
    }
}
