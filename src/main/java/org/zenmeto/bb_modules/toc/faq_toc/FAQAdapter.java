package org.zenmeto.bb_modules.toc.faq_toc;

import android.app.Activity;

import java.util.ArrayList;

import org.zenmeto.bb_modules.toc.main_toc.TocListItemAdapter;
import org.zenmeto.bb_modules.toc.main_toc.TocListItemColorConfig;
import org.zenmeto.bb_modules.toc.toclib.toc_list_lib.MultilevelTreeView;
import org.zenmeto.supporting_modules.dataholders.BitmapsHolder;

/**
 * Rows of the FAQ list: an arrow for a question and an expand or collapse image for a topic.
 */
class FAQAdapter extends TocListItemAdapter<FAQTocBehavior.FAQNode> {

    /**
     * All row handling comes from TocListItemAdapter. This class only fixes the node type to
     * FAQNode.
     */
    FAQAdapter(Activity activity, MultilevelTreeView<FAQTocBehavior.FAQNode> tree, ArrayList<TocListItemColorConfig> listItem,
               BitmapsHolder bitmapsHolder) {
        super(activity, tree, listItem, bitmapsHolder);
    }
}
