package org.zenmeto.bb_modules.newstool;

import android.content.Context;

import org.zenmeto.behavior.appbehavior.Constants;
import org.zenmeto.behavior.appbehavior.HeaderBehavior;
import org.zenmeto.behavior.appbehavior.ResourceNotFoundOrCorruptException;
import org.zenmeto.behavior.viewBehavior.TextViewBehavior;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds the settings of the news content screen (one news item per page), read once from the
 * "detailView" block of Constants.BehaviouralAppModuleNewsToolObject and shared through
 * getInstance: its header, whether the title bar and the next/previous arrows are shown, the
 * arrow images and the look of the title bar (level0).
 */
public class NewsContentBehaviour extends HeaderBehavior {

    private static final String DETAIL_VIEW = "detailView";
    private static final String SHOW_HEADER_BAR = "showHeaderBar";
    private static final String SHOW_NEWS_NEXT_PREV_ARROW = "showNewsNextPrevArrow";
    private static final String NAVIGATION_BAR_NEXT_IMG = "navigationbarNextImg";
    private static final String NAVIGATION_BAR_PREVIOUS_IMG = "navigationbarPreviousImg";
    private static final String LEVEL0 = "level0";

    private static NewsContentBehaviour instance;

    private boolean showHeaderBar;
    private boolean showNewsNextPrevArrow;
    private String navigationbarNextImg;
    private String navigationbarPreviousImg;
    private TextViewBehavior level0_textViewBehaviour;

    /**
     * Any missing required key ends the constructor with ResourceNotFoundOrCorruptException.
     */
    private NewsContentBehaviour(Context context) throws ResourceNotFoundOrCorruptException {
        // The superclass gets the same "detailView" block name, so the header and the settings
        // below come from one block.
        super(context, Constants.BehaviouralAppModuleNewsToolObject, DETAIL_VIEW);
        try {
            JSONObject detailView = Constants.BehaviouralAppModuleNewsToolObject.getJSONObject(DETAIL_VIEW);
            // A missing key or a value that is not a boolean throws JSONException, which ends
            // construction below.
            showHeaderBar = detailView.getBoolean(SHOW_HEADER_BAR);
            showNewsNextPrevArrow = detailView.getBoolean(SHOW_NEWS_NEXT_PREV_ARROW);
            // Both image names are required keys here, even when the arrows are hidden.
            navigationbarNextImg = detailView.getString(NAVIGATION_BAR_NEXT_IMG);
            navigationbarPreviousImg = detailView.getString(NAVIGATION_BAR_PREVIOUS_IMG);
            // The title bar look is built from the nested "level0" object. A missing or non-object
            // value fails like any other key.
            level0_textViewBehaviour = new TextViewBehavior(context, detailView.getJSONObject(LEVEL0));
        } catch (JSONException e) {
            // The message of the JSON failure, such as the name of the missing key, is all that is
            // passed on.
            throw new ResourceNotFoundOrCorruptException(e.getMessage());
        }
    }

    /**
     * Builds the shared instance on first use; a broken configuration surfaces as a
     * RuntimeException here.
     */
    public static NewsContentBehaviour getInstance(Context context) {
        // Later calls get the first instance whatever context they pass. A failed build leaves
        // instance null, so the next call tries again.
        if (instance == null) {
            try {
                instance = new NewsContentBehaviour(context);
            } catch (ResourceNotFoundOrCorruptException e) {
                throw new RuntimeException(e);
            }
        }
        return instance;
    }

    public boolean isShowHeaderBar() {
        return showHeaderBar;
    }

    public boolean isShowNewsNextPrevArrow() {
        return showNewsNextPrevArrow;
    }

    /**
     * Adds the extension, so the configuration keeps the bare image name.
     */
    public String getNavigationbarNextImg() {
        return navigationbarNextImg + ".png";
    }

    public String getNavigationbarPreviousImg() {
        // Same rule as the next image: the stored name has no extension.
        return navigationbarPreviousImg + ".png";
    }

    public TextViewBehavior getLevel0_textViewBehaviour() {
        return level0_textViewBehaviour;
    }
}
