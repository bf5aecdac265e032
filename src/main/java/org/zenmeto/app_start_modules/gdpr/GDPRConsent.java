package org.zenmeto.app_start_modules.gdpr;

/**
 * Answer of the user to the GDPR consent question.
 */
public enum GDPRConsent {
    /** Not asked yet. */
    UNKNOWN,
    /** Refused. */
    NO_CONSENT,
    /** Agreed only to the use of data that is not personal. */
    NON_PERSONAL_CONSENT_ONLY,
    /** Agreed. */
    PERSONAL_CONSENT
}
