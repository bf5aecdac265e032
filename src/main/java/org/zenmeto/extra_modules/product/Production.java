package org.zenmeto.extra_modules.product;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.io.File;

import org.zenmeto.bb_modules.history.listener.OnSaveHistoryListener;
import org.zenmeto.bb_modules.history.pieces.ProductPageHistoryPiece;
import org.zenmeto.behavior.appbehavior.Constants;
import org.zenmeto.behavior.appbehavior.HeaderBehavior;
import org.zenmeto.behavior.appbehavior.ResourceNotFoundOrCorruptException;
import org.zenmeto.guidelines.R;
import org.zenmeto.supporting_modules.animations.fragments.BaseFragment;
import org.zenmeto.supporting_modules.modules.OnLoadFragment;
import org.zenmeto.supporting_modules.views.NavigationBarFragment;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Product page (view 25): the page of one product of the "ProductPage" object of the extra module,
 * e.g. {"title": "Products", "products": [{"numTree": "1.0.0.0", "title": "Product A",
 * "htmlPageName": "product_a"}]}, under a navigation bar titled with the product. Argument
 * "NumTree": the product's number tree. Web links open in the external link screen.
 */
public class Production extends BaseFragment {

    private static final String PRODUCT_PAGE = "ProductPage";
    private static final String PRODUCTS = "products";
    private static final String NUM_TREE = "numTree";
    private static final String TITLE = "title";
    private static final String HTML_PAGE_NAME = "htmlPageName";
    private static final String ARG_NUM_TREE = "NumTree";

    private OnSaveHistoryListener historyListener;
    private OnLoadFragment loadFragment;
    private String numTree;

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
        numTree = getArguments().getString(ARG_NUM_TREE);

        HeaderBehavior behavior;
        String title = null;
        String htmlPageName = null;
        try {
            behavior = new HeaderBehavior(getActivity(), Constants.BehaviouralAppModuleExtraObject, PRODUCT_PAGE);
            JSONArray products = Constants.BehaviouralAppModuleExtraObject.getJSONObject(PRODUCT_PAGE).getJSONArray(PRODUCTS);
            for (int i = 0; i < products.length(); i++) {
                JSONObject product = products.getJSONObject(i);
                if (product.getString(NUM_TREE).equals(numTree)) {
                    title = product.getString(TITLE);
                    htmlPageName = product.getString(HTML_PAGE_NAME);
                }
            }
        } catch (ResourceNotFoundOrCorruptException | JSONException e) {
            throw new RuntimeException(e.getMessage());
        }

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

        // a number tree that names no product shows the bar with the behaviour's title and no page
        if (htmlPageName != null) {
            new NavigationBarFragment(behavior, title).onCreateView(getActivity(), view, R.id.rlHeaderBar);
            webView.loadUrl(Constants.getResourseHtmlPath(getActivity()) + File.separator + htmlPageName + ".html");
        } else {
            new NavigationBarFragment(behavior).onCreateView(getActivity(), view, R.id.rlHeaderBar);
        }
        return view;
    }

    @Override
    public void saveInHistory() {
        historyListener.onSaveHistory(new ProductPageHistoryPiece(numTree));
    }
}
