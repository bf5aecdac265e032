package org.zenmeto.behavior.appbehavior;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.zenmeto.behavior.viewBehavior.TextViewBehavior;
import org.zenmeto.supporting_modules.dialog.CustomFolderItem;
import org.zenmeto.supporting_modules.dialog.CustomFolderItemList;
import org.zenmeto.supporting_modules.utils.io.LogCatManager;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Custom folders of the home screen, read from the optional "CustomFolderView" object of the home
 * module: one entry per folder name, each with the look of its title and its items (an image and
 * the target it opens), e.g. {"tools": {"title": {"text": "Tools"}, "items": [{"image": "calc",
 * "id": 27, "extras": ["calc.html"]}]}}. One shared instance is built by getInstance.
 */
public class CustomFolderViewBehavior {

    private static final String CUSTOM_FOLDER_VIEW = "CustomFolderView";
    private static final String TITLE = "title";
    private static final String ITEMS = "items";

    private static CustomFolderViewBehavior instance;

    private HashMap<String, CustomFolderItemList> lists = new HashMap<String, CustomFolderItemList>();

    /**
     * Once a folder is there, its "title" and "items" are required.
     */
    private CustomFolderViewBehavior(Context context) throws ResourceNotFoundOrCorruptException {
        // Read from the home module, not from the behavioural file. Without this object the map
        // stays empty and getList gives null for every name.
        JSONObject jsonObject = Constants.BehaviourAppModuleHomeObject.optJSONObject(CUSTOM_FOLDER_VIEW);
        if (jsonObject == null)
            return;
        try {
            Iterator<String> keys = jsonObject.keys();
            while (keys.hasNext()) {
                String listName = keys.next();
                // One folder with a missing or wrongly typed "items" or "title" aborts the whole
                // read, not just that folder.
                JSONObject folderObject = jsonObject.getJSONObject(listName);
                JSONArray itemsArray = folderObject.getJSONArray(ITEMS);
                ArrayList<CustomFolderItem> items = new ArrayList<CustomFolderItem>();
                for (int i = 0; i < itemsArray.length(); i++) {
                    // Items keep the order of their array.
                    items.add(CustomFolderItem.init(itemsArray.getJSONObject(i)));
                }
                lists.put(listName, new CustomFolderItemList(items,
                        new TextViewBehavior(context, folderObject.getJSONObject(TITLE))));
            }
        } catch (JSONException e) {
            // The stack trace is logged here because getInstance passes only the message on.
            LogCatManager.printLog(e);
            throw new ResourceNotFoundOrCorruptException(e.getMessage());
        }
    }

    /**
     * Builds the instance on the first call and reuses it; a corrupt object becomes an unchecked
     * RuntimeException.
     */
    public static CustomFolderViewBehavior getInstance(Context context) {
        // A failed build leaves instance null, so each later call parses again and throws again.
        if (instance == null) {
            try {
                instance = new CustomFolderViewBehavior(context);
            } catch (ResourceNotFoundOrCorruptException e) {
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
     * The folder with the given name, or null for an unknown name.
     */
    public CustomFolderItemList getList(String listName) {
        return lists.get(listName);
    }
}
