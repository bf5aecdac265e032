package org.zenmeto.bb_modules.infoview.extra;

/**
 * Implemented by the hosting activity: the settings screen hands it a change of the app's
 * language. beforeLanguageChange runs first (the activity saves what belongs to the old language),
 * onLanguageChange switches to the language code given first (it returns false when the language
 * package must be downloaded first), afterLanguageChange runs once the new language is in use and
 * onLanguageChangeError reports a failed change with its message first.
 */
public interface LanguageChangeListener {

    /**
     * The arguments are untyped, so the order and types of args must match between the settings
     * screen and the activity.
     */
    void beforeLanguageChange(Object... args);

    /**
     * False means the language did not switch yet.
     */
    boolean onLanguageChange(Object... args);

    void afterLanguageChange(Object... args);

    void onLanguageChangeError(Object... args);
}
