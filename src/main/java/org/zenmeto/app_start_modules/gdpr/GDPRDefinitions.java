package org.zenmeto.app_start_modules.gdpr;

/**
 * The privacy policies that the app asks consent to. A consent is kept for its policy: an answer
 * given to another policy does not count.
 */
public class GDPRDefinitions {

    /** The app's own privacy policy. */
    public static final String BBI_GDPR_POLICY = "BBIGDPRPolicy";
}
