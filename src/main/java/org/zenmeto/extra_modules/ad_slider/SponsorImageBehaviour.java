package org.zenmeto.extra_modules.ad_slider;

import android.content.Context;

import org.zenmeto.behavior.appbehavior.Constants;
import org.zenmeto.tablet_view.AppViewType;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sponsor ad slider, read from the "SponsorImage" object of the extra module, e.g. {"enable":
 * true, "sponsorImage": "sponsor", "upArrow": "arrow_up.png", "downArrow": "arrow_down.png",
 * "openCloseButtonSize": 40, "duration": 5000, "showOnOccurrence": 3, "listOfViews": ["1"]}: the
 * image shown in the slider (an optional "sponsorImageTablet" in tablet mode), the images of its
 * open and close buttons and their size in dp, how long it stays open (ms, 0: until closed), on
 * which app start it opens by itself (every Nth, 0: never) and the views (ids as text) that show
 * it. For the guideline splash screens: "showOnToc", the guidelines "glList" whose splash shows
 * the sponsor image, and the times (ms) "showAfterDefaultTime" and "hideDefaultAfterSponsorTime".
 * Each init reads the object again.
 */
public class SponsorImageBehaviour {

    private static final String SPONSOR_IMAGE = "SponsorImage";
    private static final String ENABLE = "enable";
    private static final String IMAGE = "sponsorImage";
    private static final String IMAGE_TABLET = "sponsorImageTablet";
    private static final String UP_ARROW = "upArrow";
    private static final String DOWN_ARROW = "downArrow";
    private static final String OPEN_CLOSE_BUTTON_SIZE = "openCloseButtonSize";
    private static final String DURATION = "duration";
    private static final String SHOW_ON_OCCURRENCE = "showOnOccurrence";
    private static final String LIST_OF_VIEWS = "listOfViews";
    private static final String SHOW_ON_TOC = "showOnToc";
    private static final String GL_LIST = "glList";
    private static final String SHOW_AFTER_DEFAULT_TIME = "showAfterDefaultTime";
    private static final String HIDE_DEFAULT_AFTER_SPONSOR_TIME = "hideDefaultAfterSponsorTime";

    private boolean enable;
    private String sponsorImage;
    private String sponsorImageTablet;
    private String upArrow;
    private String downArrow;
    private int openCloseButtonSize;
    private int duration;
    private int showOnOccurrence;
    private String[] listOfViews;
    private boolean showOnToc;
    private String[] glList;
    private long showAfterDefaultTime;
    private long hideDefaultAfterSponsorTime;

    private SponsorImageBehaviour() {
    }

    /**
     * @throws JSONException When the extra module has no "SponsorImage" object or a required
     *                       value is missing.
     */
    public static SponsorImageBehaviour init() throws JSONException {
        // getJSONObject throws when "SponsorImage" is absent. Each init reads the object again, so
        // a changed extra object takes effect at the next init.
        JSONObject sponsorObject = Constants.BehaviouralAppModuleExtraObject.getJSONObject(SPONSOR_IMAGE);
        SponsorImageBehaviour sponsor = new SponsorImageBehaviour();
        sponsor.enable = sponsorObject.getBoolean(ENABLE);
        sponsor.sponsorImage = sponsorObject.getString(IMAGE);
        // Without "sponsorImageTablet", the phone image is used in tablet mode as well.
        sponsor.sponsorImageTablet = sponsorObject.optString(IMAGE_TABLET, sponsor.sponsorImage);
        sponsor.upArrow = sponsorObject.getString(UP_ARROW);
        sponsor.downArrow = sponsorObject.getString(DOWN_ARROW);
        // getInt and getString throw for a missing key, so every value up to listOfViews is
        // required.
        sponsor.openCloseButtonSize = sponsorObject.getInt(OPEN_CLOSE_BUTTON_SIZE);
        sponsor.duration = sponsorObject.getInt(DURATION);
        sponsor.showOnOccurrence = sponsorObject.getInt(SHOW_ON_OCCURRENCE);
        sponsor.listOfViews = toStringArray(sponsorObject.getJSONArray(LIST_OF_VIEWS));
        // Optional values: showOnToc becomes false and both times become 0 when absent.
        sponsor.showOnToc = sponsorObject.optBoolean(SHOW_ON_TOC);
        // Unlike listOfViews, glList is optional and stays null when missing, so callers must
        // check it for null.
        sponsor.glList = toStringArray(sponsorObject.optJSONArray(GL_LIST));
        sponsor.showAfterDefaultTime = sponsorObject.optLong(SHOW_AFTER_DEFAULT_TIME);
        sponsor.hideDefaultAfterSponsorTime = sponsorObject.optLong(HIDE_DEFAULT_AFTER_SPONSOR_TIME);
        return sponsor;
    }

    /**
     * Null for a missing array.
     */
    private static String[] toStringArray(JSONArray array) throws JSONException {
        // A missing array stays null rather than becoming empty. An empty array gives a
        // zero-length array.
        if (array == null)
            return null;
        String[] values = new String[array.length()];
        for (int i = 0; i < array.length(); i++)
            values[i] = array.getString(i);
        return values;
    }

    public boolean isEnable() {
        return enable;
    }

    /**
     * Name of the slider image (without ".png") in the AdSlider images folder; the tablet image in
     * tablet mode.
     */
    public String getSponsorImage(Context context) {
        // The mode is checked on every call, so the result follows the current view mode.
        if (AppViewType.getInstance(context).isTabletModeActivated())
            return sponsorImageTablet;
        return sponsorImage;
    }

    public String getUpArrow() {
        return upArrow;
    }

    public String getDownArrow() {
        return downArrow;
    }

    public int getOpenCloseButtonSize() {
        return openCloseButtonSize;
    }

    public int getDuration() {
        return duration;
    }

    public int getShowOnOccurrence() {
        return showOnOccurrence;
    }

    /**
     * The stored array itself is returned, so a change made by the caller changes this instance.
     */
    public String[] getListOfViews() {
        return listOfViews;
    }

    public boolean isShowOnToc() {
        return showOnToc;
    }

    public String[] getGlList() {
        return glList;
    }

    public long getShowAfterDefaultTime() {
        return showAfterDefaultTime;
    }

    public long getHideDefaultAfterSponsorTime() {
        return hideDefaultAfterSponsorTime;
    }
}
