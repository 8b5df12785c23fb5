/*
 * Keeps one JBLCardDetails in a static field shared across the process; each set replaces it, and
 * get returns null until something is set.
 */
package com.norsavio.touchlibrary.card;

import com.norsavio.touchlibrary.acsummary.models.JBLCardDetails;

public class GlobalCartDataHolder {
    private static JBLCardDetails cardDetails;

    public static JBLCardDetails getCardDetails() {
        return cardDetails;
    }

    public static void setCardDetails(JBLCardDetails cardDetails) {
        GlobalCartDataHolder.cardDetails = cardDetails;
    }
}
