/*
 * Normalises Bangladeshi mobile numbers to 11 digits and checks them, and email addresses, against
 * patterns, optionally reporting a localised error.
 */
package com.norsavio.touchlibrary.utils;

import android.content.Context;
import android.util.Patterns;

import com.norsavio.touchlibrary.R;
import com.norsavio.touchlibrary.listeners.OnErrorListener;

import java.util.regex.Pattern;

/**
 * Input checks that report a failure through the given listener (when both it and the context are
 * given) and return whether the value passed.
 */
public class Validator {

    // 11 digits: 01, an operator digit 3-9, then 8 digits.
    private static final Pattern BD_MOBILE = Pattern.compile("01[3-9]\\d{8}");

    /**
     * Digits only, without the country code: "+880 1712-345678" gives "01712345678".
     */
    public static String getFormattedMobileNumber(String number) {
        String digits = number.replaceAll("\\D", "");
        // The 00 international prefix is dropped first, so 008801712345678 becomes 8801712345678,
        // and the next step strips the 88 to leave 01712345678.
        if (digits.startsWith("00880")) {
            digits = digits.substring(2);
        }
        // Only a 13-digit number starting with 880 is cut, which keeps the leading 0 of the local
        // form.
        if (digits.length() == 13 && digits.startsWith("880")) {
            digits = digits.substring(2);
        }
        return digits;
    }

    public static boolean isValidMobileNumberBD(Context context, OnErrorListener listener, String number) {
        // The null check comes first because getFormattedMobileNumber calls replaceAll on its
        // argument.
        boolean valid = number != null && BD_MOBILE.matcher(getFormattedMobileNumber(number)).matches();
        if (!valid && context != null && listener != null) {
            listener.didError(context.getString(R.string.invalid_mobile_number));
        }
        return valid;
    }

    public static boolean isValidEmail(Context context, OnErrorListener listener, String email) {
        // The address is trimmed before matching, so surrounding spaces pass, but the caller still
        // holds the untrimmed value.
        boolean valid = email != null && Patterns.EMAIL_ADDRESS.matcher(email.trim()).matches();
        if (!valid && context != null && listener != null) {
            listener.didError(context.getString(R.string.invalid_email));
        }
        return valid;
    }
}
