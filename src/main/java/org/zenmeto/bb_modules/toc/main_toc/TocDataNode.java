package org.zenmeto.bb_modules.toc.main_toc;

import java.util.ArrayList;

import org.zenmeto.bb_modules.toc.guideline_toc.TreeViewNode;
import org.zenmeto.behavior.appbehavior.GuidelineTOCItemDesign;
import org.zenmeto.supporting_modules.notes_bookmarks.ColorConfiguration;

/**
 * One guideline of the list that {@link DynamicTocLoader} builds: its id, name, icon and
 * identifier, its state (blocked, downloaded, folder, selected), its place in the list, its
 * sticker colour and TOC item design, the chapter entries of its TOC file (chapterTreeView) and
 * the full text search content loaded for it (gsContent with the target page of each text).
 */
public class TocDataNode {

    /**
     * The fields are public and set directly; only the static number, the name and the design have
     * setters.
     */
    public int nodeType;
    public String guidelineID;
    public String glBitmap;
    public boolean isselected;
    public boolean isblocked;
    public boolean isdownlodedonstartup;
    public boolean isdownloaded;
    public boolean isFolder;
    public String guidelineIndentifier;
    public int guidelineStaticNo;
    public int permanentglStickerColor;
    public TreeViewNode chapterTreeView;
    public ColorConfiguration colorList;
    public ArrayList<String> gsContent;
    /**
     * Same order as gsContent: the text at index i of gsContent targets the page at index i here.
     */
    public ArrayList<String> gsContentTargets;

    private String guidelineName;
    private GuidelineTOCItemDesign guidelineTOCItemDesign;

    public void setGuidelineStaticNo(int guidelineStaticNo) {
        this.guidelineStaticNo = guidelineStaticNo;
    }

    public void setGuidelineName(String guidelineName) {
        this.guidelineName = guidelineName;
    }

    public void setGuidelineTOCItemDesign(GuidelineTOCItemDesign guidelineTOCItemDesign) {
        this.guidelineTOCItemDesign = guidelineTOCItemDesign;
    }
}
