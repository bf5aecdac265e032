package org.zenmeto.extra_modules.member;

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
import org.zenmeto.supporting_modules.modules.OnLoadFragment;
import org.zenmeto.supporting_modules.views.NavigationBarFragment;
import org.json.JSONException;

/**
 * Member screen (view 19): the page about the membership of the association named by the
 * "MemberView" object of the extra module ({"title": "Membership", "htmlPageName": "member"}, a
 * page of the HTML folder) under its navigation bar. Web links open in the external link screen.
 */
public class Member extends BaseFragment {

    private static final String MEMBER_VIEW = "MemberView";
    private static final String HTML_PAGE_NAME = "htmlPageName";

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
            behavior = new HeaderBehavior(getActivity(), Constants.BehaviouralAppModuleExtraObject, MEMBER_VIEW);
            htmlPageName = Constants.BehaviouralAppModuleExtraObject.getJSONObject(MEMBER_VIEW).getString(HTML_PAGE_NAME);
        } catch (ResourceNotFoundOrCorruptException | JSONException e) {
            throw new RuntimeException(e.getMessage());
        }
        new NavigationBarFragment(behavior).onCreateView(getActivity(), view, R.id.rlHeaderBar);

        WebView webView = (WebView) view.findViewById(R.id.webViewInfoPage);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url.startsWith("http") || url.startsWith("www")) {
                    loadFragment.onLoadFragment(1006, url);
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
        historyListener.onSaveHistory(new InfoviewHistoryPiece(HistoryBase.INFO_VIEW_MEMBER));
    }
}
