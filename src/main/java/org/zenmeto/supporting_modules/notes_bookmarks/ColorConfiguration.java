package org.zenmeto.supporting_modules.notes_bookmarks;

/**
 * Colour configuration of a guideline in the notes and bookmarks lists, held by the guideline's
 * table of contents node (TocDataNode.colorList) and collected per guideline by the activities.
 */
public class ColorConfiguration {

}
