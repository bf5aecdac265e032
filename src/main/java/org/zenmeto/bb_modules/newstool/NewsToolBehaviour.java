/*
 * Loads the news tool's settings from the shared JSON object in Constants into one lazily created
 * instance and hands them out through getters. The constructor reads the masterView section. From
 * it come the tab and toolbar switches, one NewsWebservices per tab with its endpoints, per-tab
 * date localisation settings, and image names for the list arrow, refresh and go-to-top icons.
 * Per-tab values go into parallel lists that grow in the same loop, so one index means the same
 * tab in every list. getInstance builds the object on its first call, and reset clears it so the
 * next call reparses the configuration.
 */
package org.zenmeto.bb_modules.newstool;

import android.content.Context;

import java.util.ArrayList;

import org.zenmeto.behavior.appbehavior.Constants;
import org.zenmeto.behavior.appbehavior.HeaderBehavior;
import org.zenmeto.behavior.appbehavior.ResourceNotFoundOrCorruptException;
import org.zenmeto.behavior.viewBehavior.ButtonBehavior;
import org.zenmeto.behavior.viewBehavior.TextViewBehavior;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewsToolBehaviour extends HeaderBehavior {

    /**
     * JSON keys read by the constructor; required keys are read with get* and throw JSONException
     * when missing, optional ones with opt* and fall back to false, 0 or an empty string.
     */
    private static final String TABS = "tabs";
    private static final String TABS_CONFIG = "tabsConfig";
    private static final String ENABLE_TABS = "enableTabs";
    private static final String TOOL_BAR = "toolBar";
    private static final String ENABLE = "enable";
    private static final String WEBSERVICES = "webservices";
    private static final String COUNTER_CHECK_WEB_SERVICE = "counterCheckWebService";
    private static final String SOAP_ACTION = "soapAction";
    private static final String GET_NEWS_METHOD_NAME = "getNewsMethodName";
    private static final String NAMESPACE = "Namespace";
    private static final String URL = "url";
    private static final String NEWS_URL = "newsURL";
    private static final String COUNTER_CHECK_RESPONSE_TYPE = "counterCheckResponseType";
    private static final String ENCRYPTED_DATA = "encryptedData";
    private static final String TITLE = "title";
    private static final String DO_DATE_LOCALISATION = "doDateLocalisation";
    private static final String FORMAT = "format";
    private static final String MASTER_VIEW = "masterView";
    private static final String IS_LIST_ORDER_DECREMENT = "isListOrderDecrement";
    private static final String TOC_LIST_ITEM = "tocListItem";
    private static final String NEXT_ARROW_IMG = "nextArrowImg";
    private static final String REFRESH_IMAGE_NAME = "refreshImageName";
    private static final String ID = "id";
    private static final String XML_FILE = "xmlFile";
    private static final String JSON_FILE = "jsonFile";
    /**
     * Holds the optional googleAnalyticsEvent object; when it is absent this stays null and
     * isEnableNotesEventTracking stays false.
     */
    private JSONObject objGAEvent;


    public boolean isEnableNotesEventTracking() {
        return isEnableNotesEventTracking;
    }

    private boolean isEnableNotesEventTracking;



    /**
     * Private, so instances come only from getInstance; every JSONException raised while parsing
     * is rethrown as ResourceNotFoundOrCorruptException with the same message.
     */
    private NewsToolBehaviour(Context ctx)
            throws ResourceNotFoundOrCorruptException {
        // The same configuration object and the masterView key go to HeaderBehavior before this
        // class reads its own fields from that section.
        super(ctx, Constants.BehaviouralAppModuleNewsToolObject, MASTER_VIEW);
        try {
            JSONObject newsConfigJson;
            newsConfigJson = Constants.BehaviouralAppModuleNewsToolObject;
            JSONObject master =
                    newsConfigJson.getJSONObject(MASTER_VIEW);

            JSONObject tabsConfig = master.getJSONObject(TABS_CONFIG);
            enableTabs = tabsConfig.getBoolean(ENABLE_TABS);
            JSONObject toolBar = tabsConfig.getJSONObject(TOOL_BAR);
            enableToolBar = toolBar.getBoolean(ENABLE);
            toolBarTextViewBeh = new TextViewBehavior(ctx, toolBar);
            JSONArray tabs = tabsConfig.getJSONArray(TABS);
            tabsTitleList = new ArrayList<>();
            tabIdList = new ArrayList<>();
            webservicesList = new ArrayList<>();
            dateFormatArray = new ArrayList<>();
            dateLocalisationArray = new ArrayList<>();
            // Each pass adds exactly one entry to tabsTitleList, tabIdList, webservicesList,
            // dateLocalisationArray and dateFormatArray, so with two tabs every list ends with
            // size 2 and index 1 always describes the second tab.
            for (int i = 0; i < tabs.length(); i++) {
                JSONObject tab = tabs.getJSONObject(i);
                JSONObject webservicesObj = tab.getJSONObject(WEBSERVICES);

                // counterCheckWebService and newsURL must both be present for the chained calls to
                // work, and soapAction inside counterCheckWebService is required. The newsURL url
                // is passed twice, becoming both newsJsonFilePath and xmlFileUrl. A missing
                // counterCheckResponseType becomes 0.
                NewsWebservices newsWebservices = new NewsWebservices(webservicesObj.optJSONObject(COUNTER_CHECK_WEB_SERVICE).getString(SOAP_ACTION), webservicesObj.optJSONObject(COUNTER_CHECK_WEB_SERVICE).optString(GET_NEWS_METHOD_NAME),
                        webservicesObj.optJSONObject(COUNTER_CHECK_WEB_SERVICE).optString(NAMESPACE),
                        webservicesObj.optJSONObject(COUNTER_CHECK_WEB_SERVICE).optString(URL), webservicesObj.optJSONObject(NEWS_URL).optString(URL),
                        webservicesObj.optJSONObject(NEWS_URL).optString(URL), webservicesObj.optJSONObject(COUNTER_CHECK_WEB_SERVICE).optInt(COUNTER_CHECK_RESPONSE_TYPE), tab.getBoolean(ENCRYPTED_DATA));

                tabsTitleList.add(tab.getString(TITLE));
                // A tab without an id gets 0 from optInt, so several tabs may share that value.
                tabIdList.add(tab.optInt(ID));
                webservicesList.add(newsWebservices);
                // These two fields are overwritten on every pass and end up holding the last tab's
                // values; the per-tab values live in the two lists filled below.
                doDateLocalisation=tab.getJSONObject(DO_DATE_LOCALISATION).optBoolean(ENABLE);
                doDateLocalisationFormat=tab.getJSONObject(DO_DATE_LOCALISATION).optString(FORMAT);
                dateLocalisationArray.add(doDateLocalisation);
                dateFormatArray.add(doDateLocalisationFormat);

            }
            // Master-level flags: isListOrderDecrement is optional and defaults to false, while
            // soapAction, xmlFile and jsonFile are required booleans.
            listOrderDecrement = master.optBoolean(IS_LIST_ORDER_DECREMENT);
            soapAction = master.getBoolean(SOAP_ACTION);
            xmlFile = master.getBoolean(XML_FILE);
            jsonFile = master.getBoolean(JSON_FILE);
            JSONObject tocListItemobj = master.getJSONObject(TOC_LIST_ITEM);
            toclistTextViewBehaviour = new TextViewBehavior(ctx, tocListItemobj);
            // An absent colorCode yields an empty string, which getNewsNextArrowImg still joins
            // into the file name.
            tocListColorCode = tocListItemobj.optString("colorCode");
            newsNextArrowImg = master.getString(NEXT_ARROW_IMG);

            refreshImageName = master.getString(REFRESH_IMAGE_NAME);
            goToTopNewsImageName = master.getString(GO_TOP_NEWS);
            // loadMoreButton is optional; without it loadMoreButtonBehaviour stays null, so
            // callers of getLoadMoreButtonBehaviour must handle null.
            if (master.optJSONObject("loadMoreButton") != null) {
                JSONObject loadMoreButtonJSON = master.getJSONObject("loadMoreButton");
                  loadMoreButtonBehaviour = new ButtonBehavior(ctx, loadMoreButtonJSON);
            }
            objGAEvent=master.optJSONObject(OBJ_GA_EVENT);
            if(objGAEvent!=null)
            {
                isEnableNotesEventTracking=objGAEvent.optBoolean(ENABLE);
            }

        } catch (JSONException e) {
            throw new ResourceNotFoundOrCorruptException(e.getMessage());
        }
    }

    /**
     * These are compile-time constant strings, so the constructor above can use them even though
     * they are declared after it.
     */
    private static final String OBJ_GA_EVENT="googleAnalyticsEvent";
    private static final String GO_TOP_NEWS="goToTopNewsImageName";
    private static final String LOAD_MORE_BUTTON = "loadMoreButton";
    private ArrayList<NewsWebservices> webservicesList;
    private ArrayList<String> tabsTitleList;
    private boolean enableToolBar;
    private boolean enableTabs;
    private TextViewBehavior toolBarTextViewBeh;
    private ButtonBehavior loadMoreButtonBehaviour;
    private boolean listOrderDecrement;

    private ArrayList<String> dateFormatArray;
    private ArrayList<Boolean> dateLocalisationArray;
    private boolean doDateLocalisation;
    private String doDateLocalisationFormat;

    private TextViewBehavior toclistTextViewBehaviour;
    private String tocListColorCode;
    private boolean enable;
    private String newsNextArrowImg;
    private String refreshImageName;
    private int[] noteBookmarkListItemBgColor;
    private boolean encryptedDataBB;


    /**
     * Adds the extension to the configured base name, e.g. "goTop" becomes "goTop.png".
     */
    public String getGoToTopNewsImageName() {
        return goToTopNewsImageName+".png";
    }

    private String goToTopNewsImageName;

    public int[] getNoteBookmarkListItemBgColor() {
        return noteBookmarkListItemBgColor;
    }

    public int getNoteBookmarkLlistItemTextColor() {
        return noteBookmarkLlistItemTextColor;
    }

    private int noteBookmarkLlistItemTextColor;

    /**
     * Final and assigned once in the constructor; the getter still returns the list itself, so
     * changes through it affect this instance.
     */
    private final ArrayList<Integer> tabIdList;

    public boolean getSoapAction() {
        return soapAction;
    }

    private boolean soapAction;

    public boolean getJsonFile() {
        return jsonFile;
    }

    private boolean jsonFile;

    boolean getXmlFile() {
        return xmlFile;
    }

    private boolean xmlFile;




    /**
     * Returns the per-tab list of formats, indexed like the tab lists, not the single field that
     * holds only the last tab's format.
     */
    public ArrayList<String> getDoDateLocalisationFormat() {
        return dateFormatArray;
    }

    private static NewsToolBehaviour instance;

    /**
     * The context is used only when no instance exists yet; later calls return the existing object
     * whatever context is passed. A configuration error surfaces here as an unchecked
     * RuntimeException.
     */
    public static NewsToolBehaviour getInstance(Context ctx) {
        if ( instance == null ) {
            try {
                instance = new NewsToolBehaviour(ctx);
            } catch (ResourceNotFoundOrCorruptException e) {
                throw new RuntimeException(e);
            }
        }
        return instance;
    }

    /**
     * After this call, the next getInstance parses Constants.BehaviouralAppModuleNewsToolObject
     * again.
     */
    public static void reset() {
        instance = null;
    }




    /**
     * Joins the base name and the colour code, e.g. "arrow" and "blue" give "arrow_blue.png", and
     * an empty colour code gives "arrow_.png".
     */
    public String getNewsNextArrowImg() {
        return newsNextArrowImg+"_"+ tocListColorCode +".png";
    }

    public String getRefreshImageName() {
        return refreshImageName+".png";
    }

    /**
     * enable is not read from the configuration; it starts false and changes only through
     * setEnable.
     */
    public boolean isEnable() {
        return enable;
    }

    public void setEnable(final boolean enable) {
        this.enable = enable;
    }

    public boolean isEnableTabs() {
        return enableTabs;
    }

    public boolean isEnableToolBar() {
        return enableToolBar;
    }

    public TextViewBehavior getToolBarTextViewBeh() {
        return toolBarTextViewBeh;
    }

    ArrayList<String> getTabsTitleList() {
        return tabsTitleList;
    }

    public ArrayList<NewsWebservices> getWebservicesList() {
        return webservicesList;
    }

    /**
     * Replaces the list built from the configuration, so later calls to getWebservicesList return
     * the caller's list.
     */
    public void setNewsWebServiceList(ArrayList<NewsWebservices> webservicesList) {
        this.webservicesList = webservicesList;
    }

    boolean isListOrderDecrement() {
        return listOrderDecrement;
    }

    public ButtonBehavior getLoadMoreButtonBehaviour() {
        return loadMoreButtonBehaviour;
    }

    ArrayList<Integer> getTabIdList() {
        return tabIdList;
    }

    /**
     * Returns the whole list of per-tab flags; entry i is the enable value of tab i's
     * doDateLocalisation object.
     */
    ArrayList<Boolean> isDateLocalisation() {
        return dateLocalisationArray;
    }

    String getTocListColorCode() {
        return tocListColorCode;
    }
    public TextViewBehavior getToclistTextViewBehaviour() {
        return toclistTextViewBehaviour;
    }
    /**
     * Holds one tab's endpoints; every field is final, so values are fixed once built.
     */
    public static class NewsWebservices {
        /**
         * Arguments are stored by name, so a maintainer calling this must keep the order used in
         * the parent constructor, where the counter-check url comes before the two newsURL values.
         */
        NewsWebservices(String soapAction, String method, String
                nameSpace, String webserviceUrl, String newsJsonFilePath, String
                xmlFileUrl, int counterResponseType,boolean encryption) {
            this.soapAction = soapAction;
            this.method = method;
            this.newsJsonFilePath = newsJsonFilePath;
            this.webserviceUrl = webserviceUrl;
            this.nameSpace = nameSpace;
            this.xmlFileUrl = xmlFileUrl;
            this.counterResponseType = counterResponseType;
            this.encryption=encryption;
        }

        public String getSoapAction() {
            return soapAction;
        }

        public String getMethod() {
            return method;
        }

        public String getNewsJsonFilePath() {
            return newsJsonFilePath;
        }

        public String getWebserviceUrl() {
            return webserviceUrl;
        }

        public String getNameSpace() {
            return nameSpace;
        }

        public String getXmlFileUrl() {
            return xmlFileUrl;
        }

        public int getCounterResponseType() {
            return counterResponseType;
        }
        public boolean getEncryption() {
            return encryption;
        }

        public final String soapAction;
        public final String method;
        final String newsJsonFilePath;
        final String webserviceUrl;
        public final String nameSpace;
        final String xmlFileUrl;
        final int counterResponseType;
        final boolean encryption;

    }

}
