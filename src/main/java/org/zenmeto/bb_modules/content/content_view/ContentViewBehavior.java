package org.zenmeto.bb_modules.content.content_view;

import android.content.Context;
import android.graphics.Color;

import java.io.File;
import java.io.IOException;

import org.zenmeto.bb_modules.toc.toclib.NoNodeFoundException;
import org.zenmeto.bb_modules.toc.toclib.TreeView;
import org.zenmeto.behavior.appbehavior.Constants;
import org.zenmeto.behavior.appbehavior.HeaderBehavior;
import org.zenmeto.behavior.appbehavior.ResourceNotFoundOrCorruptException;
import org.zenmeto.supporting_modules.utils.io.JSONReader;
import org.zenmeto.supporting_modules.utils.io.LogCatManager;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds the content page settings read from the "ContentView" object of the behavioural modules:
 * the header, the home button (shown, type, images), the image names of the navigation bar
 * buttons (next, back, notes, bookmarks, flip pdf, email), which bar parts are shown, the alphabet
 * index of the index page and the link prefixes that content pages use for guideline, reference,
 * flip view and abbreviation links. The client logo of the bar is the "client" component of the
 * header's views. One shared instance is built by getInstance and dropped by reset.
 */
public class ContentViewBehavior extends HeaderBehavior {

    private static final String CONTENT_VIEW = "ContentView";
    private static final String HOME_VISIBLE = "homeVisible";
    private static final String HOME_BUTTON_TYPE = "homeButtonType";
    private static final String HOME_BUTTON_IMAGE = "homeButtonImage";
    private static final String HOME_BACK_BUTTON_IMAGE = "homeBackButtonImage";
    private static final String NEXT_BUTTON_IMAGE = "nextButtonImage";
    private static final String BACK_BUTTON_IMAGE = "backButtonImage";
    private static final String NOTE_IMAGE = "noteImage";
    private static final String NOTED_IMAGE = "notedImage";
    private static final String BOOKMARK_IMAGE = "bookmarkImage";
    private static final String BOOKMARKED_IMAGE = "bookmarkedImage";
    private static final String FLIP_PDF_BUTTON_IMAGE = "flipPdfButtonImage";
    private static final String ALGO_TOOL_IMAGE = "algoToolImage";
    private static final String EMAIL_BUTTON_IMAGE = "emailButtonImage";
    private static final String SHOW_FLIP_PDF_BUTTON = "showFlipPdfButton";
    private static final String EMAIL_BUTTON_ENABLE = "emailButtonEnable";
    private static final String STICKER_ENABLE = "stickerEnable";
    private static final String SHOW_GUIDELINE_NAVIGATION_BAR = "showGuidelineNavigationBar";
    private static final String GUIDELINE_PREFIX = "guidelinePrefix";
    private static final String REFERENCE_PREFIX = "referencePrefix";
    private static final String FLIPVIEW_PREFIX = "flipviewPrefix";
    private static final String ABBREVIATION_PREFIX = "abbreviationPrefix";
    private static final String INDEX_LIST_ENABLE = "indexListEnable";
    private static final String INDEX_PAGE_NUM_TREE = "indexPageNumTree";
    private static final String INDEX_WORD_COLOR = "indexWordColor";

    private static ContentViewBehavior instance;

    private boolean homeVisible;
    private int homeButtonType;
    private String homeButtonImage;
    private String homebackButtonImage;
    private String nextButtonImage;
    private String backButtonImage;
    private String noteImage;
    private String notedImage;
    private String bookmarkImage;
    private String bookmarkedImage;
    private String flipPdfButtonImage;
    private String algoToolImage;
    private String emailButtonImage;
    private boolean showFlipPdfButton;
    private boolean emailButtonEnable;
    private boolean stickerEnable;
    private boolean showGuidelineNavigationBar;
    private String guidelinePrefix;
    private String referencePrefix;
    private String flipviewPrefix;
    private String abbreviationPrefix;
    private boolean indexListEnable;
    private String indexPageNumTree;
    private int indexWordColor;

    /**
     * Every key is required except the index keys: without them the index list is off, there is
     * no index page and the index letters are black. A missing required key is logged and
     * rethrown as ResourceNotFoundOrCorruptException. The home images become full paths in the
     * common images folder; the other images stay names to which the navigation bar adds its
     * colour code and ".png".
     */
    private ContentViewBehavior(Context context) throws ResourceNotFoundOrCorruptException {
        // The header is read by the superclass from the same "ContentView" object.
        super(context, Constants.BehaviouralAppModuleObject, CONTENT_VIEW);

        try {
            JSONObject contentViewObj = Constants.BehaviouralAppModuleObject.getJSONObject(CONTENT_VIEW);
            // Only the two home images get this prefix.
            String commonImagesPath = Constants.getCommonImagesPath(context);

            homeVisible = contentViewObj.getBoolean(HOME_VISIBLE);
            homeButtonType = contentViewObj.getInt(HOME_BUTTON_TYPE);
            // No extension is added here. For example, "img" and "home.png" give "img/home.png".
            homeButtonImage = commonImagesPath + File.separator + contentViewObj.getString(HOME_BUTTON_IMAGE);
            homebackButtonImage = commonImagesPath + File.separator + contentViewObj.getString(HOME_BACK_BUTTON_IMAGE);
            nextButtonImage = contentViewObj.getString(NEXT_BUTTON_IMAGE);
            backButtonImage = contentViewObj.getString(BACK_BUTTON_IMAGE);
            noteImage = contentViewObj.getString(NOTE_IMAGE);
            notedImage = contentViewObj.getString(NOTED_IMAGE);
            bookmarkImage = contentViewObj.getString(BOOKMARK_IMAGE);
            bookmarkedImage = contentViewObj.getString(BOOKMARKED_IMAGE);
            flipPdfButtonImage = contentViewObj.getString(FLIP_PDF_BUTTON_IMAGE);
            algoToolImage = contentViewObj.getString(ALGO_TOOL_IMAGE);
            emailButtonImage = contentViewObj.getString(EMAIL_BUTTON_IMAGE);
            showFlipPdfButton = contentViewObj.getBoolean(SHOW_FLIP_PDF_BUTTON);
            emailButtonEnable = contentViewObj.getBoolean(EMAIL_BUTTON_ENABLE);
            stickerEnable = contentViewObj.getBoolean(STICKER_ENABLE);
            showGuidelineNavigationBar = contentViewObj.getBoolean(SHOW_GUIDELINE_NAVIGATION_BAR);
            guidelinePrefix = contentViewObj.getString(GUIDELINE_PREFIX);
            referencePrefix = contentViewObj.getString(REFERENCE_PREFIX);
            flipviewPrefix = contentViewObj.getString(FLIPVIEW_PREFIX);
            abbreviationPrefix = contentViewObj.getString(ABBREVIATION_PREFIX);

            // optBoolean: an absent key turns the index list off.
            indexListEnable = contentViewObj.optBoolean(INDEX_LIST_ENABLE);
            // Returns null, not an empty string, when the key is absent.
            indexPageNumTree = contentViewObj.optString(INDEX_PAGE_NUM_TREE, null);
            // Only the first colour is used. A null or empty result falls back to black.
            int[] indexWordColors = getColors(contentViewObj.optJSONArray(INDEX_WORD_COLOR));
            indexWordColor = indexWordColors != null && indexWordColors.length > 0 ? indexWordColors[0] : Color.BLACK;
        } catch (JSONException e) {
            LogCatManager.printLog(e);
            // Only the message is passed on, without the exception class name.
            throw new ResourceNotFoundOrCorruptException(e.getMessage());
        }
    }

    /**
     * Builds the instance lazily on the first call and reuses it until reset. A configuration
     * error becomes an unchecked RuntimeException.
     */
    public static ContentViewBehavior getInstance(Context context) {
        // A failed build leaves instance null, so the next call tries again.
        if (instance == null)
            try {
                instance = new ContentViewBehavior(context);
            } catch (ResourceNotFoundOrCorruptException e) {
                // The original exception is kept as the cause.
                throw new RuntimeException(e);
            }
        return instance;
    }

    /**
     * Drops the cached instance, so the next getInstance call re-reads the configuration.
     */
    public static void reset() {
        instance = null;
    }

    /**
     * Reads the table of contents of a guideline (JSON/GL&lt;id&gt;/toc_&lt;id&gt;.json) into a
     * tree: every entry becomes a ContentNode at its num tree, so the entries must come after
     * their parents.
     *
     * @return the tree, or null when the file cannot be read or an entry has no parent
     */
    public static TreeView<ContentNode> loadTreeViewToc(Context context, String guidelineId) {
        try {
            JSONArray jsonArray = JSONReader.readExternalJsonFileToArray(Constants.getTOCTreeFilePath(context, guidelineId));
            TreeView<ContentNode> treeView = new TreeView<ContentNode>();
            // Entries are added in file order. One bad entry drops the whole tree, not just that
            // entry.
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                // "numtree", "nametree", "htmlpage" and an int "id" are required; the id becomes a
                // string, e.g. 42 gives "42". "emailContent" and "haspdf" default to false, and
                // "tocnametree" to "".
                treeView.addChild(new ContentNode(jsonObject.getString("numtree"), jsonObject.getString("nametree"),
                        jsonObject.getString("htmlpage"), jsonObject.getInt("id") + "",
                        jsonObject.optBoolean("emailContent"), jsonObject.optBoolean("haspdf"),
                        jsonObject.optString("tocnametree"), guidelineId));
            }
            return treeView;
        } catch (IOException | JSONException | NoNodeFoundException e) {
            LogCatManager.printLog(e);
        }
        return null;
    }

    public boolean isHomeVisible() {
        return homeVisible;
    }

    /**
     * Where the home button leads (see ContentView.onHomeClickListener): type 3 opens view 1, type
     * 5 view 1003 (and hides the client logo), any other type view 2005.
     */
    public int getHomeButtonType() {
        return homeButtonType;
    }

    /**
     * Full path of the home button image.
     */
    public String getHomeButtonImage() {
        return homeButtonImage;
    }

    /**
     * Full path of the home button image of tool pages.
     */
    public String getHomebackButtonImage() {
        return homebackButtonImage;
    }

    /**
     * The bare configured name, without colour code or ".png".
     */
    public String getNextButtonImage() {
        return nextButtonImage;
    }

    /**
     * File name of the next button image in the given colour, e.g. "next_black.png".
     */
    public String getNextButtonImage(String colorCode) {
        // The colour code is not checked. A null code yields "next_null.png".
        return nextButtonImage + "_" + colorCode + ".png";
    }

    public String getBackButtonImage() {
        return backButtonImage;
    }

    public String getNoteImage() {
        return noteImage;
    }

    public String getNotedImage() {
        return notedImage;
    }

    public String getBookmarkImage() {
        return bookmarkImage;
    }

    public String getBookmarkedImage() {
        return bookmarkedImage;
    }

    public String getFlipPdfButtonImage() {
        return flipPdfButtonImage;
    }

    /**
     * Image of the flip button while the flipped (pdf) page is shown.
     */
    public String getAlgoToolImage() {
        return algoToolImage;
    }

    public String getEmailButtonImage() {
        return emailButtonImage;
    }

    public boolean isShowFlipPdfButton() {
        return showFlipPdfButton;
    }

    public boolean isEmailButtonEnable() {
        return emailButtonEnable;
    }

    public boolean isStickerEnable() {
        return stickerEnable;
    }

    public boolean isShowGuidelineNavigationBar() {
        return showGuidelineNavigationBar;
    }

    public String getGuidelinePrefix() {
        return guidelinePrefix;
    }

    public String getReferencePrefix() {
        return referencePrefix;
    }

    public String getFlipviewPrefix() {
        return flipviewPrefix;
    }

    public String getAbbreviationPrefix() {
        return abbreviationPrefix;
    }

    /**
     * False when the configuration has no "indexListEnable".
     */
    public boolean isIndexListEnable() {
        return indexListEnable;
    }

    /**
     * The index page as "&lt;guidelineId&gt;.&lt;numTree&gt;", e.g. "12.3.0.0.0", or null.
     */
    public String getIndexPageNumTree() {
        return indexPageNumTree;
    }

    /**
     * Black when no index word colour is configured.
     */
    public int getIndexWordColor() {
        return indexWordColor;
    }
}
