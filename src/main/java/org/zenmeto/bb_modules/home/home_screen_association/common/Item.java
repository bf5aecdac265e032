/*
 * Holds one icon of the paged home grid: a numeric id, a guideline id, a name, an icon type and a
 * bitmap path. The id and bitmap cannot change after construction, and there are no setters for
 * the other fields.
 */
package org.zenmeto.bb_modules.home.home_screen_association.common;

public class Item {

    private final long id;
    private String itemRealID;
    private String name;
    private String type;
    private final String bitmap;

    public Item(final long itemId, final String productID, final String name, final int parameterDuplicateIcon, String bitmap, String iconType, int positionOnHomeScreen) {

        this.id = itemId;
        this.itemRealID = productID;
        this.name = name;
        this.bitmap = bitmap;
        this.type = iconType;
    }

    /**
     * Sets only the id and the bitmap, leaving the guideline id, name and type null.
     */
    public Item(long id, String drawable) {
        this.id = id;
        this.bitmap = drawable;
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getType() {

        return type;
    }

    public String getBitmap() {
        return this.bitmap;
    }

    public String getItemRealID() {
        return this.itemRealID;
    }
}
