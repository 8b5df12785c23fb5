/*
 * Supplies spinner rows for a list of bank branches, building both the closed view and each
 * dropdown row through one private method. That method inflates a fresh row layout on every call
 * and writes the item's branch name into it. When the configured bank name string equals "FSIBL"
 * and an item's branch ID is "0100", the row is replaced by a blank View instead.
 */
package com.norsavio.touchlibrary.acsummary.AccOpening.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.norsavio.touchlibrary.R;
import com.norsavio.touchlibrary.acsummary.AccOpening.AccountOpeningJBL.models.BankBranchInfoJBL;

import java.util.List;

public class BranchListInfoSpinnerAdapter extends ArrayAdapter<BankBranchInfoJBL> {

    private final LayoutInflater inflater;

    public BranchListInfoSpinnerAdapter(Context context, List<BankBranchInfoJBL> list) {
        // Resource id 0 is passed because both view methods are overridden, so ArrayAdapter never
        // builds rows from a layout of its own.
        super(context, 0, list);
        inflater = LayoutInflater.from(getContext());
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return getView(position);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return getView(position);
    }

    private View getView(int position) {
        View view;

        // convertView is not reused, so every call inflates a new row.
        view = inflater.inflate(R.layout.bill_category_list_spinner_item, null);
        BankBranchInfoJBL item = getItem(position);
        // Excluded branches (FSIBL 0100) are shown as an empty view

        if (!isExcludedBranch(item)) {
            TextView accountNumberTextView = view.findViewById(R.id.txtAccountNumber);
            TextView accountBranchTextView = view.findViewById(R.id.txtAccountBranch);
            // Set text for the branch name.
            accountNumberTextView.setText((item.brancH_NM));
        }
        else {
            view = new View(this.getContext());
        }

        return view;
    }


    /**
     * True only when both checks match; a null branch ID gives false because the literal is the
     * receiver of equals.
     */
    private boolean isExcludedBranch(BankBranchInfoJBL branch) {
        return "FSIBL".equals(getContext().getString(R.string.verifid_bank_name)) &&
                "0100".equals(branch.brancH_ID);
    }
}
