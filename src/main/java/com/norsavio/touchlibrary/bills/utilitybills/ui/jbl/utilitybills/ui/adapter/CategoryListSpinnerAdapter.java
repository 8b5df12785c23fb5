/*
 * Shows utility categories in a spinner, drawing both the closed spinner and its drop-down rows
 * with the account row layout. The category name goes in the number line, and the branch line is
 * hidden.
 */
package com.norsavio.touchlibrary.bills.utilitybills.ui.jbl.utilitybills.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.norsavio.touchlibrary.R;
import com.norsavio.touchlibrary.bills.models.UtilityCategoryList;

import java.util.List;

/**
 * Spinner adapter over utility bill categories, shown in the account row layout by name.
 */
public class CategoryListSpinnerAdapter extends ArrayAdapter<UtilityCategoryList> {

    private final LayoutInflater inflater;

    public CategoryListSpinnerAdapter(Context context, List<UtilityCategoryList> categories) {
        // Resource 0 is given to ArrayAdapter because both view methods are overridden and build
        // their own rows.
        super(context, 0, categories);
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
        // Each call inflates a fresh row without a parent, and the name shown comes from
        // catgorY_NM.
        View view = inflater.inflate(R.layout.account_list_spinner_item, null);
        TextView nameTextView = view.findViewById(R.id.txtAccountNumber);
        view.findViewById(R.id.txtAccountBranch).setVisibility(View.GONE);
        nameTextView.setText(getItem(position).catgorY_NM);
        return view;
    }
}
