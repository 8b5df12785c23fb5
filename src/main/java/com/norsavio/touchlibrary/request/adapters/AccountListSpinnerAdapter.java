/*
 * Supplies spinner rows for BankAccount items, building the same row for the closed spinner and
 * for its drop-down. Each row shows the branch name and an account number: two bank values show
 * the plain number, and all others show it with the branch id prefixed.
 */
package com.norsavio.touchlibrary.request.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.norsavio.touchlibrary.R;
import com.norsavio.touchlibrary.acsummary.models.BankAccount;

import java.util.List;

public class AccountListSpinnerAdapter extends ArrayAdapter<BankAccount> {
    private final LayoutInflater inflater;

    public AccountListSpinnerAdapter(Context context, List<BankAccount> objects) {
        super(context, 0, objects);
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

    /**
     * A fresh row is inflated on every call and convertView is ignored, so no view is recycled
     * between positions.
     */
    private View getView(int position) {
        View view = inflater.inflate(R.layout.account_list_spinner_item, null);
        BankAccount c = getItem(position);
        TextView accountNumber = (TextView) view.findViewById(R.id.txtAccountNumber);
        TextView accountAddress = (TextView) view.findViewById(R.id.txtAccountBranch);

        if (getContext().getString(R.string.verifid_bank_name).equals("CitizensBank")||getContext().getString(R.string.verifid_bank_name).equals("JBL")) {
            accountNumber.setText(c.accountNo());
        } else {
            accountNumber.setText(c.accountNoWithPrefixBranchId());
        }


        accountAddress.setText(c.branchName());

        return view;
    }
}
