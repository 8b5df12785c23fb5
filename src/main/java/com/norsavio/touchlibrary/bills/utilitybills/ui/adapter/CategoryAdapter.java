/*
 * Adapts a list of UtilityCategoryList items for a spinner, showing each category's catgorY_NM in
 * the account spinner row layout. The closed view and the drop-down rows both come from one
 * private getView(int). That method inflates a new row on each call, ignoring convertView, and
 * hides the row's second text field.
 */
package com.norsavio.touchlibrary.bills.utilitybills.ui.adapter;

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
 * Spinner adapter for utility categories.
 */
public class CategoryAdapter extends ArrayAdapter<UtilityCategoryList> {

    private final LayoutInflater inflater;

    /**
     * Instantiates a new category adapter.
     *
     * @param context  the context
     * @param catogory the categories
     */
    public CategoryAdapter(Context context, List<UtilityCategoryList> catogory) {

        // Resource id 0 is passed because both view methods are overridden, so ArrayAdapter's own
        // row layout is never used.
        super(context, 0, catogory);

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

        // With a null parent, the layout params on the row's root element are not applied.
        final View view = inflater.inflate(R.layout.account_list_spinner_item, null);

        UtilityCategoryList category = getItem(position);

        final TextView txtAccountNumber = (TextView) view.findViewById(R.id.txtAccountNumber);

        final TextView txtAccountBranch = (TextView) view.findViewById(R.id.txtAccountBranch);

        txtAccountBranch.setVisibility(View.GONE);

        // A null item throws a NullPointerException here, while a null name just shows empty text.
        txtAccountNumber.setText(category.catgorY_NM);

        return view;

    }

}
