package org.zenmeto.app_start_modules.gdpr;

import java.util.Arrays;
import java.util.List;

/**
 * Where the user was when asked for consent: inside the European Economic Area (or unknown, which
 * counts as inside) or outside it, told by the country of the mobile network, the SIM card or the
 * device's locale.
 */
public enum GDPRLocation {
    /**
     * fromCountry never returns UNDEFINED; it is only the location read when no answer is kept.
     */
    UNDEFINED,
    IN_EAA_OR_UNKNOWN,
    NOT_IN_EAA;

    /** ISO codes of the countries of the European Economic Area, lower case. */
    private static final List<String> EEA_COUNTRIES = Arrays.asList("at", "be", "bg", "hr", "cy",
            "cz", "dk", "ee", "fi", "fr", "de", "gr", "hu", "ie", "it", "lv", "lt", "lu", "mt", "nl",
            "pl", "pt", "ro", "sk", "si", "es", "se", "is", "li", "no");

    /**
     * @param countryCode ISO country code, e.g. "DE"; null or empty when unknown.
     */
    static GDPRLocation fromCountry(String countryCode) {
        // Matched in lower case, so "DE" and "de" both give IN_EAA_OR_UNKNOWN while "US" gives
        // NOT_IN_EAA; null or empty counts as inside.
        if (countryCode == null || countryCode.length() == 0
                || EEA_COUNTRIES.contains(countryCode.toLowerCase())) {
            return IN_EAA_OR_UNKNOWN;
        }
        return NOT_IN_EAA;
    }
}
