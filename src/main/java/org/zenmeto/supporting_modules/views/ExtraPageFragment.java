package org.zenmeto.supporting_modules.views;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.io.File;

import org.zenmeto.bb_modules.history.listener.OnSaveHistoryListener;
import org.zenmeto.behavior.appbehavior.Constants;
import org.zenmeto.behavior.appbehavior.HeaderBehavior;
import org.zenmeto.behavior.appbehavior.ResourceNotFoundOrCorruptException;
import org.zenmeto.guidelines.R;
import org.zenmeto.supporting_modules.animations.fragments.BaseFragment;
import org.zenmeto.supporting_modules.modules.OnLoadFragment;
import org.json.JSONException;

/**
 * A screen of the extra module that shows one page of the HTML folder in a web view under its
 * navigation bar (layout "layout_info_page"). Web links open in the external link screen; a
 * screen that takes other links overrides {@link #openLink}.
 */
public abstract class ExtraPageFragment extends BaseFragment {

    /**
     * This key names the page in an object of the extra module.
     */
    private static final String HTML_PAGE_NAME = "htmlPageName";

    protected OnSaveHistoryListener historyListener;
    protected OnLoadFragment loadFragment;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host activity must implement both listeners.
        historyListener = (OnSaveHistoryListener) activity;
        loadFragment = (OnLoadFragment) activity;
    }

    /**
     * The page named by the given object of the extra module ({"title": ..., "htmlPageName": ...})
     * under a navigation bar with the object's title.
     */
    protected View createPage(LayoutInflater inflater, ViewGroup container, String viewName) {
        HeaderBehavior behavior;
        String htmlPageName;
        try {
            // Both this line and the next read the same object; a missing object or key ends up in
            // the catch below.
            behavior = new HeaderBehavior(getActivity(), Constants.BehaviouralAppModuleExtraObject, viewName);
            htmlPageName = Constants.BehaviouralAppModuleExtraObject.getJSONObject(viewName).getString(HTML_PAGE_NAME);
        } catch (ResourceNotFoundOrCorruptException | JSONException e) {
            // Only the message is kept, not the cause; the screen cannot be built without its
            // object.
            throw new RuntimeException(e.getMessage());
        }
        return createPage(inflater, container, new NavigationBarFragment(behavior), htmlPageName);
    }

    /**
     * The layout under the given bar, its web view showing the page of the HTML folder, or no
     * page when the name is null.
     */
    protected View createPage(LayoutInflater inflater, ViewGroup container, NavigationBarFragment bar, String htmlPageName) {
        View view = inflater.inflate(R.layout.layout_info_page, container, false);
        // The bar is drawn into this layout's header before the page loads.
        bar.onCreateView(getActivity(), view, R.id.rlHeaderBar);

        WebView webView = (WebView) view.findViewById(R.id.webViewInfoPage);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Subclasses decide through openLink; true keeps the web view from loading the
                // link.
                return openLink(url);
            }
        });
        if (htmlPageName != null) {
            // ".html" is always appended, so the name must come without the extension; a null name
            // leaves the web view empty.
            webView.loadUrl(Constants.getResourseHtmlPath(getActivity()) + File.separator + htmlPageName + ".html");
        }
        return view;
    }

    /**
     * Opens a web link in the external link screen; true when the link was taken here.
     */
    protected boolean openLink(String url) {
        // "http" also matches "https"; "www" catches links written without a scheme.
        if (url.startsWith("http") || url.startsWith("www")) {
            loadFragment.onLoadFragment(1006, url);
            return true;
        }
        // False lets the web view follow the link in place.
        return false;
    }
}
