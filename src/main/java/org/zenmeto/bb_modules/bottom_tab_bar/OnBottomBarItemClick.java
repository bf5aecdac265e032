package org.zenmeto.bb_modules.bottom_tab_bar;

/**
 * This interface is used to implement click event of bottom bar icons.
 */
public interface OnBottomBarItemClick {
    /**
     * Params are untyped; caller and implementer must agree on their order and types.
     */
    void onBottomBarItemClick(Object... params);
}
