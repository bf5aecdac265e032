package org.zenmeto.guidelines.splash_screen;

import android.content.Context;

import org.zenmeto.bb_modules.home.home_screen_association.common.GuidelineMetaInfoItem;
import org.zenmeto.supporting_modules.DataBase.home.HomeScreenDatabaseHandler;

/**
 * Meta information of a guideline for its splash screen (title, publication journal and date, last
 * reviewed text and contributors), read from the guideline's meta information in the home screen
 * database. Every value is null when the guideline has no meta information.
 */
public class SplashScreenMetaInformation {

    /**
     * Null when the database holds no meta information for the id. Every getter then returns null.
     */
    private GuidelineMetaInfoItem metaInfo;

    public SplashScreenMetaInformation(Context context, String guidelineId) {
        // Read once here, so later database changes are not seen by this object.
        metaInfo = HomeScreenDatabaseHandler.getInstance(context).getGuidelineMetaInfoFromID(guidelineId);
    }

    public String getGuidelineName() {
        return metaInfo == null ? null : metaInfo.getGuidelineTitle();
    }

    /**
     * Time stamp in seconds, as stored, e.g. "1577836800".
     */
    public String getGuidelinePublicationDate() {
        return metaInfo == null ? null : metaInfo.getPublishedDate();
    }

    public String getGuidelinePublishingJournal() {
        return metaInfo == null ? null : metaInfo.getPublicationJournal();
    }

    public String getGuidelineLastReviewedText() {
        return metaInfo == null ? null : metaInfo.getLastReviewedText();
    }

    public String getGuidelineContributor() {
        return metaInfo == null ? null : metaInfo.getContributors();
    }
}
