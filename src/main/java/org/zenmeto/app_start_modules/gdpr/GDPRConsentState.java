package org.zenmeto.app_start_modules.gdpr;

/**
 * A consent answer as GDPR stores it: the answer, where it was given, when (milliseconds since
 * 1970) and in which version of the app (version code); -1 marks an unknown date or version.
 */
public class GDPRConsentState {

    /**
     * All fields are final, so a state never changes once built.
     */
    private final GDPRConsent consent;
    private final GDPRLocation location;
    private final long date;
    private final int version;

    /**
     * Nothing is checked here; setConsent calls name() on consent and location, so a state to be
     * kept needs both non-null.
     */
    public GDPRConsentState(GDPRConsent consent, GDPRLocation location, long date, int version) {
        this.consent = consent;
        this.location = location;
        this.date = date;
        this.version = version;
    }

    public GDPRConsent getConsent() {
        return consent;
    }

    GDPRLocation getLocation() {
        return location;
    }

    long getDate() {
        return date;
    }

    int getVersion() {
        return version;
    }
}
