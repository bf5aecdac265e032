package org.zenmeto.bb_modules.content.content_view;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.support.v7.app.AppCompatActivity;
import android.telephony.TelephonyManager;
import android.widget.EditText;
import java.io.File;
import java.util.ArrayList;
import org.zenmeto.bb_modules.history.HistoryBase;
import org.zenmeto.bb_modules.history.listener.OnSaveHistoryListener;
import org.zenmeto.bb_modules.history.pieces.ContentViewHistoryPiece;
import org.zenmeto.bb_modules.toc.toclib.NoNodeFoundException;
import org.zenmeto.bb_modules.toc.toclib.TreeView;
import org.zenmeto.behavior.appbehavior.AppCommonUI;
import org.zenmeto.behavior.appbehavior.Constants;
import org.zenmeto.behavior.appbehavior.GuidelineTOCItemDesign;
import org.zenmeto.guidelines.ResourceNotFoundOrCorruptListener;
import org.zenmeto.supporting_modules.animations.fragments.BaseFragment;
import org.zenmeto.supporting_modules.dialog.Callback;
import org.zenmeto.supporting_modules.dialog.MessageAlertDialog;
import org.zenmeto.supporting_modules.utils.io.LogCatManager;

@SuppressLint( { "SetJavaScriptEnabled", "NewApi" })
public class ContentView extends BaseFragment implements
		NavigationBarEventListener<ContentNode> {

	private int animationType;
	private boolean abbrPopupState;
	private static int Deafault_webview_font;
	private AppCompatActivity activity;
	private TreeView<ContentNode> guidelineTV;
	private ArrayList<ContentNode> mappingToc;
	private ArrayList<ContentNode> toolsMappingToc;
	private ArrayList<NavigationBarColors> toolsTocNavigationColors;
	private String guidelineId;
	private GuidelineTOCItemDesign tocInfo;
	private int whichToc;
	private String numTree;
	private ContentNavigator<ContentNode> contentNodeContentNavigatorList;
	private ContentViewBehavior contentViewBehavior;
	private ContentNode currentNode;
	private EditText edittextNote;
	private NoteBookmarkInteface noteBookmarkHandler;
	private NavigationBar navBar;
	private OnSaveHistoryListener historyListener;
	private OnFlipPdfClickListener onFlipPdfClickListener;
	private ResourceNotFoundOrCorruptListener resourceNotFoundListener;
	private boolean isPdfVisible;
	private boolean turn = true;
	private String prevUrl = "";
	private int pageScrollY;
	private ToolsViewBehaviour toolsViewBehaviour;
	private String htmlPage;
	private int requestFrom;
	private String wordToHighlight;
	private String noteText;
	private boolean isNoteFrameVisible;
	/**
	 * 
	 * <p>
	 * this method is for page animation and for making history piece.Called
	 * when flip button is clicked;
	 * </p>
	 */

	@SuppressLint("NewApi")
	private void flipPdf() {
		// The history piece is built before any new page loads, so it records the page and scroll
		// position shown before the flip. It is saved only at the end of this method.
		onFlipPdfClickListener.onFlipPdfClickListener();
		ContentViewHistoryPiece piece = makeHistoryPiece();
		String url = this.getActiveWebview().getUrl();
		// A URL ending in "-old.html" or "_flip.html" means the flip view is showing, so this
		// branch goes back to the normal page. Animation type 4 and flip status 4 mark that
		// direction.
		if (url.contains("-old.html") || url.contains("_flip.html")) {
			animationType = 4;
			getInActiveWebview().getSettings().setTextZoom(
					Deafault_webview_font);
			// An interactive page in the "Interactives" folder takes precedence over the guideline
			// folder "GL" + guidelineId.
			if (new File(Constants.getHtmlFilePhysicalPath(activity)
					+ "/Interactives/"
					+ contentNodeContentNavigatorList.getCurrentNode()
					.getHtmlPage() + ".html").exists())
				loadUrl(Constants.getResourseHtmlPath(activity)+ "/Interactives/" + contentNodeContentNavigatorList.getCurrentNode().getHtmlPage() + ".html");
			else 	loadUrl(Constants.getResourseHtmlPath(activity)
							+ File.separator
							+ "GL" + guidelineId + "/"+ contentNodeContentNavigatorList.getCurrentNode().getHtmlPage() + ".html");

			navBar.setFlipPdfStatus(4);
			isPdfVisible = false;
		}
		else {
			animationType = 3;
			// For interactive pages the "_flip" file is tried first, then "-old". The guideline
			// folder is used only when the app is pharma in-house. Otherwise no page is loaded,
			// but the flip state below is still set.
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
				// In a guideline folder the "_flip" file is used if present. Otherwise "-old" is
				// loaded without checking that it exists.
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
			navBar.setFlipPdfStatus(3);
		}
		saveHistoryPiece(piece);
	}
	// Call is offered only for a non-empty number. On a device whose phone type is NONE, an alert
	// is shown instead of starting the call intent.
	private void setAlertForCall(final String phoneNo) {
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

	// Landscape turns on full screen and any other orientation turns it off. Nothing happens
	// before the nav bar exists.
	private void setUpFullScreenEnvironment(Configuration configuration) {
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
		// Flip pages are never added to history. Only the normal page of a node is recorded.
		String url = getActiveWebview().getUrl();
		if (!url.contains("-old.html") && !url.contains("_flip.html") )
			historyListener.onSaveHistory(makeHistoryPiece());
	}

	// Making a piece has side effects. It may ask the page's script to send its history, and it
	// always resets the abbreviation popup state.
	private ContentViewHistoryPiece makeHistoryPiece() {
		ContentViewHistoryPiece piece;
		if (ToolsViewBehaviour.getInstance(getActivity())
				.isSaveInteractiveToolHistory()) {
			getActiveWebview().loadUrl("javascript:sendHistory()");
		}
		// TOC 2 uses history type 125. Every other case uses 124.
		if (whichToc == 2) {
			piece = new ContentViewHistoryPiece(125);
			piece.setRequestFrom(requestFrom);
		} else if (requestFrom == 5) {
			piece = new ContentViewHistoryPiece(124);
			piece.setRequestFrom(requestFrom);
			piece.setSearchTag(wordToHighlight);
			this.requestFrom =3;
			whichToc = 3;
		} else {
			piece = new ContentViewHistoryPiece(124);
			piece.setRequestFrom(requestFrom);
		}
		// Without a navigator the piece carries no guideline id or page. Scroll, TOC and flip
		// state are still recorded.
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
		// Any open note is saved before the frame is hidden, so pressing back never drops typed
		// text.
		if (isNoteFrameVisible) {
			saveNote();
			hideNoteFrame();
			return true;
		} else {
			return false;
		}
	}

	public void loadFromHistory(ContentViewHistoryPiece contentViewHistoryPiece,
			int spontaneousOrLoadFromHistory) throws NoNodeFoundException, MappingNotFoundException {
		// An open note belongs to the page being left, so it is saved before the fields below
		// switch to the new page.
		if (isNoteFrameVisible) {
			saveNote();
			hideNoteFrame();
		}
		// Value 9 selects animation 1 and 10 selects animation 2. Any other value keeps the
		// previous animation type.
		if (spontaneousOrLoadFromHistory == 9) {
			animationType = 1;
		} else if (spontaneousOrLoadFromHistory == 10) {
			animationType = 2;
		}
		resetAbbreviationState();
		requestFrom = contentViewHistoryPiece.getRequestFrom();
		htmlPage = contentViewHistoryPiece.getHtmlPage();
		guidelineId = contentViewHistoryPiece.getGuidelineId();
		whichToc = contentViewHistoryPiece.getWhichToc();
		wordToHighlight = contentViewHistoryPiece.getSearchTag();
		isPdfVisible = contentViewHistoryPiece.isPdfVisible();
		// turn is the opposite of the flip state being restored.
		turn = !isPdfVisible;
		try{
			checkForFlipPdf(htmlPage) ;
		}catch(NullPointerException e){
			LogCatManager.printLog(e);
		}
		ContentNode node = null;
		// When tools are shown inside the content view, this is forced to 3 so the guideline tree
		// is loaded instead of the tools tree.
		if (ToolsViewBehaviour.getInstance(getActivity())
				.isShowToolsInContentView())
			whichToc = 3;
		if (whichToc == 2) {
			guidelineTV = loadToolToc();
			mappingToc = toolsMappingToc;
			 numTree = getInteractiveNumTreeFromHtmlPage(htmlPage);
			node = guidelineTV.getNode(numTree);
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
			// Numbering is resolved against the second child of the root's second child, not the
			// whole tree. A node outside that subtree is not found there.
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
				// When the TOC design cannot be read, the nav bar keeps its previous colours and
				// the listener is told the resource is missing or corrupt.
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

		// A client logo shows in TOC 3 only when an icon exists and the home button type is not 5.
		// In TOC 2 it shows whenever the tools behaviour has an icon.
		if (whichToc == 3&&contentViewBehavior.getClientIcon() != null&&contentViewBehavior.getHomeButtonType() != 5) {
			navBar.setClientLogo(true);
		} else if (whichToc == 2&&toolsViewBehaviour.getClientIcon()!=null) {
			navBar.setClientLogo(true);
		} else {
			navBar.setClientLogo(false);
		}
		// A fresh navigator is created, so navigation state from the previous page is not carried
		// over.
		contentNodeContentNavigatorList = new ContentNavigator<ContentNode>();
		contentNodeContentNavigatorList.setCurrentNode(node);
		currentNode = contentNodeContentNavigatorList.getCurrentNode();
		navBar.setContentNode(this.currentNode);
		navBar.setNotesBookmarkHandler(noteBookmarkHandler);
		navBar.setWhichToc(whichToc);
		// This is forced again after the nav bar has received whichToc, so the URL choice below
		// uses the guideline folder.
		if (ToolsViewBehaviour.getInstance(getActivity())
				.isShowToolsInContentView())
			whichToc = 3;
		
		// The page is loaded into the inactive webview and its URL is kept in prevUrl. The flip
		// file is preferred when isPdfVisible is set, falling back to "-old" without checking that
		// it exists.
		if (isPdfVisible) {
			if (whichToc == 2) {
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
			navBar.setFlipPdfStatus(3);
		} else {
			if (whichToc == 2) {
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
			// Flip status 4 marks the normal page and 3 the flip page, matching flipPdf.
			navBar.setFlipPdfStatus(4);
		}
		setUpFullScreenEnvironment(getResources().getConfiguration());
		// The scroll offset is only stored here. The page is not yet loaded, so it cannot be
		// applied at this point.
		pageScrollY = contentViewHistoryPiece.getWebviewYScroll();
		if (ToolsViewBehaviour.getInstance(getActivity())
				.isSaveInteractiveToolHistory()) {
			getActiveWebview().loadUrl("javascript:sendHistory()");
		}
	}

	private void addBookmark() {
		// TOC 2 stores bookmarks with type "2". TOCs 1, 3 and 5 use "1". Any other value adds no
		// bookmark.
		switch(whichToc){
		case 3:
			this.noteBookmarkHandler.addBookmark(
					this.contentNodeContentNavigatorList.getCurrentNode()
							.getHtmlPage(), contentNodeContentNavigatorList
							.getCurrentNode().getNameTree(), String.valueOf(contentNodeContentNavigatorList
							.getGuidelineID()), String.valueOf(1),Constants.LANGUAGE_NAME);
			break;
		case 2:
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
		case 5:
			this.noteBookmarkHandler.addBookmark(
					this.contentNodeContentNavigatorList.getCurrentNode()
							.getHtmlPage(), contentNodeContentNavigatorList
							.getCurrentNode().getNameTree(), String.valueOf(contentNodeContentNavigatorList
							.getGuidelineID()), String.valueOf(1),Constants.LANGUAGE_NAME);
			break;
		}
	}

	// Notes are keyed by page, tree name and guideline of the navigator's current node. TOC 2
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
		
		if (this.whichToc == 2) {
			noteBookmarkHandler.addNote(this.contentNodeContentNavigatorList
					.getCurrentNode().getHtmlPage(),
					this.contentNodeContentNavigatorList.getCurrentNode()
							.getNameTree(), this.edittextNote.getText()
							.toString(), String
							.valueOf(this.contentNodeContentNavigatorList
									.getGuidelineID()), String
							.valueOf(2), Constants.LANGUAGE_NAME);
			hideNoteFrame();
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
}
