package org.zenmeto.bb_modules.content.content_view;
import android.annotation.SuppressLint;
import android.app.FragmentTransaction;
import android.content.Context;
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
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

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
import org.zenmeto.bb_modules.history.pieces.ContentViewHistoryPiece;
import org.zenmeto.bb_modules.home.home_screen_pharma.DialogWebView;
import org.zenmeto.bb_modules.toc.main_toc.EmailContentDataNode;
import org.zenmeto.behavior.appbehavior.CommonStringBehavior;
import org.zenmeto.behavior.appbehavior.Constants;
import org.zenmeto.extra_modules.visionTest.VisionTest;
import org.zenmeto.supporting_modules.DataBase.home.HomeScreenDatabaseHandler;
import org.zenmeto.supporting_modules.animations.fragments.BaseFragment;
import org.zenmeto.supporting_modules.dataholders.ToolsHandler;
import org.zenmeto.supporting_modules.dialog.Callback;
import org.zenmeto.supporting_modules.dialog.ProgressDialog;
import org.zenmeto.supporting_modules.email_handler.MailManager;
import org.zenmeto.supporting_modules.modules.OnLoadFragment;
import org.zenmeto.supporting_modules.utils.io.SdCardManager;
import org.zenmeto.supporting_modules.utils.io.pdf.DROID_TEXT.GeneralisedPDFDataHolder;
import org.json.JSONArray;
import org.json.JSONObject;

@SuppressLint({"SetJavaScriptEnabled", "NewApi"})
public class ContentView extends BaseFragment implements
		NavigationBarEventListener<ContentNode> {

	private WebView webview1NavContent, webView2NavContent;
	private GestureDetector detector;

	private int whichToc;

	private AppCompatActivity activity;
	private NavigationBar navBar;
	private String guidelineId;
	private OnLoadFragment loadFragment;
	private EmailContentDataNode emailContentNode;

	// variable declare for double tap and pinch implementation
	private float webviewScale;
	private float genericScaleValue = 2;
	private int animationType;
	ProgressDialog emailProgressDialog;
	// to save the abbreviation pop up state that is visible or not visible
	private boolean abbrPopupState;
	private boolean isNoteFrameVisible;
	private ContentNode currentNode;
	private ContentNavigator<ContentNode> contentNodeContentNavigatorList;
	private boolean notVisionTest = true;
	private boolean flag = true;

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
            // Interactive history is stored under the current interactive page name. The page
            // supplies the serialised state in arg.
            HomeScreenDatabaseHandler.getInstance(getActivity()).saveInteractiveHistory(interacitvePageName, arg);
        }

        @JavascriptInterface
        public void getPDFExportData(String data) {
            // Older pages report their export data here. Only newPdfExportData drives printing and
            // mailing.
            oldPdfExportData = data;
            System.out.println("PDF exportdata : " + data);
        }

        @JavascriptInterface
        public void getToolResultData(String data){
            System.out.println(data);
            // Newer tool pages report their result JSON here. printPdf, getTextFromHtml and the
            // dynamic PDF path all depend on this value being non-null.
            newPdfExportData = data;
        }

        @JavascriptInterface
        public void showAlert(String message){
            if (message != null)
                showPopUp(message);
        }

    }
    private String interacitvePageName, newPdfExportData;

    class WebviewInterface {
		final Context context;

		public WebviewInterface(final Context context) {
			this.context = context;
		}

		@JavascriptInterface
		public void raiseTippsToast(String toastText) {
			// On the first call the tip map is only loaded and no popup is shown. The lookup runs
			// from the next call onward.
			if (null == hashMapTipList) {
				hashMapTipList = Constants.initTipList(activity);
			} else {
				String tippsText = hashMapTipList.get(toastText);
				if (null != tippsText) {
					showPopUp(tippsText);
				}
			}
		}

		@JavascriptInterface
		public void raiseGlossarToast(String toastText) {
			showPopUp(toastText);

		}
	}

    private void printPdf(String subject) {
        // Nothing is printed until a page has reported tool result data. The progress dialog below
        // is still dismissed either way.
        if (newPdfExportData != null) {
            createAndSendPdf(emailContentNode.getFilePath(), subject);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                PrintManager printManager = (PrintManager) activity
                        .getSystemService(Context.PRINT_SERVICE);
                String jobName = getString(com.androidnetworking.R.string.app_name) + " Document";

                // The print job streams the copy in the backup folder's pdfs directory, not the
                // file in the resource folder.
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

                            // The PDF bytes are copied unchanged in 1 KB chunks. The print
                            // framework is told all pages were written, whatever page range it
                            // asked for.
                            while ((bytesRead = input.read(buf)) > 0) {
                                output.write(buf, 0, bytesRead);
                            }

                            // onWriteFinished is only reached after a full copy. Exceptions skip
                            // it, so the callback is not told the write finished.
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

                        // A cancelled layout must report onLayoutCancelled and stop, or the print
                        // framework keeps waiting for a result.
                        if (cancellationSignal.isCanceled()) {
                            callback.onLayoutCancelled();
                            return;
                        }

                        PrintDocumentInfo pdi = new PrintDocumentInfo.Builder(
                                "Name of file").setContentType(
                                PrintDocumentInfo.CONTENT_TYPE_DOCUMENT).build();

                        // Passing true reports that the layout changed, so the framework always
                        // calls onWrite again.
                        callback.onLayoutFinished(pdi, true);
                    }
                };

                if (printManager != null) {
                    printManager.print(jobName, printAdapter, null);
                }
            }
        }
        // The dialog is dismissed even when nothing was printed, so the screen is not left
        // blocked.
        if (emailProgressDialog.isShowing())
            emailProgressDialog.dismiss();
    }

    private void sendTextByMail(String plainText) {
        String text = getTextFromHtml(plainText);
        new MailManager(getActivity()).sendMail(emailContentNode.gettoEmailId(), emailContentNode.getccEmailId(),
                emailContentNode.getSubjectText(), text, null);
    }
    private String getTextFromHtml(String plainText) {
        try {
            // With no tool result data, or on any parse failure, the mail body falls back to a
            // single space.
            if (newPdfExportData != null && !newPdfExportData.isEmpty()) {
                GeneralisedPDFDataHolder dataHolder = parseDataHolder(new JSONObject(newPdfExportData));
                StringBuilder stringBuilder = new StringBuilder();
                // The body is built in order: the tool name, the caller's text, the steps from
                // "input", then the recommendations from "output", all joined with HTML line
                // breaks.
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

    private GeneralisedPDFDataHolder parseDataHolder(JSONObject jsonObject) throws Exception {
        GeneralisedPDFDataHolder dataHolder = new GeneralisedPDFDataHolder();
        dataHolder.pdf_title_name = jsonObject.optString("pdf_title");
        dataHolder.pdf_header_url = jsonObject.optString("pdf_header_url");
        dataHolder.interactive_name = jsonObject.optString("interactive_name");
        // "input" and "output" are required arrays, and a missing one throws. The other fields
        // default to an empty string through optString.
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

                // Only lines that start with "<li>" raise the counter. For example, the third item
                // becomes "<br/><li><b>3. </b>…</li><br/><b>Ans.</b> ".
                if (line.startsWith("<li>")) {
                    nuberIndex++;
                }
                // Lines are joined with no separator, so HTML split across lines loses the line
                // break.
                strLine = strLine + line.replace("<li>", "<br/><li><b>"
                        + nuberIndex + ". </b>").replace("</li>", "</li><br/><b>Ans.</b> ");
            }
            in.close();

        } catch (IOException e) {
            e.printStackTrace();
        }
        // If the file cannot be read, the text gathered before the failure is returned. This is an
        // empty string if nothing was read.
        return strLine;
    }

    private void sendPdfByMail(final String subject) {

        new Thread(new Runnable() {

            @Override
            public void run() {

                try {

                    String dirName;
                    // Tool PDFs live in the "Tools" directory. Every other TOC uses the guideline
                    // directory "GL" plus the guideline id.
                    if (whichToc != 2)
                        dirName = "GL" + guidelineId;
                    else
                        dirName = "Tools";
                    // get sdcard manager object
                    SdCardManager sdcardManager = new SdCardManager(activity);
                    if (emailContentNode != null) {
                        // The bundled PDF is copied to the backup folder only when it exists and
                        // no backup copy is there yet. Otherwise a dynamic PDF is generated if
                        // tool data is present.
                        if (new File(Constants.getPDFFilePath(activity)
                                + File.separator + dirName + "/"
                                + emailContentNode.getFilePath()).exists()
                                && !new File(Constants.getBackupPath()
                                + "/pdfs/"
                                + emailContentNode.getFilePath()).exists()) {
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
                        } else {
                            if (emailContentNode.isDynamicPDF() && newPdfExportData != null) {
                                createAndSendPdf(emailContentNode.getFilePath(), subject);
                            }
                        }
                    } else {
                        // Without an email node, one is built from the current node's email
                        // content name plus ".pdf". It is then stored in the field, so later mails
                        // reuse it.
                        emailContentNode = new EmailContentDataNode(
                                currentNode.getEmailContent() + ".pdf", "", "",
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

                    final EmailContentDataNode data = emailContentNode;

                    // The body text is read on the worker thread, because readFileData does file
                    // I/O, before work is handed to the UI thread.
                    final String bodyText = data.isGetEmailTextFromBody() ? readFileData()
                            : data.getBodyText();
                    getActivity().runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            // An empty file path sends a mail with no attachment. Otherwise the
                            // backup copy must exist, or a not-found message is shown instead.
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
                            // The progress dialog is closed on every UI path, whether a mail was
                            // sent or the file was missing.
                            if (emailProgressDialog.isShowing())
                                emailProgressDialog.dismiss();
                        }
                    });

                } catch (IOException e) {
                    // An IOException skips the UI post, so in that case the progress dialog is not
                    // dismissed here.
                    e.printStackTrace();
                }
            }
        }).start();

    }

	private void prepareWebViews() {

		webview1NavContent.setWebChromeClient(webChromeClient);
		webView2NavContent.setWebChromeClient(webChromeClient);
		webview1NavContent.setWebViewClient(new CustomWebviewClient());
		webView2NavContent.setWebViewClient(new CustomWebviewClient());

		// Page scripts reach this object as "tips". Both web views get their own instance so
		// either one can act as the active page.
		webview1NavContent.addJavascriptInterface(new WebviewInterface(
				this.activity), "tips");
		webView2NavContent.addJavascriptInterface(new WebviewInterface(
				this.activity), "tips");

        // Page scripts reach this interface as "Android". The same name is registered on both web
        // views.
        webview1NavContent.addJavascriptInterface(new InteractiveHistoryInterface(activity),"Android");
        webView2NavContent.addJavascriptInterface(new InteractiveHistoryInterface(activity),"Android");

		navBar.setOnNotesBookmarkEventListener(new Callback() {

			@Override
			public Object callback(Object... params) {
				// params[0] from the navigation bar selects the action: 1 adds a bookmark and 2
				// toggles the note frame. Any other value is ignored.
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
		// genericScaleValue starts equal to the base scale, so the paging check in case 102 passes
		// until something else changes genericScaleValue.
		genericScaleValue = webviewScale;
		// value for animation Right-To-left or Left-To-Right
		this.animationType = -1;

		TouchActionDetector touchActionDetector = new TouchActionDetector();
		this.detector = new GestureDetector(activity, touchActionDetector);
		touchActionDetector.setAction(new Callback() {

			@Override
			public Object callback(Object... params) {

				switch (Integer.parseInt(params[0].toString())) {
				case 100:
					notVisionTest = true;
					// A page on the vision test list opens the vision alert instead of toggling
					// full screen. notVisionTest is reset for each tap before the lookup.
					if (VisionTest.getInstance().isEnable()) {
						for (String visionPageName : VisionTest.getInstance().getHtmlPagesNames()) {
							if (currentNode.getHtmlPage().equals(visionPageName)) {
								visionAlert(currentNode);
								notVisionTest = false;
							}
						}
					}
					if (notVisionTest) {
						// Leaving full screen is always allowed. Entering it is skipped when the
						// node level plus the guideline bonus is 0, which means top-level content
						// with no guideline.
						if (navBar.isFullScreen()) {
							navBar.toggleFullScreen();
						} else if (currentNode.getLevel()
								+ (navBar.isGuideLineExist() ? 1 : 0) == 0) {

						} else {
							navBar.toggleFullScreen();
						}
					}
					break;

				case 101:
					// With the abbreviation popup showing, taps alternate between being ignored
					// and resetting the abbreviation state. abbrPopupState is cleared after every
					// tap either way.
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

				case 102:
					// page only when the content is not zoomed
					if (ContentView.this.genericScaleValue > (webviewScale - 0.1)
							&& ContentView.this.genericScaleValue < (webviewScale + 0.1)) {
						// params[1] gives the swipe direction: 103 goes to the next page and 104
						// goes back. Any other value does nothing.
						if (103 == Integer
								.parseInt(params[1].toString())) {
							next();
						} else if (104 == Integer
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
					// diff is only updated while exactly two pointers are down, so one-finger
					// scrolling never counts as the history swipe.
					if (rawEvent.getPointerCount() == 2) {
						// update swipe on y-axis
						diff = (int) (MotionEventCompat.getAxisValue(rawEvent,
								MotionEvent.AXIS_Y, index) - startY);
					}
					break;

				case MotionEvent.ACTION_UP:
					// A two-finger swipe downward of more than 300 pixels opens the history view.
					// An upward swipe gives a negative diff and never triggers it.
					if (diff > 300) {
						ContentViewHistoryPiece historyPiece;
						if (whichToc != 2) {
							// Code 124 marks a history entry from a guideline TOC, and 125 marks
							// one from the tools TOC (whichToc == 2). Both are built from the
							// navigator's current node.
							historyPiece = new ContentViewHistoryPiece(
									124,
									contentNodeContentNavigatorList
											.getGuidelineID(), whichToc,
									contentNodeContentNavigatorList
											.getCurrentNode().getHtmlPage(), -1);
						} else {
							historyPiece = new ContentViewHistoryPiece(
									125,
									contentNodeContentNavigatorList
											.getGuidelineID(), whichToc,
									contentNodeContentNavigatorList
											.getCurrentNode().getHtmlPage(), -1);
						}
						// 1025 is the fragment request code passed to the loader along with the
						// serialised history piece.
						loadFragment.onLoadFragment(
								1025,
								historyPiece.toString());
					}
					// reset swipe on y-axis
					diff = 0;
					break;
				}
				// The gesture detector gets every event after the swipe tracking, and its result
				// decides whether the touch is consumed.
				return ContentView.this.detector.onTouchEvent(rawEvent);
			}
		};
        webview1NavContent.setOnTouchListener(onTouchListener);
        webView2NavContent.setOnTouchListener(onTouchListener);
	}

    public void openVisionTester() {
        DialogWebView fragment = new DialogWebView();
        Bundle bundle = new Bundle();
        // Request code 9 and the interactive page path tell DialogWebView what to load. The
        // fragment replaces the activity content under the tag "tag.vision.test".
        bundle.putInt("requestFrom", 9);
        bundle.putString("htmlPage", Constants.getResourseHtmlPath(activity) + "/Interactives/" + currentNode.getHtmlPage() + ".html");
        fragment.setArguments(bundle);
        FragmentTransaction transaction = getActivity().getFragmentManager().beginTransaction();
        transaction.setCustomAnimations(org.zenmeto.guidelines.R.animator.slide_in, org.zenmeto.guidelines.R.animator.slide_in);
        // commitAllowingStateLoss lets the transaction go through even after the activity state
        // has been saved, at the cost of losing it on restore.
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN).replace(android.R.id.content, fragment, "tag.vision.test").commitAllowingStateLoss();
    }
}
