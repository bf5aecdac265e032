package org.zenmeto.app_start_modules.gdpr;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.text.util.Linkify;
import android.view.Gravity;
import android.widget.TextView;

import java.util.Locale;

import org.zenmeto.app_start_modules.gdpr.helper.GDPRPreperationData;
import org.zenmeto.behavior.appbehavior.Constants;
import org.zenmeto.behavior.appbehavior.MessageDialog;
import org.zenmeto.supporting_modules.utils.io.LogCatManager;

/**
 * Asks the user for GDPR consent, keeps the answer and reads it back. checkIfNeedsToBeShown tells
 * the activity either the kept answer (onConsentInfoUpdate with false) or that the question must
 * be asked (onConsentNeedsToBeRequested); showDialog asks it with the texts of GDPRBehaviour, keeps
 * the answer and hands it on (onConsentInfoUpdate with true). The answer is kept in the shared
 * preferences "GDPR" together with the policy it was given to. One shared instance.
 */
public class GDPR {

    /**
     * Implemented by the activity that asks for consent; both methods are called on the main
     * thread.
     */
    public interface IGDPRCallback {

        /**
         * No lasting answer is kept: the question has to be asked (GDPR.showDialog).
         */
        void onConsentNeedsToBeRequested(GDPRPreperationData data);

        /**
         * @param consentState The answer.
         * @param isNewState   true for an answer the user has just given, false for the kept one.
         */
        void onConsentInfoUpdate(GDPRConsentState consentState, boolean isNewState);
    }

    private static final String PREFERENCES = "GDPR";
    private static final String POLICY = "policy";
    private static final String CONSENT = "consent";
    private static final String LOCATION = "location";
    private static final String DATE = "date";
    private static final String VERSION = "version";

    private static GDPR instance;

    /**
     * Null until init runs; every method that reads or writes the answer needs it.
     */
    private SharedPreferences preferences;

    /** Policy of the setup last checked or asked; setConsent keeps the answer for it. */
    private String policy;

    private GDPR() {
    }

    public static GDPR getInstance() {
        if (instance == null) {
            instance = new GDPR();
        }
        return instance;
    }

    /**
     * Opens the store of the answers; called before any other method.
     */
    public void init(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    /**
     * Reads the kept answer and tells the activity, after the current message of the main thread,
     * whether it stands or the question has to be asked. Agreeing (fully or to non personal data
     * only) stands; a refusal stands only when the setup allows going on without consent; an
     * answer given to another policy does not count.
     */
    public <T extends Activity & IGDPRCallback> void checkIfNeedsToBeShown(final T activity, GDPRSetup setup) {
        // Set first, because getConsentState compares it with the policy kept alongside the
        // answer.
        policy = setup.getPolicy();
        final GDPRConsentState consentState = getConsentState();
        GDPRConsent consent = consentState.getConsent();
        // Decided now, on the calling thread, so the posted callback reports a result fixed at
        // call time.
        final boolean answered = consent == GDPRConsent.PERSONAL_CONSENT
                || consent == GDPRConsent.NON_PERSONAL_CONSENT_ONLY
                || (consent == GDPRConsent.NO_CONSENT && setup.isAllowNoConsent());
        // Found on every check, also when the kept answer stands and the location goes unused.
        final GDPRLocation location = getLocation(activity);
        // Posted even when already on the main thread, so no callback runs inside this call; code
        // after the call runs first.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (answered) {
                    activity.onConsentInfoUpdate(consentState, false);
                } else {
                    activity.onConsentNeedsToBeRequested(new GDPRPreperationData(location));
                }
            }
        });
    }

    /**
     * Asks the question: agreeing gives PERSONAL_CONSENT, refusing (or cancelling, where the setup
     * lets the dialog be cancelled) NO_CONSENT. The answer is kept, then handed to the activity.
     */
    public <T extends Activity & IGDPRCallback> void showDialog(final T activity, GDPRSetup setup, final GDPRLocation location) {
        // Set here as well, so the answer given in this dialog is kept for this setup's policy.
        policy = setup.getPolicy();
        GDPRBehaviour gdprBehaviour = GDPRBehaviour.getInstance();
        MessageDialog dialogData = gdprBehaviour.getDialog();

        TextView question = new TextView(activity);
        int padding = Constants.dpToPx(activity, 20);
        question.setPadding(padding, padding, padding, 0);
        // The text chosen below is set after apply, so it is the one shown, e.g. "Do you agree?"
        // followed by a blank line and the link.
        dialogData.getMessage().apply(activity, question);
        String text = setup.isShortQuestion() ? gdprBehaviour.getShortQuestion() : dialogData.getMessage().getText();
        if (setup.getPrivacyPolicyLink() != null) {
            text = text + "\n\n" + setup.getPrivacyPolicyLink();
        }
        // The link to the privacy policy can be tapped.
        question.setAutoLinkMask(Linkify.WEB_URLS);
        question.setText(text);

        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle(dialogData.getTitle().getText())
                .setView(question)
                .setCancelable(!setup.isForceSelection())
                .setNegativeButton(dialogData.getButtons()[0].getText(), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        answer(activity, GDPRConsent.NO_CONSENT, location);
                    }
                })
                .setPositiveButton(dialogData.getButtons()[1].getText(), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        answer(activity, GDPRConsent.PERSONAL_CONSENT, location);
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        answer(activity, GDPRConsent.NO_CONSENT, location);
                    }
                })
                .create();
        if (setup.isBottomSheet()) {
            // The window exists once create has run; gravity is set before show.
            dialog.getWindow().setGravity(Gravity.BOTTOM);
        }
        dialog.show();
    }

    /**
     * Keeps the answer for the policy of the setup last checked or asked.
     */
    public void setConsent(GDPRConsentState consentState) {
        // apply updates the in-memory values at once and writes to disk later, so an immediate
        // re-read already sees the new answer.
        preferences.edit()
                .putString(POLICY, policy)
                .putString(CONSENT, consentState.getConsent().name())
                .putString(LOCATION, consentState.getLocation().name())
                .putLong(DATE, consentState.getDate())
                .putInt(VERSION, consentState.getVersion())
                .apply();
    }

    /**
     * The kept answer; UNKNOWN when none is kept for the current policy.
     */
    private GDPRConsentState getConsentState() {
        // No answer, or one given to another policy, reads as UNKNOWN; the old entries stay stored
        // until the next answer overwrites them.
        if (policy == null || !policy.equals(preferences.getString(POLICY, null))) {
            return new GDPRConsentState(GDPRConsent.UNKNOWN, GDPRLocation.UNDEFINED, -1L, -1);
        }
        return new GDPRConsentState(
                GDPRConsent.valueOf(preferences.getString(CONSENT, GDPRConsent.UNKNOWN.name())),
                GDPRLocation.valueOf(preferences.getString(LOCATION, GDPRLocation.UNDEFINED.name())),
                preferences.getLong(DATE, -1L),
                preferences.getInt(VERSION, -1));
    }

    private <T extends Activity & IGDPRCallback> void answer(T activity, GDPRConsent consent, GDPRLocation location) {
        // Stays -1 when the app's own package info can't be found.
        int version = -1;
        try {
            version = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            LogCatManager.printLog(e);
        }
        GDPRConsentState consentState = new GDPRConsentState(consent, location, System.currentTimeMillis(), version);
        // Stored before the callback, so the activity already finds the new answer kept.
        setConsent(consentState);
        activity.onConsentInfoUpdate(consentState, true);
    }

    /**
     * Country of the mobile network, else of the SIM card, else of the device's locale.
     */
    private static GDPRLocation getLocation(Context context) {
        String country = null;
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (telephonyManager != null) {
            // An empty network country, as with no mobile network, falls back to the SIM card.
            country = telephonyManager.getNetworkCountryIso();
            if (country == null || country.length() == 0) {
                country = telephonyManager.getSimCountryIso();
            }
        }
        // With no usable country at all, fromCountry gets an empty code and counts it as inside
        // the area.
        if (country == null || country.length() == 0) {
            country = Locale.getDefault().getCountry();
        }
        return GDPRLocation.fromCountry(country);
    }
}
