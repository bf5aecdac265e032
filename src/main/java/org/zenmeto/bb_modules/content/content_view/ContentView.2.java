package org.zenmeto.bb_modules.content.content_view;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Picture;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewAnimator;
import android.widget.ViewFlipper;
import java.io.File;
import java.io.InputStream;
import java.util.Calendar;
import java.util.HashMap;
import org.zenmeto.bb_modules.history.pieces.ContentViewHistoryPiece;
import org.zenmeto.bb_modules.toc.main_toc.EmailContentDataNode;
import org.zenmeto.bb_modules.toc.toclib.FirstChildReached;
import org.zenmeto.bb_modules.toc.toclib.LastChildReached;
import org.zenmeto.behavior.appbehavior.Constants;
import org.zenmeto.behavior.appbehavior.CustomButtonIcon;
import org.zenmeto.behavior.viewBehavior.ButtonBehavior;
import org.zenmeto.behavior.viewBehavior.EditTextBehavior;
import org.zenmeto.extra_modules.adobe_analytics.AdobeAnalyticsBehaviour;
import org.zenmeto.extra_modules.adobe_analytics.AdobeAnalyticsTracker;
import org.zenmeto.extra_modules.adobe_analytics.AdobeLogDataItem;
import org.zenmeto.extra_modules.email_alert.AlertEmailBehaviour;
import org.zenmeto.guidelines.R;
import org.zenmeto.guidelines.ResourceNotFoundOrCorruptListener;
import org.zenmeto.supporting_modules.animations.fragments.BaseFragment;
import org.zenmeto.supporting_modules.dataholders.BitmapsHolder;
import org.zenmeto.supporting_modules.dataholders.ToolsHandler;
import org.zenmeto.supporting_modules.dialog.Callback;
import org.zenmeto.supporting_modules.dialog.ProgressDialog;
import org.zenmeto.supporting_modules.modules.ExceptionListener;
import org.zenmeto.supporting_modules.modules.OnLoadFragment;
import org.zenmeto.supporting_modules.utils.io.BackgroundTaskRunner;
import org.zenmeto.supporting_modules.utils.io.pdf.DROID_TEXT.GeneralisedPDFDataHolder;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * This class represents html of an entity. It controls the flow
 * between different entity's html pages like going to previous page, next page or to the parent page.
 * All the event management to switch /scroll between the entities and the functionality e.g note, move pdf,
 * glossary, email..is handled at a place i.e this class.
 * The {@link NavigationBar} delivers its button events to this class.
 */
@SuppressLint({"SetJavaScriptEnabled", "NewApi"})
public class ContentView extends BaseFragment implements
        NavigationBarEventListener<ContentNode> {


    /**
     * Listener to notify if the file is not found
     * on the given path or the file is corrupted.
     */
    private ResourceNotFoundOrCorruptListener resourceNotFoundListener;

    /**
     * Listener to load classes on the basis of the id
     */
    private OnLoadFragment loadFragment;
    /**
     * Type of animation to use.
     */
    private int animationType;

    /**
     * Which table of contents this view belongs to.
     */
    private int whichToc;

    /**
     * Pdf view is visible.
     */
    private boolean isPdfVisible;

    private String guidelineId;

    private WebView webview1NavContent, webView2NavContent;

    /**
     * View animator.
     */
    private ViewAnimator viewAnimator;

    /**
     * The html page to show on the web view of this class.
     */
    private String htmlPage;
    private View noteFrame, noteView;
    private EditText edittextNote;
    private ImageView imgSaveNote, imgDeleteNote, HideKeyboard;
    private boolean isNoteFrameVisible;

    /**
     * The navigation bar.
     */
    private NavigationBar navBar;

    /**
     * Container of the index list.
     */
    private View indexListViewContainer;

    /**
     * The current being shown node
     */
    private ContentNode currentNode;
    private OnFlipPdfClickListener onFlipPdfClickListener;
    private OnUpdateContentListener updateContentListener;
    private String id;

    /**
     * The index list view.
     */
    private ListView indexListView;

    /**
     * Element id requested along with the html page, if any.
     */
    private String elementId = "";

    /**
     * Measured height of the active web view.
     */
    private int scrollHeight;

    private boolean turn = true;

    /**
     * Flag to Check the request source.
     */
    private int requestFrom;
    /**
     * Pass The Bitmap to the navigation bar
     */
    private BitmapsHolder bitmapsHolder;

    /**
     * The listener which informs the parent of the event.
     */
    private OnBarClickListener barClickListener;

    /**
     * Current activity.
     */
    private AppCompatActivity activity;

    /**
     * List of nodes in current toc.
     */
    private ContentNavigator<ContentNode> contentNodeContentNavigatorList;

    /**
     * Loader for thread of control.
     */
    private ProgressDialog progressDialog;

    /**
     * An {@link ExceptionListener} Listener.
     */
    private ExceptionListener exceptionListener;

    /**
     * Loader for thread of control.
     */
    ProgressDialog emailProgressDialog;
    /**
     * To set Content for Email.
     */
    private EmailContentDataNode emailContentNode;
    /**
     * To set Content for Adobe Analytics.
     */

    AdobeLogDataItem emailLogItem;

    /**
     * To set Content for analytics.
     */
    AdobeAnalyticsTracker emailAdobeAnalytics;

    ButtonBehavior emailTextButtonBehaviour = null;
    ButtonBehavior printButtonBehaviour = null;
    EditTextBehavior popupEditTextBehaviour = null;
    boolean showSeparatorAboveTopButton = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        activity = (AppCompatActivity) getActivity();

        View myView = inflater.inflate(R.layout.layout_contentview, container, false);

        webview1NavContent = (WebView) myView.findViewById(R.id.webviewContentContentView);
        webView2NavContent = (WebView) myView.findViewById(R.id.flipOutPageContentView);
        viewAnimator = (ViewFlipper) myView.findViewById(R.id.animatorWebviewContentView);

        // Both web views run page scripts because content and email export call JavaScript
        // functions on the active page.
        webview1NavContent.getSettings().setJavaScriptEnabled(true);
        webView2NavContent.getSettings().setJavaScriptEnabled(true);
        webview1NavContent.getSettings().setDomStorageEnabled(true);
        webView2NavContent.getSettings().setDomStorageEnabled(true);

        // The flipper starts on its second child so the first web view order matches what
        // getActiveWebview expects during initial loading.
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

        whichToc = getArguments().getInt("WhichToc");
        requestFrom = getArguments().getInt("requestFrom");
        guidelineId = getArguments().getString("Guideline");
        htmlPage = getArguments().getString("HtmlPage");
        isPdfVisible = getArguments().getBoolean("PdfVisible");
        progressDialog = new ProgressDialog(getActivity(),
                0, null, Constants.getPleaseWaitMsg(getResources(), Constants.LANGUAGE_NAME));

        init(myView);
        prepareWebViews();
        /*
         * This Section is to identify if Current content view or fragment have request to load view with
         * SpecificElement.
         * In case of ElementId we have to find it and remove it from end of filename.
         */
        try {
            // When the page name carries "elementId=", the text after the first occurrence becomes
            // the element id and the text before it the page name, e.g. "abc.htmlelementId=x"
            // gives page "abc.html" and element "x".
            if (htmlPage.contains("elementId=")) {
                elementId = htmlPage.split("elementId=")[1];
                htmlPage = htmlPage.split("elementId=")[0];
            }

            if (htmlPage.contains(".html")) {
                // Drops everything from the last ".html" onward, so "abc.html" becomes "abc";
                // later loads add ".html" back, and a name without it is left unchanged.
                htmlPage = htmlPage.substring(0, htmlPage.lastIndexOf(".html"));
            }
        } catch (NullPointerException exception) {
            exceptionListener.onException(exception, 100);
        }


        navBar.setWhichToc(whichToc);
        navBar.setNavigationBarEventListener(this);


        // The first callback shows the loader, the second does the initial work off the UI thread,
        // and the third builds the UI, applies full-screen settings and prepares notes before the
        // loader is dismissed.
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
                // The host activity is cast to the resource listener here, so it must implement
                // ResourceNotFoundOrCorruptListener or this step fails.
                resourceNotFoundListener = (ResourceNotFoundOrCorruptListener) activity;
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                return null;
            }
        })
                .execute();

        getActiveWebview().getViewTreeObserver()
                .addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {

                    @Override
                    public boolean onPreDraw() {
                        // Record the web view height once it has been measured.
                        scrollHeight = getActiveWebview().getMeasuredHeight();
                        // The first passes can measure zero before layout completes; the listener
                        // stays registered until a real height is seen so scrollHeight is never
                        // left at zero.
                        if (scrollHeight != 0) {
                            getActiveWebview().getViewTreeObserver().removeOnPreDrawListener(this);

                        }
                        // Returning false cancels the current draw pass, which keeps happening
                        // until the active web view reports a non-zero measured height and the
                        // listener removes itself.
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
        // Leaving a page always resets the pdf state and the flip icon toggle so the next page
        // starts with its normal content shown.
        isPdfVisible = false;
        turn = true;
        // An open note is saved before navigation so edits are not lost when the frame is hidden.
        if (isNoteFrameVisible) {
            saveNote();
            hideNoteFrame();
        }
        // These request sources and toc 2 navigate directly without repositioning the navigator on
        // a sibling.
        if (requestFrom == 2 || requestFrom == 12 || whichToc == 2) {
            back();
        } else {
            try {
                // The navigator is moved to the previous sibling then stepped forward, so back()
                // starts from the position the navigator itself computes.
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

        // The history piece is captured before navigating so it records the page being left.
        ContentViewHistoryPiece piece = makeHistoryPiece();

        isPdfVisible = false;
        turn = true;

        try {

            if (isNoteFrameVisible) {
                saveNote();
                hideNoteFrame();
            }

            if (requestFrom == 2 || requestFrom == 12 || whichToc == 2) {
                next();
            } else {
                // Mirrors the back case: move to the next sibling, step backward, then call
                // next(); at the end of content back() is used instead.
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
            animationType = 1;

            loadUrl(Constants.getResourseHtmlPath(activity) + File.separator + "GL" + guidelineId + "/"
                            + currentNode.getHtmlPage() + ".html"
            );


            updateContentListener.onUpdateContentListener();
            saveHistoryPiece(piece);
        }

    }

    @Override
    public void onHomeClickListener(ContentNode contentNode, NavigationBar navBar) {

        // Home button type 3 loads fragment 1, type 5 loads 1003, and every other type loads 2005.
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

    @Override
    public void onFlipPdfClickListener(ContentNode contentNode, NavigationButton button) {

        String pdfPath = button.getTag().toString();
        // turn selects which icon is shown: the flipped pdf icon while content is visible and the
        // normal icon after flipping back; it is toggled on every click.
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

        CustomButtonIcon button = this.contentNodeContentNavigatorList.getCurrentNode().getButton();
        this.loadFragment.onLoadFragment(button.getTarget(), button.getExtra());

    }

    @Override
    public void onSendEmailClickListener(ContentNode contentNode, NavigationBar navBar) {
        // Email only proceeds for nodes that allow email content; other nodes ignore the button.
        if (currentNode.getEmailContent()) {
            // These scripts ask the page to push its pdf data and tool result back to the app
            // before export is built.
            getActiveWebview().loadUrl("javascript:getPDFDataAndroid()");
            getActiveWebview().loadUrl("javascript:getAndroidToolResult()");
            emailContentNode = currentNode.getEmailContentDataNode();
            emailProgressDialog = new ProgressDialog(getActivity(), 0, getResources().getString(R
                    .string.generating_pdf), getResources().getString(R.string.please_wait));
            emailAdobeAnalytics = new AdobeAnalyticsTracker(getActivity());
            // Analytics entry 1016 may be absent, in which case the page name falls back to
            // "Email" with no page type or section.
            emailLogItem = (AdobeLogDataItem) AdobeAnalyticsBehaviour.getInstance().getEventAndViewObjectPairList()
                    .get(String.valueOf(1016));


            if (emailAdobeAnalytics.isOn()) {
                HashMap<String, Object> adobeData = new HashMap<>();
                String pageData = "Email";
                if (emailLogItem != null) {
                    adobeData.put("@pageType", emailLogItem.getCategoryName());
                    adobeData.put("@section", emailLogItem.getCategoryName());
                    pageData = emailLogItem.getViewName() + emailContentNode.getSubjectText();
                }
                emailAdobeAnalytics.sendAnalyticsState(pageData, adobeData);
            }

            // Without the alert-first flag, or without email data, the pdf is sent right away with
            // empty user text.
            if (emailContentNode != null && emailContentNode.isShowAlertFirst()) {
                final AlertEmailBehaviour behaviour = AlertEmailBehaviour.getInstance(getActivity());

                try {
                    // Missing or malformed emailAlert configuration is printed and the dialog
                    // still opens with whatever button behaviours were set earlier.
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

                // An empty header text hides the header view instead of leaving a blank line.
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


                View horizontalViewLine = (View) dialogLayout
                        .findViewById(R.id.separatorTopButton);
                // The separator above the top button is shown only when the configuration sets
                // showSeparatorAboveTopButton.
                if (showSeparatorAboveTopButton) {
                    horizontalViewLine.setVisibility(View.VISIBLE);
                } else {
                    horizontalViewLine.setVisibility(View.GONE);
                }

                mailPDF.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // User text from the popup is used only when that field is configured and
                        // visible; otherwise an empty string is sent.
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
            } else {
                sendPdfByMail("");
            }
        }
    }

    // Holds the JSON pdf export data received from the page; editHtmlPage parses it.
    private String newPdfExportData;

    // Builds the export HTML by filling placeholders in the bundled base template: steps, results,
    // user text, date, tool name and custom tags. Any failure is printed and an empty string is
    // returned.
    private String editHtmlPage(String textToChange) {

        try {
            GeneralisedPDFDataHolder contentNodePdfData = parseDataHolder(new JSONObject
                    (newPdfExportData));
            InputStream inputStream = getActivity().getAssets().open("pdfCreation/base_html.html");
            // The buffer size comes from available(), which for bundled assets is treated as the
            // full file length and read in one call.
            byte[] buffer = new byte[inputStream.available()];
            inputStream.read(buffer);
            inputStream.close();

            String originalHtml = new String(buffer, "UTF-8");
            StringBuilder sb = new StringBuilder();

            for (int i = 0; i < contentNodePdfData.getPdf_content().size(); i++) {
                // Each list entry becomes one line followed by "<br>", so entries "a" and "b"
                // yield "a<br>b<br>".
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
            // The tool name is looked up from the current page name, after its ".html" suffix was
            // removed.
            originalHtml = originalHtml.replace("#INTERACTIVENAME#", ToolsHandler.getInstance
                        (getActivity()).getToolFromHtmlPage(htmlPage).getNameTree());
            originalHtml = replaceCustomTags(originalHtml);

            String imagePath = null;

            // Only the first "PATH_" tag is handled; the name runs up to the first ".png" plus its
            // four characters, e.g. "PATH_chart.png" gives "chart.png".
            if (originalHtml.contains("PATH")) {
                String interactivesTag = originalHtml.substring(originalHtml.indexOf("PATH_"), originalHtml
                        .indexOf(".png") + 4);
                imagePath = interactivesTag.split("PATH_")[1];
            }


            if (imagePath != null && !imagePath.isEmpty()) {
                // The image tag closes the current table cell and row, adds a full-width row with
                // the image at 400px, then opens a new cell so the following text continues in the
                // table.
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

    // Applies each replacement from the bundled JSON array, using only the first key of each
    // object; on any error the text replaced so far is returned.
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

    // Renders the whole captured web page, not only the visible area, onto a white background in
    // RGB_565, which has no alpha channel.
    private Bitmap getBitmapOfWebView(WebView webView) {
        Picture picture = webView.capturePicture();
        Bitmap b = Bitmap.createBitmap(picture.getWidth(), picture.getHeight(),
                Bitmap.Config.RGB_565);
        Canvas c = new Canvas(b);
        c.drawColor(Color.WHITE);
        picture.draw(c);
        return b;
    }
}
