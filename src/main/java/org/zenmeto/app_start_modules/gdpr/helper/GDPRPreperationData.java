package org.zenmeto.app_start_modules.gdpr.helper;

import org.zenmeto.app_start_modules.gdpr.GDPRLocation;

/**
 * What GDPR found out before the consent question is asked: the user's location.
 */
public class GDPRPreperationData {

    /**
     * The location GDPR found for this check, for the activity to pass on to showDialog.
     */
    private final GDPRLocation location;

    public GDPRPreperationData(GDPRLocation location) {
        this.location = location;
    }

    public GDPRLocation getLocation() {
        return location;
    }
}
