/*
 * Loads the search screen's settings and look once from the "Search" section of
 * Constants.BehaviouralAppModuleObject and hands them out through getters. getInstance builds the
 * one shared object on first use. The private constructor reads each part in turn: search type,
 * analytics tab names, search bar, cancel button, result list and divider. It turns any JSON
 * failure into ResourceNotFoundOrCorruptException, which getInstance rethrows unchecked. reset
 * drops the cached object so the JSON is read again. When event tracking is enabled, the
 * constructor also writes the tab label names into static fields of Constants.
 */
package org.zenmeto.bb_modules.search;

import android.content.Context;

import java.util.Iterator;

import org.zenmeto.behavior.appbehavior.AppCommonUI;
import org.zenmeto.behavior.appbehavior.BackgroundViewHandler;
import org.zenmeto.behavior.appbehavior.CommonStringBehavior;
import org.zenmeto.behavior.appbehavior.Constants;
import org.zenmeto.behavior.appbehavior.CustomViewBehavior;
import org.zenmeto.behavior.appbehavior.HeaderBehavior;
import org.zenmeto.behavior.appbehavior.ResourceNotFoundOrCorruptException;
import org.zenmeto.behavior.viewBehavior.ButtonBehavior;
import org.zenmeto.behavior.viewBehavior.EditTextBehavior;
import org.zenmeto.behavior.viewBehavior.TextViewBehavior;
import org.zenmeto.supporting_modules.utils.io.LogCatManager;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchBehavior extends HeaderBehavior {

    /**
     * Search modes reported by getType; TYPE_INDEX (0) is private and is also the value left in
     * place when no flag in searchType is true.
     */
    public static final int TYPE_GLOBAL = 1;
    public static final int TYPE_INDEX_GLOBAL = 2;
    private static final String SEARCH = "Search";
    private static final int TYPE_INDEX = 0;
    private static final String VIEW_NAME = "viewName";
    private static final String OBJ_GA_EVENT = "googleAnalyticsEvent";
    private static final String TITLE_OF_TAB = "titleOfTab";
    private static final String LABEL_NAME = "labelName";
    private static final String ACTION_NAME = "actionText";
    private static final String OBJ_FULL_TEXT_TAB = "fullTextTab";
    private static final String OBJ_INDEX_TAB = "indexTab";
    private static final String OBJ_SEARCH_LIST = "searchList";
    private static final String OBJ_SEARCH_BAR = "searchBar";
    /**
     * Keys inside the searchType object; each maps to a boolean that selects one mode.
     */
    private static final String GLOBAL = "isFullText";
    private static final String INDEX = "isIndex";
    private static final String INDEX_GLOBAL = "isBothSearch";
    private static final String LIST_COLOR_CODE = "colorCode";
    private static final String SEARCH_TYPE = "searchType";
    private static final String SEARCH_BAR_BG_COLOR = "bgColor";
    private static final String SEARCH_EDIT_TEXT = "searchEditTextView";
    private static final String SEARCH_HINT_TEXT = "hintText";
    private static final String SEARCH_HINT_TEXT_COLOR = "hintTextColor";
    private static final String OBJ_CANCEL_BUTTON = "cancelButton";
    private static final String SHOW_GL_ICON = "showGlIconInFullTextList";
    private static final String DIVIDER_HEIGHT = "height";
    private static final String OBJ_DIVIDER = "divider";
    /**
     * Same key as SEARCH_BAR_BG_COLOR, but it is read from the searchList object rather than the
     * searchBar object, so the two do not clash.
     */
    private static final String SEARCH_LIST_BG_COLOR = "bgColor";
    private static final String SEARCH_LIST_DIVIDER_COLOR = "color";
    /**
     * Cached singleton; null until the first successful getInstance call and again after reset.
     */
    private static SearchBehavior instance;
    /**
     * Stays 0, that is TYPE_INDEX, when the searchType object is absent or none of its flags is
     * true.
     */
    private int type;
    private String searchViewName, nextArrowImage, fullTextTabTitle, fullTextTabLabelName,
            fullTextTabActionName, indexTabTitle, indexTabLabelName, indexTabActionName;
    private CustomViewBehavior backgroundImage;
    private String WordNotFoundMsg;
    private boolean isEnableSearchEventTracking;
    private int[] searchBarBgColor;
    private EditTextBehavior searchEditTextBehavior;
    private String searchBarHintText;
    private int[] searchBarHintTextColor;
    private ButtonBehavior btnCancelBehaviour;
    private boolean showGlIconInFullTextList;
    private int[] searchListBgColor;
    private boolean isDivider;
    private int[] searchListDividerColor;
    private int searchListDividerHeight;
    private TextViewBehavior searchListTextBehavior;
    /**
     * Suffix used in the arrow file name by getNextArrowImage; optString falls back to an empty
     * string when colorCode is missing.
     */
    private String colorCode;

    /**
     * Requires a Search object with searchBar (including searchEditTextView), cancelButton and
     * searchList (including divider) sections. searchType, googleAnalyticsEvent, colorCode and
     * showGlIconInFullTextList are optional. A missing required key raises JSONException, which is
     * logged and rethrown as ResourceNotFoundOrCorruptException.
     */
    private SearchBehavior(Context context) throws ResourceNotFoundOrCorruptException {
        super(context, Constants.BehaviouralAppModuleObject, SEARCH);
        try {
            JSONObject jsonObject = Constants.BehaviouralAppModuleObject.getJSONObject(SEARCH);
            // The arrow base name comes from the app-wide design information, not from the Search
            // section.
            nextArrowImage = AppCommonUI.getInstance(context).getDesignInformation().getNextArrowImage();
            this.backgroundImage = BackgroundViewHandler.init(jsonObject);
            WordNotFoundMsg = CommonStringBehavior.getInstance().getWordNotFoundMsg();
            JSONObject jsonObjectSearchType = jsonObject.optJSONObject(SEARCH_TYPE);
            if (jsonObjectSearchType != null) {
                // Each key is checked against the three flags and a later true flag overwrites an
                // earlier one, so if several are true the one visited last decides.
                Iterator jsonObjectSearchTypeKey = jsonObjectSearchType.keys();
                while (jsonObjectSearchTypeKey.hasNext()) {
                    String jsonObjectSearchTypeKeyValue = (String) jsonObjectSearchTypeKey.next();
                    // getBoolean throws if a matching flag cannot be read as a boolean, which
                    // aborts the whole constructor.
                    if (jsonObjectSearchTypeKeyValue.equals(INDEX) && jsonObjectSearchType.getBoolean(jsonObjectSearchTypeKeyValue)) {
                        type = TYPE_INDEX;
                    } else
                        if (jsonObjectSearchTypeKeyValue.equals(GLOBAL) && jsonObjectSearchType.getBoolean(jsonObjectSearchTypeKeyValue)) {
                            type = TYPE_GLOBAL;
                        } else
                            if (jsonObjectSearchTypeKeyValue.equals(INDEX_GLOBAL) && jsonObjectSearchType.getBoolean(jsonObjectSearchTypeKeyValue)) {
                                type = TYPE_INDEX_GLOBAL;
                            }
                }
            }
            JSONObject jsonObjectGoogleAnalyticsEvent = jsonObject.optJSONObject(OBJ_GA_EVENT);
            if (jsonObjectGoogleAnalyticsEvent != null) {
                // optBoolean yields false when enable is absent; the tab names are then never read
                // and their getters return null.
                isEnableSearchEventTracking = jsonObjectGoogleAnalyticsEvent.optBoolean("enable");
                if (isEnableSearchEventTracking) {
                    searchViewName = jsonObjectGoogleAnalyticsEvent.getString(VIEW_NAME);
                    // With tracking on, indexTab and fullTextTab become required, and either one
                    // missing fails construction.
                    JSONObject jsonObjectIndexTab = jsonObject.getJSONObject(OBJ_INDEX_TAB);
                    indexTabTitle = jsonObjectIndexTab.getString(TITLE_OF_TAB);
                    indexTabLabelName = jsonObjectIndexTab.getString(LABEL_NAME);
                    if (indexTabLabelName != null) {
                        // Side effect on shared static state: each time an instance is built with
                        // tracking on, Constants.INDEX_SEARCH_SCREEN is overwritten.
                        Constants.INDEX_SEARCH_SCREEN = indexTabLabelName;
                    }
                    indexTabActionName = jsonObjectIndexTab.getString(ACTION_NAME);
                    JSONObject jsonObjectFullTextTab = jsonObject.getJSONObject(OBJ_FULL_TEXT_TAB);
                    fullTextTabTitle = jsonObjectFullTextTab.getString(TITLE_OF_TAB);
                    fullTextTabLabelName = jsonObjectFullTextTab.getString(LABEL_NAME);
                    if (fullTextTabLabelName != null) {
                        // Same side effect for Constants.FullText_SEARCH_SCREEN.
                        Constants.FullText_SEARCH_SCREEN = fullTextTabLabelName;
                    }
                    fullTextTabActionName = jsonObjectFullTextTab.getString(ACTION_NAME);
                }
            }
            JSONObject jsonObjectSearchBar = jsonObject.getJSONObject(OBJ_SEARCH_BAR);
            searchBarBgColor = getColors(jsonObjectSearchBar.getJSONArray(SEARCH_BAR_BG_COLOR));
            JSONObject jsonObjectSearchEditText = jsonObjectSearchBar.getJSONObject(SEARCH_EDIT_TEXT);
            // The whole edit text object goes to EditTextBehavior, and the hint text and hint
            // colour are also read separately from it.
            searchEditTextBehavior = new EditTextBehavior(context, jsonObjectSearchEditText);
            searchBarHintText = jsonObjectSearchEditText.getString(SEARCH_HINT_TEXT);
            searchBarHintTextColor = getColors(jsonObjectSearchEditText.getJSONArray(SEARCH_HINT_TEXT_COLOR));
            JSONObject jsonObjectBtnCross = jsonObject.getJSONObject(OBJ_CANCEL_BUTTON);
            btnCancelBehaviour = new ButtonBehavior(context, jsonObjectBtnCross);
            JSONObject jsonObjectSearchList = jsonObject.getJSONObject(OBJ_SEARCH_LIST);
            showGlIconInFullTextList = jsonObjectSearchList.optBoolean(SHOW_GL_ICON);
            searchListBgColor = getColors(jsonObjectSearchList.getJSONArray(SEARCH_LIST_BG_COLOR));
            // The row text style is read from the searchList object itself, and the adapter reuses
            // this one TextViewBehavior for every row.
            searchListTextBehavior = new TextViewBehavior(context, jsonObjectSearchList);
            JSONObject jsonObjectDivider = jsonObjectSearchList.getJSONObject(OBJ_DIVIDER);
            if (jsonObjectDivider != null) {
                isDivider = jsonObjectDivider.getBoolean("enable");
                // The divider colour is read with optJSONArray, unlike the other colours, so a
                // missing color key does not throw at this step.
                searchListDividerColor = getColors(jsonObjectDivider.optJSONArray(SEARCH_LIST_DIVIDER_COLOR));
                // height is required; the adapter assigns it straight to the divider's layout
                // height, which Android treats as pixels.
                searchListDividerHeight = jsonObjectDivider.getInt(DIVIDER_HEIGHT);
            }
            colorCode = jsonObjectSearchList.optString(LIST_COLOR_CODE);
        } catch (JSONException e) {
            // Every JSON failure, whichever section caused it, ends up as the same
            // ResourceNotFoundOrCorruptException.
            LogCatManager.printLog(e);
            throw new ResourceNotFoundOrCorruptException();
        }
    }

    /**
     * Lazily creates the shared instance with the context passed on the first call, and later
     * contexts are ignored until reset. A construction failure is logged and surfaces as an
     * unchecked RuntimeException. instance stays null in that case, so the next call tries again.
     */
    public static SearchBehavior getInstance(Context context) {
        if (instance == null) {
            try {
                instance = new SearchBehavior(context);
            } catch (ResourceNotFoundOrCorruptException e) {
                LogCatManager.printLog(e);
                throw new RuntimeException();
            }
        }
        return instance;
    }

    /**
     * Clears the cached singleton instance.
     */
    public static void reset() {
        // After this, the next getInstance call re-reads the Search JSON and writes the Constants
        // label fields again.
        instance = null;
    }

    @Override
    public String getTitle() {
        // Returns the title field inherited from HeaderBehavior unchanged.
        return title;
    }

    public CustomViewBehavior getBackgroundImage() {
        return backgroundImage;
    }

    public String getWordNotFoundMsg() {
        return WordNotFoundMsg;
    }

    /**
     * One of TYPE_INDEX (0), TYPE_GLOBAL (1) or TYPE_INDEX_GLOBAL (2).
     */
    public int getType() {
        return type;
    }

    public boolean isEnableSearchEventTracking() {
        return isEnableSearchEventTracking;
    }

    /**
     * Null unless event tracking was enabled in the JSON; the same holds for the six tab getters
     * below.
     */
    public String getSearchViewName() {
        return searchViewName;
    }

    public String getNextArrowImage() {
        // Builds a file name from the design arrow name and the list colour code, e.g. "arrow" and
        // "blue" give "arrow_blue.png"; with no colorCode the result is "arrow_.png".
        return nextArrowImage + "_" + colorCode + ".png";
    }

    public String getFullTextTabTitle() {
        return fullTextTabTitle;
    }

    public String getFullTextTabLabelName() {
        return fullTextTabLabelName;
    }

    public String getFullTextTabActionName() {
        return fullTextTabActionName;
    }

    public String getIndexTabTitle() {
        return indexTabTitle;
    }

    public String getIndexTabLabelName() {
        return indexTabLabelName;
    }

    public String getIndexTabActionName() {
        return indexTabActionName;
    }

    /**
     * The stored array itself is returned, so a change made by one caller is seen by every later
     * caller.
     */
    public int[] getSearchBarBgColor() {
        return searchBarBgColor;
    }

    public EditTextBehavior getSearchEditTextBehavior() {
        return searchEditTextBehavior;
    }

    public String getSearchBarHintText() {
        return searchBarHintText;
    }

    public int[] getSearchBarHintTextColor() {
        return searchBarHintTextColor;
    }

    public ButtonBehavior getBtnCancelBehaviour() {
        return btnCancelBehaviour;
    }

    public boolean isShowGlIconInFullTextList() {
        return showGlIconInFullTextList;
    }

    public int[] getSearchListBgColor() {
        return searchListBgColor;
    }

    public boolean isDivider() {
        return isDivider;
    }

    public int getSearchListDividerHeight() {
        return searchListDividerHeight;
    }

    public int[] getSearchListDividerColor() {
        return searchListDividerColor;
    }

    /**
     * One shared object; the adapter changes its background colour before each apply, and that
     * change stays on this object.
     */
    public TextViewBehavior getSearchListTextBehavior() {
        return searchListTextBehavior;
    }
}
