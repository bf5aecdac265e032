/*
 * Holds the metadata of one guideline: its identity, title, summary, search tag, publication and
 * review details, several link URLs and a numeric publication status. The fields are public and
 * are also reached through getters and setters. These only read or write the field, with no
 * checks, so null and empty values pass through unchanged. DynamicListItemAdapter reads the
 * publication status from the instance the database handler returns for a guideline id, and shows
 * an extra-link icon when the status is 0.
 */
package org.zenmeto.bb_modules.home.home_screen_association.common;

public class GuidelineMetaInfoItem {

    /**
     * Every string field starts as null when the no-argument constructor is used, and stays null
     * until it is assigned.
     */
    public String guidelineUrl;
    public String lastUpdatedAt;
    public String contributors;
    public String lastReviewedText;
    public String publicationJournal;
    public String publishedDate;
    /**
     * The link fields are kept as plain strings and are never parsed, so any value is stored
     * exactly as given.
     */
    public String pdfDownloadUrl;
    public String guidelineID;
    public String guidelineTitle;
    public String guidelineSummary;
    public String searchTag;

    public String guidelineJournalArticleUrl;
    public String guidelinePurchasePocketCardUrl;
    public String guidelinePodcastUrl;
    public String guidelineReprintsPermissionsUrl;

    /**
     * DynamicListItemAdapter shows the extra-link icon when this is 0 and hides it for any other
     * value. The no-argument constructor leaves it at 0, so an instance whose status is never set
     * shows the icon.
     */
    public int publicationStatus;


    /**
     * Leaves every field at its default, so the public fields or the setters can fill the instance
     * in one field at a time.
     */
    public GuidelineMetaInfoItem() {

    }

    /**
     * The parameter order differs from the field order: publicationStatus comes third, and
     * guidelineTitle comes last, after the four link URLs. Callers passing arguments by position
     * must follow this list, not the field declarations. Nothing here checks or copies the values;
     * each one is stored as passed.
     */
    public GuidelineMetaInfoItem(String guidelineID, String guidelineUrl, int publicationStatus, String lastUpdatedAt, String lastReviewedText, String contributors, String publicationJournal, String publishedDate, String pdfDownloadUrl, String searchTag, String guidelineSummary, String guidelineJournalArticleUrl, String guidelinePurchasePocketCardUrl, String guidelinePodcastUrl, String guidelineReprintsPermissionsUrl, String guidelineTitle) {


        this.guidelineID = guidelineID;
        this.guidelineUrl = guidelineUrl;
        this.publicationStatus = publicationStatus;
        this.lastUpdatedAt = lastUpdatedAt;
        this.lastReviewedText = lastReviewedText;
        this.contributors = contributors;
        this.publicationJournal = publicationJournal;
        this.publishedDate = publishedDate;
        this.pdfDownloadUrl = pdfDownloadUrl;
        this.searchTag = searchTag;
        this.guidelineSummary = guidelineSummary;

        this.guidelineJournalArticleUrl = guidelineJournalArticleUrl;
        this.guidelinePurchasePocketCardUrl = guidelinePurchasePocketCardUrl;
        this.guidelinePodcastUrl = guidelinePodcastUrl;
        this.guidelineReprintsPermissionsUrl = guidelineReprintsPermissionsUrl;
        this.guidelineTitle = guidelineTitle;

    }

    /**
     * Each getter returns the stored field as it is, so a value written directly through the
     * public field is visible here as well.
     */
    public String getGuidelineID() {
        return this.guidelineID;
    }

    public String getGuidelineUrl() {
        return this.guidelineUrl;
    }

    public int getPublicationStatus() {
        return this.publicationStatus;
    }

    public String getLastUpdatedAt() {
        return this.lastUpdatedAt;
    }

    public String getLastReviewedText() {
        return this.lastReviewedText;
    }

    public String getContributors() {
        return this.contributors;
    }

    public String getPublicationJournal() {
        return this.publicationJournal;
    }

    public String getPublishedDate() {
        return this.publishedDate;
    }

    public String getPdfDownloadUrl() {
        return this.pdfDownloadUrl;
    }

    public String getSearchTag() {
        return this.searchTag;
    }

    public String getGuidelineSummary() {
        return this.guidelineSummary;
    }

    public String getGuidelineJournalArticleUrl() {
        return this.guidelineJournalArticleUrl;
    }

    public String getGuidelinePurchasePocketCardUrl() {
        return this.guidelinePurchasePocketCardUrl;
    }

    public String getGuidelinePodcastUrl() {
        return this.guidelinePodcastUrl;
    }

    public String getGuidelineReprintsPermissionsUrl() {
        return this.guidelineReprintsPermissionsUrl;
    }

    /**
     * Each setter overwrites its field without validation, so a later call silently replaces an
     * earlier value, including with null.
     */
    public void setGuidelineID(String guidelineID) {

        this.guidelineID = guidelineID;
    }

    public void setGuidelineUrl(String guidelineUrl) {

        this.guidelineUrl = guidelineUrl;
    }

    public void setPublicationStatus(int publicationStatus) {

        this.publicationStatus = publicationStatus;
    }

    public void setLastUpdatedAt(String lastUpdatedAt) {

        this.lastUpdatedAt = lastUpdatedAt;
    }

    public void setLastReviewedText(String lastReviewedText) {

        this.lastReviewedText = lastReviewedText;
    }

    public void setContributors(String contributors) {

        this.contributors = contributors;
    }

    public void setPublicationJournal(String publicationJournal) {

        this.publicationJournal = publicationJournal;
    }

    public void setPublishedDate(String publishedDate) {

        this.publishedDate = publishedDate;
    }

    public void setPdfDownloadUrl(String pdfDownloadUrl) {

        this.pdfDownloadUrl = pdfDownloadUrl;
    }

    public void setSearchTag(String searchTag) {

        this.searchTag = searchTag;
    }

    public void setGuidelineSummary(String guidelineSummary) {

        this.guidelineSummary = guidelineSummary;
    }

    public void setGuidelineJournalArticleUrl(String guidelineJournalArticleUrl) {

        this.guidelineJournalArticleUrl = guidelineJournalArticleUrl;
    }

    public void setGuidelinePurchasePocketCardUrl(String guidelinePurchasePocketCardUrl) {

        this.guidelinePurchasePocketCardUrl = guidelinePurchasePocketCardUrl;
    }

    public void setGuidelinePodcastUrl(String guidelinePodcastUrl) {

        this.guidelinePodcastUrl = guidelinePodcastUrl;
    }

    public void setGuidelineReprintsPermissionsUrl(String guidelineReprintsPermissionsUrl) {

        this.guidelineReprintsPermissionsUrl = guidelineReprintsPermissionsUrl;
    }

    public void setGuidelineTitle(String guidelineTitle) {

        this.guidelineTitle = guidelineTitle;
    }

    public String getGuidelineTitle() {

        return this.guidelineTitle;
    }
}
