package org.zenmeto.bb_modules.toc.toclib.toc_list_lib;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * List of a table of contents with entries that open and close. A tap on an entry is first handed
 * to the item click listener, then the entry (if it has children) opens or closes.
 */
public class MultilevelListView extends ListView {

    private MultilevelListAdaptor<?> multilevelAdapter;

    public MultilevelListView(Context context) {
        super(context);
    }

    public MultilevelListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(adapter);
        // Any adapter other than a MultilevelListAdaptor fails this cast. A null adapter leaves
        // the field null.
        multilevelAdapter = (MultilevelListAdaptor<?>) adapter;
    }

    @Override
    public void setOnItemClickListener(final OnItemClickListener listener) {
        // The wrapper is installed even for a null listener, so taps still open and close entries.
        super.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (listener != null) {
                    listener.onItemClick(parent, view, position, id);
                }
                // Runs after the listener, so the listener sees the position and rows as they were
                // when tapped.
                multilevelAdapter.toggleAt(position);
            }
        });
    }

    public void expandAt(int position) {
        // Does nothing until an adapter is set.
        if (multilevelAdapter != null) {
            multilevelAdapter.expandAt(position);
        }
    }

    public void expandAll() {
        if (multilevelAdapter != null) {
            multilevelAdapter.expandAll();
        }
    }

    public void collapseAll() {
        if (multilevelAdapter != null) {
            multilevelAdapter.collapseAll();
        }
    }
}
