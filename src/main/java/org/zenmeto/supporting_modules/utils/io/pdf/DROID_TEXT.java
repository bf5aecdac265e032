package org.zenmeto.supporting_modules.utils.io.pdf;

import java.util.ArrayList;

/**
 * Data of the PDF export of an interactive tool.
 */
public class DROID_TEXT {

    /**
     * Holds what a tool hands over for its PDF: title, header image url, tool name, the steps
     * taken ("input") and the recommendations reached ("output").
     */
    public static class GeneralisedPDFDataHolder {

        /**
         * Public fields with no checks; any of them may be null.
         */
        public String pdf_title_name;
        public String pdf_header_url;
        public String interactive_name;
        /**
         * Both lists start empty. The getters return these same lists, so adding to a returned
         * list changes the holder.
         */
        public ArrayList<String> pdf_content = new ArrayList<String>();
        public ArrayList<String> recommendation = new ArrayList<String>();

        public ArrayList<String> getPdf_content() {
            return pdf_content;
        }

        public ArrayList<String> getRecommendation() {
            return recommendation;
        }
    }
}
