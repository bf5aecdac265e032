package org.zenmeto.supporting_modules.views;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.io.File;

import org.zenmeto.bb_modules.google_analytics.FirebaseAnalyticsTracker;
import org.zenmeto.bb_modules.history.listener.OnSaveHistoryListener;
import org.zenmeto.bb_modules.history.pieces.ExtraHtmlViewHistoryPiece;
import org.zenmeto.behavior.appbehavior.Constants;
import org.zenmeto.behavior.appbehavior.ExtraHtmlViewBehavior;
import org.zenmeto.guidelines.R;
import org.zenmeto.supporting_modules.animations.fragments.BaseFragment;
import org.zenmeto.supporting_modules.modules.OnLoadFragment;

/**
 * Shows one extra HTML page (for example a page of the resource centre, or the Pflicht text of
 * the imprint) in a web view under the navigation bar of the "ExtraHtmlView" behaviour.
 * Arguments: "filePath" the page, "title" the bar title, "pflich" true when the page is a Pflicht
 * text of the imprint. Without a page the behaviour's page is shown, without a title the
 * behaviour's title.
 */
public class ExtraHtmlView extends BaseFragment {

    private static final String FILE_PATH = "filePath";
    private static final String TITLE = "title";
    private static final String PFLICH = "pflich";
    private static final String HTML_EXTENSION = ".html";

    private OnSaveHistoryListener historyListener;
    private OnLoadFragment loadFragment;

    private String filePath;
    private String title;
    private boolean pflich;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host activity must implement both listeners.
        historyListener = (OnSaveHistoryListener) activity;
        loadFragment = (OnLoadFragment) activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.extra_html_view, container, false);

        Bundle arguments = getArguments();
        // absent values are kept empty, as the history entry made from them is replayed with them
        filePath = arguments != null ? arguments.getString(FILE_PATH, "") : "";
        title = arguments != null ? arguments.getString(TITLE, "") : "";
        // A missing flag reads as false, so the page is looked up in the HTML folder.
        pflich = arguments != null && arguments.getBoolean(PFLICH);

        ExtraHtmlViewBehavior behavior = ExtraHtmlViewBehavior.getInstance(getActivity());
        new NavigationBarFragment(behavior, title).onCreateView(getActivity(), view, R.id.rlHeaderBar);

        init(view, behavior);

        if (behavior.isEnableGAEventTracking()) {
            // A screen view event is sent only when the behaviour turns tracking on.
            new FirebaseAnalyticsTracker(getActivity()).catchOnLoadedViewScreen(behavior.getViewEventName());
        }
        return view;
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void init(View view, ExtraHtmlViewBehavior behavior) {
        WebView webView = (WebView) view.findViewById(R.id.webViewExtraHtml);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // web links open in the app's external link screen, local pages in this view
                if (url.startsWith("http") || url.startsWith("www")) {
                    loadFragment.onLoadFragment(1006, url);
                    // Returning true stops the web view from loading the link itself.
                    return true;
                }
                // False lets the web view load the link in place, as for a link to another local
                // page.
                return false;
            }
        });

        // An empty path falls back to the behaviour's page, but the field keeps the empty value.
        String page = filePath.length() > 0 ? filePath : behavior.getHtmlPagePath();
        // "page" and "page.html" name the same file
        if (!page.endsWith(HTML_EXTENSION)) {
            // For example "imprint" becomes "imprint.html", while "imprint.html" is left as it is.
            page = page + HTML_EXTENSION;
        }
        // a Pflicht text lies beside the imprint pages, any other page in the HTML folder
        String folder = pflich ? Constants.getImprintHtmlPath(getActivity())
                : Constants.getResourseHtmlPath(getActivity());
        // The result is the folder, a separator and the file name, such as
        // "<folder>/imprint.html".
        webView.loadUrl(folder + File.separator + page);
    }

    @Override
    public void saveInHistory() {
        // The arguments are saved as received, so a replayed entry resolves its page and title the
        // same way again.
        historyListener.onSaveHistory(new ExtraHtmlViewHistoryPiece(filePath, title, pflich));
    }
}
