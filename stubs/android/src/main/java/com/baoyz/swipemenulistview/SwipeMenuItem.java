// Stands in for com.baoyz.swipemenulistview.SwipeMenuItem of baoyz SwipeMenuListView (not served by
// any registry): one button of a row's swipe menu.
package com.baoyz.swipemenulistview;

import android.content.Context;
import android.graphics.drawable.Drawable;

public class SwipeMenuItem {
    private final Context mContext;
    private Drawable mBackground;
    private Drawable mIcon;
    private int mWidth;

    public SwipeMenuItem(Context context) {
        mContext = context;
    }

    public Drawable getBackground() {
        return mBackground;
    }

    public void setBackground(Drawable background) {
        mBackground = background;
    }

    public int getWidth() {
        return mWidth;
    }

    public void setWidth(int width) {
        mWidth = width;
    }

    public Drawable getIcon() {
        return mIcon;
    }

    public void setIcon(int resId) {
        mIcon = mContext.getDrawable(resId);
    }
}
