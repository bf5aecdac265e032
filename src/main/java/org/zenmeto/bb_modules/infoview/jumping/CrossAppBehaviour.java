/*
 * Reads the InfoView.jumpingAppDetails array from the shared behaviour configuration into a lazily
 * created singleton list of package-name profiles. getInstance builds the list once. reset clears
 * the instance so that the next getInstance parses the current configuration again.
 */
package org.zenmeto.bb_modules.infoview.jumping;

import java.util.ArrayList;

import org.zenmeto.behavior.appbehavior.Behavior;
import org.zenmeto.behavior.appbehavior.Constants;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CrossAppBehaviour extends Behavior {
    private final static String INFO_VIEW_OBJECT = "InfoView";
    private final static String OBJ_CROSS_APP = "jumpingAppDetails";
    private final static String PACKAGE_NAME = "packageName";
    private ArrayList<CrossAppItemProfile> crossAppItemlist;
    private static CrossAppBehaviour instance;

    /**
     * If InfoView or jumpingAppDetails is absent, getJSONArray throws before the list is created,
     * so the list stays null. An entry without packageName ends the loop, and only the entries
     * before it are kept.
     */
    private CrossAppBehaviour(){
        JSONObject userInterfaceObj = Constants.BehaviouralAppModuleObject;
        try {
            JSONArray crossApp = userInterfaceObj.getJSONObject(INFO_VIEW_OBJECT).
                    getJSONArray(OBJ_CROSS_APP);
            int crossAppLength = crossApp.length();
            crossAppItemlist = new ArrayList<>();

            for (int i = 0; i < crossAppLength; i++) {
                JSONObject jumpingApp = crossApp.getJSONObject(i);
                CrossAppItemProfile crossAppItemProfile = new CrossAppItemProfile();

                crossAppItemProfile.setPackageName(jumpingApp.getString(PACKAGE_NAME));

                crossAppItemlist.add(crossAppItemProfile);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
    public static CrossAppBehaviour getInstance() {
        if (instance == null) {
            instance = new CrossAppBehaviour();
        }
        return instance;
    }

    public static void reset() {
        instance = null;
    }

    public ArrayList<CrossAppItemProfile> getCrossAppItemlist() {
        return crossAppItemlist;
    }

    /**
     * Replaces the list on this instance only; after reset, the rebuilt instance parses its list
     * again from the configuration.
     */
    public void setCrossAppItemlist(ArrayList<CrossAppItemProfile> crossAppItemlist) {
        this.crossAppItemlist = crossAppItemlist;
    }
}
