/*
 * Checks that URL stripping removes https, www and upper-case HTTP addresses up to the next space
 * or tag, keeps the text and blanks around them, and turns null into an empty string.
 */
package com.alretia.myhph.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The news detail shows its text without addresses to follow. */
public class ValidationUtilsTest {

    @Test
    public void webAddressesAreRemovedAndTheRestKept() {
        assertEquals("<p>Más información en </p>",
                ValidationUtils.stripURLS("<p>Más información en https://astillero.example/tlaloc</p>"));
        // The double space stays because only the address goes, not the blanks beside it.
        assertEquals("Visite  o ", ValidationUtils.stripURLS("Visite www.puerto.example o HTTP://x.example/a?b=1"));
        assertEquals("", ValidationUtils.stripURLS(null));
    }
}
