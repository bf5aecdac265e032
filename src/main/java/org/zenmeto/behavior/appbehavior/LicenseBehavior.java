package org.zenmeto.behavior.appbehavior;

import android.content.Context;

import org.zenmeto.supporting_modules.utils.io.LogCatManager;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Licence check settings of a paid app, read from the "license" object of the behavioural file:
 * the public key handed to the licence checker and the texts of the licence dialog. One shared
 * instance is built by getInstance.
 */
public class LicenseBehavior {

    private static final String LICENSE = "license";
    private static final String PUBLIC_KEY = "publicKey";
    private static final String DIALOG = "dialog";

    private static LicenseBehavior instance;

    private String publicKey;
    private LicenseDialogBehavior dialogBehavior;

    /**
     * "license" with its "publicKey" and "dialog" is required.
     */
    private LicenseBehavior(Context context) throws ResourceNotFoundOrCorruptException {
        try {
            // "license" is required. An app that calls getInstance without it gets a
            // RuntimeException.
            JSONObject licenseObject = Constants.BehavioralFileObject.getJSONObject(LICENSE);
            // The key is stored as the file's string and is not checked here.
            publicKey = licenseObject.getString(PUBLIC_KEY);
            dialogBehavior = new LicenseDialogBehavior(licenseObject.getJSONObject(DIALOG));
        } catch (JSONException e) {
            LogCatManager.printLog(e);
            // The stack trace is logged here because getInstance passes only the message on.
            throw new ResourceNotFoundOrCorruptException(e.getMessage());
        }
    }

    /**
     * Builds the instance on the first call and reuses it; a missing or corrupt block becomes an
     * unchecked RuntimeException.
     */
    public static LicenseBehavior getInstance(Context context) {
        // A failed build is not cached, so each call retries the parse and throws again.
        if (instance == null) {
            try {
                instance = new LicenseBehavior(context);
            } catch (ResourceNotFoundOrCorruptException e) {
                throw new RuntimeException(e.getMessage());
            }
        }
        return instance;
    }

    /**
     * Drops the cached instance, so the next getInstance reads the behavioural file again.
     */
    public static void reset() {
        instance = null;
    }

    public String getPublicKey() {
        return publicKey;
    }

    public LicenseDialogBehavior getDialogBehavior() {
        return dialogBehavior;
    }
}
