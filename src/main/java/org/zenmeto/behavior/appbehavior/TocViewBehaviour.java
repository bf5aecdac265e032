/*
 * Holds the settings for the table-of-contents screen, read once from the "TOC" object inside
 * Constants.BehaviouralAppModuleObject, together with the tab title size and font from AppCommonUI
 * and the two tab button texts from CommonStringBehavior. getInstance creates one instance on
 * first use and shares it until reset clears it; the next getInstance call then parses the current
 * configuration again. Required keys are read with getBoolean, getInt and getLong, so a missing or
 * mistyped key stops construction. Optional keys use opt reads and fall back to false or to the
 * field defaults. The remaining methods read or overwrite the parsed values in memory only.
 */
package org.zenmeto.behavior.appbehavior;

import android.content.Context;

import org.zenmeto.extra_modules.ad_slider.SponsorImageBehaviour;
import org.zenmeto.supporting_modules.utils.io.LogCatManager;
import org.json.JSONException;
import org.json.JSONObject;

public class TocViewBehaviour extends HeaderBehavior{

    /**
     * Key of the configuration object this class reads, and also the value stored as the event
     * name when tracking is enabled.
     */
    private static final String TOC = "TOC";
    private static final String SHOW_SUBJECT_AREA_TOC = "showSubjectAreaTOC";
    private static final String SHOW_GUIDELINE_TOC = "showGuidelineTOC";
    private static final String SHOW_SUBJECT_AREA_TOOLS_TOC = "showSubjectAreaToolsTOC";
    private static final String SHOW_GUIDELINE_TOOLS_TOC = "ShowGuidelineToolsTOC";
    private static final String SHOW_ALL_TOOLS_TOC = "showAllToolsTOC";
    public static final String TITLE_TO_TAB = "titleOfTab";
    private static final String SHOW_SPLASH_BEFORE_TOC = "ShowSplashBeforeTOC";
    private static final String SHOW_CONTINUE_BTN_ON_SPLASH = "ShowContinueButtonOnSplash";
    /**
     * Same key as SHOW_DEFAULT_SCREEN_FOR_SECONDS, so splashScreenTimeout and
     * ShowDefaultScreenForSeconds are both filled from one configuration value.
     */
    private static final String SHOW_SPLASHSCREEN_FOR_SECONDS = "showDefaultScreenForSeconds";
    private static final String GL_ICON_ON_SINGAL_GL_TOC="showGLIconOnSingleGLTOC";
    private static final String GL_ICON_ON_GL_TOC="showGLIconOnGLsTOC";
    private static final String HIDE_SPALSH_ON_TAP="hideSplashOnTap";
    private static final String VIDEO_LIST_IN_TOOLS_ENABLE="videoListInToolsEnable";
    private static final String SHOW_GUIDELINE_COLOR_ON_NAV_BAR="guidelineColorOnGuidelineNavigationBar";
    private static final String ENABLE="enable";
    private static final String SHOW_DEFAULT_SCREEN_FOR_SECONDS="showDefaultScreenForSeconds";
    private static final String OBJ_GUIDELINE_TAB="allGuidelineTab";
    private static final String OBJ_TOOLS_TAB="allToolTab";
    private static final String GOOGLE_LOG_TITLE="googleLogTitle";
    private static final String IS_SHOW_TOOLS_TYPE_ICON = "showToolsTypeIcon";
    private static final String OBJ_GA_EVENT = "googleAnalyticsEvent";

    public static final String EVENT_NAME="viewName";
    private boolean showSplashBeforeTOC;
    private boolean isEnableTocEventTracking;
    private boolean hideSplashOnTap;
    private boolean showContinueButtonOnSplash;
    private boolean showGuidelineColorOnNavBar;
    private String contentTabAnalyticsLog;
    private String toolsTabAnalyticsLog;
    /**
     * Stored as read from configuration; getSplashScreenTimeout scales it by 1000 on each call
     * rather than storing the scaled value.
     */
    private int splashScreenTimeout;

    private SponsorImageBehaviour sponsorImageConf;
    private LegalInfoSplash legalInfoSplashBehavior;
    private CustomViewBehavior backgroundImage;
    private int  TabTitleSize;
    private String TabTitleFont;
    private String contentBtnText;
    private String toolBtnText;
    /**
     * Same source value as splashScreenTimeout, but kept as a long and returned unscaled.
     */
    private long ShowDefaultScreenForSeconds;
    /**
     * Set only when QuickJumpFromHome is present; otherwise this stays null, the highlight flag
     * stays false and the text color stays 0.
     */
    private int [] openedTocHighlightedColor;
    private int openedTocHighlightedTextColor;
    private boolean tocItemHighlightEnable;
    private boolean videoListInPlaceOfTool;
    private boolean showGLIconOnGLToc;
    private boolean showSubjectAreaTOC;
    private boolean showSubjectAreaToolsTOC;
    private boolean showGuidelineTOC;
    private boolean showGuidelinesToolsTOC;
    private boolean showAllToolsTOC;
    private boolean isShowToolsTypeIcon;

    /**
     * Null unless the googleAnalyticsEvent object has enable set to true.
     */
    private String tocEventName;

    /**
     * Shared instance built by getInstance; reset sets it back to null.
     */
    private static TocViewBehaviour instance;

    /**
     * Any JSONException raised while reading is caught below and rethrown as
     * ResourceNotFoundOrCorruptException, so a missing or wrongly typed required key ends
     * construction with that exception.
     */
    private TocViewBehaviour(Context context) throws ResourceNotFoundOrCorruptException {
        super(context, Constants.BehaviouralAppModuleObject, TOC);

        try {
            // getJSONObject throws if the TOC object itself is absent, so none of the reads below
            // run in that case.
            JSONObject tocObj = Constants.BehaviouralAppModuleObject.getJSONObject(TOC);
            // getBoolean keys are required: a missing key or a non-boolean value throws
            // JSONException and ends construction.
            showSplashBeforeTOC = tocObj.getBoolean(SHOW_SPLASH_BEFORE_TOC);
            showGuidelineColorOnNavBar = tocObj.getBoolean(SHOW_GUIDELINE_COLOR_ON_NAV_BAR);
            // optBoolean keys are optional and read as false when missing.
            hideSplashOnTap=tocObj.optBoolean(HIDE_SPALSH_ON_TAP);
            isShowToolsTypeIcon = tocObj.getBoolean(IS_SHOW_TOOLS_TYPE_ICON);
            showSubjectAreaTOC=tocObj.optBoolean(SHOW_SUBJECT_AREA_TOC);
            showSubjectAreaToolsTOC=tocObj.optBoolean(SHOW_SUBJECT_AREA_TOOLS_TOC);
            showGuidelineTOC=tocObj.optBoolean(SHOW_GUIDELINE_TOC);
            showGuidelinesToolsTOC=tocObj.optBoolean(SHOW_GUIDELINE_TOOLS_TOC);
            showAllToolsTOC=tocObj.optBoolean(SHOW_ALL_TOOLS_TOC);
            showContinueButtonOnSplash = tocObj.getBoolean(SHOW_CONTINUE_BTN_ON_SPLASH);
            videoListInPlaceOfTool=tocObj.optBoolean(VIDEO_LIST_IN_TOOLS_ENABLE);
            showGLIconOnGLToc = tocObj.getBoolean(GL_ICON_ON_GL_TOC);
            backgroundImage = BackgroundViewHandler.init(tocObj);
            splashScreenTimeout = tocObj.getInt(SHOW_SPLASHSCREEN_FOR_SECONDS);
            legalInfoSplashBehavior = LegalInfoSplash.init(tocObj);
            // Design and string values are copied once here, so later changes in AppCommonUI or
            // CommonStringBehavior appear only after reset and a new getInstance call.
            AppCommonUI appCommonUI=AppCommonUI.getInstance(context);
            TabTitleSize =  appCommonUI.getDesignInformation().getTabTitleSize();
            TabTitleFont = appCommonUI.getDesignInformation().getTabTitleFontFamily();
            contentBtnText=CommonStringBehavior.getInstance().getContentsTabTitle();
            toolBtnText=CommonStringBehavior.getInstance().getToolsTabTitle();
            ShowDefaultScreenForSeconds=tocObj.getLong(SHOW_DEFAULT_SCREEN_FOR_SECONDS);

            // The whole object is optional, but when it is present its isColorChange, bgColor and
            // textColor entries are all required.
            JSONObject quickJumpObject=tocObj.optJSONObject("QuickJumpFromHome");
            if(quickJumpObject!=null)
            {
                tocItemHighlightEnable=quickJumpObject.getBoolean("isColorChange");
                openedTocHighlightedColor=getColors(quickJumpObject.getJSONArray("bgColor"));
                // Only the first entry of the array returned by getColors is kept as the text
                // color.
                openedTocHighlightedTextColor=getColors(quickJumpObject.getJSONArray("textColor"))[0];
            }

            sponsorImageConf = SponsorImageBehaviour.init();

            JSONObject guidelineTabObject=tocObj.optJSONObject(OBJ_GUIDELINE_TAB);
            JSONObject toolTabObject=tocObj.optJSONObject(OBJ_TOOLS_TAB);

            JSONObject eventObj  = tocObj.optJSONObject(OBJ_GA_EVENT);

            // Tracking stays off when the googleAnalyticsEvent object is missing or when its
            // enable flag is false or absent.
            if(eventObj!=null){
                isEnableTocEventTracking = eventObj.optBoolean(ENABLE);

                // With tracking on, both allGuidelineTab and allToolTab must exist and each must
                // contain googleLogTitle, otherwise reading the titles fails.
                if(isEnableTocEventTracking){
                    tocEventName = TOC;
                    contentTabAnalyticsLog = guidelineTabObject.getString(GOOGLE_LOG_TITLE);
                    toolsTabAnalyticsLog = toolTabObject.getString(GOOGLE_LOG_TITLE);
                }
            }

        } catch (JSONException e) {
            // The error is logged before it is wrapped, and its message carries into the checked
            // exception.
            LogCatManager.printLog(e);
            throw new ResourceNotFoundOrCorruptException(e.getMessage());
        }

    }

    /**
     * Builds the shared instance on the first call; the context is used only then. A configuration
     * error comes out as a RuntimeException wrapping ResourceNotFoundOrCorruptException, and
     * instance stays null, so the next call tries again.
     */
    public static TocViewBehaviour getInstance(Context context) {
        if(instance ==null)
            try {
                instance = new TocViewBehaviour(context);
            } catch (ResourceNotFoundOrCorruptException e) {
                throw  new RuntimeException(e);
            }
        return instance;
    }

    /**
     * Drops the cached instance so the next getInstance re-reads the TOC configuration.
     */
    public static void reset(){
        instance=null;
    }

    public String getContentBtnText() {
        return contentBtnText;
    }

    public void setContentBtnText(String contentBtnText) {
        this.contentBtnText = contentBtnText;
    }

    public String getToolBtnText() {
        return toolBtnText;
    }

    public void setToolBtnText(String toolBtnText) {
        this.toolBtnText = toolBtnText;
    }

    /**
     * Returns the configured value times 1000, e.g. 3 gives 3000; the multiplication uses int
     * arithmetic, so values above 2147483 wrap around.
     */
    public int getSplashScreenTimeout() {
        return splashScreenTimeout * 1000;
    }

    /**
     * Takes the unscaled value, in the same unit that the getter multiplies by 1000.
     */
    public void setSplashScreenTimeout(int splashScreenTimeout) {
        this.splashScreenTimeout = splashScreenTimeout;
    }

    public SponsorImageBehaviour getSponsorImageConf() {
        return sponsorImageConf;
    }

    public void setSponsorImageConf(SponsorImageBehaviour sponsorImageConf) {
        this.sponsorImageConf = sponsorImageConf;
    }

    public LegalInfoSplash getLegalInfoSplashBehavior() {
        return legalInfoSplashBehavior;
    }

    public void setLegalInfoSplashBehavior(LegalInfoSplash legalInfoSplashBehavior) {
        this.legalInfoSplashBehavior = legalInfoSplashBehavior;
    }

    public CustomViewBehavior getBackgroundImage() {
        return backgroundImage;
    }

    public void setBackgroundImage(CustomViewBehavior backgroundImage) {
        this.backgroundImage = backgroundImage;
    }

    public boolean isVideoListInPlaceOfTool(){return videoListInPlaceOfTool;}

    public void setVideoListInPlaceOfTool(boolean videoListInPlaceOfTool){
        this.videoListInPlaceOfTool=videoListInPlaceOfTool;
    }

    public boolean isShowSubjectAreaTOC() {
        return showSubjectAreaTOC;
    }

    public void setShowSubjectAreaTOC(boolean showSubjectAreaTOC) {
        this.showSubjectAreaTOC = showSubjectAreaTOC;
    }

    public int getTabTitleSize() {
        return TabTitleSize;
    }

    public void setTabTitleSize(int tabTitleSize) {
        TabTitleSize = tabTitleSize;
    }

    public boolean isShowSplashBeforeTOC() {
        return showSplashBeforeTOC;
    }

    public void setShowSplashBeforeTOC(boolean showSplashBeforeTOC) {
        this.showSplashBeforeTOC = showSplashBeforeTOC;
    }

    public boolean isShowGuidelineTOC() {
        return showGuidelineTOC;
    }

    public void setShowGuidelineTOC(boolean showGuidelineTOC) {
        this.showGuidelineTOC = showGuidelineTOC;
    }


    public String getTabTitleFont() {
        return TabTitleFont;
    }

    public void setTabTitleFont(String tabTitleFont) {
        TabTitleFont = tabTitleFont;
    }

    /**
     * Returned as read, with no scaling, unlike getSplashScreenTimeout.
     */
    public long getShowDefaultScreenForSeconds() {
        return ShowDefaultScreenForSeconds;
    }

    public void setShowDefaultScreenForSeconds(long showDefaultScreenForSeconds) {
        ShowDefaultScreenForSeconds = showDefaultScreenForSeconds;
    }

    /**
     * Null when QuickJumpFromHome was absent from the configuration.
     */
    public int[] getOpenedTocHighlightedColor() {
        return openedTocHighlightedColor;
    }

    public void setOpenedTocHighlightedColor(int[] openedTocHighlightedColor) {
        this.openedTocHighlightedColor = openedTocHighlightedColor;
    }

    public int getOpenedTocHighlightedTextColor() {
        return openedTocHighlightedTextColor;
    }

    public void setOpenedTocHighlightedTextColor(int openedTocHighlightedTextColor) {
        this.openedTocHighlightedTextColor = openedTocHighlightedTextColor;
    }

    public boolean isTocItemHighlightEnable() {
        return tocItemHighlightEnable;
    }

    public void setTocItemHighlightEnable(boolean tocItemHighlightEnable) {
        this.tocItemHighlightEnable = tocItemHighlightEnable;
    }

    public boolean isShowGLIconOnGLToc() {
        return showGLIconOnGLToc;
    }

    public void setShowGLIconOnGLToc(boolean showGLIconOnGLToc) {
        this.showGLIconOnGLToc = showGLIconOnGLToc;
    }

    public boolean isShowGuidelineColorOnNavBar() {
        return showGuidelineColorOnNavBar;
    }

    public void setShowGuidelineColorOnNavBar(boolean showGuidelineColorOnNavBar) {
        this.showGuidelineColorOnNavBar = showGuidelineColorOnNavBar;
    }

    public boolean isShowSubjectAreaToolsTOC() {
        return showSubjectAreaToolsTOC;
    }

    public void setShowSubjectAreaToolsTOC(boolean showSubjectAreaToolsTOC) {
        this.showSubjectAreaToolsTOC = showSubjectAreaToolsTOC;
    }

    /**
     * This getter and the next four have no setters, so their flags change only when the instance
     * is reset and rebuilt.
     */
    public boolean isShowGuidelinesToolsTOC() {
        return showGuidelinesToolsTOC;
    }

    public boolean isShowAllToolsTOC() {
        return showAllToolsTOC;
    }

    public boolean isHideSplashOnTap() {
        return hideSplashOnTap;
    }

    public boolean isShowContinueButtonOnSplash() {
        return showContinueButtonOnSplash;
    }

    public boolean isShowToolsTypeIcon() {
        return isShowToolsTypeIcon;
    }

    /**
     * False unless the googleAnalyticsEvent object existed with enable set to true at load, or a
     * caller has set it since.
     */
    public boolean isEnableTocEventTracking() {
        return isEnableTocEventTracking;
    }

    public void setEnableTocEventTracking(boolean enableTocEventTracking) {
        isEnableTocEventTracking = enableTocEventTracking;
    }

    /**
     * Holds TOC after a load with tracking enabled and null otherwise, unless the setter has
     * overwritten it.
     */
    public String getTocEventName() {
        return tocEventName;
    }

    public void setTocEventName(String tocEventName) {
        this.tocEventName = tocEventName;
    }

    /**
     * Comes from googleLogTitle in allGuidelineTab; it is null when tracking was not enabled at
     * load.
     */
    public String getContentTabAnalyticsLog() {
        return contentTabAnalyticsLog;
    }

    public void setContentTabAnalyticsLog(String contentTabAnalyticsLog) {
        this.contentTabAnalyticsLog = contentTabAnalyticsLog;
    }

    /**
     * Follows the same rule as the content tab value, but is read from allToolTab.
     */
    public String getToolsTabAnalyticsLog() {
        return toolsTabAnalyticsLog;
    }

    public void setToolsTabAnalyticsLog(String toolsTabAnalyticsLog) {
        this.toolsTabAnalyticsLog = toolsTabAnalyticsLog;
    }
}
