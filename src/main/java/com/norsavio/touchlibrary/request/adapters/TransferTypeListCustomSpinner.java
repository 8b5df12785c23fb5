/*
 * Spinner adapter over plain strings. Both the selected item and each drop-down row come from
 * getView(int), which inflates custom_spinner_layout and writes the string at the position into
 * its text view.
 */
package com.norsavio.touchlibrary.request.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.norsavio.touchlibrary.R;

import java.util.List;

public class TransferTypeListCustomSpinner extends ArrayAdapter<String> {

    private final LayoutInflater inflater;

    public TransferTypeListCustomSpinner(Context context, List<String> items) {
        // Both overridden callbacks return the custom row, so the layouts given here and to
        // setDropDownViewResource are not what gets displayed.
        super(context, android.R.layout.simple_spinner_item, items);
        this.inflater = LayoutInflater.from(context);
        setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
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
     * Public, so it can also be called outside the spinner callbacks; every call inflates a new
     * view.
     */
    public View getView(int position) {
        View view = inflater.inflate(R.layout.custom_spinner_layout, null);

        TextView txtAccountNumber = view.findViewById(R.id.txtAccountNumber);
        String dropdownItemName = getItem(position);
        // For a null entry the text is left as the layout defines it instead of being set.
        if (dropdownItemName != null) {
            txtAccountNumber.setText(dropdownItemName);
        }
        return view;
    }

}
