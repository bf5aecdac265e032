/*
 * Parses the settings screen config once into typed behaviour objects and plain values, then
 * serves them through getters. The private constructor reads the required top-level keys with get
 * calls, so a missing one aborts the whole build, and reads every section and its analytics
 * sub-object through section(), which substitutes an empty object so optional parts fall back to
 * defaults. The cached instance lives in a static field shared by all callers, and after reset the
 * next getInstance rebuilds from whatever Constants.BehaviouralAppModuleObject then holds. As a
 * HeaderBehavior it also configures the screen header from the same Settings object.
 */
package org.zenmeto.bb_modules.infoview.settings;

import android.content.Context;
import android.graphics.Color;

import java.util.ArrayList;

import org.zenmeto.behavior.appbehavior.Constants;
import org.zenmeto.behavior.appbehavior.HeaderBehavior;
import org.zenmeto.behavior.appbehavior.ResourceNotFoundOrCorruptException;
import org.zenmeto.behavior.viewBehavior.ButtonBehavior;
import org.zenmeto.behavior.viewBehavior.TextViewBehavior;
import org.zenmeto.behavior.viewBehavior.ViewBehavior;
import org.zenmeto.supporting_modules.utils.io.LogCatManager;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Config for the settings screen, read from the "Settings" object of
 * Constants.BehaviouralAppModuleObject: the order of its sections ("viewSequence": backupView,
 * fontView, analyticsView, contentUpdateView; the language section shows whenever the app is
 * multilingual), the look of every section, the default state of its switches, the analytics
 * names of its buttons, and the backup folder and database file names. One shared instance is
 * built lazily by getInstance and dropped by reset.
 */
public class SettingBehaviour extends HeaderBehavior {

    /**
     * Key of the settings object inside Constants.BehaviouralAppModuleObject; it is also handed to
     * HeaderBehavior for the screen header.
     */
    private static final String SETTINGS = "Settings";
    private static final String VIEW_SEQUENCE = "viewSequence";
    private static final String CELL_SEPARATOR_COLOR = "cellSeparatorColor";
    private static final String BACKUP_FOLDER = "backUpFolder";
    private static final String NEW_BACKUP_FILE_NAME = "newBackupFileName";
    private static final String OLD_BACKUP_FILE_NAME = "oldBackUpFileName";
    private static final String OLD_BACKUP_FOLDER_NAME = "oldBackUpFolderName";
    private static final String ANALYTICS_TRACKING_ID = "analyticsTrackingId";

    // sections
    private static final String BACKUP_VIEW = "backupView";
    private static final String FONT_VIEW = "fontView";
    private static final String LANGUAGE_VIEW = "languageView";
    private static final String ANALYTICS_VIEW = "analyticsView";
    private static final String CONTENT_UPDATE_VIEW = "contentUpdateView";

    // keys inside a section
    private static final String BLOCK = "block";
    /**
     * These keys are looked up inside a section object, and several are shared across sections;
     * mainHeading, for example, is read in all five.
     */
    private static final String MAIN_HEADING = "mainHeading";
    private static final String SUB_HEADING = "subHeading";
    private static final String DESCRIPTION = "description";
    private static final String SWITCH = "switch";
    private static final String MANUAL_BUTTON = "manualButton";
    private static final String LAST_BACKUP_TEXT = "lastBackupText";
    private static final String SUCCESS_TEXT = "successText";
    private static final String SMALL_BUTTON = "smallButton";
    private static final String MEDIUM_BUTTON = "mediumButton";
    private static final String LARGE_BUTTON = "largeButton";
    private static final String SELECTED_BUTTON = "selectedButton";
    private static final String DESELECTED_BUTTON = "deSelectedButton";
    private static final String BUTTON = "button";
    private static final String LAST_UPDATE_TEXT = "lastUpdateText";
    private static final String NETWORK_SELECTION_SUB_HEADING = "networkSelectionSubHeading";
    private static final String NETWORK_SELECTION_SWITCH = "networkSelectionSwitch";

    // analytics of a section
    private static final String OBJ_GA_EVENT = "googleAnalyticsEvent";
    /**
     * These keys are read inside each section's googleAnalyticsEvent object, not in the section
     * itself.
     */
    private static final String ENABLE = "enable";
    private static final String EVENT_NAME = "eventName";
    private static final String SWITCH_BUTTON_LOG = "switchButtonLog";
    private static final String MANUAL_BUTTON_LOG = "manualButtonLog";
    private static final String NETWORK_SELECTION_SWITCH_BUTTON_LOG = "networkSelectionSwitchButtonLog";
    private static final String SMALL_BUTTON_LOG = "smallButtonLog";
    private static final String MEDIUM_BUTTON_LOG = "mediumButtonLog";
    private static final String LARGE_BUTTON_LOG = "largeButtonLog";

    /**
     * Shared cache: null until getInstance builds it, and null again after reset.
     */
    private static SettingBehaviour instance;

    /**
     * Section names copied in config order; duplicates and names that match no section are kept as
     * given.
     */
    private ArrayList<String> viewSequenceList;
    /**
     * Colour int, light gray when cellSeparatorColor is absent or empty.
     */
    private int cellSeparatorColor;
    private String backUpFolder;
    private String newBackupFileName;
    private String oldBackUpFileName;
    private String oldBackUpFolderName;
    private String analyticsTrackingId;

    private ViewBehavior backupBlockBehavior;
    private TextViewBehavior backupMainHeadingTextView;
    private TextViewBehavior backupSubHeadingTextView;
    private TextViewBehavior backupDescriptionText;
    private TextViewBehavior lastBackupTextBehavior;
    private SwitchBehavior backupSwitchBehavior;
    private ButtonBehavior backupManualButton;
    private String backupSuccessText;
    /**
     * This and the tracking flags and names below are false or "" whenever the event object or key
     * is missing, because they are read with optBoolean and optString.
     */
    private boolean enableBackupSwitchEventTracking;
    private String backupSwitchEventName;
    private String backupSwitchButtonAnalyticsLog;
    private String manualBackupButtonAnalyticsLog;

    private ViewBehavior fontViewBlock;
    private TextViewBehavior fontViewMainHeadingTextView;
    private ButtonBehavior fontViewSmallButtonButton;
    private ButtonBehavior fontViewMediumButtonButton;
    private ButtonBehavior fontViewLargeButtonButton;
    private TextViewBehavior fontViewSelectedButtonProperties;
    private TextViewBehavior fontViewDeSelectedButtonProperties;
    private boolean enableFontEventTracking;
    private String smallButtonAnalyticsLog;
    private String mediamButtonAnalyticsLog;
    private String largeButtonAnalyticsLog;

    private ViewBehavior languageBlockBehavior;
    private TextViewBehavior languageMainHeadingTextView;
    private ButtonBehavior languageButtonBehavior;

    private ViewBehavior analyticsViewBlock;
    private TextViewBehavior analyticsMainHeadingTextView;
    private TextViewBehavior analyticsSubHeadingTextView;
    private TextViewBehavior analyticsDescTextView;
    private SwitchBehavior analyticsSwitchBehavior;
    private boolean enableAnalyticsSwitchEventTracking;
    private String analyticsEventName;
    private String analyticsSwitchButtonAnalyticsLog;

    private ViewBehavior contentUpdateViewBlock;
    private TextViewBehavior contentUpdateMainHeadingTextView;
    private TextViewBehavior contentUpdateSubHeadingTextView;
    private TextViewBehavior contentUpdateLastUpdateTextView;
    private TextViewBehavior contentUpdateDescTextview;
    private SwitchBehavior contentUpdateSwitch;
    private ButtonBehavior contentUpdateManualButton;
    private TextViewBehavior networkSelectionSubHeadingTextView;
    private SwitchBehavior networkSelectionSwitch;
    private boolean enableContentUpdateSwitchEventTracking;
    private String contentUpdateEventName;
    private String contentUpdateSwitchButtonAnalyticsLog;
    private String contentUpdateManualButtonAnalyticsLog;
    private String networkSelectionSwitchButtonAnalyticsLog;

    /**
     * Required keys are viewSequence, backUpFolder, newBackupFileName, oldBackUpFileName and
     * oldBackUpFolderName; a missing one throws JSONException, which becomes
     * ResourceNotFoundOrCorruptException. A section that is absent gives behaviours that change
     * nothing on the views and switches that are off by default; a section listed in viewSequence
     * should therefore be present.
     */
    private SettingBehaviour(Context context) throws ResourceNotFoundOrCorruptException {
        // super must come first, so any exception thrown by the HeaderBehavior constructor passes
        // out directly, outside the try below.
        super(context, Constants.BehaviouralAppModuleObject, SETTINGS);
        try {
            // A missing Settings object throws JSONException here, the same as any required key
            // below.
            JSONObject settingsObject = Constants.BehaviouralAppModuleObject.getJSONObject(SETTINGS);

            // viewSequence is required: getJSONArray throws when it is absent or not an array.
            JSONArray sequence = settingsObject.getJSONArray(VIEW_SEQUENCE);
            viewSequenceList = new ArrayList<String>();
            for (int i = 0; i < sequence.length(); i++) {
                viewSequenceList.add(sequence.getString(i));
            }
            // optJSONArray hands getColors null when the key is absent; a null or empty result
            // falls back to Color.LTGRAY, otherwise only the first colour is kept, so a two-colour
            // array yields its first entry.
            int[] separatorColors = getColors(settingsObject.optJSONArray(CELL_SEPARATOR_COLOR));
            cellSeparatorColor = separatorColors != null && separatorColors.length > 0 ? separatorColors[0]
                    : Color.LTGRAY;
            // These four use getString, so each is required and a missing one ends the build.
            backUpFolder = settingsObject.getString(BACKUP_FOLDER);
            newBackupFileName = settingsObject.getString(NEW_BACKUP_FILE_NAME);
            oldBackUpFileName = settingsObject.getString(OLD_BACKUP_FILE_NAME);
            oldBackUpFolderName = settingsObject.getString(OLD_BACKUP_FOLDER_NAME);
            // Optional: optString yields "" when the key is absent.
            analyticsTrackingId = settingsObject.optString(ANALYTICS_TRACKING_ID);

            // section never returns null, so the optJSONObject calls that follow cannot fail; a
            // missing child just passes null to its behaviour constructor.
            JSONObject backup = section(settingsObject, BACKUP_VIEW);
            backupBlockBehavior = new ViewBehavior(context, backup.optJSONObject(BLOCK));
            backupMainHeadingTextView = new TextViewBehavior(context, backup.optJSONObject(MAIN_HEADING));
            backupSubHeadingTextView = new TextViewBehavior(context, backup.optJSONObject(SUB_HEADING));
            backupDescriptionText = new TextViewBehavior(context, backup.optJSONObject(DESCRIPTION));
            lastBackupTextBehavior = new TextViewBehavior(context, backup.optJSONObject(LAST_BACKUP_TEXT));
            backupSwitchBehavior = new SwitchBehavior(context, backup.optJSONObject(SWITCH));
            backupManualButton = new ButtonBehavior(context, backup.optJSONObject(MANUAL_BUTTON));
            // "" when successText is absent.
            backupSuccessText = backup.optString(SUCCESS_TEXT);
            // section works on any parent, so the event object is looked up inside the backup
            // section, not at the top level.
            JSONObject backupEvent = section(backup, OBJ_GA_EVENT);
            enableBackupSwitchEventTracking = backupEvent.optBoolean(ENABLE);
            backupSwitchEventName = backupEvent.optString(EVENT_NAME);
            backupSwitchButtonAnalyticsLog = backupEvent.optString(SWITCH_BUTTON_LOG);
            manualBackupButtonAnalyticsLog = backupEvent.optString(MANUAL_BUTTON_LOG);

            // Font section: three size buttons plus the text looks for the selected and deselected
            // state.
            JSONObject font = section(settingsObject, FONT_VIEW);
            fontViewBlock = new ViewBehavior(context, font.optJSONObject(BLOCK));
            fontViewMainHeadingTextView = new TextViewBehavior(context, font.optJSONObject(MAIN_HEADING));
            fontViewSmallButtonButton = new ButtonBehavior(context, font.optJSONObject(SMALL_BUTTON));
            fontViewMediumButtonButton = new ButtonBehavior(context, font.optJSONObject(MEDIUM_BUTTON));
            fontViewLargeButtonButton = new ButtonBehavior(context, font.optJSONObject(LARGE_BUTTON));
            fontViewSelectedButtonProperties = new TextViewBehavior(context, font.optJSONObject(SELECTED_BUTTON));
            fontViewDeSelectedButtonProperties = new TextViewBehavior(context, font.optJSONObject(DESELECTED_BUTTON));
            // Event object inside the font section; it has no event name key, only the flag and
            // three log names.
            JSONObject fontEvent = section(font, OBJ_GA_EVENT);
            enableFontEventTracking = fontEvent.optBoolean(ENABLE);
            smallButtonAnalyticsLog = fontEvent.optString(SMALL_BUTTON_LOG);
            mediamButtonAnalyticsLog = fontEvent.optString(MEDIUM_BUTTON_LOG);
            largeButtonAnalyticsLog = fontEvent.optString(LARGE_BUTTON_LOG);

            // The language section has no analytics object; only its block, heading and button are
            // read.
            JSONObject language = section(settingsObject, LANGUAGE_VIEW);
            languageBlockBehavior = new ViewBehavior(context, language.optJSONObject(BLOCK));
            languageMainHeadingTextView = new TextViewBehavior(context, language.optJSONObject(MAIN_HEADING));
            languageButtonBehavior = new ButtonBehavior(context, language.optJSONObject(BUTTON));

            JSONObject analytics = section(settingsObject, ANALYTICS_VIEW);
            analyticsViewBlock = new ViewBehavior(context, analytics.optJSONObject(BLOCK));
            analyticsMainHeadingTextView = new TextViewBehavior(context, analytics.optJSONObject(MAIN_HEADING));
            analyticsSubHeadingTextView = new TextViewBehavior(context, analytics.optJSONObject(SUB_HEADING));
            analyticsDescTextView = new TextViewBehavior(context, analytics.optJSONObject(DESCRIPTION));
            analyticsSwitchBehavior = new SwitchBehavior(context, analytics.optJSONObject(SWITCH));
            JSONObject analyticsEvent = section(analytics, OBJ_GA_EVENT);
            enableAnalyticsSwitchEventTracking = analyticsEvent.optBoolean(ENABLE);
            analyticsEventName = analyticsEvent.optString(EVENT_NAME);
            analyticsSwitchButtonAnalyticsLog = analyticsEvent.optString(SWITCH_BUTTON_LOG);

            // Content update holds two switches, the update switch and the network selection
            // switch, each with its own log name below.
            JSONObject contentUpdate = section(settingsObject, CONTENT_UPDATE_VIEW);
            contentUpdateViewBlock = new ViewBehavior(context, contentUpdate.optJSONObject(BLOCK));
            contentUpdateMainHeadingTextView = new TextViewBehavior(context, contentUpdate.optJSONObject(MAIN_HEADING));
            contentUpdateSubHeadingTextView = new TextViewBehavior(context, contentUpdate.optJSONObject(SUB_HEADING));
            contentUpdateLastUpdateTextView = new TextViewBehavior(context, contentUpdate.optJSONObject(LAST_UPDATE_TEXT));
            contentUpdateDescTextview = new TextViewBehavior(context, contentUpdate.optJSONObject(DESCRIPTION));
            contentUpdateSwitch = new SwitchBehavior(context, contentUpdate.optJSONObject(SWITCH));
            contentUpdateManualButton = new ButtonBehavior(context, contentUpdate.optJSONObject(MANUAL_BUTTON));
            networkSelectionSubHeadingTextView = new TextViewBehavior(context,
                    contentUpdate.optJSONObject(NETWORK_SELECTION_SUB_HEADING));
            networkSelectionSwitch = new SwitchBehavior(context, contentUpdate.optJSONObject(NETWORK_SELECTION_SWITCH));
            JSONObject contentUpdateEvent = section(contentUpdate, OBJ_GA_EVENT);
            enableContentUpdateSwitchEventTracking = contentUpdateEvent.optBoolean(ENABLE);
            contentUpdateEventName = contentUpdateEvent.optString(EVENT_NAME);
            contentUpdateSwitchButtonAnalyticsLog = contentUpdateEvent.optString(SWITCH_BUTTON_LOG);
            contentUpdateManualButtonAnalyticsLog = contentUpdateEvent.optString(MANUAL_BUTTON_LOG);
            // Fields are assigned one by one, so an exception partway leaves this object
            // half-built, but the constructor then throws and no instance is stored.
            networkSelectionSwitchButtonAnalyticsLog = contentUpdateEvent.optString(NETWORK_SELECTION_SWITCH_BUTTON_LOG);
        } catch (JSONException e) {
            // The stack trace is logged here; only the message travels on in the new exception.
            LogCatManager.printLog(e);
            throw new ResourceNotFoundOrCorruptException(e.getMessage());
        }
    }

    /**
     * The object under the key, or an empty one when the key is absent.
     */
    private static JSONObject section(JSONObject parent, String key) {
        // Returns the parent's own object when present and a fresh empty one otherwise, so callers
        // never need a null check.
        JSONObject object = parent.optJSONObject(key);
        return object == null ? new JSONObject() : object;
    }

    /**
     * The first caller's context is kept for the instance's whole life. A load failure surfaces as
     * an unchecked RuntimeException, so later calls retry the build.
     */
    public static SettingBehaviour getInstance(Context context) {
        if (instance == null) {
            try {
                instance = new SettingBehaviour(context);
            } catch (ResourceNotFoundOrCorruptException e) {
                // Only the message is kept; the original exception and its cause chain are dropped
                // from the RuntimeException.
                throw new RuntimeException(e.getMessage());
            }
        }
        return instance;
    }

    public static void reset() {
        // Callers that kept the old reference still see its values; only later getInstance calls
        // rebuild from the current config.
        instance = null;
    }

    /**
     * Look of a switch of the settings (its text look) and whether it is on when the app starts
     * for the first time ("byDefaultOn").
     */
    public static class SwitchBehavior extends TextViewBehavior {

        private static final String BY_DEFAULT_ON = "byDefaultOn";

        /**
         * false unless the config sets byDefaultOn, including when the switch object is absent.
         */
        private boolean byDefaultOn;

        public SwitchBehavior(Context context, JSONObject jsonObject) throws JSONException {
            // TextViewBehavior receives the object even when it is null.
            super(context, jsonObject);
            // Guards the null passed for an absent switch object.
            if (jsonObject != null)
                byDefaultOn = jsonObject.optBoolean(BY_DEFAULT_ON);
        }

        public boolean isByDefaultOn() {
            return byDefaultOn;
        }

        public void setByDefaultOn(boolean byDefaultOn) {
            // Changes only this in-memory behaviour; since the instance is shared, every later
            // getInstance caller sees the new value until reset.
            this.byDefaultOn = byDefaultOn;
        }
    }

    /**
     * Section names in the order they are shown.
     */
    public ArrayList<String> getViewSequenceList() {
        // The live list is returned, so edits by a caller change the order for every user of the
        // instance.
        return viewSequenceList;
    }

    public int getCellSeparatorColor() {
        // Resolved once in the constructor, light gray when unconfigured.
        return cellSeparatorColor;
    }

    /**
     * Name of the backup folder in external storage (without the leading dot that hides it).
     */
    public String getBackUpFolder() {
        return backUpFolder;
    }

    /**
     * Database file of the notes, bookmarks and read news (DataBaseHandler).
     */
    public String getNewBackupFileName() {
        return newBackupFileName;
    }

    /**
     * Database file of the notes and bookmarks of the app's older versions.
     */
    public String getOldBackUpFileName() {
        return oldBackUpFileName;
    }

    /**
     * Folder in external storage of the older versions' backup.
     */
    public String getOldBackUpFolderName() {
        return oldBackUpFolderName;
    }

    public String getAnalyticsTrackingId() {
        // "" when analyticsTrackingId is absent.
        return analyticsTrackingId;
    }

    public ViewBehavior getBackupBlockBehavior() {
        return backupBlockBehavior;
    }

    public TextViewBehavior getBackupMainHeadingTextView() {
        return backupMainHeadingTextView;
    }

    public TextViewBehavior getBackupSubHeadingTextView() {
        return backupSubHeadingTextView;
    }

    public TextViewBehavior getBackupDescriptionText() {
        return backupDescriptionText;
    }

    public TextViewBehavior getLastBackupTextBehavior() {
        return lastBackupTextBehavior;
    }

    public SwitchBehavior getBackupSwitchBehavior() {
        return backupSwitchBehavior;
    }

    public ButtonBehavior getBackupManualButton() {
        return backupManualButton;
    }

    public String getBackupSuccessText() {
        return backupSuccessText;
    }

    public boolean isEnableBackupSwitchEventTracking() {
        // false when the backup section or its event object is missing.
        return enableBackupSwitchEventTracking;
    }

    public String getBackupSwitchEventName() {
        return backupSwitchEventName;
    }

    public String getBackupSwitchButtonAnalyticsLog() {
        return backupSwitchButtonAnalyticsLog;
    }

    public String getManualBackupButtonAnalyticsLog() {
        // Log name of the manual backup button, read from the same event object as the switch log.
        return manualBackupButtonAnalyticsLog;
    }

    public ViewBehavior getFontViewBlock() {
        return fontViewBlock;
    }

    public TextViewBehavior getFontViewMainHeadingTextView() {
        return fontViewMainHeadingTextView;
    }

    public ButtonBehavior getFontViewSmallButtonButton() {
        return fontViewSmallButtonButton;
    }

    public ButtonBehavior getFontViewMediumButtonButton() {
        return fontViewMediumButtonButton;
    }

    public ButtonBehavior getFontViewLargeButtonButton() {
        return fontViewLargeButtonButton;
    }

    public TextViewBehavior getFontViewSelectedButtonProperties() {
        return fontViewSelectedButtonProperties;
    }

    public TextViewBehavior getFontViewDeSelectedButtonProperties() {
        return fontViewDeSelectedButtonProperties;
    }

    public boolean isEnableFontEventTracking() {
        // One flag covers all three font buttons; the font section has no event name.
        return enableFontEventTracking;
    }

    public String getSmallButtonAnalyticsLog() {
        return smallButtonAnalyticsLog;
    }

    /**
     * "" when mediumButtonLog is absent from the font event object.
     */
    public String getMediamButtonAnalyticsLog() {
        return mediamButtonAnalyticsLog;
    }

    public String getLargeButtonAnalyticsLog() {
        return largeButtonAnalyticsLog;
    }

    public ViewBehavior getLanguageBlockBehavior() {
        return languageBlockBehavior;
    }

    public TextViewBehavior getLanguageMainHeadingTextView() {
        return languageMainHeadingTextView;
    }

    public ButtonBehavior getLanguageButtonBehavior() {
        // Built from the language section's button key; null is passed to ButtonBehavior when that
        // key is absent.
        return languageButtonBehavior;
    }

    public ViewBehavior getAnalyticsViewBlock() {
        return analyticsViewBlock;
    }

    public TextViewBehavior getAnalyticsMainHeadingTextView() {
        return analyticsMainHeadingTextView;
    }

    public TextViewBehavior getAnalyticsSubHeadingTextView() {
        return analyticsSubHeadingTextView;
    }

    /**
     * Its text is HTML; its first link opens inside the app.
     */
    public TextViewBehavior getAnalyticsDescTextView() {
        return analyticsDescTextView;
    }

    public SwitchBehavior getAnalyticsSwitchBehavior() {
        return analyticsSwitchBehavior;
    }

    public boolean isEnableAnalyticsSwitchEventTracking() {
        // false when the analytics section or its event object is missing.
        return enableAnalyticsSwitchEventTracking;
    }

    public String getAnalyticsEventName() {
        return analyticsEventName;
    }

    public String getAnalyticsSwitchButtonAnalyticsLog() {
        return analyticsSwitchButtonAnalyticsLog;
    }

    public ViewBehavior getContentUpdateViewBlock() {
        return contentUpdateViewBlock;
    }

    public TextViewBehavior getContentUpdateMainHeadingTextView() {
        return contentUpdateMainHeadingTextView;
    }

    public TextViewBehavior getContentUpdateSubHeadingTextView() {
        return contentUpdateSubHeadingTextView;
    }

    /**
     * Its text is the label put before the date of the last update.
     */
    public TextViewBehavior getContentUpdateLastUpdateTextView() {
        return contentUpdateLastUpdateTextView;
    }

    public TextViewBehavior getContentUpdateDescTextview() {
        return contentUpdateDescTextview;
    }

    public SwitchBehavior getContentUpdateSwitch() {
        return contentUpdateSwitch;
    }

    public ButtonBehavior getContentUpdateManualButton() {
        return contentUpdateManualButton;
    }

    public TextViewBehavior getNetworkSelectionSubHeadingTextView() {
        return networkSelectionSubHeadingTextView;
    }

    public SwitchBehavior getNetworkSelectionSwitch() {
        // Second switch of the content update section, read from networkSelectionSwitch.
        return networkSelectionSwitch;
    }

    public boolean isEnableContentUpdateSwitchEventTracking() {
        // One flag for the content update section's three logs: update switch, manual button and
        // network switch.
        return enableContentUpdateSwitchEventTracking;
    }

    public String getContentUpdateEventName() {
        return contentUpdateEventName;
    }

    public String getContentUpdateSwitchButtonAnalyticsLog() {
        return contentUpdateSwitchButtonAnalyticsLog;
    }

    public String getContentUpdateManualButtonAnalyticsLog() {
        return contentUpdateManualButtonAnalyticsLog;
    }

    public String getNetworkSelectionSwitchButtonAnalyticsLog() {
        // "" when networkSelectionSwitchButtonLog is absent from the content update event object.
        return networkSelectionSwitchButtonAnalyticsLog;
    }
}
