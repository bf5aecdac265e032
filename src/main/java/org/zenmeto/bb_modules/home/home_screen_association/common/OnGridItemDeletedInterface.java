/*
 * Callback that receives the GridItem deleted from a grid.
 */
package org.zenmeto.bb_modules.home.home_screen_association.common;

public interface OnGridItemDeletedInterface {

    void setOnItemDeleted(GridItem view);
}
