/*
 * Callbacks for clicks on home items, home folder icons and subject area folder icons; each
 * callback receives the clicked id.
 */
package org.zenmeto.bb_modules.home.home_screen_association.common;

public interface OnGridItemClickListener {

    void onHomeItemClick(String itemRealID, String fromActivity);

    void handleHomeFolderIconsClick(String clickedFolderID);

    void handleSubjectAreaFolderIconsClick(String clickedFolderID);
}
