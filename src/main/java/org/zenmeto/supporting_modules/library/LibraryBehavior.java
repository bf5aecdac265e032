/*
 * Loads the library module's settings from its JSON configuration and turns TOC data files into
 * the tree and color configs that LibraryAdapter renders. The constructor reads tab titles, icon
 * base names and the resource-center flag from the root JSON object supplied by the
 * TopHeaderBehavior superclass. getInstance keeps one shared copy until clear() drops it.
 * loadDataToc and loadTocInfo each take a TOC type that selects the file they read, and the icon
 * getters append a color code to the stored base names.
 */
package org.zenmeto.supporting_modules.library;

import android.content.Context;
import android.support.v7.app.AppCompatActivity;

import java.io.IOException;
import java.util.ArrayList;

import org.zenmeto.bb_modules.content.content_view.NavigationBarColors;
import org.zenmeto.bb_modules.toc.main_toc.TocBehavior;
import org.zenmeto.bb_modules.toc.main_toc.TocDataItemNode;
import org.zenmeto.bb_modules.toc.main_toc.TocListItemColorConfig;
import org.zenmeto.bb_modules.toc.toclib.toc_list_lib.MultilevelTreeView;
import org.zenmeto.behavior.appbehavior.Constants;
import org.zenmeto.behavior.appbehavior.LibraryTOCItemDesign;
import org.zenmeto.behavior.appbehavior.ResourceNotFoundOrCorruptException;
import org.zenmeto.supporting_modules.headerbar.TopHeaderBehavior;
import org.zenmeto.supporting_modules.utils.io.JSONReader;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Behavior of the library module
 */

public class LibraryBehavior extends TopHeaderBehavior {

    AppCompatActivity appCompatActivity;

    private static LibraryBehavior instance;

    private static final String LIBRARY = "Library";

    private static final String IS_RESOURCE_CENTER = "isResourceCenter";

    /* JSON TAGS */
    private static final String TABS_TITLE = "tabsTitle";
    private static final String PLUS_IMG = "plusImg";
    private static final String MINUS_IMG = "minusImg";
    private static final String LAST_ITEM_ARROW_IMG = "lastItemArrowImg";
    private static final String MODULE_TYPE = "isResourceCenter";
    private static final String NUM_TREE = "numtree";
    private static final String HTML_PAGE = "htmlpage";
    private static final String TOC_NAME_TREE = "nametree";

    public String[] tabsTitle;
    private String plusImg;
    private String minusImg;
    private String lastItemArrowImg;
    private boolean isResourceCenter;


    /**
     * The context must be an AppCompatActivity, or the cast throws. A missing tabsTitle, plusImg,
     * minusImg or lastItemArrowImg key throws JSONException, while a missing isResourceCenter key
     * gives false through optBoolean.
     */
    public LibraryBehavior(Context context) throws JSONException, IOException, ResourceNotFoundOrCorruptException {
        super(context, LIBRARY);
        appCompatActivity = (AppCompatActivity) context;
        tabsTitle = getStrings(rootJsonObject.getJSONArray(TABS_TITLE));
        plusImg = rootJsonObject.getString(PLUS_IMG);
        minusImg = rootJsonObject.getString(MINUS_IMG);
        lastItemArrowImg = rootJsonObject.getString(LAST_ITEM_ARROW_IMG);
        isResourceCenter = rootJsonObject.optBoolean(MODULE_TYPE);
    }

    /**
     * Builds the shared instance on first call. If construction throws, the error is only printed,
     * instance stays null and null is returned, and the next call tries again.
     */
    public static LibraryBehavior getInstance(Context context) {
        if (instance == null) {
            try {
                instance = new LibraryBehavior(context);
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (ResourceNotFoundOrCorruptException e) {
                e.printStackTrace();
            }
        }
        return instance;
    }

    /**
     * Drops the shared instance so the next getInstance call reads the configuration again.
     */
    public static void clear(){
        instance = null;
    }

    /**
     * Produces one color config per NavigationBarColors entry of the given TOC type, in order, so
     * each list index matches the tree level that LibraryAdapter looks up. If the design resource
     * is missing or corrupt, an empty list is returned.
     */
    public ArrayList<TocListItemColorConfig> loadTocInfo(String tocType){
        ArrayList<TocListItemColorConfig> listItemColorConfigs = new ArrayList<TocListItemColorConfig>();

        try {
            LibraryTOCItemDesign TOCItemDesign = new LibraryTOCItemDesign(appCompatActivity,tocType);
            ArrayList<NavigationBarColors> navigationBarColorsArrayList = TOCItemDesign.getNavigationBarColorsArrayList();
            for (NavigationBarColors navigationBarColors : navigationBarColorsArrayList) {
                listItemColorConfigs.add(TocBehavior.makeColorItem(appCompatActivity, navigationBarColors, 3));
            }
        } catch (ResourceNotFoundOrCorruptException e) {
            e.printStackTrace();
        }
        return listItemColorConfigs;
    }

    public MultilevelTreeView<TocDataItemNode> loadDataToc(String tocType) {
        // The root node carries a fixed number tree and no page or name. Every entry read from the
        // file is passed to addChild of the tree built on this root.
        TocDataItemNode node = new TocDataItemNode("0.0.0.0",null,null);

        MultilevelTreeView<TocDataItemNode> tree = new MultilevelTreeView<TocDataItemNode>(node);

        try {
            JSONArray tocArray = JSONReader.readJsonFileToArray(Constants.getLibraryAndResourceCenterTOCTreeFilePath(appCompatActivity, tocType));
            // A null or empty array leaves a tree holding only the root. An IO or JSON error
            // partway through keeps the nodes already added and returns that partial tree.
            if(tocArray != null && tocArray.length() > 0) {
                for (int iIndex = 0; iIndex < tocArray.length(); iIndex++) {
                    JSONObject object = tocArray.getJSONObject(iIndex);
                    TocDataItemNode parent = new TocDataItemNode(object.getString(NUM_TREE), object.getString(HTML_PAGE), object.getString(TOC_NAME_TREE));
                    tree.addChild(parent);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return tree;
    }

    /**
     * Icon file names follow base + "_" + colorCode + ".png"; for example, a base of plus with
     * color code 1 gives plus_1.png.
     */
    public String getPlusImg(String colorCode){
        return plusImg + "_" + colorCode + ".png";
    }

    public String getMinusImg(String colorCode){
        return minusImg + "_" + colorCode + ".png";
    }

    public String getLastItemArrowImg(String colorCode){
        return lastItemArrowImg + "_" + colorCode + ".png";
    }

    public boolean isResourceCenter() {
        return isResourceCenter;
    }
}
