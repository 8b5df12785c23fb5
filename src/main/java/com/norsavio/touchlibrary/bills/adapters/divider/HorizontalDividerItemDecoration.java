/*
 * Draws a divider drawable below each visible child of a RecyclerView, inset 40 pixels from both
 * padded side edges. It runs in onDrawOver, so the lines paint on top of the items rather than
 * beneath them.
 */
package com.norsavio.touchlibrary.bills.adapters.divider;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class HorizontalDividerItemDecoration extends RecyclerView.ItemDecoration {

    private Drawable divider;

    public HorizontalDividerItemDecoration(Drawable divider) {
        this.divider = divider;

    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // The horizontal extent is the same for every child, so it is computed once before the
        // loop.
        final int left = parent.getPaddingLeft() + 40;
        final int right = parent.getWidth() - parent.getPaddingRight() - 40;

        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);

            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

            // The line starts just past the child's bottom margin and is as tall as the drawable's
            // intrinsic height. For example, a child ending at 200 with a margin of 8 and a
            // 2-pixel drawable gets a line from 208 to 210.
            final int top = child.getBottom() + params.bottomMargin;
            final int bottom = top + divider.getIntrinsicHeight();

            divider.setBounds(left, top, right, bottom);
            divider.draw(c);
        }
    }
}
