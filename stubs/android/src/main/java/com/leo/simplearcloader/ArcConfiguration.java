// Stands in for com.leo.simplearcloader.ArcConfiguration of SimpleArcLoader (not served by any
// registry): how the loading dialog looks.
package com.leo.simplearcloader;

import android.content.Context;
import android.graphics.Color;

public class ArcConfiguration {
    // COMPLETE_ARC, the one style the app asks for, is the one the loader draws.
    private SimpleArcLoader.STYLE mLoaderStyle = SimpleArcLoader.STYLE.COMPLETE_ARC;
    private int[] mColors = {Color.RED, Color.BLUE};
    private String mText;

    public ArcConfiguration(Context context) {
    }

    public void setLoaderStyle(SimpleArcLoader.STYLE loaderStyle) {
        mLoaderStyle = loaderStyle;
    }

    public int[] getColors() {
        return mColors;
    }

    public void setColors(int[] colors) {
        mColors = colors;
    }

    public String getText() {
        return mText;
    }

    public void setText(String text) {
        mText = text;
    }
}
