package org.zenmeto.bb_modules.toc.main_toc;

/**
 * E-mail that a content page or a tool sends: the file attached (a PDF), the subject and body, the
 * receivers and copy receivers, whether the PDF is made from the page, whether an alert comes
 * before the mail, and whether the body text is taken from the page.
 */
public class EmailContentDataNode {

    private String filePath;
    private String subjectText;
    private String bodyText;
    private String[] toEmailId;
    private String[] ccEmailId;
    private boolean dynamicPDF;
    private boolean showAlertFirst;
    private boolean getEmailTextFromBody;

    /**
     * The receiver arrays are stored as passed, not copied, so a later change to the caller's
     * array shows in this mail.
     */
    public EmailContentDataNode(String filePath, String subjectText, String bodyText, String[] toEmailId,
                                String[] ccEmailId, boolean dynamicPDF, boolean showAlertFirst,
                                boolean getEmailTextFromBody) {
        this.filePath = filePath;
        this.subjectText = subjectText;
        this.bodyText = bodyText;
        this.toEmailId = toEmailId;
        this.ccEmailId = ccEmailId;
        this.dynamicPDF = dynamicPDF;
        this.showAlertFirst = showAlertFirst;
        this.getEmailTextFromBody = getEmailTextFromBody;
    }

    public String getFilePath() {
        return filePath;
    }

    public String getSubjectText() {
        return subjectText;
    }

    public String getBodyText() {
        return bodyText;
    }

    /**
     * Returns the stored array itself; changing it changes this mail's receivers.
     */
    public String[] gettoEmailId() {
        return toEmailId;
    }

    /**
     * The same holds for the copy receivers: the stored array itself is returned.
     */
    public String[] getccEmailId() {
        return ccEmailId;
    }

    public boolean isDynamicPDF() {
        return dynamicPDF;
    }

    public boolean isShowAlertFirst() {
        return showAlertFirst;
    }

    public boolean isGetEmailTextFromBody() {
        return getEmailTextFromBody;
    }
}
