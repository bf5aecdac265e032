package org.zenmeto.bb_modules.toc.main_toc;

import android.app.Activity;
import android.support.v7.app.AppCompatActivity;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import org.zenmeto.bb_modules.content.content_view.NavigationBarColors;
import org.zenmeto.bb_modules.toc.toclib.toc_list_lib.MultilevelTreeView;
import org.zenmeto.behavior.appbehavior.Constants;
import org.zenmeto.behavior.appbehavior.ToolInfo;
import org.zenmeto.behavior.viewBehavior.TextViewBehavior;
import org.zenmeto.behavior.viewBehavior.ViewBehavior;
import org.zenmeto.supporting_modules.DataBase.home.HomeScreenDatabaseHandler;
import org.zenmeto.supporting_modules.utils.io.JSONReader;
import org.zenmeto.supporting_modules.utils.io.LogCatManager;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Loads the tables of contents that the TOC list shows: the chapters of a guideline, read from its
 * TOC file (an array of objects with "numtree", "htmlpage", "nametree" and "tocnametree"), and the
 * tools of a guideline, read from the home database. The last guideline TOC loaded is also kept as
 * a map from HTML page to entry.
 */
public class TocBehavior {

    /**
     * Keys of one entry object in the TOC file.
     */
    private static final String NUM_TREE = "numtree";
    private static final String HTML_PAGE = "htmlpage";
    private static final String NAME_TREE = "nametree";
    private static final String TOC_NAME_TREE = "tocnametree";

    private static TocBehavior instance;

    private final AppCompatActivity appCompatActivity;
    private HashMap<String, TocDataItemNode> htmlToNodeHashMap = new HashMap<String, TocDataItemNode>();

    private TocBehavior(Activity activity) {
        // Throws ClassCastException unless the activity is an AppCompatActivity.
        appCompatActivity = (AppCompatActivity) activity;
    }

    /**
     * The shared instance, bound to the activity of the first call.
     */
    public static TocBehavior getInstance(Activity activity) {
        // Later calls ignore their activity; the first one stays in use for file paths and
        // database access.
        if (instance == null) {
            instance = new TocBehavior(activity);
        }
        return instance;
    }

    /**
     * Reads the guideline's TOC file into a list tree, in file order; an entry shows its
     * "tocnametree", or its "nametree" when it has none. The map from HTML page to entry is made
     * anew. A missing or broken file gives a tree with the entries read before the fault.
     */
    public MultilevelTreeView<TocDataItemNode> loadDataToc(String guidelineID) {
        MultilevelTreeView<TocDataItemNode> tree = new MultilevelTreeView<TocDataItemNode>(new TocDataItemNode("0.0.0.0", null, null));
        // The map is replaced before the file check, so a missing file leaves an empty map rather
        // than the previous guideline's entries.
        htmlToNodeHashMap = new HashMap<String, TocDataItemNode>();
        String tocFilePath = Constants.getTOCTreeFilePath(appCompatActivity, guidelineID);
        if (!new File(tocFilePath).exists()) {
            return tree;
        }
        try {
            JSONArray tocArray = JSONReader.readExternalJsonFileToArray(tocFilePath);
            for (int i = 0; i < tocArray.length(); i++) {
                JSONObject entry = tocArray.getJSONObject(i);
                // optString gives "" for a missing key, so a missing or empty "tocnametree" falls
                // back to "nametree".
                String tocNameTree = entry.optString(TOC_NAME_TREE);
                if (tocNameTree.length() == 0) {
                    tocNameTree = entry.getString(NAME_TREE);
                }
                TocDataItemNode node = new TocDataItemNode(entry.getString(NUM_TREE), entry.getString(HTML_PAGE), tocNameTree);
                node.setGuidelineId(guidelineID);
                tree.addChild(node);
                // When two entries share an HTML page, the later one replaces the earlier in the
                // map while both stay in the tree.
                htmlToNodeHashMap.put(node.getHtmlPage(), node);
            }
        } catch (IOException | JSONException e) {
            LogCatManager.printLog(e);
        }
        return tree;
    }

    /**
     * The tools of the guideline (all tools when the id is null) that are downloaded and not
     * deleted, as one list level in home screen order: tool i stands at "i.0.0.0".
     */
    public MultilevelTreeView<TocDataItemNode> loadToolToc(String guidelineID) {
        MultilevelTreeView<TocDataItemNode> tree = new MultilevelTreeView<TocDataItemNode>(new TocDataItemNode("0.0.0.0", null, null));
        HomeScreenDatabaseHandler databaseHandler = HomeScreenDatabaseHandler.getInstance(appCompatActivity);
        // A null id loads the tools of every guideline.
        ArrayList<ToolInfo> tools = guidelineID == null ? databaseHandler.getAllTools() : databaseHandler.getToolsFromGL(guidelineID);
        int position = 0;
        for (ToolInfo tool : tools) {
            if (tool.isDownloaded() && !tool.isDelete()) {
                position++;
                TocDataItemNode node = new TocDataItemNode(position + ".0.0.0", tool.getHtmlPage(), tool.getNameTree());
                node.setGuidelineId(tool.getGuidelineID());
                tree.addChild(node);
            }
        }
        return tree;
    }

    /**
     * Map from HTML page to entry of the guideline TOC loaded last by {@link #loadDataToc}.
     */
    public HashMap<String, TocDataItemNode> getHtmlToNodeHashMap() {
        // This is the live map. Because loadDataToc replaces it rather than clearing it, a
        // reference held from earlier keeps the old entries.
        return htmlToNodeHashMap;
    }

    /**
     * Look of the rows of one TOC level from its colours: the list item background, a label with
     * the level's text colour, size, weight and font and the given gravity (e.g. Gravity.LEFT),
     * and the level's colour code.
     */
    public static TocListItemColorConfig makeColorItem(AppCompatActivity activity, NavigationBarColors navigationBarColors, int labelGravity) {
        TextViewBehavior labelBehavior = new TextViewBehavior(null, navigationBarColors.getTextColor(),
                navigationBarColors.getTextSize(), null, navigationBarColors.getFontWeight(),
                navigationBarColors.getTextFontFamily());
        labelBehavior.setGravity(labelGravity);
        return new TocListItemColorConfig(new ViewBehavior(navigationBarColors.getListItemBgColor()), labelBehavior,
                navigationBarColors.getColorCode());
    }
}
