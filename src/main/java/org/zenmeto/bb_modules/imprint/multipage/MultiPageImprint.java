/*
 * Fragment that shows imprint pages from local HTML files one at a time and moves between
 * neighbouring pages through a ContentNavigator, driven by the navigation bar's next and back
 * buttons or by swipes. Two WebViews sit in a ViewFlipper: next and back load the new page into
 * the hidden one, and when it finishes loading the web client plays the transition stored in
 * animationType and flips it into view. The current position is kept as the node's tree number in
 * NumTree, which seeds the navigator, goes into each history piece and is restored by
 * loadFromHistory, which rebuilds the bar and navigator from it. Setup relies on onAttach having
 * stored the activity callbacks, which the fragment lifecycle does before onCreateView.
 */
package org.zenmeto.bb_modules.imprint.multipage;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ViewAnimator;
import android.widget.ViewFlipper;

import java.io.File;
import java.util.ArrayList;

import org.zenmeto.bb_modules.content.content_view.ContentNavigator;
import org.zenmeto.bb_modules.content.content_view.ContentViewBehavior;
import org.zenmeto.bb_modules.content.content_view.EndOfGuidelineContentException;
import org.zenmeto.bb_modules.content.content_view.NavigationBar;
import org.zenmeto.bb_modules.content.content_view.NavigationBarColors;
import org.zenmeto.bb_modules.content.content_view.NavigationBarEventListener;
import org.zenmeto.bb_modules.content.content_view.NavigationButton;
import org.zenmeto.bb_modules.content.content_view.NavigationLeftButtonClickListener;
import org.zenmeto.bb_modules.content.content_view.OnBarClickListener;
import org.zenmeto.bb_modules.content.content_view.OnUpdateContentListener;
import org.zenmeto.bb_modules.content.content_view.TouchActionDetector;
import org.zenmeto.bb_modules.history.HistoryBase;
import org.zenmeto.bb_modules.history.listener.OnSaveHistoryListener;
import org.zenmeto.bb_modules.history.pieces.InfoviewHistoryPiece;
import org.zenmeto.bb_modules.imprint.common_behaviour.ImprintBehaviour;
import org.zenmeto.bb_modules.toc.toclib.NoNodeFoundException;
import org.zenmeto.behavior.appbehavior.AppCommonUI;
import org.zenmeto.behavior.appbehavior.Constants;
import org.zenmeto.behavior.appbehavior.CustomButtonIcon;
import org.zenmeto.behavior.appbehavior.ResourceNotFoundOrCorruptException;
import org.zenmeto.behavior.viewBehavior.ImageButtonBehavior;
import org.zenmeto.guidelines.R;
import org.zenmeto.supporting_modules.animations.AnimationFactory;
import org.zenmeto.supporting_modules.animations.fragments.BaseFragment;
import org.zenmeto.supporting_modules.dialog.Callback;
import org.zenmeto.supporting_modules.graphics.ResourceManager;
import org.zenmeto.supporting_modules.modules.ExceptionListener;
import org.zenmeto.supporting_modules.modules.OnLoadFragment;
import org.zenmeto.supporting_modules.utils.io.LogCatManager;

/**
 * <p>
 * Shows the imprint as multiple html pages, navigated with the navigation
 * bar buttons or by swiping.
 * </p>
 */

@SuppressLint("SetJavaScriptEnabled")
public class MultiPageImprint extends BaseFragment implements
		NavigationBarEventListener<ImprintNode> {

	/**
	 * Transition codes stored in animationType and read in onPageFinished once a page has loaded;
	 * 0, the field's default, matches no case and plays no transition.
	 */
	private static final int SLIDE_LEFT = 1;
	private static final int SLIDE_RIGHT = 2;
	/**
	 * Passed as the type argument of loadFromHistory, where it selects a rightward slide; as an
	 * animationType value it plays no transition.
	 */
	private static final int HISTORY_BACK = 10;
	private static final int FLIP_LEFT = 3;
	private static final int FLIP_RIGHT = 4;
	/**
	 * The two page views swap roles; which one is visible depends on the flipper's displayed
	 * child, see getActiveWebview.
	 */
	private WebView webViewNavContent;
	private WebView webViewOut;
	private NavigationBar navBar;
	private ViewAnimator viewAnimator;

	private ContentNavigator<ImprintNode> navigator;
	/**
	 * Node whose page is shown or being loaded; replaced by navigator.next or previous and by the
	 * lookup in configureSwipeEvents.
	 */
	private ImprintNode CurrentNode;
	/**
	 * Argument key holding the tree number of the first node to show.
	 */
	public static final String NODE_NUM_TREE = "NumTree";
	/**
	 * Tree number of the current node, used to look the node up in the imprint table of contents
	 * and written into each history piece.
	 */
	private String NumTree;
	private ImprintBehaviour imprintBehavior;
	private AppCommonUI appCommonUI;
	private Activity activity;
	private OnSaveHistoryListener historyListener;
	private ExceptionListener exceptionListener;
	private int animationType;
	private OnUpdateContentListener updateContentListener;
	/**
	 * True while a history entry is being restored, so configureSwipeEvents loads into the hidden
	 * view and the page slides in; cleared right after the load call and again in onPageFinished.
	 */
	private boolean loadingFromHistory;
	private OnBarClickListener barClickListener;
	private float webViewScale;
	/**
	 * Whether the home button may show on the bar; set from the tree number each time the
	 * navigator is built.
	 */
	private boolean homeVisible;

	private NavigationLeftButtonClickListener navigationLeftButtonListener;

	private OnLoadFragment loadFragmentListener;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// Stored for the web client and the animation loading, which run later outside this
		// method.
		activity = getActivity();
		View view = inflater.inflate(R.layout.layout_contentview, container,
				false);
		webViewNavContent = (WebView) view
				.findViewById(R.id.webviewContentContentView);
		// JavaScript and pinch zoom are set the same on both views because either can be the
		// visible page after a flip; the on-screen zoom controls stay hidden so only gestures
		// zoom.
		webViewNavContent.getSettings().setJavaScriptEnabled(true);
		webViewOut = (WebView) view.findViewById(R.id.flipOutPageContentView);
		webViewOut.getSettings().setJavaScriptEnabled(true);
		
		webViewNavContent.getSettings().setBuiltInZoomControls(true);
		webViewNavContent.getSettings().setDisplayZoomControls(false);

		webViewOut.getSettings().setBuiltInZoomControls(true);
		webViewOut.getSettings().setDisplayZoomControls(false);

		// The density at creation is the reference scale. Swipe navigation is allowed only while
		// the page scale stays within 0.1 of this value.
		webViewScale = getResources().getDisplayMetrics().density;

		viewAnimator = (ViewFlipper) view
				.findViewById(R.id.animatorWebviewContentView);
		// Child 1 is shown at start, which makes webViewNavContent the active page per
		// getActiveWebview and webViewOut the hidden one that next and back load into.
		viewAnimator.setDisplayedChild(1);

		navBar = (NavigationBar) view.findViewById(R.id.navBarContentView);

		// The caller must supply the start node's tree number in the arguments; it selects the
		// first page shown.
		NumTree = this.getArguments().getString(NODE_NUM_TREE);

		// configureNavigationBar must run first because it sets imprintBehavior and appCommonUI,
		// which configureSwipeEvents reads; reversed, those fields would still be null on the
		// first call.
		try {
			configureNavigationBar();
			configureSwipeEvents();
		} catch (ResourceNotFoundOrCorruptException | NoNodeFoundException e) {
			LogCatManager.printLog(e);
			// Failures are reported to the host activity with code 100; the view is still
			// returned, possibly without a page loaded.
			exceptionListener.onException(e, 100);
		}

		return view;
	}

	@Override
	public void onAttach(Activity activity) {

		super.onAttach(activity);

		// callbacks
		historyListener = (OnSaveHistoryListener) activity;
		// Each cast throws ClassCastException if the host activity lacks the interface, so the
		// activity must implement all five listener interfaces.
		updateContentListener = (OnUpdateContentListener) activity;
		exceptionListener = (ExceptionListener) activity;
		loadFragmentListener = (OnLoadFragment) activity;
		navigationLeftButtonListener = (NavigationLeftButtonClickListener) activity;

	}

	private void configureNavigationBar() {

		// Fetches the imprint behaviour and UI singletons, then sets which bar buttons show and
		// their images; any exception during styling falls back to bundled drawables with home
		// shown.
		imprintBehavior = ImprintBehaviour.getInstance(activity);

		// initialize common ui controller
		appCommonUI = AppCommonUI.getInstance(getActivity());
		// initialize content view behavior
		ContentViewBehavior contentViewBehavior = ContentViewBehavior
				.getInstance(getActivity());

		try {

			navBar.setGuideLineExist(false);
			navBar.setNotesVisible(false);

			navBar.setBookmarkVisible(false);
			navBar.setPageNavigation(true);
			navBar.setRelativeButtonScheme(false);
			
			navBar.setHomeVisible(false);
			
			// Paths are built as <common images>/<button image>_<bar style>.png, e.g. a next image
			// "next" with bar style "dark" gives .../next_dark.png.
			navBar.setNextBtnDrawable(Constants
					.getCommonImagesPath((AppCompatActivity) getActivity())
					+ "/"
					+ contentViewBehavior.getNextButtonImage()
					+ "_"
					+ imprintBehavior.getNavigationBar() + ".png");

			navBar.setBackBtnDrawable(Constants
					.getCommonImagesPath((AppCompatActivity) getActivity())
					+ "/"
					+ contentViewBehavior.getBackButtonImage()
					+ "_"
					+ imprintBehavior.getNavigationBar() + ".png");

			// The client logo shows only when the imprint configuration defines one; its click
			// handler is built around the fragment loader.
			if (imprintBehavior.getClientIconInfo() != null) {
				ImageButtonBehavior iconInfo = imprintBehavior
						.getClientIconInfo();

				navBar.setClientLogo(true);
				navBar.setClientLogoImgDrawable(iconInfo.getImagePath());
				navBar.setOnClientLogoClickListener(iconInfo
						.getClickListener(loadFragmentListener));

			}

		} catch (Exception e) {
			// Fallback when styling failed: the bar gets built-in resource drawables and a visible
			// home button.
			LogCatManager.printLog(e);
			navBar.setHomeVisible(true);
			navBar.setNotesVisible(false);

			navBar.setBookmarkVisible(false);

			navBar.setHomeBtnImgResource(R.drawable.ic_launcher);
			navBar.setNotesBtnResource(R.drawable.note_notick);
			navBar.setNotedBtnResource(R.drawable.note_tick);
			navBar.setBookmarkBtnResource(R.drawable.fav_notick);
			navBar.setBookmarkedBtnResource(R.drawable.fav_tick);
			navBar.setFlipPdfBtnImgResource(R.drawable.ic_launcher);
			navBar.setPfLItchBtnImgResource(R.drawable.note_delete);
		}

	}

	/**
	 * Handles each link a page tries to open: known patterns go to the host or other activities,
	 * and overrideClicks returns true on every path, so the WebView never navigates by itself.
	 */
	private class CustomWebviewClient extends WebViewClient {

		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			return overrideClicks(url);
		}

		/**
		 * Newer API variant; delegates with the request URL so both variants act the same.
		 */
		@TargetApi(Build.VERSION_CODES.LOLLIPOP)
		public boolean shouldOverrideUrlLoading(WebView view,
				WebResourceRequest request) {
			return overrideClicks(request.getUrl().toString());
		}

		private boolean overrideClicks(String target) {

			// Checks run in this order and use contains, so a link matching several patterns takes
			// the first branch; a mailto link containing "www", for example, is handled as a web
			// link.
			if (target.contains("Settings_View")) {

				// Asks the host to load fragment 10, then falls through to the final return true.
				loadFragmentListener.onLoadFragment(10);

			} else if (target.contains("http") || target.contains("www")) {

				// Web links are handed to the host with code 1006 and the URL instead of opening
				// in this view.
				loadFragmentListener.onLoadFragment(1006, target);
				return true;
			}

			else if (target.contains("mailto:")) {

				// Drops everything up to and including "mailto:" (7 characters), then decodes only
				// %20 and %27; other escapes stay encoded.
				String localTarget = target.substring(target
						.indexOf("mailto:") + 7);

				if (localTarget.contains("%20"))
					localTarget = localTarget.replace("%20", " ");
				if (localTarget.contains("%27"))
					localTarget = localTarget.replace("%27", "'");

				Intent sendEmail = new Intent(Intent.ACTION_SEND);
				// Splitting on ?subject=, &subject= and &body= yields recipient part, subject and
				// body; e.g. "to?subject=Hi&body=Text" gives ["to", "Hi", "Text"].
				final String[] emailStr = localTarget.split("[?&]subject=|&body=");

				if (emailStr.length >= 2) {
					String address = null;
					String targetEmail = null;
					// A cc in the recipient part is cut out by index; emailStr[0] is a prefix of
					// localTarget, so its indices fit both. For "to?cc=c&subject=S", emailStr[0]
					// is "to?cc=c", the cc becomes "c" (after the first '=') and the recipient
					// "to" (before '?').
					if (emailStr[0].contains("?cc=")) {
						address = localTarget.substring(emailStr[0]
								.indexOf("=") + 1, emailStr[0].length());

						targetEmail = localTarget.substring(0,
								emailStr[0].indexOf("?"));
					}

					sendEmail
							.putExtra(
									Intent.EXTRA_EMAIL,
									new String[] { targetEmail == null ? emailStr[0]
											: targetEmail });

					if (address != null && !address.equals(""))
						sendEmail.putExtra(Intent.EXTRA_CC,
								new String[] { address });

				}
				// Same recipient and cc handling for a link with neither subject nor body.
				if (emailStr.length == 1) {

					String address = null;
					String targetEmail = null;
					if (emailStr[0].contains("?cc=")) {
						address = localTarget.substring(emailStr[0]
								.indexOf("=") + 1, emailStr[0].length());

						targetEmail = localTarget.substring(0,
								emailStr[0].indexOf("?"));
					}

					sendEmail
							.putExtra(
									Intent.EXTRA_EMAIL,
									new String[] { targetEmail == null ? emailStr[0]
											: targetEmail });

					if (address != null && !address.equals(""))
						sendEmail.putExtra(Intent.EXTRA_CC,
								new String[] { address });
				}

				// Subject is the second part and body the third; the body is parsed as HTML, using
				// the overload with flags on Android N and later.
				if (emailStr.length >= 2)
					sendEmail.putExtra(Intent.EXTRA_SUBJECT, emailStr[1]);
				if (emailStr.length == 3) {
					if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {

						sendEmail.putExtra(Intent.EXTRA_TEXT,
								(Html.fromHtml(emailStr[2],
										Html.FROM_HTML_MODE_LEGACY)));
					} else {
						sendEmail.putExtra(Intent.EXTRA_TEXT,
								(Html.fromHtml(emailStr[2])));

					}
				}

				sendEmail.setType("plain/text");
				startActivity(sendEmail);

				return true;

			} else if (target.startsWith("tel")) {
				// Takes the text after the first "tel" and prefixes it with "tel:" for the call
				// intent.
				String tel = target
						.substring(target.indexOf("tel") + "tel".length());

				// A direct call is started only when a SIM is reported active; otherwise the user
				// gets an OK dialog.
				if (Constants.isSimActive(getActivity())) {
					String uri = "tel:" + tel.trim();
					Intent intent = new Intent(Intent.ACTION_CALL);
					intent.setData(Uri.parse(uri));
					startActivity(intent);
				} else {
					Constants.showOkButtonText(
							"Please insert valid sim and try again",
							getActivity());
				}

			}

			return true;

		}

		/**
		 * Runs for whichever view finished loading and plays the transition chosen by next, back
		 * or loadFromHistory; showNext swaps the displayed child, so the freshly loaded hidden
		 * view becomes the active one.
		 */
		public void onPageFinished(WebView view, String url) {

			super.onPageFinished(view, url);
			switch (animationType) {
			case SLIDE_LEFT:
				viewAnimator.setInAnimation(activity,
						R.anim.anim_left_slide_in);
				viewAnimator.setOutAnimation(activity,
						R.anim.anim_left_slide_out);
				viewAnimator.showNext();
				// Bar texts slide in the same direction as the page.
				animateToLeft(navBar.getTextViews());
				break;
			case SLIDE_RIGHT:
				viewAnimator.setInAnimation(activity,
						R.anim.anim_right_slide_in);
				viewAnimator.setOutAnimation(activity,
						R.anim.anim_right_slide_out);
				viewAnimator.showNext();
				animateToRight(navBar.getTextViews());
				break;
			// Both flip codes use the same LEFT_RIGHT direction.
			case FLIP_LEFT:
				AnimationFactory
						.flipTransition(viewAnimator,
								AnimationFactory.FlipDirection.LEFT_RIGHT);
				break;
			case FLIP_RIGHT:
				AnimationFactory
						.flipTransition(viewAnimator,
								AnimationFactory.FlipDirection.LEFT_RIGHT);
				break;
			case HISTORY_BACK:
				break;
			default:
				break;
			}
			// Reset so a later page load is not treated as a history restore.
			loadingFromHistory = false;

		}
	}

	/**
	 * Each bar text view gets its own freshly loaded Animation instance.
	 */
	private void animateToLeft(ArrayList<View> textViews) {
		for (View view : textViews) {
			Animation anim = AnimationUtils.loadAnimation(activity,
					R.anim.anim_slide_right_to_left);
			view.startAnimation(anim);
		}
	}

	private void animateToRight(ArrayList<View> textViews) {

		for (View view : textViews) {
			Animation anim = AnimationUtils.loadAnimation(activity,
					R.anim.anim_slide_left_to_right);
			view.startAnimation(anim);
		}
	}

	/**
	 * Wires swipes and link handling to both views, then resolves the current node from NumTree,
	 * builds a new navigator at it, styles the bar for that node and loads its page.
	 * loadFromHistory calls it again, which replaces the navigator, detector and web clients each
	 * time.
	 */
	private void configureSwipeEvents() throws ResourceNotFoundOrCorruptException, NoNodeFoundException {

		TouchActionDetector detector = new TouchActionDetector();
		detector.setAction(new Callback() {
			@Override
			public Object callback(Object... arg0) {
				// Only the action code SWIPE is acted on. A second argument of SWIPE_LEFT moves to the
				// next page and SWIPE_RIGHT moves to the previous one.
				if (Integer.parseInt(arg0[0].toString()) == TouchActionDetector.SWIPE) {
					// swipe navigation only while the page is not zoomed
					if (getActiveWebview().getScale() > webViewScale - .1
							&& getActiveWebview().getScale() < webViewScale + .1) {

						if (TouchActionDetector.SWIPE_LEFT == Integer
								.parseInt(arg0[1].toString()))

							next();
						else if (TouchActionDetector.SWIPE_RIGHT == Integer
								.parseInt(arg0[1].toString()))

							back();
					}
				}
				return null;
			}
		});
		// Both views feed the same detector; onTouch returns false so the WebView still receives
		// the event for scrolling, zooming and link taps.
		final GestureDetector gestureDetector = new GestureDetector(activity,
				detector);
		webViewNavContent.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View view, MotionEvent event) {
				gestureDetector.onTouchEvent(event);
				return false;
			}
		});
		webViewOut.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View view, MotionEvent event) {
				gestureDetector.onTouchEvent(event);
				return false;
			}
		});

		webViewNavContent.setWebViewClient(new CustomWebviewClient());
		webViewOut.setWebViewClient(new CustomWebviewClient());

		// A failed lookup propagates as NoNodeFoundException to onCreateView or loadFromHistory,
		// which report it with code 100.
		CurrentNode = (ImprintNode) imprintBehavior.getToc().getNode(NumTree);
		
		// The navigator starts at this node, so next and back move relative to it.
		navigator = new ContentNavigator<ImprintNode>(CurrentNode);
		homeVisible = NumTree.equals("1.0.0.0");
		NavigationBarColors colors = imprintBehavior.getLevelBarColor();
		// Bar background is the first entry of the node's colour array; the divider uses the first
		// stroke colour of the main bar.
		colors.setListItemBgColor(CurrentNode.getNavigationBarColor());
		colors.setNavigationBarBgColor(CurrentNode.getNavigationBarColor()[0]);
		colors.setNavigationBarTextColor(CurrentNode
				.getNavigationBarTextColor());

		colors.setDividerColor(AppCommonUI.getInstance(getActivity())
				.getDesignInformation().getMainBar().getStrokeColor()[0]);
		ArrayList<NavigationBarColors> list = new ArrayList<>();
		list.add(colors);
		navBar.setColors(list);
		
		navBar.setContentNode(CurrentNode);
		navBar.setWhichToc(3);

		if (AppCommonUI.getInstance(getActivity()).getGeneralInformation()
				.isAssociationApp())
			navBar.setRelativeButtonScheme(false);

		checkForExtraButton();
		navBar.setCustonButonText(imprintBehavior.getTitle());
		navBar.setCustomButtonDrawable(ResourceManager.createRectangleShape(
				imprintBehavior.getMainNavBar().getBgColor(), new int[] { 1,
						imprintBehavior.getMainNavBar().getBgColor()[0] }, 5));
		navBar.setCustomButtonTextColor(imprintBehavior.getNavigationBarTitle()
				.getTextColor());

		// The title button asks the host for fragment 11.
		navBar.setCustomButtonClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				loadFragmentListener.onLoadFragment(11);

			}
		});
		// With no previous page the title button takes home's place; otherwise home follows
		// homeVisible.
		if (!navigator.hasPrevious()) {
			navBar.setHomeVisible(false);
			navBar.setCustomButtonVisible(true);
		} else {
			navBar.setHomeVisible(homeVisible);
			
		}
		navBar.setNavigationBarEventListener(this);

		// The PFLich image name defaults to empty and gets ".png" appended when absent, e.g. "pf"
		// becomes "pf.png" and a missing entry becomes ".png".
		String image = "";
		if (appCommonUI.getDesignInformation().getpFLichText() != null)
			image = appCommonUI.getDesignInformation().getpFLichText()
					.getImage();
		if (!image.contains(".png"))
			image += ".png";
		navBar.setPfLitchBtnDrawable(Constants
				.getCommonImagesPath((AppCompatActivity) getActivity())
				+ File.separator + image);

		navBar.setPFLitchVisible(CurrentNode.isShowPFLichImage());
		navBar.commit();

		// A history restore loads into the hidden view so onPageFinished can slide it in; a normal
		// start loads straight into the visible one.
		if (loadingFromHistory)
			getInActiveWebview().loadUrl(
					Constants.getImprintHtmlPath((AppCompatActivity) getActivity())
							+ File.separator + CurrentNode.getHtmlPage()
							+ ".html");
		else
			getActiveWebview().loadUrl(
					Constants.getImprintHtmlPath((AppCompatActivity) getActivity())
							+ File.separator + CurrentNode.getHtmlPage()
							+ ".html");

		loadingFromHistory = false;

	}

	/**
	 * Shows the extra bar button only when the current node defines one, with its image taken from
	 * the imprint images folder.
	 */
	private void checkForExtraButton() {
		if (CurrentNode.getExtraButton() != null) {
			CustomButtonIcon button = CurrentNode.getExtraButton();
			navBar.setGlosserVisible(true);
			navBar.setGlossarBtnDrawable(Constants
					.getImprintImagesPath((AppCompatActivity) getActivity())
					+ "/"
					+ button.getImage());

		}
	}

	@Override
	public void onNextClickListener(ImprintNode content, NavigationBar navigationBar) {

		next();

	}

	/**
	 * Moves forward: remembers the page being left, advances the navigator, restyles the bar for
	 * the new node and loads its page into the hidden view, which onPageFinished then slides in
	 * with SLIDE_LEFT.
	 */
	private void next() {
		animationType = SLIDE_LEFT;

		// Home is hidden before the move, so it stays hidden even when the navigator is already at
		// the end.
		navBar.setHomeVisible(false);

		// Built before CurrentNode and NumTree change, so it records the page being left.
		InfoviewHistoryPiece successHistory = makeHistoryPiece();

		try {
			CurrentNode = navigator.next();
			navBar.setPFLitchVisible(CurrentNode.isShowPFLichImage());
			String image = "";
			if (appCommonUI.getDesignInformation().getpFLichText() != null)
				image = appCommonUI.getDesignInformation().getpFLichText()
						.getImage();
			if (!image.contains(".png"))
				image += ".png";

			navBar.setPfLitchBtnDrawable(Constants
					.getCommonImagesPath((AppCompatActivity) getActivity())
					+ File.separator + image);

			navBar.setContentNode(CurrentNode);

			NavigationBarColors colors = imprintBehavior.getLevelBarColor();
			colors.setListItemBgColor(CurrentNode.getNavigationBarColor());
			colors.setNavigationBarBgColor(CurrentNode
					.getNavigationBarColor()[0]);
			colors.setDividerColor(AppCommonUI.getInstance(getActivity())
					.getDesignInformation().getMainBar().getStrokeColor()[0]);

			colors.setNavigationBarTextColor(CurrentNode
					.getNavigationBarTextColor());
			ArrayList<NavigationBarColors> list = new ArrayList<>();
			// Only forward moves centre the bar text.
			colors.setTextGravity(Gravity.CENTER);

			list.add(colors);

			navBar.setColors(list);
			
			navBar.setWhichToc(3);
			checkForExtraButton();
			
			
			navBar.commit();
			NumTree = CurrentNode.getNumTree();
			getInActiveWebview().loadUrl(
					Constants.getImprintHtmlPath((AppCompatActivity) getActivity())
							+ "/" + CurrentNode.getHtmlPage() + ".html");
			// After the load starts the host is told the content changed, then two history entries
			// are saved: the page left, then the new page.
			updateContentListener.onUpdateContentListener();
			saveHistoryPiece(successHistory);
			saveInHistory();
		} catch (EndOfGuidelineContentException e) {
			// At the end of the content nothing moves; only animationType and the hidden home
			// button have changed.
			LogCatManager.printLog(e);
		}

	}

	@Override
	public void onHomeClickListener(ImprintNode content, NavigationBar navigationBar) {

		// Records the current page before the host handles the left bar button, passing its
		// configured type and the code 24.
		saveInHistory();

		navigationLeftButtonListener.onNavigationLeftButtonClick(
				imprintBehavior.getNavigationLeftButtonType(),
				24);
	}

	@Override
	public void onBackClickListener(ImprintNode content, NavigationBar navigationBar) {
		back();
	}

	/**
	 * Same steps as next with SLIDE_RIGHT and navigator.previous; on the first page the title
	 * button shows instead of home.
	 */
	private void back() {
		animationType = SLIDE_RIGHT;

		InfoviewHistoryPiece successHistory = makeHistoryPiece();

		try {
			CurrentNode = navigator.previous();
			if (!navigator.hasPrevious()) {
				homeVisible = true;
				navBar.setHomeVisible(false);
				navBar.setCustomButtonVisible(true);
				
			} else {
				homeVisible = false;
				navBar.setHomeVisible(false);
				navBar.setCustomButtonVisible(false);
				
			}
			
			navBar.setPFLitchVisible(CurrentNode.isShowPFLichImage());
			String image = "";
			if (appCommonUI.getDesignInformation().getpFLichText() != null)
				image = appCommonUI.getDesignInformation().getpFLichText()
						.getImage();
			if (!image.contains(".png"))
				image += ".png";
			navBar.setPfLitchBtnDrawable(Constants
					.getCommonImagesPath((AppCompatActivity) getActivity())
					+ File.separator + image);

			navBar.setContentNode(CurrentNode);
			navBar.setWhichToc(3);
			NavigationBarColors colors = imprintBehavior.getLevelBarColor();
			colors.setListItemBgColor(CurrentNode.getNavigationBarColor());
			colors.setNavigationBarBgColor(CurrentNode
					.getNavigationBarColor()[0]);
			colors.setDividerColor(AppCommonUI.getInstance(getActivity())
					.getDesignInformation().getMainBar().getStrokeColor()[0]);
			colors.setNavigationBarTextColor(CurrentNode
					.getNavigationBarTextColor());
			ArrayList<NavigationBarColors> list = new ArrayList<>();
			list.add(colors);
			navBar.setColors(list);

			checkForExtraButton();
			
			navBar.commit();
			NumTree = CurrentNode.getNumTree();
			getInActiveWebview().loadUrl(
					Constants.getImprintHtmlPath((AppCompatActivity) getActivity())
							+ File.separator + CurrentNode.getHtmlPage()
							+ ".html");
			updateContentListener.onUpdateContentListener();
			saveHistoryPiece(successHistory);
			saveInHistory();
		} catch (EndOfGuidelineContentException e) {
			LogCatManager.printLog(e);
		}
	}

	/**
	 * Displayed child 1 means webViewNavContent is visible and 0 means webViewOut;
	 * getInActiveWebview returns the other one, so for 0 or 1 the two methods never return the
	 * same view.
	 */
	private WebView getActiveWebview() {

		if (viewAnimator.getDisplayedChild() == 1)
			return webViewNavContent;
		else
			return webViewOut;

	}

	private WebView getInActiveWebview() {
		if (viewAnimator.getDisplayedChild() == 0)
			return webViewNavContent;
		else
			return webViewOut;
	}

	/**
	 * Records only the page type and NumTree, so calling it before NumTree changes captures the
	 * old page.
	 */
	private InfoviewHistoryPiece makeHistoryPiece() {
		InfoviewHistoryPiece piece = new InfoviewHistoryPiece(HistoryBase.INFO_VIEW_MULTI_PAGE_IMPRESSUM);
		piece.setNumTree(NumTree);
		return piece;
	}

	private void saveHistoryPiece(InfoviewHistoryPiece piece) {

		historyListener.onSaveHistory(piece);

	}

	/**
	 * Restores a page from history: HISTORY_BACK slides right and any other type slides left. Bar
	 * and navigator are rebuilt from the piece's tree number, and setting loadingFromHistory first
	 * makes the page load into the hidden view.
	 */
	public void loadFromHistory(InfoviewHistoryPiece piece, int type) {

		if (type == HISTORY_BACK)
			animationType = SLIDE_RIGHT;
		else
			animationType = SLIDE_LEFT;
		NumTree = piece.getNumTree();
		loadingFromHistory = true;
		try {
			configureNavigationBar();
			configureSwipeEvents();
		} catch (ResourceNotFoundOrCorruptException e) {

			// Both failures are reported with code 100 as in onCreateView, but unlike there they
			// are not logged.
			exceptionListener.onException(e, 100);
		} catch (NoNodeFoundException e) {
			exceptionListener.onException(e, 100);
		}

	}

	@Override
	public void onGlossarClickListener(ImprintNode content, NavigationBar navigationBar) {
		// Opens the extra button's target with its extra data; does nothing when the current node
		// has no extra button.
		if (CurrentNode.getExtraButton() != null) {
			CustomButtonIcon extraButton = CurrentNode.getExtraButton();
			loadFragmentListener.onLoadFragment(extraButton.getTarget(),
					extraButton.getExtra());

		}

	}

	@Override
	public void saveInHistory() {

		// Saves the current page as a new history piece.
		historyListener.onSaveHistory(makeHistoryPiece());

	}

	@Override
	public void onPFLitchClickListener(ImprintNode nodeData, NavigationBar navigationBar) {
		// Opens the node's own target view with its extra, its PFLich title and the string "true"
		// as fourth argument.
		loadFragmentListener.onLoadFragment(nodeData.getViewId(),
				nodeData.getExtra(), nodeData.getpFLichTitle(), "true");

	}

	@Override
	public void onFlipPdfClickListener(ImprintNode content, NavigationButton navigationButton) {

	}

	@Override
	public void onNavigationBarClickListener(ImprintNode contentData, NavigationBar view) {
		
	}

	@Override
	public void onSendEmailClickListener(ImprintNode content, NavigationBar navigationBar) {
		
	}
}
