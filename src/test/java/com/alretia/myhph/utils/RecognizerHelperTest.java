/*
 * Checks voice-query parsing under Robolectric, so the app's own resources load. One query must
 * yield its search type and its container terms joined by an ampersand. The keyword check must
 * accept padded mixed-case text and refuse an unrelated word, and a blank query must give an empty
 * type.
 */
package com.alretia.myhph.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.robolectric.RuntimeEnvironment;

import com.alretia.myhph.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The voice-search rules the start-up routing rests on, run inside the app's own package. */
@RunWith(RobolectricTestRunner.class)
public class RecognizerHelperTest {

    @Test
    public void voiceQueryGivesTypeAndTermWithinTheApp() {
        // Confirms the helper is exercised against this package's resources before any parsing is
        // checked.
        assertEquals("mobilePORT", RuntimeEnvironment.getApplication().getString(R.string.app_name));
        String query = "container MSCU1234567 and TGHU7654321";
        assertEquals("container", RecognizerHelper.identifySearchAction(query));
        assertTrue(RecognizerHelper.isAllowedSearchKeywords(" Billings from last week "));
        assertFalse(RecognizerHelper.isAllowedSearchKeywords("weather"));
        // The word "and" between the two terms is replaced by "&", and the type word is dropped.
        assertEquals("MSCU1234567&TGHU7654321", RecognizerHelper.getQuery(query));
        assertEquals("", RecognizerHelper.identifySearchAction("   "));
    }
}
