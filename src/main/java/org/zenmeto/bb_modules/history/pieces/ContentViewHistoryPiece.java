/*
 * Keeps the state needed to reopen a content page as plain fields with getters and setters. The
 * five-argument constructor fills the guideline, TOC, page and scroll offset; the request source,
 * search tag and PDF flag are set afterwards. clone builds a new piece from these values together
 * with the inherited sub type and data node.
 */
package org.zenmeto.bb_modules.history.pieces;

import org.zenmeto.bb_modules.history.HistoryBase;

/**
 * History entry of a content page (type 124 for a guideline page, 125 for a tool page): the
 * guideline, the HTML page, the TOC it was opened from, the request source, the search tag to
 * highlight, the scroll position and whether the flip (PDF) view was shown.
 */
public class ContentViewHistoryPiece extends HistoryBase {

    private String guidelineId;
    private String htmlPage;
    private int whichToc;
    private int webviewYScroll;
    private int requestFrom;
    private String searchTag;
    private boolean pdfVisible;

    public ContentViewHistoryPiece(int type) {
        super(type);
    }

    /**
     * Fields not taken here stay at their defaults: requestFrom 0, searchTag null, pdfVisible
     * false.
     */
    public ContentViewHistoryPiece(int type, String guidelineId, int whichToc, String htmlPage, int webviewYScroll) {
        super(type);
        this.guidelineId = guidelineId;
        this.whichToc = whichToc;
        this.htmlPage = htmlPage;
        this.webviewYScroll = webviewYScroll;
    }

    public String getGuidelineId() {
        return guidelineId;
    }

    public void setGuidelineId(String guidelineId) {
        this.guidelineId = guidelineId;
    }

    public String getHtmlPage() {
        return htmlPage;
    }

    public void setHtmlPage(String htmlPage) {
        this.htmlPage = htmlPage;
    }

    public int getWhichToc() {
        return whichToc;
    }

    public void setWhichToc(int whichToc) {
        this.whichToc = whichToc;
    }

    public int getWebviewYScroll() {
        return webviewYScroll;
    }

    public void setWebviewYScroll(int webviewYScroll) {
        this.webviewYScroll = webviewYScroll;
    }

    public int getRequestFrom() {
        return requestFrom;
    }

    public void setRequestFrom(int requestFrom) {
        this.requestFrom = requestFrom;
    }

    public String getSearchTag() {
        return searchTag;
    }

    public void setSearchTag(String searchTag) {
        this.searchTag = searchTag;
    }

    public boolean isPdfVisible() {
        return pdfVisible;
    }

    public void setPdfVisible(boolean pdfVisible) {
        this.pdfVisible = pdfVisible;
    }

    @Override
    public ContentViewHistoryPiece clone() {
        // The copy is built through the constructor instead of super.clone(), so every field must
        // be carried over by hand. A field added to the class but not copied here would come back
        // at its default in the copy.
        ContentViewHistoryPiece piece = new ContentViewHistoryPiece(getType(), guidelineId, whichToc, htmlPage, webviewYScroll);
        piece.setSubType(getSubType());
        // The copy gets this piece's data node through the setter rather than a newly built one.
        piece.setDataNode(getDataNode());
        piece.setRequestFrom(requestFrom);
        piece.setSearchTag(searchTag);
        piece.setPdfVisible(pdfVisible);
        return piece;
    }
}
