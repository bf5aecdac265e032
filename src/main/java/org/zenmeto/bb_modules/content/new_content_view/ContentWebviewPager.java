/*
 * Supplies a pager adapter in which each page is a new WebView showing one ContentNode from the
 * list. instantiateItem builds the WebView through prepareWebView, adds it to the container and
 * returns the view itself as the page key, which is why isViewFromObject compares by identity and
 * destroyItem removes that same object. prepareWebView takes raw HTML from the listener when
 * vLoadHtmlData is set, and otherwise loads a file URL built from the guideline id, a fixed page
 * name or the node's page name. Touches on each page record the down position and go to a gesture
 * detector, whose single taps reach the optional GestureEventsNotifyInerface.
 */
package org.zenmeto.bb_modules.content.new_content_view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.support.v4.view.MotionEventCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v7.app.AppCompatActivity;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import java.util.ArrayList;

import org.zenmeto.bb_modules.content.content_view.ContentNode;
import org.zenmeto.bb_modules.content.content_view.TouchActionDetector;
import org.zenmeto.behavior.appbehavior.Constants;
import org.zenmeto.supporting_modules.dialog.Callback;

class ContentWebviewPager extends PagerAdapter{
    private final ArrayList<ContentNode> list;
    private final ContentView.CustomWebviewClient webviewClient;
    private final AppCompatActivity activity;
    private final String vGuidelineId;
    private final String vSpecificHtmlPage;
    private final boolean vLoadHtmlData;
    private final ContentView.LoadHtmlDataListener<ContentNode> iLoadHtmlDataListener;
    private final int vSubType;
    private final ContentView.JSInterface jsInterface;
    private GestureDetector detector;
    /**
     * Set after construction and may stay null; the single-tap handler checks for null before
     * calling it.
     */
    private GestureEventsNotifyInerface gestureEventsNotifyInerface;

    public ContentWebviewPager(Activity activity, ArrayList<ContentNode> list, ContentView.CustomWebviewClient webviewClient,
                               String vGuidelineId, String vSpecificHtmlPage, boolean vLoadHtmlData,
                               ContentView.LoadHtmlDataListener<ContentNode> iLoadHtmlDataListener, ContentView.JSInterface jsInterface, int vSubType){

        this.list = list;
        // The cast fails with ClassCastException if the caller passes an Activity that is not an
        // AppCompatActivity.
        this.activity = (AppCompatActivity) activity;
        this.webviewClient = webviewClient;
        this.vGuidelineId = vGuidelineId;
        this.vSpecificHtmlPage = vSpecificHtmlPage;
        this.vLoadHtmlData = vLoadHtmlData;
        this.iLoadHtmlDataListener = iLoadHtmlDataListener;
        this.jsInterface = jsInterface;
        this.vSubType = vSubType;
    }

    @Override
    public int getCount() {
        // The list is kept by reference, so the page count follows whatever size it has when the
        // pager asks.
        return list.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // Identity comparison works because instantiateItem returns the WebView itself as the page
        // key.
        return view == o;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position){
        WebView webview = prepareWebView(position);
        container.addView(webview);
        return webview;
    }

    private WebView prepareWebView(int position){
        WebView webView = new WebView(activity);
        webView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        webView.setWebViewClient(webviewClient);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        // JavaScript is enabled above, so scripts in the loaded page can call jsInterface's
        // exposed methods under the global name "Android".
        webView.addJavascriptInterface(jsInterface, "Android");
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setDisplayZoomControls(false);
        ContentNode title = list.get(position);

        if(vLoadHtmlData){
            // The charset travels in the MIME type, and the encoding argument is null.
            webView.loadData(iLoadHtmlDataListener.getHtmlDataToLoadInWebView(title), "text/html; charset=UTF-8", null);
        }else{
            // With neither a guideline id nor a specific page, nothing is loaded and the page
            // stays blank.
            if(vGuidelineId == null){
                /*If no guidelineId just pass the html page*/
                if(vSpecificHtmlPage != null) {
                    webView.loadUrl(Constants.getResourseHtmlPath(activity) + "/" + vSpecificHtmlPage + ".html");
                }
            }else{
                if(vSpecificHtmlPage != null){
                    // For example, guideline "12" and page "intro" give the resource path followed
                    // by "/GL12/intro.html".
                    webView.loadUrl(Constants.getResourseHtmlPath(activity) + "/GL" + vGuidelineId + "/" + vSpecificHtmlPage + ".html");
                }else{
                    // sub type 4: classic view pages
                    if(vSubType == 4) {
                        // This path has the same shape as the one below, but it starts from the
                        // classic-view root instead of the resource root.
                        webView.loadUrl(Constants.getClassicViewPageHtmlFilePath(activity) + "/GL" + vGuidelineId + "/" + title.getHtmlPage() + ".html");
                    }else{
                        webView.loadUrl(Constants.getResourseHtmlPath(activity) + "/GL" + vGuidelineId + "/" + title.getHtmlPage() + ".html");
                    }
                }
            }
        }


        // add the gesture detector
        TouchActionDetector touchActionDetector = new TouchActionDetector();
        // A new detector is made for each page and replaces the one held in the field.
        detector = new GestureDetector(activity, touchActionDetector);
        touchActionDetector.setAction(new Callback() {
            @Override
            public Object callback(Object... args) { //0 -> actionId
                // args[0] is the action id, read through toString() and parsed, so a non-numeric
                // value throws NumberFormatException. Only SINGLE_TAP is handled and any other id is
                // ignored.
                switch (Integer.parseInt(args[0].toString())){
                    case TouchActionDetector.SINGLE_TAP:
                        if(gestureEventsNotifyInerface != null)
                            gestureEventsNotifyInerface.onSingleTap(true);
                        break;
                }
                return null;
            }
        });
        webView.setOnTouchListener(new View.OnTouchListener() {
            int startY;
            int diff;
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int action = MotionEventCompat.getActionMasked(event);
                // This is the index of the pointer that caused the event, so the Y read below
                // belongs to the finger that went down.
                int countpointer = MotionEventCompat.getActionIndex(event);
                switch (action){
                    case MotionEvent.ACTION_DOWN:
                        startY = (int)MotionEventCompat.getAxisValue(event, MotionEvent.AXIS_Y, countpointer);
                        // The same start Y is stored in the static yTouch of both ContentView
                        // classes, this package's and the content_view one.
                        ContentView.yTouch = startY;
                        org.zenmeto.bb_modules.content.content_view.ContentView.yTouch = startY;
                        break;
                }
                // Whatever the detector returns decides whether the WebView's touch listener
                // consumes the event.
                return detector.onTouchEvent(event);
            }
        });
        return webView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The view is only detached from the container; this method does not destroy the WebView.
        container.removeView((View) object);
    }

    public GestureEventsNotifyInerface getGestureEventsNotifyInerface() {
        return gestureEventsNotifyInerface;
    }

    public void setGestureEventsNotifyInerface(GestureEventsNotifyInerface gestureEventsNotifyInerface) {
        this.gestureEventsNotifyInerface = gestureEventsNotifyInerface;
    }

    /**
     * This class calls only onSingleTap, always passing true; it never calls onDoubleTap.
     */
    public interface GestureEventsNotifyInerface{
        void onSingleTap(boolean isFromWebview);
        void onDoubleTap(boolean isFromWebview);
    }

}
