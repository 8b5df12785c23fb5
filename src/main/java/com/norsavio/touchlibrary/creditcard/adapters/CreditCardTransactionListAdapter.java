/*
 * Binds each Transaction in a list to a creditcard_transaction_list_item row showing its date,
 * amount and transaction number. The adapter keeps the list it was given and reports that list's
 * size as its count. getView recycles rows through a ViewHolder stored in each row's tag and reads
 * items through ArrayAdapter.getItem.
 */
package com.norsavio.touchlibrary.creditcard.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.norsavio.touchlibrary.R;
import com.norsavio.touchlibrary.creditcard.models.Transaction;

import java.util.List;

public class CreditCardTransactionListAdapter extends ArrayAdapter<Transaction> {
    private final List<Transaction> _list;
    private int selectedIndex;
    Context context;

    public CreditCardTransactionListAdapter(Context context, List<Transaction> list) {
        super(context, 0, list);
        this.context = context;
        this._list = list;
        // -1 means no row is selected until setSelectedIndex is called.
        selectedIndex = -1;
    }

    @Override
    public int getCount() {
        // The list must be non-null, since its size is read here directly.
        return _list.size();
    }

    @Override
    public long getItemId(int i) {
        // Row ids are just positions, so an id identifies a slot rather than a particular
        // transaction.
        return i;
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
        // notifyDataSetChanged makes the ListView call getView again for its visible rows.
        this.notifyDataSetChanged();
    }

    private class ViewHolder {
        TextView txtDate;
        TextView txtAmount;
        TextView txtTransNo;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final Transaction mTransaction = getItem(position);

        ViewHolder viewHolder; // view lookup cache stored in tag

        LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        if (convertView == null) {

            // If there's no view to re-use, inflate a brand new view for row
            convertView = mInflater.inflate(R.layout.creditcard_transaction_list_item, null);

            viewHolder = new ViewHolder();
            viewHolder.txtDate = (TextView) convertView.findViewById(R.id.txtDate);
            viewHolder.txtAmount = (TextView) convertView.findViewById(R.id.txtAmount);
            viewHolder.txtTransNo= (TextView)convertView.findViewById(R.id.txtTransNo);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        viewHolder.txtDate.setText(mTransaction.TransDate);
        viewHolder.txtAmount.setText(mTransaction.Amount);
        viewHolder.txtTransNo.setText(mTransaction.TransNo);

        return convertView;
    }
}
