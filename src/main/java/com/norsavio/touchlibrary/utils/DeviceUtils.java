/*
 * Builds a readable device name from Build.MANUFACTURER and Build.MODEL, with the first letter
 * capitalised.
 */
package com.norsavio.touchlibrary.utils;

import android.os.Build;

public class DeviceUtils {
    public static String getDeviceName() {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        // This case-insensitive prefix check avoids repeating the brand. Manufacturer "xyz" with
        // model "xyz phone 5" gives "Xyz phone 5", and with model "A5" it gives "Xyz A5".
        if (model.toLowerCase().startsWith(manufacturer.toLowerCase())) {
            return capitalize(model);
        } else {
            return capitalize(manufacturer) + " " + model;
        }
    }


    /**
     * Returns "" for null or empty input and changes only the first character.
     */
    private static String capitalize(String s) {
        if (s == null || s.length() == 0) {
            return "";
        }
        char first = s.charAt(0);
        if (Character.isUpperCase(first)) {
            return s;
        } else {
            return Character.toUpperCase(first) + s.substring(1);
        }
    }
}
