package org.zenmeto.bb_modules.content.content_view;

import android.content.Context;

import org.zenmeto.behavior.appbehavior.Constants;
import org.zenmeto.behavior.appbehavior.HeaderBehavior;
import org.zenmeto.behavior.appbehavior.ResourceNotFoundOrCorruptException;
import org.zenmeto.supporting_modules.utils.io.LogCatManager;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds the settings of the interactive tool pages read from the "ToolsView" object of the
 * behavioural modules: the header (its title is the title of the tools navigation bar), the link
 * prefix of tool pages, whether the tools can be paged through (navigation buttons and swiping),
 * whether tools open as pages of the content view, whether tools of guidelines that are not
 * downloaded can be opened and whether a tool page's state is kept in its history. The client logo
 * of the bar is the "client" component of the header's views. One shared instance is built by
 * getInstance and dropped by reset.
 */
public class ToolsViewBehaviour extends HeaderBehavior {

    private static final String TOOLS_VIEW = "ToolsView";
    private static final String INTERACTIVE_PREFIX = "interactivePrefix";
    private static final String ENABLE_TOOL_NAVIGATION = "enableToolNavigation";
    private static final String SWIPABLE = "swipable";
    private static final String SHOW_TOOLS_IN_CONTENT_VIEW = "showToolsInContentView";
    private static final String ACCESS_TOOLS_FROM_NON_DOWNLOADED_GLS = "accessToolsFromNonDownloadedGLs";
    private static final String SAVE_INTERACTIVE_TOOL_HISTORY = "saveInteractiveToolHistory";

    /**
     * getInstance and reset use this field without locking, so both belong on one thread.
     */
    private static ToolsViewBehaviour instance;

    private String interactivePrefix;
    private boolean enableToolNavigation;
    private boolean swipable;
    private boolean showToolsInContentView;
    private boolean accessToolsFromNonDownloadedGLs;
    private boolean saveInteractiveToolHistory;

    /**
     * interactivePrefix, enableToolNavigation, swipable and showToolsInContentView are required;
     * a missing one is logged and rethrown as ResourceNotFoundOrCorruptException. The access and
     * history keys default to false.
     */
    private ToolsViewBehaviour(Context context) throws ResourceNotFoundOrCorruptException {
        // super runs first, so the header is set up from the same object before the tool keys are
        // read.
        super(context, Constants.BehaviouralAppModuleObject, TOOLS_VIEW);

        try {
            // A missing "ToolsView" object throws here and is handled by the same catch as a
            // missing key.
            JSONObject toolsViewObj = Constants.BehaviouralAppModuleObject.getJSONObject(TOOLS_VIEW);
            interactivePrefix = toolsViewObj.getString(INTERACTIVE_PREFIX);
            enableToolNavigation = toolsViewObj.getBoolean(ENABLE_TOOL_NAVIGATION);
            swipable = toolsViewObj.getBoolean(SWIPABLE);
            showToolsInContentView = toolsViewObj.getBoolean(SHOW_TOOLS_IN_CONTENT_VIEW);
            // optBoolean yields false for a missing key, so configurations without these keys
            // still load.
            accessToolsFromNonDownloadedGLs = toolsViewObj.optBoolean(ACCESS_TOOLS_FROM_NON_DOWNLOADED_GLS);
            saveInteractiveToolHistory = toolsViewObj.optBoolean(SAVE_INTERACTIVE_TOOL_HISTORY);
        } catch (JSONException e) {
            LogCatManager.printLog(e);
            // Only the message is passed on; the stack trace is logged just above.
            throw new ResourceNotFoundOrCorruptException(e.getMessage());
        }
    }

    /**
     * Builds the instance lazily on the first call and reuses it until reset. A configuration
     * error becomes an unchecked RuntimeException.
     */
    public static ToolsViewBehaviour getInstance(Context context) {
        // The unbraced if governs the whole try. Once an instance exists, later calls skip
        // construction and ignore the context they pass.
        if (instance == null)
            try {
                instance = new ToolsViewBehaviour(context);
            } catch (ResourceNotFoundOrCorruptException e) {
                // Unchecked, so callers need no try. instance stays null, and the next call tries
                // again.
                throw new RuntimeException(e);
            }
        return instance;
    }

    /**
     * Drops the cached instance, so the next getInstance call re-reads the configuration.
     */
    public static void reset() {
        // Call this after the behavioural object changes. Callers that still hold the old instance
        // keep its old values.
        instance = null;
    }

    /**
     * Prefix of the links to tool pages, e.g. "interactive_".
     */
    public String getInteractivePrefix() {
        return interactivePrefix;
    }

    public boolean isEnableToolNavigation() {
        return enableToolNavigation;
    }

    public boolean isSwipable() {
        return swipable;
    }

    public boolean isShowToolsInContentView() {
        return showToolsInContentView;
    }

    public boolean isAccessToolsFromNonDownloadedGLs() {
        return accessToolsFromNonDownloadedGLs;
    }

    public boolean isSaveInteractiveToolHistory() {
        return saveInteractiveToolHistory;
    }
}
