/*
 * Describes one view entry of the tablet history by an integer type code and a subtype, with an
 * optional data node that holds the view's state. The constants name the type codes, and toString
 * maps a subset of them to readable labels. Equality compares only type and subtype, and clone
 * makes a new entry with the same codes that shares the data node. copyRef lets one entry take
 * another's place between that entry's neighbours in a doubly linked chain.
 */
package org.zenmeto.bb_modules.history.tablet_history;

import android.util.SparseIntArray;

import java.util.ArrayList;

import org.zenmeto.bb_modules.history.pieces.HistoryDataNode;

public class TabletHistoryBase<T extends HistoryDataNode> {


    /**
     * HEAD and TAIL mark the sentinel entries of a chain; isHead and isTail test for exactly these
     * two codes.
     */
    public static final int HEAD=122; //Head
    public static final int TAIL=123; //Tail
    /**
     * CONTENT_VIEW has its own code; the list and manager match on CONTENT_VIEW_CONTENT and
     * CONTENT_VIEW_TOOL, not on this one.
     */
    public static final int CONTENT_VIEW=130; //ContentView

    public static final int CONTENT_VIEW_CONTENT=124; //ContentView
    public static final int CONTENT_VIEW_TOOL=125; //ContentView
    public static final int SEARCH=126;
    public static final int TOC=127;
    public static final int SEARCH_INDEX=103;
    public static final int SEARCH_FULL_TEXT=104;

    public static final int INFO_VIEW=109; //Info View
    public static final int INFO_VIEW_SETTING=110; //Info View
    public static final int INFO_VIEW_IMPRESSUM=111; //Info View
    public static final int INFO_VIEW_HOWTOUSE_VIDEO=112; //Info View
    public static final int INFO_VIEW_HOWTOUSE_TUTORIAL=113; //Info View
    public static final int INFO_VIEW_SUPPORT=114; //Info View
    public static final int INFO_VIEW_MULTI_PAGE_IMPRESSUM=121; //Info View
    public static final int INFO_VIEW_HOWTOUSE=129; //Info View
    public static final int INFO_VIEW_USER_GUIDE=131; //Info View
    /**
     * These private codes are used only by toString in this class.
     */
    private static final int INFO_VIEW_GLOSSAR=132; //Info View
    private static final int INFO_VIEW_MEMBER=133; //Info View
    private static final int INFO_VIEW_CALENDAR=134; //Info View

    private static final int INFO_VIEW_NEWS_TOOL=135; //Info View
    public static final int INFO_VIEW_NEWS_TOOL_CONTENT=136; //Info News View content

    public static final int PRODUCT_PAGE = 137; //product page
    public static final int LOGIN_PAGE = 138; //login page
    public static final int GET_MORE_GL = 139;

    public static final int FACH_INFO_TOC=151; //Fachinformation TOC
    public static final int FAQ_TOC=149; //FAQ toc
    public static final int RATGEBER_TOC=150; //Ratgeber toc
    public static final int RATGEBER_MULTI_TOC=166; //RATGEBER multi TOC
    public static final int FACH_INFO_CONTENT_VIEW=154; //Fachinfo content View
    public static final int FAQ_CONTENT_VIEW=152; //FAQ content View
    public static final int RATGEBER_CONTENT_VIEW=153; //Ratgeber content view
    public static final int NEW_CUSTOM_CONTENT_VIEW=155; //Content View

    public static final int INFO_VIEW_IMPRESSUM_TOC=120;
    public static final int INFO_VIEW_BBI_TOOLS=119;

    public static final int INFO_VIEW_SPONSOR=144; //Sponsor
    public static final int QUICK_DRUG_VIEW=143;


    //Homescreen new and old
    private static final int HOME_SCREEN = 100;
    private static final int LANDING_PAGE_HOME = 158; //New tabs : Landing page homescreen
    public static final int LANDING_PAGE_HOME_ALL_INTERACTIVE = 159; //New tabs : Landing page homescreen opened via the interactive tool tile
    private static final int HOME_SCREEN_SUBJECT_AREA = 148; //subject area homescreen page


    //new tabs
    public static final int CLASSIC_VIEW = 160; //New tabs : Classic view of contents (TOC)
    public static final int LIBRARY = 161; //New tabs : My Libray (Notes + Bookmarks)
    public static final int INFO_VIEW_LIEFERE = 162; //New tabs : Lieferbarkeit view

    //Tools
    private static final int TOC_CONTENT=101; //Toc Fragment
    private static final int TOC_TOOL=102; //TOC Tool
    private static final int BOOKMARKS=108; //Bookmarks Fragment
    private static final int NOTES=106; //Notes Fragment

    //Information Mpdule
    public static final int INFO_VIEW_BB_UPDATE_VIEW=147; //BB Update view

    public static final int RESOURCE_CENTER_TOC=163; //resource center TOC
    public static final int RESOURCE_CENTER_CONTENT=164; //resource center content

    public static final int UTIL_DOC_CHECK_EXTERNAL_LINK=165; //config browser check if external Link is available.

	public static final int DUAL_SEARCH=140;

    private static final int FOLDER_VIEW=142; //HomeScreenFolderContent


    private static final int VIEW_VIDEO_LIST = 141; // Video list view
    private static final int VIEW_VALDOXAN = 145; //Valdoxan view
	private static final int EXTRA_HTML_VIEW = 146; //Extra Html view

    public static final int VIDEO_DETAILS_VIEW = 156; //Video details view Multilanguage
    public static final int VIDEO_MANAGER_VIEW = 157; //Video Manager view Multilanguage

    /**
     * Both tables are built once in the static block. The map has six keys and the list five
     * entries, because 30 is only a key in the map.
     */
    private static final ArrayList<Integer> detailsViewList;
    private  static final SparseIntArray detailsToMasterMap;

    static{
        detailsViewList = new ArrayList<Integer>();
        detailsViewList.add(16);
        detailsViewList.add(2008);
        detailsViewList.add(10);
        detailsViewList.add(11);
        detailsViewList.add(18);


        detailsToMasterMap = new SparseIntArray();
        detailsToMasterMap.put(2008,2);
        detailsToMasterMap.put(16,6);
        detailsToMasterMap.put(10,6);
        detailsToMasterMap.put(11,6);
        detailsToMasterMap.put(18,6);
        detailsToMasterMap.put(30,6);
    }

    /**
     * State object for this entry; clone shares the same object rather than copying it.
     */
    private T DataNode;
    private int Type;
    /**
     * Stays 0 when the one-argument constructor is used, and it counts in equals.
     */
    private int SubType;

    /**
     * Neighbour links in this class are written only by copyRef and destoryRef.
     */
    private TabletHistoryBase Next;
    private TabletHistoryBase Previous;

    public TabletHistoryBase(int type)
    {
        Type = type;
    }

    /**
     * Package-private; clone and TabletHistoryPiece use it to build entries with a subtype.
     */
    TabletHistoryBase(int type, int subType){Type = type; SubType = subType;}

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

    public boolean isHead()
    {
        return this.Type == HEAD;
    }

    public boolean isTail()
    {
        return this.Type == TAIL;
    }

    /**
     * Puts this entry where historyBase sits by pointing this entry at its neighbours and the
     * neighbours back at this entry. Both of historyBase's neighbours must be non-null, because
     * the second and fourth steps dereference them. historyBase's own links are left as they were.
     */
    protected void copyRef(TabletHistoryBase historyBase)
    {
        this.Next = historyBase.Next;
        this.Next.Previous = this;

        this.Previous = historyBase.Previous;
        this.Previous.Next = this;
    }

    /**
     * Clears this entry's links only; any neighbours still point at it.
     */
    void destoryRef()
    {
        this.Next = null;
        this.Previous = null;
    }

    @Override
    public String toString() {
        // Only some codes have a label, and every other code, including public ones such as SEARCH
        // or TOC, gives Default. The default branch sits in the middle of the switch but applies
        // only when no case matches.
        switch (this.Type)
        {
            case TOC_CONTENT:
                return "Toc_Content";
            case TOC_TOOL:
                return "Toc_Tool";
            case HOME_SCREEN:
                return "Homescreen";
            case INFO_VIEW:
                return "Info_View";
            case HEAD:
                return "Head";
            case TAIL:
                return "Tail";
            case CONTENT_VIEW_CONTENT:
                return "ContentView_Content";
            case CONTENT_VIEW_TOOL:
                return "ContentView_Tool";
            case SEARCH_INDEX:
                return "Search_Index";
            case SEARCH_FULL_TEXT:
                return "Search_Full_Text";
            case BOOKMARKS:
                return "Bookmarks_content";
            case NOTES:
                return "Notes_Content";
            case HOME_SCREEN_SUBJECT_AREA:
                return "SubjectArea_Homescreen";
            case INFO_VIEW_CALENDAR:
                return "Calendar";
            case INFO_VIEW_MEMBER:
                return "Member";
            case INFO_VIEW_GLOSSAR:
                return "GlossarFragment";
            case LANDING_PAGE_HOME:
                return "New HomeScreen";

            default:
                return "Default";
            case VIEW_VALDOXAN:
                return "Valdoxan_view";
			case VIEW_VIDEO_LIST:
                return "Video_list_tutorial";
            case FOLDER_VIEW:
                return "New HomeScreenFolder";
			case EXTRA_HTML_VIEW:
                return "Extra_Html_view";
            case INFO_VIEW_NEWS_TOOL:
                return "News Tool";
        }
    }

    @Override
    public boolean equals(Object obj) {
        // Entries with the same type and subtype are equal even when their data nodes differ.
        TabletHistoryBase other = (TabletHistoryBase)obj;
       if((other.Type==this.Type) && (other.SubType==this.SubType))
       {
           return true;
       }
        return false;
    }

    @Override
    public TabletHistoryBase clone() {
        // The copy gets the same type, subtype and data node object, but no neighbour links.
        TabletHistoryBase<T> copy = new TabletHistoryBase<T>(Type, SubType);
        copy.setDataNode(DataNode);
        return copy;
    }


}
