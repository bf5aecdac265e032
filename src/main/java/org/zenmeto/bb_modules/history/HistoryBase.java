/*
 * Defines a history entry that carries an integer type code, an optional subtype and a generic
 * data node. It also has public Next and Previous links, which HistoryList rewires to chain
 * entries between HEAD and TAIL sentinel nodes. The type code drives most behaviour: toString maps
 * it to a label, isHead and isTail detect the sentinels, equals compares type and subtype, and
 * clone picks a copy strategy by type, casting the entry to the matching piece class. Two static
 * tables of integer codes are filled once when the class loads.
 */
package org.zenmeto.bb_modules.history;

import android.util.SparseIntArray;

import java.util.ArrayList;

import org.zenmeto.bb_modules.history.pieces.ContentViewHistoryPiece;
import org.zenmeto.bb_modules.history.pieces.HistoryDataNode;
import org.zenmeto.bb_modules.history.pieces.HomeScreenHistoryPiece;
import org.zenmeto.bb_modules.history.pieces.InfoviewHistoryPiece;
import org.zenmeto.bb_modules.history.pieces.NotesBookmarksHistoryPiece;
import org.zenmeto.bb_modules.history.pieces.SearchHistoryPiece;

public class HistoryBase<T extends HistoryDataNode> {
    /**
     * Type codes for entries. The 61 values are distinct and lie between 100 and 167, which lets
     * the switches below list each as its own case; HEAD and TAIL mark the sentinels that
     * HistoryList creates.
     */
    public static final int BOOKMARKS = 108;
    public static final int CLASSIC_VIEW = 160;
    public static final int CONTENT_VIEW = 130;
    public static final int CONTENT_VIEW_CONTENT = 124;
    public static final int CONTENT_VIEW_TOOL = 125;
    public static final int DUAL_SEARCH = 140;
    public static final int EXTRA_HTML_VIEW = 146;
    public static final int FACH_INFO_CONTENT_VIEW = 154;
    public static final int FACH_INFO_TOC = 151;
    public static final int FAQ_CONTENT_VIEW = 152;
    public static final int FAQ_TOC = 149;
    public static final int FOLDER_VIEW = 142;
    public static final int GET_MORE_GL = 139;
    public static final int HEAD = 122;
    public static final int HOME_SCREEN = 100;
    public static final int HOME_SCREEN_SUBJECT_AREA = 148;
    public static final int INFO_VIEW = 109;
    public static final int INFO_VIEW_BBI_TOOLS = 119;
    public static final int INFO_VIEW_BB_UPDATE_VIEW = 147;
    public static final int INFO_VIEW_CALENDAR = 134;
    public static final int INFO_VIEW_ESC_CALENDAR = 167;
    public static final int INFO_VIEW_GLOSSAR = 132;
    public static final int INFO_VIEW_HOWTOUSE = 129;
    public static final int INFO_VIEW_HOWTOUSE_TUTORIAL = 113;
    public static final int INFO_VIEW_HOWTOUSE_VIDEO = 112;
    public static final int INFO_VIEW_IMPRESSUM = 111;
    public static final int INFO_VIEW_IMPRESSUM_TOC = 120;
    public static final int INFO_VIEW_LIEFERE = 162;
    public static final int INFO_VIEW_MEMBER = 133;
    public static final int INFO_VIEW_MULTI_PAGE_IMPRESSUM = 121;
    public static final int INFO_VIEW_NEWS_TOOL = 135;
    public static final int INFO_VIEW_NEWS_TOOL_CONTENT = 136;
    public static final int INFO_VIEW_SETTING = 110;
    public static final int INFO_VIEW_SPONSOR = 144;
    public static final int INFO_VIEW_SUPPORT = 114;
    public static final int INFO_VIEW_USER_GUIDE = 131;
    public static final int LANDING_PAGE_HOME = 158;
    public static final int LANDING_PAGE_HOME_ALL_INTERACTIVE = 159;
    public static final int LIBRARY = 161;
    public static final int LOGIN_PAGE = 138;
    public static final int NEW_CUSTOM_CONTENT_VIEW = 155;
    public static final int NOTES = 106;
    public static final int PRODUCT_PAGE = 137;
    public static final int QUICK_DRUG_VIEW = 143;
    public static final int RATGEBER_CONTENT_VIEW = 153;
    public static final int RATGEBER_MULTI_TOC = 166;
    public static final int RATGEBER_TOC = 150;
    public static final int RESOURCE_CENTER_CONTENT = 164;
    public static final int RESOURCE_CENTER_TOC = 163;
    public static final int SEARCH = 126;
    public static final int SEARCH_FULL_TEXT = 104;
    public static final int SEARCH_INDEX = 103;
    public static final int TAIL = 123;
    public static final int TOC = 127;
    public static final int TOC_CONTENT = 101;
    public static final int TOC_TOOL = 102;
    public static final int UTIL_DOC_CHECK_EXTERNAL_LINK = 165;
    public static final int VIDEO_DETAILS_VIEW = 156;
    public static final int VIDEO_MANAGER_VIEW = 157;
    public static final int VIEW_VALDOXAN = 145;
    public static final int VIEW_VIDEO_LIST = 141;

    /**
     * Public, mutable static list filled in the static block. Its values lie outside the 100–167
     * range of the type codes above, so it is not a list of those types.
     */
    public static final ArrayList<Integer> detailsViewList = new ArrayList<>();

    /**
     * Filled once in the static block. SparseIntArray.get returns 0, or a given default, for a key
     * that has no entry.
     */
    private static final SparseIntArray detailsToMasterMap;

    /**
     * Neighbour links that HistoryList and copyRef write directly. They are null while an entry is
     * not in a list, and HistoryList.remove relies on that to ignore unlinked entries.
     */
    public HistoryBase Next;
    public HistoryBase Previous;

    static {
        detailsViewList.add(14);
        detailsViewList.add(16);
        detailsViewList.add(2008);
        detailsViewList.add(10);
        detailsViewList.add(11);
        detailsViewList.add(18);
        detailsViewList.add(15);
        detailsViewList.add(19);
        detailsViewList.add(20);
        detailsViewList.add(21);
        detailsViewList.add(5010);
        detailsViewList.add(5011);
        detailsViewList.add(92);
        detailsViewList.add(5009);
        detailsViewList.add(5007);
        detailsViewList.add(4002);
        detailsViewList.add(1014);
        detailsViewList.add(31);
        detailsViewList.add(27);
        detailsViewList.add(25);

        detailsToMasterMap = new SparseIntArray();
        detailsToMasterMap.put(2008, 2);
        detailsToMasterMap.put(16, 6);
        detailsToMasterMap.put(10, 6);
        detailsToMasterMap.put(11, 6);
        detailsToMasterMap.put(18, 6);
        detailsToMasterMap.put(30, 6);
    }

    private int Type;
    /**
     * Stays 0 when the one-argument constructor is used, so two such entries are equal whenever
     * their Type matches.
     */
    private int SubType;
    private T DataNode;

    public HistoryBase(int Type) {
        this.Type = Type;
    }

    /**
     * Used by subclasses and by clone, which builds TOC entries with the same type and subtype.
     */
    protected HistoryBase(int Type, int subType) {
        this.Type = Type;
        this.SubType = subType;
    }

    public T getDataNode() {
        return DataNode;
    }

    public void setDataNode(T dataNode) {
        DataNode = dataNode;
    }

    public int getType() {
        return Type;
    }

    public void setType(int type) {
        Type = type;
    }

    public int getSubType() {
        return SubType;
    }

    public void setSubType(int subType) {
        SubType = subType;
    }

    public boolean isHead() {
        return this.Type == HEAD;
    }

    public boolean isTail() {
        return this.Type == TAIL;
    }

    /**
     * Puts this entry in other's place by re-pointing both of other's neighbours at this; other
     * keeps its own links. Other must be linked, since its Next and Previous are dereferenced, and
     * HistoryList's size is not changed.
     */
    public void copyRef(HistoryBase other) {
        this.Next = other.Next;
        this.Next.Previous = this;

        this.Previous = other.Previous;
        this.Previous.Next = this;
    }

    /**
     * Clears only this entry's own links. Its former neighbours still point at it, so it has to be
     * unlinked from them first.
     */
    void destoryRef() {
        this.Next = null;
        this.Previous = null;
    }

    @Override
    public String toString() {
        // Types without a case, such as SEARCH or CONTENT_VIEW, fall through to "Default", and
        // both calendar types share one label.
        switch (this.Type) {
            case LANDING_PAGE_HOME:
                return "New HomeScreen";
            case HOME_SCREEN_SUBJECT_AREA:
                return "SubjectArea_Homescreen";
            case HOME_SCREEN:
                return "Homescreen";
            case BOOKMARKS:
                return "Bookmarks_content";
            case NOTES:
                return "Notes_Content";
            case INFO_VIEW:
                return "Info_View";
            case INFO_VIEW_CALENDAR:
            case INFO_VIEW_ESC_CALENDAR:
                return "Calendar";
            case INFO_VIEW_MEMBER:
                return "Member";
            case INFO_VIEW_GLOSSAR:
                return "GlossarFragment";
            case SEARCH_FULL_TEXT:
                return "Search_Full_Text";
            case TOC_CONTENT:
                return "Toc_Content";
            case TOC_TOOL:
                return "Toc_Tool";
            case HEAD:
                return "Head";
            case TAIL:
                return "Tail";
            case CONTENT_VIEW_TOOL:
                return "ContentView_Tool";
            case SEARCH_INDEX:
                return "Search_Index";
            case CONTENT_VIEW_CONTENT:
                return "ContentView_Content";
            case INFO_VIEW_NEWS_TOOL:
                return "News Tool";
            case VIEW_VIDEO_LIST:
                return "Video_list_tutorial";
            case FOLDER_VIEW:
                return "New HomeScreenFolder";
            case EXTRA_HTML_VIEW:
                return "Extra_Html_view";
            case VIEW_VALDOXAN:
                return "Valdoxan_view";
            default:
                return "Default";
        }
    }

    @Override
    public boolean equals(Object obj) {
        // DataNode takes no part in the comparison. Two SEARCH_INDEX entries with subtype 2 are
        // equal whatever their data, while subtype 2 and subtype 3 are not; HistoryList uses this
        // to find duplicate search entries.
        HistoryBase other = (HistoryBase) obj;
        return other.Type == this.Type && other.SubType == this.SubType;
    }

    @Override
    public HistoryBase clone() {
        HistoryBase cloneNodePiece;
        // For HOME_SCREEN and the content-view, search, notes/bookmarks and info-view types, the
        // entry must be an instance of the matching piece class, or the cast throws
        // ClassCastException. Any type without a case returns this same entry, and
        // HistoryList.copyToEnd detects that by identity.
        switch (Type) {
            case HistoryBase.HOME_SCREEN:
                cloneNodePiece = ((HomeScreenHistoryPiece) this).clone();
                break;
            case HistoryBase.TOC_CONTENT:
            case HistoryBase.TOC_TOOL:
                // A new base entry starts with null links and shares, rather than copies, the same
                // DataNode reference.
                cloneNodePiece = new HistoryBase(Type, SubType);
                cloneNodePiece.setDataNode(DataNode);
                break;
            case HistoryBase.CONTENT_VIEW_CONTENT:
            case HistoryBase.CONTENT_VIEW_TOOL:
                cloneNodePiece = ((ContentViewHistoryPiece) this).clone();
                break;
            case HistoryBase.SEARCH_FULL_TEXT:
            case HistoryBase.SEARCH_INDEX:
                cloneNodePiece = ((SearchHistoryPiece) this).clone();
                break;
            case HistoryBase.BOOKMARKS:
            case HistoryBase.NOTES:
                cloneNodePiece = ((NotesBookmarksHistoryPiece) this).clone();
                break;
            case HistoryBase.INFO_VIEW:
                cloneNodePiece = ((InfoviewHistoryPiece) this).clone();
                break;
            default:
                cloneNodePiece = this;
        }
        return cloneNodePiece;
    }
}
