/*
 * Binds a list of BankNPSB objects to rows of the branch_list_item_npsb layout, showing only each
 * item's banK_NAME text.
 */
package com.norsavio.touchlibrary.transfer.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.norsavio.touchlibrary.R;
import com.norsavio.touchlibrary.transfer.models.BankNPSB;

import java.util.List;

public class BankListNPSBAdapter extends ArrayAdapter<BankNPSB> {

    private final LayoutInflater mInflater;

    public BankListNPSBAdapter(Context context, List<BankNPSB> objects) {
        super(context, 0, objects);
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;

        // A row is inflated only when the list offers no recycled view. Its TextView is found once
        // and stored in a holder as the row's tag, which the else branch reads back.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.branch_list_item_npsb, null);

            holder = new ViewHolder();
            holder.bankNameTextView = (TextView) convertView.findViewById(R.id.bankNameTextView);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        BankNPSB item = getItem(position);
        // Recycled rows are rebound here too, so the text matches the current position rather than
        // the row's earlier item.
        holder.bankNameTextView.setText(item.banK_NAME);


        return convertView;
    }


    private static class ViewHolder {
        public TextView bankNameTextView;
    }
}
