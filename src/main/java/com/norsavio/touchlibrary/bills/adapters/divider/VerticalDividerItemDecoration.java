/*
 * Draws a vertical divider drawable to the right of each visible child of a RecyclerView, painted
 * over the items in onDrawOver. The line is as wide as the drawable's intrinsic width. Its
 * vertical span depends on whether the child is first, last or in between among the visible
 * children.
 */
package com.norsavio.touchlibrary.bills.adapters.divider;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class VerticalDividerItemDecoration extends RecyclerView.ItemDecoration {

    private Drawable divider;

    public VerticalDividerItemDecoration(Drawable divider) {
        this.divider = divider;
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);

            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

            final int left = child.getRight() + params.rightMargin;
            final int right = left + divider.getIntrinsicWidth();
            final int top;
            final int bottom;

            // The first child starts 40 below the parent's top padding, and with a single child
            // this branch is the one taken. The last child runs down to the parent's padded
            // bottom. For example, a middle child spanning 100 to 300 gets a line from 140 to 260
            // once the 40 is also taken off the bottom below.
            if (i == 0) {
                top = parent.getPaddingTop() + 40;
                bottom = child.getBottom();
            } else if (i == childCount - 1) {
                top = child.getTop() + 40;
                bottom = parent.getHeight() - parent.getPaddingBottom();
            } else {
                top = child.getTop() + 40;
                bottom = child.getBottom();
            }
            // Every span has 40 removed from its bottom end, matching the 40 added to its top.
            divider.setBounds(left, top, right, bottom - 40);
            divider.draw(c);
        }
    }
}
