package org.zenmeto.extra_modules.member;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import org.zenmeto.bb_modules.history.HistoryBase;
import org.zenmeto.bb_modules.history.pieces.InfoviewHistoryPiece;
import org.zenmeto.supporting_modules.views.ExtraPageFragment;

/**
 * Member screen (view 19): the page about the membership of the association named by the
 * "MemberView" object of the extra module ({"title": "Membership", "htmlPageName": "member"}, a
 * page of the HTML folder) under its navigation bar. Web links open in the external link screen.
 */
public class Member extends ExtraPageFragment {

    /**
     * Name of the object in the extra module that gives this view its title, page name and
     * navigation bar.
     */
    private static final String MEMBER_VIEW = "MemberView";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return createPage(inflater, container, MEMBER_VIEW);
    }

    @Override
    public void saveInHistory() {
        // The history piece holds only the view type; nothing of the page's state is kept.
        historyListener.onSaveHistory(new InfoviewHistoryPiece(HistoryBase.INFO_VIEW_MEMBER));
    }
}
