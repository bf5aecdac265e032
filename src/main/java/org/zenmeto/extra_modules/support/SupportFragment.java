package org.zenmeto.extra_modules.support;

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
import org.zenmeto.supporting_modules.email_handler.MailManager;
import org.zenmeto.supporting_modules.modules.OnLoadFragment;
import org.zenmeto.supporting_modules.views.NavigationBarFragment;
import org.json.JSONException;

/**
 * Support screen (view 18): the support page named by the "SupportView" object of the extra
 * module ({"title": "Support", "htmlPageName": "support"}, a page of the HTML folder) under its
 * navigation bar. A mailto link opens the support mail to that address, web links open in the
 * external link screen.
 */
public class SupportFragment extends BaseFragment {

    private static final String SUPPORT_VIEW = "SupportView";
    private static final String HTML_PAGE_NAME = "htmlPageName";
    private static final String MAILTO = "mailto:";

    private OnSaveHistoryListener historyListener;
    private OnLoadFragment loadFragment;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host activity must implement both listeners.
        historyListener = (OnSaveHistoryListener) activity;
        loadFragment = (OnLoadFragment) activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_info_page, container, false);
        HeaderBehavior behavior;
        String htmlPageName;
        try {
            behavior = new HeaderBehavior(getActivity(), Constants.BehaviouralAppModuleExtraObject, SUPPORT_VIEW);
            htmlPageName = Constants.BehaviouralAppModuleExtraObject.getJSONObject(SUPPORT_VIEW).getString(HTML_PAGE_NAME);
        } catch (ResourceNotFoundOrCorruptException | JSONException e) {
            throw new RuntimeException(e.getMessage());
        }
        new NavigationBarFragment(behavior).onCreateView(getActivity(), view, R.id.rlHeaderBar);

        WebView webView = (WebView) view.findViewById(R.id.webViewInfoPage);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url.startsWith(MAILTO)) {
                    new MailManager(getActivity()).sendSupportEmail(url.substring(MAILTO.length()));
                    return true;
                } else if (url.startsWith("http") || url.startsWith("www")) {
                    loadFragment.onLoadFragment(1006, url, Constants.INFO_SUPPORT_SCREEN);
                    return true;
                }
                return false;
            }
        });
        webView.loadUrl(Constants.getResourseHtmlPath(getActivity()) + File.separator + htmlPageName + ".html");
        return view;
    }

    @Override
    public void saveInHistory() {
        historyListener.onSaveHistory(new InfoviewHistoryPiece(HistoryBase.INFO_VIEW_SUPPORT));
    }
}
