package org.zenmeto.bb_modules.toc.main_toc;

/**
 * Index entry of a chapter or a tool, kept by {@link DynamicTocLoader} under its HTML page: the
 * positions of the entry in the table of contents (grand grand parent down to child), the name
 * shown in the last bar of the navigation (chapter name), the guideline's position in the list of
 * guidelines, its sticker colour and icon, and whether it is blocked, downloaded or deleted.
 */
public class TocItem {

    public int guidelineStaticNo;
    /**
     * Positions in the TOC from the top level (ggpar) down to the entry itself (child).
     */
    public int ggpar;
    public int gpar;
    public int par;
    public int child;
    public String lastbarHeader;
    public int glIndex;
    public int glStickerColor;
    public String glicon;
    public boolean isblocked;
    public boolean isDownloaded;
    public boolean isDeleted;

    /**
     * isDownloaded and isDeleted are not set here and keep their values; they have to be set
     * directly.
     */
    public void setData(int guidelineStaticNo, int ggpar, int gpar, int par, int child, String lastbarHeader,
                        int glIndex, int glStickerColor, String glicon, boolean isblocked) {
        this.guidelineStaticNo = guidelineStaticNo;
        this.ggpar = ggpar;
        this.gpar = gpar;
        this.par = par;
        this.child = child;
        this.lastbarHeader = lastbarHeader;
        this.glIndex = glIndex;
        this.glStickerColor = glStickerColor;
        this.glicon = glicon;
        this.isblocked = isblocked;
    }

    public String getLastbarHeader() {
        return lastbarHeader;
    }
}
