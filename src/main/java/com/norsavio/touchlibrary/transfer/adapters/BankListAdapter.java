/*
 * Binds a list of Bank objects to rows of the bank_list_item layout, each showing the bank name
 * and a logo that Picasso fetches from the bank's logo URL. A row is inflated only when no
 * recycled view is offered. Its two child views are found once and kept in a holder stored as the
 * row's tag, so later binds skip the lookups.
 */
package com.norsavio.touchlibrary.transfer.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.norsavio.touchlibrary.R;
import com.norsavio.touchlibrary.transfer.models.Bank;
import com.squareup.picasso.Picasso;

import java.util.List;

public class BankListAdapter extends ArrayAdapter<Bank> {

    private final LayoutInflater mInflater;

    public BankListAdapter(Context context, List<Bank> objects) {
        super(context, 0, objects);
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;

        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.bank_list_item, null);

            holder = new ViewHolder();
            holder.bankLogoImageView = (ImageView) convertView.findViewById(R.id.beneficiaryBankLogoImageView);
            holder.bankNameTextView = (TextView) convertView.findViewById(R.id.bankNameTextView);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        Bank item = getItem(position);
        holder.bankNameTextView.setText(item.bankName);
        // Picasso shows loading_icon while the image loads and no_image if the load fails. If the
        // call itself throws, the catch sets no_image directly, so a recycled row does not keep
        // the logo of its previous item.
        try {
            Picasso.get()
                    .load(item.logoUrl)
                    .placeholder(R.drawable.loading_icon)
                    .error(R.drawable.no_image)
                    .into(holder.bankLogoImageView);

        }catch (Exception e){

            holder.bankLogoImageView.setImageResource(R.drawable.no_image);
            e.printStackTrace();
        }

        return convertView;
    }


    private static class ViewHolder {
        public TextView bankNameTextView;
        public ImageView bankLogoImageView;
    }
}
