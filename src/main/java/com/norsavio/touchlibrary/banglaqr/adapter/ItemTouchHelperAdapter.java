/*
 * Position-based hooks for dismissing an item and for moving one between positions.
 */
package com.norsavio.touchlibrary.banglaqr.adapter;

public interface ItemTouchHelperAdapter {
    void onItemDismiss(int position);
    boolean onItemMove(int fromPosition, int toPosition);
}
