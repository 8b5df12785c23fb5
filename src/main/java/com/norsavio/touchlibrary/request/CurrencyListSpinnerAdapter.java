/*
 * Feeds a spinner with currency entries and shows each entry's short name. Both the closed view
 * and the drop-down rows come from one private builder, which inflates a fresh row for every call
 * and never reuses convertView.
 */
package com.norsavio.touchlibrary.request;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.norsavio.touchlibrary.R;
import com.norsavio.touchlibrary.request.models.CurrencyListResponse;

import java.util.List;

public class CurrencyListSpinnerAdapter extends ArrayAdapter<CurrencyListResponse> {

    /**
     * Field initializers run after the super constructor has stored the context, so getContext
     * already returns it here.
     */
    private final LayoutInflater inflater = LayoutInflater.from(getContext());

    public CurrencyListSpinnerAdapter(Context context, List<CurrencyListResponse> currencyListResponses) {
        super(context, 0, currencyListResponses);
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
        // Passing a null parent means the root layout parameters of the inflated row are not
        // applied.
        View view = inflater.inflate(R.layout.currency_list_spinner_item, null);

        CurrencyListResponse currencyListResponse = getItem(position);

        ((TextView) view.findViewById(R.id.currencyName)).setText(currencyListResponse.getCurrencyShNm());

        return view;
    }
}
