/*
 * Shows the resource center's table of contents as an expandable list and hands navigation to the
 * host activity. onAttach keeps the activity as both the fragment loader and the history listener,
 * so it must run before any header or list tap. onCreateView builds the header bar, hides the tab
 * row and fills the list from LibraryBehavior under one TOC key. Taps on articles go out through
 * onLoadFragment, and saveInHistory records this view through the history listener.
 */
package org.zenmeto.bb_modules.toc.resource_center_toc;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import org.zenmeto.bb_modules.history.listener.OnSaveHistoryListener;
import org.zenmeto.bb_modules.history.pieces.InfoviewHistoryPiece;
import org.zenmeto.bb_modules.history.HistoryBase;
import org.zenmeto.bb_modules.toc.main_toc.TocDataItemNode;
import org.zenmeto.bb_modules.toc.toclib.toc_list_lib.MultilevelListView;
import org.zenmeto.behavior.appbehavior.Target;
import org.zenmeto.guidelines.R;
import org.zenmeto.supporting_modules.animations.fragments.BaseFragment;
import org.zenmeto.supporting_modules.headerbar.TopHeaderBar;
import org.zenmeto.supporting_modules.library.LibraryAdapter;
import org.zenmeto.supporting_modules.library.LibraryBehavior;
import org.zenmeto.supporting_modules.modules.OnLoadFragment;

/**
 * Resource center: the table of contents of the resource center's articles (the "ResourceCenter"
 * TOC of the library, JSON/Library/ResourceCenter.json), under the library's header bar. Sections
 * open and close; a tapped article opens its PDF (fragment 5007 with its title, the workspace
 * "ResourceCenter" and the PDF path GLResourceCenter/&lt;htmlpage&gt;).
 */
public class ResourceCenterToc extends BaseFragment {

    /**
     * One key serves four uses: it selects both the TOC data and the TOC info from
     * LibraryBehavior, it is the workspace name, and with "GL" in front it is the PDF folder.
     */
    private static final String TOC_TYPE_RESOURCE_CENTER = "ResourceCenter";

    private OnLoadFragment loadFragment;
    private OnSaveHistoryListener historyListener;
    /**
     * Held in a field because the click listener reads tapped rows from it by position.
     */
    private LibraryAdapter adapter;

    public static ResourceCenterToc newInstance() {
        return new ResourceCenterToc();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host activity must implement both listeners, or the casts throw.
        loadFragment = (OnLoadFragment) activity;
        historyListener = (OnSaveHistoryListener) activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_library, container, false);
        LibraryBehavior behavior = LibraryBehavior.getInstance(getActivity());

        // Header items come from LibraryBehavior, and a tap forwards the item's target id and
        // extras to the host. The cast needs the host to be an AppCompatActivity.
        new TopHeaderBar((AppCompatActivity) getActivity(), behavior.getTopHeaderBarItemList()).initHeaderBar(
                (Toolbar) rootView.findViewById(R.id.main_toolbar), new TopHeaderBar.TopHeaderBarItemClickListener() {
                    @Override
                    public void onHeaderBarItemClick(View view, Target target) {
                        loadFragment.onLoadFragment(target.getId(), target.getExtras());
                    }
                });
        // The shared library layout has a tab row, but this view shows a single TOC, so the row is
        // hidden.
        rootView.findViewById(R.id.layout_tab_container).setVisibility(View.GONE);

        MultilevelListView listView = (MultilevelListView) rootView.findViewById(R.id.listLibraryToc);
        listView.setDividerHeight(0);
        adapter = new LibraryAdapter(getActivity(), behavior.loadDataToc(TOC_TYPE_RESOURCE_CENTER),
                behavior.loadTocInfo(TOC_TYPE_RESOURCE_CENTER));
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                TocDataItemNode item = adapter.getItem(position);
                // Only leaf entries open a PDF. A tap on a section falls through to
                // MultilevelListView, which opens or closes it after this listener returns.
                if (item.isLeafNode()) {
                    loadFragment.onLoadFragment(5007, item.getTocNameTree(), TOC_TYPE_RESOURCE_CENTER,
                            "GL" + TOC_TYPE_RESOURCE_CENTER + "/" + item.getHtmlPage());
                }
            }
        });
        return rootView;
    }

    @Override
    public void saveInHistory() {
        // Only this view's key goes into the history piece. Open sections and scroll position are
        // not passed.
        historyListener.onSaveHistory(new InfoviewHistoryPiece(HistoryBase.RESOURCE_CENTER_TOC));
    }
}
