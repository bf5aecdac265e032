package org.zenmeto.bb_modules.toc.faq_toc;

import org.zenmeto.bb_modules.content.content_view.ContentNode;

/**
 * Question of the FAQ as the content view shows it: its num tree, the question and the answer
 * (HTML). A topic that groups questions has no answer.
 */
public class FAQDataNode extends ContentNode {

    private final String answer;

    public FAQDataNode(String numTree, String question, String answer, String id) {
        // The question serves as both name and text. There is no HTML file, because the page is
        // built by makeQAHtmlData.
        super(numTree, question, null, id, false, false, question, FAQTocBehavior.FAQ_GUIDELINE_ID);
        this.answer = answer;
    }

    /**
     * The page body of the question: the question as a heading, then the answer.
     */
    public String makeQAHtmlData() {
        // A topic has no answer and gives only the heading. Both parts go into the page as they
        // are, without escaping.
        return "<h3>" + getNameTree() + "</h3>" + (answer != null ? answer : "");
    }
}
