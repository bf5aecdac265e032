package org.zenmeto.bb_modules.content.content_view;

import android.webkit.WebView;

/**
 * Implemented by the hosting activity: reloads a content web view, e.g. after the clock drawing
 * saved a drawing for the page shown in it.
 */
public interface onRefreshContentWebView {

    /**
     * Gets the web view to reload, which may not be the one in front.
     */
    void refreshContentWebView(WebView webView);
}
