package org.zenmeto.bb_modules.history.pieces;

import java.util.ArrayList;

import org.zenmeto.bb_modules.history.HistoryBase;

/**
 * History entry of the notes (106) or bookmarks (108) list: the tab shown, the expanded
 * guidelines, the scroll position and whether the list was in delete mode.
 */
public class NotesBookmarksHistoryPiece extends HistoryBase {

    private int tabType;
    /**
     * Starts as an empty list; the setter accepts null, and both getExpandedGlIdForDatabase() and
     * clone() handle a null list.
     */
    private ArrayList<String> expandedGLID = new ArrayList<>();
    private int scrollY;
    private boolean isDeleteMode;

    public NotesBookmarksHistoryPiece(int type, int tabType) {
        super(type);
        this.tabType = tabType;
    }

    public int getTabType() {
        return tabType;
    }

    public void setTabType(int tabType) {
        this.tabType = tabType;
    }

    public ArrayList<String> getExpandedGLID() {
        return expandedGLID;
    }

    public void setExpandedGLID(ArrayList<String> expandedGLID) {
        this.expandedGLID = expandedGLID;
    }

    /**
     * The expanded guideline ids joined by commas, the form the database reader splits again; an
     * empty list gives an empty string.
     */
    public String getExpandedGlIdForDatabase() {
        StringBuilder builder = new StringBuilder();
        if (expandedGLID != null) {
            for (String glId : expandedGLID) {
                // A comma goes only between ids, so ["a", "b"] gives "a,b". An id that contains a
                // comma would come back as two ids when the string is split again.
                if (builder.length() > 0)
                    builder.append(",");
                builder.append(glId);
            }
        }
        return builder.toString();
    }

    public int getScrollY() {
        return scrollY;
    }

    public void setScrollY(int scrollY) {
        this.scrollY = scrollY;
    }

    public boolean isIsDeleteMode() {
        return isDeleteMode;
    }

    public void setIsDeleteMode(boolean isDeleteMode) {
        this.isDeleteMode = isDeleteMode;
    }

    @Override
    public NotesBookmarksHistoryPiece clone() {
        // The expanded ids are copied, so expanding or collapsing in one entry leaves the other
        // unchanged. The data node is shared between the two entries, not copied.
        NotesBookmarksHistoryPiece piece = new NotesBookmarksHistoryPiece(getType(), tabType);
        piece.setSubType(getSubType());
        piece.setDataNode(getDataNode());
        piece.setExpandedGLID(expandedGLID == null ? null : new ArrayList<>(expandedGLID));
        piece.setScrollY(scrollY);
        piece.setIsDeleteMode(isDeleteMode);
        return piece;
    }
}
