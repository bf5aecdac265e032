/*
 * Loads tool records from a tools.json file under the app's JSON folder once, in the private
 * constructor reached through getInstance, and expands each record into one or more ToolInfo
 * entries kept in memory. The instance lives in a static field until reset() clears it, so the
 * next getInstance call reads the file again. getListFromJson returns that parsed list, while
 * getList and the other lookup methods ignore it and query HomeScreenDatabaseHandler with the
 * stored activity instead.
 */
package org.zenmeto.supporting_modules.dataholders;

import android.content.Context;
import android.support.v7.app.AppCompatActivity;

import java.io.IOException;
import java.util.ArrayList;

import org.zenmeto.behavior.appbehavior.Behavior;
import org.zenmeto.behavior.appbehavior.Constants;
import org.zenmeto.behavior.appbehavior.ToolInfo;
import org.zenmeto.supporting_modules.DataBase.home.HomeScreenDatabaseHandler;
import org.zenmeto.supporting_modules.utils.io.JSONReader;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ToolsHandler extends Behavior {

    /**
     * JSON keys read from each tool object in tools.json.
     */
    private static final String icon = "iconName";
    private static final String guidelineID = "guidelineID";
    private static final String id = "id";
    private static final String htmlpage = "htmlpage";
    private static final String numtree = "numtree";
    private static final String nametree = "nametree";
    private static final String haspdf = "haspdf";
    private static final String emailContent = "emailContent";
    private static final String positionOnHomescreen = "positionOnHomescreen";
    private static final String positionOnTOC = "positionOnTOC";
    private static final String interactiveType = "interactiveType";
    private static final String isDownloaded = "isDownloaded";
    private static final String isIslandView = "isIslandView";
    private static final String isBlocked = "isBlocked";
    private static final String isDeleted = "isDeleted";
    private static final String isFree = "isFree";
    private static final String GA_NAME = "googleAnalyticsName";
    /**
     * Shared instance; it keeps the activity from its first creation until reset() is called.
     */
    private static ToolsHandler tools;
    /**
     * The constructor casts the given context, so passing anything other than an AppCompatActivity
     * throws ClassCastException.
     */
    AppCompatActivity appCompatActivity;
    /**
     * Stays null when the file reader returns null; after a parse error it keeps whatever entries
     * were added before the failure.
     */
    private ArrayList<ToolInfo> list;

    private ToolsHandler(Context context) {
        this.appCompatActivity = (AppCompatActivity) context;

        JSONArray json;
        try {
            json = JSONReader.readJsonFileToArray(Constants.getJsonFilesPath((AppCompatActivity) context) + "/Tools/tools.json");
            // A null array skips parsing entirely, so getListFromJson then returns null.
            if (json != null) {
                list = new ArrayList<ToolInfo>();

                for (int i = 0; i < json.length(); i++) {
                    JSONObject jobj = json.getJSONObject(i);
                    // optJSONArray returns null when guidelineID is a plain string or absent,
                    // which sends the record to the single-entry branch below.
                    JSONArray guidelineJsonArray = jobj.optJSONArray(guidelineID);
                    if (guidelineJsonArray != null && guidelineJsonArray.length() > 0) {

                        // One ToolInfo per guideline id, all sharing htmlpage, name and icon; e.g.
                        // guidelineID ["a","b"], positionOnHomescreen [3,7], positionOnTOC 5
                        // yields (a, home 3, TOC 5) and (b, home 7, TOC -1).
                        for (int j = 0; j < guidelineJsonArray.length(); j++) {
                            ToolInfo info;
                            // With more than one id positionOnHomescreen must be an array indexed
                            // in parallel with the ids; with exactly one id it must be a plain
                            // int, otherwise getJSONArray or getInt throws JSONException.
                            info = new ToolInfo(jobj.getString(htmlpage),
                                    jobj.getString(numtree),
                                    jobj.getString(nametree),
                                    jobj.getString(htmlpage),
                                    jobj.getString(icon),
                                    guidelineJsonArray.getString(j),
                                    jobj.optBoolean(haspdf),
                                    jobj.optBoolean(emailContent),
                                    guidelineJsonArray.length() > 1 ? jobj.getJSONArray(positionOnHomescreen).getInt(j) : jobj.getInt(positionOnHomescreen),
                                    j > 0 ? -1 : jobj.getInt(positionOnTOC),
                                    jobj.optString(interactiveType),
                                    jobj.optBoolean(isDownloaded),
                                    jobj.optBoolean(isBlocked),
                                    jobj.optBoolean(isDeleted),
                                    jobj.optBoolean(isFree),
                                    jobj.optBoolean(isIslandView),
                                    jobj.optString(GA_NAME));
                            list.add(info);

                        }

                    } else {
                        // optString yields an empty string for a missing key, so the length check
                        // leaves tempGL null when no guideline id is given.
                        String tempGL = null;
                        if (jobj.optString(guidelineID) != null && jobj.optString(guidelineID).length() > 0)
                            tempGL = jobj.optString(guidelineID);
                        // Both position keys are required ints here; a missing one throws
                        // JSONException and stops parsing of all later records.
                        ToolInfo info = new ToolInfo(jobj.getString(htmlpage),
                                jobj.getString(numtree),
                                jobj.getString(nametree),
                                jobj.getString(htmlpage),
                                jobj.getString(icon),
                                tempGL,
                                jobj.optBoolean(haspdf),
                                jobj.optBoolean(emailContent),
                                jobj.getInt(positionOnHomescreen),
                                jobj.getInt(positionOnTOC),
                                jobj.optString(interactiveType),
                                jobj.optBoolean(isDownloaded),
                                jobj.optBoolean(isBlocked),
                                jobj.optBoolean(isDeleted),
                                jobj.optBoolean(isFree),
                                jobj.optBoolean(isIslandView),
                                jobj.optString(GA_NAME)
                        );
                        list.add(info);
                    }
                }
            }

        } catch (IOException e) {
            // Errors are only logged; the instance is still created and cached, so later
            // getInstance calls will not retry the read.
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Lazy creation without synchronization; the context only matters on the first call after
     * creation or reset.
     */
    public static ToolsHandler getInstance(Context context) {
        if (tools == null) {
            tools = new ToolsHandler(context);
        }
        return tools;
    }

    /**
     * Dropping the cached instance forces the next getInstance call to reparse tools.json with the
     * context it is given.
     */
    public static void reset() {
        tools = null;
    }

    /**
     * Reads from the database, not from the list parsed out of JSON.
     */
    public ArrayList<ToolInfo> getList() {
        return HomeScreenDatabaseHandler.getInstance(appCompatActivity).getAllTools();
    }

    /**
     * Replaces only the in-memory list returned by getListFromJson; database-backed getters are
     * unaffected.
     */
    public void setList(ArrayList<ToolInfo> arrayList) {
        this.list = arrayList;
    }

    public ArrayList<ToolInfo> getListFromJson() {
        return list;
    }

    public ArrayList<ToolInfo> getToolsFromDB() {
        return HomeScreenDatabaseHandler.getInstance(appCompatActivity).getAllTools();
    }

    public ArrayList<ToolInfo> getToolsFromDBForContentMapping() {
        return HomeScreenDatabaseHandler.getInstance(appCompatActivity).getAllToolsForContent();
    }

    public ToolInfo getToolFromHtmlPage(String htmlPage) {
        return HomeScreenDatabaseHandler.getInstance(appCompatActivity).getToolByHTMLNumber(htmlPage);
    }
}
