package org.zenmeto.bb_modules.content.content_view;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;
import java.io.File;
import java.util.HashMap;
import org.zenmeto.bb_modules.history.listener.OnSaveHistoryListener;
import org.zenmeto.bb_modules.home.home_screen_pharma.DialogWebView;
import org.zenmeto.bb_modules.infoview.extra.FontFeatureManager;
import org.zenmeto.behavior.appbehavior.CommonStringBehavior;
import org.zenmeto.behavior.appbehavior.Constants;
import org.zenmeto.behavior.appbehavior.CustomButtonIcon;
import org.zenmeto.extra_modules.adobe_analytics.AdobeAnalyticsTracker;
import org.zenmeto.extra_modules.adobe_analytics.AdobeLogDataItem;
import org.zenmeto.extra_modules.visionTest.VisionTest;
import org.zenmeto.guidelines.R;
import org.zenmeto.guidelines.ResourceNotFoundOrCorruptListener;
import org.zenmeto.supporting_modules.DataBase.home.HomeScreenDatabaseHandler;
import org.zenmeto.supporting_modules.animations.fragments.BaseFragment;
import org.zenmeto.supporting_modules.customview.SimpleMessageView;
import org.zenmeto.supporting_modules.dialog.Callback;
import org.zenmeto.supporting_modules.dialog.MessageAlertDialog;
import org.zenmeto.supporting_modules.modules.ExceptionListener;
import org.zenmeto.supporting_modules.modules.OnLoadFragment;

/**
 * Fragment that shows guideline content in web views, with an index list,
 * notes, bookmarks, web view bridges and analytics reporting.
 */
@SuppressLint({"SetJavaScriptEnabled", "NewApi"})
public class ContentView extends BaseFragment implements NavigationBarEventListener<ContentNode> {

    private WebView webview1NavContent;
    private OnLoadFragment loadFragment;

    private int whichToc;
    private ContentNavigator<ContentNode> contentNodeContentNavigatorList;
    private ContentViewBehavior contentViewBehavior;

    private ResourceNotFoundOrCorruptListener resourceNotFoundListener;
    // receives the visited content for the history
    private OnSaveHistoryListener historyListener;
    private OnUpdateContentListener updateContentListener;
    private String guidelineId;
    private String id;
    private ExceptionListener exceptionListener;
    private String numTree;
    private String indexPageNumTree;
    private NavigationBar navBar;
    private String interacitvePageName;
    private HashMap<String, String> hashMapTipList;
    private InputMethodManager inputMethodManager;
    private float genericScaleValue = 2.0f;
    private PageChangedListener pageChangedListener;
    private ListView indexListView;
    private View indexListViewContainer;
    private int indexListWordColor;
    private final Character[] alphabates = {'A', 'B', 'C', 'D', 'E', 'F', 'G', 'H', 'I', 'J', 'K', 'L', 'M', 'N', 'O',
            'P', 'Q', 'R', 'S', 'T', 'U', 'V', 'W', 'X', 'Y', 'Z'};

    // Adobe Analytics work
    private AdobeAnalyticsTracker adobeAnalyticsTracker;
    String firstBarText = "";
    private AdobeLogDataItem adobeLogDataItem;
    private AppCompatActivity activity;
    private CommonStringBehavior appCommonString;
    // Note work related variables
    private EditText edittextNote;

    private String oldPdfExportData;
    private String newPdfExportData;
    private ContentNode currentNode;

    private boolean isNoteFrameVisible;
    private NoteBookmarkInteface noteBookmarkHandler;
    private boolean abbrPopupState;

    public interface NoteBookmarkInteface {
        boolean addBookmark(String guidelineId, String id, String numTree, String title, String page);

        boolean addNote(String guidelineId, String id, String numTree, String title, String page, String text);

        int deleteNote(String guidelineId, String id, String numTree, String page);

        String getNotedText(String guidelineId, String id, String numTree, String page);

        boolean isBookmark(String guidelineId, String id, String numTree, String page);

        boolean isNoted(String guidelineId, String id, String numTree, String page);
    }

    private void checkForExtraButton() {
        ContentNode currentConetntNode = contentNodeContentNavigatorList.getCurrentNode();
        // The extra navigation bar button is shown only for nodes that define one. The button
        // image is loaded from the common images folder.
        if (currentConetntNode.getButton() != null) {
            CustomButtonIcon customBtn = currentConetntNode.getButton();
            navBar.setGlosserVisible(true);
            navBar.setGlossarBtnDrawable(Constants.getCommonImagesPath(activity) + File.separator + customBtn.getImage());
        }
    }

    @Override
    public void onPause() {

        super.onPause();
        // An open note is saved before its frame is hidden, so leaving the screen keeps the typed
        // text. The abbreviation popup is then always reset, whether or not a note was open.
        if (isNoteFrameVisible) {
            saveNote();
            hideNoteFrame();
        }
        abbrPopupState = false;
        resetAbbreviationState();
    }


    private void hideSoftKeyboard() {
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
        // The host activity must implement every one of these interfaces. Otherwise the cast
        // throws ClassCastException as soon as the fragment attaches.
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
        CommonStringBehavior appCommonStrings = appCommonString;
        // The callback does nothing, so the dialog only informs the user and is closed with the OK
        // button.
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

        // Toasts are posted to the UI thread, so this may be called from a web view bridge thread.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(activity, text, Toast.LENGTH_SHORT).show();
            }
        });

    }

    @SuppressLint("CommitTransaction")
    private void showPopUp(String showText) {

        MessageAlertDialog messageAlertDialog = new MessageAlertDialog(showText);
        messageAlertDialog.setPositiveButton(true);
        messageAlertDialog.setPositiveButtonText(appCommonString.getOkButtonTitle());
        FragmentTransaction transaction = activity.getFragmentManager().beginTransaction();
        messageAlertDialog.show(transaction, "tipsDialog");
    }

    private void prepareIndexList() {


        // The web view's current height, converted through convertPixelsToDp, gives the height
        // handed to the alphabet list. Before layout the height is 0, so the rows get no height to
        // share.
        int controlBarhieght = (int) convertPixelsToDp(webview1NavContent.getHeight(), getActivity());

        currentNode = contentNodeContentNavigatorList.getCurrentNode();

        if (indexPageNumTree != null) {

            // Runs only when an index page is configured as "<guidelineId>.<numTree>". The text
            // before the first dot must equal this guideline's id, and the text after it must
            // equal the current node's numTree. A value with no dot makes indexOf return -1, so
            // substring(0, -1) throws.
            if (contentViewBehavior.isIndexListEnable() && guidelineId.equals(indexPageNumTree.substring(0, indexPageNumTree.indexOf(".", 0))
            ) && currentNode.getNumTree().equals(indexPageNumTree.substring(indexPageNumTree.indexOf(".", 0) + 1))) {
                IndexList indexList = new IndexList(activity, R.layout.layout_alphabet, indexListWordColor, alphabates, controlBarhieght);
                indexListView.setAdapter(indexList);
                indexListViewContainer.setVisibility(View.VISIBLE);

                indexListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long rowId) {
                        SimpleMessageView simpleMessageView = new SimpleMessageView(activity);
                        simpleMessageView.setDuration(1000);
                        TextView textView = (TextView) view.getTag();
                        String indexCharacter = textView.getText().toString();
                        simpleMessageView.show(indexCharacter);
                        // Scrolls the active page to the tapped letter by calling the page's own
                        // scrollTop script. The letter comes from the row's tag view, not from the
                        // adapter position.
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


        // The full screen layout is set up for the new configuration before the superclass call.
        // The background colour is applied after it.
        setUpFullScreenEnvironment(newConfig);

        super.onConfigurationChanged(newConfig);
        setBackGroundColorFromAppCommonUI();
    }

    @Override
    public void onStop() {
        // Asks the page script to send its history before the fragment stops, but only when tool
        // history saving is switched on. The result comes back through
        // InteractiveHistoryInterface.saveData.
        if(ToolsViewBehaviour.getInstance(getActivity()).isSaveInteractiveToolHistory()){
            getActiveWebview().loadUrl("javascript:sendHistory()");

        }
        super.onStop();
    }

    //-----------------Vision Test
    @SuppressLint("CommitTransaction")
    private void visionAlert(ContentNode node) {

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
                // The request code 9 and the isVisionTest flag tell DialogWebView to open the page
                // as a vision test. The page is taken from the Interactives folder under the
                // resource html path.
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
        // Reporting happens only when a log data item has been set.
        if (adobeLogDataItem != null) {
            HashMap<String, Object> data = getAdobeLogData(whichToc);
            // Start state send for ContentView
            sendAdobeAnalytics(1, adobeLogDataItem.getViewName(), data);
        }

    }

    private void sendAdobeAnalyticsOnPageChangeContent(String pageName) {
        if (adobeLogDataItem != null) {
            HashMap<String, Object> data = getAdobeLogData(whichToc);
            // Pagechanged for state
            sendAdobeAnalytics(1, pageName, data);
        }

    }

    private void sendEventAdobeTrack(String eventLabel) {
        if (adobeLogDataItem != null) {
            HashMap<String, Object> data = new HashMap<>();
            data = getAdobeLogData(whichToc);
            // The event name is the configured event prefix with the label appended directly.
            sendAdobeAnalytics(2, adobeLogDataItem.getEventName() + eventLabel, data);

        }
    }

    // Builds the analytics payload from the current node and the section text. The argument i is
    // not read; the field whichToc is used instead.
    HashMap<String, Object> getAdobeLogData(int i) {
        HashMap<String, Object> data = new HashMap<>();
        // With no current node the map is returned empty. Callers still send it to the tracker.
        if (currentNode != null) {
            data.put("@pageType", adobeLogDataItem.getCategoryName());
            data.put("@pageName", currentNode.getNameTree());
            data.put("@screenName", "Content View");
            data.put("@fileName", currentNode.getHtmlPage());
            data.put("@section", firstBarText);
            data.put("@externalLink", "");
            // A whichToc of 2 marks the page as a tool. Any other value is reported as content.
            data.put("@type", whichToc == 2 ? "Tool" : "Content");
            data.put("@isEmail", currentNode.isEmailContent());
            data.put("@isFlipPDF", currentNode.isHasPDF());
            // Pages whose file name contains "_old" are reported as "Static". All others are
            // reported as "main".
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


    // An i of 1 sends a state. Any other value sends an event. Nothing is sent while the tracker
    // is off.
    private void sendAdobeAnalytics(int i, String analytics1, HashMap<String, Object> data) {
        if (adobeAnalyticsTracker.isOn()) {
            if (i == 1)
                // Send normal state
                adobeAnalyticsTracker.sendAnalyticsState(analytics1, data);
            else
                // Send event
                adobeAnalyticsTracker.sendAnalyticsEvent(analytics1, data);
        }

    }

    private void createAndSendPdf(String idNum, String dataString) {}

    @Override
    public void onPFLitchClickListener(ContentNode node, NavigationBar bar) {}

    public void setOnHomeButtonClickListener(OnHomeClickListener listener) {}

    private class IOTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... voids) {

            return null;
        }
    }


    public class InteractiveHistoryInterface {
        final Context mContext;

        public InteractiveHistoryInterface(Context c) {
            mContext = c;
        }

        /**
         * Called from page script. The history is stored under the interactive page name that is
         * current at that moment.
         */
        @JavascriptInterface
        public void saveData(String data) {
            System.out.println("Algorithm history 2 : " + data);
            HomeScreenDatabaseHandler.getInstance(getActivity()).saveInteractiveHistory(interacitvePageName, data);
        }

        @JavascriptInterface
        public void getPDFExportData(String data) {
            // The page's export data is kept in oldPdfExportData. Tool result data from
            // getToolResultData goes to newPdfExportData.
            oldPdfExportData = data;
            System.out.println("PDF exportdata : " + data);
        }

        @JavascriptInterface
        public void getToolResultData(String data) {
            System.out.println(data);
            newPdfExportData = data;
        }

        @JavascriptInterface
        public void showAlert(String message) {
            // A null message from the script is ignored.
            if (message != null) {
                showPopUp(message);

            }

        }
    }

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

            // The tip list is built lazily on the first tip request. A tip id with no entry shows
            // nothing.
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

    class CustomWebviewClient extends WebViewClient {

        /**
         * This map shadows the fragment's own tip list and is separate from it.
         */
        private HashMap<String, String> hashMapTipList;
        private FontFeatureManager fontFeature;

        @Override
        public void onScaleChanged(WebView view, float oldScale, float newScale) {
            super.onScaleChanged(view, oldScale, newScale);
            // The last scale the user zoomed to is remembered in genericScaleValue.
            genericScaleValue = newScale;

        }

        @SuppressLint("CommitTransaction")
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String html_url) {
            WebView tempWebView = view;
            return overrideClicks(tempWebView, html_url);
        }

        /**
         * On Lollipop and later the request form is used. Both overloads route the URL to the same
         * overrideClicks handling.
         */
        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            WebView tempWebView = view;
            return overrideClicks(tempWebView, request.getUrl().toString());
        }

    }
}
