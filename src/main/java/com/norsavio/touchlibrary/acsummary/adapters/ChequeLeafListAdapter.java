/*
 * Renders each cheque leaf record as a list row showing its leaf number, used-on date, amount with
 * a BDT label, and status.
 */
package com.norsavio.touchlibrary.acsummary.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.norsavio.touchlibrary.R;
import com.norsavio.touchlibrary.acsummary.models.ChequeLeafJsonModel;

import java.util.List;

public class ChequeLeafListAdapter extends ArrayAdapter<ChequeLeafJsonModel> {
    private final LayoutInflater mInflater;

    public ChequeLeafListAdapter(Context context, List<ChequeLeafJsonModel> chequeLeafJsonModels) {
        // Layout resource 0 is passed because getView inflates cheque_details_list_item itself, so
        // the superclass's own view creation is never used.
        super(context, 0, chequeLeafJsonModels);
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        // A recycled row is reused as it comes, and only a null convertView costs an inflation;
        // all four fields are overwritten below, so no text from an earlier row survives.
        if (view == null) {
            view = mInflater.inflate(R.layout.cheque_details_list_item, parent, false);
        }
        TextView leafNoTextTv = view.findViewById(R.id.leafNoTextTv);
        TextView usedOnDateTv = view.findViewById(R.id.usedOnDateTv);
        TextView amountTv = view.findViewById(R.id.amountTv);
        TextView statusTv = view.findViewById(R.id.statusTv);
        // Get the cheque leaf located at this position in the list
        ChequeLeafJsonModel chequeLeafJsonModel = getItem(position);
        // Display the cheque leaf information
        leafNoTextTv.setText(chequeLeafJsonModel.LEAF_NO);
        usedOnDateTv.setText(chequeLeafJsonModel.TRANS_DATE);
        // AMOUNT is joined as is, so "1500" shows as "BDT 1500".
        amountTv.setText("BDT " + chequeLeafJsonModel.AMOUNT);
        statusTv.setText(chequeLeafJsonModel.STATUS);
        return view;
    }
}
