/*
 * Drives a MultilevelListView over a small TOC tree and checks which rows the adaptor shows after
 * each tap or expand call. tocList builds the tree, wraps it in an adaptor whose rows are plain
 * TextViews, and records each click as "position:numTree". rows() reads the adaptor's current rows
 * in order. Tapping a chapter opens or closes it, and the click is recorded in both cases.
 */
package org.zenmeto.bb_modules.toc.toclib.toc_list_lib;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MultilevelListViewTest {

    /**
     * tapped collects one "position:numTree" string per click, in the order the clicks arrive.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    private final List<String> tapped = new ArrayList<String>();

    /**
     * The adaptor is set by tocList, so rows() only works after tocList has run.
     */
    private MultilevelListAdaptor<MultilevelTreeView.TreeNode> adaptor;

    /**
     * The list of a TOC shaped like the sample toc_1: chapter 1 with two entries, chapter 2 with
     * entry 2.1 (two pages below it) and page 2.2.
     */
    private MultilevelListView tocList() {
        MultilevelTreeView<MultilevelTreeView.TreeNode> tree = new MultilevelTreeView<MultilevelTreeView.TreeNode>(
                new MultilevelTreeView.TreeNode("0.0.0.0", null, null, null, null));
        for (String numTree : new String[]{"1.0.0.0", "1.1.0.0", "1.2.0.0", "2.0.0.0", "2.1.0.0", "2.1.1.0",
                "2.1.2.0", "2.2.0.0", "5.1.0.0"}) {
            tree.addChild(new MultilevelTreeView.TreeNode(numTree, numTree, "page", null, "1"));
        }
        // Resource id 0 is enough here, because getView builds each row in code.
        adaptor = new MultilevelListAdaptor<MultilevelTreeView.TreeNode>(context, 0, tree) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView row = new TextView(context);
                row.setText(getItem(position).getNameTree());
                return row;
            }
        };
        MultilevelListView list = new MultilevelListView(context);
        list.setAdapter(adaptor);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                tapped.add(position + ":" + adaptor.getItem(position).getNumTree());
            }
        });
        return list;
    }

    /**
     * Collects the numTree of each row the adaptor shows now, from top to bottom.
     */
    private List<String> rows() {
        List<String> rows = new ArrayList<String>();
        for (int i = 0; i < adaptor.getCount(); i++) {
            rows.add(adaptor.getItem(i).getNumTree());
        }
        return rows;
    }

    @Test
    public void tapHandsTheEntryOnAndOpensOrClosesChapters() {
        MultilevelListView list = tocList();
        // Closed chapters only; the entry whose chapter is missing was left out.
        assertEquals(List.of("1.0.0.0", "2.0.0.0"), rows());

        // Position 1 is chapter 2. Opening it shows only its direct children, 2.1 and 2.2, and not
        // the pages below 2.1.
        list.performItemClick(null, 1, 1);
        assertEquals(List.of("1.0.0.0", "2.0.0.0", "2.1.0.0", "2.2.0.0"), rows());
        // Position 2 is now 2.1. Its two pages are inserted right after it, which moves 2.2 down
        // to position 5.
        list.performItemClick(null, 2, 2);
        assertEquals(List.of("1.0.0.0", "2.0.0.0", "2.1.0.0", "2.1.1.0", "2.1.2.0", "2.2.0.0"), rows());

        // A page is handed on and changes nothing in the list.
        list.performItemClick(null, 4, 4);
        assertEquals(6, adaptor.getCount());
        // Chapter taps are recorded as well, each with the position the row had when it was
        // tapped.
        assertEquals(List.of("1:2.0.0.0", "2:2.1.0.0", "4:2.1.2.0"), tapped);

        // Closing the chapter hides everything below it.
        list.performItemClick(null, 1, 1);
        // The pages under 2.1 are hidden too, even though 2.1 itself was open.
        assertEquals(List.of("1.0.0.0", "2.0.0.0"), rows());
    }

    @Test
    public void expandAllAndCollapseAll() {
        MultilevelListView list = tocList();
        list.expandAll();
        assertEquals(8, adaptor.getCount());
        list.collapseAll();
        assertEquals(List.of("1.0.0.0", "2.0.0.0"), rows());

        // expandAt takes a row position. Row 0 is chapter 1, whose two entries appear before
        // chapter 2.
        list.expandAt(0);
        assertEquals(List.of("1.0.0.0", "1.1.0.0", "1.2.0.0", "2.0.0.0"), rows());
        list.expandAt(7);
        // Position 7 is past the four rows shown, so the call changes nothing and throws no
        // exception.
        assertEquals(4, adaptor.getCount());
    }
}
