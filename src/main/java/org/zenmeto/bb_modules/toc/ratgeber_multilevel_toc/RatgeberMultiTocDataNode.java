package org.zenmeto.bb_modules.toc.ratgeber_multilevel_toc;

import org.zenmeto.bb_modules.content.content_view.ContentNode;

/**
 * Entry of a Ratgeber (guide book) as the content view shows it: its num tree, its title and its
 * text (HTML). A guide book that groups chapters has no text of its own.
 */
public class RatgeberMultiTocDataNode extends ContentNode {

    private final String content;

    public RatgeberMultiTocDataNode(String numTree, String text, String content, String id) {
        super(numTree, text, null, id, false, false, text, RatgeberMultiTocBehavior.RATGEBER_GUIDELINE_ID);
        this.content = content;
    }

    /**
     * The page body of the entry: its title as a heading, then its text.
     */
    public String makeQAHtmlData() {
        // A null content gives the heading alone. The content is inserted as given, without
        // escaping.
        return "<h3>" + getNameTree() + "</h3>" + (content != null ? content : "");
    }
}
