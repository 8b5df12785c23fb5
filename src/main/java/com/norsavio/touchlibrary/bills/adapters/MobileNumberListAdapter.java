/*
 * Shows mobile numbers in a list view, each row with the BillAcNo and the BillType in parentheses,
 * and reuses recycled rows through a holder stored in the row's tag.
 */
package com.norsavio.touchlibrary.bills.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.norsavio.touchlibrary.R;
import com.norsavio.touchlibrary.bills.models.MobileNumber;

import java.util.List;

public class MobileNumberListAdapter extends ArrayAdapter<MobileNumber> {
    /**
     * The same reference given to the superclass; getCount reads it directly.
     */
    private final List<MobileNumber> _list;
    Context context;

    public MobileNumberListAdapter(Context context, List<MobileNumber> list) {
        // Layout resource 0 because getView inflates its own row layout.
        super(context, 0, list);
        this.context = context;
        _list = list;
    }

    @Override
    public int getCount() {
        return _list.size();
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids follow the list order.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        MobileNumber mobileNumber = getItem(position);
        ViewHolder holder;

        // A new row gets its two text views looked up once and stored in its tag; a recycled row
        // reads them back below.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.bill_payment_mobile_number_row_item, null);

            holder = new ViewHolder();
            holder.mobileNumberTextView = convertView.findViewById(R.id.mobileNumberTextView);
            holder.mobileNumberTypeTextView = convertView.findViewById(R.id.mobileNumberTypeTextView);

            convertView.setTag(holder);
        }
        else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.mobileNumberTextView.setText(mobileNumber.BillAcNo);
        // A leading space separates the type from the number, e.g. BillType "X" shows as " (X)"
        // and a null type as " (null)".
        holder.mobileNumberTypeTextView.setText(String.format(" (%s)", mobileNumber.BillType));

        return convertView;
    }

    private class ViewHolder {
        TextView mobileNumberTextView;
        TextView mobileNumberTypeTextView;
    }
}
