package org.zenmeto.bb_modules.content.content_view;

import android.annotation.SuppressLint;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import org.zenmeto.bb_modules.content.content_view.wordsToRecall.WordToRecallDialogFragment;
import org.zenmeto.bb_modules.google_analytics.FirebaseAnalyticsTracker;
import org.zenmeto.bb_modules.home.home_screen_association.guideline.GuidelineItem;
import org.zenmeto.bb_modules.infoview.extra.FontFeatureManager;
import org.zenmeto.bb_modules.toc.toclib.NoNodeFoundException;
import org.zenmeto.behavior.appbehavior.AppCommonUI;
import org.zenmeto.behavior.appbehavior.CommonStringBehavior;
import org.zenmeto.behavior.appbehavior.Constants;
import org.zenmeto.behavior.appbehavior.ExternalLinkBehavior;
import org.zenmeto.behavior.appbehavior.ToolInfo;
import org.zenmeto.behavior.viewBehavior.TextViewBehavior;
import org.zenmeto.extra_modules.adobe_analytics.AdobeAnalyticsBehaviour;
import org.zenmeto.extra_modules.adobe_analytics.AdobeAnalyticsTracker;
import org.zenmeto.extra_modules.adobe_analytics.AdobeLogDataItem;
import org.zenmeto.supporting_modules.DataBase.home.HomeScreenDatabaseHandler;
import org.zenmeto.supporting_modules.animations.fragments.BaseFragment;
import org.zenmeto.supporting_modules.customview.FlavouredToast;
import org.zenmeto.supporting_modules.dialog.Callback;
import org.zenmeto.supporting_modules.dialog.MessageAlertDialog;
import org.zenmeto.supporting_modules.modules.OnLoadFragment;
import org.zenmeto.supporting_modules.utils.io.LogCatManager;
import org.zenmeto.supporting_modules.utils.network.NetworkManager;

@SuppressLint( {"SetJavaScriptEnabled", "NewApi"} )
public class ContentView extends BaseFragment implements NavigationBarEventListener<ContentNode>{


    public static int yTouch;
    public static WebView tempWebView;
    public static boolean SIMPLE_CLOCK_DRAWING;

    private boolean flag = true;
    private String htmlPage, id, guidelineId;
    private String prevUrl = "";
    private boolean abbrPopupState = false;
    private AppCompatActivity activity;
    private int animationType;

    private ContentNavigator<ContentNode> contentNodeContentNavigatorList;
    private ContentViewBehavior contentViewBehavior;
    private AppCommonUI appCommonUI;
    private PageChangedListener pageChangedListener;
    private NavigationBar navBar;
    private OnLoadFragment loadFragment;
    private FlavouredToast abbrTost;
    private HashMap<String, String> abbrHashList;
    private CommonStringBehavior appCommonString;
    private ToolsViewBehaviour toolsViewBehaviour;
    private FirebaseAnalyticsTracker firebaseAnalytics;
    private AdobeAnalyticsTracker adobeAnalyticsTracker;
    private ContentNode currentNode;
    private OnFlipPdfClickListener onFlipPdfClickListener;

    AdobeAnalyticsTracker emailAdobeAnalytics;
    AdobeLogDataItem emailLogItem;

    class CustomWebviewClient extends WebViewClient {
        private FontFeatureManager fontFeature;

        // Routes a clicked link to the matching in-app action, or asks before opening it externally.
        @SuppressLint("CommitTransaction")
        boolean overrideClicks(WebView view, String url) {
            String subStr = url.substring(url.lastIndexOf("/") + 1);
            try {
                if (url.contains("popup_")) {
                    try {
                        String str1 = URLDecoder.decode(url, "UTF-8");
                        // The offset 6 is the length of "popup_", so only the text after the
                        // prefix is passed on as the popup key.
                        str1 = str1.substring(url.indexOf("popup_") + 6);
                        loadFragment.onLoadFragment(1022, str1);
                    } catch (UnsupportedEncodingException e1) {
                        LogCatManager.printLog(e1);
                    }
                    return true;
                } else if (subStr.startsWith("calenderAlert_")) {

                    try {
                        subStr = URLDecoder.decode(subStr, "UTF-8");
                        // The offset 14 is the length of "calenderAlert_". The rest of the decoded
                        // segment becomes the toast text.
                        subStr = subStr.substring(subStr.indexOf("calenderAlert_") + 14);
                        TextViewBehavior textViewBehavior = new TextViewBehavior(ContentViewBehavior.getInstance(getActivity()).getNavigationBarTitle());
                        textViewBehavior.setText(subStr);
                        abbrTost.setBackgroundColor(Color.WHITE);
                        abbrTost.setTextColor(Color.BLACK);
                        textViewBehavior.setTextColor(Color.BLACK);
                        textViewBehavior.setBgColor(new int[]{Color.WHITE});
                        // The toast is placed at yTouch, the last recorded touch height, so it
                        // appears near the tapped link.
                        abbrTost.show(textViewBehavior, yTouch);
                        // These flags record that an inline popup is showing. The early return
                        // also leaves prevUrl unchanged.
                        abbrPopupState = true;
                        flag = false;
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    return true;
                } else if (url.startsWith("tel")) {
                    // Adding 4 skips "tel:", so "tel:123 456" gives "123 456". The number is
                    // trimmed and prefixed again before dialing.
                    String no = url.substring(url.indexOf("tel") + 4);
                    // The dial request is only forwarded when a SIM is active. Otherwise a message
                    // is shown and the link is still consumed.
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
                    // link sets it to 1.
                    animationType = -1;
                    getActiveWebview().reload();
                    return true;
                } else animationType = 1;

                if ((!url.contains("www.")) && (!url.contains("http"))) {
                    if (url.contains("clockDrawing_")) {
                        // The view is kept in a static field so the drawing screen can reach the
                        // page that opened it.
                        tempWebView = view;
                        String value = url.substring(url.indexOf("clockDrawing_") + 13);
                        // The second element, "0", marks the simple clock drawing and "1" marks
                        // the other variant. SIMPLE_CLOCK_DRAWING is set to match before the
                        // fragment is loaded.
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
                        String phoneNo = url.substring(url.indexOf("call_") + 5);
                        setAlertForCall(phoneNo);
                    } else if (url.contains("WordToRecall")) {
                        FragmentManager fragmentManager = getActivity().getFragmentManager();
                        FragmentTransaction ft = fragmentManager.beginTransaction();
                        WordToRecallDialogFragment dialogFragment = new WordToRecallDialogFragment();
                        dialogFragment.show(ft, "Word to recall");
                    } else if (url.contains("mailto:")) {

                        String mailTo = url.substring(url.indexOf("mailto:") + 7);
                        // Only %20 and %27 are decoded here. Any other escape stays in the
                        // address, subject and body as written.
                        if (mailTo.contains("%20")) {
                            mailTo = mailTo.replace("%20", " ");
                        }
                        if (mailTo.contains("%27")) {
                            mailTo = mailTo.replace("%27", "'");
                        }

                        Intent email = new Intent(Intent.ACTION_SEND);
                        String[] strArray = mailTo.split("&subject=");

                        String[] subject = new String[3];
                        String ccMail = null;

                        // With no subject, the whole string is the recipient unless a "?cc=" part
                        // splits off the cc.
                        if (strArray.length == 1) {
                            if (strArray[0].contains("?cc=")) {
                                ccMail = mailTo.substring(strArray[0].indexOf("=") + 1, strArray[0].length());
                                subject[0] = mailTo.substring(0, strArray[0].indexOf("?"));
                            }

                            // subject[0] holds the recipient only when a cc was found. Otherwise
                            // the first split part is used unchanged.
                            email.putExtra(Intent.EXTRA_EMAIL, new String[]{subject[0] == null ? strArray[0] : subject[0]});
                            if (!(ccMail == null || ccMail.equals(""))) {
                                email.putExtra(Intent.EXTRA_CC, new String[]{ccMail});
                            }
                        }

                        if (strArray.length == 2) {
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
                        // When there are three parts, only the body text is set from the third
                        // one. No recipient or subject is added in this case.
                        if (strArray.length == 3) {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                email.putExtra(Intent.EXTRA_TEXT, Html.fromHtml(strArray[2], Html.FROM_HTML_MODE_LEGACY));
                            } else {
                                email.putExtra(Intent.EXTRA_TEXT, Html.fromHtml(strArray[2]));
                            }
                        }

                        email.setType("plain/text");
                        startActivity(email);
                        emailAdobeAnalytics = new AdobeAnalyticsTracker(getActivity());
                        // 1016 is the analytics key for the email event. If no entry exists, the
                        // event falls back to the name "Email" with no page data.
                        emailLogItem = (AdobeLogDataItem) AdobeAnalyticsBehaviour.getInstance().getEventAndViewObjectPairList().get(String.valueOf(1016));
                        if (emailAdobeAnalytics.isOn()) {
                            HashMap<String,Object> callDataMap = new HashMap<>();

                            String emailObjectName = "Email";
                            if(emailLogItem !=null)
                            {
                                callDataMap.put("@pageType", emailLogItem.getCategoryName());
                                callDataMap.put("@section", emailLogItem.getCategoryName());
                                // The node name tree is appended to the view name, so currentNode
                                // must be set whenever a log item exists.
                                emailObjectName = emailLogItem.getViewName()+currentNode.getTocNameTree();
                            }
                            emailAdobeAnalytics.sendAnalyticsState(emailObjectName,callDataMap);
                        }
                    } else if (url.contains(contentViewBehavior.getGuidelinePrefix())) {
                        // lastIndexOf is used so that only the text after the final guideline
                        // prefix is used as the target.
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
                        // The offset 4 is the length of "ref_", so "ref_12.html" jumps to
                        // "12.html".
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

                        // After the jump, the user's text zoom is applied again to every page
                        // except interactive ones.
                        if (!contentNodeContentNavigatorList.getCurrentNode().getHtmlPage().contains("interactive_")) {
                            int newFontSize = fontFeature.getNewFontSize();
                            view.getSettings().setTextZoom(newFontSize);
                        }

                    } else if (url.contains(toolsViewBehaviour.getInteractivePrefix())) {
                        // Unlike the reference branch, the "interactive_" prefix is kept, because
                        // the target page name includes it.
                        String content = url.substring(url.lastIndexOf("interactive_"));

                        try {
                            // There are three paths: tools open inside the content view; they open
                            // directly even when the guideline is not downloaded; or they open
                            // only once the owning guideline is downloaded.
                            if (ToolsViewBehaviour.getInstance(getActivity()).isShowToolsInContentView()) {
                                jumpToContentPage(content);
                                pageChangedListener.onPageChanged(true);
                            } else {
                                if (ToolsViewBehaviour.getInstance(getActivity()).isAccessToolsFromNonDownloadedGLs()) {
                                    jumpToInterative(content);
                                    pageChangedListener.onPageChanged(true);
                                } else {
                                    // The ".html" suffix is dropped because tools are looked up by
                                    // their HTML number.
                                    if (content.contains(".html"))
                                        content = content.substring(0, content.lastIndexOf(".html"));
                                    ToolInfo toolInfo = HomeScreenDatabaseHandler.getInstance(getActivity()).getToolByHTMLNumber(content);
                                    final GuidelineItem guidelineItem = HomeScreenDatabaseHandler.getInstance(getActivity()).getGuidelineItemFromID(toolInfo.getGuidelineID());
                                    if (guidelineItem != null && guidelineItem.isDownloaded()) {
                                        jumpToInterative(content);
                                        pageChangedListener.onPageChanged(true);
                                    } else {
                                        // If the guideline is missing or not downloaded, the user
                                        // is asked to download it. The tool's name tree is shown
                                        // when no guideline record exists.
                                        final MessageAlertDialog dialog = new MessageAlertDialog("\"" + (guidelineItem != null ? guidelineItem.getGuidelineName() : toolInfo.getNameTree()) + "\" " + appCommonString.getGuidelineDownloadPermissionMsg(), new Callback() {
                                            @Override
                                            public Object callback(Object... objects) {
                                                ArrayList<GuidelineItem> arrayList = new ArrayList<>();
                                                arrayList.add(guidelineItem);
                                                // Screen 8 receives a list with the single guideline
                                                // to download.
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

                        if (navBar.isFlipPdfVisible()) {
                            onFlipPdfClickListener(currentNode, navBar.getFlipButton());
                        } else {
                            flipPdf();
                        }

                    } else if (subStr.matches("[\\d]+[(%E2%80%93)-,]?(.*)")) {

                        try {
                            GuidelineItem guidelineItem = HomeScreenDatabaseHandler.getInstance(getActivity()).getGuidelineItemFromID(guidelineId);
                            String eToc = guidelineItem.getLiteraturePage();
                            subStr = url.substring(url.lastIndexOf("/") + 1);
                            // id keeps only the first citation number. Spaces are removed, then
                            // the string is cut at an en dash, em dash, hyphen or comma, so
                            // "12%E2%80%9315" gives "12".
                            id = subStr.replace(" ", "").split("%E2%80%93")[0].split("%E2%80%94")[0].split("-")[0].split(",")[0];

                            jumpToContentPage(eToc);
                            pageChangedListener.onPageChanged(true);

                        } catch (NoNodeFoundException e) {
                            e.printStackTrace();
                        }

                    } else if (subStr.contains(contentViewBehavior.getAbbreviationPrefix())) {

                        int index = subStr.indexOf(contentViewBehavior.getAbbreviationPrefix()) + contentViewBehavior.getAbbreviationPrefix().length();
                        String toolTipKey = subStr.substring(index);
                        try {
                            toolTipKey = URLDecoder.decode(toolTipKey, "UTF-8");
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                        // The abbreviation list is loaded lazily and only for association apps.
                        // Otherwise it stays null and abbreviation links do nothing.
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
                                // Abbreviation tooltips are shown at offset 0, not at the touch
                                // position.
                                abbrTost.show(textViewBehavior, 0);

                                abbrPopupState = true;
                                // This return skips the update of prevUrl, so the next tap is
                                // compared with the last real navigation.
                                return true;

                            }

                        }

                    } else if (subStr.contains("PDF_")) {

                        // The PDF name is everything after the first underscore, so
                        // "PDF_guide.pdf" gives "guide.pdf". It is looked up under the folder "GL"
                        // followed by the guideline id.
                        String pdfName = subStr.substring(subStr.indexOf("_") + 1, subStr.length());
                        String path = Constants.getPDFFilePath(activity) + File.separator +
                                "GL" + guidelineId + File.separator + pdfName;

                        loadFragment.onLoadFragment(28, path);

                    } else if (subStr.matches("[\\w\\d]+_[\\d\\w\\.]+")) {

                        String cmsId = subStr.substring(0, subStr.indexOf("_"));
                        // guidelineId is replaced here, so later abbreviation and PDF lookups use
                        // the newly opened guideline.
                        guidelineId = HomeScreenDatabaseHandler.getInstance(getActivity()).getGuidelineItemFromCMSID(cmsId).getGuidelineID();
                        loadMappingToc(guidelineId);
                        try {
                            jumpToContentPage(subStr);
                        } catch (NoNodeFoundException e) {
                            LogCatManager.printLog(e);
                        }
                    } else {
                        // Internal links that match no prefix are consumed without any action.
                        return true;
                    }
                } else {
                    // External links are opened only after the user confirms in a dialog.
                    ExternalLinkBehavior externalLinkBehavior = ExternalLinkBehavior.getInstance();
                    MessageAlertDialog messageAlertDialog = new MessageAlertDialog(externalLinkBehavior.getMessage(), new Callback() {
                        @Override
                        public Object callback(Object... objects) {
                            if (firebaseAnalytics != null && firebaseAnalytics.isOn())
                                firebaseAnalytics.catchOnClickEvent("event_name", url, "outbound_link");

                            if (adobeAnalyticsTracker != null && adobeAnalyticsTracker.isOn()) {

                                AdobeLogDataItem externalLinkLogItem = (AdobeLogDataItem) AdobeAnalyticsBehaviour.getInstance().getEventAndViewObjectPairList().get(String.valueOf(1006));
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

                    NetworkManager networkManager = new NetworkManager(activity);
                    boolean isConnectedToInternet = networkManager.isConnectedToInternet();

                    // When offline, a connection dialog is shown instead and no confirmation is
                    // offered.
                    if (!isConnectedToInternet) {
                        showInternetConnectionDialog();
                    } else {
                        messageAlertDialog.show(activity.getFragmentManager().beginTransaction(), "externalLink1", true);
                    }

                }
                // prevUrl is updated only when the handling reaches this point. Branches that
                // return earlier leave it as it was.
                prevUrl = url;
            } catch (MappingNotFoundException e) {
                LogCatManager.printLog(e);
            }

            // Every link is reported as handled, so the WebView never loads a URL by itself.
            return true;

        }
    }


}
