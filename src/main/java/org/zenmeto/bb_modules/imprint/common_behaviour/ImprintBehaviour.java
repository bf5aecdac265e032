package org.zenmeto.bb_modules.imprint.common_behaviour;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import org.zenmeto.bb_modules.content.content_view.NavigationBarColors;
import org.zenmeto.bb_modules.imprint.multipage.ImprintNode;
import org.zenmeto.bb_modules.toc.toclib.NoNodeFoundException;
import org.zenmeto.bb_modules.toc.toclib.TreeView;
import org.zenmeto.behavior.appbehavior.Constants;
import org.zenmeto.behavior.appbehavior.HeaderBehavior;
import org.zenmeto.behavior.appbehavior.ResourceNotFoundOrCorruptException;
import org.zenmeto.behavior.viewBehavior.ImageButtonBehavior;
import org.zenmeto.supporting_modules.utils.io.JSONReader;
import org.zenmeto.supporting_modules.utils.io.LogCatManager;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Config for the imprint, read from the "Imprint" object of Constants.BehaviouralAppModuleObject:
 * the header, whether the imprint is one page ("singlePage", a page of Html/Imprint) or many pages
 * listed in a table of contents (JSON/imprintTOC.json, one entry per page, see ImprintNode), the
 * colour code of the navigation bar's button images ("navigationBar"), the colours of the bar
 * ("levelBarColor") and the kind of its left button ("navigationLeftButtonType": 0 home, 1 back).
 * One shared instance is built lazily by getInstance and dropped by reset.
 */
public class ImprintBehaviour extends HeaderBehavior {

    private static final String IMPRINT = "Imprint";
    private static final String MULTI_PAGES = "multiPages";
    private static final String SINGLE_PAGE = "singlePage";
    private static final String NAVIGATION_BAR = "navigationBar";
    private static final String LEVEL_BAR_COLOR = "levelBarColor";
    private static final String NAVIGATION_LEFT_BUTTON_TYPE = "navigationLeftButtonType";
    private static final String IMPRINT_TOC_FILE = "imprintTOC.json";

    private static ImprintBehaviour instance;

    private final Context context;
    private boolean multiPages;
    private String singlePage;
    private String navigationBar;
    private JSONObject levelBarColorObject;
    private int navigationLeftButtonType;
    private TreeView<ImprintNode> toc;
    private ArrayList<ImprintNode> tocList;

    /**
     * multiPages is required, and so are levelBarColor and navigationBar for a multi-page imprint
     * and singlePage for a single page; a missing one throws JSONException, which becomes
     * ResourceNotFoundOrCorruptException.
     */
    private ImprintBehaviour(Context context) throws ResourceNotFoundOrCorruptException {
        // Reads the header from the same "Imprint" object; a failure there leaves the constructor
        // before the fields below are read.
        super(context, Constants.BehaviouralAppModuleObject, IMPRINT);
        // Keeps the application context rather than the one passed in, because the shared instance
        // outlives the activity that built it.
        this.context = context.getApplicationContext();
        try {
            JSONObject imprintObject = Constants.BehaviouralAppModuleObject.getJSONObject(IMPRINT);
            multiPages = imprintObject.getBoolean(MULTI_PAGES);
            if (multiPages) {
                navigationBar = imprintObject.getString(NAVIGATION_BAR);
                levelBarColorObject = imprintObject.getJSONObject(LEVEL_BAR_COLOR);
                // checked here, so that getLevelBarColor can build it again without failing
                new NavigationBarColors(levelBarColorObject);
            } else {
                singlePage = imprintObject.getString(SINGLE_PAGE);
            }
            // optInt gives 0 when the key is absent, so the left button is then the home button.
            navigationLeftButtonType = imprintObject.optInt(NAVIGATION_LEFT_BUTTON_TYPE);
        } catch (JSONException e) {
            LogCatManager.printLog(e);
            throw new ResourceNotFoundOrCorruptException(e.getMessage());
        }
    }

    /**
     * A load failure surfaces as an unchecked RuntimeException, so later calls retry the build.
     */
    public static ImprintBehaviour getInstance(Context context) {
        if (instance == null) {
            try {
                instance = new ImprintBehaviour(context);
            } catch (ResourceNotFoundOrCorruptException e) {
                throw new RuntimeException(e.getMessage());
            }
        }
        return instance;
    }

    /**
     * Clears the cached instance so the next getInstance rereads the JSON.
     */
    public static void reset() {
        instance = null;
    }

    /**
     * Reads the table of contents once: every entry becomes an ImprintNode at its num tree, so
     * entries must come after their parents.
     */
    private void loadToc() throws ResourceNotFoundOrCorruptException {
        // Once read, toc and tocList stay until reset drops the whole instance.
        if (toc != null) {
            return;
        }
        try {
            JSONArray entries = JSONReader.readJsonFileToArray(Constants.getJsonFilesPath(context)
                    + File.separator + IMPRINT_TOC_FILE);
            TreeView<ImprintNode> treeView = new TreeView<ImprintNode>();
            ArrayList<ImprintNode> nodes = new ArrayList<ImprintNode>();
            for (int i = 0; i < entries.length(); i++) {
                ImprintNode node = new ImprintNode(entries.getJSONObject(i));
                treeView.addChild(node);
                nodes.add(node);
            }
            // Both fields are set only after every entry has been read, so a failure part-way
            // leaves toc null and the next call reads the file again.
            toc = treeView;
            tocList = nodes;
        } catch (IOException | JSONException | NoNodeFoundException e) {
            LogCatManager.printLog(e);
            throw new ResourceNotFoundOrCorruptException(e.getMessage());
        }
    }

    /**
     * The pages of the multi-page imprint as a tree, for finding a page by its num tree.
     */
    public TreeView<ImprintNode> getToc() throws ResourceNotFoundOrCorruptException {
        loadToc();
        // Every call returns the same tree object, so callers share it.
        return toc;
    }

    /**
     * The pages of the multi-page imprint in the order of the table of contents.
     */
    public ArrayList<ImprintNode> getTocList() throws ResourceNotFoundOrCorruptException {
        loadToc();
        return tocList;
    }

    public boolean isMultiPages() {
        return multiPages;
    }

    /**
     * HTML page (without ".html") of the single-page imprint.
     */
    public String getSinglePage() {
        // Null for a multi-page imprint, where singlePage is never read.
        return singlePage;
    }

    /**
     * Colour code that names the image set of the bar's buttons, e.g. "white" for "next_white.png".
     */
    public String getNavigationBar() {
        // Null for a single-page imprint, where navigationBar is never read.
        return navigationBar;
    }

    /**
     * A new colour set of the bar on each call, as the caller adapts it to the page shown.
     */
    public NavigationBarColors getLevelBarColor() {
        try {
            return new NavigationBarColors(levelBarColorObject);
        } catch (JSONException e) {
            // checked when the behaviour was read
            throw new RuntimeException(e);
        }
    }

    /**
     * 0 (home) when the key is absent.
     */
    public int getNavigationLeftButtonType() {
        return navigationLeftButtonType;
    }

    /**
     * The "client" component among the header's views, or null when the header has none.
     */
    public ImageButtonBehavior getClientIconInfo() {
        return getClientIcon();
    }
}
