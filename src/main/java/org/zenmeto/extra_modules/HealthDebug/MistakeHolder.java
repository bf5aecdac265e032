/*
 * Holds the findings of a content check on two levels. A MistakeHolder carries a label and a list
 * of PageMistake records, and each PageMistake carries a page name and one optional text per kind
 * of check. Both are plain data with public setters: nothing here validates, combines or copies
 * values. The code that fills them decides what each text contains, and the code that reads them
 * must allow for nulls.
 */
package org.zenmeto.extra_modules.HealthDebug;

import java.util.ArrayList;

/**
 * Mistakes the content testing report found in one guideline (or in the search index): the
 * guideline's label and one PageMistake per faulty page, tool or check.
 */
public class MistakeHolder {

    /**
     * Label of the row: the guideline id and name, or a fixed label such as "Index Problems".
     */
    public String GuidelineId;

    /**
     * Starts as an empty list, so getPageMistakeArrayList returns a list that entries can be added
     * to, until setPageMistakeArrayList replaces it, possibly with null.
     */
    private ArrayList<PageMistake> pageMistakeArrayList = new ArrayList<>();

    /**
     * Writes the public GuidelineId field, which callers can also read or set directly. There is
     * no getter.
     */
    public void setGuidelineId(String guidelineId) {
        GuidelineId = guidelineId;
    }

    /**
     * Returns the stored list itself, so entries added through it become part of this holder.
     */
    public ArrayList<PageMistake> getPageMistakeArrayList() {
        return pageMistakeArrayList;
    }

    /**
     * Keeps the given list by reference, not as a copy, so later changes to that list show through
     * the holder.
     */
    public void setPageMistakeArrayList(ArrayList<PageMistake> pageMistakeArrayList) {
        this.pageMistakeArrayList = pageMistakeArrayList;
    }

    /**
     * Texts of the mistakes found in one page (its name and name tree), one text per kind of check;
     * a check that found nothing leaves its text null.
     */
    public static class PageMistake {
        /**
         * Null until setHtmlPageName is called.
         */
        private String htmlPageName;
        /**
         * Each text field from here on starts null and keeps whatever string a setter last gave
         * it, including an empty one. A reader must therefore test for null and for emptiness
         * separately.
         */
        private String abbrevationMistake;
        private String missingImageMistake;
        private String flipMistake;
        private String referenceMistake;
        private String literatureMistake;
        private String externalLinkMistake;
        private String floatingPageMistake;
        private String folderIconClickMistake;
        private String specialSymbolMistake;
        private String gtsErros;
        private String umlautMistake;

        public String getHtmlPageName() {
            return htmlPageName;
        }

        public void setHtmlPageName(String htmlPageName) {
            this.htmlPageName = htmlPageName;
        }

        public String getAbbrevationMistake() {
            return abbrevationMistake;
        }

        public void setAbbrevationMistake(String abbrevationMistake) {
            this.abbrevationMistake = abbrevationMistake;
        }

        public String getMissingImageMistake() {
            return missingImageMistake;
        }

        public void setMissingImageMistake(String missingImageMistake) {
            this.missingImageMistake = missingImageMistake;
        }

        public String getFlipMistake() {
            return flipMistake;
        }

        public void setFlipMistake(String flipMistake) {
            this.flipMistake = flipMistake;
        }

        public String getReferenceMistake() {
            return referenceMistake;
        }

        public void setReferenceMistake(String referenceMistake) {
            this.referenceMistake = referenceMistake;
        }

        public String getLiteratureMistake() {
            return literatureMistake;
        }

        public void setLiteratureMistake(String literatureMistake) {
            this.literatureMistake = literatureMistake;
        }

        public String getExternalLinkMistake() {
            return externalLinkMistake;
        }

        public void setExternalLinkMistake(String externalLinkMistake) {
            this.externalLinkMistake = externalLinkMistake;
        }

        public String getFloatingPageMistake() {
            return floatingPageMistake;
        }

        public void setFloatingPageMistake(String floatingPageMistake) {
            this.floatingPageMistake = floatingPageMistake;
        }

        public String getFolderIconClickMistake() {
            return folderIconClickMistake;
        }

        public void setFolderIconClickMistake(String folderIconClickMistake) {
            this.folderIconClickMistake = folderIconClickMistake;
        }

        public String getSpecialSymbolMistake() {
            return specialSymbolMistake;
        }

        public void setSpecialSymbolMistake(String specialSymbolMistake) {
            this.specialSymbolMistake = specialSymbolMistake;
        }

        public String getGtsErros() {
            return gtsErros;
        }

        public void setGtsErros(String gtsErros) {
            this.gtsErros = gtsErros;
        }

        public String getUmlautMistake() {
            return umlautMistake;
        }

        public void setUmlautMistake(String umlautMistake) {
            this.umlautMistake = umlautMistake;
        }
    }
}
