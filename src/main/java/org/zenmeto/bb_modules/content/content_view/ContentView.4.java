package org.zenmeto.bb_modules.content.content_view;
import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.support.v7.app.AppCompatActivity;
import android.text.format.DateFormat;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebView;
import android.widget.ViewAnimator;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import org.zenmeto.bb_modules.history.pieces.ContentViewHistoryPiece;
import org.zenmeto.bb_modules.home.home_screen_association.guideline.GuidelineItem;
import org.zenmeto.bb_modules.toc.main_toc.ToolTOCItemDesign;
import org.zenmeto.bb_modules.toc.toclib.NoNodeFoundException;
import org.zenmeto.bb_modules.toc.toclib.TreeView;
import org.zenmeto.behavior.appbehavior.AppCommonUI;
import org.zenmeto.behavior.appbehavior.CommonStringBehavior;
import org.zenmeto.behavior.appbehavior.Constants;
import org.zenmeto.behavior.appbehavior.GuidelineTOCItemDesign;
import org.zenmeto.behavior.appbehavior.ResourceNotFoundOrCorruptException;
import org.zenmeto.behavior.appbehavior.ToolInfo;
import org.zenmeto.extra_modules.visionTest.VisionTest;
import org.zenmeto.guidelines.R;
import org.zenmeto.supporting_modules.DataBase.home.HomeScreenDatabaseHandler;
import org.zenmeto.supporting_modules.animations.fragments.BaseFragment;
import org.zenmeto.supporting_modules.dataholders.ToolsHandler;
import org.zenmeto.supporting_modules.dialog.Callback;
import org.zenmeto.supporting_modules.dialog.MessageAlertDialog;
import org.zenmeto.supporting_modules.modules.OnLoadFragment;
import org.zenmeto.supporting_modules.utils.io.LogCatManager;
import org.zenmeto.tablet_view.AppViewType;

@SuppressLint({"SetJavaScriptEnabled", "NewApi"})
public class ContentView extends BaseFragment implements NavigationBarEventListener<ContentNode> {

    private String numTree;
    private int requestFrom;
    private ContentNode currentNode;
    private WebView webview1NavContent;
    private WebView webView2NavContent;
    private ViewAnimator viewAnimator;
    private AppCompatActivity activity;
    private GuidelineItem glItem;

    private NavigationBar navBar;
    private String guidelineId;
    private boolean isPdfVisible;
    private static int Deafault_webview_font;

    private ContentNavigator<ContentNode> contentNodeContentNavigatorList;

    private int whichToc;

    private OnLoadFragment loadFragment;
    private TreeView<ContentNode> guidelineTV;
    private ArrayList<ContentNode> mappingToc;
    private boolean turn = true;
    private int animationType;
    private String prevUrl = "";
    private boolean abbrPopupState;
    private AppCommonUI appCommonUI;

    private OnUpdateContentListener updateContentListener;

    private GuidelineTOCItemDesign tocInfo;

    private OnBarClickListener barClickListener;

    private ArrayList<ContentNode> toolsMappingToc;

    private ArrayList<NavigationBarColors> toolsTocNavigationColors;

    private boolean isNoteFrameVisible;
    private ToolTOCItemDesign toolTOCItemDesign;
    private ContentViewBehavior contentViewBehavior;
    private CommonStringBehavior appCommonString;

    private void jumpToContentPage(String htmlPageName) throws NoNodeFoundException, MappingNotFoundException {

        isPdfVisible = false;

        // Strips only the last ".html" occurrence, so "x.html" becomes "x" while a name without
        // the extension passes through unchanged.
        if (htmlPageName.contains(".html")) {
            htmlPageName = htmlPageName.substring(0,
                    htmlPageName.lastIndexOf(".html"));
        }
        // Read before the history piece is built so the saved entry reflects the page being left,
        // not the one being opened.
        currentNode = contentNodeContentNavigatorList.getCurrentNode();

        ContentViewHistoryPiece historyPiece = makeHistoryPiece();

        // The CMS id is the page name up to its first underscore; a name without "_" makes indexOf
        // return -1 and substring throws StringIndexOutOfBoundsException, so page names must carry
        // one.
        String cmsId = htmlPageName.substring(0,
                htmlPageName.indexOf("_"));
        // Interactive pages are resolved through the tool registry to find their guideline; every
        // other page is looked up directly by CMS id in the home-screen database.
        if (cmsId.contains("interactive")) {
            // A zero initial scale leaves the zoom level to the WebView's own default before the
            // interactive page loads.
            getInActiveWebview().setInitialScale(0);
            guidelineId = ToolsHandler.getInstance(getActivity())
                    .getToolFromHtmlPage(htmlPageName).getGuidelineID();
            glItem = HomeScreenDatabaseHandler.getInstance(getActivity())
                    .getGuidelineItemFromID(guidelineId);
        } else {
            glItem = HomeScreenDatabaseHandler.getInstance(getActivity())
                    .getGuidelineItemFromCMSID(cmsId);
            // If no guideline matches the CMS id, glItem may be null and this call fails, so
            // content pages must map to a known guideline.
            guidelineId = glItem.getGuidelineID();
        }

        // The table of contents is loaded before the download check because the dialog text uses
        // the guideline title taken from its second root child.
        guidelineTV =
                loadToc(guidelineId);
        boolean guidelineExist =
                HomeScreenDatabaseHandler.getInstance(getActivity())
                        .isGuidelineDownloaded(guidelineId);

        // Guideline not downloaded yet: offer to open the download screen
        if (!guidelineExist) {

          // The positive callback passes glItem as the only list element; the receiving fragment
          // for id 8 depends on that position.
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

            // Returns without saving history or changing navigation, so the user stays on the
            // current page if they decline the download.
            return;
        }
        // Content nodes are searched only under the second child of the second root child, so
        // numTree must be relative to that subtree.
        TreeView<ContentNode> nodes = new TreeView<ContentNode>(guidelineTV
                .getRootNode().getChildAt(1).getChildAt(1));
        mappingToc = this.loadMappingToc(guidelineId);
        numTree = this.getNumTreeFromHtmlPage(htmlPageName);
        currentNode = nodes.getNode(numTree);

        // Both markers set to 3 put the navigation bar and later next/back calls into
        // guideline-content mode rather than tool mode (2).
        whichToc = 3;
        requestFrom = 3;

        // Must run after currentNode is reassigned because checkForFlipPdf reads currentNode for
        // the email button and the content flip file path.
        checkForFlipPdf(htmlPageName);

        // A missing or corrupt design resource only skips the colour update; the page still loads
        // with the previous bar colours.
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
        // Setting and then reading back the node keeps currentNode equal to whatever the navigator
        // actually holds after its own adjustment.
        contentNodeContentNavigatorList.setCurrentNode(currentNode);
        currentNode = contentNodeContentNavigatorList.getCurrentNode();
        navBar.setContentNode(currentNode);
        navBar.setWhichToc(whichToc);
        navBar.setStickerVisible(contentViewBehavior.isStickerEnable());
        navBar.commit();

        // History is saved before loading so the back stack already holds the previous page even
        // if loading fails.
        saveHistoryPiece(historyPiece);

        this.loadUrl(Constants.getResourseHtmlPath(activity)
                + File.separator + "GL" + guidelineId + "/"
                + currentNode.getHtmlPage() + ".html");

    }

    private void jumpToInterative(String htmlPageName) throws MappingNotFoundException, NoNodeFoundException {

        isPdfVisible = false;

        ContentViewHistoryPiece historyPiece = makeHistoryPiece();

        numTree = getInteractiveNumTreeFromHtmlPage(htmlPageName);

        ContentNode interactiveNode;

        TreeView<ContentNode> treeView;

        // App type 1 switches to the tool table of contents; other app types reuse the guideline
        // tree already loaded in guidelineTV.
        if (appCommonUI.getGeneralInformation().getAppType() == 1) {
            navBar.setHomeVisible(true);
            navBar.setStickerVisible(false);
            navBar.setHomeButtonType(4);
            navBar.setRelativeButtonScheme(false);
            navBar.setHomeBtnImgDrawable(contentViewBehavior.getHomebackButtonImage());
            whichToc = 2;
            mappingToc = toolsMappingToc;
            // Must follow the mappingToc assignment so lookups and navigation share the same tool
            // mapping.
            guidelineTV = loadToolToc();

            try {
                interactiveNode = guidelineTV.getNode(numTree);
            } catch (NoNodeFoundException e) {
                LogCatManager.printLog(e);
                // The error is logged and rethrown, leaving the previous node and bar untouched
                // for the caller to handle.
                throw e;
            }

        } else {
            // A leaf second child holds the interactive node itself; otherwise nodes sit one level
            // deeper, matching the layout used for content pages.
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

        // This block only runs when whichToc was already 2, either set above for app type 1 or
        // left from an earlier tool page.
        if (whichToc == 2) {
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

        // Forced to 2 after the colour block so the colour choice depended on the previous mode,
        // while next/back treat this page as a tool.
        whichToc = 2;

        contentNodeContentNavigatorList.setCurrentNode(interactiveNode);
        currentNode = contentNodeContentNavigatorList.getCurrentNode();

        checkForFlipPdf(htmlPageName);

        navBar.setContentNode(currentNode);
        navBar.setWhichToc(whichToc);
        navBar.commit();

        // Interactive pages reset text zoom to the stored default so a font size chosen for
        // guideline text does not apply to them.
        getInActiveWebview().getSettings()
                .setTextZoom(Deafault_webview_font);
        this.loadUrl(Constants.getResourseHtmlPath(activity)
                + "/Interactives/" + currentNode.getHtmlPage() + ".html");

        saveHistoryPiece(historyPiece);

    }

    private void next() {
        isPdfVisible = false;
        turn = true;
        animationType = 1;

        if (isNoteFrameVisible) {
            saveNote();
            hideNoteFrame();
        }

        ContentViewHistoryPiece historyPiece = makeHistoryPiece();

        // When tools are shown inside the content view, navigation always follows the guideline
        // path even on an interactive page.
        if (ToolsViewBehaviour.getInstance(getActivity()).isShowToolsInContentView()) {
            whichToc = 3;
        }

        if (whichToc == 2) {
            // Tool pages without interactive navigation ignore the next gesture entirely,
            // including history and listeners.
            if (!navBar.isInteractiveNavigation()) {
                return;
            }

            try {
                navBar.setContentNode(contentNodeContentNavigatorList.next());
                currentNode = contentNodeContentNavigatorList.getCurrentNode();

                // A PDF node opens elsewhere and re-enters next() or back(), so this call must
                // stop here to avoid loading a page twice.
                if (checkForPdfOnNext(currentNode.getHtmlPage())) {
                    return;
                }
                checkForFlipPdf(currentNode.getHtmlPage());

                navBar.commit();

                this.loadUrl(Constants.getResourseHtmlPath(activity)
                        + "/Interactives/" + currentNode.getHtmlPage() + ".html");
            } catch (EndOfGuidelineContentException e) {
                // Reaching the end of tool content stops the screenshot walk driven by
                // waitForView, which calls next() repeatedly.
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
        // A page may appear more than once in the vision-test list, in which case the alert is
        // raised once per match.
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

    // Waits for the page to render, screenshots it page by page while scrolling, then moves to the next page
    private void waitForView(final String htmlPage) {

        // The two-second delay runs off the UI thread so rendering can finish; all view access
        // then goes back to the UI thread.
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
                        // The content height in dp-converted pixels minus the visible height says
                        // whether the page needs scrolling; under 10 px one capture is enough.
                        float scrollDifference = dipHeight - webViewHeight;

                        System.out.println("Screenshot-scroll difference:" + scrollDifference);

                        if (scrollDifference < 10) {
                            getActiveWebview().scrollTo(0, 0);
                            try {
                                // These sleeps run on the UI thread and block it for one second
                                // per capture.
                                Thread.sleep(1000);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }

                            View view = getActivity().getWindow().getDecorView().getRootView();


                            System.out.println("Screenshot-scrolled to :" + 0 + "-" + dipHeight);
                            takeScreenshot(true, view, htmlPage);
                        } else {

                            // Steps one viewport at a time; e.g. content 2500 px in an 800 px view
                            // gives captures at 0, 800, 1600 and 2400.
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

                        // Advancing from here chains the capture across the whole guideline until
                        // next() reaches the end.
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
        // The worker thread can return after the activity is gone, so capture is skipped for a
        // destroyed activity.
        if (getActivity().isDestroyed()) {
            return;
        }
        CharSequence currentDateAndTime = DateFormat.format(
                "yyyy-MM-dd_hh:mm:ss", new Date());
        view.setDrawingCacheEnabled(true);
        Bitmap bitmap;
        // The bitmap is copied before the drawing cache is disabled, since disabling may release
        // the cached bitmap.
        bitmap = Bitmap.createBitmap(view.getDrawingCache());
        view.setDrawingCacheEnabled(false);
        Calendar cal = Calendar.getInstance();
        // Calendar.HOUR is the 12-hour clock and MONTH starts at 0, so 3 pm in January gives
        // "3:..._0_..."; same-second captures share a file name and overwrite.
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
        isPdfVisible = false;
        turn = true;
        if (isNoteFrameVisible) {
            saveNote();
        }
        // The note frame is hidden even when it was not visible, unlike next() which hides it only
        // after saving.
        hideNoteFrame();
        ContentViewHistoryPiece historyPiece = makeHistoryPiece();

        animationType = 2;
        if (ToolsViewBehaviour.getInstance(getActivity()).isShowToolsInContentView()) {
            whichToc = 3;
        }
        if (whichToc == 2) {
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
        // The page loads into the webview at the displayed index, the same one getInActiveWebview
        // returns.
        if (viewAnimator.getDisplayedChild() == 0) {
            webview1NavContent.loadUrl(url);
        } else {
            webView2NavContent.loadUrl(url);
        }
        prevUrl = url;
    }

    private WebView getActiveWebview() {
        // A null animator yields the second webview, while getInActiveWebview requires a non-null
        // animator.
        if (viewAnimator != null
                && viewAnimator.getDisplayedChild() == 1) {
            return webview1NavContent;
        } else {
            return webView2NavContent;
        }
    }

    private WebView getInActiveWebview() {
        if (viewAnimator.getDisplayedChild() == 0) {
            return webview1NavContent;
        } else {
            return webView2NavContent;
        }
    }

    private void animateToLeft(ArrayList<View> viewArrayList) {
        for (View view : viewArrayList) {
            Animation slideToAbove = AnimationUtils.loadAnimation(activity,
                    R.anim.anim_slide_right_to_left);
            view.startAnimation(slideToAbove);
        }
    }

    private void animateToRight(ArrayList<View> viewArrayList) {
        for (View view : viewArrayList) {
            Animation slideToAbove = AnimationUtils.loadAnimation(activity,
                    R.anim.anim_slide_left_to_right);
            view.startAnimation(slideToAbove);
        }
    }

    private void checkForContentFlipPdf(String htmlePage) {
        if (htmlePage.contains(".html")) {
            htmlePage = htmlePage.substring(0, htmlePage.lastIndexOf("."));
        }

        File flipPdfFile = new File(Constants.getHtmlFilePhysicalPath(activity)
                + "/Interactives/" + htmlePage + "_flip.html");

        // The "_flip" file is preferred; "-old" is the fallback name for the same flip page.
        if (!flipPdfFile.exists()) {
            flipPdfFile = new File(Constants.getHtmlFilePhysicalPath(activity)
                    + "/Interactives/" + htmlePage + "-old.html");
        }

        File pdfContentFile = null;

        if (currentNode != null) {
            pdfContentFile = new File(Constants.getHtmlFilePhysicalPath(activity)
                    + File.separator + "GL" + currentNode.getGuidelineId() + File.separator + htmlePage + "_flip.html");

            if (!pdfContentFile.exists()) {
                pdfContentFile = new File(Constants.getHtmlFilePhysicalPath(activity)
                        + File.separator + "GL" + currentNode.getGuidelineId() + File.separator + htmlePage + "-old.html");
            }
        }
        // The flip button is shown only when the node is flagged as having a PDF and either the
        // tool or guideline flip file exists.
        if (currentNode != null && currentNode.isHasPDF()) {
            if (flipPdfFile.exists() || (pdfContentFile != null && pdfContentFile.exists())) {
                navBar.setFlipPdfVisible(true);
                navBar.setFlipPdfStatus(4);
            } else {
                navBar.setFlipPdfVisible(false);
            }
        } else {
            navBar.setFlipPdfVisible(false);
        }

    }

    private void checkForFlipPdf(String htmlePage) {
        try {
            if (htmlePage.contains(".html")) {
                htmlePage = htmlePage.substring(0, htmlePage.lastIndexOf(".html"));
            }

            ToolInfo tool = ToolsHandler.getInstance(getActivity())
                    .getToolFromHtmlPage(htmlePage);

            // Pages that are not PDF-flagged tools fall back to the guideline content check.
            if (tool != null && tool.isHasPdf()) {
                File flipPdfFile = new File(Constants.getHtmlFilePhysicalPath(activity)
                        + "/Interactives/" + htmlePage + "_flip.html");

                if (!flipPdfFile.exists()) {
                    flipPdfFile = new File(Constants.getHtmlFilePhysicalPath(activity)
                            + "/Interactives/" + htmlePage + "-old.html");
                }
                if (flipPdfFile.exists()) {
                    navBar.setFlipPdfVisible(true);
                    navBar.setFlipPdfStatus(4);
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
            // Moves past the PDF in the same direction, turning back only at the end, so one-page
            // lists can bounce between next and back.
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


}
