package org.zenmeto.bb_modules.toc.fach_info_toc;

import android.app.Activity;

import java.util.ArrayList;

import org.zenmeto.bb_modules.toc.main_toc.TocListItemAdapter;
import org.zenmeto.bb_modules.toc.main_toc.TocListItemColorConfig;
import org.zenmeto.bb_modules.toc.toclib.toc_list_lib.MultilevelTreeView;
import org.zenmeto.supporting_modules.dataholders.BitmapsHolder;

/**
 * Rows of the Fach-info list: an arrow for a sheet and an expand or collapse image for a group.
 */
class FachInfoAdapter extends TocListItemAdapter<FachInfoTocBehavior.FachInfoTocNode> {

    /**
     * All row handling comes from TocListItemAdapter. This class only fixes the node type to
     * FachInfoTocNode.
     */
    FachInfoAdapter(Activity activity, MultilevelTreeView<FachInfoTocBehavior.FachInfoTocNode> tree, ArrayList<TocListItemColorConfig> listItem,
                    BitmapsHolder bitmapsHolder) {
        super(activity, tree, listItem, bitmapsHolder);
    }
}
