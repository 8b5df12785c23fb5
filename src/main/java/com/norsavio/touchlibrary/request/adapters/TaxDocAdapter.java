/*
 * Supplies a spinner's closed view and drop-down rows for TaxDocument items, labelling each with
 * its document type name. Both callbacks delegate to one private helper, which inflates a new row
 * on every call and ignores convertView.
 */
package com.norsavio.touchlibrary.request.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.norsavio.touchlibrary.R;
import com.norsavio.touchlibrary.request.models.TaxDocument;

import java.util.List;

public class TaxDocAdapter extends ArrayAdapter<TaxDocument> {

    private final LayoutInflater inflater;

    public TaxDocAdapter(Context context, List<TaxDocument> items) {
        // Resource id 0 is passed because rows come from the helper's own layout.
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
     * Both view callbacks share this helper, so the closed spinner and its open list show
     * identical rows.
     */
    private View getView(int position) {
        View view = inflater.inflate(R.layout.tax_list_spinner_layout, null);
        TextView txtAccountNumber = view.findViewById(R.id.txtAccountNumber);
        TaxDocument dropdownItem = getItem(position);
        txtAccountNumber.setText(dropdownItem.getDocTypeNM());

        return view;
    }
}
