/*
 * Holds what the new content view needs to reopen a page, and moves it to and from key/value rows
 * of the history data table. getDbValues turns each field into one row after the base viewId and
 * subType rows, and the Cursor constructor fills the fields back by matching each row's key. The
 * four-argument constructor sets only the node id, guideline, view type and navigation flag; the
 * other fields keep null, false or 0 until a setter or a stored row changes them.
 */
package org.zenmeto.bb_modules.history.pieces;

import android.content.ContentValues;
import android.database.Cursor;

import java.util.ArrayList;

/**
 * Data node of the new content view (history type 155) and what it is opened with: the node id,
 * the guideline, the view type (1 for pages of a TOC tree or of an interactive tool), whether
 * navigation between the pages is on, the title, a specific HTML page to load instead of the
 * node's own, whether the page is built from HTML data, the request source, the view mode (3 for
 * an interactive page given by title and HTML page) and the web service the page was filled from.
 * Sub type 4 stands for the classic view.
 */
public class NewContentViewHistoryDataNode extends HistoryDataNode {
    /**
     * Reading matches on key alone, so every key here must differ from the others and from viewId
     * and subType; a repeated key would let a later row overwrite the earlier value.
     */
    private static final String ID = "id";
    private static final String GUIDELINE_ID = "guidelineId";
    private static final String VIEW_TYPE = "viewType";
    private static final String NAVIGATION_ENABLED = "navigationEnabled";
    private static final String TITLE = "title";
    private static final String SPECIFIC_HTML_PAGE = "specificHtmlPage";
    private static final String LOAD_HTML_DATA = "loadHtmlData";
    private static final String REQUEST_FROM = "requestFrom";
    private static final String VIEW_MODE = "viewMode";
    private static final String WEB_SERVICE_URL = "webServiceUrl";

    private String id;
    private String guidelineId;
    private int viewType;
    private boolean navigationEnabled;
    private String title;
    private String specificHtmlPage;
    private boolean loadHtmlData;
    private int requestFrom;
    private int viewMode;
    private String webServiceUrl;

    public NewContentViewHistoryDataNode(String id, String guidelineId, int viewType, boolean navigationEnabled) {
        // view id of the new content view
        super(5010);
        this.id = id;
        this.guidelineId = guidelineId;
        this.viewType = viewType;
        this.navigationEnabled = navigationEnabled;
    }

    public NewContentViewHistoryDataNode(Cursor dbvaluesCursor) {
        super(dbvaluesCursor);

        // Rewinds because the base constructor has already run the cursor past its last row. Each
        // row is tested against the keys in turn, so base keys such as viewId fall through unread.
        // A missing key leaves its field null, false or 0, and a boolean row reads true for any
        // nonzero value.
        if (dbvaluesCursor.moveToFirst())
            do {
                String key = dbvaluesCursor.getString(1);
                if (key.equals(ID))
                    this.id = dbvaluesCursor.getString(2);
                else if (key.equals(GUIDELINE_ID))
                    this.guidelineId = dbvaluesCursor.getString(2);
                else if (key.equals(VIEW_TYPE))
                    this.viewType = dbvaluesCursor.getInt(2);
                else if (key.equals(NAVIGATION_ENABLED))
                    this.navigationEnabled = dbvaluesCursor.getInt(2) != 0;
                else if (key.equals(TITLE))
                    this.title = dbvaluesCursor.getString(2);
                else if (key.equals(SPECIFIC_HTML_PAGE))
                    this.specificHtmlPage = dbvaluesCursor.getString(2);
                else if (key.equals(LOAD_HTML_DATA))
                    this.loadHtmlData = dbvaluesCursor.getInt(2) != 0;
                else if (key.equals(REQUEST_FROM))
                    this.requestFrom = dbvaluesCursor.getInt(2);
                else if (key.equals(VIEW_MODE))
                    this.viewMode = dbvaluesCursor.getInt(2);
                else if (key.equals(WEB_SERVICE_URL))
                    this.webServiceUrl = dbvaluesCursor.getString(2);
            } while (dbvaluesCursor.moveToNext());
    }

    @Override
    public ArrayList<ContentValues> getDbValues(String objectId) {
        // Example: ("n1", "g1", 1, true) with nothing else set yields twelve rows: viewId 5010,
        // subType 0, id n1, guidelineId g1, viewType 1, navigationEnabled 1, title null,
        // specificHtmlPage null, loadHtmlData 0, requestFrom 0, viewMode 0, webServiceUrl null.
        ArrayList<ContentValues> values = super.getDbValues(objectId);

        values.add(prepareDbValue(objectId, ID, id));
        values.add(prepareDbValue(objectId, GUIDELINE_ID, guidelineId));
        values.add(prepareDbValue(objectId, VIEW_TYPE, viewType));
        values.add(prepareDbValue(objectId, NAVIGATION_ENABLED, navigationEnabled));
        values.add(prepareDbValue(objectId, TITLE, title));
        values.add(prepareDbValue(objectId, SPECIFIC_HTML_PAGE, specificHtmlPage));
        values.add(prepareDbValue(objectId, LOAD_HTML_DATA, loadHtmlData));
        values.add(prepareDbValue(objectId, REQUEST_FROM, requestFrom));
        values.add(prepareDbValue(objectId, VIEW_MODE, viewMode));
        values.add(prepareDbValue(objectId, WEB_SERVICE_URL, webServiceUrl));
        return values;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getGuidelineId() {
        return guidelineId;
    }

    public void setGuidelineId(String guidelineId) {
        this.guidelineId = guidelineId;
    }

    /**
     * viewType and navigationEnabled have no setters, so they come only from the four-argument
     * constructor or from the stored rows.
     */
    public int getViewType() {
        return viewType;
    }

    public boolean isNavigationEnabled() {
        return navigationEnabled;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSpecificHtmlPage() {
        return specificHtmlPage;
    }

    public void setSpecificHtmlPage(String specificHtmlPage) {
        this.specificHtmlPage = specificHtmlPage;
    }

    public boolean isLoadHtmlData() {
        return loadHtmlData;
    }

    public void setLoadHtmlData(boolean loadHtmlData) {
        this.loadHtmlData = loadHtmlData;
    }

    public int getRequestFrom() {
        return requestFrom;
    }

    public void setRequestFrom(int requestFrom) {
        this.requestFrom = requestFrom;
    }

    /**
     * 0 on a node built with the four-argument constructor until setViewMode is called or a
     * viewMode row is read back.
     */
    public int getViewMode() {
        return viewMode;
    }

    public void setViewMode(int viewMode) {
        this.viewMode = viewMode;
    }

    /**
     * Null unless setWebServiceUrl was called or a webServiceUrl row with a value was read back.
     */
    public String getWebServiceUrl() {
        return webServiceUrl;
    }

    public void setWebServiceUrl(String webServiceUrl) {
        this.webServiceUrl = webServiceUrl;
    }
}
