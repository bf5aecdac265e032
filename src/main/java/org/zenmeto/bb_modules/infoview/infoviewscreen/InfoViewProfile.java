package org.zenmeto.bb_modules.infoview.infoviewscreen;

/**
 * One cell of the info view grid, read from an entry of "infoViewGrid": the view it opens (id),
 * the name of its icon in the info screen images, the extra value handed to the view and the name
 * logged for analytics.
 */
public class InfoViewProfile {

    private final int id;
    /**
     * Package-private and without a getter, unlike the other fields, so only code in this package
     * reads the icon name.
     */
    final String image;
    private final String extra;
    private final String googleLogName;

    public InfoViewProfile(int id, String image, String extra, String googleLogName) {
        this.id = id;
        this.image = image;
        this.extra = extra;
        this.googleLogName = googleLogName;
    }

    public int getId() {
        return id;
    }

    public String getExtra() {
        return extra;
    }

    public String getGoogleLogName() {
        return googleLogName;
    }
}
