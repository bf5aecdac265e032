/*
 * Sets up the imprint screen in two steps. onAttach keeps the host as the listener for loading
 * other screens and for saving history. onCreateView builds the header from the shared
 * ImprintBehaviour and loads the local page into a WebView with JavaScript on. The WebView's
 * client sends link taps to other screens or apps and runs the argument script after page loads.
 * saveInHistory records the screen.
 */
package org.zenmeto.bb_modules.imprint.singlepage;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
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
import org.zenmeto.bb_modules.imprint.common_behaviour.ImprintBehaviour;
import org.zenmeto.behavior.appbehavior.Constants;
import org.zenmeto.guidelines.R;
import org.zenmeto.supporting_modules.animations.fragments.BaseFragment;
import org.zenmeto.supporting_modules.modules.OnLoadFragment;
import org.zenmeto.supporting_modules.utils.io.LogCatManager;
import org.zenmeto.supporting_modules.views.NavigationBarFragment;

/**
 * The imprint as one HTML page (the "singlePage" of ImprintBehaviour in Html/Imprint). A script
 * given in the argument "KEY" (e.g. "javascript:expandInformation()") runs once the page has
 * loaded. Web links open in the app's web view (view 1006), "Settings_View" opens the settings
 * (view 10) and mailto links the mail app. The host activity must implement OnLoadFragment and
 * OnSaveHistoryListener.
 */
@SuppressLint("SetJavaScriptEnabled")
public class SinglePageImprint extends BaseFragment {

    /**
     * Argument key of the script URL. It is read once in onCreateView and captured by the web
     * client.
     */
    public static final String KEY = "KEY";

    private OnLoadFragment loadFragmentListener;
    private OnSaveHistoryListener historyListener;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Both casts throw ClassCastException if the host lacks an interface. The listeners are
        // used later by the web client and by saveInHistory.
        loadFragmentListener = (OnLoadFragment) activity;
        historyListener = (OnSaveHistoryListener) activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Activity activity = getActivity();
        View view = inflater.inflate(R.layout.layout_single_page_imprint, container, false);
        ImprintBehaviour imprintBehaviour = ImprintBehaviour.getInstance(activity);
        new NavigationBarFragment(imprintBehaviour).onCreateView(activity, view, R.id.imprintHeader);

        // Null when there are no arguments or no such key; then no script runs. It is final so the
        // anonymous client can capture it.
        final String script = getArguments() == null ? null : getArguments().getString(KEY);
        WebView webView = (WebView) view.findViewById(R.id.webViewImprint);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // The order of the tests matters. A URL containing "Settings_View" wins even if it
                // also contains "http". A mailto link is tested before the "http"/"www" substring
                // test, so an address containing "www" still goes to the mail app.
                if (url.contains("Settings_View")) {
                    loadFragmentListener.onLoadFragment(10);
                } else if (url.startsWith("mailto:")) {
                    try {
                        startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse(url)));
                    } catch (ActivityNotFoundException e) {
                        // With no mail app the error is only logged. The method still returns
                        // true, so the WebView does not try to load the mailto URL.
                        LogCatManager.printLog(e);
                    }
                } else if (url.contains("http") || url.contains("www")) {
                    // The substring match sends any URL containing "http", https included, to the
                    // web view screen instead of loading it in this WebView.
                    loadFragmentListener.onLoadFragment(1006, url);
                } else {
                    // False lets this WebView load the URL itself, for example a link without
                    // "http" or "www", such as one to another local page.
                    return false;
                }
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Runs after every finished page, including pages reached through links. The
                // prefix check skips callbacks for script URLs, so the script does not rerun after
                // its own load.
                if (script != null && !url.startsWith("javascript:")) {
                    view.loadUrl(script);
                }
            }
        });
        // Path is the imprint HTML folder, a separator, the configured page name and ".html".
        webView.loadUrl(Constants.getImprintHtmlPath(activity) + File.separator + imprintBehaviour.getSinglePage()
                + ".html");
        return view;
    }

    @Override
    public void saveInHistory() {
        historyListener.onSaveHistory(new InfoviewHistoryPiece(HistoryBase.INFO_VIEW_IMPRESSUM));
    }
}
