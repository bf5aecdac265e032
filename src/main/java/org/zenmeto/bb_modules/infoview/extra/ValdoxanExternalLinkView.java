/*
 * Shows a web page inside the app under a configured header and records it in history. onAttach
 * binds the host activity as history and exception listener; onCreateView copies the link and
 * title from the fragment arguments into fields, builds the header, then loads the trimmed link
 * into the WebView. saveInHistory reads those same two fields, so it relies on onCreateView having
 * run first. A header failure goes to the exception listener and the page is left unloaded.
 */
package org.zenmeto.bb_modules.infoview.extra;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.zenmeto.bb_modules.history.HistoryBase;
import org.zenmeto.bb_modules.history.listener.OnSaveHistoryListener;
import org.zenmeto.bb_modules.history.pieces.InfoviewHistoryPiece;
import org.zenmeto.bb_modules.history.pieces.ValdoxanExternalLinkHistoryDataNode;
import org.zenmeto.behavior.appbehavior.Constants;
import org.zenmeto.behavior.appbehavior.HeaderBehavior;
import org.zenmeto.behavior.appbehavior.ResourceNotFoundOrCorruptException;
import org.zenmeto.guidelines.R;
import org.zenmeto.supporting_modules.animations.fragments.BaseFragment;
import org.zenmeto.supporting_modules.modules.ExceptionListener;
import org.zenmeto.supporting_modules.views.NavigationBarFragment;

/**
 * External link of the product page (view 1014): the web page of the argument "urlLink", inside
 * the app, under the title of the argument "title" (the header otherwise as the "Valdoxan" object
 * of the behavioural modules). The host activity must implement OnSaveHistoryListener and
 * ExceptionListener.
 */
public class ValdoxanExternalLinkView extends BaseFragment {

    public static final String URL_LINK = "urlLink";
    public static final String TITLE = "title";

    private OnSaveHistoryListener historyListener;
    private ExceptionListener exceptionListener;
    private String url;
    private String title;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Both casts fail with ClassCastException right at attach when the host lacks one of the
        // interfaces, instead of at first use.
        historyListener = (OnSaveHistoryListener) activity;
        exceptionListener = (ExceptionListener) activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Activity activity = getActivity();
        View view = inflater.inflate(R.layout.layout_info_web_page, container, false);
        // Arguments must be set and must hold URL_LINK; a missing key yields null, and the trim
        // call below dereferences url.
        url = getArguments().getString(URL_LINK);
        title = getArguments().getString(TITLE);
        try {
            // NavigationBarFragment is used as a plain helper here: it is built with new and its
            // onCreateView fills the header slot of the inflated layout, with no fragment
            // transaction.
            new NavigationBarFragment(new HeaderBehavior(activity, Constants.BehaviouralAppModuleObject, "Valdoxan"),
                    title).onCreateView(activity, view, R.id.infoPageHeader);
        } catch (ResourceNotFoundOrCorruptException e) {
            exceptionListener.onException(e, 100);
            // The early return skips loading the page, but url and title are already set, so
            // saveInHistory still has both.
            return view;
        }
        WebView webView = (WebView) view.findViewById(R.id.webViewInfoPage);
        // links of the page stay inside this view
        webView.setWebViewClient(new WebViewClient());
        // trim drops whitespace around the configured link, so a value written with stray spaces
        // or a trailing newline still loads.
        webView.loadUrl(url.trim());
        return view;
    }

    @Override
    public void saveInHistory() {
        InfoviewHistoryPiece piece = new InfoviewHistoryPiece(HistoryBase.UTIL_DOC_CHECK_EXTERNAL_LINK);
        // The data node carries the link and title that this view was opened with, next to the
        // view kind.
        piece.setDataNode(new ValdoxanExternalLinkHistoryDataNode(url, title));
        historyListener.onSaveHistory(piece);
    }
}
