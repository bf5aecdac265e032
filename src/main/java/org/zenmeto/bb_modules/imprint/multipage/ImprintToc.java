/*
 * Builds the imprint's table-of-contents screen from the shared ImprintBehaviour: a header built
 * by NavigationBarFragment, then a list of the pages from getTocList, styled with one colour set
 * from getLevelBarColor. The three host callbacks are captured in onAttach, before onCreateView
 * needs them. If the table of contents fails to load, the error goes to the ExceptionListener with
 * code 100 and the screen is returned with its header but no list adapter. saveInHistory records
 * this screen as an info-view history piece.
 */
package org.zenmeto.bb_modules.imprint.multipage;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

import org.zenmeto.bb_modules.content.content_view.NavigationBarColors;
import org.zenmeto.bb_modules.history.HistoryBase;
import org.zenmeto.bb_modules.history.listener.OnSaveHistoryListener;
import org.zenmeto.bb_modules.history.pieces.InfoviewHistoryPiece;
import org.zenmeto.bb_modules.imprint.common_behaviour.ImprintBehaviour;
import org.zenmeto.behavior.appbehavior.ResourceNotFoundOrCorruptException;
import org.zenmeto.behavior.appbehavior.Target;
import org.zenmeto.guidelines.R;
import org.zenmeto.supporting_modules.animations.fragments.BaseFragment;
import org.zenmeto.supporting_modules.graphics.ResourceManager;
import org.zenmeto.supporting_modules.modules.ExceptionListener;
import org.zenmeto.supporting_modules.utils.io.LogCatManager;
import org.zenmeto.supporting_modules.views.NavigationBarFragment;

/**
 * Table of contents of the multi-page imprint: its pages in their order, in the list look of the
 * imprint's bar colours. A tapped page is handed to the host activity as the target that opens the
 * multi-page imprint (view 24) at that page. The host activity must implement
 * ImprintTocItemClickListener, OnSaveHistoryListener and ExceptionListener.
 */
public class ImprintToc extends BaseFragment {

    private ImprintTocItemClickListener itemClickListener;
    private OnSaveHistoryListener historyListener;
    private ExceptionListener exceptionListener;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Each cast throws ClassCastException when the activity lacks that interface, so attaching
        // to a wrong host fails at once.
        itemClickListener = (ImprintTocItemClickListener) activity;
        historyListener = (OnSaveHistoryListener) activity;
        exceptionListener = (ExceptionListener) activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final Activity activity = getActivity();
        View view = inflater.inflate(R.layout.layout_imprint_toc, container, false);
        // A corrupt imprint config surfaces here as a RuntimeException, which the catch below does
        // not handle; that catch only covers loading the table of contents.
        ImprintBehaviour imprintBehaviour = ImprintBehaviour.getInstance(activity);
        new NavigationBarFragment(imprintBehaviour).onCreateView(activity, view, R.id.imprintTocHeader);

        ListView listView = (ListView) view.findViewById(R.id.listImprintToc);
        try {
            // The first call reads imprintTOC.json; later calls return the list already held by
            // the behaviour.
            final ArrayList<ImprintNode> pages = imprintBehaviour.getTocList();
            // A single colour set is taken here and shared by every row.
            final NavigationBarColors colors = imprintBehaviour.getLevelBarColor();
            listView.setAdapter(new ArrayAdapter<ImprintNode>(activity, R.layout.layout_imprint_toc_item, pages) {
                @Override
                public View getView(int position, View convertView, ViewGroup parent) {
                    View row = convertView;
                    // A recycled row is reused as it is; a new one is inflated without being
                    // attached, because the ListView adds it itself.
                    if (row == null) {
                        row = LayoutInflater.from(activity).inflate(R.layout.layout_imprint_toc_item, parent, false);
                    }
                    // Every row is styled again, since a recycled row may still carry the look of
                    // another position.
                    ResourceManager.setDrawable(row, colors.getListItemBgColor());
                    TextView title = (TextView) row.findViewById(R.id.textTitle);
                    title.setTextColor(colors.getTextColor());
                    title.setTextSize(colors.getTextSize());
                    title.setText(getItem(position).getNameTree());
                    return row;
                }
            });
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                    // The adapter and this listener use the same pages list, so the position picks
                    // the tapped page and its num tree names it.
                    itemClickListener.onImprintTocItemClick(new Target(24, pages.get(position).getNumTree()));
                }
            });
        } catch (ResourceNotFoundOrCorruptException e) {
            LogCatManager.printLog(e);
            exceptionListener.onException(e, 100);
        }
        return view;
    }

    @Override
    public void saveInHistory() {
        historyListener.onSaveHistory(new InfoviewHistoryPiece(HistoryBase.INFO_VIEW_IMPRESSUM_TOC));
    }
}
