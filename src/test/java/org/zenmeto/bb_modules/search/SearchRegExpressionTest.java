package org.zenmeto.bb_modules.search;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * The rule by which the index search finds the first entry to scroll to.
 */
public class SearchRegExpressionTest {

    @Test
    public void prefixMatchesIgnoringCase() {
        assertTrue(SearchRegExpression.startsWithIgnoreCase("Home measurement", "home"));
        assertTrue(SearchRegExpression.startsWithIgnoreCase("Home measurement", "HOME MEASUREMENT"));
        assertTrue(SearchRegExpression.startsWithIgnoreCase("Home measurement", ""));
        // Only the beginning counts, and a longer term never matches
        assertFalse(SearchRegExpression.startsWithIgnoreCase("Home measurement", "measurement"));
        assertFalse(SearchRegExpression.startsWithIgnoreCase("Home", "Home measurement"));
        // Two nulls match, one null does not
        assertTrue(SearchRegExpression.startsWithIgnoreCase(null, null));
        assertFalse(SearchRegExpression.startsWithIgnoreCase(null, "home"));
        assertFalse(SearchRegExpression.startsWithIgnoreCase("Home", null));
    }
}
