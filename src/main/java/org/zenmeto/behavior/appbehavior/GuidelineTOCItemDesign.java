package org.zenmeto.behavior.appbehavior;

import android.content.Context;

import java.util.ArrayList;

import org.zenmeto.bb_modules.content.content_view.NavigationBarColors;
import org.zenmeto.supporting_modules.utils.io.LogCatManager;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Table of contents design of one guideline, read from the "GuidelineTOCItemDesign" object of the
 * app modules: for each guideline id an array of level blocks (see NavigationBarColors), level 0
 * first, e.g. {"1": [{level 0}, {level 1}, {level 2}]}.
 */
public class GuidelineTOCItemDesign {

    private static final String GUIDELINE_TOC_ITEM_DESIGN = "GuidelineTOCItemDesign";

    private ArrayList<NavigationBarColors> navigationBarColorsArrayList = new ArrayList<NavigationBarColors>();

    private boolean isDownloaded;

    /**
     * Throws when the object, the guideline id or a required level key is missing.
     */
    public GuidelineTOCItemDesign(Context context, String guidelineId) throws ResourceNotFoundOrCorruptException {
        try {
            // getJSONArray throws both for an unknown guideline id and for a value that is not an
            // array, so every guideline shown needs its own entry.
            JSONArray levels = Constants.BehaviouralAppModuleObject.getJSONObject(GUIDELINE_TOC_ITEM_DESIGN)
                    .getJSONArray(guidelineId);
            // The list index is the level number. A block left out of the array shifts every
            // deeper level up by one.
            for (int i = 0; i < levels.length(); i++) {
                // One bad level block fails the whole design, not just that level.
                navigationBarColorsArrayList.add(new NavigationBarColors(levels.getJSONObject(i)));
            }
        } catch (JSONException e) {
            LogCatManager.printLog(e);
            throw new ResourceNotFoundOrCorruptException(e.getMessage());
        }
    }

    /**
     * The design of each level, level 0 first.
     */
    public ArrayList<NavigationBarColors> getNavigationBarColorsArrayList() {
        return navigationBarColorsArrayList;
    }

    /**
     * Marks whether the guideline of this design is downloaded.
     */
    public void setDownloaded(boolean isDownloaded) {
        this.isDownloaded = isDownloaded;
    }
}
