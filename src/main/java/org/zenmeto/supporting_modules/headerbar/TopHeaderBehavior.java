package org.zenmeto.supporting_modules.headerbar;

import android.content.Context;

import java.io.File;
import java.util.ArrayList;

import org.zenmeto.behavior.appbehavior.BackgroundViewHandler;
import org.zenmeto.behavior.appbehavior.Constants;
import org.zenmeto.behavior.appbehavior.CustomViewBehavior;
import org.zenmeto.behavior.appbehavior.HeaderBehavior;
import org.zenmeto.behavior.appbehavior.ResourceNotFoundOrCorruptException;
import org.zenmeto.behavior.appbehavior.Target;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Behaviour of a screen with a top header bar (a toolbar), read from the screen's block of the
 * behavioural modules: the header of {@link HeaderBehavior}, the items of the header bar
 * ("topHeaderBarItems": each with a "title", an optional "image" of the common images and the
 * "target" it opens) and the optional background image ("viewBackgroundImg"). Subclasses read
 * their own keys from {@link #rootJsonObject}.
 */
public class TopHeaderBehavior extends HeaderBehavior {

    private static final String TOP_HEADER_BAR_ITEMS = "topHeaderBarItems";
    private static final String TITLE = "title";
    private static final String IMAGE = "image";
    private static final String TARGET = "target";

    /** Block of the screen. */
    protected JSONObject rootJsonObject;

    private final ArrayList<TopHeaderBar.TopHeaderBarItem> topHeaderBarItemList = new ArrayList<TopHeaderBar.TopHeaderBarItem>();
    private CustomViewBehavior backgroundImage;
    private final Context context;

    /**
     * @throws JSONException when the block is missing or an item has no title or target
     */
    public TopHeaderBehavior(Context context, String key) throws JSONException, ResourceNotFoundOrCorruptException {
        // The header is read from the same screen block, under the same key.
        super(context, Constants.BehaviouralAppModuleObject, key);
        this.context = context;
        rootJsonObject = Constants.BehaviouralAppModuleObject.getJSONObject(key);
        // A screen without an items list gets an empty bar instead of failing.
        JSONArray items = rootJsonObject.optJSONArray(TOP_HEADER_BAR_ITEMS);
        if (items != null) {
            for (int i = 0; i < items.length(); i++) {
                JSONObject item = items.getJSONObject(i);
                // getString makes a title required, and one bad item stops the whole screen from
                // loading. optString with a null default leaves the image null, so the item gets
                // no icon.
                topHeaderBarItemList.add(new TopHeaderBar.TopHeaderBarItem(item.getString(TITLE),
                        item.optString(IMAGE, null), Target.init(item, TARGET)));
            }
        }
        // The result may be null; getBgImage checks for that.
        backgroundImage = BackgroundViewHandler.init(rootJsonObject);
    }

    /**
     * The strings of a JSON array, in order.
     */
    protected static String[] getStrings(JSONArray array) throws JSONException {
        // An empty JSON array gives an empty String array, not null.
        String[] strings = new String[array.length()];
        for (int i = 0; i < strings.length; i++) {
            strings[i] = array.getString(i);
        }
        return strings;
    }

    public ArrayList<TopHeaderBar.TopHeaderBarItem> getTopHeaderBarItemList() {
        return topHeaderBarItemList;
    }

    /**
     * Path of the background image of the screen, the same for both orientations
     * (Configuration.ORIENTATION_PORTRAIT or _LANDSCAPE); null when the screen has none.
     */
    public String getBgImage(int orientation) {
        // A disabled background counts the same as having none.
        if (backgroundImage == null || !backgroundImage.isEnable()) {
            return null;
        }
        // The block holds only the image name; the path is the common images path, the separator,
        // then that name.
        return Constants.getCommonImagesPath(context) + File.separator + backgroundImage.getImageName();
    }
}
