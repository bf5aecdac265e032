package org.zenmeto.extra_modules.classicView;

import android.content.Context;

import java.io.File;
import java.io.IOException;

import org.zenmeto.bb_modules.content.content_view.ContentNode;
import org.zenmeto.bb_modules.toc.toclib.NoNodeFoundException;
import org.zenmeto.bb_modules.toc.toclib.TreeView;
import org.zenmeto.behavior.appbehavior.Constants;
import org.zenmeto.behavior.appbehavior.ResourceNotFoundOrCorruptException;
import org.zenmeto.supporting_modules.utils.io.JSONReader;
import org.zenmeto.supporting_modules.utils.io.LogCatManager;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Classic view of the contents, read from the "ClassicView" object of the extra module, e.g.
 * {"title": "Classic view", "showTileNavigationBar": true}: the title of the content view that
 * shows it and whether that view shows its navigation bar. Its table of contents is the file
 * "ClassicView/classicViewToc.json" of the JSON folder, an array of nodes like a guideline's
 * table of contents ("numtree", "nametree", "htmlpage", "id"); the pages lie in the classic view
 * folder of the HTML folder. One shared instance is built by getInstance.
 */
public class ClassicViewBehaviour {

    private static final String CLASSIC_VIEW = "ClassicView";
    private static final String TITLE = "title";
    private static final String SHOW_TILE_NAVIGATION_BAR = "showTileNavigationBar";
    private static final String TOC_FILE = "ClassicView" + File.separator + "classicViewToc.json";

    private static ClassicViewBehaviour instance;

    private final Context context;
    private String title;
    private boolean showTileNavigationBar;

    private ClassicViewBehaviour(Context context) throws ResourceNotFoundOrCorruptException {
        // Keeps the application context because the instance is static and outlives the context
        // passed in.
        this.context = context.getApplicationContext();
        try {
            JSONObject classicViewObject = Constants.BehaviouralAppModuleExtraObject.getJSONObject(CLASSIC_VIEW);
            title = classicViewObject.getString(TITLE);
            // Both values are required; getString and getBoolean throw when either is missing.
            showTileNavigationBar = classicViewObject.getBoolean(SHOW_TILE_NAVIGATION_BAR);
        } catch (JSONException e) {
            LogCatManager.printLog(e);
            throw new ResourceNotFoundOrCorruptException(e.getMessage());
        }
    }

    /**
     * Builds the instance on the first call and reuses it; a missing or corrupt object becomes an
     * unchecked RuntimeException.
     */
    public static ClassicViewBehaviour getInstance(Context context) {
        if (instance == null) {
            try {
                // On failure, instance stays null, so every later call reads the file again and
                // throws again until the object is valid.
                instance = new ClassicViewBehaviour(context);
            } catch (ResourceNotFoundOrCorruptException e) {
                // Only the message is kept; the original exception is not passed on as the cause.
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

    public String getTitle() {
        return title;
    }

    public boolean isShowTileNavigationBar() {
        return showTileNavigationBar;
    }

    /**
     * The classic view's table of contents, or null when its file is missing or corrupt.
     */
    public TreeView<ContentNode> loadTreeViewTocForClassicView() {
        try {
            // For example, the JSON folder path followed by "/ClassicView/classicViewToc.json"
            // when the separator is "/".
            JSONArray jsonArray = JSONReader.readExternalJsonFileToArray(Constants.getJsonFilesPath(context) + File.separator + TOC_FILE);
            TreeView<ContentNode> treeView = new TreeView<ContentNode>();
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                // "numtree", "nametree", "htmlpage" and "id" are required, while "emailContent"
                // and "haspdf" default to false. The id is read as a number and stored as text, so
                // 12 becomes "12". One bad node makes the method return null rather than a partial
                // tree.
                treeView.addChild(new ContentNode(jsonObject.getString("numtree"), jsonObject.getString("nametree"),
                        jsonObject.getString("htmlpage"), jsonObject.getInt("id") + "",
                        jsonObject.optBoolean("emailContent"), jsonObject.optBoolean("haspdf"), null));
            }
            return treeView;
        } catch (IOException | JSONException | NoNodeFoundException e) {
            LogCatManager.printLog(e);
        }
        return null;
    }
}
