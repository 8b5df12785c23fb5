/*
 * Thin wrapper that forwards mobile number formatting unchanged to Validator.
 */
package com.norsavio.touchlibrary.utils;

public class MobileNumberUtils {

    /**
     * The 11-digit local form of a Bangladeshi mobile number, as Validator formats it.
     */
    public static String formatMobileNumber(String number) {
        return Validator.getFormattedMobileNumber(number);
    }
}
