package org.zenmeto.tablet_view;

import android.app.Fragment;

/**
 * Implemented by the tablet activity: loads a screen into the master pane (the narrow list side)
 * or into the slave pane (the wide detail side), with the id of the view it shows, and highlights
 * the bottom tab of the view now shown.
 */
public interface OnTabletViewInterface {

    void onLoadMasterView(Fragment fragment, int currentView);

    void onLoadSlaveView(Fragment fragment, int currentView);

    /**
     * currentView is the same view id that is passed with the loaded fragment.
     */
    void onBottomTabBarUpdate(int currentView);
}
