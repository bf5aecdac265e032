package org.zenmeto.behavior.appbehavior;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.zenmeto.extra_modules.social_media.SocialMediaItem;
import org.zenmeto.supporting_modules.utils.io.LogCatManager;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Social media popup, read from the optional "SocialMediaPopupView" object of the extra module:
 * where the popup opens ("top" or "bottom" of its anchor), its background colour and corners, the
 * analytics event, and the popup items, one list per popup key. One shared instance is built by
 * getInstance.
 */
public class SocialMediaPopupViewBehavior {

    private static final String SOCIAL_MEDIA_POPUP_VIEW = "SocialMediaPopupView";
    private static final String LAYOUT_POSITION = "layoutPosition";
    private static final String IS_ROUNDED_CORNER = "isRoundedCorner";
    private static final String BG_COLOR = "bgColor";
    private static final String POPUP_ITEMS = "popupItems";
    private static final String ID = "id";
    private static final String IMAGE = "image";
    private static final String EXTRA = "extra";
    private static final String GOOGLE_LOG_TITLE = "googleLogTitle";
    private static final String OBJ_GA_EVENT = "googleAnalyticsEvent";
    private static final String ENABLE = "enable";
    private static final String EVENT_NAME = "viewName";

    /**
     * Created on the first getInstance call and cleared by reset.
     */
    private static SocialMediaPopupViewBehavior instance;

    /**
     * Empty rather than null when the object is absent, so callers can compare it without a null
     * check.
     */
    private String layoutPosition = "";
    private boolean isRoundedCorner;
    private int[] bgColor;
    private boolean isEnableSocialMediaEventTracking;
    private String socialMediaEventName;
    /**
     * Empty when the object is absent, so every lookup then gives null.
     */
    private HashMap<String, ArrayList<SocialMediaItem>> popupItems = new HashMap<String, ArrayList<SocialMediaItem>>();

    /**
     * Without the object there are no popups. Once it is there, "layoutPosition", "bgColor" and
     * "popupItems" (each item with its "id" and "image") are required.
     */
    private SocialMediaPopupViewBehavior() throws ResourceNotFoundOrCorruptException {
        JSONObject jsonObject = Constants.BehaviouralAppModuleExtraObject.optJSONObject(SOCIAL_MEDIA_POPUP_VIEW);
        if (jsonObject == null)
            return;
        try {
            layoutPosition = jsonObject.getString(LAYOUT_POSITION);
            // A missing "isRoundedCorner" gives false.
            isRoundedCorner = jsonObject.optBoolean(IS_ROUNDED_CORNER);
            bgColor = Behavior.getColors(jsonObject.getJSONArray(BG_COLOR));
            // Tracking is optional. The event name is required only when tracking is enabled;
            // otherwise it stays null.
            JSONObject eventObject = jsonObject.optJSONObject(OBJ_GA_EVENT);
            if (eventObject != null) {
                isEnableSocialMediaEventTracking = eventObject.optBoolean(ENABLE);
                if (isEnableSocialMediaEventTracking)
                    socialMediaEventName = eventObject.getString(EVENT_NAME);
            }
            JSONObject itemsObject = jsonObject.getJSONObject(POPUP_ITEMS);
            // Each key of "popupItems" names one popup and must map to an array of items. A
            // non-array value throws.
            Iterator<String> keys = itemsObject.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                JSONArray itemsArray = itemsObject.getJSONArray(key);
                ArrayList<SocialMediaItem> items = new ArrayList<SocialMediaItem>();
                for (int i = 0; i < itemsArray.length(); i++) {
                    JSONObject item = itemsArray.getJSONObject(i);
                    // "id" must be an integer and "image" a string. "extra" and "googleLogTitle"
                    // fall back to empty strings when absent.
                    items.add(new SocialMediaItem(item.getInt(ID), item.getString(IMAGE), item.optString(EXTRA),
                            item.optString(GOOGLE_LOG_TITLE)));
                }
                popupItems.put(key, items);
            }
        } catch (JSONException e) {
            LogCatManager.printLog(e);
            // Any JSON error, even in a single item, fails the whole constructor, so no partial
            // popup map is ever kept.
            throw new ResourceNotFoundOrCorruptException(e.getMessage());
        }
    }

    /**
     * Builds the instance on the first call and reuses it; a corrupt object becomes an unchecked
     * RuntimeException.
     */
    public static SocialMediaPopupViewBehavior getInstance() {
        // A failed build leaves instance null. Every later call then reads the file again and
        // throws again until the data is valid.
        if (instance == null) {
            try {
                instance = new SocialMediaPopupViewBehavior();
            } catch (ResourceNotFoundOrCorruptException e) {
                // The exception is wrapped unchecked so that callers need no handling. Only its
                // message survives.
                throw new RuntimeException(e.getMessage());
            }
        }
        return instance;
    }

    /**
     * Drops the cached instance, so the next getInstance reads the behavioural file again.
     */
    public static void reset() {
        instance = null;
    }

    /**
     * The items of the popup with the given key, or null for an unknown key.
     */
    public ArrayList<SocialMediaItem> getPopupItemFromHashMap(String key) {
        return popupItems.get(key);
    }

    public String getLayoutPosition() {
        return layoutPosition;
    }

    public boolean isRoundedCorner() {
        return isRoundedCorner;
    }

    public int[] getBgColor() {
        return bgColor;
    }

    public boolean isEnableSocialMediaEventTracking() {
        return isEnableSocialMediaEventTracking;
    }

    public String getSocialMediaEventName() {
        return socialMediaEventName;
    }
}
