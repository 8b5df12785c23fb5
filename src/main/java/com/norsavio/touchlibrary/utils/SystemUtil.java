/*
 * True on API level Honeycomb or later.
 */
package com.norsavio.touchlibrary.utils;

import android.os.Build;

public class SystemUtil {

    public static boolean hasHoneycomb() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
    }
}
