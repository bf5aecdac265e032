/*
 * Reads the BottomBar section of the app's behaviour JSON once into a lazily created singleton
 * holding tab items, background, strip and separator colours and display flags. The constructor
 * requires backgroundColor, and bottomStrip with enable and color. It also requires either the
 * phone array or, in tablet mode, the tablet object with masterViewTab and detailViewTab. A
 * missing or mistyped key becomes ResourceNotFoundOrCorruptException, which getInstance rethrows
 * as RuntimeException. Tablet versus phone is fixed when the instance is built, so reset must
 * precede getInstance for a change of mode or JSON to take effect.
 */
package org.zenmeto.bb_modules.bottom_tab_bar;

import android.content.Context;

import java.util.ArrayList;

import org.zenmeto.behavior.appbehavior.Behavior;
import org.zenmeto.behavior.appbehavior.Constants;
import org.zenmeto.behavior.appbehavior.ResourceNotFoundOrCorruptException;
import org.zenmeto.supporting_modules.utils.io.LogCatManager;
import org.zenmeto.tablet_view.AppViewType;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TabBarBehavior extends Behavior {

    private static final String TAB_BAR_PROFILE = "phone";
    private static final String TABLET_TAB_BAR_PROFILE = "tablet";
    private static final String TAB_BAR_BACKGROUND_COLORS = "backgroundColor";
    private static final String ENABLE = "enable";
    private static final String IMAGE = "image";
    private static final String ID = "id";
    private static final String COLOR = "color";
    private static final String BOTTOM_BAR = "BottomBar";
    private static final String BOTTOM_STRIP = "bottomStrip";
    /**
     * False when isIconDivider is absent, because optBoolean supplies that default.
     */
    private final boolean isIconDivider;
    private static final String IS_ICON_DIVIDER = "isIconDivider";
    private static final String TAB_BAR_SEPRATOR_LINE_COLOR = "bottomBarSepratorlineColor";

    private boolean isNewsCounterInInfoview;
    private final static String SHOW_NEWS_COUNT_ON_TAB = "showNewsCountOnTab";

    private boolean bottomStrip;
    private int[] bottomStrinpColor;
    private int[] bottomBarSepratorlineColor;

    public ArrayList<TabBarItem> getItems() {
        // Returns the singleton's own list, so a caller that changes it changes what every later
        // caller sees.
        return Items;
    }

    public int[] getBackgroundColors() {
        return BackgroundColors;
    }

    private int[] BackgroundColors;

    private ArrayList<TabBarItem> Items;

    private static TabBarBehavior instance;

    /**
     * Static, and refilled only when an instance is built in tablet mode; it stays empty when the
     * tablet key holds no array.
     */
    private static ArrayList<Integer> tabletMasterView;

    private TabBarBehavior(Context context) throws ResourceNotFoundOrCorruptException {
        try {
            JSONObject bottomBarModule = Constants.BehaviouralAppModuleObject.getJSONObject(BOTTOM_BAR);
            JSONArray backgroundColors = bottomBarModule.getJSONArray(TAB_BAR_BACKGROUND_COLORS);

            BackgroundColors = this.getColors(backgroundColors);

            //for hiding or showing icon divider in the bottom tab bar.
            isIconDivider = bottomBarModule.optBoolean(IS_ICON_DIVIDER);

            //for showing or hiding news tab counter
            isNewsCounterInInfoview = bottomBarModule.optBoolean(SHOW_NEWS_COUNT_ON_TAB);

            JSONObject bottomStripJsonObject = bottomBarModule.getJSONObject(BOTTOM_STRIP);

            if (AppViewType.getInstance(context).isTabletModeActivated()) {
                JSONArray jsonArray = bottomBarModule.optJSONArray(TABLET_TAB_BAR_PROFILE);
                tabletMasterView = new ArrayList<>();
                if (jsonArray != null) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        tabletMasterView.add(jsonArray.getInt(i));
                    }
                }


            }
            bottomStrip = bottomStripJsonObject.getBoolean(ENABLE);
            JSONArray colorsJsonArray = bottomStripJsonObject.getJSONArray(COLOR);

            bottomStrinpColor = getColors(colorsJsonArray);
            // Optional: optJSONArray yields null when the key is absent, and that null goes to
            // getColors as is.
            JSONArray bottomSepratorBarArrayColor = bottomBarModule.optJSONArray(TAB_BAR_SEPRATOR_LINE_COLOR);
            bottomBarSepratorlineColor = getColors(bottomSepratorBarArrayColor);

            Items = new ArrayList<>();
            JSONArray tabBarProfileArray;

            if (AppViewType.getInstance(context).isTabletModeActivated()) {
                JSONObject tabBarProfileObject = bottomBarModule.getJSONObject("tablet");
                // Copying through toString keeps the detail tabs appended below out of the
                // masterViewTab array held by the shared module JSON.
                tabBarProfileArray = new JSONArray(tabBarProfileObject.getJSONArray("masterViewTab").toString());
                JSONArray detailViewTabArray = tabBarProfileObject.getJSONArray("detailViewTab");
                for (int i = 0; i < detailViewTabArray.length(); i++) {
                    // Detail tabs are appended to a copy of the master array, so Items lists master
                    // tabs first, then detail tabs.
                    tabBarProfileArray.put(detailViewTabArray.getJSONObject(i));
                }
            } else {
                tabBarProfileArray = bottomBarModule.getJSONArray(TAB_BAR_PROFILE);
            }

            for (int i = 0; i < tabBarProfileArray.length(); i++) {
                JSONObject tabBarItem = tabBarProfileArray.getJSONObject(i);
                // Every entry needs an int id and a string image; one bad entry fails the whole
                // load.
                Items.add(new TabBarItem(tabBarItem.getInt(ID), tabBarItem.getString(IMAGE)));
            }
        } catch (JSONException e) {
            LogCatManager.printLog(e);
            throw new ResourceNotFoundOrCorruptException();
        }
    }

    public static TabBarBehavior getInstance(Context context) {
        // The context matters only on the first call or after reset; later calls return the cached
        // instance whatever context is passed.
        if (instance == null) {
            try {
                instance = new TabBarBehavior(context);
            } catch (ResourceNotFoundOrCorruptException e) {
                throw new RuntimeException(e.getMessage());
            }
        }
        return instance;
    }

    public boolean isBottomStrip() {
        return bottomStrip;
    }

    public int[] getBottomStrinpColor() {
        return bottomStrinpColor;
    }

    public boolean isNewsCounterInInfoview() {
        return isNewsCounterInInfoview;
    }

    public static void reset() {
        // Drops only the cached instance; the static tabletMasterView keeps its contents until the
        // next tablet-mode build.
        instance = null;
    }

    public boolean getIsIconDivider() {
        return isIconDivider;
    }

    public int[] getBottomBarSepratorlineColor() {
        return bottomBarSepratorlineColor;
    }

    public void setBottomBarSepratorlineColor(int[] bottomBarSepratorlineColor) {
        // Replaces the array on the shared instance, so every later reader, including the tab bar
        // fragment's background, sees the new colours.
        this.bottomBarSepratorlineColor = bottomBarSepratorlineColor;
    }

    public class TabBarItem {

        /**
         * Tab identifier and image name, copied from the id and image fields of one JSON entry.
         */
        public final int Id;
        public final String Image;

        public TabBarItem(int id, String image) {
            Id = id;
            Image = image;
        }
    }
}
