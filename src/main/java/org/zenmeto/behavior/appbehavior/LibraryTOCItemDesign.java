package org.zenmeto.behavior.appbehavior;

import android.content.Context;

import java.util.ArrayList;

import org.zenmeto.bb_modules.content.content_view.NavigationBarColors;
import org.zenmeto.supporting_modules.utils.io.LogCatManager;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Table of contents design of the library, read from the "LibraryTOCItemDesign" object of the app
 * modules: for each TOC type ("Professional", "Patient") an array of level blocks (see
 * NavigationBarColors), level 0 first.
 */
public class LibraryTOCItemDesign {

    private static final String LIBRARY_TOC_ITEM_DESIGN = "LibraryTOCItemDesign";

    private ArrayList<NavigationBarColors> navigationBarColorsArrayList = new ArrayList<NavigationBarColors>();

    /**
     * Throws when the object, the TOC type or a required level key is missing.
     */
    public LibraryTOCItemDesign(Context context, String tocType) throws ResourceNotFoundOrCorruptException {
        try {
            // tocType must match a key exactly, such as "Professional" or "Patient". An unknown
            // type throws, as does a value that is not an array.
            JSONArray levels = Constants.BehaviouralAppModuleObject.getJSONObject(LIBRARY_TOC_ITEM_DESIGN)
                    .getJSONArray(tocType);
            // The list index is the level, so the order of the blocks in the array sets the level
            // numbers.
            for (int i = 0; i < levels.length(); i++) {
                navigationBarColorsArrayList.add(new NavigationBarColors(levels.getJSONObject(i)));
            }
        } catch (JSONException e) {
            // The stack trace is logged here because callers get only the message.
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
}
