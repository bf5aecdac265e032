/*
 * Shows guideline and interactive-tool HTML pages in a fragment that holds two web views inside a
 * view flipper. loadUrl puts each new page into the hidden view, and onPageFinished brings it in
 * with a slide or flip chosen by animationType. Pages come from a TreeView built from a
 * guideline's TOC JSON or from the tools list, and a ContentNavigator holds the current node. The
 * navigation bar, swipes, links and history all move next, back or across guidelines through that
 * navigator. The whichToc and requestFrom fields choose tool or content mode for most of these
 * paths, and notes, bookmarks, flip pages, mailing and printing of tool results, and analytics all
 * read the navigator's current node.
 */
package org.zenmeto.bb_modules.content.content_view;

import android.animation.Animator;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Picture;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;
import android.print.PageRange;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintDocumentInfo;
import android.print.PrintManager;
import android.support.v4.view.MotionEventCompat;
import android.support.v7.app.AppCompatActivity;
import android.telephony.TelephonyManager;
import android.text.Html;
import android.text.format.DateFormat;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewAnimator;
import android.widget.ViewFlipper;
import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Objects;

import com.tom_roush.pdfbox.android.PDFBoxResourceLoader;
import com.tom_roush.pdfbox.pdmodel.PDDocument;
import com.tom_roush.pdfbox.pdmodel.PDPage;
import com.tom_roush.pdfbox.pdmodel.PDPageContentStream;
import com.tom_roush.pdfbox.pdmodel.common.PDRectangle;
import com.tom_roush.pdfbox.pdmodel.font.PDFont;
import com.tom_roush.pdfbox.pdmodel.font.PDType0Font;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.zenmeto.bb_modules.bookmarks.BookmarkBehavior;
import org.zenmeto.bb_modules.content.content_view.wordsToRecall.WordToRecallDialogFragment;
import org.zenmeto.bb_modules.google_analytics.FirebaseAnalyticsTracker;
import org.zenmeto.bb_modules.history.HistoryBase;
import org.zenmeto.bb_modules.history.listener.OnSaveHistoryListener;
import org.zenmeto.bb_modules.history.pieces.ContentViewHistoryPiece;
import org.zenmeto.bb_modules.home.home_screen_association.guideline.GuidelineItem;
import org.zenmeto.bb_modules.home.home_screen_pharma.DialogWebView;
import org.zenmeto.bb_modules.infoview.extra.FontFeatureManager;
import org.zenmeto.bb_modules.notes.NotesBehavior;
import org.zenmeto.bb_modules.toc.main_toc.EmailContentDataNode;
import org.zenmeto.bb_modules.toc.main_toc.ToolTOCItemDesign;
import org.zenmeto.bb_modules.toc.toclib.FirstChildReached;
import org.zenmeto.bb_modules.toc.toclib.LastChildReached;
import org.zenmeto.bb_modules.toc.toclib.NoNodeFoundException;
import org.zenmeto.bb_modules.toc.toclib.TreeView;
import org.zenmeto.bb_modules.toc.toclib.TreeViewNode;
import org.zenmeto.behavior.appbehavior.AppCommonUI;
import org.zenmeto.behavior.appbehavior.CommonStringBehavior;
import org.zenmeto.behavior.appbehavior.Constants;
import org.zenmeto.behavior.appbehavior.CustomButtonIcon;
import org.zenmeto.behavior.appbehavior.ExternalLinkBehavior;
import org.zenmeto.behavior.appbehavior.GuidelineTOCItemDesign;
import org.zenmeto.behavior.appbehavior.ResourceNotFoundOrCorruptException;
import org.zenmeto.behavior.appbehavior.ToolInfo;
import org.zenmeto.behavior.viewBehavior.ButtonBehavior;
import org.zenmeto.behavior.viewBehavior.EditTextBehavior;
import org.zenmeto.behavior.viewBehavior.ImageButtonBehavior;
import org.zenmeto.behavior.viewBehavior.TextViewBehavior;
import org.zenmeto.extra_modules.adobe_analytics.AdobeAnalyticsBehaviour;
import org.zenmeto.extra_modules.adobe_analytics.AdobeAnalyticsTracker;
import org.zenmeto.extra_modules.adobe_analytics.AdobeLogDataItem;
import org.zenmeto.extra_modules.clockDrawing.ClockDrawing;
import org.zenmeto.extra_modules.email_alert.AlertEmailBehaviour;
import org.zenmeto.extra_modules.visionTest.VisionTest;
import org.zenmeto.guidelines.R;
import org.zenmeto.guidelines.ResourceNotFoundOrCorruptListener;
import org.zenmeto.supporting_modules.DataBase.home.HomeScreenDatabaseHandler;
import org.zenmeto.supporting_modules.animations.AnimationFactory;
import org.zenmeto.supporting_modules.animations.fragments.BaseFragment;
import org.zenmeto.supporting_modules.customview.FlavouredToast;
import org.zenmeto.supporting_modules.customview.SimpleMessageView;
import org.zenmeto.supporting_modules.dataholders.BitmapsHolder;
import org.zenmeto.supporting_modules.dataholders.ToolsHandler;
import org.zenmeto.supporting_modules.dialog.Callback;
import org.zenmeto.supporting_modules.dialog.MessageAlertDialog;
import org.zenmeto.supporting_modules.dialog.ProgressDialog;
import org.zenmeto.supporting_modules.email_handler.MailManager;
import org.zenmeto.supporting_modules.modules.ExceptionListener;
import org.zenmeto.supporting_modules.modules.OnLoadFragment;
import org.zenmeto.supporting_modules.utils.io.BackgroundTaskRunner;
import org.zenmeto.supporting_modules.utils.io.JSONReader;
import org.zenmeto.supporting_modules.utils.io.LogCatManager;
import org.zenmeto.supporting_modules.utils.io.SdCardManager;
import org.zenmeto.supporting_modules.utils.io.pdf.DROID_TEXT.GeneralisedPDFDataHolder;
import org.zenmeto.supporting_modules.utils.network.NetworkManager;
import org.zenmeto.tablet_view.AppViewType;

/**
 * This class represents html of an entity. It controls the flow
 * between different entity's html pages like going to previous page, next page or to the parent page.
 * All the event management to switch /scroll between the entities and the functionality e.g note, move pdf,
 * glossary, email..is handled at a place i.e this class.
 * The {@link NavigationBar} delivers its button events to this class.
 * <p>
 * Fragment that shows guideline content in web views, with an index list,
 * notes, bookmarks, web view bridges and analytics reporting.
 * <p>
 * ContentView fragment is used to show the content to the user.
 */
@SuppressLint({"SetJavaScriptEnabled", "NewApi"})
public class ContentView extends BaseFragment implements
        NavigationBarEventListener<ContentNode> {

    // Tag of the vision tester fragment; openVisionTester uses the same literal when it replaces
    // the activity content.
    public static final String TAG_VISION_TEST_FRAGMENT = "tag.vision.test";
    public static final String NUM_TREE = "NumTree";
    // Bundle keys for the fragment arguments. onCreateView reads HtmlPage, WhichToc, PdfVisible,
    // Guideline and requestFrom with the same literal strings, so a changed value here must be
    // changed there as well.
    public static final String HTML_PAGE = "HtmlPage";
    public static final String WHICH_TOC = "WhichToc";
    public static final String PDF_VISIBLE = "PdfVisible";
    public static final String GUIDELINE = "Guideline";
    public static final String REQUEST_FROM = "requestFrom";
    // Values of whichToc and requestFrom. TOOL_TOC makes pages load from the Interactives folder
    // and the tools tree, while CONTENT_TOC makes them load from a guideline's GL folder and TOC
    // tree.
    public static final int TOOL_TOC = 2;
    public static final int CONTENT_TOC = 3;
    // Folder prefix of a guideline's pages: guideline 12 is read from the GL12 folder under the
    // HTML path. Several paths below write the same "GL" literal directly.
    private static final String GUIDELINE_FOLDER_NAME_PREFIX = "GL";
    public static final int BOOKMARK_TOC = 6;
    public static final int NOTE_TOC = 7;

    // Animation types set by flipPdf. onPageFinished plays the same LEFT_RIGHT flip for both.
    // Their values 3 and 4 are kept apart from SLIDE_LEFT and SLIDE_RIGHT (1 and 2) so one switch
    // can tell all four apart. performInitialUITask also passes them to the bar as flip status
    // values.
    private static final int FLIP_LEFT = 3;
    private static final int FLIP_RIGHT = 4;


    // Kinds of report for sendAdobeAnalytics. The page-change and start methods pass STATE and
    // sendEventAdobeTrack passes ACTION.
    public static final int STATE = 1;
    public static final int ACTION = 2;
    // Letters shown by the alphabet index list that prepareIndexList builds. A tapped letter is
    // passed as the argument of the page script scrollTop.
    private final Character[] alphabates = {'A', 'B', 'C', 'D', 'E', 'F', 'G',
            'H', 'I', 'J', 'K', 'L', 'M', 'N', 'O', 'P', 'Q', 'R', 'S', 'T',
            'U', 'V', 'W', 'X', 'Y', 'Z'};
    public static final int SEARCH_TOC = 5;

    // loadFromHistory compares its spontaneousOrLoadFromHistory argument with the literals 9 and
    // 10, the same values as HISTORY_NEXT and HISTORY_BACK. They select SLIDE_LEFT and
    // SLIDE_RIGHT.
    public static final int HISTORY_BACK = 10;
    public static final int HISTORY_NEXT = 9;
    // ALL_TOOL_TOC and INTERACTIVE_TOOL_TOC are request sources. With INTERACTIVE_TOOL_TOC, like
    // TOOL_TOC, the bar's next and back buttons call next() and back() directly instead of moving
    // through siblings first.
    public static final int ALL_TOOL_TOC = 11;
    private static final int INTERACTIVE_TOOL_TOC = 12;
    // Slide animation types set by next, back, link clicks and history loads. onPageFinished
    // slides the incoming view in from the matching side. The value -1, set in prepareWebViews,
    // for self-link reloads and after clock drawings, plays no transition.
    private static final int SLIDE_LEFT = 1;
    private static final int SLIDE_RIGHT = 2;
    // Set by overrideClicks to true for clockDrawing_ links and to false for slumClockDrawing_
    // links. onPageFinished shows a returned ClockDrawing image only while it is true.
    public static boolean SIMPLE_CLOCK_DRAWING = false;
    // Maps an HTML page name to the saved clock drawing image path for that page. It is created
    // lazily and is static, so it outlives any single fragment instance.
    // Array used to store the different path for clock drawing per page
    public static HashMap<String, String> clockDrawingImageMap;
    // Static reference set by overrideClicks to the web view whose clock-drawing link was tapped.
    public static WebView tempWebView;
    // Static y offset at which overrideClicks shows the calenderAlert_ popup.
    public static int yTouch;
    // Text zoom of the active web view, read right after a tool page is loaded in
    // performInitialUITask. jumpToInterative, flipPdf and loadFromHistory put it back on the
    // hidden view before loading a tool or flip page, so those pages keep this zoom instead of the
    // FontFeatureManager size that onPageFinished gives content pages. Being static, it keeps the
    // last value across fragment instances.
    private static int Deafault_webview_font;
    /**
     * Current activity.
     */
    private AppCompatActivity activity;
    /**
     * Loader for thread of control.
     */
    private ProgressDialog progressDialog;
    // noteFrame is shown and hidden together with the note editor. noteView gets the notepad
    // background image, or the notepad text colour when the image file is missing, in
    // prepareNotesView.
    private View noteFrame, noteView;
    private FirebaseAnalyticsTracker firebaseAnalytics;
    // Collects, one per line, the paths of note button images that prepareNotesView could not
    // find.
    private StringBuilder stringBuilder;
    // Search word taken from a #fullsearch_ page name or from a history piece. onPageFinished
    // passes it to the page script letSearch once and then clears it.
    private String wordToHighlight;
    // Literature reference number taken from a numeric link in overrideClicks. After the
    // literature page loads, onPageFinished waits one second, calls jump_literature_reference with
    // it and then clears it.
    private String id;
    /**
     * The navigation bar.
     */
    private NavigationBar navBar;
    /**
     * Container of the index list.
     */
    private View indexListViewContainer;
    /**
     * The index list view.
     */
    private ListView indexListView;
    // Popup for abbreviation texts and calendar alerts. resetAbbreviationState dismisses it, and
    // abbrPopupState and flag decide which taps leave it open.
    private FlavouredToast abbrTost;
    // Button in the note editor that toggles the soft keyboard; prepareNotesView sets its image
    // and click handler.
    private ImageView HideKeyboard;
    /**
     * Pass The Bitmap to the navigation bar
     */
    private BitmapsHolder bitmapsHolder;
    // to save the abbreviation pop up state that is visible or not visible
    private boolean abbrPopupState;
    // The two web views that viewAnimator swaps. While the displayed child is 0 or 1,
    // getActiveWebview and getInActiveWebview return different ones of this pair, and loadUrl
    // always writes to the one getInActiveWebview returns.
    private WebView webview1NavContent;
    private WebView webView2NavContent;
    /**
     * View animator.
     */
    private ViewAnimator viewAnimator;
    /**
     * Type of animation to use.
     */
    //Animation index (used when views transitioning)
    private int animationType;
    private Animator.AnimatorListener fragmentAnimatorListener;
    private InputMethodManager inputMethodManager;
    private String numTree;
    // Id of the guideline whose GL folder, TOC and mapping are loaded. Arguments, links, history
    // and onPageFinished overwrite it; onPageFinished takes it from the navigator on every load.
    private String guidelineId;
    /**
     * Which table of contents this view belongs to.
     */
    private int whichToc;
    // Page name under which saveData stores the tool history and which getTextFromHtml uses to
    // look up the tool's name. onPageFinished sets it only when tool history saving is on.
    private String interacitvePageName;
    private ContentViewBehavior contentViewBehavior;
    private ToolsViewBehaviour toolsViewBehaviour;
    private CommonStringBehavior appCommonString;
    private ToolTOCItemDesign toolTOCItemDesign;
    private GuidelineTOCItemDesign tocInfo;
    /**
     * The listener which informs the parent of the event.
     */
    private OnBarClickListener barClickListener;
    private AppCommonUI appCommonUI;
    /**
     * Pdf view is visible.
     */
    private boolean isPdfVisible;
    /**
     * List of nodes in current toc.
     */
    private ContentNavigator<ContentNode> contentNodeContentNavigatorList;
    /**
     * The current being shown node
     */
    private ContentNode currentNode;
    // Flat lists of nodes read straight from the TOC JSON or the tools list; they feed the
    // page-name to numTree maps. In tool mode mappingToc points at toolsMappingToc.
    private ArrayList<ContentNode> mappingToc, toolsMappingToc;
    private TreeView<ContentNode> guidelineTV;
    /**
     * The html page to show on the web view of this class.
     */
    /**
     * Element id requested along with the html page, if any.
     */
    private String htmlPage, elementId = "";
    /**
     * Measured height of the active web view.
     */
    private int scrollHeight;
    private String indexPageNumTree;
    private int indexListWordColor;
    // newPdfExportData holds the tool result JSON that the page script sends through
    // getToolResultData. loadUrl clears it, so mailing and printing only use a result sent by the
    // page on screen.
    private String oldPdfExportData, newPdfExportData;
    // Guideline id for which the page maps were last built. It starts at "-1", so the first lookup
    // builds them.
    private String previousGlID = "-1";
    // Which image the flip button shows on its next click: true puts up the flipped image. next,
    // back and the bar handlers reset it to true, and loadFromHistory sets it to the opposite of
    // the restored flip state.
    private boolean turn = true;
    /**
     * Listener to load classes on the basis of the id
     */
    private OnLoadFragment loadFragment;
    /**
     * Flag to Check the request source.
     */
    private int requestFrom;
    // Last URL loaded or followed. overrideClicks compares a clicked link's file name with it to
    // spot a link to the page itself, and onPageFinished reloads it after a clock drawing.
    private String prevUrl = "";
    // Adobe Analytics work
    private AdobeAnalyticsTracker adobeAnalyticsTracker;
    private AdobeLogDataItem adobeLogDataItem;
    // Gesture detector fed by the shared touch listener. Its TouchActionDetector callback handles
    // double tap, single tap and swipe.
    private GestureDetector detector;
    private boolean notVisionTest = true;
    /**
     * An {@link ExceptionListener} Listener.
     */
    private ExceptionListener exceptionListener;
    // The attached activity, cast in onAttach, through which notes and bookmarks are stored and
    // read.
    private NoteBookmarkInteface noteBookmarkHandler;
    // Note work related variables
    private EditText edittextNote;
    private ImageView imgSaveNote, imgDeleteNote;
    // Must be set before flipPdf runs, because flipPdf calls it first.
    private OnFlipPdfClickListener onFlipPdfClickListener;
    // Abbreviation key to text map for a guideline. init builds it once, and overrideClicks builds
    // it again only when it is still null and the app is an association app.
    private HashMap<String, String> abbrHashList;
    // Tip id to text map, built on the first raiseTippsToast call.
    private HashMap<String, String> hashMapTipList;
    private ArrayList<NavigationBarColors> toolsTocNavigationColors;
    // Works with abbrPopupState on single taps. When a calendar alert opens, flag is set to false,
    // and the next single tap only sets it back to true and leaves the popup up. A later tap
    // dismisses it.
    private boolean flag = true;
    // Current web view scale, updated in onScaleChanged. Swipes change the page only while it
    // stays within 0.1 of webviewScale.
    private float genericScaleValue = 2.0F;
    /**
     * Listener to notify if the file is not found
     * on the given path or the file is corrupted.
     */
    private ResourceNotFoundOrCorruptListener resourceNotFoundListener;
    private ResourceNotFoundOrCorruptListener resourceNotFoundOrCorruptListener;
    // Scroll offset restored from a history piece. onPageFinished scrolls to it once and then
    // resets it to 0.
    private int pageScrollY;
    // variable declare for double tap and pinch implementation
    private float webviewScale;
    // Page name without .html mapped to numTree, built from mappingToc in getNumTreeFromHtmlPage.
    // When two entries share a page name, the later one wins.
    private HashMap<String, String> htmlPageNumTreeMapping;
    // The same map for tool pages, built from toolsMappingToc in
    // getInteractiveNumTreeFromHtmlPage.
    private HashMap<String, String> interactiveHtmlPageNumTreeMapping;
    /**
     * To set Content for analytics.
     */
    AdobeAnalyticsTracker emailAdobeAnalytics;
    /**
     * To set Content for Adobe Analytics.
     */
    AdobeLogDataItem emailLogItem;
    // Styles for the optional buttons and field of the email dialog, read from the emailAlert
    // JSON. Each is replaced only when its key is present, so a value stays set from one dialog to
    // the next.
    ButtonBehavior emailTextButtonBehaviour = null;
    ButtonBehavior printButtonBehaviour = null;
    private PageChangedListener pageChangedListener;
    EditTextBehavior popupEditTextBehaviour = null;
    WebView popUpHiddenWebView = null;
    /**
     * To set Content for Email.
     */
    private EmailContentDataNode emailContentNode;
    boolean showSeparatorAboveTopButton = false;
    // receives the visited content for the history
    private OnSaveHistoryListener historyListener;
    // True while the note editor is open. Navigation, pause, history loads and the back key save
    // the note first when it is set.
    private boolean isNoteFrameVisible;
    private OnUpdateContentListener updateContentListener;
    // Top-level TOC title reported as @section by getAdobeLogData. onPageFinished sets it from an
    // ancestor of the current node for content pages, or to "Interactive" for tools.
    String firstBarText = "";
    // Note text at the moment the editor opened. saveNote skips storing when the field still holds
    // this text; it is null until the editor has been opened.
    private String noteText;
    private GuidelineItem glItem;
    // Scratch field reused while loadToc and loadToolToc build each node's email settings. It is
    // reset to null for every entry, so entries without a match get none.
    private EmailContentDataNode emailContentDataNode;
    /**
     * Loader for thread of control.
     */
    ProgressDialog emailProgressDialog;

    // Shows each page script alert message in a dialog that cannot be cancelled, with an OK button
    // that only closes it.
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
            return false;
        }
    };


    // Divides pixels by densityDpi / 160: 480 px at 320 dpi gives 240. A null context gives 0.
    private static float convertPixelsToDp(float px, Context context) {
        if (context != null) {
            return px / (context.getResources().getDisplayMetrics().densityDpi / 160f);
        } else {
            return 0;
        }
    }

    // Reads the behaviour singletons and sets up the navigation bar's buttons, images and colours
    // before the first page loads. It needs navBar, activity, whichToc and guidelineId already set
    // by onCreateView. Any exception leaves the bar with the home button visible and the launcher
    // icon on the home and flip PDF buttons.
    private void init(View view) {

        bitmapsHolder = BitmapsHolder.findOrCreateBitmapHolder(getActivity());
        abbrTost = new FlavouredToast(getActivity(), view);
        // Folder of the HTML view images; both flip PDF button images are read from it.
        String filePath = Constants.getHtmlViewImagesPath(activity) + "/";

        stringBuilder = new StringBuilder();

        try {
            firebaseAnalytics = new FirebaseAnalyticsTracker(activity);
            adobeAnalyticsTracker = new AdobeAnalyticsTracker(getActivity());

            // The analytics entry keyed 9 gives the view, event and category names that the
            // page-change and event reports below build on.
            adobeLogDataItem = AdobeAnalyticsBehaviour.getInstance()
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
            // An app flagged isRetgebarApp shows bookmarks but not notes, and any other app shows
            // both. performInitialTask may hide either again for guidelines listed as disabled.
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

            // When tools are shown inside the content view, tool mode is turned off here and again
            // in next, back, performInitialUITask and loadFromHistory, so tool pages then load as
            // guideline content.
            if (ToolsViewBehaviour.getInstance(getActivity())
                    .isShowToolsInContentView())
                whichToc = CONTENT_TOC;
            // Tool mode gets the tools colours, no sticker, home button type 4 with the home-back
            // image, and no relative button scheme.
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


            // In content mode a client logo shows only when one is configured and the home button
            // type is not 5. App type 2 also marks the bar as secondary level. The logo's click
            // goes through loadFragment.
            if (whichToc == CONTENT_TOC
                    && contentViewBehavior.getClientIcon() != null && contentViewBehavior
                    .getHomeButtonType() != 5) {
                ImageButtonBehavior clientIconBehaviour = contentViewBehavior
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

            // In tool mode the client logo comes from the tools behaviour instead, with the same
            // secondary-level rule for app type 2.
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
            // Built only once for this fragment from the starting guideline. Later jumps to other
            // guidelines keep this map.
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

    // Called by the second callback that onCreateView passes to BackgroundTaskRunner. It loads the
    // TOC for the requested page, finds the page's node, starts a new ContentNavigator on it and
    // prepares the navigation bar for it. Throws MappingNotFoundException when a content page is
    // not in the guideline's mapping.
    private void performInitialTask() throws MappingNotFoundException {
        ContentNode node;
        // Tool mode: the tools list becomes both the mapping and the tree, and the page's numTree
        // is looked up in the interactive map.
        if (whichToc == TOOL_TOC) {
            toolsMappingToc = loadToolsMappingToc();
            guidelineTV = loadToolToc();
            mappingToc = toolsMappingToc;
            node = null;
            try {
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
                // When the tool page cannot be found, onDestroy is called directly and node stays
                // null.
                onDestroy();
            }

        } else {

            // A full-text search result carries the word to highlight after the page name
            if (htmlPage.contains("#fullsearch_")) {

                // A name such as page_3#fullsearch_dose gives htmlPage page_3 and the search word
                // dose.
                String spliterStrings[] = htmlPage.split("#fullsearch_");
                htmlPage = spliterStrings[0];
                wordToHighlight = spliterStrings[1];

            } else {
                wordToHighlight = null;
            }

            mappingToc = loadMappingToc(guidelineId);
            numTree = getNumTreeFromHtmlPage(htmlPage);


            try {
                // Guideline colours for the bar; a missing or corrupt design file is reported to
                // the activity.
                tocInfo = new GuidelineTOCItemDesign(getActivity(), guidelineId);
                navBar.setColors(tocInfo.getNavigationBarColorsArrayList());
            } catch (ResourceNotFoundOrCorruptException e) {
                LogCatManager.printLog(e);
                resourceNotFoundListener.onResourceNotFoundOrCorrupt();
            }

            guidelineTV = loadToc(guidelineId);

            try {
                // The content tree sits under the wrapper node that loadToc adds, so the lookup
                // starts two levels down. A missing node leaves node null.
                node = new TreeView<ContentNode>(guidelineTV
                        .getRootNode().getChildAt(1).getChildAt(1)).getNode(numTree);
            } catch (NoNodeFoundException e) {
                LogCatManager.printLog(e);
                node = null;
            }
        }
        // A new navigator each time, so navigation starts fresh from this node.
        contentNodeContentNavigatorList = new ContentNavigator<ContentNode>();
        contentNodeContentNavigatorList.setCurrentNode(node);
        currentNode = contentNodeContentNavigatorList.getCurrentNode();
        navBar.setNotesBookmarkHandler(noteBookmarkHandler);

        // A PDF entry is handed off and the navigator moves on from it, so nothing below runs for
        // it.
        if (checkForPdfOnNext(currentNode.getHtmlPage())) {
            return;
        }
        checkForFlipPdf(htmlPage);
        // Guidelines in the notes-disabled list lose the notes button, and those in the
        // bookmarks-disabled list lose the bookmark button. An empty or null list changes nothing.
        if (NotesBehavior.getInstance((AppCompatActivity) getActivity()).getDisableNotesCreationOnGuidelinesList() != null
                && NotesBehavior.getInstance((AppCompatActivity) getActivity()).getDisableNotesCreationOnGuidelinesList().size() > 0) {
            if (NotesBehavior.getInstance((AppCompatActivity) getActivity()).getDisableNotesCreationOnGuidelinesList().contains(guidelineId)) {
                navBar.setNotesVisible(false);
            }
        }
        if (BookmarkBehavior.getInstance(getActivity()).getDisableBookmarksCreationOnGuidelinesList() != null
                && BookmarkBehavior.getInstance(getActivity()).getDisableBookmarksCreationOnGuidelinesList().size() > 0) {
            if (BookmarkBehavior.getInstance(getActivity()).getDisableBookmarksCreationOnGuidelinesList().contains(guidelineId)) {
                navBar.setBookmarkVisible(false);
            }
        }


        navBar.setContentNode(currentNode);
    }

    // Called by the third BackgroundTaskRunner callback after performInitialTask has set
    // currentNode. It loads the first page into the web view now shown, choosing the flip page
    // when the fragment was opened with PdfVisible, and records the URL in prevUrl.
    private void performInitialUITask() {
        if (isPdfVisible) {

            if (ToolsViewBehaviour.getInstance(getActivity())
                    .isShowToolsInContentView())
                whichToc = CONTENT_TOC;
            if (whichToc == TOOL_TOC) {
                // The flip view prefers <page>_flip.html and otherwise loads <page>-old.html,
                // which is not checked for existence.
                File file = new File(Constants
                        .getHtmlFilePhysicalPath(activity)
                        + "/Interactives/"
                        + currentNode.getHtmlPage() + "_flip.html");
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
                // Records the tool page's starting text zoom for later tool and flip loads.
                Deafault_webview_font = getActiveWebview().getSettings().getTextZoom();
            } else {

                // For content, the same flip choice is made inside the guideline's GL folder.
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
            navBar.setFlipPdfStatus(FLIP_LEFT);

        } else {
            if (currentNode != null) {

                // A page listed by the vision test triggers its alert; each match shows one alert.
                if (VisionTest.getInstance().isEnable()) {
                    String[] arrayHtmlPageNames = VisionTest.getInstance().getHtmlPagesNames();
                    for (String arrayHtmlPageName : arrayHtmlPageNames) {
                        if (currentNode.getHtmlPage().equals(arrayHtmlPageName)) {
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
                    // Overview mode with initial scale 0 leaves the starting scale to the web
                    // view, which then zooms out to fit the tool page's width.
                    getActiveWebview().getSettings()
                            .setLoadWithOverviewMode(true);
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

    // Implemented by the host activity, which onAttach casts to it, to store and read notes and
    // bookmarks. Callers in this class fill the parameters by position, so an implementation must
    // read each slot in the order given on each method below.
    public interface NoteBookmarkInteface {

        /**
         * Called with the page name, the tree name, the guideline id, the type ("1" for content,
         * "2" for tools) and the language name, in that order. The result is not used here.
         */
        public boolean addBookmark(String guidlineID, String numTree,
                                   String bookmarkList, String bookmarkName,
                                   String htmlPage);

        /**
         * No caller in this class; the navigation bar receives the handler through
         * setNotesBookmarkHandler.
         */
        public boolean isBookmark(String guidelineID, String bookmarkList,
                                  String numtree, String bookmarkName);

        /**
         * Called with the page name, the guideline id, the type and the language name, in that
         * order.
         */
        public boolean isNoted(String guidelineID, String htmlPage,
                               String noteList, String numtree);

        /**
         * Called with the page name, the guideline id, the type and the language name.
         * prepareNotesView reads the length of the result, so it must not be null.
         */
        public String getNotedText(String guidelineID, String htmlPage,
                                   String noteList, String numTree);

        /**
         * Called with the page name, the tree name, the note text, the guideline id, the type and
         * the language name, in that order.
         */
        public boolean addNote(String guidelineName, String htmlPage,
                               String notesList, String Numtree,
                               String notedText, String noteName);

        /**
         * Called with the page name, the guideline id, the type and the language name, in that
         * order.
         */
        public int deleteNote(String GuidelineID, String htmlPage, String noteList,
                              String numTree);

    }


    // Builds the views, reads the arguments, configures the bar and both web views, and then
    // starts a three-step BackgroundTaskRunner. The steps show the progress dialog, load the TOC
    // and node, and load the first page. onAttach must have run first, since init, the notes view
    // and the runner use the listeners and handler set there.
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        activity = (AppCompatActivity) getActivity();

        View myView = inflater.inflate(R.layout.layout_contentview, container, false);

        webview1NavContent = (WebView) myView.findViewById(R.id.webviewContentContentView);
        webView2NavContent = (WebView) myView.findViewById(R.id.flipOutPageContentView);
        viewAnimator = (ViewFlipper) myView.findViewById(R.id.animatorWebviewContentView);

        webview1NavContent.getSettings().setJavaScriptEnabled(true);
        webView2NavContent.getSettings().setJavaScriptEnabled(true);
        webview1NavContent.getSettings().setDomStorageEnabled(true);
        webView2NavContent.getSettings().setDomStorageEnabled(true);

        // Starts on child 1, so getActiveWebview returns webview1NavContent for the first page.
        viewAnimator.setDisplayedChild(1);

        navBar = (NavigationBar) myView
                .findViewById(R.id.navBarContentView);

        indexListView = (ListView) myView.findViewById(R.id.listViewIndexListContentView);
        indexListViewContainer = myView.findViewById(R.id.layoutIndexListContentView);

        noteFrame = myView.findViewById(R.id.llNoteFrameContentView);
        noteView = myView.findViewById(R.id.llNoteFrame1);
        edittextNote = (EditText) myView.findViewById(R.id.edittextNotes);
        edittextNote.setTypeface(null, Typeface.NORMAL);
        imgSaveNote = (ImageView) myView.findViewById(R.id.btnSaveNote);
        HideKeyboard = (ImageView) myView.findViewById(R.id.btnHideKeybord);
        imgDeleteNote = (ImageView) myView.findViewById(R.id.btnDeleteNote);

        // The keys are the literal values of the WHICH_TOC, REQUEST_FROM, GUIDELINE, HTML_PAGE and
        // PDF_VISIBLE constants.
        whichToc = getArguments().getInt("WhichToc");
        requestFrom = getArguments().getInt("requestFrom");
        guidelineId = getArguments().getString("Guideline");
        htmlPage = getArguments().getString("HtmlPage");
        isPdfVisible = getArguments().getBoolean("PdfVisible");
        // Shown by the first runner step and dismissed by the third.
        progressDialog = new ProgressDialog(getActivity(),
                0, null, Constants.getPleaseWaitMsg(getResources(), Constants.LANGUAGE_NAME));

        // init must come after the arguments are read, because it branches on whichToc and reads
        // guidelineId.
        init(myView);
        prepareWebViews();
        /*
         * This Section is to identify if Current content view or fragment have request to load view with
         * SpecificElement.
         * In case of ElementId we have to find it and remove it from end of filename.
         */
        try {
            // A name such as page_7.htmlelementId=12 gives elementId 12 and then, after the .html
            // cut below, htmlPage page_7. onPageFinished later passes elementId to scrollOpenPara.
            if (htmlPage.contains("elementId=")) {
                elementId = htmlPage.split("elementId=")[1];
                htmlPage = htmlPage.split("elementId=")[0];
            }

            if (htmlPage.contains(".html")) {
                htmlPage = htmlPage.substring(0, htmlPage.lastIndexOf(".html"));
            }
        } catch (NullPointerException exception) {
            // A null page name is reported to the activity with code 100, and setup goes on.
            exceptionListener.onException(exception, 100);
        }


        navBar.setWhichToc(whichToc);
        navBar.setNavigationBarEventListener(this);


        // The three callbacks run as the runner's three stages: show progress, build the TOC and
        // node, then load the page, set full screen, prepare the notes view and dismiss progress.
        new BackgroundTaskRunner(new Callback() {

            @Override
            public Object callback(Object... paramVarArgs) {
                progressDialog.show();
                return null;
            }
        }, new Callback() {

            @Override
            public Object callback(Object... paramVarArgs) {
                try {
                    performInitialTask();
                } catch (MappingNotFoundException e) {
                    e.printStackTrace();
                }
                return null;
            }
        }, new Callback() {

            @Override
            public Object callback(Object... paramVarArgs) {
                performInitialUITask();
                setUpFullScreenEnvironment(getResources().getConfiguration());
                prepareNotesView();
                resourceNotFoundListener = (ResourceNotFoundOrCorruptListener) activity;
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                return null;
            }
        })
                .execute();

        // Records the web view's measured height. onPreDraw returns false, which skips each draw
        // pass until the height is non-zero, including the pass in which the listener removes
        // itself.
        getActiveWebview().getViewTreeObserver()
                .addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {

                    @Override
                    public boolean onPreDraw() {
                        // Record the web view height once it has been measured.
                        scrollHeight = getActiveWebview().getMeasuredHeight();
                        if (scrollHeight != 0) {
                            getActiveWebview().getViewTreeObserver().removeOnPreDrawListener(this);

                        }
                        return false;
                    }
                });

        return myView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setBackGroundColorFromAppCommonUI();
    }

    @Override
    public void onNavigationBarClickListener(ContentNode contentNode, NavigationBar navBar) {
        if (barClickListener != null) {
            barClickListener.onBarClickListener(contentNode, navBar);
        }
    }

    /**
     * set the listener to notify the parent that something selected.
     *
     * @param listener the listener to notify
     */
    public void setBarClickListener(OnBarClickListener listener) {
        barClickListener = listener;
    }

    /**
     * Moves to the previous page.
     * <br>
     * This method is called when the user clicked the back button on the NAV-BAR.
     */
    @Override
    public void onBackClickListener(ContentNode contentNode, NavigationBar navBar) {
        // Leaving a page always drops the flip state and resets the flip button image choice.
        isPdfVisible = false;
        turn = true;
        if (isNoteFrameVisible) {
            saveNote();
            hideNoteFrame();
        }
        // These request sources and TOOL_TOC navigate directly without repositioning the navigator on
        // a sibling.
        if (requestFrom == TOOL_TOC || requestFrom == INTERACTIVE_TOOL_TOC || whichToc == TOOL_TOC) {
            back();
        } else {
            // Content mode: the navigator is placed on the previous sibling and moved forward
            // once, so back() steps to that sibling with the navigator's own previous(). With no
            // previous sibling, or when the navigator reports the end, next() runs instead.
            try {
                contentNodeContentNavigatorList.setCurrentNode((ContentNode) (contentNode
                        .previousSibling()));
                contentNodeContentNavigatorList.next();
                back();
            } catch (EndOfGuidelineContentException | FirstChildReached e) {

                next();
            }

        }

    }


    /**
     * Moves to the next page.
     * <br>
     * This method is called when the user clicked the next button on the NAV-BAR.
     */
    @Override
    public void onNextClickListener(final ContentNode contentNode, NavigationBar navBar) {

        // Taken before any state changes, so the entry describes the page being left. It is saved
        // only in the last-child case below.
        ContentViewHistoryPiece piece = makeHistoryPiece();

        isPdfVisible = false;
        turn = true;

        try {

            if (isNoteFrameVisible) {
                saveNote();
                hideNoteFrame();
            }

            if (requestFrom == TOOL_TOC || requestFrom == INTERACTIVE_TOOL_TOC || whichToc == TOOL_TOC) {
                next();
            } else {
                // Mirror of the back handler: the navigator goes to the next sibling and back one
                // step, so next() moves to that sibling. At the end of the content, back() runs
                // instead.
                contentNodeContentNavigatorList.setCurrentNode((ContentNode) (contentNode
                        .nextSibling()));
                try {
                    contentNodeContentNavigatorList.previous();
                    next();
                } catch (EndOfGuidelineContentException e) {
                    back();
                }
            }

        } catch (LastChildReached exception) {
            // When nextSibling reports LastChildReached, the current page is loaded again with a
            // left slide, the parent is told, and the page being left is stored in history.
            animationType = SLIDE_LEFT;

            loadUrl(Constants.getResourseHtmlPath(activity) + File.separator + "GL" + guidelineId + "/"
                            + currentNode.getHtmlPage() + ".html"
            );


            updateContentListener.onUpdateContentListener();
            saveHistoryPiece(piece);
        }

    }

    @Override
    public void onHomeClickListener(ContentNode contentNode, NavigationBar navBar) {

        // Home button type 3, type 5 and any other type each open a different fragment id through
        // loadFragment.
        if (3 == navBar.getHomeButtonType()) {
            loadFragment.onLoadFragment(1);
        } else if (5 == navBar.getHomeButtonType()) {
            loadFragment.onLoadFragment(1003);
        } else {
            loadFragment.onLoadFragment(2005);
        }
    }

    public void setOnFlipPdfClickListener(OnFlipPdfClickListener onFlipPdfClickListener) {
        this.onFlipPdfClickListener = onFlipPdfClickListener;
    }

    // Swaps the flip button image, using the PDF path kept in the button's tag, then flips the
    // page. With turn true the flipped image goes up, and turn is toggled for the next click.
    @Override
    public void onFlipPdfClickListener(ContentNode contentNode, NavigationButton button) {

        String pdfPath = button.getTag().toString();
        if (turn) {
            bitmapsHolder.setBitmap(button, navBar.getFlippedPdfImage(pdfPath));
        } else {
            bitmapsHolder.setBitmap(button, navBar.getFlipPdfImage(pdfPath));
        }
        turn = !turn;
        flipPdf();
    }

    @Override
    public void onGlossarClickListener(ContentNode contentNode, NavigationBar navBar) {

        // The node's custom button supplies the target and extra that loadFragment opens.
        CustomButtonIcon button = this.contentNodeContentNavigatorList.getCurrentNode().getButton();
        this.loadFragment.onLoadFragment(button.getTarget(), button.getExtra());

    }

    @Override
    public void onSendEmailClickListener(ContentNode contentNode, NavigationBar navBar) {
        // Acts only on nodes marked for email content. It asks the page script for its PDF data
        // and tool result, then either shows the configurable email dialog or mails the PDF
        // directly.
        if (currentNode.getEmailContent()) {
            // Both script calls return at once. Any data the page sends back arrives through the
            // Android interface methods, not as a return value.
            getActiveWebview().loadUrl("javascript:getPDFDataAndroid()");
            getActiveWebview().loadUrl("javascript:getAndroidToolResult()");
            emailContentNode = currentNode.getEmailContentDataNode();
            emailProgressDialog = new ProgressDialog(getActivity(), 0, getResources().getString(R
                    .string.generating_pdf), getResources().getString(R.string.please_wait));
            emailAdobeAnalytics = new AdobeAnalyticsTracker(getActivity());
            // Analytics entry 1016 may be absent, in which case the page name falls back to
            // "Email" with no page type or section. A page without email data adds no subject.
            emailLogItem = AdobeAnalyticsBehaviour.getInstance().getEventAndViewObjectPairList()
                    .get(String.valueOf(1016));


            if (emailAdobeAnalytics.isOn()) {
                HashMap<String, Object> adobeData = new HashMap<>();
                String pageData = "Email";
                if (emailLogItem != null) {
                    adobeData.put("@pageType", emailLogItem.getCategoryName());
                    adobeData.put("@section", emailLogItem.getCategoryName());
                    pageData = emailLogItem.getViewName() + (emailContentNode != null ? emailContentNode.getSubjectText() : "");
                }
                emailAdobeAnalytics.sendAnalyticsState(pageData, adobeData);
            }

            if (emailContentNode != null && emailContentNode.isShowAlertFirst()) {
                final AlertEmailBehaviour behaviour = AlertEmailBehaviour.getInstance(getActivity());

                try {
                    // Button and field styles come from the emailAlert object. A missing key keeps
                    // the earlier style, and a missing emailAlert object is only logged.
                    JSONObject emailObject = Constants.NewRequirementsBehaviouralAppModules
                            .getJSONObject("emailAlert");
                    JSONObject topButton = emailObject.optJSONObject("sendEmailTextButton");
                    if (topButton != null) {
                        emailTextButtonBehaviour = new ButtonBehavior(activity, topButton);
                    }

                    JSONObject bottomButton = emailObject.optJSONObject("printButton");
                    if (bottomButton != null) {
                        printButtonBehaviour = new ButtonBehavior(activity, bottomButton);
                    }
                    JSONObject popupEditTextObject = emailObject.optJSONObject("popupEditText");
                    if (popupEditTextObject != null) {
                        popupEditTextBehaviour = new EditTextBehavior(activity, popupEditTextObject);
                    }

                    showSeparatorAboveTopButton = emailObject
                            .optBoolean("showSeparatorAboveTopButton");
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                final AlertDialog.Builder alertDialog = new AlertDialog.Builder(getContext());
                View dialogLayout = getActivity().getLayoutInflater().inflate(R.layout
                        .custom_email_dialog, null, false);
                alertDialog.setView(dialogLayout);
                final AlertDialog alertDialogBuild = alertDialog.create();
                alertDialogBuild.show();

                TextView headerTextView = (TextView) dialogLayout.findViewById(R.id.emailHeader);
                behaviour.getHeaderTextBehaviour().apply(activity, headerTextView);

                // The header is hidden when its configured text is empty.
                if (behaviour.getHeaderTextBehaviour().getText().isEmpty()) {
                    headerTextView.setVisibility(View.GONE);
                }

                TextView contentTextView = (TextView) dialogLayout.findViewById(R.id
                        .emailContent);
                behaviour.getContentTextBehaviour().apply(activity, contentTextView);

                Button mailPDF = (Button) dialogLayout.findViewById(R.id
                        .btnSendPdfByMail);

                behaviour.getContinueButtonBehaviour().apply(getActivity(), mailPDF);


                Button mailText = (Button) dialogLayout.findViewById(R.id
                        .btnSendTextByMail);

                if (emailTextButtonBehaviour != null) {
                    emailTextButtonBehaviour.apply(getActivity(), mailText);
                }


                Button print = (Button) dialogLayout.findViewById(R.id
                        .btnPrint);


                if (printButtonBehaviour != null) {
                    printButtonBehaviour.apply(getActivity(), print);
                }


                Button cancel = (Button) dialogLayout.findViewById(R.id.btnCancelContentView);

                behaviour.getCancelButtonBehaviour().apply(getActivity(), cancel);

                final EditText editTextPopup = (EditText) dialogLayout.findViewById(R.id
                        .popupEditText);


                if (popupEditTextBehaviour != null) {
                    popupEditTextBehaviour.apply(getActivity(), editTextPopup);
                }


                View horizontalViewLine = dialogLayout
                        .findViewById(R.id.separatorTopButton);
                // The separator above the top button follows the showSeparatorAboveTopButton flag.
                if (showSeparatorAboveTopButton) {
                    horizontalViewLine.setVisibility(View.VISIBLE);
                } else {
                    horizontalViewLine.setVisibility(View.GONE);
                }

                mailPDF.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // The field's text is used as the user text only when the edit-text style
                        // exists and is visible; otherwise an empty string goes in. Each button
                        // closes the dialog after starting its action.
                        if (popupEditTextBehaviour != null && popupEditTextBehaviour.isVisible()) {
                            emailProgressDialog.show();
                            sendPdfByMail(editTextPopup.getText().toString());
                        } else {
                            emailProgressDialog.show();
                            sendPdfByMail("");
                        }
                        alertDialogBuild.dismiss();
                    }
                });

                mailText.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View v) {

                        // Text mail takes the same user text, but shows no progress dialog because
                        // it does not build a PDF.
                        if (popupEditTextBehaviour != null && popupEditTextBehaviour.isVisible()) {
                            sendTextByMail(editTextPopup.getText().toString());
                        } else {
                            sendTextByMail("");
                        }
                        alertDialogBuild.dismiss();
                    }
                });

                print.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View v) {
                        // Printing shows the progress dialog, which printPdf dismisses when it
                        // returns.
                        if (popupEditTextBehaviour != null && popupEditTextBehaviour.isVisible()) {
                            emailProgressDialog.show();
                            printPdf(editTextPopup.getText().toString());

                        } else {
                            emailProgressDialog.show();
                            printPdf("");
                        }
                        alertDialogBuild.dismiss();
                    }
                });

                cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        alertDialogBuild.dismiss();
                    }
                });
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // The mail waits until the page script has answered with its tool result.
                getActiveWebview().evaluateJavascript("getAndroidToolResult()", new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String value) {
                        sendPdfByMail("");
                    }
                });
            } else {
                // Before KitKat, evaluateJavascript is not available, so the mail is sent at once.
                sendPdfByMail("");
            }
        }
    }

    // Fills the bundled pdfCreation/base_html.html template with the tool result in
    // newPdfExportData. #Steps# gets the input lines and #Result# the output lines, each followed
    // by <br>. #USERTEXT# gets the user's text, #DATE# today's date and #INTERACTIVENAME# the
    // tool's name, and then the replacement.json pairs are applied. Any failure, including no
    // result, returns an empty string.
    private String editHtmlPage(String textToChange) {

        try {
            GeneralisedPDFDataHolder contentNodePdfData = parseDataHolder(new JSONObject
                    (newPdfExportData));
            InputStream inputStream = getActivity().getAssets().open("pdfCreation/base_html.html");
            // The template is read with one read call into a buffer sized by available().
            byte[] buffer = new byte[inputStream.available()];
            inputStream.read(buffer);
            inputStream.close();

            String originalHtml = new String(buffer, "UTF-8");
            StringBuilder sb = new StringBuilder();

            // Inputs ["Age 70", "BMI 31"] give "Age 70<br>BMI 31<br>" for #Steps#; #Result# is
            // built the same way from the outputs.
            for (int i = 0; i < contentNodePdfData.getPdf_content().size(); i++) {
                sb.append(contentNodePdfData.getPdf_content().get(i) + "<br>");
            }
            StringBuilder sb2 = new StringBuilder();

            for (int i = 0; i < contentNodePdfData.getRecommendation().size(); i++) {
                sb2.append(contentNodePdfData.getRecommendation().get(i) + "<br>");
            }

            originalHtml = originalHtml.replace("#Steps#", sb.toString());
            originalHtml = originalHtml.replace("#Result#", sb2.toString());
            originalHtml = originalHtml.replace("#USERTEXT#", textToChange);

            Calendar calendar = Calendar.getInstance();

            // Calendar.MONTH is zero-based
            originalHtml = originalHtml.replace("#DATE#", calendar.get(Calendar.DAY_OF_MONTH) +
                    "." + (calendar.get(Calendar.MONTH) + 1) + "." + calendar.get(Calendar.YEAR));
            // The tool name is looked up from the current node's page name, so the node must be a
            // known tool.
            originalHtml = originalHtml.replace("#INTERACTIVENAME#", ToolsHandler.getInstance
                        (getActivity()).getToolFromHtmlPage(currentNode.getHtmlPage()).getNameTree());
            originalHtml = replaceCustomTags(originalHtml);

            String imagePath = null;

            // A marker such as PATH_chart.png yields imagePath chart.png, cut from the first PATH_
            // to the first .png plus its 4 characters. The marker is then replaced by rows that
            // close the current cell, hold a 400 px wide image from the Interactives path, and
            // open a new cell.
            if (originalHtml.contains("PATH")) {
                String interactivesTag = originalHtml.substring(originalHtml.indexOf("PATH_"), originalHtml
                        .indexOf(".png") + 4);
                imagePath = interactivesTag.split("PATH_")[1];
            }


            if (imagePath != null && !imagePath.isEmpty()) {
                originalHtml = originalHtml.replace("PATH_" + imagePath, "</td></tr>" +
                        "<tr><td colspan=\"2\" style=\"font-size: 14px;\"> <img " +
                        "src=\"" + Constants.getInteractivesPath(activity) + File.separator +
                        imagePath + "\" width=400px></td></tr>" +
                        "<tr><td colspan=\"2\" style=\"font-size: 14px;\">");
            }

            return originalHtml;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    // Applies each object in the bundled pdfCreation/replacement.json array as a plain text
    // replacement, using the object's first key as the text to find and its value as the new text.
    // Objects are applied in array order, so a later pair sees the results of earlier ones. A read
    // or parse failure stops the loop and returns the text as replaced so far.
    private String replaceCustomTags(String htmlData) {
        try {

            InputStream inputStream = getActivity().getAssets().open("pdfCreation/replacement.json");
            byte[] buffer = new byte[inputStream.available()];
            inputStream.read(buffer);
            inputStream.close();
            String stringJsonFile = new String(buffer, "UTF-8");
            JSONArray jsonArray = new JSONArray(stringJsonFile);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                String key = jsonObject.keys().next();
                htmlData = htmlData.replace(key, jsonObject.getString(key));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        return htmlData;
    }

    private Bitmap getBitmapOfWebView(WebView webView) {
        // Draws the web view's captured content onto white in an RGB_565 bitmap the size of the
        // picture. RGB_565 has no alpha channel, so the white fill is what shows under transparent
        // parts.
        Picture picture = webView.capturePicture();
        Bitmap b = Bitmap.createBitmap(picture.getWidth(), picture.getHeight(),
                Bitmap.Config.RGB_565);
        Canvas c = new Canvas(b);
        c.drawColor(Color.WHITE);
        picture.draw(c);
        return b;
    }

    // Registered as "Android" on both web views, so page scripts call these methods by name. The
    // web view calls them on its own background thread, not on the UI thread.
    public class InteractiveHistoryInterface {
        final Context mContext;

        /**
         * Instantiate the interface and set the context
         */
        public InteractiveHistoryInterface(Context c) {
            mContext = c;
        }

        @JavascriptInterface
        public void saveData(final String arg) {
            System.out.println("Algorithm history 2 : " + arg);
            HomeScreenDatabaseHandler.getInstance(getActivity()).saveInteractiveHistory(interacitvePageName, arg);
        }

        @JavascriptInterface
        public void getPDFExportData(String data) {
            oldPdfExportData = data;
            System.out.println("PDF exportdata : " + data);
        }

        @JavascriptInterface
        public void getToolResultData(String data){
            System.out.println(data);
            newPdfExportData = data;
        }

        @JavascriptInterface
        public void showAlert(String message){
            // A non-null message from the page is shown in the tips dialog.
            if (message != null)
                showPopUp(message);
        }

    }

    // Writes the PDF from the current tool result into the backup pdfs folder and hands that file
    // to the system print service as a single document. The user text goes into the PDF. With no
    // tool result nothing is printed, but the progress dialog is still dismissed.
    private void printPdf(String subject) {
        if (newPdfExportData != null) {
            createAndSendPdf(emailContentNode.getFilePath(), subject);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                PrintManager printManager = (PrintManager) activity
                        .getSystemService(Context.PRINT_SERVICE);
                String jobName = getString(R.string.app_name) + " Document";

                // The same backup path that createAndSendPdf writes to.
                final File document = new File(Constants.getBackupPath() + "/pdfs/"
                        + emailContentNode.getFilePath());
                PrintDocumentAdapter printAdapter = new PrintDocumentAdapter() {

                    @Override
                    public void onWrite(PageRange[] pages,
                                        ParcelFileDescriptor destination, CancellationSignal cancellationSignal,
                                        WriteResultCallback callback) {

                        InputStream input = null;
                        OutputStream output = null;

                        try {

                            input = new FileInputStream(document);
                            output = new FileOutputStream(destination.getFileDescriptor());

                            byte[] buf = new byte[1024];
                            int bytesRead;

                            while ((bytesRead = input.read(buf)) > 0) {
                                output.write(buf, 0, bytesRead);
                            }

                            callback.onWriteFinished(new PageRange[]{PageRange.ALL_PAGES});

                        } catch (FileNotFoundException ee) {
                            // ignored
                        } catch (Exception e) {
                            // ignored
                        } finally {
                            try {
                                if (input != null)
                                    input.close();
                                if (output != null)
                                    output.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onLayout(PrintAttributes oldAttributes,
                                         PrintAttributes newAttributes, CancellationSignal cancellationSignal,
                                         LayoutResultCallback callback, Bundle extras) {

                        if (cancellationSignal.isCanceled()) {
                            callback.onLayoutCancelled();
                            return;
                        }

                        PrintDocumentInfo pdi = new PrintDocumentInfo.Builder(
                                "Name of file").setContentType(
                                PrintDocumentInfo.CONTENT_TYPE_DOCUMENT).build();

                        callback.onLayoutFinished(pdi, true);
                    }
                };

                if (printManager != null) {
                    printManager.print(jobName, printAdapter, null);
                }
            }
        }
        if (emailProgressDialog.isShowing())
            emailProgressDialog.dismiss();
    }

    private void sendTextByMail(String plainText) {
        // Mails the tool result as HTML text to the node's to and cc recipients with the node's
        // subject and no attachment.
        String text = getTextFromHtml(plainText);
        new MailManager(getActivity()).sendMail(emailContentNode.gettoEmailId(), emailContentNode.getccEmailId(),
                emailContentNode.getSubjectText(), text, null);
    }
    // Builds the mail body from newPdfExportData: the tool name, the user text, a Steps in process
    // section with each input line and a Recommendation section with each output line, joined with
    // <br>. Input ["A"] and output ["B"] end in "...Steps in
    // process</b><br><br>A<br><b><br>Recommendation</b><br><br>B<br>". Without a result, or on any
    // error, the body is a single space.
    private String getTextFromHtml(String plainText) {
        try {
            if (newPdfExportData != null && !newPdfExportData.isEmpty()) {
                GeneralisedPDFDataHolder dataHolder = parseDataHolder(new JSONObject(newPdfExportData));
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append(ToolsHandler.getInstance(activity).getToolFromHtmlPage(interacitvePageName)
                        .getNameTree() + "<br><br>");
                stringBuilder.append(plainText + "<br><br>");
                stringBuilder.append("<b>Steps in process</b><br><br>");
                for (int i = 0; i < dataHolder.pdf_content.size(); i++) {
                    stringBuilder.append(dataHolder.pdf_content.get(i) + "<br>");
                }
                stringBuilder.append("<b><br>Recommendation</b><br><br>");
                for (int i = 0; i < dataHolder.recommendation.size(); i++) {
                    stringBuilder.append(dataHolder.recommendation.get(i) + "<br>");
                }
                return stringBuilder.toString();
            } else
                return " ";
        } catch (Exception e) {
            e.printStackTrace();
            return " ";
        }
    }

    // optString gives "" for a missing title, header or name, while input and output must be
    // arrays or a JSONException is thrown. Array entries are added in order to pdf_content and
    // recommendation.
    private GeneralisedPDFDataHolder parseDataHolder(JSONObject jsonObject) throws Exception {
        GeneralisedPDFDataHolder dataHolder = new GeneralisedPDFDataHolder();
        dataHolder.pdf_title_name = jsonObject.optString("pdf_title");
        dataHolder.pdf_header_url = jsonObject.optString("pdf_header_url");
        dataHolder.interactive_name = jsonObject.optString("interactive_name");
        JSONArray inputArray = jsonObject.getJSONArray("input");
        JSONArray outputArray = jsonObject.getJSONArray("output");
        for (int i = 0; i < inputArray.length(); i++) {
            dataHolder.pdf_content.add(inputArray.getString(i));
        }
        for (int i = 0; i < outputArray.length(); i++) {
            dataHolder.recommendation.add(outputArray.getString(i));
        }
        return dataHolder;
    }


    // Reads GL<id>/<page>.html from the resource path line by line, joined with no line breaks.
    // Each <li> gets a running number and each </li> an answer label: <li>Q</li> as the first item
    // becomes <br/><li><b>1. </b>Q</li><br/><b>Ans.</b> . An IO error returns what was read so
    // far, which is "" when the file is missing.
    private String readFileData() {
        String strLine = "";
        try {
            FileInputStream fstream = new FileInputStream(new File(Constants
                    .getResoursePath(activity) + "/Html/GL" + guidelineId + "/"
                    + currentNode.getHtmlPage() + ".html"));
            DataInputStream in = new DataInputStream(fstream);
            final BufferedReader br = new BufferedReader(new InputStreamReader(
                    in));

            // Read File Line By Line, numbering each list item
            int nuberIndex = 0;
            String line;
            while ((line = br.readLine()) != null) {

                if (line.startsWith("<li>")) {
                    nuberIndex++;
                }
                strLine = strLine + line.replace("<li>", "<br/><li><b>"
                        + nuberIndex + ". </b>").replace("</li>", "</li><br/><b>Ans.</b> ");
            }
            in.close();

        } catch (IOException e) {
            e.printStackTrace();
        }
        return strLine;
    }

    // On a new thread, makes sure the PDF for the current email node is in the backup pdfs folder,
    // then mails it on the UI thread with the node's recipients, subject and body. subject here is
    // the user text that createAndSendPdf puts into a dynamic PDF.
    private void sendPdfByMail(final String subject) {

        new Thread(new Runnable() {

            @Override
            public void run() {

                try {

                    String dirName;
                    // Guideline PDFs sit in GL<id> and tool PDFs in Tools under the PDF path.
                    if (whichToc != TOOL_TOC)
                        dirName = "GL" + guidelineId;
                    else
                        dirName = "Tools";
                    // get sdcard manager object
                    SdCardManager sdcardManager = new SdCardManager(activity);
                    if (emailContentNode != null) {
                        // A dynamic PDF is made from the tool's result once the page has handed
                        // one in. Otherwise the bundled PDF is copied to the backup folder when it
                        // exists and no backup copy is there yet, or over an earlier result's PDF.
                        if (emailContentNode.isDynamicPDF() && newPdfExportData != null) {
                            createAndSendPdf(emailContentNode.getFilePath(), subject);
                        } else if (new File(Constants.getPDFFilePath(activity)
                                + File.separator + dirName + "/"
                                + emailContentNode.getFilePath()).exists()
                                && (emailContentNode.isDynamicPDF() || !new File(Constants.getBackupPath()
                                + "/pdfs/"
                                + emailContentNode.getFilePath()).exists())) {
                            // copy the pdf to the backup folder on the sdcard
                            sdcardManager
                                    .writeOnSdCard(
                                            Constants.getPDFFilePath(activity)
                                                    + File.separator
                                                    + dirName
                                                    + "/"
                                                    + emailContentNode
                                                    .getFilePath(),
                                            Constants.getBackupPath()
                                                    + "/pdfs/"
                                                    + emailContentNode
                                                    .getFilePath());
                        }
                    } else {
                        // Without an email node, one is built from the current node's html
                        // page name plus ".pdf". It is then stored in the field, so later mails
                        // reuse it.
                        emailContentNode = new EmailContentDataNode(
                                currentNode.getHtmlPage() + ".pdf", "", "",
                                null, null, false, false,false);
                        if (new File(Constants.getPDFFilePath(activity)
                                + File.separator + dirName + "/"
                                + emailContentNode.getFilePath()).exists())
                            if (!new File(Constants.getBackupPath()
                                    + "/pdfs/"
                                    + emailContentNode.getFilePath()).exists()) {
                                sdcardManager
                                        .writeOnSdCard(
                                                Constants.getPDFFilePath(activity)
                                                        + File.separator
                                                        + dirName
                                                        + "/"
                                                        + emailContentNode
                                                        .getFilePath(),
                                                Constants.getBackupPath()
                                                        + "/pdfs/"
                                                        + emailContentNode
                                                        .getFilePath());
                            }
                    }

                    // Final copy for the UI runnable, since emailContentNode may be replaced by
                    // later mails.
                    final EmailContentDataNode data = emailContentNode;

                    // The body is either the page's own HTML, numbered by readFileData, or the
                    // configured body text.
                    final String bodyText = data.isGetEmailTextFromBody() ? readFileData()
                            : data.getBodyText();
                    getActivity().runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            // An empty file path sends the mail without an attachment; otherwise a
                            // missing backup file shows the file-not-found message and no mail is
                            // sent.
                            if (!data.getFilePath().equals("")) {

                                File newFile = new File(Constants.getBackupPath()
                                        + "/pdfs/"
                                        + data.getFilePath());
                                if (newFile.exists()) {

                                    new MailManager(getActivity()).sendMail(
                                            data.gettoEmailId(),
                                            data.getccEmailId(),
                                            data.getSubjectText(),
                                            bodyText,
                                            "file:///" + Constants.getBackupPath()
                                                    + "/pdfs/" + data.getFilePath());
                                } else {

                                    Constants.showOkButtonText(
                                            activity,
                                            CommonStringBehavior.getInstance()
                                                    .getFileNotFoundMessage());
                                }
                            } else {
                                new MailManager(getActivity()).sendMail(
                                        data.gettoEmailId(),
                                        data.getccEmailId(),
                                        data.getSubjectText(), bodyText, null);
                            }
                            if (emailProgressDialog.isShowing())
                                emailProgressDialog.dismiss();
                        }
                    });

                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }).start();

    }

	// Installs the chrome and page clients and the tips and Android script interfaces on both web
	// views, routes the bar's note and bookmark buttons, and attaches one touch listener to both
	// views. That listener feeds TouchActionDetector and watches two-finger vertical drags. It
	// must run after onCreateView has found navBar and set activity.
	private void prepareWebViews() {

		webview1NavContent.setWebChromeClient(webChromeClient);
		webView2NavContent.setWebChromeClient(webChromeClient);
		webview1NavContent.setWebViewClient(new CustomWebviewClient());
		webView2NavContent.setWebViewClient(new CustomWebviewClient());

		// Both views get the same interface names, so a page behaves the same whichever view it is
		// loaded into.
		webview1NavContent.addJavascriptInterface(new WebviewInterface(
				this.activity), "tips");
		webView2NavContent.addJavascriptInterface(new WebviewInterface(
				this.activity), "tips");

        webview1NavContent.addJavascriptInterface(new InteractiveHistoryInterface(activity),"Android");
        webView2NavContent.addJavascriptInterface(new InteractiveHistoryInterface(activity),"Android");

		navBar.setOnNotesBookmarkEventListener(new Callback() {

			@Override
			public Object callback(Object... params) {
				// params[0] of 1 adds a bookmark and 2 opens or closes the note editor; any other
				// value is ignored.
				switch (Integer.parseInt(params[0].toString())) {
				case 1:
					addBookmark();
					break;
				case 2:
					if (!isNoteFrameVisible) {
						showNoteFrame();
					} else {
						hideNoteFrame();
					}
					break;
				}
				return null;
			}
		});

		webview1NavContent.getSettings().setBuiltInZoomControls(true);
		webview1NavContent.getSettings().setDisplayZoomControls(false);

		webView2NavContent.getSettings().setBuiltInZoomControls(true);
		webView2NavContent.getSettings().setDisplayZoomControls(false);

		// scale used in double tap zoom and normal zoom
		webviewScale = getActiveWebview().getScale();
		// Starts equal to webviewScale, so swipes are allowed until the user zooms.
		genericScaleValue = webviewScale;
		// value for animation Right-To-left or Left-To-Right
		this.animationType = -1;

		TouchActionDetector touchActionDetector = new TouchActionDetector();
		this.detector = new GestureDetector(activity, touchActionDetector);
		touchActionDetector.setAction(new Callback() {

			@Override
			public Object callback(Object... params) {

				switch (Integer.parseInt(params[0].toString())) {
				// On a vision test page a double tap shows the alert and leaves full screen alone.
				// Otherwise it leaves full screen if on, and enters it unless the node's level,
				// plus one when a guideline bar exists, sums to 0: a level 0 node with no
				// guideline bar stays as it is.
				case TouchActionDetector.DOUBLE_TAP:
					notVisionTest = true;
					if (VisionTest.getInstance().isEnable()) {
						for (String visionPageName : VisionTest.getInstance().getHtmlPagesNames()) {
							if (currentNode.getHtmlPage().equals(visionPageName)) {
								visionAlert(currentNode);
								notVisionTest = false;
							}
						}
					}
					if (notVisionTest) {
						if (navBar.isFullScreen()) {
							navBar.toggleFullScreen();
						} else if (currentNode.getLevel()
								+ (navBar.isGuideLineExist() ? 1 : 0) == 0) {

						} else {
							navBar.toggleFullScreen();
						}
					}
					break;

				// See flag: the tap that follows opening a calendar alert keeps it up, and later
				// taps dismiss any popup.
				case TouchActionDetector.SINGLE_TAP:
					if (abbrPopupState) {
						if (!flag) {
							flag = true;
						} else {
							resetAbbreviationState();
							flag = false;
						}
					} else {
						resetAbbreviationState();
						flag = false;
					}
					abbrPopupState = false;
					break;

				// With webviewScale 2.0, a scale of 2.05 still pages and 2.2 does not.
				case TouchActionDetector.SWIPE:
					// page only when the content is not zoomed
					if (ContentView.this.genericScaleValue > (webviewScale - 0.1)
							&& ContentView.this.genericScaleValue < (webviewScale + 0.1)) {
						// params[1] gives the swipe direction: SWIPE_LEFT goes to the next page and
						// SWIPE_RIGHT goes back. Any other value does nothing.
						if (TouchActionDetector.SWIPE_LEFT == Integer
								.parseInt(params[1].toString())) {
							next();
						} else if (TouchActionDetector.SWIPE_RIGHT == Integer
								.parseInt(params[1].toString())) {
							back();
						}
					}
					break;

				}
				return null;
			}
		});

		// make action on the touch events
		View.OnTouchListener onTouchListener = new View.OnTouchListener() {
			// keep a reference to the start of swipe event along y-axis
			int startY;
			// distance of the two-finger swipe along y-axis
			int diff;

			@SuppressLint("ClickableViewAccessibility")
			@Override
			public boolean onTouch(View v, MotionEvent rawEvent) {
				final int action = MotionEventCompat
				.getActionMasked(rawEvent);

				final int index = MotionEventCompat.getActionIndex(rawEvent);

				int y;
				switch (action) {

				case MotionEvent.ACTION_DOWN:
					y = (int) MotionEventCompat.getAxisValue(rawEvent,
							MotionEvent.AXIS_Y, index);

					// mark starting point for swipe on y-axis
					startY = y;

					break;

				case MotionEvent.ACTION_MOVE:
					if (rawEvent.getPointerCount() == 2) {
						// update swipe on y-axis
						diff = (int) (MotionEventCompat.getAxisValue(rawEvent,
								MotionEvent.AXIS_Y, index) - startY);
					}
					break;

				case MotionEvent.ACTION_UP:
					// When the last two-finger move ended more than 300 pixels below the
					// touch-down point, the current page is sent as a history piece string to
					// fragment 1025. diff is reset on every lift.
					if (diff > 300) {
						ContentViewHistoryPiece historyPiece;
						if (whichToc != TOOL_TOC) {
							// CONTENT_VIEW_CONTENT marks a history entry from a guideline TOC, and
							// CONTENT_VIEW_TOOL one from the tools TOC (whichToc == TOOL_TOC). Both
							// are built from the navigator's current node.
							historyPiece = new ContentViewHistoryPiece(
									HistoryBase.CONTENT_VIEW_CONTENT,
									contentNodeContentNavigatorList
											.getGuidelineID(), whichToc,
									contentNodeContentNavigatorList
											.getCurrentNode().getHtmlPage(), -1);
						} else {
							historyPiece = new ContentViewHistoryPiece(
									HistoryBase.CONTENT_VIEW_TOOL,
									contentNodeContentNavigatorList
											.getGuidelineID(), whichToc,
									contentNodeContentNavigatorList
											.getCurrentNode().getHtmlPage(), -1);
						}
						loadFragment.onLoadFragment(
								1025,
								historyPiece.toString());
					}
					// reset swipe on y-axis
					diff = 0;
					break;
				}
				// The detector's result is returned, so events it consumes do not reach the web
				// view's own handling.
				return ContentView.this.detector.onTouchEvent(rawEvent);
			}
		};
        webview1NavContent.setOnTouchListener(onTouchListener);
        webView2NavContent.setOnTouchListener(onTouchListener);
	}

    public void openVisionTester() {
        // Replaces the activity content with a DialogWebView for this tool page under
        // tag.vision.test, with requestFrom 9. commitAllowingStateLoss lets the transaction commit
        // even after state has been saved.
        DialogWebView fragment = new DialogWebView();
        Bundle bundle = new Bundle();
        bundle.putInt("requestFrom", 9);
        bundle.putString("htmlPage", Constants.getResourseHtmlPath(activity) + "/Interactives/" + currentNode.getHtmlPage() + ".html");
        fragment.setArguments(bundle);
        FragmentTransaction transaction = getActivity().getFragmentManager().beginTransaction();
        transaction.setCustomAnimations(org.zenmeto.guidelines.R.animator.slide_in, org.zenmeto.guidelines.R.animator.slide_in);
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN).replace(android.R.id.content, fragment, "tag.vision.test").commitAllowingStateLoss();
    }

    private void jumpToContentPage(String htmlPageName) throws NoNodeFoundException, MappingNotFoundException {

        // Moves to a page of possibly another guideline named by a link. The part before the first
        // underscore identifies the guideline, through the tools list for names containing
        // interactive or as a CMS id otherwise. The guideline's TOC and mapping are then loaded,
        // and the page is shown in content mode and stored in history. When the guideline is not
        // downloaded, a download prompt appears and no page loads.
        isPdfVisible = false;

        if (htmlPageName.contains(".html")) {
            htmlPageName = htmlPageName.substring(0,
                    htmlPageName.lastIndexOf(".html"));
        }
        currentNode = contentNodeContentNavigatorList.getCurrentNode();

        ContentViewHistoryPiece historyPiece = makeHistoryPiece();

        // 123_intro gives the id 123. A name without an underscore makes substring throw
        // StringIndexOutOfBoundsException, which only the reference-link caller catches.
        String cmsId = htmlPageName.substring(0,
                htmlPageName.indexOf("_"));
        if (cmsId.contains("interactive")) {
            // A tool page belongs to the guideline recorded for that tool, and the hidden view's
            // scale is reset to the default before loading.
            getInActiveWebview().setInitialScale(0);
            guidelineId = ToolsHandler.getInstance(getActivity())
                    .getToolFromHtmlPage(htmlPageName).getGuidelineID();
            glItem = HomeScreenDatabaseHandler.getInstance(getActivity())
                    .getGuidelineItemFromID(guidelineId);
        } else {
            glItem = HomeScreenDatabaseHandler.getInstance(getActivity())
                    .getGuidelineItemFromCMSID(cmsId);
            guidelineId = glItem.getGuidelineID();
        }

        guidelineTV =
                loadToc(guidelineId);
        boolean guidelineExist =
                HomeScreenDatabaseHandler.getInstance(getActivity())
                        .isGuidelineDownloaded(guidelineId);

        // Guideline not downloaded yet: offer to open the download screen
        if (!guidelineExist) {

          // Yes opens fragment 8 with the guideline item, and No closes the dialog. guidelineId
          // and guidelineTV already point at the new guideline.
          final  MessageAlertDialog dialog = new MessageAlertDialog("\"" + guidelineTV.getRootNode().getChildAt(1).getNameTree() + "\" " + appCommonString.getGuidelineDownloadPermissionMsg(), new Callback() {
                @Override
                public Object callback(Object... params) {
                    ArrayList<Object> objects = new ArrayList<Object>();
                    objects.add(glItem);
                    loadFragment.onLoadFragment(
                            8,
                            objects);
                    return null;
                }
            });
            dialog.setNegativeCallback(new Callback() {
                @Override
                public Object callback(Object... params) {
                    dialog.dismiss();
                    return null;
                }
            });

            dialog.setPositiveButtonText(appCommonString.getYesButtonTitle());
            dialog.setNegativeButtonText(appCommonString.getNoButtonTitle());
            dialog.setTitle(appCommonUI.getGeneralInformation().getAppName());
            dialog.show(getFragmentManager(), "msgGlDownload");

            return;
        }
        TreeView<ContentNode> nodes = new TreeView<ContentNode>(guidelineTV
                .getRootNode().getChildAt(1).getChildAt(1));
        mappingToc = this.loadMappingToc(guidelineId);
        numTree = this.getNumTreeFromHtmlPage(htmlPageName);
        currentNode = nodes.getNode(numTree);

        // Both markers set to CONTENT_TOC put the navigation bar and later next/back calls into
        // guideline-content mode rather than tool mode (TOOL_TOC).
        whichToc = CONTENT_TOC;
        requestFrom = CONTENT_TOC;

        // Runs after currentNode is set, because its email and extra button checks read the new
        // node.
        checkForFlipPdf(htmlPageName);

        try {
            tocInfo = new GuidelineTOCItemDesign(getActivity(), guidelineId);
            navBar.setColors(tocInfo.getNavigationBarColorsArrayList());
        } catch (ResourceNotFoundOrCorruptException e) {
            LogCatManager.printLog(e);
        }

        navBar.setHomeVisible(contentViewBehavior.isHomeVisible());
        navBar.setHomeButtonType(contentViewBehavior.getHomeButtonType());
        navBar.setRelativeButtonScheme(true);
        navBar.setHomeBtnImgDrawable(contentViewBehavior.getHomeButtonImage());
        contentNodeContentNavigatorList.setCurrentNode(currentNode);
        currentNode = contentNodeContentNavigatorList.getCurrentNode();
        navBar.setContentNode(currentNode);
        navBar.setWhichToc(whichToc);
        navBar.setStickerVisible(contentViewBehavior.isStickerEnable());
        navBar.commit();

        // The page being left is stored before the new one loads.
        saveHistoryPiece(historyPiece);

        this.loadUrl(Constants.getResourseHtmlPath(activity)
                + File.separator + "GL" + guidelineId + "/"
                + currentNode.getHtmlPage() + ".html");

    }

    private void jumpToInterative(String htmlPageName) throws MappingNotFoundException, NoNodeFoundException {

        // Shows a tool page from a link. App type 1 switches to tool mode with the tools tree.
        // Other apps look the tool up in the current guideline tree, directly under the first
        // child when that child is a leaf, otherwise one level deeper. The page then loads from
        // Interactives with the stored tool zoom, and the page left behind goes to history.
        isPdfVisible = false;

        ContentViewHistoryPiece historyPiece = makeHistoryPiece();

        numTree = getInteractiveNumTreeFromHtmlPage(htmlPageName);

        ContentNode interactiveNode;

        TreeView<ContentNode> treeView;

        if (appCommonUI.getGeneralInformation().getAppType() == 1) {
            navBar.setHomeVisible(true);
            navBar.setStickerVisible(false);
            navBar.setHomeButtonType(4);
            navBar.setRelativeButtonScheme(false);
            navBar.setHomeBtnImgDrawable(contentViewBehavior.getHomebackButtonImage());
            whichToc = TOOL_TOC;
            mappingToc = toolsMappingToc;
            guidelineTV = loadToolToc();

            try {
                interactiveNode = guidelineTV.getNode(numTree);
            } catch (NoNodeFoundException e) {
                LogCatManager.printLog(e);
                throw e;
            }

        } else {
            // A leaf first child means the tree has no wrapper level to step through.
            if (guidelineTV.getRootNode().getChildAt(1).isLeaf()) {
                treeView = new TreeView<ContentNode>(guidelineTV
                        .getRootNode().getChildAt(1));
            } else {
                treeView = new TreeView<ContentNode>(guidelineTV
                        .getRootNode().getChildAt(1).getChildAt(1));
            }

            try {
                interactiveNode = treeView.getNode(numTree);
            } catch (NoNodeFoundException e) {
                LogCatManager.printLog(e);
                throw e;
            }
        }

        // This block only runs when whichToc was already TOOL_TOC, either set above for app type 1 or
        // left from an earlier tool page.
        if (whichToc == TOOL_TOC) {
            navBar.setHomeVisible(true);
            navBar.setHomeButtonType(4);
            navBar.setRelativeButtonScheme(false);
            navBar.setHomeBtnImgDrawable(contentViewBehavior.getHomebackButtonImage());
            if (appCommonUI.getDesignInformation().isOverlayTabEnable()) {
                navBar.setColors(toolTOCItemDesign.getNavigationBarColorsArrayList());
            } else {
                navBar.setColors(toolsTocNavigationColors);
            }
        }

        // Forced to TOOL_TOC after the colour block so the colour choice depended on the previous mode,
        // while next/back treat this page as a tool.
        whichToc = TOOL_TOC;

        contentNodeContentNavigatorList.setCurrentNode(interactiveNode);
        currentNode = contentNodeContentNavigatorList.getCurrentNode();

        checkForFlipPdf(htmlPageName);

        navBar.setContentNode(currentNode);
        navBar.setWhichToc(whichToc);
        navBar.commit();

        getInActiveWebview().getSettings()
                .setTextZoom(Deafault_webview_font);
        this.loadUrl(Constants.getResourseHtmlPath(activity)
                + "/Interactives/" + currentNode.getHtmlPage() + ".html");

        saveHistoryPiece(historyPiece);

    }

    private void next() {
        // Advances the navigator one page and loads it into the hidden web view with a left slide.
        // In tool mode nothing happens unless the bar allows interactive navigation. At the end of
        // the content nothing loads, and a PDF entry is handed to checkForPdfOnNext. After a load,
        // the vision test, the update listener, history and the tablet parent are told.
        isPdfVisible = false;
        turn = true;
        animationType = SLIDE_LEFT;

        if (isNoteFrameVisible) {
            saveNote();
            hideNoteFrame();
        }

        // Taken before moving, so the entry is the page being left.
        ContentViewHistoryPiece historyPiece = makeHistoryPiece();

        if (ToolsViewBehaviour.getInstance(getActivity()).isShowToolsInContentView()) {
            whichToc = CONTENT_TOC;
        }

        if (whichToc == TOOL_TOC) {
            if (!navBar.isInteractiveNavigation()) {
                return;
            }

            try {
                navBar.setContentNode(contentNodeContentNavigatorList.next());
                currentNode = contentNodeContentNavigatorList.getCurrentNode();

                if (checkForPdfOnNext(currentNode.getHtmlPage())) {
                    return;
                }
                checkForFlipPdf(currentNode.getHtmlPage());

                navBar.commit();

                this.loadUrl(Constants.getResourseHtmlPath(activity)
                        + "/Interactives/" + currentNode.getHtmlPage() + ".html");
            } catch (EndOfGuidelineContentException e) {
                // The end of the tools list also ends screenshot mode, since waitForView calls
                // next() after every page.
                Constants.TAKE_SCREEN_SHOTS = false;
                return;
            }
        } else {
            try {
                navBar.setContentNode(contentNodeContentNavigatorList.next());
            } catch (EndOfGuidelineContentException e) {
                return;
            }
            currentNode = contentNodeContentNavigatorList.getCurrentNode();

            if (checkForPdfOnNext(currentNode.getHtmlPage())) {
                return;
            }
            checkForFlipPdf(currentNode.getHtmlPage());

            navBar.commit();

            this.loadUrl(Constants.getResourseHtmlPath(activity)
                    + File.separator + "GL" + guidelineId + "/"
                    + currentNode.getHtmlPage() + ".html");
        }
        if (VisionTest.getInstance().isEnable()) {
            for (String s : VisionTest.getInstance().getHtmlPagesNames()) {
                if (currentNode.getHtmlPage().equals(s)) {
                    visionAlert(currentNode);
                }
            }
        }
        updateContentListener.onUpdateContentListener();

        saveHistoryPiece(historyPiece);

        abbrPopupState = false;

        resetAbbreviationState();

        // In tablet mode the parent gets the new node as if the bar had been clicked.
        if (AppViewType.getInstance(getActivity()).isTabletModeActivated()) {
            barClickListener.onBarClickListener(currentNode, navBar);
        }
    }

    // Waits for the page to render, screenshots it page by page while scrolling, then moves to the next page
    private void waitForView(final String htmlPage) {

        // After 2 seconds on a background thread, the UI thread compares the content height
        // converted to pixels with the view height. Content of 1000 at density 2 is 2000 px; in an
        // 800 px view that gives shots at scroll 0, 800 and 1600, each after a 1 second pause on
        // the UI thread. next() then moves on, and its onPageFinished starts this again.
        Thread thread = new Thread(new Runnable() {

            @Override
            public void run() {
                try {
                    Thread.sleep(2000);
                } catch (InterruptedException e1) {
                    e1.printStackTrace();
                }
                getActivity().runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        int webViewHeight = getActiveWebview().getHeight();
                        int webViewContentHeight = getActiveWebview().getContentHeight();
                        System.out.println("Screenshot-For page:" + htmlPage);
                        System.out.println("Screenshot-web view height dip:" + TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, webViewContentHeight, getResources().getDisplayMetrics()));


                        System.out.println("Screenshot-webview content height :" + webViewContentHeight);
                        System.out.println("Screenshot-webview height :" + webViewHeight);
                        float dipHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, webViewContentHeight, getResources().getDisplayMetrics());
                        float scrollDifference = dipHeight - webViewHeight;

                        System.out.println("Screenshot-scroll difference:" + scrollDifference);

                        // Content less than 10 pixels taller than the view is captured in one shot
                        // from the top.
                        if (scrollDifference < 10) {
                            getActiveWebview().scrollTo(0, 0);
                            try {
                                Thread.sleep(1000);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }

                            View view = getActivity().getWindow().getDecorView().getRootView();


                            System.out.println("Screenshot-scrolled to :" + 0 + "-" + dipHeight);
                            takeScreenshot(true, view, htmlPage);
                        } else {

                            for (int i = 0; i < dipHeight; i += (webViewHeight)) {
                                getActiveWebview().scrollTo(0, i);
                                try {
                                    Thread.sleep(1000);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }

                                View view = getActivity().getWindow().getDecorView().getRootView();


                                System.out.println("Screenshot-scrolled to :" + i + "-" + dipHeight);
                                takeScreenshot(true, view, htmlPage);

                            }
                        }

                        next();

                    }
                });
            }
        });
        thread.start();

    }

    // Saves the given view as a JPEG into the ScreenShots folder of the backup path
    private void takeScreenshot(boolean saveImgToBackup, View view,
                                String fileNamePrefix) {
        // Copies the root view's drawing cache into a bitmap and saves it at full JPEG quality
        // under ScreenShots in the backup path. The name is
        // <prefix>_ScreenShots_<hour>:<minute>:<second>_<day>_<month>_<year>.jpg, where
        // Calendar.HOUR is the 12-hour value and Calendar.MONTH is zero-based. Nothing is saved
        // once the activity is destroyed.
        if (getActivity().isDestroyed()) {
            return;
        }
        CharSequence currentDateAndTime = DateFormat.format(
                "yyyy-MM-dd_hh:mm:ss", new Date());
        view.setDrawingCacheEnabled(true);
        Bitmap bitmap;
        bitmap = Bitmap.createBitmap(view.getDrawingCache());
        view.setDrawingCacheEnabled(false);
        Calendar cal = Calendar.getInstance();
        String time = cal.get(Calendar.HOUR) + ":" + cal.get(Calendar.MINUTE)
                + ":" + cal.get(Calendar.SECOND) + "_" + cal.get(Calendar.DATE)
                + "_" + cal.get(Calendar.MONTH) + "_" + cal.get(Calendar.YEAR);
        File screensFolder = new File(Constants.getBackupPath(),
                "ScreenShots");

        if (!screensFolder.exists())
            screensFolder.mkdirs();

        String fileName = fileNamePrefix
                + "_ScreenShots_" + time + ".jpg";

        FileOutputStream outputStream;
        try {
            outputStream = new FileOutputStream(screensFolder.getPath()
                    + File.separator + fileName);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);

            // write data
            outputStream.flush();

            outputStream.close();
        } catch (Throwable e) {
            e.printStackTrace();
        }

    }

    private void back() {
        // Mirror of next with a right slide and checkForPdfOnBack. Unlike next, it hides the note
        // frame even when it was not open.
        isPdfVisible = false;
        turn = true;
        if (isNoteFrameVisible) {
            saveNote();
        }
        hideNoteFrame();
        // Taken before moving, so the entry is the page being left.
        ContentViewHistoryPiece historyPiece = makeHistoryPiece();

        animationType = SLIDE_RIGHT;
        if (ToolsViewBehaviour.getInstance(getActivity()).isShowToolsInContentView()) {
            whichToc = CONTENT_TOC;
        }
        if (whichToc == TOOL_TOC) {
            if (!navBar.isInteractiveNavigation()) {
                return;
            }
            try {
                navBar.setContentNode(contentNodeContentNavigatorList
                        .previous());
                currentNode = contentNodeContentNavigatorList.getCurrentNode();
                if (checkForPdfOnBack(currentNode.getHtmlPage())) {
                    return;
                }

                checkForFlipPdf(currentNode.getHtmlPage());

                navBar.commit();

                this.loadUrl(Constants.getResourseHtmlPath(activity)
                        + "/Interactives/" + currentNode.getHtmlPage() + ".html");
            } catch (EndOfGuidelineContentException e) {
                return;
            }

        } else {
            try {
                navBar.setContentNode(contentNodeContentNavigatorList
                        .previous());
            } catch (EndOfGuidelineContentException e) {
                return;
            }

            currentNode = contentNodeContentNavigatorList.getCurrentNode();
            if (checkForPdfOnBack(currentNode.getHtmlPage())) {
                return;
            }

            checkForFlipPdf(currentNode.getHtmlPage());

            navBar.commit();

            this.loadUrl(Constants.getResourseHtmlPath(activity)
                    + File.separator + "GL" + guidelineId + "/"
                    + currentNode.getHtmlPage() + ".html");
        }
        if (VisionTest.getInstance().isEnable()) {
            for (String s : VisionTest.getInstance().getHtmlPagesNames()) {
                if (currentNode.getHtmlPage().equals(s)) {
                    visionAlert(currentNode);
                }
            }
        }
        updateContentListener.onUpdateContentListener();

        saveHistoryPiece(historyPiece);

        abbrPopupState = false;

        resetAbbreviationState();

        if (AppViewType.getInstance(getActivity()).isTabletModeActivated()) {
            barClickListener.onBarClickListener(currentNode, navBar);
        }

    }

    private void loadUrl(String url) {
        // Clears the tool result, then loads into the view that getInActiveWebview returns
        // (webview1NavContent when child 0 shows). onPageFinished then brings it into view.
        // prevUrl records the target.
        newPdfExportData = null;
        if (viewAnimator.getDisplayedChild() == 0) {
            webview1NavContent.loadUrl(url);
        } else {
            webView2NavContent.loadUrl(url);
        }
        prevUrl = url;
    }

    private WebView getActiveWebview() {
        // Child 1 maps to webview1NavContent, and anything else, including a null animator, maps
        // to webView2NavContent. getInActiveWebview uses the opposite mapping, so while child 0 or
        // 1 shows, the two return different views.
        if (viewAnimator != null
                && viewAnimator.getDisplayedChild() == 1) {
            return webview1NavContent;
        } else {
            return webView2NavContent;
        }
    }

    private WebView getInActiveWebview() {
        // Needs a non-null viewAnimator.
        if (viewAnimator.getDisplayedChild() == 0) {
            return webview1NavContent;
        } else {
            return webView2NavContent;
        }
    }

    private void animateToLeft(ArrayList<View> viewArrayList) {
        // Starts the right-to-left slide on each bar text view, loading a fresh Animation for each
        // view.
        for (View view : viewArrayList) {
            Animation slideToAbove = AnimationUtils.loadAnimation(activity,
                    R.anim.anim_slide_right_to_left);
            view.startAnimation(slideToAbove);
        }
    }

    private void animateToRight(ArrayList<View> viewArrayList) {
        // Starts the left-to-right slide on each bar text view, matching a back move.
        for (View view : viewArrayList) {
            Animation slideToAbove = AnimationUtils.loadAnimation(activity,
                    R.anim.anim_slide_left_to_right);
            view.startAnimation(slideToAbove);
        }
    }

    private void checkForContentFlipPdf(String htmlePage) {
        // Shows the flip button only for a node marked isHasPDF whose flip page exists, either in
        // Interactives or in the node's GL folder. In each place _flip.html is preferred over
        // -old.html. A name containing .html is cut at its last dot, so page.html becomes page.
        if (htmlePage.contains(".html")) {
            htmlePage = htmlePage.substring(0, htmlePage.lastIndexOf("."));
        }

        File flipPdfFile = new File(Constants.getHtmlFilePhysicalPath(activity)
                + "/Interactives/" + htmlePage + "_flip.html");

        if (!flipPdfFile.exists()) {
            flipPdfFile = new File(Constants.getHtmlFilePhysicalPath(activity)
                    + "/Interactives/" + htmlePage + "-old.html");
        }

        // Stays null without a current node; the button is then hidden by the outer check.
        File pdfContentFile = null;

        if (currentNode != null) {
            pdfContentFile = new File(Constants.getHtmlFilePhysicalPath(activity)
                    + File.separator + "GL" + currentNode.getGuidelineId() + File.separator + htmlePage + "_flip.html");

            if (!pdfContentFile.exists()) {
                pdfContentFile = new File(Constants.getHtmlFilePhysicalPath(activity)
                        + File.separator + "GL" + currentNode.getGuidelineId() + File.separator + htmlePage + "-old.html");
            }
        }
        if (currentNode != null && currentNode.isHasPDF()) {
            if (flipPdfFile.exists() || (pdfContentFile != null && pdfContentFile.exists())) {
                navBar.setFlipPdfVisible(true);
                navBar.setFlipPdfStatus(NavigationBar.PDF_DEFAULT);
            } else {
                navBar.setFlipPdfVisible(false);
            }
        } else {
            navBar.setFlipPdfVisible(false);
        }

    }

    private void checkForFlipPdf(String htmlePage) {
        // Decides the flip button for a page. A tool with isHasPdf uses its Interactives flip
        // page, and anything else goes to checkForContentFlipPdf. Errors there are only logged,
        // but the email and extra button checks after the try always run and need currentNode and
        // the navigator's current node.
        try {
            if (htmlePage.contains(".html")) {
                htmlePage = htmlePage.substring(0, htmlePage.lastIndexOf(".html"));
            }

            ToolInfo tool = ToolsHandler.getInstance(getActivity())
                    .getToolFromHtmlPage(htmlePage);

            // A tool without a PDF, or a page that is no tool, is checked as content.
            if (tool != null && tool.isHasPdf()) {
                File flipPdfFile = new File(Constants.getHtmlFilePhysicalPath(activity)
                        + "/Interactives/" + htmlePage + "_flip.html");

                if (!flipPdfFile.exists()) {
                    flipPdfFile = new File(Constants.getHtmlFilePhysicalPath(activity)
                            + "/Interactives/" + htmlePage + "-old.html");
                }
                if (flipPdfFile.exists()) {
                    navBar.setFlipPdfVisible(true);
                    navBar.setFlipPdfStatus(NavigationBar.PDF_DEFAULT);
                } else {
                    navBar.setFlipPdfVisible(false);
                }
            } else {
                checkForContentFlipPdf(htmlePage);
            }
        } catch (Exception e) {
            LogCatManager.printLog(e);
        }
        checkForEmailButton(currentNode.getNumTree());
        checkForExtraButton();
    }

    // PDF pages are opened in their own fragment and skipped in the content navigation
    private boolean checkForPdfOnNext(String htmlPageName) {
        if (htmlPageName.contains(".pdf")) {
            loadFragment.onLoadFragment(
                    28,
                    htmlPageName);
            // The PDF entry is passed by moving on in the same direction when possible and turning
            // back otherwise. The recursion repeats over consecutive PDF entries.
            if (contentNodeContentNavigatorList.hasNext()) {
                next();
            } else {
                back();
            }
            return true;
        } else {
            return false;
        }
    }

    private boolean checkForPdfOnBack(String htmlPageName) {
        if (htmlPageName.contains(".pdf")) {
            loadFragment.onLoadFragment(
                    28,
                    htmlPageName);
            // Mirror of checkForPdfOnNext: moves back past the PDF when possible, else forward.
            if (contentNodeContentNavigatorList.hasPrevious()) {
                back();
            } else {
                next();
            }
            return true;
        } else {
            return false;
        }
    }
	/**
	 * 
	 * <p>
	 * this method is for page animation and for making history piece.Called
	 * when flip button is clicked;
	 * </p>
	 */

	@SuppressLint("NewApi")
	private void flipPdf() {
		// The listener is required and is told first. The history piece is taken before the page
		// changes and saved after the new URL starts loading.
		onFlipPdfClickListener.onFlipPdfClickListener();
		ContentViewHistoryPiece piece = makeHistoryPiece();
		String url = this.getActiveWebview().getUrl();
		// A URL ending in "-old.html" or "_flip.html" means the flip view is showing, so this
		// branch goes back to the normal page. FLIP_RIGHT and PDF_DEFAULT mark that
		// direction.
		if (url.contains("-old.html") || url.contains("_flip.html")) {
			animationType = FLIP_RIGHT;
			getInActiveWebview().getSettings().setTextZoom(
					Deafault_webview_font);
			// A page present as Interactives/<page>.html is a tool page; otherwise the guideline's
			// GL folder page is loaded.
			if (new File(Constants.getHtmlFilePhysicalPath(activity)
					+ "/Interactives/"
					+ contentNodeContentNavigatorList.getCurrentNode()
					.getHtmlPage() + ".html").exists())
				loadUrl(Constants.getResourseHtmlPath(activity)+ "/Interactives/" + contentNodeContentNavigatorList.getCurrentNode().getHtmlPage() + ".html");
			else 	loadUrl(Constants.getResourseHtmlPath(activity)
							+ File.separator
							+ "GL" + guidelineId + "/"+ contentNodeContentNavigatorList.getCurrentNode().getHtmlPage() + ".html");

			navBar.setFlipPdfStatus(NavigationBar.PDF_DEFAULT);
			isPdfVisible = false;
		}
		else {
			animationType = FLIP_LEFT;
			// For tool URLs the flip page comes from Interactives, or on in-house pharma apps from
			// the guideline folder. When none applies nothing loads, yet the status still becomes
			// flipped.
			if (url.contains("interactive")) {
				getInActiveWebview().getSettings().setTextZoom(
						Deafault_webview_font);
				if (new File(Constants.getHtmlFilePhysicalPath(activity)
						+ "/Interactives/"
						+ contentNodeContentNavigatorList.getCurrentNode()
						.getHtmlPage() + "_flip.html").exists()){
					loadUrl(Constants
							.getResourseHtmlPath(activity)
							+ "/Interactives/"
							+ contentNodeContentNavigatorList.getCurrentNode()
							.getHtmlPage() + "_flip.html");
				} else if (new File(Constants.getHtmlFilePhysicalPath(activity)
						+ "/Interactives/"
						+ contentNodeContentNavigatorList.getCurrentNode()
						.getHtmlPage() + "-old.html").exists()) {
					loadUrl(Constants
							.getResourseHtmlPath(activity)
							+ "/Interactives/"
							+ contentNodeContentNavigatorList.getCurrentNode()
							.getHtmlPage() + "-old.html");
				} else if (AppCommonUI.getInstance(getActivity())
						.getGeneralInformation().isPharma_InHouse()) {
					if (new File(Constants
							.getHtmlFilePhysicalPath(activity)
							+ File.separator
							+ "GL"
							+ guidelineId
							+ "/"
							+ contentNodeContentNavigatorList.getCurrentNode()
							.getHtmlPage() + "_flip.html").exists()) {
						loadUrl(Constants.getResourseHtmlPath(activity)
								+ File.separator + "GL"
								+ guidelineId+ "/"
								+ contentNodeContentNavigatorList.getCurrentNode().getHtmlPage() + "_flip.html");
					} else {
						loadUrl(Constants.getResourseHtmlPath(activity)
								+ File.separator
								+ "GL"
								+ guidelineId
								+ "/"
								+ contentNodeContentNavigatorList
								.getCurrentNode().getHtmlPage()
								+ "-old.html");
					}
				}
			}
			else {
				// Content pages use <page>_flip.html in the GL folder when it exists and
				// <page>-old.html otherwise.
				if (new File(Constants
						.getHtmlFilePhysicalPath(activity)
						+ File.separator
						+ "GL"
						+ guidelineId
						+ "/"
						+ contentNodeContentNavigatorList.getCurrentNode()
						.getHtmlPage() + "_flip.html").exists()) {
					loadUrl(Constants.getResourseHtmlPath(activity)
							+ File.separator + "GL"
							+ guidelineId + "/"
							+ contentNodeContentNavigatorList.getCurrentNode().getHtmlPage() + "_flip.html");
				} else {
					loadUrl(Constants.getResourseHtmlPath(activity)+ File.separator
									+ "GL"+ guidelineId+ "/"+ contentNodeContentNavigatorList.getCurrentNode().getHtmlPage()+ "-old.html");
				}
			}
			isPdfVisible = true;
			navBar.setFlipPdfStatus(NavigationBar.PDF_FLIPPED);
		}
		saveHistoryPiece(piece);
	}
	private void setAlertForCall(final String phoneNo) {
		// Asks before calling the number. On confirm, a device with no phone radio gets the
		// no-calling dialog, and others start ACTION_CALL, which needs the CALL_PHONE permission.
		// Cancel does nothing.
		MessageAlertDialog dialog = new MessageAlertDialog(phoneNo,
				new Callback() {

					@Override
					public Object callback(Object... params) {
						if (phoneNo.length() > 0 && phoneNo != null) {

							TelephonyManager manager = (TelephonyManager) getActivity()
									.getSystemService(Context.TELEPHONY_SERVICE);
							int phoneType = manager.getPhoneType();

							if (phoneType == TelephonyManager.PHONE_TYPE_NONE) {
								setAlertForNoCallingFeature();

								System.out
										.println("no calling functionality");
							} else {
								Intent in = new Intent(Intent.ACTION_CALL,
										Uri.parse("tel:" + phoneNo));
								startActivity(in);
							}
						}
						return null;
					}

				}, new Callback() {

					@Override
					public Object callback(Object... params) {
						return null;
					}
				});

		dialog.setPositiveButtonText("Call");
		dialog.setNegativeButtonText("Cancel");
		dialog.show(getFragmentManager(), "externalLink");
	}

	private void setAlertForNoCallingFeature() {
		// Information dialog whose OK button only closes it.
		MessageAlertDialog dialog = new MessageAlertDialog(
				"our device do not have this feature", new Callback() {
					@Override
					public Object callback(Object... params) {
						return null;
					}
				});

		dialog.setPositiveButtonText("Ok");
		dialog.show(getFragmentManager(), "externalLink");
	}

	private void setUpFullScreenEnvironment(Configuration configuration) {
		// Landscape puts the bar into full screen and any other orientation takes it out; nothing
		// happens before navBar exists.
		if(navBar != null){
		if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
			navBar.fullScreen();
		} else {
			navBar.disableFullScreen();
		}
	}
	}

	/**
	 * 
	 * <p>
	 * Adds the current page to the history stack unless a flip page is shown.
	 * </p>
	 */
	@Override
	public void saveInHistory() {
		// Reads the active view's URL, which must be non-null.
		String url = getActiveWebview().getUrl();
		if (!url.contains("-old.html") && !url.contains("_flip.html") )
			historyListener.onSaveHistory(makeHistoryPiece());
	}

	// Snapshots the current page for history: type, request source, guideline, page, scroll
	// position, toc and flip state. It also asks the page to send its tool history when that is
	// enabled, and closes any abbreviation popup. A SEARCH_TOC request passes the search word once
	// and then puts this fragment into content mode, so later entries do not repeat the search.
	private ContentViewHistoryPiece makeHistoryPiece() {
		ContentViewHistoryPiece piece;
		if (ToolsViewBehaviour.getInstance(getActivity())
				.isSaveInteractiveToolHistory()) {
			getActiveWebview().loadUrl("javascript:sendHistory()");
		}
		// TOOL_TOC uses history type CONTENT_VIEW_TOOL. Every other case uses CONTENT_VIEW_CONTENT.
		if (whichToc == TOOL_TOC) {
			piece = new ContentViewHistoryPiece(HistoryBase.CONTENT_VIEW_TOOL);
			piece.setRequestFrom(requestFrom);
		} else if (requestFrom == SEARCH_TOC) {
			piece = new ContentViewHistoryPiece(HistoryBase.CONTENT_VIEW_CONTENT);
			piece.setRequestFrom(requestFrom);
			piece.setSearchTag(wordToHighlight);
			this.requestFrom =CONTENT_TOC;
			whichToc = CONTENT_TOC;
		} else {
			piece = new ContentViewHistoryPiece(HistoryBase.CONTENT_VIEW_CONTENT);
			piece.setRequestFrom(requestFrom);
		}
		// The navigator is null until performInitialTask has run, and the entry then has no
		// guideline or page.
		if (this.contentNodeContentNavigatorList != null) {
			piece.setGuidelineId(contentNodeContentNavigatorList
					.getGuidelineID());
			piece.setHtmlPage(this.contentNodeContentNavigatorList
					.getCurrentNode().getHtmlPage());
		}
		piece.setWebviewYScroll(getActiveWebview().getScrollY());
		piece.setWhichToc(whichToc);
		piece.setPdfVisible(isPdfVisible);
		abbrPopupState = false;
		resetAbbreviationState();
		return piece;
	}

	private void saveHistoryPiece(HistoryBase piece) {
		// The activity stores the entry; the fragment keeps no stack itself.
		historyListener.onSaveHistory(piece);
	}

	/**
	 * 
	 * 
	 * <p>
	 * called when back button is pressed
	 * </p>
	 * 
	 * @return true if the note frame was open and has been closed, false
	 *         otherwise
	 */
	public boolean onBackPressed() {
		// Saves and closes an open note so the back key closes the editor first.
		if (isNoteFrameVisible) {
			saveNote();
			hideNoteFrame();
			return true;
		} else {
			return false;
		}
	}

	// Restores a page from a history piece. Request source, page, guideline, toc, search word and
	// flip state come from the piece, the matching tree is rebuilt, and a new navigator starts on
	// the node. The page or its flip version is then loaded into the hidden web view, and
	// onPageFinished applies the saved scroll. Throws when the page or its node cannot be found.
	public void loadFromHistory(ContentViewHistoryPiece contentViewHistoryPiece,
			int spontaneousOrLoadFromHistory) throws NoNodeFoundException, MappingNotFoundException {
		if (isNoteFrameVisible) {
			saveNote();
			hideNoteFrame();
		}
		// Value 9 selects SLIDE_LEFT and 10 selects SLIDE_RIGHT. Any other value keeps the
		// previous animation type.
		if (spontaneousOrLoadFromHistory == 9) {
			animationType = SLIDE_LEFT;
		} else if (spontaneousOrLoadFromHistory == 10) {
			animationType = SLIDE_RIGHT;
		}
		resetAbbreviationState();
		requestFrom = contentViewHistoryPiece.getRequestFrom();
		htmlPage = contentViewHistoryPiece.getHtmlPage();
		guidelineId = contentViewHistoryPiece.getGuidelineId();
		whichToc = contentViewHistoryPiece.getWhichToc();
		wordToHighlight = contentViewHistoryPiece.getSearchTag();
		isPdfVisible = contentViewHistoryPiece.isPdfVisible();
		// The opposite of the flip state, so the flip button's next click shows the other image.
		turn = !isPdfVisible;
		try{
			// Runs before currentNode is updated, so a NullPointerException from the email and
			// extra button checks is caught. The call is repeated below once the node is known.
			checkForFlipPdf(htmlPage) ;
		}catch(NullPointerException e){
			LogCatManager.printLog(e);
		}
		ContentNode node = null;
		// When tools are shown inside the content view, this is forced to CONTENT_TOC so the guideline tree
		// is loaded instead of the tools tree.
		if (ToolsViewBehaviour.getInstance(getActivity())
				.isShowToolsInContentView())
			whichToc = CONTENT_TOC;
		if (whichToc == TOOL_TOC) {
			guidelineTV = loadToolToc();
			mappingToc = toolsMappingToc;
			 numTree = getInteractiveNumTreeFromHtmlPage(htmlPage);
			node = guidelineTV.getNode(numTree);
			// Tool nodes take the guideline id stored in the piece.
			node.setGuidelineId(guidelineId);
			navBar.setHomeVisible(true);
			navBar.setStickerVisible(false);
			navBar.setHomeButtonType(4);
			navBar.setRelativeButtonScheme(false);
			navBar.setColors(toolsTocNavigationColors);
			navBar.setHomeBtnImgDrawable(contentViewBehavior
					.getHomebackButtonImage());
		} else {
			 mappingToc = loadMappingToc(guidelineId);
			 numTree = getNumTreeFromHtmlPage(htmlPage);
			try {
				tocInfo = new GuidelineTOCItemDesign(getActivity(), guidelineId);
			} catch (Exception e) {
				LogCatManager.printLog(e);
			}
			guidelineTV = loadToc(guidelineId);
			// Content nodes are looked up below the wrapper node that loadToc adds.
			TreeView<ContentNode> assetTreeView = new TreeView<ContentNode>(guidelineTV.getRootNode().getChildAt(1).getChildAt(1));
			node = (ContentNode) assetTreeView.getNode(numTree);
			navBar.setHomeVisible(contentViewBehavior.isHomeVisible());
			navBar.setRelativeButtonScheme(true);
			navBar.setHomeButtonType(contentViewBehavior.getHomeButtonType());
			navBar.setStickerVisible(contentViewBehavior.isStickerEnable());
			try {
				tocInfo = new GuidelineTOCItemDesign(getActivity(), guidelineId);
				navBar.setColors(tocInfo
						.getNavigationBarColorsArrayList());
			} catch (Exception e) {
				LogCatManager.printLog(e);
				resourceNotFoundListener.onResourceNotFoundOrCorrupt();
			}
			navBar.setHomeBtnImgDrawable(contentViewBehavior.getHomeButtonImage());
		}
		currentNode = node;

		try{
			checkForFlipPdf(htmlPage);
		}catch(NullPointerException e){
			LogCatManager.printLog(e);
		}

		// A client logo shows in CONTENT_TOC only when an icon exists and the home button type is not 5.
		// In TOOL_TOC it shows whenever the tools behaviour has an icon.
		if (whichToc == CONTENT_TOC&&contentViewBehavior.getClientIcon() != null&&contentViewBehavior.getHomeButtonType() != 5) {
			navBar.setClientLogo(true);
		} else if (whichToc == TOOL_TOC&&toolsViewBehaviour.getClientIcon()!=null) {
			navBar.setClientLogo(true);
		} else {
			navBar.setClientLogo(false);
		}
		contentNodeContentNavigatorList = new ContentNavigator<ContentNode>();
		contentNodeContentNavigatorList.setCurrentNode(node);
		currentNode = contentNodeContentNavigatorList.getCurrentNode();
		navBar.setContentNode(this.currentNode);
		navBar.setNotesBookmarkHandler(noteBookmarkHandler);
		navBar.setWhichToc(whichToc);
		if (ToolsViewBehaviour.getInstance(getActivity())
				.isShowToolsInContentView())
			whichToc = CONTENT_TOC;
		
		// Loads into the same hidden view that loadUrl would use, so onPageFinished swaps it in.
		if (isPdfVisible) {
			if (whichToc == TOOL_TOC) {
				getInActiveWebview().getSettings().setTextZoom(Deafault_webview_font);
				if (new File(Constants.getHtmlFilePhysicalPath(activity)
						+ "/Interactives/" + currentNode.getHtmlPage() + "_flip.html")
						.exists()) {
					getInActiveWebview().loadUrl(Constants.getResourseHtmlPath(activity)+
							"/Interactives/" + currentNode.getHtmlPage() + "_flip.html");
					prevUrl = Constants.getResourseHtmlPath(activity)
							+ "/Interactives/" + currentNode.getHtmlPage()+ "_flip.html";
				}else {
					getInActiveWebview().loadUrl(Constants.getResourseHtmlPath(activity)
							+ "/Interactives/" + currentNode.getHtmlPage()+ "-old.html");
					prevUrl = Constants.getResourseHtmlPath(activity)
							+ "/Interactives/" + currentNode.getHtmlPage()+ "-old.html";
				}
			} else {
				if (new File(Constants.getHtmlFilePhysicalPath(activity)
						+ "/GL" + guidelineId + "/"+ currentNode.getHtmlPage() + "_flip.html")
						.exists()) {
					getInActiveWebview().loadUrl(Constants.getResourseHtmlPath(activity)
							+ "/GL" + guidelineId + "/" + currentNode.getHtmlPage()+ "_flip.html");
					prevUrl = Constants.getResourseHtmlPath(activity)
							+ "/GL" + guidelineId + "/" + currentNode.getHtmlPage()+ "_flip.html";
				} else {
					getInActiveWebview().loadUrl(Constants.getResourseHtmlPath(activity)
							+ "/GL" + guidelineId + "/"+ currentNode.getHtmlPage()
							+ "-old.html");
					prevUrl = Constants.getResourseHtmlPath(activity)
							+ "/GL" + guidelineId + "/"+ currentNode.getHtmlPage() + "-old.html";
				}
			}
			navBar.setFlipPdfStatus(NavigationBar.PDF_FLIPPED);
		} else {
			if (whichToc == TOOL_TOC) {
				getInActiveWebview().getSettings().setTextZoom(Deafault_webview_font);
				getInActiveWebview().loadUrl(Constants.getResourseHtmlPath(activity)
						+ "/Interactives/" + currentNode.getHtmlPage()+ ".html");
				prevUrl = Constants.getResourseHtmlPath(activity)
						+ "/Interactives/" + currentNode.getHtmlPage()
						+ ".html";
			} else {
			getInActiveWebview().loadUrl(Constants.getResourseHtmlPath(activity)
							+ "/GL"+guidelineId+"/"+currentNode.getHtmlPage()+".html");
			prevUrl=Constants.getResourseHtmlPath(activity)+"/GL"+guidelineId+ "/"
					+ currentNode.getHtmlPage()+".html";
			}
			// PDF_DEFAULT marks the normal page and PDF_FLIPPED the flip page, matching flipPdf.
			navBar.setFlipPdfStatus(NavigationBar.PDF_DEFAULT);
		}
		setUpFullScreenEnvironment(getResources().getConfiguration());
		// Applied and cleared by onPageFinished after the page loads.
		pageScrollY = contentViewHistoryPiece.getWebviewYScroll();
		if (ToolsViewBehaviour.getInstance(getActivity())
				.isSaveInteractiveToolHistory()) {
			getActiveWebview().loadUrl("javascript:sendHistory()");
		}
	}

	private void addBookmark() {
		// TOOL_TOC stores bookmarks with type "2". TOCs 1, CONTENT_TOC and SEARCH_TOC use "1". Any other value adds no
		// bookmark.
		switch(whichToc){
		case CONTENT_TOC:
			// Content pages, TOC 1 and search results store the bookmark as type 1.
			this.noteBookmarkHandler.addBookmark(
					this.contentNodeContentNavigatorList.getCurrentNode()
							.getHtmlPage(), contentNodeContentNavigatorList
							.getCurrentNode().getNameTree(), String.valueOf(contentNodeContentNavigatorList
							.getGuidelineID()), String.valueOf(1),Constants.LANGUAGE_NAME);
			break;
		case TOOL_TOC:
			this.noteBookmarkHandler.addBookmark(
					this.contentNodeContentNavigatorList.getCurrentNode()
							.getHtmlPage(),
					this.contentNodeContentNavigatorList.getCurrentNode()
							.getNameTree(),
					String.valueOf(this.contentNodeContentNavigatorList
							.getGuidelineID()), String.valueOf(2), Constants.LANGUAGE_NAME);
			break;
		case 1:
			this.noteBookmarkHandler.addBookmark(
					this.contentNodeContentNavigatorList.getCurrentNode()
							.getHtmlPage(), contentNodeContentNavigatorList
							.getCurrentNode().getNameTree(), String.valueOf(contentNodeContentNavigatorList
							.getGuidelineID()), String.valueOf(1),Constants.LANGUAGE_NAME);
			break;
		case SEARCH_TOC:
			this.noteBookmarkHandler.addBookmark(
					this.contentNodeContentNavigatorList.getCurrentNode()
							.getHtmlPage(), contentNodeContentNavigatorList
							.getCurrentNode().getNameTree(), String.valueOf(contentNodeContentNavigatorList
							.getGuidelineID()), String.valueOf(1),Constants.LANGUAGE_NAME);
			break;
		}
	}

	// Notes are keyed by page, tree name and guideline of the navigator's current node. TOOL_TOC
	// saves with type "2" and all others with "1", matching addBookmark.
	private void saveNote() {	
		// an empty or unmodified note is not saved again, the note frame is simply closed
		if (this.edittextNote != null && this.noteText != null
				&& (this.edittextNote.getText().toString().trim().equals("")
				|| this.noteText.equals(this.edittextNote.getText().toString()))) {
			hideNoteFrame();
			hideSoftKeyboard();
			return;
		}
		
		// When the editor was never opened, noteText is null, so the check above does not apply
		// and the note is stored whatever its text.
		if (this.whichToc == TOOL_TOC) {
			noteBookmarkHandler.addNote(this.contentNodeContentNavigatorList
					.getCurrentNode().getHtmlPage(),
					this.contentNodeContentNavigatorList.getCurrentNode()
							.getNameTree(), this.edittextNote.getText()
							.toString(), String
							.valueOf(this.contentNodeContentNavigatorList
									.getGuidelineID()), String
							.valueOf(2), Constants.LANGUAGE_NAME);
			hideNoteFrame();
			// After a save, guidelineId follows the navigator's guideline.
			this.guidelineId = contentNodeContentNavigatorList.getGuidelineID();
			navBar.updateNoteBookmarkView();
			hideSoftKeyboard();
		} else {
			this.guidelineId = contentNodeContentNavigatorList.getGuidelineID();
			this.noteBookmarkHandler.addNote(
					this.contentNodeContentNavigatorList.getCurrentNode()
							.getHtmlPage(), contentNodeContentNavigatorList
							.getCurrentNode().getNameTree(),
					this.edittextNote.getText().toString(),
					String.valueOf(contentNodeContentNavigatorList
							.getGuidelineID()), String.valueOf(1),
					Constants.LANGUAGE_NAME);
			hideNoteFrame();
			navBar.updateNoteBookmarkView();
			hideSoftKeyboard();
		}
		
	}

    // Loads the note editor's button images and background and wires the save, hide-keyboard and
    // delete buttons. Images that are missing are recorded in stringBuilder. Opening from NOTE_TOC
    // shows the editor at once when a note exists.
    private void prepareNotesView() {
        NotesBehavior notesBehavior = NotesBehavior.getInstance(((AppCompatActivity) getActivity()));
        String dir = Constants.getNotesViewImagesPath(activity) + "/";
        if ((new File(dir + File.separator + notesBehavior.getSaveNoteButtonImage())).exists())
            bitmapsHolder.setBitmap(imgSaveNote, dir + notesBehavior.getSaveNoteButtonImage());
        else
            stringBuilder.append(dir).append(notesBehavior.getSaveNoteButtonImage()).append("\n");
        // The save image is set again in every case, so the holder also tries the path when the
        // file check failed.
        bitmapsHolder.setBitmap(imgSaveNote, dir + notesBehavior.getSaveNoteButtonImage());

        if (noteView != null)
            if ((new File(dir + "/" + NotesBehavior.getInstance(((AppCompatActivity) getActivity())).getNotePadeBgImage())).exists())
                bitmapsHolder.setBitmapWithoutBound(noteView, Constants.getNotesViewImagesPath(activity) + "/" + NotesBehavior.getInstance(((AppCompatActivity) getActivity())).getNotePadeBgImage());
            else {
                noteView.setBackgroundColor(notesBehavior.getNotePadTextBehaviour().getBgColor()[0]);
            }
        imgSaveNote.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("CommitTransaction")
            @Override
            public void onClick(View v) {
                // An empty note brings up a dialog; confirming it deletes the stored note of the
                // matching type, clears noteText and closes the editor. Non-empty text is saved.
                if (edittextNote.getText().toString().trim().equals("")) {
                    MessageAlertDialog popup = new MessageAlertDialog(CommonStringBehavior.getInstance().getEmpytNoteMsg(), new Callback() {
                        @Override
                        public Object callback(Object... objects) {
                            noteText = null;
                            // Type "2" holds notes for the interactive (whichToc TOOL_TOC) content and
                            // type "1" holds all others. The same split is used when loading and
                            // deleting.
                            if (whichToc == TOOL_TOC) {
                                noteBookmarkHandler.deleteNote(contentNodeContentNavigatorList.getCurrentNode().getHtmlPage(), String.valueOf(getGuidelineId(contentNodeContentNavigatorList.getCurrentNode())), String.valueOf(2), Constants.LANGUAGE_NAME);
                                hideNoteFrame();
                                navBar.updateNoteBookmarkView();
                            } else {
                                noteBookmarkHandler.deleteNote(contentNodeContentNavigatorList.getCurrentNode().getHtmlPage(), String.valueOf(getGuidelineId(contentNodeContentNavigatorList.getCurrentNode())), String.valueOf(1), Constants.LANGUAGE_NAME);
                                hideNoteFrame();
                                navBar.updateNoteBookmarkView();
                            }
                            return true;
                        }
                    });
                    popup.setNegativeButton(true);
                    popup.setPositiveButtonText(appCommonString.getOkButtonTitle());
                    popup.show(activity.getFragmentManager().beginTransaction(), "tag2");
                } else {
                    saveNote();
                }
            }
        });

        bitmapsHolder.setBitmap(HideKeyboard, dir + notesBehavior.getKeyboardHideButtonImage());
        HideKeyboard.setOnClickListener(new View.OnClickListener() {
            // Starts true, so the first tap hides the keyboard; each tap flips it with ^= true.
            boolean keyboard = true;

            @Override
            public void onClick(View v) {
                if (keyboard)
                    hideSoftKeyboard();
                else
                    showKeybord();


                keyboard ^= true;
            }
        });
        if ((new File(dir + File.separator + notesBehavior.getKeyboardHideButtonImage())).exists())
            bitmapsHolder.setBitmap(HideKeyboard, dir + notesBehavior.getKeyboardHideButtonImage());
        else
            stringBuilder.append(dir).append(notesBehavior.getKeyboardHideButtonImage()).append("\n");

        if ((new File(dir + "/" + notesBehavior.getDeleteNotePadImage())).exists())
            bitmapsHolder.setBitmap(imgDeleteNote, dir + "/" + notesBehavior.getDeleteNotePadImage());
        else {
            // Without the notepad delete image, the list-item delete image is used.
            stringBuilder.append(dir).append(notesBehavior.getDeleteListItemImage()).append("\n");
            bitmapsHolder.setBitmap(imgDeleteNote, dir + notesBehavior.getDeleteListItemImage());
        }
        imgDeleteNote.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Deletes only when the note had text when the editor opened, and sends a
                // notes_deleted event with the guideline name and TOC name. Otherwise it only
                // closes the editor.
                if (!noteText.trim().equals("")) {
                    firebaseAnalytics.catchOnClickEvent("notes_deleted", "notes_deleted_" + HomeScreenDatabaseHandler.getInstance(getContext()).getGuidelineName(contentNodeContentNavigatorList.getGuidelineID()) + "_" + contentNodeContentNavigatorList.getCurrentNode().getTocNameTree(), "notes");
                    if (whichToc == TOOL_TOC) {
                        noteBookmarkHandler.deleteNote(contentNodeContentNavigatorList.getCurrentNode().getHtmlPage(), String.valueOf(getGuidelineId(contentNodeContentNavigatorList.getCurrentNode())), String.valueOf(2), Constants.LANGUAGE_NAME);
                        navBar.updateNoteBookmarkView();
                        hideNoteFrame();
                    } else {
                        noteBookmarkHandler.deleteNote(contentNodeContentNavigatorList.getCurrentNode().getHtmlPage(), String.valueOf(getGuidelineId(contentNodeContentNavigatorList.getCurrentNode())), String.valueOf(1), Constants.LANGUAGE_NAME);
                        navBar.updateNoteBookmarkView();
                        hideNoteFrame();
                    }
                } else {
                    hideNoteFrame();
                }
            }
        });
        // Opening from NOTE_TOC shows the frame at once if either a regular or an interactive
        // note exists for the page.
        if (requestFrom == NOTE_TOC) {
            // The guideline id comes from the tree node just below the root, found by
            // getGuidelineId.
            noteText = noteBookmarkHandler.getNotedText(currentNode.getHtmlPage(), getGuidelineId(contentNodeContentNavigatorList.getCurrentNode()), String.valueOf(1), Constants.LANGUAGE_NAME);
            String interactiveNoteText = noteBookmarkHandler.getNotedText(currentNode.getHtmlPage(), getGuidelineId(contentNodeContentNavigatorList.getCurrentNode()), String.valueOf(2), Constants.LANGUAGE_NAME);
            if ((noteText.length() > 0) || (interactiveNoteText.length() > 0))
                showNoteFrame();
        }
    }

    private void showNoteFrame() {
        // Opens the editor with the stored note for the current page and applies the notepad text
        // style.
        edittextNote.requestFocus();
        showKeybord();
        noteFrame.setVisibility(View.VISIBLE);
        edittextNote.setVisibility(View.VISIBLE);
        NotesBehavior.getInstance(((AppCompatActivity) getActivity())).getNotePadTextBehaviour().apply(activity, edittextNote);
        // TOCs 1, CONTENT_TOC and SEARCH_TOC read type "1" notes and TOOL_TOC reads type "2". For any other
        // value the field keeps its previous text.
        if (whichToc == CONTENT_TOC || whichToc == SEARCH_TOC || whichToc == 1) {
            if (noteBookmarkHandler.isNoted(contentNodeContentNavigatorList.getCurrentNode().getHtmlPage(), String.valueOf(contentNodeContentNavigatorList.getGuidelineID()), String.valueOf(1), Constants.LANGUAGE_NAME)) {
                noteText = noteBookmarkHandler.getNotedText(contentNodeContentNavigatorList.getCurrentNode().getHtmlPage(), contentNodeContentNavigatorList.getGuidelineID(), String.valueOf(1), Constants.LANGUAGE_NAME);
                edittextNote.setText(noteText);
            } else
                edittextNote.setText("");
        } else {
            if (whichToc == TOOL_TOC) {
                if (noteBookmarkHandler.isNoted(contentNodeContentNavigatorList.getCurrentNode().getHtmlPage(), String.valueOf(contentNodeContentNavigatorList.getGuidelineID()), String.valueOf(2), Constants.LANGUAGE_NAME)) {
                    noteText = noteBookmarkHandler.getNotedText(contentNodeContentNavigatorList.getCurrentNode().getHtmlPage(), String.valueOf(contentNodeContentNavigatorList.getGuidelineID()), String.valueOf(2), Constants.LANGUAGE_NAME);
                    edittextNote.setText(noteText);
                } else
                    edittextNote.setText("");
            }
        }
        isNoteFrameVisible = true;
        // Records the text as shown, so saveNote can tell whether it changed; the cursor goes to
        // the end.
        noteText = edittextNote.getText().toString();
        abbrPopupState = false;
        edittextNote.setSelection(noteText.length());
        resetAbbreviationState();
    }

    private void hideNoteFrame() {
        // Also hides the soft keyboard.
        noteFrame.setVisibility(View.GONE);
        isNoteFrameVisible = false;
        hideSoftKeyboard();
    }

    private void resetAbbreviationState() {
        // Dismisses the popup only while abbrPopupState is false, so a call made just as a popup
        // opens leaves it up. In every case the state ends false.
        if ((!abbrPopupState) && (abbrTost != null)) { // hide dynamic text popup if open
            abbrTost.dismiss();
        }

        abbrPopupState = false;
    }

    private void checkForEmailButton(String emailText) {

        // Shows the email button only when the current node has email content.
        if (currentNode.getEmailContent()) {

            navBar.setSendEmailVisible(true);

        } else {
            navBar.setSendEmailVisible(false);
        }
    }


    private TreeView<ContentNode> loadToolToc() {
        TreeView treeView = new TreeView<>();
        try {
            JSONArray jsonObjectEmailContent = null;
            if (new File(Constants.getEmailContentToolFilePath(activity)).exists())
                jsonObjectEmailContent = JSONReader.readExternalJsonFileToArray(Constants.getEmailContentToolFilePath(activity));
            HashMap<String, JSONObject> hashMap = getHashMapforEmailContentFile(jsonObjectEmailContent);
            ArrayList<ToolInfo> tools = ToolsHandler.getInstance(getActivity()).getToolsFromDBForContentMapping();
            for (int i = 0; i < tools.size(); i++) {
                emailContentDataNode = null;
                if (jsonObjectEmailContent != null && hashMap.size() > 0) {
                    JSONObject jsonObjectContent = hashMap.get(tools.get(i).getNumTree());
                    if (jsonObjectContent != null) {
                        // A missing to or cc array leaves the field null.
                        String[] to = null;
                        if (jsonObjectContent.optJSONArray("to") != null) {
                            JSONArray array = jsonObjectContent.optJSONArray("to");
                            to = new String[array.length()];
                            for (int r = 0; r < array.length(); r++) {
                                to[r] = array.getString(r);
                            }
                        }

                        String[] cc = null;
                        if (jsonObjectContent.optJSONArray("cc") != null) {
                            JSONArray array = jsonObjectContent.optJSONArray("cc");
                            cc = new String[array.length()];
                            for (int r = 0; r < array.length(); r++) {
                                cc[r] = array.getString(r);
                            }
                        }

                        // The arguments are file path, subject, body, to, cc, isDynamicPDF,
                        // showAlertFirst and getEmailTextFromHtml; missing keys give "" and false.
                        emailContentDataNode = new EmailContentDataNode(jsonObjectContent.optString("pdfFilePath"),
                                jsonObjectContent.optString("subject"),
                                jsonObjectContent.optString("body"),
                                to, cc,
                                jsonObjectContent.optBoolean("isDynamicPDF"),
                                jsonObjectContent.optBoolean("showAlertFirst"),
                                jsonObjectContent.optBoolean("getEmailTextFromHtml")
                        );
                    }
                }
                treeView.addChild(new ContentNode((i + 1) + ".0.0.0", tools.get(i).getNameTree(), tools.get(i).getHtmlPage(), tools.get(i).getId(), tools.get(i).getEmailTool(), tools.get(i).isHasPdf(), tools.get(i).getNameTree(), emailContentDataNode, tools.get(i).getGuidelineID()));
            }
        } catch (NoNodeFoundException e) {
            showToast("Oops,Something went wrong!");
        } catch (JSONException | IOException e) {
            e.printStackTrace();
        }
        return treeView;
    }

    private HashMap<String, JSONObject> getHashMapforEmailContentFile(JSONArray jsonArray) {
        // Indexes the email objects by their numtree. A later duplicate replaces an earlier one,
        // and a malformed entry stops indexing while keeping the ones before it. A null or empty
        // array gives an empty map.
        HashMap<String, JSONObject> hashMap = new HashMap<>();
        if (jsonArray != null && jsonArray.length() > 0) {
            try {
                for (int m = 0; m < jsonArray.length(); m++) {
                    JSONObject object = jsonArray.getJSONObject(m);
                    hashMap.put(object.getString("numtree"), object);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return hashMap;
    }

    private TreeView<ContentNode> loadToc(String tocName) {
        try {
            JSONArray jsonArray = JSONReader.readExternalJsonFileToArray(Constants.getTOCTreeFilePath(activity, tocName));
            JSONArray jsonObjectEmailContent = null;
            if (new File(Constants.getEmailContentFilePath(activity, tocName)).exists())
                jsonObjectEmailContent = JSONReader.readExternalJsonFileToArray(Constants.getEmailContentFilePath(activity, tocName));
            HashMap<String, JSONObject> hashMap = getHashMapforEmailContentFile(jsonObjectEmailContent);


            TreeView<ContentNode> treeView = new TreeView<>();
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                emailContentDataNode = null;
                if (jsonObjectEmailContent != null && hashMap.size() > 0) {
                    JSONObject jsonObjectContent = hashMap.get(jsonObject.getString("numtree"));
                    if (jsonObjectContent != null) {
                        String[] to = null;
                        if (jsonObjectContent.optJSONArray("to") != null) {
                            JSONArray array = jsonObjectContent.optJSONArray("to");
                            to = new String[array.length()];
                            for (int r = 0; r < array.length(); r++) {
                                to[r] = array.getString(r);
                            }
                        }

                        String[] cc = null;
                        if (jsonObjectContent.optJSONArray("cc") != null) {
                            JSONArray array = jsonObjectContent.optJSONArray("cc");
                            cc = new String[array.length()];
                            for (int r = 0; r < array.length(); r++) {
                                cc[r] = array.getString(r);
                            }
                        }
                        emailContentDataNode = new EmailContentDataNode(jsonObjectContent.optString("pdfFilePath"),
                                jsonObjectContent.optString("subject"),
                                jsonObjectContent.optString("body"),
                                to, cc,
                                jsonObjectContent.optBoolean("isDynamicPDF"),
                                jsonObjectContent.optBoolean("showAlertFirst"),
                                jsonObjectContent.optBoolean("getEmailTextFromHtml")
                        );
                    }
                }
                treeView.addChild(new ContentNode(jsonObject.getString("numtree"), jsonObject.getString("nametree"),
                        jsonObject.getString("htmlpage"), jsonObject.getInt("id") + "", jsonObject.optBoolean("emailContent"), jsonObject.optBoolean("haspdf"), jsonObject.optString("tocnametree"), CustomButtonIcon.init(jsonObject, "button"), emailContentDataNode, tocName));
            }
            TreeView<ContentNode> treeViewchild = new TreeView<>();
            GuidelineItem guidelineItem = HomeScreenDatabaseHandler.getInstance(getActivity()).getGuidelineItemFromID(tocName);
            // The wrapper node's page name is the literal string "null".
            ContentNode tempContentNode = new ContentNode("1.0.0.0", guidelineItem.getProductName(), "null", "1", false, false, null, tocName);
            treeViewchild.addChild(tempContentNode);
            tempContentNode.insertChild(treeView.getRootNode());
            return treeViewchild;
        } catch (IOException | NoNodeFoundException | JSONException e) {
            LogCatManager.printLog(e);
        }
        return null;
    }

    private ArrayList<ContentNode> loadMappingToc(String tocName) {
        // A flat list of the guideline's TOC entries without email or button data. Any error
        // returns the nodes read so far.
        ArrayList<ContentNode> contentNodeArrayList = new ArrayList<>();
        try {
            JSONArray jsonArray = JSONReader.readExternalJsonFileToArray(Constants.getTOCTreeFilePath(activity, tocName));
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                contentNodeArrayList.add(new ContentNode(jsonObject.getString("numtree"), jsonObject.getString("nametree"),
                        jsonObject.getString("htmlpage"), jsonObject.getInt("id") + "", jsonObject.optBoolean("emailContent"), jsonObject.optBoolean("haspdf"), jsonObject.optString("tocnametree"), tocName));
            }
        } catch (Exception e) {
            LogCatManager.printLog(e);
        }
        return contentNodeArrayList;
    }

    private ArrayList<ContentNode> loadToolsMappingToc() {
        // Same numbering as loadToolToc, so numTree values match between the list and the tree.
        ArrayList<ContentNode> contentNodeArrayList = new ArrayList<>();
        try {
            ArrayList<ToolInfo> tools = ToolsHandler.getInstance(getActivity()).getToolsFromDBForContentMapping();
            for (int i = 0; i < tools.size(); i++) {
                contentNodeArrayList.add(new ContentNode((i + 1) + ".0.0.0", tools.get(i).getNameTree(), tools.get(i).getHtmlPage(), tools.get(i).getId(), tools.get(i).getEmailTool(), tools.get(i).isHasPdf(), tools.get(i).getNameTree(), tools.get(i).getGuidelineID()));
            }

        } catch (Exception e) {
            LogCatManager.printLog(e);
        }
        return contentNodeArrayList;
    }

    // Strips .html and looks the page up in a map rebuilt from mappingToc whenever the map is
    // null, already has entries, or guidelineId differs from previousGlID. intro.html is looked up
    // as intro. Throws MappingNotFoundException when the page is absent.
    private String getNumTreeFromHtmlPage(String htmlPage) throws MappingNotFoundException {
        if (htmlPage != null && htmlPage.contains(".html"))
            htmlPage = htmlPage.substring(0, htmlPage.lastIndexOf(".html"));
        if ((this.htmlPageNumTreeMapping == null) || (this.htmlPageNumTreeMapping.size() > 0) || (!previousGlID.equals(guidelineId))) {
            this.htmlPageNumTreeMapping = new HashMap<>();
            for (ContentNode contentNode : mappingToc) {
                this.htmlPageNumTreeMapping.put(contentNode.getHtmlPage(), contentNode.getNumTree());
            }
            previousGlID = guidelineId;
        }
        if (this.htmlPageNumTreeMapping.containsKey(htmlPage)) {
            return this.htmlPageNumTreeMapping.get(htmlPage);
        } else
            throw new MappingNotFoundException("htmlpage to numtree entry not found!");
    }

    // The same lookup over toolsMappingToc, which is loaded when null. It shares previousGlID with
    // the content map. In in-house pharma apps a missing tool page falls back to the content
    // mapping.
    private String getInteractiveNumTreeFromHtmlPage(String htmlPage) throws MappingNotFoundException {
        if (htmlPage != null && htmlPage.contains(".html"))
            htmlPage = htmlPage.substring(0, htmlPage.lastIndexOf(".html"));
        if ((this.interactiveHtmlPageNumTreeMapping == null) || (this.interactiveHtmlPageNumTreeMapping.size() > 0) || (!Objects.equals(previousGlID, guidelineId))) {
            this.interactiveHtmlPageNumTreeMapping = new HashMap<>();
            if (toolsMappingToc == null) {
                toolsMappingToc = loadToolsMappingToc();
            }
            for (ContentNode contentNode : toolsMappingToc) {
                this.interactiveHtmlPageNumTreeMapping.put(contentNode.getHtmlPage(), contentNode.getNumTree());
            }
            previousGlID = guidelineId;
        }
        if (this.interactiveHtmlPageNumTreeMapping.containsKey(htmlPage)) {
            return this.interactiveHtmlPageNumTreeMapping.get(htmlPage);
        } else {
            if (!AppCommonUI.getInstance(getActivity()).getGeneralInformation().isPharma_InHouse())
                throw new MappingNotFoundException("htmlpage to numtree entry not found! " + htmlPage);
            else {
                return getNumTreeFromHtmlPage(htmlPage);
            }
        }
    }

    private String getGuidelineId(TreeViewNode treeViewNode) {
        // Walks up parents until reaching the node whose grandparent is null, a child of the tree
        // root, and returns that node's guideline id. For a node three levels down this is its
        // topmost ancestor below the root.
        if (treeViewNode.getParent().getParent() == null)
            return treeViewNode.getGuidelineId();
        else return getGuidelineId(treeViewNode.getParent());
    }

    private void checkForExtraButton() {
        // Shows the extra bar button with the node's custom image when the node has one. A node
        // without one leaves the button as it was.
        ContentNode currentConetntNode = contentNodeContentNavigatorList.getCurrentNode();
        if (currentConetntNode.getButton() != null) {
            CustomButtonIcon customBtn = currentConetntNode.getButton();
            navBar.setGlosserVisible(true);
            navBar.setGlossarBtnDrawable(Constants.getCommonImagesPath(activity) + File.separator + customBtn.getImage());
        }
    }

    @Override
    public void onPause() {

        // Leaving the screen saves an open note and closes any popup.
        super.onPause();
        if (isNoteFrameVisible) {
            saveNote();
            hideNoteFrame();
        }
        abbrPopupState = false;
        resetAbbreviationState();
    }


    private void hideSoftKeyboard() {
        // Fetches the input method service on each call.
        inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(edittextNote.getWindowToken(), 0);
    }

    private void showKeybord() {
        inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.showSoftInput(edittextNote, 0);
    }


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        noteBookmarkHandler = (NoteBookmarkInteface) activity;
        historyListener = (OnSaveHistoryListener) activity;
        updateContentListener = (OnUpdateContentListener) activity;
        resourceNotFoundListener = (ResourceNotFoundOrCorruptListener) activity;
        exceptionListener = (ExceptionListener) activity;
        pageChangedListener = (PageChangedListener) activity;
        loadFragment = (OnLoadFragment) activity;
    }

    @SuppressLint("CommitTransaction")
    private void showInternetConnectionDialog() {
        // Dialog with the connection error message and an OK button that only closes it.
        CommonStringBehavior appCommonStrings = appCommonString;
        MessageAlertDialog messageAlertDialog = new MessageAlertDialog(appCommonStrings.getInternetConnErrorMsg(), new Callback() {

            @Override
            public Object callback(Object... arg0) {

                return null;
            }
        });
        messageAlertDialog.setPositiveButtonText(appCommonStrings.getOkButtonTitle());
        FragmentTransaction transaction = activity.getFragmentManager().beginTransaction();
        messageAlertDialog.show(transaction, "internet", true);
    }


    public NavigationBar getNavBar() {
        return navBar;
    }

    public void setNavBar(NavigationBar navBar) {
        this.navBar = navBar;
    }

    private void showToast(final String text) {

        // Posts to the UI thread, so it can be called from the background thread of loadToolToc.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(activity, text, Toast.LENGTH_SHORT).show();
            }
        });

    }

    @SuppressLint("CommitTransaction")
    private void showPopUp(String showText) {

        // Shows text in a dialog with an OK button; used by the tips and Android script
        // interfaces.
        MessageAlertDialog messageAlertDialog = new MessageAlertDialog(showText);
        messageAlertDialog.setPositiveButton(true);
        messageAlertDialog.setPositiveButtonText(appCommonString.getOkButtonTitle());
        FragmentTransaction transaction = activity.getFragmentManager().beginTransaction();
        messageAlertDialog.show(transaction, "tipsDialog");
    }

    private void prepareIndexList() {


        // The web view height converted to dp sets the size of the index rows.
        int controlBarhieght = (int) convertPixelsToDp(webview1NavContent.getHeight(), getActivity());

        currentNode = contentNodeContentNavigatorList.getCurrentNode();

        // Shows the alphabet index only on the configured index page: guidelineId must equal the
        // part of indexPageNumTree before the first dot, and the node's numTree the rest.
        // Elsewhere the index is hidden, and nothing changes when indexPageNumTree is null.
        if (indexPageNumTree != null) {

            if (contentViewBehavior.isIndexListEnable() && guidelineId.equals(indexPageNumTree.substring(0, indexPageNumTree.indexOf(".", 0))
            ) && currentNode.getNumTree().equals(indexPageNumTree.substring(indexPageNumTree.indexOf(".", 0) + 1))) {
                IndexList indexList = new IndexList(activity, R.layout.layout_alphabet, indexListWordColor, alphabates, controlBarhieght);
                indexListView.setAdapter(indexList);
                indexListViewContainer.setVisibility(View.VISIBLE);

                indexListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long rowId) {
                        // A tapped letter is shown for one second and passed to the page's
                        // scrollTop.
                        SimpleMessageView simpleMessageView = new SimpleMessageView(activity);
                        simpleMessageView.setDuration(1000);
                        TextView textView = (TextView) view.getTag();
                        String indexCharacter = textView.getText().toString();
                        simpleMessageView.show(indexCharacter);
                        getActiveWebview().loadUrl("javascript:scrollTop('"+indexCharacter+"')");

                    }
                });

            } else {
                indexListViewContainer.setVisibility(View.GONE);
            }
        }
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {


        // The bar's full-screen state follows the new orientation, and the background colour is
        // applied again.
        setUpFullScreenEnvironment(newConfig);

        super.onConfigurationChanged(newConfig);
        setBackGroundColorFromAppCommonUI();
    }

    @Override
    public void onStop() {
        // Asks the page to send its tool history before the fragment stops.
        if(ToolsViewBehaviour.getInstance(getActivity()).isSaveInteractiveToolHistory()){
            getActiveWebview().loadUrl("javascript:sendHistory()");

        }
        super.onStop();
    }

    //-----------------Vision Test
    @SuppressLint("CommitTransaction")
    private void visionAlert(ContentNode node) {

        // Shows the vision test title and message. OK replaces the content with a DialogWebView
        // for the node's Interactives page, marked as a vision test and put on the back stack so
        // back returns here.
        CommonStringBehavior appCommonStrings = CommonStringBehavior.getInstance();
        VisionTest visionTest = VisionTest.getInstance();


        MessageAlertDialog messageAlertDialog = new MessageAlertDialog(visionTest.getPopupMessage());
        messageAlertDialog.setTitle(visionTest.getPopupTitle());

        final ContentNode finalNode = node;


        messageAlertDialog.setPositiveCallback(new Callback() {

            @Override
            public Object callback(Object[] arg0) {

                DialogWebView view = new DialogWebView();
                Bundle data = new Bundle();
                data.putInt("requestFrom", 9);
                data.putString("htmlPage", Constants.getResourseHtmlPath(activity) + "/Interactives/" + finalNode.getHtmlPage() + ".html");
                data.putBoolean("isVisionTest", true);
                view.setArguments(data);

                FragmentTransaction transaction = (getActivity().getFragmentManager()).beginTransaction();
                transaction.setCustomAnimations(R.animator.slide_in, R.animator.slide_in);
                transaction.addToBackStack("DialogWebView");
                transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                        .replace(android.R.id.content, view).commitAllowingStateLoss();
                return null;
            }

        });

        messageAlertDialog.setPositiveButtonText(appCommonStrings.getOkButtonTitle());
        FragmentTransaction transaction = (getActivity().getFragmentManager()).beginTransaction();
        messageAlertDialog.show(transaction, "Vision Popup", true);

    }


    //Adobe Analytics methods

    private void sendAdobeAnalyticsForOnStartContent() {
        // Sends a state with the entry's view name and the current page data; nothing is sent
        // without the entry.
        if (adobeLogDataItem != null) {
            HashMap<String, Object> data = getAdobeLogData(whichToc);
            // Start state send for ContentView
            sendAdobeAnalytics(STATE, adobeLogDataItem.getViewName(), data);
        }

    }

    private void sendAdobeAnalyticsOnPageChangeContent(String pageName) {
        if (adobeLogDataItem != null) {
            // Reports a page change under the given name with the current page data.
            HashMap<String, Object> data = getAdobeLogData(whichToc);
            // Pagechanged for state
            sendAdobeAnalytics(STATE, pageName, data);
        }

    }

    private void sendEventAdobeTrack(String eventLabel) {
        // The event name is the entry's event name followed by the label.
        if (adobeLogDataItem != null) {
            HashMap<String, Object> data = new HashMap<>();
            data = getAdobeLogData(whichToc);
            sendAdobeAnalytics(ACTION, adobeLogDataItem.getEventName() + eventLabel, data);

        }
    }

    HashMap<String, Object> getAdobeLogData(int i) {
        // Returns an empty map when there is no current node. @isStatic is Static when the page
        // name contains _old, and @isNoted and @isBookmarked are always true.
        HashMap<String, Object> data = new HashMap<>();
        if (currentNode != null) {
            data.put("@pageType", adobeLogDataItem.getCategoryName());
            data.put("@pageName", currentNode.getNameTree());
            data.put("@screenName", "Content View");
            data.put("@fileName", currentNode.getHtmlPage());
            data.put("@section", firstBarText);
            data.put("@externalLink", "");
            // A whichToc of TOOL_TOC marks the page as a tool. Any other value is reported as content.
            data.put("@type", whichToc == TOOL_TOC ? "Tool" : "Content");
            data.put("@isEmail", currentNode.isEmailContent());
            data.put("@isFlipPDF", currentNode.isHasPDF());
            data.put("@isStatic", currentNode.getHtmlPage().contains("_old") ? "Static" : "main");
            data.put("@guidelineID", currentNode.getGuidelineId());
            data.put("@numTree", currentNode.getNumTree());
            data.put("@guidelineName", HomeScreenDatabaseHandler.getInstance(getActivity()).getGuidelineName(currentNode.getGuidelineId()));
            data.put("@cmsID", HomeScreenDatabaseHandler.getInstance(getActivity()).getGuidelineItemFromglID(currentNode.getGuidelineId()).getCMSUniqueKey());
            data.put("@isNoted", true);
            data.put("@isBookmarked", true);


        }


        return data;
    }


    // An i of STATE sends a state. Any other value sends an event. Nothing is sent while the tracker
    // is off.
    private void sendAdobeAnalytics(int i, String name, HashMap<String, Object> data) {
        // Nothing is sent while the tracker is off.
        if (adobeAnalyticsTracker.isOn()) {
            if (i == STATE)
                // Send normal state
                adobeAnalyticsTracker.sendAnalyticsState(name, data);
            else
                // Send event
                adobeAnalyticsTracker.sendAnalyticsEvent(name, data);
        }

    }

    // Writes the tool's result page (editHtmlPage with the user's text dataString) as the PDF idNum
    // in the backup folder's "pdfs" directory, where printing and mailing read it: its text, a line
    // for each table cell and line break, wrapped to the width of A4 pages. Images are left out.
    private void createAndSendPdf(String idNum, String dataString) {
        Document html = Jsoup.parse(editHtmlPage(dataString));
        // A newline after each br and td keeps them as separate lines in wholeText.
        html.select("br, td").after("\n");
        File pdf = new File(Constants.getBackupPath() + "/pdfs/" + idNum);
        pdf.getParentFile().mkdirs();
        PDFBoxResourceLoader.init(activity);
        // Font size, leading and margin in points. A4 is about 595 by 842 points, leaving about
        // 495 points of line width and 47 lines per page, from y about 792 down to 50.
        float size = 12, leading = 16, margin = 50;
        try (PDDocument document = new PDDocument()) {
            PDFont font = PDType0Font.load(document, PDFBoxResourceLoader
                    .getStream("com/tom_roush/pdfbox/resources/ttf/LiberationSans-Regular.ttf"));
            PDPageContentStream page = null;
            float y = 0;
            for (String line : html.body().wholeText().split("\n")) {
                line = line.trim();
                while (!line.isEmpty()) {
                    // The most words that fit the width, or one word alone.
                    int end = line.length();
                    // getStringWidth is in thousandths of the font size, so times 12 / 1000 gives
                    // points. A piece 45000 units wide is 540 points, more than 495, so end moves
                    // back to the previous space and the test repeats.
                    while (font.getStringWidth(line.substring(0, end)) * size / 1000
                            > PDRectangle.A4.getWidth() - 2 * margin && line.lastIndexOf(' ', end - 1) > 0) {
                        end = line.lastIndexOf(' ', end - 1);
                    }
                    // A new page starts for the first line or once y drops below the margin; the
                    // previous page's text and stream are closed first.
                    if (page == null || y < margin) {
                        if (page != null) {
                            page.endText();
                            page.close();
                        }
                        PDPage next = new PDPage(PDRectangle.A4);
                        document.addPage(next);
                        page = new PDPageContentStream(document, next);
                        page.beginText();
                        page.setFont(font, size);
                        page.setLeading(leading);
                        y = PDRectangle.A4.getHeight() - margin;
                        page.newLineAtOffset(margin, y);
                    }
                    page.showText(line.substring(0, end));
                    page.newLine();
                    y -= leading;
                    // The rest of the line is wrapped in the next rounds.
                    line = line.substring(end).trim();
                }
            }
            if (page != null) {
                page.endText();
                page.close();
            }
            // try-with-resources closes the document even when saving fails.
            document.save(pdf);
        } catch (IOException e) {
            LogCatManager.printLog(e);
        }
    }

    @Override
    public void onPFLitchClickListener(ContentNode node, NavigationBar bar) {}

    public void setOnHomeButtonClickListener(OnHomeClickListener listener) {}

    private class IOTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... voids) {

            return null;
        }
    }

    // Registered as "tips" on both web views. raiseTippsToast looks a tip id up in the tip list,
    // built on the first call, and shows its text, ignoring unknown ids. raiseGlossarToast shows
    // the given text as it is.
    class WebviewInterface {
        final Context context;

        /**
         * Instantiate the interface and set the context
         */
        public WebviewInterface(Context c) {
            context = c;
        }

        /**
         * this method will load the tip file from
         * hashmap with respect to its id
         *
         * @param tipId
         */
        @JavascriptInterface
        public void raiseTippsToast(String tipId) {

            if (hashMapTipList == null) {
                // If tip list is not initialzed then initialize it
                hashMapTipList = Constants.initTipList(activity);
            }

            if (hashMapTipList != null) {
                String tipText = hashMapTipList.get(tipId);
                if (tipText != null) {
                    showPopUp(tipText);
                }
            }

        }

        @JavascriptInterface
        public void raiseGlossarToast(final String id) {
            showPopUp(id);
        }
    }

	//==============================================================================================
	//                                  CUSTOM WEBVIEW CLIENT
	//==============================================================================================
	/**
	 * Custom webview client used change the view transitions depending on the navigation movements
	 * from the user (e.g. setInAnimation, and setOutAnimation) and create custom behaviors
	 * depending on the content being displayed.
	 */
    class CustomWebviewClient extends WebViewClient {

        private HashMap<String, String> hashMapTipList;
        /**
         * Recreated on each finished page and read by the link branches for the text zoom. It
         * stays null until the first page has finished.
         */
        private FontFeatureManager fontFeature;

        @Override
        public void onScaleChanged(WebView view, float oldScale, float newScale) {
            super.onScaleChanged(view, oldScale, newScale);
            genericScaleValue = newScale;

        }

        @SuppressLint("CommitTransaction")
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String html_url) {
            WebView tempWebView = view;
            return overrideClicks(tempWebView, html_url);
        }

        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            WebView tempWebView = view;
            return overrideClicks(tempWebView, request.getUrl().toString());
        }

        // Routes a clicked link to the matching in-app action, or asks before opening it externally.
        @SuppressLint("CommitTransaction")
        boolean overrideClicks(WebView view, String url) {
            // subStr is the link's last path segment: a link ending in /notes_1.html gives
            // notes_1.html.
            String subStr = url.substring(url.lastIndexOf("/") + 1);
            try {
                // The text after popup_ is opened through loadFragment with id 1022.
                if (url.contains("popup_")) {
                    try {
                        String str1 = URLDecoder.decode(url, "UTF-8");
                        str1 = str1.substring(url.indexOf("popup_") + 6);
                        loadFragment.onLoadFragment(1022, str1);
                    } catch (UnsupportedEncodingException e1) {
                        LogCatManager.printLog(e1);
                    }
                    return true;
                } else if (subStr.startsWith("calenderAlert_")) {

                    try {
                        // 14 is the length of calenderAlert_; the decoded text is shown white on
                        // black at yTouch.
                        subStr = URLDecoder.decode(subStr, "UTF-8");
                        subStr = subStr.substring(subStr.indexOf("calenderAlert_") + 14);
                        TextViewBehavior textViewBehavior = new TextViewBehavior(ContentViewBehavior.getInstance(getActivity()).getNavigationBarTitle());
                        textViewBehavior.setText(subStr);
                        abbrTost.setBackgroundColor(Color.WHITE);
                        abbrTost.setTextColor(Color.BLACK);
                        textViewBehavior.setTextColor(Color.BLACK);
                        textViewBehavior.setBgColor(new int[]{Color.WHITE});
                        abbrTost.show(textViewBehavior, yTouch);
                        abbrPopupState = true;
                        flag = false;
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    return true;
                } else if (url.startsWith("tel")) {
                    // tel:0123 gives 0123 and then tel:0123. Without an active SIM, the no-SIM
                    // message is shown instead.
                    String no = url.substring(url.indexOf("tel") + 4);
                    if (Constants.isSimActive(getActivity())){
                        no = "tel:" + no.trim();
                        loadFragment.onLoadFragment(1031, no);
                    }
                    else
                        Constants.showOkButtonText(CommonStringBehavior.getInstance().getNoSIMCardMessage(),getActivity());
                    return true;
                }else if (prevUrl.substring(prevUrl.lastIndexOf("/") + 1).equals(subStr) && url.contains("file:")
                        && !prevUrl.contains(contentViewBehavior.getAbbreviationPrefix())
                        && !prevUrl.contains("WordToRecall")
                        && !prevUrl.contains("clockDrawing")) {
                    // An animationType of -1 marks a reload with no page transition. Every other
                    // link sets it to SLIDE_LEFT.
                    animationType = -1;
                    // A link to the file already shown reloads the active view instead of swapping
                    // views. That does not apply when the previous URL was an abbreviation,
                    // word-to-recall or clock-drawing URL.
                    getActiveWebview().reload();
                    return true;
                } else animationType = SLIDE_LEFT;

                if ((!url.contains("www.")) && (!url.contains("http"))) {
                    if (url.contains("clockDrawing_")) {
                        tempWebView = view;
                        // 13 and 17 are the marker lengths, so clockDrawing_5 gives the value 5.
                        // The test is case-sensitive, so slumClockDrawing_ links do not match the
                        // first marker. Both pass the value, "0" or "1", and the page name to
                        // fragment 3001.
                        String value = url.substring(url.indexOf("clockDrawing_") + 13);
                        Object[] objects = {value, "0", htmlPage};
                        SIMPLE_CLOCK_DRAWING = true;
                        loadFragment.onLoadFragment(3001, objects);
                    } else if (url.contains("slumClockDrawing_")) {
                        tempWebView = view;
                        String value = url.substring(url.indexOf("slumClockDrawing_") + 17);
                        Object[] objects = {value, "1", htmlPage};
                        SIMPLE_CLOCK_DRAWING = false;
                        loadFragment.onLoadFragment(3001, objects);
                    } else if (url.contains("call_")) {
                        // 5 is the length of call_; the rest is the number offered in the call
                        // dialog.
                        String phoneNo = url.substring(url.indexOf("call_") + 5);
                        setAlertForCall(phoneNo);
                    } else if (url.contains("WordToRecall")) {
                        FragmentManager fragmentManager = getActivity().getFragmentManager();
                        FragmentTransaction ft = fragmentManager.beginTransaction();
                        WordToRecallDialogFragment dialogFragment = new WordToRecallDialogFragment();
                        dialogFragment.show(ft, "Word to recall");
                    } else if (url.contains("mailto:")) {

                        String mailTo = url.substring(url.indexOf("mailto:") + 7);
                        if (mailTo.contains("%20")) {
                            mailTo = mailTo.replace("%20", " ");
                        }
                        if (mailTo.contains("%27")) {
                            mailTo = mailTo.replace("%27", "'");
                        }

                        Intent email = new Intent(Intent.ACTION_SEND);
                        String[] strArray = mailTo.split("[?&]subject=|&body=");

                        String[] subject = new String[3];
                        String ccMail = null;

                        if (strArray.length == 1) {
                            if (strArray[0].contains("?cc=")) {
                                ccMail = mailTo.substring(strArray[0].indexOf("=") + 1, strArray[0].length());
                                subject[0] = mailTo.substring(0, strArray[0].indexOf("?"));
                            }

                            email.putExtra(Intent.EXTRA_EMAIL, new String[]{subject[0] == null ? strArray[0] : subject[0]});
                            if (!(ccMail == null || ccMail.equals(""))) {
                                email.putExtra(Intent.EXTRA_CC, new String[]{ccMail});
                            }
                        }

                        if (strArray.length >= 2) {
                            if (strArray[0].contains("?cc=")) {
                                ccMail = mailTo.substring(strArray[0].indexOf("=") + 1, strArray[0].length());
                                subject[1] = mailTo.substring(0, strArray[0].indexOf("?"));
                            }
                            email.putExtra(Intent.EXTRA_EMAIL, new String[]{subject[1] == null ? strArray[0] : subject[1]});
                            if (!(ccMail == null || ccMail.equals(""))) {
                                email.putExtra(Intent.EXTRA_CC, new String[]{ccMail});
                            }
                            email.putExtra(Intent.EXTRA_SUBJECT, strArray[1]);
                        }
                        // A third part is the body, after the subject.
                        if (strArray.length == 3) {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                email.putExtra(Intent.EXTRA_TEXT, Html.fromHtml(strArray[2], Html.FROM_HTML_MODE_LEGACY));
                            } else {
                                email.putExtra(Intent.EXTRA_TEXT, Html.fromHtml(strArray[2]));
                            }
                        }

                        // After the mail app starts, an email state is reported with the current
                        // node's TOC name when the analytics entry keyed 1016 exists.
                        email.setType("plain/text");
                        startActivity(email);
                        emailAdobeAnalytics = new AdobeAnalyticsTracker(getActivity());
                        emailLogItem = AdobeAnalyticsBehaviour.getInstance().getEventAndViewObjectPairList().get(String.valueOf(1016));
                        if (emailAdobeAnalytics.isOn()) {
                            HashMap<String,Object> callDataMap = new HashMap<>();

                            String emailObjectName = "Email";
                            if(emailLogItem !=null)
                            {
                                callDataMap.put("@pageType", emailLogItem.getCategoryName());
                                callDataMap.put("@section", emailLogItem.getCategoryName());
                                emailObjectName = emailLogItem.getViewName()+currentNode.getTocNameTree();
                            }
                            emailAdobeAnalytics.sendAnalyticsState(emailObjectName,callDataMap);
                        }
                    } else if (url.contains(contentViewBehavior.getGuidelinePrefix())) {
                        // Everything after the last guideline prefix names the page passed to
                        // jumpToContentPage.
                        String guidelineLinkObject = url.substring(url.lastIndexOf(contentViewBehavior.getGuidelinePrefix()) + contentViewBehavior.getGuidelinePrefix().length());
                        try {
                            jumpToContentPage(guidelineLinkObject);
                            pageChangedListener.onPageChanged(true);
                        } catch (MappingNotFoundException e) {
                            LogCatManager.printLog(e);
                        } catch (NoNodeFoundException e) {
                            LogCatManager.printLog(e);
                        }
                    } else if (url.contains(contentViewBehavior.getReferencePrefix())) {
                        // Everything after the last ref_ names the target page.
                        String content = url.substring(url.lastIndexOf("ref_") + 4);

                        try {
                            jumpToContentPage(content);
                            pageChangedListener.onPageChanged(true);
                        } catch (MappingNotFoundException e) {
                            LogCatManager.printLog(e);
                        } catch (NoNodeFoundException e) {
                            LogCatManager.printLog(e);
                        } catch (StringIndexOutOfBoundsException se) {
                            LogCatManager.printLog(se);
                        }

                        // A content target gets the reader's font size on this view.
                        if (!contentNodeContentNavigatorList.getCurrentNode().getHtmlPage().contains("interactive_")) {
                            int newFontSize = fontFeature.getNewFontSize();
                            view.getSettings().setTextZoom(newFontSize);
                        }

                    } else if (url.contains(toolsViewBehaviour.getInteractivePrefix())) {
                        // From the last interactive_ on is the tool's page name.
                        String content = url.substring(url.lastIndexOf("interactive_"));

                        try {
                            // Tools shown as content open as guideline pages. Otherwise a tool
                            // opens when access from non-downloaded guidelines is allowed or when
                            // its guideline is downloaded; if not, a download prompt appears.
                            if (ToolsViewBehaviour.getInstance(getActivity()).isShowToolsInContentView()) {
                                jumpToContentPage(content);
                                pageChangedListener.onPageChanged(true);
                            } else {
                                if (ToolsViewBehaviour.getInstance(getActivity()).isAccessToolsFromNonDownloadedGLs()) {
                                    jumpToInterative(content);
                                    pageChangedListener.onPageChanged(true);
                                } else {
                                    if (content.contains(".html"))
                                        content = content.substring(0, content.lastIndexOf(".html"));
                                    ToolInfo toolInfo = HomeScreenDatabaseHandler.getInstance(getActivity()).getToolByHTMLNumber(content);
                                    final GuidelineItem guidelineItem = HomeScreenDatabaseHandler.getInstance(getActivity()).getGuidelineItemFromID(toolInfo.getGuidelineID());
                                    if (guidelineItem != null && guidelineItem.isDownloaded()) {
                                        jumpToInterative(content);
                                        pageChangedListener.onPageChanged(true);
                                    } else {
                                        final MessageAlertDialog dialog = new MessageAlertDialog("\"" + (guidelineItem != null ? guidelineItem.getGuidelineName() : toolInfo.getNameTree()) + "\" " + appCommonString.getGuidelineDownloadPermissionMsg(), new Callback() {
                                            @Override
                                            public Object callback(Object... objects) {
                                                ArrayList<GuidelineItem> arrayList = new ArrayList<>();
                                                arrayList.add(guidelineItem);
                                                loadFragment.onLoadFragment(8, arrayList);
                                                return null;
                                            }
                                        });
                                        dialog.setNegativeCallback(new Callback() {
                                            @Override
                                            public Object callback(Object... objects) {
                                                dialog.dismiss();
                                                return null;
                                            }
                                        });
                                        dialog.setPositiveButtonText(appCommonString.getYesButtonTitle());
                                        dialog.setNegativeButtonText(appCommonString.getNoButtonTitle());
                                        dialog.setTitle(appCommonUI.getGeneralInformation().getAppName());

                                        dialog.show(getFragmentManager(), "msgGlDownload");

                                    }
                                }
                            }

                        } catch (MappingNotFoundException e) {
                            LogCatManager.printLog(e);
                        } catch (NoNodeFoundException e) {
                            LogCatManager.printLog(e);
                        }

                        if (!contentNodeContentNavigatorList.getCurrentNode().getHtmlPage().contains("interactive_")) {
                            int newFontSize = fontFeature.getNewFontSize();
                            view.getSettings().setTextZoom(newFontSize);
                        }
                    } else if (url.contains(contentViewBehavior.getFlipviewPrefix())) {

                        // A visible flip button goes through its handler so its image also
                        // changes; otherwise the page flips directly.
                        if (navBar.isFlipPdfVisible()) {
                            onFlipPdfClickListener(currentNode, navBar.getFlipButton());
                        } else {
                            flipPdf();
                        }

                    } else if (subStr.matches("[\\d]+[(%E2%80%93)-,]?(.*)")) {

                        try {
                            // Numeric link names are literature references. id keeps the leading
                            // number, cut at the first dash, comma or encoded dash sequence, so
                            // 12-15 gives 12. The guideline's literature page opens and
                            // onPageFinished then scrolls to the reference.
                            GuidelineItem guidelineItem = HomeScreenDatabaseHandler.getInstance(getActivity()).getGuidelineItemFromID(guidelineId);
                            String eToc = guidelineItem.getLiteraturePage();
                            subStr = url.substring(url.lastIndexOf("/") + 1);
                            id = subStr.replace(" ", "").split("%E2%80%93")[0].split("%E2%80%94")[0].split("-")[0].split(",")[0];

                            jumpToContentPage(eToc);
                            pageChangedListener.onPageChanged(true);

                        } catch (NoNodeFoundException e) {
                            e.printStackTrace();
                        }

                    } else if (subStr.contains(contentViewBehavior.getAbbreviationPrefix())) {

                        // The text after the abbreviation prefix, URL-decoded, is the key; a known
                        // key is shown as a popup and consumed here.
                        int index = subStr.indexOf(contentViewBehavior.getAbbreviationPrefix()) + contentViewBehavior.getAbbreviationPrefix().length();
                        String toolTipKey = subStr.substring(index);
                        try {
                            toolTipKey = URLDecoder.decode(toolTipKey, "UTF-8");
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                        // Built here only for association apps when it is still null.
                        if (abbrHashList == null) {
                            if (appCommonUI.getGeneralInformation().isAssociationApp()) {
                                abbrHashList = Constants.initAbbrList(activity, guidelineId);
                            }
                        }
                        if (abbrHashList != null) {
                            String toolTipText = abbrHashList.get(toolTipKey);

                            if (toolTipText != null) {

                                TextViewBehavior textViewBehavior = new TextViewBehavior(contentViewBehavior.getNavigationBarTitle());

                                textViewBehavior.setTextColor(Color.WHITE);

                                textViewBehavior.setText(toolTipText);
                                abbrTost.show(textViewBehavior, 0);

                                abbrPopupState = true;
                                return true;

                            }

                        }

                    } else if (subStr.contains("PDF_")) {

                        // PDF_dose.pdf gives dose.pdf, opened from the guideline's PDF folder
                        // through fragment 28.
                        String pdfName = subStr.substring(subStr.indexOf("_") + 1, subStr.length());
                        String path = Constants.getPDFFilePath(activity) + File.separator +
                                "GL" + guidelineId + File.separator + pdfName;

                        loadFragment.onLoadFragment(28, path);

                    } else if (subStr.matches("[\\w\\d]+_[\\d\\w\\.]+")) {

                        // A name such as 123_45.html gives the CMS id 123, whose guideline becomes
                        // current before the jump.
                        String cmsId = subStr.substring(0, subStr.indexOf("_"));
                        guidelineId = HomeScreenDatabaseHandler.getInstance(getActivity()).getGuidelineItemFromCMSID(cmsId).getGuidelineID();
                        loadMappingToc(guidelineId);
                        try {
                            jumpToContentPage(subStr);
                        } catch (NoNodeFoundException e) {
                            LogCatManager.printLog(e);
                        }
                    } else {
                        // Any other internal link is consumed with no action, and prevUrl stays as
                        // it was.
                        return true;
                    }
                } else {
                    // An external link asks for confirmation; on confirm it is reported to both
                    // analytics trackers and opened.
                    ExternalLinkBehavior externalLinkBehavior = ExternalLinkBehavior.getInstance();
                    MessageAlertDialog messageAlertDialog = new MessageAlertDialog(externalLinkBehavior.getMessage(), new Callback() {
                        @Override
                        public Object callback(Object... objects) {
                            if (firebaseAnalytics != null && firebaseAnalytics.isOn())
                                firebaseAnalytics.catchOnClickEvent("event_name", url, "outbound_link");

                            if (adobeAnalyticsTracker != null && adobeAnalyticsTracker.isOn()) {

                                AdobeLogDataItem externalLinkLogItem = AdobeAnalyticsBehaviour.getInstance().getEventAndViewObjectPairList().get(String.valueOf(1006));
                                String externalLink = "External link clicked";
                                if (externalLinkLogItem != null)
                                    externalLink = externalLinkLogItem.getViewName();
                                if(currentNode !=null)
                                    sendEventAdobeTrack(HomeScreenDatabaseHandler.getInstance(getActivity()).getGuidelineName(currentNode.getGuidelineId())+":"+currentNode.getTocNameTree()+" : "+externalLink+" : "+url);
                                else
                                    sendEventAdobeTrack(externalLink+" : "+url);
                            }

                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            if (url.contains("www.")) {
                                intent.setData(Uri.parse("https://" + url.substring(url.indexOf("www."))));
                            } else {
                                intent.setData(Uri.parse(url));
                            }
                            startActivity(intent);
                            return null;
                        }
                    }, new Callback() {
                        @Override
                        public Object callback(Object... objects) {
                            return null;
                        }
                    });
                    messageAlertDialog.setPositiveButtonText(externalLinkBehavior.getPositiveButtonText());
                    messageAlertDialog.setNegativeButtonText(externalLinkBehavior.getNegativeButtonText());

                    // Without a connection only the connection error shows.
                    NetworkManager networkManager = new NetworkManager(activity);
                    boolean isConnectedToInternet = networkManager.isConnectedToInternet();

                    if (!isConnectedToInternet) {
                        showInternetConnectionDialog();
                    } else {
                        messageAlertDialog.show(activity.getFragmentManager().beginTransaction(), "externalLink1", true);
                    }

                }
                // Reached only by the branches above that did not return, so the reload check
                // compares later links with this one.
                prevUrl = url;
            } catch (MappingNotFoundException e) {
                LogCatManager.printLog(e);
            }

            return true;

        }

        @Override
        public void onPageFinished(final WebView view, String url) {
			// Restores per-page state after each load in either web view: search highlight,
			// element scroll, tool history, clock drawings and font zoom. It then plays the
			// transition chosen by animationType, schedules a literature jump, updates the index
			// list, scroll and analytics, and in screenshot mode starts waitForView.
			guidelineId = contentNodeContentNavigatorList.getGuidelineID();
        	fontFeature = new FontFeatureManager(activity);

			// page.html#top splits into page and #top, so an in-page anchor jump ends here and
			// skips the transition and reporting.
			if(url.contains("#")) {
				String[] parts = url.split(".html");
				if(parts.length > 1 && parts[1].startsWith("#") ) {
					return;
				}
			}
            super.onPageFinished(view, url);

			// Search highlighting runs only when the page was opened with request source SEARCH_TOC and a
			// word is pending. The word is then cleared so the highlight is not applied again on
			// the next load.
			if(wordToHighlight != null && requestFrom == SEARCH_TOC) {
				// escape the word so it stays inside the JavaScript string literal
				String escapedWord = wordToHighlight.replace("\\", "\\\\").replace("'", "\\'");
				// A word such as it's is sent as it\'s.
				view.loadUrl("javascript:letSearch('"+escapedWord+"')");
				wordToHighlight = null;
			} else if(appCommonUI.getGeneralInformation().isRetgebarApp() && !elementId.equals("")) {
				// Retgebar apps scroll to the requested element when no search word is pending.
				view.loadUrl("javascript:scrollOpenPara("+elementId+")");
			}

			if(toolsViewBehaviour.isSaveInteractiveToolHistory()) {
				// The stored history of the page is handed to loadDataFile; with saving off an
				// empty string goes instead.
				view.loadUrl("javascript:loadDataFile('"+ HomeScreenDatabaseHandler.getInstance(getActivity()).getInteractiveHistory(currentNode.getHtmlPage()) + "')");
			 	interacitvePageName = currentNode.getHtmlPage();
			}else
			{
				view.loadUrl("javascript:loadDataFile('"+ "" + "')");
			}

			// A finished simple clock drawing leaves its image path in ClockDrawing.imagePath. The
			// previous URL is reloaded, the image shown and remembered for this page, and the path
			// cleared, with no transition.
			if (ClockDrawing.imagePath != null) {
				String str = ClockDrawing.imagePath;
				File file = new File(str);
				if (file.exists() && SIMPLE_CLOCK_DRAWING) {
					view.loadUrl(prevUrl);
					view.loadUrl("javascript:showImage('"+str+"')");
					if(clockDrawingImageMap == null){
						clockDrawingImageMap = new HashMap<>();
					}
					clockDrawingImageMap.put(contentNodeContentNavigatorList.getCurrentNode().getHtmlPage(), str);
					ClockDrawing.imagePath = null;
					System.out.println("str="+str);
					animationType = -1;
				}
			}

			// A page with a remembered drawing shows it again on every load.
			if (clockDrawingImageMap != null && clockDrawingImageMap.containsKey(contentNodeContentNavigatorList.getCurrentNode().getHtmlPage()))
			{
				view.loadUrl("javascript:showImage('"+clockDrawingImageMap.get(contentNodeContentNavigatorList.getCurrentNode().getHtmlPage())+"')");
				System.out.println("str="+clockDrawingImageMap.get(contentNodeContentNavigatorList.getCurrentNode().getHtmlPage()));
			}
			// Content pages get the reader's font size; tool pages keep their own zoom.
			if(!contentNodeContentNavigatorList.getCurrentNode().getHtmlPage().contains("interactive_")){
				int fontSize = fontFeature.getNewFontSize();
				view.getSettings().setTextZoom(fontSize);
			}

			// SLIDE_LEFT and SLIDE_RIGHT slide in opposite directions and move the navigation bar labels the same
			// way. FLIP_LEFT and FLIP_RIGHT both flip left to right. Any other value shows the new page with no
			// transition.
			switch (animationType) {
				case SLIDE_LEFT: {
					viewAnimator.setInAnimation(activity, R.anim.anim_left_slide_in);
					viewAnimator.setOutAnimation(activity, R.anim.anim_left_slide_out);
					// showNext brings in the view that loadUrl filled.
					viewAnimator.showNext();
					animateToLeft(navBar.getTextViews());
					break;
				}
				
				case SLIDE_RIGHT: {
					viewAnimator.setInAnimation(activity, R.anim.anim_right_slide_in);
					viewAnimator.setOutAnimation(activity, R.anim.anim_right_slide_out);
					viewAnimator.showNext();
					animateToRight(navBar.getTextViews());
					break;
				}
				
				// Both flip types play the same left-to-right flip.
				case FLIP_LEFT: {
					AnimationFactory.flipTransition(viewAnimator, AnimationFactory.FlipDirection.LEFT_RIGHT);
					break;
				}

				case FLIP_RIGHT: {
					AnimationFactory.flipTransition(viewAnimator, AnimationFactory.FlipDirection.LEFT_RIGHT);
					break;
				}

			}

			if(id != null){
				new Thread(new Runnable() {
					@Override
					public void run() {
						// wait(1000) on the runnable itself only serves as a one-second pause on
						// the new thread; the script call then runs on the view's thread through
						// post.
						synchronized (this) {
							try {
								wait(1000);
							} catch (InterruptedException e) {
								LogCatManager.printLog(e);
							}
							view.post(new Runnable() {
								@Override
								public void run() {
									view.loadUrl("javascript:jump_literature_reference(" + id + ")");
									id = null;
								}
							});

						}
					}
				}).start();
			}



			// The alphabet index is shown or hidden for the new page.
			prepareIndexList();

            prevUrl = url;
            // Reset so the next load slides left unless a caller sets another type. Because of
            // this reset, the analytics block below runs on every load that gets here.
            animationType = SLIDE_LEFT;
            // Scrolls to the restored history offset, 0 for a normal load.
            view.scrollTo(0, pageScrollY);
            pageScrollY =0;

			if(animationType == SLIDE_LEFT || animationType == SLIDE_RIGHT)
			{
				// A whichToc value of TOOL_TOC is logged as tool content, and any other value as
				// table-of-contents content.
				if(whichToc != TOOL_TOC)
				{
					if(firebaseAnalytics != null && firebaseAnalytics.isOn()){
						String guideline = HomeScreenDatabaseHandler.getInstance(getActivity()).getGuidelineName(contentNodeContentNavigatorList.getCurrentNode().getGuidelineId());
						String logScreenName = contentNodeContentNavigatorList.getCurrentNode().getNameTree();

						// Screen names are lower-cased with spaces turned into underscores, and
						// only valid names are sent.
						if(Constants.isValidLogName(guideline) && Constants.isValidLogName(logScreenName)){
							guideline = guideline.toLowerCase().replaceAll("\\s", "_");
							logScreenName = logScreenName.toLowerCase().replaceAll("\\s","_");
							firebaseAnalytics.catchOnLoadedViewScreen(Constants.TOC_CONTENT_SCREEN+"_"+guideline+"_"+logScreenName);
						}
					}

                    if (adobeAnalyticsTracker != null && adobeAnalyticsTracker.isOn()) {
                        // Walks getLevel() parents up from the current node. A level of 0 leaves
                        // contentNode null, and the page name alone is then reported; a level of 2
                        // reports the grandparent's names.
                        ContentNode contentNode = null;
                        for (int j = 0; j < contentNodeContentNavigatorList.getCurrentNode().getLevel(); j++) {
                            if (j == 0) {
                                contentNode = contentNodeContentNavigatorList.getCurrentNode();
                            }
                            contentNode = (ContentNode) contentNode.getParent();
                        }
                        if(contentNode != null)
                        {
							firstBarText = contentNode.getTocNameTree();
                            sendAdobeAnalyticsOnPageChangeContent(adobeLogDataItem.getViewName() + HomeScreenDatabaseHandler.getInstance(getActivity()).getGuidelineName(contentNodeContentNavigatorList.getCurrentNode().getGuidelineId()) + ":" + contentNode.getNameTree() + ":" + contentNodeContentNavigatorList.getCurrentNode().getNameTree());
                        }
                        else {
							firstBarText = contentNodeContentNavigatorList.getCurrentNode().getNameTree();
                            sendAdobeAnalyticsOnPageChangeContent(adobeLogDataItem.getViewName() + HomeScreenDatabaseHandler.getInstance(getActivity()).getGuidelineName(contentNodeContentNavigatorList.getCurrentNode().getGuidelineId()) + ":" + contentNodeContentNavigatorList.getCurrentNode().getNameTree());
                        }

                    }

                }
				else{

					if(firebaseAnalytics != null && firebaseAnalytics.isOn()){
						String logScreenName = contentNodeContentNavigatorList.getCurrentNode().getNameTree();
						String guideline = HomeScreenDatabaseHandler.getInstance(getActivity()).getGuidelineName(contentNodeContentNavigatorList.getCurrentNode().getGuidelineId());
						guideline = guideline.toLowerCase().replaceAll("\\s", "_");
						logScreenName = logScreenName.toLowerCase().replaceAll("\\s","_");

						// Flip pages (-old or _flip URLs) are reported as static, with the
						// guideline name added in association apps.
						if(url.contains("-old.html") || url.contains("_flip.html"))
						{
							if(appCommonUI.getGeneralInformation().isAssociationApp())
							{
								if(Constants.isValidLogName(logScreenName) && Constants.isValidLogName(guideline)){
									firebaseAnalytics.catchOnLoadedViewScreen(Constants.TOOL_CONTENT_SCREEN+"_static_"+guideline+"_"+logScreenName);
								}
							}
							else
							{
								if(Constants.isValidLogName(logScreenName)){
									firebaseAnalytics.catchOnLoadedViewScreen(Constants.TOOL_CONTENT_SCREEN+"_static_"+logScreenName);
								}
							}
						}
						else
						{
							if(appCommonUI.getGeneralInformation().isAssociationApp())
							{
								if(Constants.isValidLogName(logScreenName) && Constants.isValidLogName(guideline)){
									firebaseAnalytics.catchOnLoadedViewScreen(Constants.TOOL_CONTENT_SCREEN+"_"+guideline+"_"+logScreenName);
								}
							}
							else
							{
								if(Constants.isValidLogName(logScreenName)){
									firebaseAnalytics.catchOnLoadedViewScreen(Constants.TOOL_CONTENT_SCREEN+"_"+logScreenName);
								}
							}
						}
					}

					if (adobeAnalyticsTracker != null && adobeAnalyticsTracker.isOn()) {

                        // Tool pages always report Interactive as their section.
                        firstBarText =  "Interactive";

						String adobeLog ="";
						if(url.contains("-old.html") || url.contains("_flip.html"))
						{
							if(appCommonUI.getGeneralInformation().isAssociationApp())
							{
								adobeLog = Constants.TOOL_CONTENT_SCREEN+":Static:"+HomeScreenDatabaseHandler.getInstance(getActivity()).getGuidelineName(contentNodeContentNavigatorList.getCurrentNode().getGuidelineId())+":"+contentNodeContentNavigatorList.getCurrentNode().getNameTree();
							}
							else
							{
								adobeLog = Constants.TOOL_CONTENT_SCREEN+":Static:"+contentNodeContentNavigatorList.getCurrentNode().getNameTree();
							}
						}
						else
						{
							if(appCommonUI.getGeneralInformation().isAssociationApp())
							{
								adobeLog = Constants.TOOL_CONTENT_SCREEN+":"+HomeScreenDatabaseHandler.getInstance(getActivity()).getGuidelineName(contentNodeContentNavigatorList.getCurrentNode().getGuidelineId())+":"+contentNodeContentNavigatorList.getCurrentNode().getNameTree();
							}
							else
							{
								adobeLog = Constants.TOOL_CONTENT_SCREEN+":"+contentNodeContentNavigatorList.getCurrentNode().getNameTree();
							}
						}
						sendAdobeAnalyticsOnPageChangeContent(adobeLog);
                    }
				}
			}

			// In screenshot mode each loaded page is captured and the next one follows.
			if(Constants.TAKE_SCREEN_SHOTS)
				waitForView(contentNodeContentNavigatorList.getCurrentNode().getHtmlPage());
        }
    }
}
