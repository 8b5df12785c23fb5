/*
 * Lists utility service providers in a list view, each row with a name and icon taken from
 * resource ids on the provider. When the verifid_bank_name resource holds one particular value,
 * the own bank credit card bill row gets a fixed label in place of its resource name.
 */
package com.norsavio.touchlibrary.bills.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.norsavio.touchlibrary.R;
import com.norsavio.touchlibrary.bills.models.UtilityServiceProviderType;

import java.util.List;

public class ProviderListAdapter extends ArrayAdapter<UtilityServiceProviderType> {

    public ProviderListAdapter(Context context, List<UtilityServiceProviderType> utilityProviders) {
        // Layout resource 0 because getView inflates provider_list_item itself.
        super(context, 0, utilityProviders);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        UtilityServiceProviderType provider = getItem(position);

        LayoutInflater inflater = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A new row is inflated on each call, so nothing from an earlier row carries over.
        View rowView = inflater.inflate(R.layout.provider_list_item, null);

        TextView textView = (TextView) rowView.findViewById(R.id.providerNameTextView);
        ImageView imageView = (ImageView) rowView.findViewById(R.id.imageViewUtilityLogo);

        // FSIBL names the own bank credit card bill after the bank; every other row keeps its name.
        if (getContext().getString(R.string.verifid_bank_name).equals("FSIBL") &&
                provider.getProviderNameResId() == R.string.own_bank_credit_card_bill) {


            textView.setText("FSIB Credit Card Bill");
        } else {

            textView.setText(provider.getProviderNameResId());
        }

        // The icon is set the same way in both branches; only the label differs.
        imageView.setImageResource(provider.getIconResId());

        return rowView;
    }
}
