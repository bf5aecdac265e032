package org.zenmeto.bb_modules.infoview.bbtools;

/**
 * Implemented by the screens that show the list of apps and links: LoadBBApps hands them the rows
 * it has read, the group titles and, per group, the child titles, the package names (links) and the
 * icon names.
 */
public interface GetDataInterface {

    /**
     * Called on the UI thread. The child arrays are indexed as [group][child].
     */
    void setBBToolData(String[][] childData, String[][] childLink, String[] groups, String[][] childImage);
}
