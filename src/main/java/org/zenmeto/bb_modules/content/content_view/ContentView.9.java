package org.zenmeto.bb_modules.content.content_view;
import android.annotation.SuppressLint;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ViewAnimator;
import java.io.File;
import java.util.HashMap;
import org.zenmeto.bb_modules.google_analytics.FirebaseAnalyticsTracker;
import org.zenmeto.bb_modules.infoview.extra.FontFeatureManager;
import org.zenmeto.behavior.appbehavior.AppCommonUI;
import org.zenmeto.behavior.appbehavior.Constants;
import org.zenmeto.extra_modules.adobe_analytics.AdobeAnalyticsTracker;
import org.zenmeto.extra_modules.adobe_analytics.AdobeLogDataItem;
import org.zenmeto.extra_modules.clockDrawing.ClockDrawing;
import org.zenmeto.guidelines.R;
import org.zenmeto.supporting_modules.DataBase.home.HomeScreenDatabaseHandler;
import org.zenmeto.supporting_modules.animations.AnimationFactory;
import org.zenmeto.supporting_modules.animations.fragments.BaseFragment;
import org.zenmeto.supporting_modules.utils.io.LogCatManager;

/**
 * ContentView fragment is used to show the content to the user.
 */
@SuppressLint({ "SetJavaScriptEnabled", "NewApi" })
public class ContentView extends BaseFragment implements NavigationBarEventListener<ContentNode>{

	//==============================================================================================
	// 								Static INTERFACES
	//==============================================================================================
	public interface NoteBookmarkInteface {
		/**
		 * Notes and bookmarks are keyed by page name, element id, experiment type and guideline
		 * name.
		 */
		boolean addNote(String pageName, String elementId, String experimentType, String elementText, String note, String guidelineName);
        String getNotedText(String pageName, String elementId, String experimentType, String guidelineName);
        int deleteNote(String pageName, String elementText, String experimentType, String guidelineName);
        boolean addBookmark(String pageName, String elementId, String experimentType, String elementText, String guidelineName);
        boolean isBookmark(String pageName, String elementId, String experimentType, String guidelineName);
        /**
         * The parameter order here differs from the other methods: guideline name comes before
         * experiment type and element id.
         */
        boolean isNoted(String pageName, String guideline_name, String experiment_type, String element_id);
    }

	//==============================================================================================
	// 									WORKER VARIABLES
	//==============================================================================================
    private ViewAnimator viewAnimator;
    private ContentNavigator<ContentNode> contentNodeContentNavigatorList;
    private int whichToc;
    private int requestFrom;
	private NavigationBar navBar;
	private ContentNode currentNode;

	private String wordToHighlight;
	
	private String elementId = "";
    private String prevUrl = "";
    String firstBarText = "";
    public static boolean SIMPLE_CLOCK_DRAWING = false;
    private int animationType; //Animation index (used when views transitioning)
    private String id;
    private String guidelineId;
    private int pageScrollY;
    private String interacitvePageName;
    // Maps an HTML page name to the saved clock drawing image path for that page. It is created
    // lazily and is static, so it outlives any single fragment instance.
    public static HashMap<String,String> clockDrawingImageMap; // Array used to store the different path for clock drawing per page

	//==============================================================================================
	// 										OBJECTS
	//==============================================================================================
	private AppCompatActivity activity;
	private FirebaseAnalyticsTracker firebaseAnalytics;
    private AdobeAnalyticsTracker adobeAnalyticsTracker;
	private AdobeLogDataItem adobeLogDataItem;
	private AppCommonUI appCommonUI;
    private ToolsViewBehaviour toolsViewBehaviour;

	//==============================================================================================
	//                                  CUSTOM WEBVIEW CLIENT
	//==============================================================================================
	/**
	 * Custom webview client used change the view transitions depending on the navigation movements
	 * from the user (e.g. setInAnimation, and setOutAnimation) and create custom behaviors
	 * depending on the content being displayed.
	 */
    class CustomWebviewClient extends WebViewClient {

        private FontFeatureManager fontFeature;

        @Override
        public void onPageFinished(final WebView view, String url) {
			guidelineId = contentNodeContentNavigatorList.getGuidelineID();
        	fontFeature = new FontFeatureManager(activity);

			// When the URL carries a fragment right after the ".html" part, only an in-page anchor
			// jump finished, so the method returns before any script, zoom, animation or analytics
			// step runs again. For example, "page.html#sec2" splits into "page" and "#sec2" and
			// returns, while "page.html" alone goes on.
			if(url.contains("#")) {
				String[] parts = url.split(".html");
				if(parts.length > 1 && parts[1].startsWith("#") ) {
					return;
				}
			}
            super.onPageFinished(view, url);

			// Search highlighting runs only when the page was opened with request source 5 and a
			// word is pending. The word is then cleared so the highlight is not applied again on
			// the next load.
			if(wordToHighlight != null && requestFrom == 5) {
				// escape the word so it stays inside the JavaScript string literal
				String escapedWord = wordToHighlight.replace("\\", "\\\\").replace("'", "\\'");
				view.loadUrl("javascript:letSearch('"+escapedWord+"')");
				wordToHighlight = null;
			} else if(appCommonUI.getGeneralInformation().isRetgebarApp() && !elementId.equals("")) {
				// elementId is put into the script without quotes, so it has to be valid as a bare
				// JavaScript expression.
				view.loadUrl("javascript:scrollOpenPara("+elementId+")");
			}

			if(toolsViewBehaviour.isSaveInteractiveToolHistory()) {
				view.loadUrl("javascript:loadDataFile('"+ HomeScreenDatabaseHandler.getInstance(getActivity()).getInteractiveHistory(currentNode.getHtmlPage()) + "')");
			 	interacitvePageName = currentNode.getHtmlPage();
			}else
			{
				// The data loader is called with an empty string when no history is saved, so the
				// page script always gets a call to loadDataFile.
				view.loadUrl("javascript:loadDataFile('"+ "" + "')");
			}

			if (ClockDrawing.imagePath != null) {
				String str = ClockDrawing.imagePath;
				File file = new File(str);
				if (file.exists() && SIMPLE_CLOCK_DRAWING) {
					// Reloading the previous URL puts back the page the clock drawing was started
					// from before the saved image is shown on it.
					view.loadUrl(prevUrl);
					view.loadUrl("javascript:showImage('"+str+"')");
					if(clockDrawingImageMap == null){
						clockDrawingImageMap = new HashMap<>();
					}
					// The image path is stored per HTML page so it can be shown again whenever
					// that page is reloaded. Clearing ClockDrawing.imagePath keeps the same
					// drawing from being attached to a later page.
					clockDrawingImageMap.put(contentNodeContentNavigatorList.getCurrentNode().getHtmlPage(), str);
					ClockDrawing.imagePath = null;
					System.out.println("str="+str);
					// -1 matches no transition case below, so returning from a drawing shows the
					// page without a slide or flip.
					animationType = -1;
				}
			}

			if (clockDrawingImageMap != null && clockDrawingImageMap.containsKey(contentNodeContentNavigatorList.getCurrentNode().getHtmlPage()))
			{
				view.loadUrl("javascript:showImage('"+clockDrawingImageMap.get(contentNodeContentNavigatorList.getCurrentNode().getHtmlPage())+"')");
				System.out.println("str="+clockDrawingImageMap.get(contentNodeContentNavigatorList.getCurrentNode().getHtmlPage()));
			}
			// Pages whose name contains "interactive_" keep their own text zoom. All other pages
			// take the user's chosen font size.
			if(!contentNodeContentNavigatorList.getCurrentNode().getHtmlPage().contains("interactive_")){
				int fontSize = fontFeature.getNewFontSize();
				view.getSettings().setTextZoom(fontSize);
			}

			// 1 and 2 slide in opposite directions and move the navigation bar labels the same
			// way. 3 and 4 both flip left to right. Any other value shows the new page with no
			// transition.
			switch (animationType) {
				case 1: {
					viewAnimator.setInAnimation(activity, R.anim.anim_left_slide_in);
					viewAnimator.setOutAnimation(activity, R.anim.anim_left_slide_out);
					viewAnimator.showNext();
					animateToLeft(navBar.getTextViews());
					break;
				}
				
				case 2: {
					viewAnimator.setInAnimation(activity, R.anim.anim_right_slide_in);
					viewAnimator.setOutAnimation(activity, R.anim.anim_right_slide_out);
					viewAnimator.showNext();
					animateToRight(navBar.getTextViews());
					break;
				}
				
				case 3: {
					AnimationFactory.flipTransition(viewAnimator, AnimationFactory.FlipDirection.LEFT_RIGHT);
					break;
				}

				case 4: {
					AnimationFactory.flipTransition(viewAnimator, AnimationFactory.FlipDirection.LEFT_RIGHT);
					break;
				}

			}

			// The literature-reference jump waits about one second on a background thread, then
			// posts back to the WebView's UI thread, because loadUrl must run there. The id is
			// cleared only after the jump, so it runs once per request.
			if(id != null){
				new Thread(new Runnable() {
					@Override
					public void run() {
						// wait(1000) needs the monitor of the Runnable itself, which is why the
						// wait sits inside synchronized(this).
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



			prepareIndexList();

            prevUrl = url;
            // The transition type is reset to a forward slide after each load, so the next
            // navigation slides left unless something sets another type before that page finishes.
            animationType = 1;
            // The saved scroll position is used once and then reset to 0, so later loads start at
            // the top.
            view.scrollTo(0, pageScrollY);
            pageScrollY =0;

			if(animationType == 1 || animationType == 2)
			{
				// A whichToc value of 2 is logged as tool content, and any other value as
				// table-of-contents content.
				if(whichToc != 2)
				{
					if(firebaseAnalytics != null && firebaseAnalytics.isOn()){
						String guideline = HomeScreenDatabaseHandler.getInstance(getActivity()).getGuidelineName(contentNodeContentNavigatorList.getCurrentNode().getGuidelineId());
						String logScreenName = contentNodeContentNavigatorList.getCurrentNode().getNameTree();

						if(Constants.isValidLogName(guideline) && Constants.isValidLogName(logScreenName)){
							// Screen names are lower-cased and have whitespace turned into
							// underscores only after validation. For example, "Adult Dosing"
							// becomes "adult_dosing".
							guideline = guideline.toLowerCase().replaceAll("\\s", "_");
							logScreenName = logScreenName.toLowerCase().replaceAll("\\s","_");
							firebaseAnalytics.catchOnLoadedViewScreen(Constants.TOC_CONTENT_SCREEN+"_"+guideline+"_"+logScreenName);
						}
					}

                    if (adobeAnalyticsTracker != null && adobeAnalyticsTracker.isOn()) {
                        ContentNode contentNode = null;
                        // This walks up the parent chain as many steps as the node's level. A node
                        // at level 3 ends at its ancestor three steps up. At level 0 the loop does
                        // not run, so the plain node name is logged.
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

						// Pages whose URL contains "-old.html" or "_flip.html" are logged with a
						// "static" marker. Association apps also add the guideline name to the
						// screen name.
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

                        // The first bar text is set for interactive pages here, before the Adobe
                        // log string is built.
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

			// Screenshot capture runs only when the TAKE_SCREEN_SHOTS constant is on, and only
			// after every other load step has run.
			if(Constants.TAKE_SCREEN_SHOTS)
				waitForView(contentNodeContentNavigatorList.getCurrentNode().getHtmlPage());
        }

    }


}
