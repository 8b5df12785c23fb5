/*
 * ArrayAdapter for ListView rows. getView reuses a recycled row when one is given, or otherwise
 * inflates deposit_slip_list_item. It then writes the slip's date, account number and amount into
 * the row's three text views.
 */
package com.norsavio.touchlibrary.depositslip.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.norsavio.touchlibrary.R;
import com.norsavio.touchlibrary.depositslip.models.DepositSlip;

import java.util.List;

/**
 * One row per uploaded deposit slip: date, account and amount.
 */
public class DepositSlipListAdapter extends ArrayAdapter<DepositSlip> {

    public DepositSlipListAdapter(Context context, List<DepositSlip> list) {
        super(context, 0, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.deposit_slip_list_item, parent, false);
        }
        // Every field is set on each call, because a recycled row still shows the previous slip's
        // values.
        DepositSlip slip = getItem(position);
        ((TextView) convertView.findViewById(R.id.txtDepositDate)).setText(slip.getDepositDate());
        ((TextView) convertView.findViewById(R.id.txtAccountNumber)).setText(slip.getAccountNo());
        ((TextView) convertView.findViewById(R.id.txtAmount)).setText(String.valueOf(slip.getAmount()));
        return convertView;
    }
}
