/*
 * Loads a local HTML page named in the behavioural config into a WebView under a configured header
 * and hands web links off to another view. onAttach binds three host interfaces; onCreateView
 * builds the header, reads the page name, installs a WebViewClient that intercepts links starting
 * with "http" and asks the host to load view 1014 with the link and the header title, then loads
 * the local file. A header or config lookup failure is reported to the exception listener and the
 * view is returned without a page.
 */
package org.zenmeto.bb_modules.infoview.extra;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.io.File;

import org.zenmeto.bb_modules.history.HistoryBase;
import org.zenmeto.bb_modules.history.listener.OnSaveHistoryListener;
import org.zenmeto.bb_modules.history.pieces.InfoviewHistoryPiece;
import org.zenmeto.behavior.appbehavior.Constants;
import org.zenmeto.behavior.appbehavior.HeaderBehavior;
import org.zenmeto.behavior.appbehavior.ResourceNotFoundOrCorruptException;
import org.zenmeto.guidelines.R;
import org.zenmeto.supporting_modules.animations.fragments.BaseFragment;
import org.zenmeto.supporting_modules.modules.ExceptionListener;
import org.zenmeto.supporting_modules.modules.OnLoadFragment;
import org.zenmeto.supporting_modules.views.NavigationBarFragment;
import org.json.JSONException;

/**
 * Product page (view 2010): the HTML page "htmlPage" (in Html/Valdoxan) of the "Valdoxan" object
 * of the behavioural modules. Its web links open in the external link view (view 1014) with the
 * page's title. The host activity must implement OnLoadFragment, OnSaveHistoryListener and
 * ExceptionListener.
 */
public class ValdoxanView extends BaseFragment {

    private static final String VALDOXAN = "Valdoxan";
    private static final String HTML_PAGE = "htmlPage";

    private OnLoadFragment loadFragmentListener;
    private OnSaveHistoryListener historyListener;
    private ExceptionListener exceptionListener;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Each cast throws ClassCastException at attach when the host lacks that interface.
        loadFragmentListener = (OnLoadFragment) activity;
        historyListener = (OnSaveHistoryListener) activity;
        exceptionListener = (ExceptionListener) activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Activity activity = getActivity();
        View view = inflater.inflate(R.layout.layout_info_web_page, container, false);
        try {
            // Final so the anonymous WebViewClient below can capture it; getTitle is read at each
            // link click, not once here.
            final HeaderBehavior headerBehavior = new HeaderBehavior(activity, Constants.BehaviouralAppModuleObject,
                    VALDOXAN);
            new NavigationBarFragment(headerBehavior).onCreateView(activity, view, R.id.infoPageHeader);
            // A missing Valdoxan object or htmlPage key throws JSONException, which is caught
            // below together with header failures.
            String page = Constants.BehaviouralAppModuleObject.getJSONObject(VALDOXAN).getString(HTML_PAGE);

            WebView webView = (WebView) view.findViewById(R.id.webViewInfoPage);
            webView.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    // startsWith("http") covers both http and https links; any other scheme
                    // returns false, so the WebView loads it itself within this view.
                    if (url.startsWith("http")) {
                        loadFragmentListener.onLoadFragment(1014, url, headerBehavior.getTitle());
                        // true tells the WebView not to load the link itself, since the host was
                        // asked to open it.
                        return true;
                    }
                    return false;
                }
            });
            // Builds the path <html path>/Valdoxan/<page>.html; with htmlPage "intro" the file
            // intro.html in the Valdoxan folder under getResourseHtmlPath is loaded.
            webView.loadUrl(Constants.getResourseHtmlPath(activity) + File.separator + VALDOXAN + File.separator
                    + page + ".html");
        } catch (ResourceNotFoundOrCorruptException | JSONException e) {
            // The view is still returned below, just without a loaded page.
            exceptionListener.onException(e, 100);
        }
        return view;
    }

    @Override
    public void saveInHistory() {
        // Only the view kind is recorded; unlike the external link view no data node is needed,
        // because the page name comes from config.
        historyListener.onSaveHistory(new InfoviewHistoryPiece(HistoryBase.VIEW_VALDOXAN));
    }
}
