package org.zenmeto.bb_modules.content.content_view;

/**
 * Implemented by the hosting activity: handles the left (home/back) button of a navigation bar.
 * The first value tells whether the button is a home button (0) or a back button (1), the second
 * the view to go back from.
 */
public interface NavigationLeftButtonClickListener {

    /**
     * args may be empty, so implementations check its length before reading.
     */
    void onNavigationLeftButtonClick(int leftButtonTxtOrImg, int nodeType, Object... args);
}
