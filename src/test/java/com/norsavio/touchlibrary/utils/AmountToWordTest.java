/*
 * Checks that AmountToWord.getWord spells an amount in Taka words, grouped by crore, lac, thousand
 * and hundred. A Paisa part is added only when the fraction is non-zero, and every phrase ends
 * with Only.
 */
package com.norsavio.touchlibrary.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class AmountToWordTest {

    @Test
    public void groupsByCroreLacThousandHundred_withPaisa() {
        assertEquals("Zero Taka Only", AmountToWord.getWord(0));
        assertEquals("Nineteen Taka Only", AmountToWord.getWord(19));
        // 120050.5 splits into 1 lac, 20 thousand and 50 taka, and the .5 fraction is spoken as
        // Fifty Paisa.
        assertEquals("One Lac Twenty Thousand Fifty Taka and Fifty Paisa Only", AmountToWord.getWord(120050.5));
        assertEquals("Twelve Crore Thirty Four Lac Fifty Six Thousand Seven Hundred Eighty Nine Taka Only",
                AmountToWord.getWord(123456789));
        assertEquals("One Hundred One Taka and Twenty Nine Paisa Only", AmountToWord.getWord(101.29));
        // 99.999 rounds its paisa to a whole taka
        assertEquals("One Hundred Taka Only", AmountToWord.getWord(99.999));
    }
}
