package org.zenmeto.extra_modules.support;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import org.zenmeto.bb_modules.history.HistoryBase;
import org.zenmeto.bb_modules.history.pieces.InfoviewHistoryPiece;
import org.zenmeto.behavior.appbehavior.Constants;
import org.zenmeto.supporting_modules.email_handler.MailManager;
import org.zenmeto.supporting_modules.views.ExtraPageFragment;

/**
 * Support screen (view 18): the support page named by the "SupportView" object of the extra
 * module ({"title": "Support", "htmlPageName": "support"}, a page of the HTML folder) under its
 * navigation bar. A mailto link opens the support mail to that address, web links open in the
 * external link screen.
 */
public class SupportFragment extends ExtraPageFragment {

    private static final String SUPPORT_VIEW = "SupportView";
    /**
     * Prefix of the URL that marks a mail link.
     */
    private static final String MAILTO = "mailto:";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return createPage(inflater, container, SUPPORT_VIEW);
    }

    @Override
    protected boolean openLink(String url) {
        if (url.startsWith(MAILTO)) {
            // Everything after "mailto:" goes to sendSupportEmail as the address.
            new MailManager(getActivity()).sendSupportEmail(url.substring(MAILTO.length()));
            return true;
        } else if (url.startsWith("http") || url.startsWith("www")) {
            loadFragment.onLoadFragment(1006, url, Constants.INFO_SUPPORT_SCREEN);
            return true;
        }
        return false;
    }

    @Override
    public void saveInHistory() {
        historyListener.onSaveHistory(new InfoviewHistoryPiece(HistoryBase.INFO_VIEW_SUPPORT));
    }
}
