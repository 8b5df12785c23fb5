/*
 * Lists BankBranch items by branch name for a spinner, using one view builder for both the closed
 * state and the drop-down. Unlike the spinner adapters that inflate per call, it recycles
 * convertView, so a row's text is rewritten on each bind.
 */
package com.norsavio.touchlibrary.request.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.norsavio.touchlibrary.R;
import com.norsavio.touchlibrary.transfer.models.BankBranch;

import java.util.List;

public class CustomBankBranchAdapter extends ArrayAdapter<BankBranch> {
    private final LayoutInflater inflater;

    public CustomBankBranchAdapter(Context context, List<BankBranch> objects) {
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
     * Inflating with the parent and attachToRoot false gives the row the parent's layout params
     * without attaching it; the AdapterView adds the row itself.
     */
    private View createView(int position, View convertView, ViewGroup parent) {
        // Check if we are reusing a recycled view
        if (convertView == null) {
            // Inflate a new view
            convertView = inflater.inflate(R.layout.bank_and_branch_list_item_custom_layout, parent, false);
        }

        // Get current item to be displayed at current position in list
        BankBranch currentListData = getItem(position);

        // A null item skips the text update, so the view keeps whatever text it already showed.
        if (currentListData != null) {
            // Initialize a TextView
            TextView tv = (TextView) convertView.findViewById(R.id.bankNameTextView);

            // Show the branch name
            tv.setText(currentListData.branchName);
        }

        return convertView;
    }
}
