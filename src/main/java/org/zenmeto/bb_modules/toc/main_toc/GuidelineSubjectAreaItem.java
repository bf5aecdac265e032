package org.zenmeto.bb_modules.toc.main_toc;

/**
 * Row of the table of contents that lists guidelines or subject areas: the id of the guideline
 * (or subject area), the name shown and whether it is a subject area.
 */
public class GuidelineSubjectAreaItem {

    public String id;
    public String name;
    /**
     * TocFragment uses this flag to pass a tapped row either as a subject area position or as a
     * guideline position.
     */
    public boolean isSubjectArea;

    public GuidelineSubjectAreaItem(String id, String name, boolean isSubjectArea) {
        this.id = id;
        this.name = name;
        this.isSubjectArea = isSubjectArea;
    }
}
