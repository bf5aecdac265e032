package org.zenmeto.bb_modules.home.home_screen_association.common;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One icon of a home grid page (a guideline, subject area, tool or extra item): the id it has in
 * the home database, its name, the path of its icon bitmap and its type. Parcelable, so that a
 * page's items travel in the page fragment's arguments.
 */
public class GridItem implements Parcelable {

    private final String itemRealID;
    private final String name;
    private final String bitmap;
    private final String type;

    public GridItem(long itemId, String itemRealID, String name, int parameterDuplicateIcon, String bitmap, String iconType, int positionOnHomeScreen) {
        this.itemRealID = itemRealID;
        this.name = name;
        this.bitmap = bitmap;
        this.type = iconType;
    }

    /**
     * Reads the four strings in exactly the order writeToParcel writes them. Changing one order
     * without the other silently mixes up the fields. Parcel strings may be null and come back as
     * null.
     */
    private GridItem(Parcel in) {
        itemRealID = in.readString();
        name = in.readString();
        bitmap = in.readString();
        type = in.readString();
    }

    public String getItemRealID() {
        return itemRealID;
    }

    public String getName() {
        return name;
    }

    public String getBitmap() {
        return bitmap;
    }

    public String getType() {
        return type;
    }

    @Override
    public int describeContents() {
        // The parcel carries only strings, no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(itemRealID);
        dest.writeString(name);
        dest.writeString(bitmap);
        dest.writeString(type);
    }

    public static final Creator<GridItem> CREATOR = new Creator<GridItem>() {
        @Override
        public GridItem createFromParcel(Parcel in) {
            return new GridItem(in);
        }

        @Override
        public GridItem[] newArray(int size) {
            return new GridItem[size];
        }
    };
}
