package org.zenmeto.supporting_modules.bb_update_views;

import android.app.Activity;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import org.zenmeto.behavior.appbehavior.Constants;
import org.zenmeto.supporting_modules.utils.io.JSONReader;
import org.zenmeto.supporting_modules.utils.io.LogCatManager;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads the list of apps and links (JSON/BBApps/bbApps.json: groups, each with a "title" and its
 * "apps", each app with a "title", its "packageName" and an optional "icon" of the news tool
 * images) into the arrays that the lists show: the group titles, and per group the child titles,
 * the package names and the icon names. A group marked "news" is read only when news is shown.
 * The children of the first group carry their package name in the title too, as
 * "title#packageName", which is how the screens read that group; the lists show the part before
 * the '#'.
 */
public class GetBBTools {

    private static final String BB_APPS_FILE = "BBApps" + File.separator + "bbApps.json";
    private static final String TITLE = "title";
    private static final String APPS = "apps";
    private static final String PACKAGE_NAME = "packageName";
    private static final String ICON = "icon";
    private static final String NEWS = "news";

    private final Activity activity;
    /**
     * The arrays start empty rather than null, so lists built before a successful read show no
     * groups.
     */
    public String[] bbitoolParents = new String[0];
    public String[][] bbtoolChilds = new String[0][];
    public String[][] bbtoolChildLinks = new String[0][];
    public String[][] bbtoolIcons = new String[0][];

    public GetBBTools(Activity activity) {
        this.activity = activity;
    }

    /**
     * Reads the file into the arrays; on a missing or damaged file the arrays stay as they were.
     */
    public void getBBToolsData(boolean showNews) {
        try {
            JSONArray groups = JSONReader.readJsonFileToArray(Constants.getJsonFilesPath(activity)
                    + File.separator + BB_APPS_FILE);
            // Groups are filtered first, so the array indexes count shown groups only and i == 0
            // below is the first shown group.
            ArrayList<JSONObject> shownGroups = new ArrayList<JSONObject>();
            for (int i = 0; i < groups.length(); i++) {
                JSONObject group = groups.getJSONObject(i);
                if (showNews || !group.optBoolean(NEWS)) {
                    shownGroups.add(group);
                }
            }
            String[] parents = new String[shownGroups.size()];
            String[][] childs = new String[shownGroups.size()][];
            String[][] links = new String[shownGroups.size()][];
            String[][] icons = new String[shownGroups.size()][];
            for (int i = 0; i < shownGroups.size(); i++) {
                JSONObject group = shownGroups.get(i);
                // A missing title, apps or packageName throws, which ends the whole read and keeps
                // the previous arrays.
                parents[i] = group.getString(TITLE);
                JSONArray apps = group.getJSONArray(APPS);
                childs[i] = new String[apps.length()];
                links[i] = new String[apps.length()];
                icons[i] = new String[apps.length()];
                for (int j = 0; j < apps.length(); j++) {
                    JSONObject app = apps.getJSONObject(j);
                    links[i][j] = app.getString(PACKAGE_NAME);
                    // Only the first shown group gets the suffix, for example "Mail" with
                    // packageName "a.b.mail" becomes "Mail#a.b.mail".
                    childs[i][j] = i == 0 ? app.getString(TITLE) + "#" + links[i][j] : app.getString(TITLE);
                    icons[i][j] = app.optString(ICON);
                }
            }
            // The arrays are set only after every group has been read, so a failure never leaves
            // them out of step with each other.
            bbitoolParents = parents;
            bbtoolChilds = childs;
            bbtoolChildLinks = links;
            bbtoolIcons = icons;
        } catch (IOException | JSONException e) {
            LogCatManager.printLog(e);
        }
    }

    public String[][] getBbToolChilds() {
        return bbtoolChilds;
    }

    public String[][] getBbToolChildLinks() {
        return bbtoolChildLinks;
    }

    public String[][] getBbToolIcons() {
        return bbtoolIcons;
    }

    /**
     * Text to show for a child: the title without the "#packageName" that the first group adds.
     */
    public static String getShownTitle(String child) {
        // Cuts at the last '#', so "A#B#pkg" shows "A#B". A title from another group that contains
        // '#' is also cut at its last '#'.
        int index = child.lastIndexOf('#');
        return index < 0 ? child : child.substring(0, index);
    }
}
