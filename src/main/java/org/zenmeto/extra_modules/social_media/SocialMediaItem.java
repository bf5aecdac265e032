/*
 * Holds one social-media entry: an id, an image name, and optional extra and analytics-log
 * strings. The constructor leaves those two fields null unless it is given non-empty text.
 */
package org.zenmeto.extra_modules.social_media;

public class SocialMediaItem {
    public int id;
    public String image, extra;
    private String googleAnalyticsLog;

    public SocialMediaItem(int id, String image, String extra,
                           String googleAnalyticsLog) {
        super();
        this.id = id;
        this.image = image;
        if (extra != null && extra.length() > 0)
            this.extra = extra;
        if (googleAnalyticsLog != null && googleAnalyticsLog.length() > 0)
            this.googleAnalyticsLog = googleAnalyticsLog;
    }

    public String getGoogleAnalyticsLog() {
        return googleAnalyticsLog;
    }


}
