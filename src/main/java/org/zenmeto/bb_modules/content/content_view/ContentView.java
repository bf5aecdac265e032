package org.zenmeto.bb_modules.content.content_view;

import android.animation.Animator;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AppCompatActivity;
import android.view.GestureDetector;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.JsResult;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ViewAnimator;
import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import org.zenmeto.bb_modules.bookmarks.BookmarkBehavior;
import org.zenmeto.bb_modules.google_analytics.FirebaseAnalyticsTracker;
import org.zenmeto.bb_modules.history.listener.OnSaveHistoryListener;
import org.zenmeto.bb_modules.home.home_screen_association.guideline.GuidelineItem;
import org.zenmeto.bb_modules.notes.NotesBehavior;
import org.zenmeto.bb_modules.toc.main_toc.EmailContentDataNode;
import org.zenmeto.bb_modules.toc.main_toc.ToolTOCItemDesign;
import org.zenmeto.bb_modules.toc.toclib.NoNodeFoundException;
import org.zenmeto.bb_modules.toc.toclib.TreeView;
import org.zenmeto.behavior.appbehavior.AppCommonUI;
import org.zenmeto.behavior.appbehavior.CommonStringBehavior;
import org.zenmeto.behavior.appbehavior.Constants;
import org.zenmeto.behavior.appbehavior.GuidelineTOCItemDesign;
import org.zenmeto.behavior.appbehavior.ResourceNotFoundOrCorruptException;
import org.zenmeto.behavior.viewBehavior.ButtonBehavior;
import org.zenmeto.behavior.viewBehavior.EditTextBehavior;
import org.zenmeto.behavior.viewBehavior.ImageButtonBehavior;
import org.zenmeto.extra_modules.adobe_analytics.AdobeAnalyticsBehaviour;
import org.zenmeto.extra_modules.adobe_analytics.AdobeAnalyticsTracker;
import org.zenmeto.extra_modules.adobe_analytics.AdobeLogDataItem;
import org.zenmeto.extra_modules.visionTest.VisionTest;
import org.zenmeto.guidelines.ResourceNotFoundOrCorruptListener;
import org.zenmeto.supporting_modules.animations.fragments.BaseFragment;
import org.zenmeto.supporting_modules.customview.FlavouredToast;
import org.zenmeto.supporting_modules.dataholders.BitmapsHolder;
import org.zenmeto.supporting_modules.dialog.ProgressDialog;
import org.zenmeto.supporting_modules.modules.ExceptionListener;
import org.zenmeto.supporting_modules.modules.OnLoadFragment;
import org.zenmeto.supporting_modules.utils.io.LogCatManager;

@SuppressLint({"SetJavaScriptEnabled", "NewApi"})
public class ContentView extends BaseFragment implements
        NavigationBarEventListener<ContentNode> {

    public static final String TAG_VISION_TEST_FRAGMENT = "tag.vision.test";
    public static final String NUM_TREE = "NumTree";
    public static final String HTML_PAGE = "HtmlPage";
    public static final String WHICH_TOC = "WhichToc";
    public static final String PDF_VISIBLE = "PdfVisible";
    public static final String GUIDELINE = "Guideline";
    public static final String REQUEST_FROM = "requestFrom";
    public static final int TOOL_TOC = 2;
    public static final int CONTENT_TOC = 3;
    private static final String GUIDELINE_FOLDER_NAME_PREFIX = "GL";
    public static final int BOOKMARK_TOC = 6;
    public static final int NOTE_TOC = 7;

    private static final int FLIP_LEFT = 3;
    private static final int FLIP_RIGHT = 4;


    public static final int STATE = 1;
    public static final int ACTION = 2;
    private final Character[] alphabates = {'A', 'B', 'C', 'D', 'E', 'F', 'G',
            'H', 'I', 'J', 'K', 'L', 'M', 'N', 'O', 'P', 'Q', 'R', 'S', 'T',
            'U', 'V', 'W', 'X', 'Y', 'Z'};
    public static final int SEARCH_TOC = 5;

    public static final int HISTORY_BACK = 10;
    public static final int HISTORY_NEXT = 9;
    public static final int ALL_TOOL_TOC = 11;
    private static final int INTERACTIVE_TOOL_TOC = 12;
    private static final int SLIDE_LEFT = 1;
    private static final int SLIDE_RIGHT = 2;
    public static boolean SIMPLE_CLOCK_DRAWING = false;
    public static HashMap<String, String> clockDrawingImageMap;
    public static WebView tempWebView;
    public static int yTouch;
    private static int Deafault_webview_font;
    private AppCompatActivity activity;
    private ProgressDialog progressDialog;
    private View noteFrame, noteView;
    private FirebaseAnalyticsTracker firebaseAnalytics;
    private StringBuilder stringBuilder;
    private String wordToHighlight;
    private String id;
    private NavigationBar navBar;
    private View indexListViewContainer;
    private ListView indexListView;
    private FlavouredToast abbrTost;
    private ImageView HideKeyboard;
    private BitmapsHolder bitmapsHolder;
    private boolean abbrPopupState;
    private WebView webview1NavContent;
    private WebView webView2NavContent;
    private ViewAnimator viewAnimator;
    private int animationType;
    private Animator.AnimatorListener fragmentAnimatorListener;
    private InputMethodManager inputMethodManager;
    private String numTree;
    private String guidelineId;
    private int whichToc;
    private String interacitvePageName;
    private ContentViewBehavior contentViewBehavior;
    private ToolsViewBehaviour toolsViewBehaviour;
    private CommonStringBehavior appCommonString;
    private ToolTOCItemDesign toolTOCItemDesign;
    private GuidelineTOCItemDesign tocInfo;
    private OnBarClickListener barClickListener;
    private AppCommonUI appCommonUI;
    private boolean isPdfVisible;
    private ContentNavigator<ContentNode> contentNodeContentNavigatorList;
    private ContentNode currentNode;
    private ArrayList<ContentNode> mappingToc, toolsMappingToc;
    private TreeView<ContentNode> guidelineTV;
    private String htmlPage, elementId = "";
    private int scrollHeight;
    private String indexPageNumTree;
    private int indexListWordColor;
    private String oldPdfExportData, newPdfExportData;
    private String previousGlID = "-1";
    private boolean turn = true;
    private OnLoadFragment loadFragment;
    private int requestFrom;
    private String prevUrl = "";
    private AdobeAnalyticsTracker adobeAnalyticsTracker;
    private AdobeLogDataItem adobeLogDataItem;
    private GestureDetector detector;
    private boolean notVisionTest = true;
    private ExceptionListener exceptionListener;
    private NoteBookmarkInteface noteBookmarkHandler;
    private EditText edittextNote;
    private ImageView imgSaveNote, imgDeleteNote;
    private OnFlipPdfClickListener onFlipPdfClickListener;
    private HashMap<String, String> abbrHashList;
    private HashMap<String, String> hashMapTipList;
    private ArrayList<NavigationBarColors> toolsTocNavigationColors;
    private boolean flag = true;
    private float genericScaleValue = 2.0F;
    private ResourceNotFoundOrCorruptListener resourceNotFoundListener;
    private ResourceNotFoundOrCorruptListener resourceNotFoundOrCorruptListener;
    private int pageScrollY;
    private float webviewScale;
    private HashMap<String, String> htmlPageNumTreeMapping;
    private HashMap<String, String> interactiveHtmlPageNumTreeMapping;
    AdobeAnalyticsTracker emailAdobeAnalytics;
    AdobeLogDataItem emailLogItem;
    ButtonBehavior emailTextButtonBehaviour = null;
    ButtonBehavior printButtonBehaviour = null;
    private PageChangedListener pageChangedListener;
    EditTextBehavior popupEditTextBehaviour = null;
    WebView popUpHiddenWebView = null;
    private EmailContentDataNode emailContentNode;
    boolean showSeparatorAboveTopButton = false;
    private OnSaveHistoryListener historyListener;
    private boolean isNoteFrameVisible;
    private OnUpdateContentListener updateContentListener;
    String firstBarText = "";
    private String noteText;
    private GuidelineItem glItem;
    private EmailContentDataNode emailContentDataNode;
    ProgressDialog emailProgressDialog;

    private final android.webkit.WebChromeClient webChromeClient = new android.webkit.WebChromeClient() {

        @Override
        public boolean onJsAlert(WebView view, String url, String message,
                                 JsResult result) {
            new AlertDialog.Builder(getActivity())
                    .setMessage(message)
                    .setPositiveButton(android.R.string.ok,
                            new DialogInterface.OnClickListener() {

                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                    // Do Nothing
                                }
                            }).setCancelable(false).create().show();
            // Returning false leaves the alert unhandled, so the WebView's own handling still runs
            // and the JsResult is never confirmed here.
            return false;
        }
    };


    // Scales pixels by densityDpi / 160, e.g. 300 px at 480 dpi gives 300 / 3 = 100 dp. A null
    // context yields 0 rather than throwing.
    private static float convertPixelsToDp(float px, Context context) {
        if (context != null) {
            return px / (context.getResources().getDisplayMetrics().densityDpi / 160f);
        } else {
            return 0;
        }
    }

    // Fills navBar from the content and tools behaviour settings. navBar, activity, loadFragment
    // and whichToc must already be set; any exception falls back to a visible home button and
    // launcher icons.
    private void init(View view) {

        bitmapsHolder = BitmapsHolder.findOrCreateBitmapHolder(getActivity());
        abbrTost = new FlavouredToast(getActivity(), view);
        String filePath = Constants.getHtmlViewImagesPath(activity) + "/";

        stringBuilder = new StringBuilder();

        try {
            firebaseAnalytics = new FirebaseAnalyticsTracker(activity);
            adobeAnalyticsTracker = new AdobeAnalyticsTracker(getActivity());

            // The Adobe log item is looked up under the key "9"; if no entry exists the field
            // stays null.
            adobeLogDataItem = (AdobeLogDataItem) AdobeAnalyticsBehaviour.getInstance()
                    .getEventAndViewObjectPairList()
                    .get(String.valueOf(9));
            contentViewBehavior = ContentViewBehavior.getInstance(activity);
            toolsViewBehaviour = ToolsViewBehaviour.getInstance(activity);
            appCommonString = CommonStringBehavior.getInstance();
            appCommonUI = AppCommonUI.getInstance(getActivity());

            toolTOCItemDesign = ToolTOCItemDesign.getInstance(getActivity());

            indexPageNumTree = contentViewBehavior.getIndexPageNumTree();
            indexListWordColor = contentViewBehavior.getIndexWordColor();
            navBar.setGuideLineExist(contentViewBehavior
                    .isShowGuidelineNavigationBar());
            navBar.setPageNavigation(true);
            navBar.setRelativeButtonScheme(true);
            navBar.setRelativeButtonSchemeForTopBar(true);
            navBar.setRelativeTitleScheme(true);
            if (appCommonUI.getGeneralInformation().isRetgebarApp()) {
                navBar.setBookmarkVisible(true);
                navBar.setNotesVisible(false);
            } else {
                navBar.setBookmarkVisible(true);
                navBar.setNotesVisible(true);
            }
            navBar.setSendEmailVisible(contentViewBehavior.isEmailButtonEnable());
            navBar.setEmailBtnDrawable(Constants.getHtmlViewImagesPath(activity) + File.separator + contentViewBehavior.getEmailButtonImage());
            toolsTocNavigationColors = toolTOCItemDesign
                    .getNavigationBarColorsArrayList();

            // When tools are shown inside content view, a TOOL_TOC request is handled as
            // CONTENT_TOC, so the tool branch below is skipped. The same override is repeated in
            // performInitialUITask.
            if (ToolsViewBehaviour.getInstance(getActivity())
                    .isShowToolsInContentView())
                whichToc = CONTENT_TOC;
            // The tool table of contents uses home button type 4 and no sticker, ignoring the
            // content view's home settings.
            if (whichToc == TOOL_TOC) {

                if (appCommonUI.getDesignInformation().isOverlayTabEnable()) {
                    navBar.setColors(toolTOCItemDesign
                            .getNavigationBarColorsArrayList());
                } else {
                    navBar.setColors(toolsTocNavigationColors);
                }
                navBar.setHomeVisible(true);
                navBar.setStickerVisible(false);
                navBar.setHomeButtonType(4);
                navBar.setRelativeButtonScheme(false);

                navBar.setHomeBtnImgDrawable(contentViewBehavior
                        .getHomebackButtonImage());

            } else {
                navBar.setHomeVisible(contentViewBehavior.isHomeVisible());
                navBar.setHomeButtonType(contentViewBehavior.getHomeButtonType());
                navBar.setHomeBtnImgDrawable(contentViewBehavior
                        .getHomeButtonImage());
                navBar.setStickerVisible(contentViewBehavior.isStickerEnable());
            }
            navBar.setInteractiveTitle(toolsViewBehaviour.getTitle());
            if (toolsViewBehaviour.isEnableToolNavigation() && toolsViewBehaviour.isSwipable()) {
                navBar.setInteractiveNavigation(true);
            } else {
                navBar.setInteractiveNavigation(false);
            }
            navBar.setNotesBtnDrawable(Constants.getNotesViewImagesPath(activity)
                    + "/" + contentViewBehavior.getNoteImage());
            navBar.setNotedBtnDrawable(Constants.getNotesViewImagesPath(activity)
                    + "/" + contentViewBehavior.getNotedImage());


            navBar.setBookmarkBtnDrawable(Constants.getBookmarkImagesPath(activity)
                    + "/" + contentViewBehavior.getBookmarkImage());
            navBar.setBookmarkedBtnDrawable(Constants.getBookmarkImagesPath(activity)
                    + "/" + contentViewBehavior.getBookmarkedImage());
            // Each later call replaces the drawable set earlier, so the noted button ends with the
            // noted image.
            navBar.setNotedBtnDrawable(Constants.getNotesViewImagesPath(activity)
                    + "/" + contentViewBehavior.getNoteImage());
            navBar.setNotedBtnDrawable(Constants.getNotesViewImagesPath(activity)
                    + "/" + contentViewBehavior.getNotedImage());


            navBar.setGuideLineExist(contentViewBehavior
                    .isShowGuidelineNavigationBar());
            navBar.setFlipPdfBtnDrawable(filePath
                    + contentViewBehavior.getFlipPdfButtonImage());

            navBar.setNextBtnDrawable(Constants.getCommonImagesPath(activity)
                    + "/" + contentViewBehavior.getNextButtonImage());

            navBar.setBackBtnDrawable(Constants.getCommonImagesPath(activity)
                    + "/" + contentViewBehavior.getBackButtonImage());
            navBar.setFlippedPdfBtnDrawable(filePath
                    + contentViewBehavior.getAlgoToolImage());


            // A client logo is shown for content only when an icon is configured and the home
            // button type is not 5.
            if (whichToc == CONTENT_TOC
                    && contentViewBehavior.getClientIcon() != null && contentViewBehavior
                    .getHomeButtonType() != 5) {
                ImageButtonBehavior clientIconBehaviour = contentViewBehavior
                        .getClientIcon();
                navBar.setClientLogo(true);

                AppCommonUI.getInstance(getActivity()).getGeneralInformation();
                // App type 2 puts the navigation bar in its secondary-level form.
                if (AppCommonUI.getInstance(getActivity()).getGeneralInformation().getAppType() == 2) {
                    navBar.setSecondryLevel(true);
                }
                navBar.setClientLogoImgDrawable(clientIconBehaviour
                        .getImagePath());
                navBar.setOnClientLogoClickListener(clientIconBehaviour
                        .getClickListener(loadFragment));
            }

            if (whichToc == TOOL_TOC && toolsViewBehaviour.getClientIcon() != null) {

                ImageButtonBehavior clientIconBehaviour = toolsViewBehaviour
                        .getClientIcon();
                navBar.setClientLogo(true);

                AppCommonUI.getInstance(getActivity()).getGeneralInformation();
                if (AppCommonUI.getInstance(getActivity()).getGeneralInformation().getAppType() == 2) {
                    navBar.setSecondryLevel(true);
                }
                navBar.setClientLogoImgDrawable(clientIconBehaviour
                        .getImagePath());
                navBar.setOnClientLogoClickListener(clientIconBehaviour
                        .getClickListener(loadFragment));

            }
            // The abbreviation list is loaded once per instance and kept across later calls.
            if (abbrHashList == null) {
                abbrHashList = Constants.initAbbrList(activity, guidelineId);
            }

        } catch (Exception ex) {
            LogCatManager.printLog(ex);
            navBar.setHomeVisible(true);
            navBar.setHomeBtnImgResource(org.zenmeto.guidelines.R.drawable.ic_launcher);
            navBar.setFlipPdfBtnImgResource(org.zenmeto.guidelines.R.drawable.ic_launcher);
        }

    }

    // Resolves htmlPage to a ContentNode in the matching table of contents, seeds the navigator
    // with it and configures navBar for notes, bookmarks and flip state. guidelineId and htmlPage
    // must be set first.
    private void performInitialTask() throws MappingNotFoundException {
        ContentNode node;
        if (whichToc == TOOL_TOC) {
            toolsMappingToc = loadToolsMappingToc();
            guidelineTV = loadToolToc();
            mappingToc = toolsMappingToc;
            node = null;
            try {
                // If the page has no node in the tool tree, the exception is logged, onDestroy is
                // called, and node stays null.
                numTree = getInteractiveNumTreeFromHtmlPage(htmlPage);
                node = guidelineTV.getNode(numTree);
                currentNode = node;
                if (appCommonUI.getDesignInformation().isOverlayTabEnable()) {
                    navBar.setColors(toolTOCItemDesign
                            .getNavigationBarColorsArrayList());
                } else {
                    navBar.setColors(toolsTocNavigationColors);
                }

            } catch (Exception ex) {
                LogCatManager.printLog(ex);
                onDestroy();
            }

        } else {

            // A full-text search result carries the word to highlight after the page name
            if (htmlPage.contains("#fullsearch_")) {

                // For "page#fullsearch_word" this gives htmlPage "page" and wordToHighlight
                // "word". With nothing after the marker, split drops the trailing empty string and
                // index 1 throws.
                String spliterStrings[] = htmlPage.split("#fullsearch_");
                htmlPage = spliterStrings[0];
                wordToHighlight = spliterStrings[1];

            } else {
                wordToHighlight = null;
            }

            mappingToc = loadMappingToc(guidelineId);
            numTree = getNumTreeFromHtmlPage(htmlPage);


            try {
                tocInfo = new GuidelineTOCItemDesign(getActivity(), guidelineId);
                navBar.setColors(tocInfo.getNavigationBarColorsArrayList());
            } catch (ResourceNotFoundOrCorruptException e) {
                LogCatManager.printLog(e);
                // If the colour design for this guideline is missing or corrupt, the listener is
                // told and navBar keeps its earlier colours.
                resourceNotFoundListener.onResourceNotFoundOrCorrupt();
            }

            guidelineTV = loadToc(guidelineId);

            try {
                // Guideline pages are looked up only in the subtree at the second child of the
                // root's second child, so numbers outside that branch are not found.
                node = new TreeView<ContentNode>(guidelineTV
                        .getRootNode().getChildAt(1).getChildAt(1)).getNode(numTree);
            } catch (NoNodeFoundException e) {
                LogCatManager.printLog(e);
                // With no matching node, currentNode becomes null and the getHtmlPage call below
                // throws.
                node = null;
            }
        }
        contentNodeContentNavigatorList = new ContentNavigator<ContentNode>();
        contentNodeContentNavigatorList.setCurrentNode(node);
        currentNode = contentNodeContentNavigatorList.getCurrentNode();
        navBar.setNotesBookmarkHandler(noteBookmarkHandler);

        // A page that opens as a PDF ends setup here, so flip, notes and bookmark settings are not
        // applied.
        if (checkForPdfOnNext(currentNode.getHtmlPage())) {
            return;
        }
        checkForFlipPdf(htmlPage);
        // Notes are hidden only for guidelines listed in the disable-notes list. A null or empty
        // list leaves visibility as init set it.
        if (NotesBehavior.getInstance((AppCompatActivity) getActivity()).getDisableNotesCreationOnGuidelinesList() != null
                && NotesBehavior.getInstance((AppCompatActivity) getActivity()).getDisableNotesCreationOnGuidelinesList().size() > 0) {
            if (NotesBehavior.getInstance((AppCompatActivity) getActivity()).getDisableNotesCreationOnGuidelinesList().contains(guidelineId)) {
                navBar.setNotesVisible(false);
            }
        }
        // Same rule for bookmarks: only guidelines in the disable-bookmarks list hide the button.
        if (BookmarkBehavior.getInstance(getActivity()).getDisableBookmarksCreationOnGuidelinesList() != null
                && BookmarkBehavior.getInstance(getActivity()).getDisableBookmarksCreationOnGuidelinesList().size() > 0) {
            if (BookmarkBehavior.getInstance(getActivity()).getDisableBookmarksCreationOnGuidelinesList().contains(guidelineId)) {
                navBar.setBookmarkVisible(false);
            }
        }


        navBar.setContentNode(currentNode);
    }

    // Loads the current page into the active WebView, preferring the flip version when
    // isPdfVisible is set, and records the loaded URL in prevUrl.
    private void performInitialUITask() {
        if (isPdfVisible) {

            if (ToolsViewBehaviour.getInstance(getActivity())
                    .isShowToolsInContentView())
                whichToc = CONTENT_TOC;
            if (whichToc == TOOL_TOC) {
                // The existence check uses the physical file path but the loaded URL uses the
                // resource path; both must point to the same Interactives folder.
                File file = new File(Constants
                        .getHtmlFilePhysicalPath(activity)
                        + "/Interactives/"
                        + currentNode.getHtmlPage() + "_flip.html");
                // If no "_flip.html" exists, the "-old.html" variant is loaded without checking
                // that it exists.
                if (file.exists()) {
                    getActiveWebview().loadUrl(
                            Constants.getResourseHtmlPath(activity)
                                    + "/Interactives/" + currentNode.getHtmlPage()
                                    + "_flip.html");
                    prevUrl = Constants.getResourseHtmlPath(activity)
                            + "/Interactives/" + currentNode.getHtmlPage()
                            + "_flip.html";
                } else {
                    getActiveWebview().loadUrl(
                            Constants.getResourseHtmlPath(activity)
                                    + "/Interactives/" + currentNode.getHtmlPage()
                                    + "-old.html");
                    prevUrl = Constants.getResourseHtmlPath(activity)
                            + "/Interactives/" + currentNode.getHtmlPage()
                            + "-old.html";
                }
                // The tool page's starting text zoom is kept in a static field, so it is shared by
                // every instance.
                Deafault_webview_font = getActiveWebview().getSettings().getTextZoom();
            } else {

                // Guideline pages are stored under a folder named "GL" followed by the guideline
                // id, e.g. id 12 gives "GL12".
                File file = new File(Constants
                        .getHtmlFilePhysicalPath(activity)
                        + File.separator
                        + GUIDELINE_FOLDER_NAME_PREFIX
                        + guidelineId + "/"
                        + currentNode.getHtmlPage() + "_flip.html");
                if (file.exists()) {
                    getActiveWebview().loadUrl(
                            Constants.getResourseHtmlPath(activity)
                                    + File.separator
                                    + GUIDELINE_FOLDER_NAME_PREFIX + guidelineId
                                    + "/" + currentNode.getHtmlPage()
                                    + "_flip.html");
                    prevUrl = Constants.getResourseHtmlPath(activity)
                            + File.separator + GUIDELINE_FOLDER_NAME_PREFIX
                            + guidelineId + "/" + currentNode.getHtmlPage()
                            + "_flip.html";
                } else {
                    getActiveWebview().loadUrl(
                            Constants.getResourseHtmlPath(activity)
                                    + File.separator
                                    + GUIDELINE_FOLDER_NAME_PREFIX + guidelineId
                                    + "/" + currentNode.getHtmlPage()
                                    + "-old.html");
                    prevUrl = Constants.getResourseHtmlPath(activity)
                            + File.separator + GUIDELINE_FOLDER_NAME_PREFIX
                            + guidelineId + "/" + currentNode.getHtmlPage()
                            + "-old.html";
                }
            }
            // FLIP_LEFT marks the flipped view as showing, and FLIP_RIGHT below marks the normal
            // view.
            navBar.setFlipPdfStatus(FLIP_LEFT);

        } else {
            if (currentNode != null) {

                // The vision test alert appears when the current page is one of the configured
                // page names, once for each matching entry.
                if (VisionTest.getInstance().isEnable()) {
                    String[] arrayHtmlPageNames = VisionTest.getInstance().getHtmlPagesNames();
                    for (String arrayHtmlPageName : arrayHtmlPageNames) {
                        String tempPageName = arrayHtmlPageName;
                        if (currentNode.getHtmlPage().equals(tempPageName)) {
                            visionAlert(currentNode);
                        }
                    }
                }

                if (ToolsViewBehaviour.getInstance(getActivity())
                        .isShowToolsInContentView())
                    whichToc = CONTENT_TOC;
                if (whichToc == TOOL_TOC) {
                    getActiveWebview().loadUrl(
                            Constants.getResourseHtmlPath(activity)
                                    + "/Interactives/" + currentNode.getHtmlPage()
                                    + ".html");
                    getActiveWebview().getSettings()
                            .setLoadWithOverviewMode(true);
                    // Initial scale 0 uses the WebView default, which with overview mode fits the
                    // interactive page to the screen width.
                    getActiveWebview().setInitialScale(0);
                    prevUrl = Constants.getResourseHtmlPath(activity)
                            + "/Interactives/" + currentNode.getHtmlPage()
                            + ".html";
                    Deafault_webview_font = getActiveWebview().getSettings().getTextZoom();
                } else {
                    getActiveWebview().loadUrl(
                            Constants.getResourseHtmlPath(activity)
                                    + File.separator
                                    + GUIDELINE_FOLDER_NAME_PREFIX + guidelineId
                                    + "/" + currentNode.getHtmlPage()
                                    + ".html");
                    prevUrl = Constants.getResourseHtmlPath(activity)
                            + File.separator + GUIDELINE_FOLDER_NAME_PREFIX
                            + guidelineId + "/" + currentNode.getHtmlPage()
                            + ".html";

                }
                navBar.setFlipPdfStatus(FLIP_RIGHT);

            }
        }
    }

    // Notes and bookmarks are stored through this handler, which navBar receives in
    // performInitialTask. Entries are identified by guideline id, html page and num tree.
    public interface NoteBookmarkInteface {

        public boolean addBookmark(String guidlineID, String numTree,
                                   String bookmarkList, String bookmarkName,
                                   String htmlPage);

        public boolean isBookmark(String guidelineID, String bookmarkList,
                                  String numtree, String bookmarkName);

        public boolean isNoted(String guidelineID, String htmlPage,
                               String noteList, String numtree);

        public String getNotedText(String guidelineID, String htmlPage,
                                   String noteList, String numTree);

        public boolean addNote(String guidelineName, String htmlPage,
                               String notesList, String Numtree,
                               String notedText, String noteName);

        /**
         * Returns an int count or status, unlike the boolean results of the add methods.
         */
        public int deleteNote(String GuidelineID, String htmlPage, String noteList,
                              String numTree);

    }
}
