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

/**
 * Provider list; each row is inflated fresh, and no view is recycled.
 */
public class ProviderListAdapter extends ArrayAdapter<UtilityServiceProviderType> {

    public ProviderListAdapter(Context context, List<UtilityServiceProviderType> utilityProviders) {
        super(context, 0, utilityProviders);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        UtilityServiceProviderType provider = getItem(position);

        LayoutInflater inflater = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View rowView = inflater.inflate(R.layout.provider_list_item, null);

        TextView textView = (TextView) rowView.findViewById(R.id.providerNameTextView);
        ImageView imageView = (ImageView) rowView.findViewById(R.id.imageViewUtilityLogo);

        // A raw number compared as a resource id only matches in the build that produced it;
        // otherwise the normal name is shown.
        if (getContext().getString(R.string.verifid_bank_name).equals("FSIBL") &&
                String.valueOf(provider.getProviderNameResId()).equals("2131952455")) {


            textView.setText("FSIB Credit Card Bill");
        } else {

            textView.setText(provider.getProviderNameResId());
        }

        imageView.setImageResource(provider.getIconResId());

        return rowView;
    }
}
