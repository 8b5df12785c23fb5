/*
 * Lists Bank items by bank name, using one view builder for both the closed spinner and its
 * drop-down, and recycles convertView when one is passed. The row layout is the same one the
 * branch adapter uses, so both lists look alike.
 */
package com.norsavio.touchlibrary.request.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.norsavio.touchlibrary.R;
import com.norsavio.touchlibrary.transfer.models.Bank;

import java.util.List;

public class CustomBankListAdapter extends ArrayAdapter<Bank> {
    private final LayoutInflater inflater;

    public CustomBankListAdapter(Context context, List<Bank> objects) {
        super(context, 0, objects);
        inflater = LayoutInflater.from(getContext());
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return createView(position, convertView, parent);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return createView(position, convertView, parent);
    }

    /**
     * Only the first use of a slot inflates; later calls reuse convertView and only replace its
     * text.
     */
    private View createView(int position, View convertView, ViewGroup parent) {
        // Check if we are reusing a recycled view
        if (convertView == null) {
            // Inflate a new view
            convertView = inflater.inflate(R.layout.bank_and_branch_list_item_custom_layout, parent, false);
        }

        // Get current item to be displayed at current position in list
        Bank currentListData = getItem(position);

        // A null item skips the text update and leaves the view's previous text in place.
        if (currentListData != null) {
            // Initialize a TextView
            TextView tv = (TextView) convertView.findViewById(R.id.bankNameTextView);

            // Show the bank name
            tv.setText(currentListData.bankName);
        }

        return convertView;
    }
}
