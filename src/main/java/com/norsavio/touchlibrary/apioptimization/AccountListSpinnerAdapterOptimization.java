/*
 * Binds a list of bank account records to spinner rows. The closed spinner view and each drop-down
 * row are both built by one private helper. That helper inflates a fresh row layout and always
 * shows the branch name. It shows the account number only when the configured bank name string
 * matches one of two values.
 */
package com.norsavio.touchlibrary.apioptimization;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.norsavio.touchlibrary.R;
import com.norsavio.touchlibrary.acsummary.models.BankAccRecyclerJson;

import java.util.List;

public class AccountListSpinnerAdapterOptimization extends ArrayAdapter<BankAccRecyclerJson> {

    private final LayoutInflater inflater;

    public AccountListSpinnerAdapterOptimization(Context context, List<BankAccRecyclerJson> banks) {
        super(context, 0, banks);
        inflater = LayoutInflater.from(getContext());
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is ignored, so every call inflates a new row instead of reusing a recycled
        // one.
        return getView(position );
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return getView(position);
    }

    private View getView(int position ) {
        // The row is inflated with a null parent, so layout params from the spinner are not
        // applied to the row's root view.
        View view = inflater.inflate(R.layout.account_list_spinner_item, null);
        BankAccRecyclerJson array_list = getItem(position);
        TextView accountNumber = view.findViewById(R.id.txtAccountNumber);
        TextView details = view.findViewById(R.id.txtAccountBranch);
        // Account number is only shown for these banks
        if (getContext().getString(R.string.verifid_bank_name).equals("CitizensBank") || getContext().getString(R.string.verifid_bank_name).equals("JBL")) {
            // For any other bank, the account number view keeps whatever text the row layout gives
            // it.
            accountNumber.setText(array_list.accounT_NUMBER);
        }
        details.setText(array_list.brancH_NM);

        return view;
    }

}
