package com.norsavio.touchlibrary.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

public class ColorUtility {

    public static Drawable getFilteredDrawable(Context context, int drawableId, int colorId) {

        Drawable drawableToTint = ContextCompat.getDrawable(context, drawableId);

        int colorToTint = ContextCompat.getColor(context, colorId);
        // Formats the colour as hex and parses it back; for example 0xFF0C8854 becomes
        // "#ff0c8854", which is the same value.
        int hexColor = Color.parseColor(String.format("#%s", Integer.toHexString(colorToTint)));

        drawableToTint.setColorFilter(new ColorMatrixColorFilter(colorTransformMatrix(hexColor)));
        return drawableToTint;
    }

    public static Drawable getFilteredDrawable(Context context, int drawableId, String strHexColor) {

        Drawable drawableToTint = ContextCompat.getDrawable(context, drawableId);

        drawableToTint.setColorFilter(new ColorMatrixColorFilter(colorTransformMatrix(Color.parseColor(strHexColor))));

        return drawableToTint;
    }

    // Builds a matrix that paints the drawable in the given color while keeping its alpha
    private static float[] colorTransformMatrix(int hexColor) {
        // Integer division runs before the float conversion; for example red 0x0C gives 0x0C0000 /
        // 0xFFFF = 12.
        float red = (0xFF0000 & hexColor) / 0xFFFF;
        float green = (0xFF00 & hexColor) / 0xFF;
        // The offsets are taken on a 0 to 255 scale, and the source colour's RGB is multiplied by
        // zero.
        float blue = 0xFF & hexColor;
        return new float[] {
                // change black to color with red channel
                0, 0, 0, 0, red,
                // change black to color with green channel
                0, 0, 0, 0, green,
                // change black to color with blue channel
                0, 0, 0, 0, blue,
                // use alpha
                0, 0, 0, 1, 0};
    }


}
