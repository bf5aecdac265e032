package org.zenmeto.bb_modules.content.new_content_view;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import java.util.ArrayList;

import org.zenmeto.bb_modules.content.content_view.ContentNavigator;
import org.zenmeto.bb_modules.content.content_view.ContentNode;
import org.zenmeto.bb_modules.content.content_view.ContentViewBehavior;
import org.zenmeto.bb_modules.history.HistoryBase;
import org.zenmeto.bb_modules.history.listener.OnSaveHistoryListener;
import org.zenmeto.bb_modules.history.pieces.NewContentViewHistoryDataNode;
import org.zenmeto.bb_modules.toc.fach_info_toc.FachInfoTocBehavior;
import org.zenmeto.bb_modules.toc.toclib.NoNodeFoundException;
import org.zenmeto.bb_modules.toc.toclib.TreeView;
import org.zenmeto.bb_modules.toc.toclib.TreeViewNode;
import org.zenmeto.behavior.appbehavior.CommonStringBehavior;
import org.zenmeto.behavior.appbehavior.Constants;
import org.zenmeto.supporting_modules.animations.fragments.BaseFragment;
import org.zenmeto.supporting_modules.modules.OnLoadFragment;
import org.zenmeto.supporting_modules.stiko_webservices.StikoWebserviceManager;
import org.zenmeto.supporting_modules.utils.io.LogCatManager;
import org.zenmeto.supporting_modules.utils.network.FileDownloaderService;
import org.zenmeto.supporting_modules.views.NavigationBarFragment;

/**
 * Content screen of the newer kind: a navigation bar with the title and a pager with one web view
 * per page. It shows either the pages of a table of contents, which the hosting activity builds
 * through {@link PopulateTreeView} (the classic view and guideline trees, and the FAQ, Fach Info
 * and Ratgeber trees whose pages are made from html data by a {@link LoadHtmlDataListener}), or a
 * single interactive page given by its title and html page, optionally with the response of the
 * web service it was filled from. Pages marked "open_pdf" are PDF files of the Fach Info web
 * service: fetched from it, they are opened in the pdf viewer instead.
 * The screen saves itself in the history as a {@link NewContentViewHistoryDataNode}.
 */
public class ContentView extends BaseFragment {

    /**
     * Implemented by the hosting activity: builds the tree of a table of contents. Tree type 1
     * gives the FAQ ("3"), Fach Info ("2") and Ratgeber ("4") trees, tree type 2 the tree of a
     * guideline, or the classic view tree when the first optional value is 4.
     */
    public interface PopulateTreeView<T extends TreeViewNode> {
        TreeView<T> populateTreeView(int treeType, String fileName, Object... optionalObjects);
    }

    /**
     * Makes the html of a page whose content is not an html file.
     */
    public interface LoadHtmlDataListener<T> {
        String getHtmlDataToLoadInWebView(T node);
    }

    /** Last touch-down height on a page, read by popups that show near the touch. */
    public static int yTouch;

    private static final String NUM_TREE = "NumTree";
    private static final String GUIDELINE_ID = "GuidelineId";
    private static final String TREE_TYPE = "TreeType";
    private static final String SUB_TYPE = "SubType";
    private static final String TITLE = "Title";
    private static final String NAVIGATION_ENABLED = "NavigationEnabled";
    private static final String SPECIFIC_HTML_PAGE = "SpecificHtmlPage";
    private static final String LOAD_HTML_DATA = "LoadHtmlData";
    private static final String REQUEST_FROM = "requestFrom";
    private static final String VIEW_TYPE = "ViewType";
    private static final String VIEW_MODE = "ViewMode";
    private static final String WEB_SERVICE_URL = "WebServiceUrl";
    private static final String IS_EMAIL = "IsEmail";
    private static final String WEB_SERVICE_RESPONSE = "WebServiceResponse";

    private static final String OPEN_PDF = "open_pdf";
    private static final String HTML_EXTENSION = ".html";
    // tree types of PopulateTreeView
    private static final int TREE_RAW = 1;
    private static final int TREE_GUIDELINE = 2;
    // sub type of the classic view
    private static final int SUB_TYPE_CLASSIC_VIEW = 4;
    // view type of pages of a tree or of an interactive page; view mode of an interactive page
    private static final int VIEW_TYPE_PAGES = 1;
    private static final int VIEW_MODE_ILAND_PAGE = 3;
    // view id of the pdf viewer
    private static final int PDF_VIEW = 28;

    private Activity activity;
    private PopulateTreeView<ContentNode> populateTreeView;
    private OnSaveHistoryListener historyListener;
    private OnLoadFragment loadFragment;
    private LoadHtmlDataListener<ContentNode> loadHtmlDataListener;

    private FrameLayout navigationBarContainer;
    private ViewPager viewPager;
    private ArrayList<ContentNode> pages = new ArrayList<ContentNode>();
    private String currentNumTree;

    /**
     * The pages of a tree, starting at the page of the num tree.
     *
     * @param numTree           page to open; a chapter opens at its first page
     * @param guidelineId       guideline (or tree file name) handed to PopulateTreeView
     * @param treeType          tree type handed to PopulateTreeView
     * @param subType           sub type handed to PopulateTreeView and the pages (4: classic view)
     * @param title             title of the navigation bar
     * @param navigationEnabled whether the navigation bar is shown
     */
    public static ContentView newInstance(String numTree, String guidelineId, int treeType, int subType,
                                          String title, boolean navigationEnabled) {
        Bundle arguments = new Bundle();
        arguments.putString(NUM_TREE, numTree);
        arguments.putString(GUIDELINE_ID, guidelineId);
        arguments.putInt(TREE_TYPE, treeType);
        arguments.putInt(SUB_TYPE, subType);
        arguments.putString(TITLE, title);
        arguments.putBoolean(NAVIGATION_ENABLED, navigationEnabled);
        arguments.putInt(VIEW_TYPE, VIEW_TYPE_PAGES);
        return newInstance(arguments);
    }

    /**
     * The pages of a guideline, starting at its first page.
     */
    public static ContentView newInstance(String guidelineId, String title, int subType) {
        return newInstance(null, guidelineId, TREE_GUIDELINE, subType, title, true);
    }

    /**
     * The pages of a FAQ, Fach Info or Ratgeber tree; loadHtmlData makes the pages from html data.
     */
    public static ContentView newInstanceForRaw(String numTree, String fileName, String title,
                                                boolean loadHtmlData, int subType, boolean navigationEnabled) {
        ContentView contentView = newInstance(numTree, fileName, TREE_RAW, subType, title, navigationEnabled);
        contentView.getArguments().putBoolean(LOAD_HTML_DATA, loadHtmlData);
        return contentView;
    }

    public static ContentView newInstanceForRaw(String numTree, String fileName, String title,
                                                boolean loadHtmlData, boolean navigationEnabled, int subType) {
        return newInstanceForRaw(numTree, fileName, title, loadHtmlData, subType, navigationEnabled);
    }

    /**
     * A page of a FAQ, Fach Info or Ratgeber tree given by a specific page; "open_pdf" opens the
     * page of the node in the pdf viewer.
     */
    public static ContentView newInstanceForRaw(String numTree, String fileName, String title,
                                                String specificHtmlPage, int subType, boolean navigationEnabled) {
        ContentView contentView = newInstance(numTree, fileName, TREE_RAW, subType, title, navigationEnabled);
        contentView.getArguments().putString(SPECIFIC_HTML_PAGE, specificHtmlPage);
        return contentView;
    }

    /**
     * A single interactive page of the html folder.
     */
    public static ContentView newInstanceForIlandHtmlPage(String title, String htmlPage, boolean navigationEnabled) {
        Bundle arguments = new Bundle();
        arguments.putString(TITLE, title);
        arguments.putString(SPECIFIC_HTML_PAGE, htmlPage);
        arguments.putBoolean(NAVIGATION_ENABLED, navigationEnabled);
        arguments.putInt(VIEW_TYPE, VIEW_TYPE_PAGES);
        arguments.putInt(VIEW_MODE, VIEW_MODE_ILAND_PAGE);
        return newInstance(arguments);
    }

    /**
     * A single interactive page filled from a web service: the page reads the response and whether
     * it may offer e-mail through the "Android" script interface.
     */
    public static ContentView newInstanceForIlandHtmlPage(String title, String htmlPage, String webServiceUrl,
                                                          boolean isEmail, String webServiceResponse,
                                                          boolean navigationEnabled) {
        ContentView contentView = newInstanceForIlandHtmlPage(title, htmlPage, navigationEnabled);
        contentView.getArguments().putString(WEB_SERVICE_URL, webServiceUrl);
        contentView.getArguments().putBoolean(IS_EMAIL, isEmail);
        contentView.getArguments().putString(WEB_SERVICE_RESPONSE, webServiceResponse);
        return contentView;
    }

    /**
     * The screen a history entry describes.
     */
    public static ContentView newInstanceFromHistory(NewContentViewHistoryDataNode historyDataNode) {
        return newInstance(argumentsFromHistory(historyDataNode));
    }

    private static ContentView newInstance(Bundle arguments) {
        ContentView contentView = new ContentView();
        contentView.setArguments(arguments);
        return contentView;
    }

    /**
     * Arguments of the screen a history entry describes. The FAQ, Fach Info and Ratgeber trees
     * are those whose pages are made from html data or opened as pdf.
     */
    private static Bundle argumentsFromHistory(NewContentViewHistoryDataNode historyDataNode) {
        Bundle arguments = new Bundle();
        arguments.putString(NUM_TREE, historyDataNode.getId());
        arguments.putString(GUIDELINE_ID, historyDataNode.getGuidelineId());
        boolean rawTree = historyDataNode.getSubType() != SUB_TYPE_CLASSIC_VIEW
                && (historyDataNode.isLoadHtmlData() || OPEN_PDF.equals(historyDataNode.getSpecificHtmlPage()));
        arguments.putInt(TREE_TYPE, rawTree ? TREE_RAW : TREE_GUIDELINE);
        arguments.putInt(SUB_TYPE, historyDataNode.getSubType());
        arguments.putString(TITLE, historyDataNode.getTitle());
        arguments.putBoolean(NAVIGATION_ENABLED, historyDataNode.isNavigationEnabled());
        arguments.putString(SPECIFIC_HTML_PAGE, historyDataNode.getSpecificHtmlPage());
        arguments.putBoolean(LOAD_HTML_DATA, historyDataNode.isLoadHtmlData());
        arguments.putInt(REQUEST_FROM, historyDataNode.getRequestFrom());
        arguments.putInt(VIEW_TYPE, historyDataNode.getViewType());
        arguments.putInt(VIEW_MODE, historyDataNode.getViewMode());
        arguments.putString(WEB_SERVICE_URL, historyDataNode.getWebServiceUrl());
        return arguments;
    }

    public void setLoadHtmlDataListener(LoadHtmlDataListener<ContentNode> loadHtmlDataListener) {
        this.loadHtmlDataListener = loadHtmlDataListener;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
        // The host activity must implement these interfaces, or attaching throws
        // ClassCastException.
        populateTreeView = (PopulateTreeView<ContentNode>) activity;
        historyListener = (OnSaveHistoryListener) activity;
        loadFragment = (OnLoadFragment) activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout rootView = new LinearLayout(activity);
        rootView.setOrientation(LinearLayout.VERTICAL);
        rootView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        navigationBarContainer = new FrameLayout(activity);
        rootView.addView(navigationBarContainer, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        viewPager = new ViewPager(activity);
        viewPager.setId(View.generateViewId());
        rootView.addView(viewPager, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                currentNumTree = pages.get(position).getNumTree();
            }
        });

        showContent();
        return rootView;
    }

    /**
     * Replaces the shown content with the screen a history entry describes.
     */
    public void loadFromHistory(NewContentViewHistoryDataNode historyDataNode) {
        Bundle arguments = argumentsFromHistory(historyDataNode);
        // Values that the entry does not carry stay as they were
        arguments.putString(WEB_SERVICE_RESPONSE, getArguments().getString(WEB_SERVICE_RESPONSE));
        arguments.putBoolean(IS_EMAIL, getArguments().getBoolean(IS_EMAIL));
        getArguments().clear();
        getArguments().putAll(arguments);
        if (viewPager != null) {
            showContent();
        }
    }

    /**
     * Builds the navigation bar and the pages from the arguments.
     */
    private void showContent() {
        Bundle arguments = getArguments();
        String title = arguments.getString(TITLE);
        String guidelineId = arguments.getString(GUIDELINE_ID);
        String specificHtmlPage = arguments.getString(SPECIFIC_HTML_PAGE);
        int subType = arguments.getInt(SUB_TYPE);

        NavigationBarFragment navigationBarFragment = new NavigationBarFragment(
                ContentViewBehavior.getInstance(activity), title);
        navigationBarFragment.onCreateView(activity, navigationBarContainer);
        navigationBarContainer.setVisibility(arguments.getBoolean(NAVIGATION_ENABLED) ? View.VISIBLE : View.GONE);

        pages = new ArrayList<ContentNode>();
        int currentPage = 0;
        if (arguments.getInt(VIEW_MODE) == VIEW_MODE_ILAND_PAGE) {
            // One page of the html folder, named without its extension
            if (specificHtmlPage != null && specificHtmlPage.endsWith(HTML_EXTENSION)) {
                specificHtmlPage = specificHtmlPage.substring(0, specificHtmlPage.lastIndexOf(HTML_EXTENSION));
            }
            pages.add(new ContentNode("1.0.0.0", title, specificHtmlPage, "1", false, false, null));
            guidelineId = null;
        } else {
            TreeView<ContentNode> treeView = populateTreeView.populateTreeView(arguments.getInt(TREE_TYPE),
                    guidelineId, subType);
            if (treeView == null) {
                LogCatManager.printLog("No table of contents for " + guidelineId);
                viewPager.setAdapter(null);
                currentNumTree = null;
                return;
            }
            pages = ContentNavigator.getAllLeafNode(treeView.getRootNode());
            ContentNode currentNode = pages.get(0);
            String numTree = arguments.getString(NUM_TREE);
            if (numTree != null) {
                try {
                    // A chapter opens at its first page
                    currentNode = new ContentNavigator<ContentNode>(treeView.getNode(numTree)).getCurrentNode();
                } catch (NoNodeFoundException e) {
                    LogCatManager.printLog(e);
                }
            }
            currentPage = Math.max(0, pages.indexOf(currentNode));

            if (OPEN_PDF.equals(specificHtmlPage)) {
                // The page is a pdf: the pdf viewer shows it, this screen keeps the bar
                currentNumTree = currentNode.getNumTree();
                viewPager.setAdapter(null);
                openPdf(currentNode.getHtmlPage());
                return;
            }
            // Pages of a tree are named by their nodes
            specificHtmlPage = null;
        }

        viewPager.setAdapter(new ContentWebviewPager(activity, pages, new CustomWebviewClient(), guidelineId,
                specificHtmlPage, arguments.getBoolean(LOAD_HTML_DATA), loadHtmlDataListener, new JSInterface(),
                subType));
        viewPager.setCurrentItem(currentPage, false);
        currentNumTree = pages.get(currentPage).getNumTree();
    }

    /**
     * Fetches the PDF file from the Fach Info web service (its link followed by the file name) and
     * opens it in the pdf viewer; shows the connection message when it can't be had.
     */
    private void openPdf(String pdfName) {
        StikoWebserviceManager.fetchFachInfoPdfFile(FachInfoTocBehavior.getInstance(activity).getWebserviceLink(), activity,
                new ResultReceiver(new Handler()) {
                    @Override
                    protected void onReceiveResult(int resultCode, Bundle resultData) {
                        String pdfPath = resultData.getString(FileDownloaderService.RESULT_TARGET_FILE_PATH);
                        if (pdfPath != null) {
                            loadFragment.onLoadFragment(PDF_VIEW, pdfPath);
                        } else {
                            Constants.showOkButtonText(CommonStringBehavior.getInstance().getInternetConnErrorMsg(), activity);
                        }
                    }
                }, pdfName);
    }

    @Override
    public void saveInHistory() {
        Bundle arguments = getArguments();
        NewContentViewHistoryDataNode historyDataNode = new NewContentViewHistoryDataNode(
                arguments.getInt(VIEW_MODE) == VIEW_MODE_ILAND_PAGE ? null : currentNumTree,
                arguments.getString(GUIDELINE_ID), arguments.getInt(VIEW_TYPE),
                arguments.getBoolean(NAVIGATION_ENABLED));
        historyDataNode.setSubType(arguments.getInt(SUB_TYPE));
        historyDataNode.setTitle(arguments.getString(TITLE));
        historyDataNode.setSpecificHtmlPage(arguments.getString(SPECIFIC_HTML_PAGE));
        historyDataNode.setLoadHtmlData(arguments.getBoolean(LOAD_HTML_DATA));
        historyDataNode.setRequestFrom(arguments.getInt(REQUEST_FROM));
        historyDataNode.setViewMode(arguments.getInt(VIEW_MODE));
        historyDataNode.setWebServiceUrl(arguments.getString(WEB_SERVICE_URL));

        HistoryBase<NewContentViewHistoryDataNode> historyPiece =
                new HistoryBase<NewContentViewHistoryDataNode>(HistoryBase.NEW_CUSTOM_CONTENT_VIEW);
        historyPiece.setDataNode(historyDataNode);
        historyListener.onSaveHistory(historyPiece);
    }

    /**
     * Keeps the pages of the app in the web view and opens links to the web in the browser.
     */
    class CustomWebviewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (url.startsWith("http") || url.contains("www.")) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                if (url.startsWith("http")) {
                    intent.setData(Uri.parse(url));
                } else {
                    intent.setData(Uri.parse("https://" + url.substring(url.indexOf("www."))));
                }
                startActivity(intent);
                return true;
            }
            return false;
        }
    }

    /**
     * Script interface of the pages, named "Android": an interactive page filled from a web
     * service reads the response and whether it may offer e-mail.
     */
    class JSInterface {

        @JavascriptInterface
        public String getWebServiceResponse() {
            return getArguments().getString(WEB_SERVICE_RESPONSE);
        }

        @JavascriptInterface
        public boolean isEmail() {
            return getArguments().getBoolean(IS_EMAIL);
        }
    }
}
