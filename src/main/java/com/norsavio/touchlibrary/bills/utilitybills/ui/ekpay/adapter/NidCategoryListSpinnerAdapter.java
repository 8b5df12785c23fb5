/*
 * Adapts a list of NID service categories to a spinner, showing each category's name in both the
 * closed spinner and its drop-down, with both views built by one private helper.
 */
package com.norsavio.touchlibrary.bills.utilitybills.ui.ekpay.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.norsavio.touchlibrary.R;
import com.norsavio.touchlibrary.bills.utilitybills.ui.ekpay.model.NidServiceCategory;

import java.util.List;

public class NidCategoryListSpinnerAdapter extends ArrayAdapter<NidServiceCategory> {

    private final LayoutInflater inflater;

    public NidCategoryListSpinnerAdapter(Context context, List<NidServiceCategory> serviceCategories) {

        // Resource id 0 is passed because rows are built by hand below and never from the
        // ArrayAdapter's own layout.
        super(context, 0, serviceCategories);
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
     * Inflates a new row on each call from the shared spinner-item layout. The category name goes
     * into the account-number text view and the branch view is hidden.
     */
    private View getView(int position) {
        View view = inflater.inflate(R.layout.account_list_spinner_item, null);
        NidServiceCategory serviceCategory = getItem(position);
        TextView accountNumTxt = (TextView)view.findViewById(R.id.txtAccountNumber);
        TextView accountBranch = (TextView)view.findViewById(R.id.txtAccountBranch);
        accountBranch.setVisibility(View.GONE);

        accountNumTxt.setText(serviceCategory.getCatgorYNM());
        return view;
    }

}
