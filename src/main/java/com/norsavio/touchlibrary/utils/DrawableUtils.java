/*
 * Converts dp to pixels using the display density and adds 0.5 so that a later int cast rounds to
 * the nearest pixel, for example 10dp at density 2.0 gives 20.5.
 */
package com.norsavio.touchlibrary.utils;

import android.content.Context;

public class DrawableUtils {

    public static float dp2px(Context context, float dp) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (dp * scale + 0.5f);
    }
}
