/*
 * Pages through a configured list of local HTML files in one WebView. onCreateView wires the back
 * and next buttons, builds the header, copies the page names from config into pages, then shows
 * the first one. onClick moves by one page within bounds and starts a slide animation before
 * loading, while showPage is the single place that sets currentPage, loads the file and updates
 * which buttons are enabled. If the config cannot be read, pages stays empty and both buttons do
 * nothing.
 */
package org.zenmeto.bb_modules.infoview.how_to_use;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import java.io.File;
import java.util.ArrayList;

import org.zenmeto.bb_modules.history.HistoryBase;
import org.zenmeto.bb_modules.history.listener.OnSaveHistoryListener;
import org.zenmeto.bb_modules.history.pieces.InfoviewHistoryPiece;
import org.zenmeto.bb_modules.infoview.extra.CustomAnimation;
import org.zenmeto.behavior.appbehavior.Constants;
import org.zenmeto.behavior.appbehavior.HeaderBehavior;
import org.zenmeto.behavior.appbehavior.ResourceNotFoundOrCorruptException;
import org.zenmeto.guidelines.R;
import org.zenmeto.supporting_modules.animations.fragments.BaseFragment;
import org.zenmeto.supporting_modules.modules.ExceptionListener;
import org.zenmeto.supporting_modules.views.NavigationBarFragment;
import org.json.JSONArray;
import org.json.JSONException;

/**
 * "How to use" pages (view 12): the HTML pages (in Html/HowToUse) listed in "pages" of the
 * "HowToUse" object of the behavioural modules, shown one at a time and paged with the back and
 * next buttons, which slide the page in from the side it comes from. The host activity must
 * implement OnSaveHistoryListener and ExceptionListener.
 */
public class HowToUseFragment extends BaseFragment implements View.OnClickListener {

    private static final String HOW_TO_USE = "HowToUse";
    private static final String PAGES = "pages";

    private Activity activity;
    private OnSaveHistoryListener historyListener;
    private ExceptionListener exceptionListener;
    private WebView webViewPage;
    private View btnBack;
    private View btnNext;
    /**
     * Filled once in onCreateView, in the order of the config array; showPage and onClick only
     * read it.
     */
    private final ArrayList<String> pages = new ArrayList<String>();
    /**
     * Index into pages of the shown file; onClick only passes showPage values between 0 and
     * pages.size() - 1.
     */
    private int currentPage;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        historyListener = (OnSaveHistoryListener) activity;
        exceptionListener = (ExceptionListener) activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        activity = getActivity();
        View view = inflater.inflate(R.layout.layout_how_to_use, container, false);
        webViewPage = (WebView) view.findViewById(R.id.webViewInfoPage);
        btnBack = view.findViewById(R.id.btnHowToUseBack);
        btnNext = view.findViewById(R.id.btnHowToUseNext);
        // Listeners are set before the config is read, so they exist even on failure; with pages
        // empty both onClick guards are false (0 < -1 and 0 > 0) and clicks do nothing.
        btnBack.setOnClickListener(this);
        btnNext.setOnClickListener(this);
        try {
            new NavigationBarFragment(new HeaderBehavior(activity, Constants.BehaviouralAppModuleObject, HOW_TO_USE))
                    .onCreateView(activity, view, R.id.infoPageHeader);
            JSONArray pageArray = Constants.BehaviouralAppModuleObject.getJSONObject(HOW_TO_USE).getJSONArray(PAGES);
            // getString throws JSONException for a missing entry, caught below like a missing key.
            for (int i = 0; i < pageArray.length(); i++) {
                pages.add(pageArray.getString(i));
            }
        } catch (ResourceNotFoundOrCorruptException | JSONException e) {
            exceptionListener.onException(e, 100);
            // Returns before showPage, leaving the WebView blank and currentPage at 0.
            return view;
        }
        showPage(0);
        return view;
    }

    @Override
    public void onClick(View v) {
        // The bound check repeats the button enabling; with three pages at index 2, 2 < 2 is
        // false, so next does nothing.
        if (v.getId() == R.id.btnHowToUseNext && currentPage < pages.size() - 1) {
            webViewPage.startAnimation(CustomAnimation.infromRightAnimation());
            showPage(currentPage + 1);
        } else if (v.getId() == R.id.btnHowToUseBack && currentPage > 0) {
            webViewPage.startAnimation(CustomAnimation.infromLeftAnimation());
            showPage(currentPage - 1);
        }
    }

    private void showPage(int page) {
        // Without this guard pages.get(0) would throw IndexOutOfBoundsException whenever the list
        // is empty.
        if (pages.isEmpty()) {
            return;
        }
        currentPage = page;
        webViewPage.loadUrl(Constants.getResourseHtmlPath(activity) + File.separator + HOW_TO_USE + File.separator
                + pages.get(page) + ".html");
        // Buttons mirror the bounds: with a single page both end up disabled, with three pages at
        // index 1 both are enabled.
        btnBack.setEnabled(page > 0);
        btnNext.setEnabled(page < pages.size() - 1);
    }

    @Override
    public void saveInHistory() {
        // Only the view kind is recorded, so the page index shown is not kept in history.
        historyListener.onSaveHistory(new InfoviewHistoryPiece(HistoryBase.INFO_VIEW_HOWTOUSE));
    }
}
