/*
 * Implemented by the host activity; called once the tab bar view exists.
 */
package org.zenmeto.bb_modules.bottom_tab_bar;

public interface OnBottomTabBarUpdatedinterface {
    public void onBottomBarUpdated(Object... params);
}
