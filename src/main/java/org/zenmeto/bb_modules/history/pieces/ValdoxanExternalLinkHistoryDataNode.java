package org.zenmeto.bb_modules.history.pieces;

/**
 * Data node of the external link view (history type 165): the URL shown and its title.
 */
public class ValdoxanExternalLinkHistoryDataNode extends HistoryDataNode {

    private final String url;
    private final String title;

    /**
     * Both fields are final and set only here, so an entry always reopens the same link under the
     * same title.
     */
    public ValdoxanExternalLinkHistoryDataNode(String url, String title) {
        // view id of the external link view
        super(1014);
        this.url = url;
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }
}
