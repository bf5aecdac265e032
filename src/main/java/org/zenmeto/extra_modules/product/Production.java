package org.zenmeto.extra_modules.product;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import org.zenmeto.bb_modules.history.pieces.ProductPageHistoryPiece;
import org.zenmeto.behavior.appbehavior.Constants;
import org.zenmeto.behavior.appbehavior.HeaderBehavior;
import org.zenmeto.behavior.appbehavior.ResourceNotFoundOrCorruptException;
import org.zenmeto.supporting_modules.views.ExtraPageFragment;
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
public class Production extends ExtraPageFragment {

    private static final String PRODUCT_PAGE = "ProductPage";
    private static final String PRODUCTS = "products";
    private static final String NUM_TREE = "numTree";
    private static final String TITLE = "title";
    private static final String HTML_PAGE_NAME = "htmlPageName";
    private static final String ARG_NUM_TREE = "NumTree";

    private String numTree;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // When the arguments lack "NumTree", numTree is null and no product matches, since
        // equals(null) is false.
        numTree = getArguments().getString(ARG_NUM_TREE);

        HeaderBehavior behavior;
        String title = null;
        String htmlPageName = null;
        try {
            behavior = new HeaderBehavior(getActivity(), Constants.BehaviouralAppModuleExtraObject, PRODUCT_PAGE);
            JSONArray products = Constants.BehaviouralAppModuleExtraObject.getJSONObject(PRODUCT_PAGE).getJSONArray(PRODUCTS);
            // The loop does not stop at a match. If two products share a number tree, the last
            // one's title and page are shown.
            for (int i = 0; i < products.length(); i++) {
                JSONObject product = products.getJSONObject(i);
                if (product.getString(NUM_TREE).equals(numTree)) {
                    title = product.getString(TITLE);
                    htmlPageName = product.getString(HTML_PAGE_NAME);
                }
            }
        } catch (ResourceNotFoundOrCorruptException | JSONException e) {
            // A missing "ProductPage" object, "products" array or product field ends the view with
            // an unchecked exception.
            throw new RuntimeException(e.getMessage());
        }

        // a number tree that names no product shows the bar with the behaviour's title and no page
        NavigationBarFragment bar = htmlPageName != null ? new NavigationBarFragment(behavior, title)
                : new NavigationBarFragment(behavior);
        return createPage(inflater, container, bar, htmlPageName);
    }

    @Override
    public void saveInHistory() {
        // The number tree alone stands for this page in the history.
        historyListener.onSaveHistory(new ProductPageHistoryPiece(numTree));
    }
}
