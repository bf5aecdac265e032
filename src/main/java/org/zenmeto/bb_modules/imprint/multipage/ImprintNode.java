package org.zenmeto.bb_modules.imprint.multipage;

import org.zenmeto.bb_modules.toc.toclib.TreeViewNode;
import org.zenmeto.behavior.appbehavior.Behavior;
import org.zenmeto.behavior.appbehavior.CustomButtonIcon;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Page of the multi-page imprint, read from an entry of the imprint's table of contents: its num
 * tree, name and HTML page (in Html/Imprint), the colours of its navigation bar, the extra button
 * of the bar ("button", optional) and the PF Lich button, which opens the view "viewId" with
 * "extra" and the title "pFLichTitle" when "showPFLichImage" is true.
 */
public class ImprintNode extends TreeViewNode {

    private static final String NUM_TREE = "numtree";
    private static final String NAME_TREE = "nametree";
    private static final String HTML_PAGE = "htmlpage";
    private static final String NAVIGATION_BAR_COLOR = "navigationBarColor";
    private static final String NAVIGATION_BAR_TEXT_COLOR = "navigationBarTextColor";
    private static final String SHOW_PFLICH_IMAGE = "showPFLichImage";
    private static final String VIEW_ID = "viewId";
    private static final String EXTRA = "extra";
    private static final String PFLICH_TITLE = "pFLichTitle";
    private static final String BUTTON = "button";

    private final int[] navigationBarColor;
    private final int navigationBarTextColor;
    private final boolean showPFLichImage;
    private final int viewId;
    private final String extra;
    private final String pFLichTitle;
    private final CustomButtonIcon extraButton;

    /**
     * numtree, nametree, htmlpage, navigationBarColor and navigationBarTextColor are required;
     * the rest is optional.
     */
    public ImprintNode(JSONObject entry) throws JSONException {
        // numtree is passed twice to TreeViewNode; the last three arguments are the same for every
        // imprint page.
        super(entry.getString(NUM_TREE), entry.getString(NAME_TREE), entry.getString(HTML_PAGE),
                entry.getString(NUM_TREE), false, false, null);
        navigationBarColor = Behavior.getColors(entry.getJSONArray(NAVIGATION_BAR_COLOR));
        // Only the first colour of navigationBarTextColor is kept; any further entries are
        // ignored.
        navigationBarTextColor = Behavior.getColors(entry.getJSONArray(NAVIGATION_BAR_TEXT_COLOR))[0];
        showPFLichImage = entry.optBoolean(SHOW_PFLICH_IMAGE);
        // optInt gives 0 and optString gives "" when the key is absent, so a page without these
        // keys has view 0 and empty texts.
        viewId = entry.optInt(VIEW_ID);
        extra = entry.optString(EXTRA);
        pFLichTitle = entry.optString(PFLICH_TITLE);
        // Reads the optional "button" key of the entry.
        extraButton = CustomButtonIcon.init(entry, BUTTON);
    }

    public int[] getNavigationBarColor() {
        // Returns the node's own array, so a change made by a caller reaches the node.
        return navigationBarColor;
    }

    public int getNavigationBarTextColor() {
        return navigationBarTextColor;
    }

    public boolean isShowPFLichImage() {
        return showPFLichImage;
    }

    public int getViewId() {
        return viewId;
    }

    public String getExtra() {
        return extra;
    }

    public String getpFLichTitle() {
        return pFLichTitle;
    }

    /**
     * Extra button of the bar, or null when the page has none.
     */
    public CustomButtonIcon getExtraButton() {
        return extraButton;
    }
}
