/*
 * Loads every tool from Tools/tools.json, under the path returned by Constants.getJsonFilesPath,
 * into ToolInfo objects when the single shared instance is first built. While parsing, it records
 * the html pages that have a PDF, maps each html page to its guideline ID and counts the entries.
 * hasPdf and getGuidelineNo then answer from these in-memory structures without re-reading the
 * file. The first getInstance call must pass a context that is an AppCompatActivity, because the
 * constructor casts it; reset discards the instance so the next call reloads the file.
 */
package org.zenmeto.behavior.appbehavior;

import android.content.Context;
import android.support.v7.app.AppCompatActivity;
import android.util.SparseArray;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import org.zenmeto.supporting_modules.utils.io.JSONReader;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Supporting class for tools
 */
class ToolsHandler extends Behavior {
    private static final String ID ="id";
    private static final String NUM_TREE ="numtree";
    private static final String NAME_TREE ="nametree";
    private static final String HTML_PAGE ="htmlpage";
    private static final String ICON ="iconName";
    private static final String GUIDELINE_ID ="guidelineID";
    private static final String HAS_PDF ="haspdf";
    private static final String POSITION_ON_HOME ="positionOnHomeScreen";
    private static final String POSITION_ON_TOC ="positionOnTOC";
    private static final String INTERACTIVE_TYPE ="interactiveTypes";
    private static final String IS_DOWNLOADED ="isDownloaded";
    private static final String IS_BLOCKED ="isBlocked";
    private static final String IS_DELETED ="isDeleted";
    private static final String IS_FREE ="isFree";
    private static final String IS_ISLAND_VIEW ="isIslandView";
    private static final String GA_NAME ="googleAnalyticsName";
    /**
     * Null if reading the file fails before the list is created; otherwise it holds the parsed
     * entries in file order.
     */
    private ArrayList<ToolInfo> list;

    /**
     * Key: html page, value: guideline ID
     */
    private HashMap<String, String> interactiveGlMapping = new HashMap<>();

    private final SparseArray<ArrayList<ToolInfo>> guidelineNoToInteractivesMap = new SparseArray<>();
    private ArrayList<String> flipPdfPageList = new ArrayList<>();

    private int[] toolsCountForGls = new int[20];
    private int totalToolsCount;

    private static ToolsHandler instance;

    public static ToolsHandler getInstance(Context context) {
        if (instance == null) {
            instance = new ToolsHandler(context);
        }
        return instance;
    }

    public static void reset(){
        instance=null;
    }

    /**
     * A read or parse error is printed and swallowed, so the object is still created and
     * getInstance caches it. Entries parsed before the failing one stay loaded, e.g. an error on
     * the third entry leaves two tools in the list and a count of 2.
     */
    private ToolsHandler(Context context) {
        try {
            // The cast throws ClassCastException for any other context type, and that exception is
            // not caught here.
            JSONArray jsonArrayInteractiveDatabase = JSONReader.readJsonFileToArray(Constants.getJsonFilesPath((AppCompatActivity) context)+"/Tools/tools.json");
            this.list=new ArrayList<ToolInfo>();
            for(int pos=0;pos<jsonArrayInteractiveDatabase.length();pos++) {
                JSONObject obj = jsonArrayInteractiveDatabase.getJSONObject(pos);

                // Keys read with get are required and throw JSONException when missing; keys read
                // with opt default to an empty string or false.
                ToolInfo toolsObj = new ToolInfo(obj.getString(ID),
                        obj.getString(NUM_TREE),
                        obj.optString(NAME_TREE),
                        obj.optString(HTML_PAGE),
                        obj.getString(ICON),
                        obj.optString(GUIDELINE_ID),
                        obj.getBoolean(HAS_PDF),
                        obj.optBoolean("emailContent"),
                        obj.getInt(POSITION_ON_HOME),
                        obj.getInt(POSITION_ON_TOC),
                        obj.optString(INTERACTIVE_TYPE),
                        obj.getBoolean(IS_DOWNLOADED),
                        obj.getBoolean(IS_BLOCKED),
                        obj.getBoolean(IS_DELETED),
                        obj.getBoolean(IS_FREE),
                        obj.optBoolean(IS_ISLAND_VIEW),
                        obj.getString(GA_NAME));
                list.add(toolsObj);

                // Pages are appended without a duplicate check, and a tool without htmlpage adds
                // an empty string.
                if (toolsObj.isHasPdf()) {
                   // If this html page has an associated PDF, add this item in flip pdf
                    flipPdfPageList.add(toolsObj.getHtmlPage());
                }

                // A later tool with the same html page overwrites the earlier guideline ID, e.g.
                // two tools on a.html with guideline 1 and then 2 leave 2 in the map.
                interactiveGlMapping.put(toolsObj.getHtmlPage(), toolsObj.getGuidelineID());
                // Incremented only after the entry is fully parsed and added, so it matches the
                // list size.
                totalToolsCount ++;
            }

        }catch (IOException | JSONException e) {
            instance = null;
            e.printStackTrace();
        }
    }

    public ArrayList<ToolInfo> getListFromDb(){
        return list;
    }

    /**
     * Needs an exact string match and finds it by a linear scan of the PDF page list.
     */
    public boolean hasPdf(String htmlPagePath) {
        return flipPdfPageList.contains(htmlPagePath);
    }

    public ArrayList<String> getFlipPdfPageList() {
        return flipPdfPageList;
    }

    public void setFlipPdfPageList(ArrayList<String> flipPdfPageList) {
        this.flipPdfPageList = flipPdfPageList;
    }

    public int getTotalToolsCount() {
        return totalToolsCount;
    }

    public void setTotalToolsCount(int totalToolsCount) {
        this.totalToolsCount = totalToolsCount;
    }

    public HashMap<String, String> getInteractiveGlMapping() {
        return interactiveGlMapping;
    }

    public void setInteractiveGlMapping(HashMap<String, String> interactiveGlMapping) {
        this.interactiveGlMapping = interactiveGlMapping;
    }

    /**
     * Returns null for a page that is not in the map, and an empty string for a tool whose
     * guidelineID key was missing.
     */
    public String getGuidelineNo(String htmlPageName) {
        return interactiveGlMapping.get(htmlPageName);
    }


    public int[] getToolsCountForGls() {
        return toolsCountForGls;
    }

    public void setToolsCountForGls(int[] toolsCountForGls) {
        this.toolsCountForGls = toolsCountForGls;
    }

    public SparseArray<ArrayList<ToolInfo>> getGuidelineNoToInteractivesMap() {
        return guidelineNoToInteractivesMap;
    }
}
