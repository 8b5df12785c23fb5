/*
 * Wrapper adapter that shifts every position of the wrapped adapter up by EXTRA. Row views, items,
 * ids, data-change observers and stable-id support are all delegated to the wrapped adapter with
 * that offset. Changes to the wrapped data reach the spinner through the observers registered on
 * the wrapped adapter. Only position 0 is handled here.
 */
package com.norsavio.touchlibrary.commons.adapters;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.norsavio.touchlibrary.R;

/**
 * Puts a prompt row at position 0 in front of the wrapped adapter's rows, so a spinner starts with
 * nothing chosen: position 0 has no item (null) and position n shows the wrapped row n - 1. The
 * prompt is left out of the drop-down list.
 */
public class NothingSelectedSpinnerAdapter implements SpinnerAdapter, ListAdapter {

    /**
     * Offset between a spinner position and a wrapped position: spinner position 3 maps to wrapped
     * position 2.
     */
    private static final int EXTRA = 1;
    private final Context context;
    private final SpinnerAdapter adapter;
    private final String prompt;

    public NothingSelectedSpinnerAdapter(Context context, SpinnerAdapter adapter, String prompt) {
        this.context = context;
        this.adapter = adapter;
        this.prompt = prompt;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (position == 0) {
            // The prompt view is inflated afresh on every call; convertView is ignored.
            TextView promptView = (TextView) LayoutInflater.from(context)
                    .inflate(android.R.layout.simple_spinner_item, parent, false);
            promptView.setText(prompt);
            // Colours the prompt differently so it does not look like a real choice.
            promptView.setTextColor(ContextCompat.getColor(context, R.color.nothing_selected_prompt));
            return promptView;
        }
        // Rows are never recycled across the prompt and the wrapped adapter's own rows.
        return adapter.getView(position - EXTRA, null, parent);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        // The drop-down list still has a row for position 0, but a GONE view there takes up no
        // space.
        if (position == 0) {
            View empty = new View(context);
            empty.setVisibility(View.GONE);
            return empty;
        }
        return adapter.getDropDownView(position - EXTRA, null, parent);
    }

    @Override
    public int getCount() {
        // Always one more than the wrapped adapter holds: 3 wrapped items give 4 spinner
        // positions, and no items still gives 1 for the prompt.
        return adapter.getCount() + EXTRA;
    }

    @Override
    public Object getItem(int position) {
        // Callers must expect null when nothing has been chosen yet.
        return position == 0 ? null : adapter.getItem(position - EXTRA);
    }

    @Override
    public long getItemId(int position) {
        // Position 0 gives 0 - 1 = -1 as its id, while position 2 returns the wrapped adapter's id
        // for item 1.
        return position >= EXTRA ? adapter.getItemId(position - EXTRA) : position - EXTRA;
    }

    @Override
    public int getItemViewType(int position) {
        // Only one view type is reported, for the prompt and the wrapped rows alike.
        return 0;
    }

    @Override
    public int getViewTypeCount() {
        return 1;
    }

    @Override
    public boolean hasStableIds() {
        return adapter.hasStableIds();
    }

    @Override
    public boolean isEmpty() {
        // Delegated, so the spinner counts as empty whenever the wrapped adapter is, even though
        // getCount is then 1.
        return adapter.isEmpty();
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        // Observers are attached to the wrapped adapter, so its notifyDataSetChanged reaches the
        // spinner directly.
        adapter.registerDataSetObserver(observer);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        adapter.unregisterDataSetObserver(observer);
    }

    @Override
    public boolean areAllItemsEnabled() {
        // Returns false because position 0 is disabled, as isEnabled shows.
        return false;
    }

    @Override
    public boolean isEnabled(int position) {
        // The prompt cannot be picked from the list; every wrapped row is enabled.
        return position != 0;
    }
}
