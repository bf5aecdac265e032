package org.zenmeto.bb_modules.toc.main_toc;

import android.content.Context;

import java.util.ArrayList;

import org.zenmeto.bb_modules.content.content_view.NavigationBarColors;
import org.zenmeto.behavior.appbehavior.Constants;
import org.zenmeto.supporting_modules.utils.io.LogCatManager;
import org.json.JSONArray;
import org.json.JSONException;

/**
 * Table of contents design of the tools, read from the "ToolTOCItemDesign" array of the app
 * modules: one level block (see NavigationBarColors) per level, level 0 first.
 */
public class ToolTOCItemDesign {

    private static final String TOOL_TOC_ITEM_DESIGN = "ToolTOCItemDesign";

    private static ToolTOCItemDesign instance;

    private final ArrayList<NavigationBarColors> navigationBarColorsArrayList = new ArrayList<NavigationBarColors>();

    private ToolTOCItemDesign() throws JSONException {
        // A missing key or a value that is not an array throws here, and getInstance then logs it
        // and returns null.
        JSONArray levels = Constants.BehaviouralAppModuleObject.getJSONArray(TOOL_TOC_ITEM_DESIGN);
        for (int i = 0; i < levels.length(); i++) {
            // The list index is the level. An element that is not an object aborts the whole read,
            // so no half-filled design is kept.
            navigationBarColorsArrayList.add(new NavigationBarColors(levels.getJSONObject(i)));
        }
    }

    /**
     * The shared instance; null (and logged) while the design is missing or broken.
     */
    public static ToolTOCItemDesign getInstance(Context context) {
        // A failed read leaves instance null, so every later call tries to read the design again.
        if (instance == null) {
            try {
                instance = new ToolTOCItemDesign();
            } catch (JSONException e) {
                LogCatManager.printLog(e);
            }
        }
        return instance;
    }

    /**
     * The design of each level, level 0 first.
     */
    public ArrayList<NavigationBarColors> getNavigationBarColorsArrayList() {
        // The live list, not a copy: a change by one caller is seen by every user of the shared
        // instance.
        return navigationBarColorsArrayList;
    }
}
