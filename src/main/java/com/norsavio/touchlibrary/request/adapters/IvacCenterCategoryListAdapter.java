/*
 * Supplies spinner rows for IvacCenterCategoryList items and shows each category's name in both
 * the closed spinner and its drop-down.
 */
package com.norsavio.touchlibrary.request.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.norsavio.touchlibrary.R;
import com.norsavio.touchlibrary.bills.models.IvacCenterCategoryList;

import java.util.List;

public class IvacCenterCategoryListAdapter extends ArrayAdapter<IvacCenterCategoryList> {
    private final LayoutInflater inflater;

    public IvacCenterCategoryListAdapter(Context context, List<IvacCenterCategoryList> objects) {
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
     * Inflates a new row from the visa-zone spinner layout on every call, ignoring convertView,
     * and writes the catgorY_NM field into the view with id txtAccountNumber.
     */
    private View getView(int position) {
        View view = inflater.inflate(R.layout.visa_zone_list_spinner_item, null);
        IvacCenterCategoryList c = getItem(position);
        TextView accountNumber = (TextView) view.findViewById(R.id.txtAccountNumber);

        accountNumber.setText(c.catgorY_NM);

        return view;
    }
}
