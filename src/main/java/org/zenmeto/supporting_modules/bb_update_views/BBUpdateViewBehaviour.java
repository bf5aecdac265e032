package org.zenmeto.supporting_modules.bb_update_views;

import android.content.Context;

import org.zenmeto.behavior.appbehavior.Constants;
import org.zenmeto.behavior.appbehavior.HeaderBehavior;
import org.zenmeto.behavior.appbehavior.ResourceNotFoundOrCorruptException;
import org.zenmeto.supporting_modules.utils.io.LogCatManager;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Config for the update view (the news and the apps and links in two tabs), read from the
 * "BBUpdateView" object of Constants.BehaviouralAppModuleObject: the header and the two tabs
 * ("leftTab" and "rightTab", see TabItem). One shared instance is built lazily by getInstance and
 * dropped by reset.
 */
public class BBUpdateViewBehaviour extends HeaderBehavior {

    private static final String BB_UPDATE_VIEW = "BBUpdateView";
    private static final String LEFT_TAB = "leftTab";
    private static final String RIGHT_TAB = "rightTab";

    private static BBUpdateViewBehaviour instance;

    private TabItem leftTabItem;
    private TabItem rightTabItem;

    /**
     * Both tabs are required; a missing one throws JSONException, which becomes
     * ResourceNotFoundOrCorruptException.
     */
    private BBUpdateViewBehaviour(Context context) throws ResourceNotFoundOrCorruptException {
        // The header part comes from the same module object and key.
        super(context, Constants.BehaviouralAppModuleObject, BB_UPDATE_VIEW);
        try {
            // getJSONObject throws when the "BBUpdateView" block is missing, just as it does for a
            // missing tab.
            JSONObject updateViewObject = Constants.BehaviouralAppModuleObject.getJSONObject(BB_UPDATE_VIEW);
            leftTabItem = new TabItem(updateViewObject.getJSONObject(LEFT_TAB));
            rightTabItem = new TabItem(updateViewObject.getJSONObject(RIGHT_TAB));
        } catch (JSONException e) {
            LogCatManager.printLog(e);
            throw new ResourceNotFoundOrCorruptException(e.getMessage());
        }
    }

    /**
     * A load failure surfaces as an unchecked RuntimeException, so later calls retry the build.
     */
    public static BBUpdateViewBehaviour getInstance(Context context) {
        // Built on the first call; later calls return the same instance until reset.
        if (instance == null) {
            try {
                instance = new BBUpdateViewBehaviour(context);
            } catch (ResourceNotFoundOrCorruptException e) {
                // instance stays null after a failure, so the next call tries again. Only the
                // message is carried over.
                throw new RuntimeException(e.getMessage());
            }
        }
        return instance;
    }

    /**
     * Clears the cached instance so the next getInstance rereads the JSON.
     */
    public static void reset() {
        // Call this after Constants.BehaviouralAppModuleObject changes, so the tabs come from the
        // new object.
        instance = null;
    }

    public TabItem getLeftTabItem() {
        return leftTabItem;
    }

    public TabItem getRightTabItem() {
        return rightTabItem;
    }
}
