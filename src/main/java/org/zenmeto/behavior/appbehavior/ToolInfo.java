/*
 * Data holder for one tool entry. Its constructor fills it from values parsed out of a JSON
 * object, and callers then read or change it through the public fields or the matching accessors.
 * Most fields are public, so the getters and setters add no checks; only isIslandView is private
 * and must go through isIslandView and setIslandView.
 */
package org.zenmeto.behavior.appbehavior;

import android.support.annotation.NonNull;

/**
 *         Model object representing dbObject object
 */
public class ToolInfo implements Comparable<ToolInfo> {
    /**
     * String constants naming three tool types; nothing in this class compares interactiveTypeIcon
     * against them.
     */
    public static final String TOOLS_TYPE_CALC = "calci";
    public static final String TOOLS_TYPE_ALGO = "algo";
    public static final String TOOLS_TYPE_SCORE = "score";
    public String NumTree;
    public String NameTree;
    public String id;
    public String HtmlPage;
    public String Icon;
    public String guidelineID;
    public boolean HasPdf;
    public boolean emailTool;
    /**
     * Filled by ToolsHandler from the interactiveTypes key, and an empty string when that key is
     * absent.
     */
    public String interactiveTypeIcon;
    /**
     * Ordering values for the home screen and the table of contents, stored as given with no range
     * check.
     */
    public int positionOnHomeScreen;
    public int positionOnTOC;
    public boolean isDownloaded;
    public boolean isBlocked;
    public boolean isDelete;
    public boolean isFree;
    public String gAName;
    private boolean isIslandView;

    /**
     * Leaves every field at its Java default (null, false or 0) for callers that fill it through
     * setters or fields.
     */
    public ToolInfo(){}

    /**
     * The parameter order differs from the field order, with id first and gAName last. Callers
     * must pass arguments in exactly this order, because neighbouring parameters of the same type
     * would be accepted in swapped order without any error.
     */
    public ToolInfo(String id, String numTree, String nameTree, String htmlPage, String icon,
                    String guidelineID, boolean hasPdf, boolean emailTool, int positionOnHomeScreen, int positionOnTOC,
                    String interactiveTypeIcon, boolean isDownloaded, boolean isBlocked, boolean isDelete,
                    boolean isFree, boolean isIslandView, String gAName) {
        this.id = id;
        NumTree = numTree;
        NameTree = nameTree;
        HtmlPage = htmlPage;
        this.id = id;
        this.emailTool = emailTool;
        Icon = icon;
        this.guidelineID = guidelineID;
        HasPdf = hasPdf;
        this.positionOnHomeScreen = positionOnHomeScreen;
        this.positionOnTOC = positionOnTOC;
        this.interactiveTypeIcon = interactiveTypeIcon;
        this.isDownloaded = isDownloaded;
        this.isBlocked = isBlocked;
        this.isDelete = isDelete;
        this.isFree = isFree;
        this.isIslandView = isIslandView;
        this.gAName = gAName;
    }


    public String getNumTree() {
        return NumTree;
    }

    public void setNumTree(String numTree) {
        NumTree = numTree;
    }

    public String getNameTree() {
        return NameTree;
    }

    public void setNameTree(String nameTree) {
        NameTree = nameTree;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getHtmlPage() {
        return HtmlPage;
    }

    public void setHtmlPage(String htmlPage) {
        HtmlPage = htmlPage;
    }

    public String getIcon() {
        return Icon;
    }

    public void setIcon(String icon) {
        Icon = icon;
    }

    public String getGuidelineID() {
        return guidelineID;
    }

    public void setGuidelineID(String guidelineID) {
        this.guidelineID = guidelineID;
    }

    /**
     * ToolsHandler calls this while loading to decide which html pages go into its PDF page list.
     */
    public boolean isHasPdf() {
        return HasPdf;
    }

    public void setHasPdf(boolean hasPdf) {
        HasPdf = hasPdf;
    }

    public int getPositionOnTOC() {
        return positionOnTOC;
    }

    public void setPositionOnTOC(int positionOnTOC) {
        this.positionOnTOC = positionOnTOC;
    }

    public String getInteractiveTypeIcon() {
        return interactiveTypeIcon;
    }

    public void setInteractiveTypeIcon(String interactiveTypeIcon) {
        this.interactiveTypeIcon = interactiveTypeIcon;
    }

    public boolean isDownloaded() {
        return isDownloaded;
    }

    public void setDownloaded(boolean downloaded) {
        isDownloaded = downloaded;
    }

    public boolean isBlocked() {
        return isBlocked;
    }

    public void setBlocked(boolean blocked) {
        isBlocked = blocked;
    }

    public boolean isDelete() {
        return isDelete;
    }

    public void setDelete(boolean delete) {
        isDelete = delete;
    }

    public boolean isFree() {
        return isFree;
    }

    public void setFree(boolean free) {
        isFree = free;
    }

    public int getPositionOnHomeScreen() {
        return positionOnHomeScreen;
    }

    public void setPositionOnHomeScreen(int positionOnHomeScreen) {
        this.positionOnHomeScreen = positionOnHomeScreen;
    }

    public String getgAName() {
        return gAName;
    }

    public void setgAName(String gAName) {
        this.gAName = gAName;
    }

    public boolean isIslandView() {
        return isIslandView;
    }

    public void setIslandView(boolean islandView) {
        isIslandView = islandView;
    }

    /**
     * Read-only accessor: emailTool has no setter, though the public field can still be assigned
     * directly.
     */
    public boolean getEmailTool() {
        return emailTool;
    }

    @Override
    public int compareTo(@NonNull ToolInfo o) {
        return 0;
    }
}
