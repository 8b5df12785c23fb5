/*
 * Shows bill account numbers in a list view, one row per BillAccountNumber with its BillAcNo in a
 * single text view, and reuses recycled rows through a holder stored in the row's tag.
 */
package com.norsavio.touchlibrary.bills.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.norsavio.touchlibrary.R;
import com.norsavio.touchlibrary.bills.models.BillAccountNumber;

import java.util.List;

public class BillAccountNumberListAdapter extends ArrayAdapter<BillAccountNumber> {
    /**
     * Holds the same list reference handed to the superclass; getCount reads this list directly
     * rather than going through the superclass.
     */
    private final List<BillAccountNumber> _list;
    Context context;

    public BillAccountNumberListAdapter(Context context, List<BillAccountNumber> list) {
        // Layout resource 0 is passed because getView below inflates its own row layout instead of
        // the superclass default.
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
        // The position doubles as the row id, so an id names the same item only while the list
        // order stays unchanged.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        BillAccountNumber item = getItem(position);
        ViewHolder holder;

        // A null convertView means there is no row to recycle: inflate one, look up the text view
        // once and keep the holder in the tag so later reuses skip findViewById.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.bill_payment_account_number_row_item, null);

            holder = new ViewHolder();
            holder.accountNumberTextView = convertView.findViewById(R.id.accountNumberTextView);

            convertView.setTag(holder);
        }
        else {
            holder = (ViewHolder) convertView.getTag();
        }

        // A recycled row is overwritten here, so nothing from its previous item remains.
        holder.accountNumberTextView.setText(item.BillAcNo);

        return convertView;
    }

    private class ViewHolder {
        TextView accountNumberTextView;
    }
}
