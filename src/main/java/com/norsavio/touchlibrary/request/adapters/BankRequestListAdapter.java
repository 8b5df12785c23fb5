/*
 * Shows each CustomerRequestType as a row containing its request title.
 */
package com.norsavio.touchlibrary.request.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.norsavio.touchlibrary.R;
import com.norsavio.touchlibrary.request.models.CustomerRequestType;

import java.util.List;

public class BankRequestListAdapter extends ArrayAdapter<CustomerRequestType> {

    public BankRequestListAdapter(Context context, List<CustomerRequestType> objects) {
        super(context, 0, objects);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CustomerRequestType ct = getItem(position);
        // "layout_inflater" is the value of Context.LAYOUT_INFLATER_SERVICE, so this lookup
        // returns the context's LayoutInflater.
        String str = "layout_inflater";

        LayoutInflater inflater = (LayoutInflater) getContext().
                getSystemService(str);

        // A new row is inflated on every call; convertView is not reused.
        View view = inflater.inflate(R.layout.provider_list_item, null);

        TextView bankName = view.findViewById(R.id.providerNameTextView);

        bankName.setText(ct.getRequestTitle());

        return view;
    }
}
