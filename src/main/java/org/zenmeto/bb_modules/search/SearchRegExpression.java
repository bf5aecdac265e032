package org.zenmeto.bb_modules.search;

class SearchRegExpression {

    /**
     * Check if a String begins with a specified prefix, ignoring case.
     *
     * @param str          the first String, may be null
     * @param searchString the prefix, may be null
     * @return <code>true</code> if the String starts with the prefix, or both are null
     */
    public static boolean startsWithIgnoreCase(final String str, final String searchString) {
        return startsWith(str, searchString, true);
    }

    private static boolean startsWith(final String str,
            final String searchString,
            final boolean ignoreCase) {
        // Two nulls count as a match, while a single null never matches.
        if (str == null || searchString == null) {
            return str == null && searchString == null;
        }
        if (searchString.length() > str.length()) {
            return false;
        }
        // Compares only the first searchString.length() characters. An empty prefix always
        // matches.
        return str.regionMatches(ignoreCase, 0, searchString, 0, searchString.length());
    }
}
