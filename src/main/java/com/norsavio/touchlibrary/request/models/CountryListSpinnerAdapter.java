/*
 * Spinner adapter for a list of CountryListResponse items; each row shows the item's nationality
 * name in the currencyName TextView of the currency_list_spinner_item layout.
 */
package com.norsavio.touchlibrary.request.models;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.norsavio.touchlibrary.R;

import java.util.List;

public class CountryListSpinnerAdapter extends ArrayAdapter<CountryListResponse> {

    private final LayoutInflater inflater;

    public CountryListSpinnerAdapter(Context context, List<CountryListResponse> list) {

        // Resource id 0 is passed because this adapter builds its own rows and does not use
        // ArrayAdapter's default inflation.
        super(context, 0, list);

        inflater = LayoutInflater.from(getContext());
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // The closed spinner view and the dropdown rows come from the same private builder, so
        // both look the same.
        return getView(position);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {

        return getView(position);
    }

    private View getView(int position) {

        // A new row is inflated on every call and convertView is not reused, which is why the
        // ViewHolder lint warning is suppressed.
        @SuppressLint("ViewHolder")
        View rowView = inflater.inflate(R.layout.currency_list_spinner_item, null);
        final CountryListResponse currencyListResponse = getItem(position);
        TextView currencyName = rowView.findViewById(R.id.currencyName);


        currencyName.setText(currencyListResponse.getNationalityNm());
        return rowView;
    }
}
