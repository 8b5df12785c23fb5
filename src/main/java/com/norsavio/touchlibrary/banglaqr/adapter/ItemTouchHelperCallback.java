/*
 * Connects an ItemTouchHelper to an ItemTouchHelperAdapter. A swiped row's adapter position goes
 * to onItemDismiss, and a moved row's old and new positions go to onItemMove.
 */
package com.norsavio.touchlibrary.banglaqr.adapter;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Passes swipes and drags of a list's rows to its ItemTouchHelperAdapter.
 */
public class ItemTouchHelperCallback extends ItemTouchHelper.Callback {
    private final ItemTouchHelperAdapter mAdapter;

    public ItemTouchHelperCallback(ItemTouchHelperAdapter adapter) {
        mAdapter = adapter;
    }

    @Override
    public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        // Drag flags are 0, so rows can be swiped toward either side but never dragged, and user
        // drags never reach onMove.
        return makeMovementFlags(0, ItemTouchHelper.START | ItemTouchHelper.END);
    }

    @Override
    public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull RecyclerView.ViewHolder target) {
        return mAdapter.onItemMove(viewHolder.getAdapterPosition(), target.getAdapterPosition());
    }

    @Override
    public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
        // getAdapterPosition can be NO_POSITION (-1) when the row is already leaving the adapter;
        // the value reaches onItemDismiss unchecked.
        mAdapter.onItemDismiss(viewHolder.getAdapterPosition());
    }
}
