package org.zenmeto.extra_modules.liefere;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import org.zenmeto.bb_modules.history.HistoryBase;
import org.zenmeto.supporting_modules.views.ExtraPageFragment;

/**
 * Lieferbarkeit screen (view 5009): the page on the availability (Lieferbarkeit) of the drugs named
 * by the "LiefereView" object of the extra module ({"title": "Availability", "htmlPageName":
 * "liefere"}, a page of the HTML folder) under its navigation bar. Web links open in the external
 * link screen.
 */
public class LiefereFragment extends ExtraPageFragment {

    /**
     * Name of the object in the extra module that gives this view its title, page name and
     * navigation bar.
     */
    private static final String LIEFERE_VIEW = "LiefereView";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return createPage(inflater, container, LIEFERE_VIEW);
    }

    @Override
    public void saveInHistory() {
        // A plain history piece of type INFO_VIEW_LIEFERE that carries no data of the page.
        historyListener.onSaveHistory(new HistoryBase<>(HistoryBase.INFO_VIEW_LIEFERE));
    }
}
