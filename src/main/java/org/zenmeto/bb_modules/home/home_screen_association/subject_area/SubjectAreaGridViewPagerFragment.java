/*
 * Flow: onCreateView reads the subject areas from the home database through getGridFragments, cuts
 * them into pages, and hands each page's GridItems to a new SubjectAreaGridViewFragment in its
 * arguments. It then shows those pages through PagerAdapter in the ViewPager and adds one
 * indicator dot per page. A page change listener keeps the dots in step with the pager. onAttach
 * must run before either saveInHistory, because it supplies the listener they report to.
 */
package org.zenmeto.bb_modules.home.home_screen_association.subject_area;

import android.app.Activity;
import android.app.FragmentManager;
import android.os.Bundle;
import android.support.v13.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import org.zenmeto.bb_modules.history.HistoryBase;
import org.zenmeto.bb_modules.history.listener.OnSaveHistoryListener;
import org.zenmeto.bb_modules.history.pieces.SubjectAreaHomePageHistoryDataNode;
import org.zenmeto.bb_modules.home.home_screen_association.common.GridItem;
import org.zenmeto.bb_modules.toc.main_toc.DrawableManager;
import org.zenmeto.behavior.appbehavior.Constants;
import org.zenmeto.guidelines.MainActivity;
import org.zenmeto.guidelines.R;
import org.zenmeto.supporting_modules.DataBase.home.HomeScreenDatabaseHandler;
import org.zenmeto.supporting_modules.animations.fragments.BaseFragment;
import org.zenmeto.supporting_modules.views.NavigationBarFragment;

/**
 * Subject area home screen: a pager of grid pages (SubjectAreaGridViewFragment) holding the
 * subject areas of the home database in their stored order, Constants.itemsinSGLPage per page,
 * with one page indicator dot per page. The host must implement OnSaveHistoryListener.
 */
public class SubjectAreaGridViewPagerFragment extends BaseFragment {

    /**
     * Static, so it holds the pages of the last pager built; the pages write their new order
     * through it.
     */
    public static List<SubjectAreaGridViewFragment> fragmentsTemp;

    private OnSaveHistoryListener historyListener;
    private LinearLayout pagerButtons;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast throws ClassCastException when the host does not implement the listener; both
        // saveInHistory methods depend on this field being set.
        historyListener = (OnSaveHistoryListener) activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.tablet_grid_landing_page_pager, container, false);
        SubjectAreaHomeViewBehaviour behaviour = SubjectAreaHomeViewBehaviour.getInstance(getActivity());
        // Fills the rl_homeTopBar container of this layout from the shared subject area behaviour
        // and its title.
        new NavigationBarFragment(behaviour, behaviour.getTitle()).onCreateView(getActivity(), view, R.id.rl_homeTopBar);
        view.findViewById(R.id.search_view_search_bar).setVisibility(View.GONE);

        pagerButtons = (LinearLayout) view.findViewById(R.id.llpageindicator);
        // The page list is built first, because the adapter and the indicator loop below both take
        // their count from it.
        final List<SubjectAreaGridViewFragment> fragments = getGridFragments();
        ViewPager viewPager = (ViewPager) view.findViewById(R.id.pager);
        viewPager.setAdapter(new PagerAdapter(getActivity().getFragmentManager(), fragments));
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                setPageIndicator(position);
            }
        });
        // One dot per page, so child i of pagerButtons stands for page i in setPageIndicator.
        for (int i = 0; i < fragments.size(); i++) {
            pagerButtons.addView(inflater.inflate(R.layout.page_indicator, pagerButtons, false));
        }
        // A single page shows no indicator.
        if (fragments.size() == 1) {
            pagerButtons.setVisibility(View.INVISIBLE);
        }
        // Marks the first dot active, since the pager opens on page 0 without a page having been
        // selected.
        setPageIndicator(0);
        return view;
    }

    /**
     * Every dot's background is set on each call, so the previously active dot turns passive
     * without being tracked; a page number past the last dot leaves all dots passive.
     */
    private void setPageIndicator(int page) {
        for (int i = 0; i < pagerButtons.getChildCount(); i++) {
            pagerButtons.getChildAt(i).findViewById(R.id.btnGLPage_1).setBackgroundResource(
                    i == page ? R.drawable.pager_indicator_active : R.drawable.pager_indicator_passive);
        }
    }

    /**
     * Pages of the subject areas shown on the home screen; the last page is always added, so there
     * is at least one.
     */
    private List<SubjectAreaGridViewFragment> getGridFragments() {
        List<SubjectAreaGridViewFragment> fragments = new ArrayList<SubjectAreaGridViewFragment>();
        AppCompatActivity activity = (AppCompatActivity) getActivity();
        ArrayList<SubjectAreaViewItem> subjectAreas = HomeScreenDatabaseHandler.getInstance(activity).getHomeScreenSubjectAreaItems();
        ArrayList<GridItem> pageItems = new ArrayList<GridItem>();
        for (int i = 0; i < subjectAreas.size(); i++) {
            SubjectAreaViewItem subjectArea = subjectAreas.get(i);
            String bitmap = DrawableManager.getSubjectDrawableBitmapPath(activity, 1, subjectArea.getSubjectAreaID(),
                    subjectArea.getIconName(), Constants.getDensityFolderName(activity), new MainActivity());
            // A page is closed only when the next item would overflow it. With 12 per page, 25
            // subject areas give pages of 12, 12 and 1, and 24 give 12 and 12, with no empty
            // trailing page.
            if (pageItems.size() == Constants.itemsinSGLPage) {
                fragments.add(newPage(pageItems));
                // A fresh list rather than clear(), because the full list is now held by that
                // page's Bundle arguments.
                pageItems = new ArrayList<GridItem>();
            }
            // The first argument is the index in the whole subject area list, not the position
            // within the page.
            pageItems.add(new GridItem(i, subjectArea.getSubjectAreaID(), subjectArea.getSubjectName(), 0, bitmap,
                    "SubjectArea", subjectArea.getPositionOnHomeScreen()));
        }
        // Adds the last page, which may be partial; with no subject areas it is a single empty
        // page.
        fragments.add(newPage(pageItems));
        return fragments;
    }

    private SubjectAreaGridViewFragment newPage(ArrayList<GridItem> pageItems) {
        Bundle arguments = new Bundle();
        // The page reads its items back as Parcelable GridItems under the same key.
        arguments.putParcelableArrayList(SubjectAreaGridViewFragment.GRID_ITEM_LIST_KEY, pageItems);
        SubjectAreaGridViewFragment fragment = new SubjectAreaGridViewFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public void saveInHistory() {
        // The no-argument form records the screen with an empty subject area id.
        saveInHistory("");
    }

    /**
     * Saves the subject area home in history, with the subject area it was left for.
     */
    public void saveInHistory(String subjectAreaID) {
        HistoryBase historyBase = new HistoryBase(HistoryBase.HOME_SCREEN_SUBJECT_AREA);
        historyBase.setDataNode(new SubjectAreaHomePageHistoryDataNode(1003, subjectAreaID));
        historyListener.onSaveHistory(historyBase);
    }

    /**
     * Pages of subject area grids.
     */
    private static class PagerAdapter extends FragmentStatePagerAdapter {
        private final List<SubjectAreaGridViewFragment> fragments;

        PagerAdapter(FragmentManager fm, List<SubjectAreaGridViewFragment> fragments) {
            super(fm);
            this.fragments = fragments;
            // The same list object is published through the static field, so each new pager
            // replaces the pages seen there.
            fragmentsTemp = fragments;
        }

        @Override
        public SubjectAreaGridViewFragment getItem(int position) {
            // Hands back the prebuilt page fragments instead of creating new ones.
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }
    }
}
