package org.zenmeto.bb_modules.infoview.bbtools;

import android.content.Context;

import org.zenmeto.behavior.appbehavior.Constants;
import org.zenmeto.behavior.appbehavior.HeaderBehavior;
import org.zenmeto.behavior.appbehavior.ResourceNotFoundOrCorruptException;
import org.zenmeto.behavior.viewBehavior.TextViewBehavior;
import org.zenmeto.supporting_modules.utils.io.LogCatManager;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Config for the list of apps and links, read from the "BBApps" object of
 * Constants.BehaviouralAppModuleObject: the header, whether the group of news apps is shown
 * ("newsEnabled"), the sub-header above the list and the look of the group and child rows. One
 * shared instance is built lazily by getInstance and dropped by reset.
 */
public class BBAppsBehaviour extends HeaderBehavior {

    private static final String BB_APPS = "BBApps";
    private static final String NEWS_ENABLED = "newsEnabled";
    private static final String SUB_HEADER = "subHeader";
    private static final String GROUP = "group";
    private static final String CHILD = "child";

    /**
     * Null until the first getInstance and again after reset.
     */
    private static BBAppsBehaviour instance;

    private boolean newsEnabled;
    private TextViewBehavior subHeaderBehavior;
    private TextViewBehavior groupBehavior;
    private TextViewBehavior childBehavior;

    /**
     * newsEnabled is required; a missing one throws JSONException, which becomes
     * ResourceNotFoundOrCorruptException. The sub-header and row looks are optional; an absent
     * sub-header is hidden.
     */
    private BBAppsBehaviour(Context context) throws ResourceNotFoundOrCorruptException {
        // Reads the header from the same "BBApps" object; a failure there leaves before the fields
        // below are read.
        super(context, Constants.BehaviouralAppModuleObject, BB_APPS);
        try {
            JSONObject bbAppsObject = Constants.BehaviouralAppModuleObject.getJSONObject(BB_APPS);
            // org.json's getBoolean also accepts the strings "true" and "false".
            newsEnabled = bbAppsObject.getBoolean(NEWS_ENABLED);
            JSONObject subHeaderObject = bbAppsObject.optJSONObject(SUB_HEADER);
            if (subHeaderObject == null) {
                // Standing in for a missing sub-header means subHeaderBehavior is never null, so
                // the screen only needs to check isVisible.
                subHeaderObject = new JSONObject().put("isVisible", false);
            }
            subHeaderBehavior = new TextViewBehavior(context, subHeaderObject);
            // optJSONObject gives null when the key is absent or does not hold an object.
            groupBehavior = new TextViewBehavior(context, bbAppsObject.optJSONObject(GROUP));
            childBehavior = new TextViewBehavior(context, bbAppsObject.optJSONObject(CHILD));
        } catch (JSONException e) {
            LogCatManager.printLog(e);
            throw new ResourceNotFoundOrCorruptException(e.getMessage());
        }
    }

    /**
     * A load failure surfaces as an unchecked RuntimeException, so later calls retry the build.
     */
    public static BBAppsBehaviour getInstance(Context context) {
        if (instance == null) {
            try {
                instance = new BBAppsBehaviour(context);
            } catch (ResourceNotFoundOrCorruptException e) {
                throw new RuntimeException(e.getMessage());
            }
        }
        return instance;
    }

    /**
     * Clears the cached instance so the next getInstance rereads the JSON.
     */
    public static void reset() {
        instance = null;
    }

    public boolean isNewsEnabled() {
        return newsEnabled;
    }

    public TextViewBehavior getSubHeaderBehavior() {
        return subHeaderBehavior;
    }

    public TextViewBehavior getGroupBehavior() {
        return groupBehavior;
    }

    public TextViewBehavior getChildBehavior() {
        return childBehavior;
    }
}
