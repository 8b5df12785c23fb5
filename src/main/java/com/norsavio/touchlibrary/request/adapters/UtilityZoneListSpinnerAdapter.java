/*
 * Fills a spinner with UtilityZoneList entries, labelling each row with the entry's zonE_NM field.
 * getView and getDropDownView both delegate to a private helper that inflates a new
 * visa_zone_list_spinner_item row per call, so convertView is never reused.
 */
package com.norsavio.touchlibrary.request.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.norsavio.touchlibrary.R;
import com.norsavio.touchlibrary.bills.models.UtilityZoneList;

import java.util.List;

public class UtilityZoneListSpinnerAdapter extends ArrayAdapter<UtilityZoneList> {

    private final LayoutInflater inflater;

    public UtilityZoneListSpinnerAdapter(Context context, List<UtilityZoneList> items) {
        // Resource id 0 is passed because the helper inflates its own row layout.
        super(context, 0, items);
        this.inflater = LayoutInflater.from(getContext());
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
     * A single builder for the closed and drop-down views keeps both looking the same.
     */
    private View getView(int position) {
        View view = inflater.inflate(R.layout.visa_zone_list_spinner_item, null);
        TextView txtAccountNumber = view.findViewById(R.id.txtAccountNumber);
        UtilityZoneList dropdownItem = getItem(position);
        txtAccountNumber.setText(dropdownItem.zonE_NM);

        return view;
    }
}
