/*
 * Binds each Benefit to a list row that shows its company name and a logo loaded with Picasso.
 * getView reuses rows: it inflates a new row only when the list passes in no old one. A ViewHolder
 * kept in the row's tag holds the child views, so rebinding a reused row skips the findViewById
 * lookups. The logo address is built by passing the benefit's LogoUrl to
 * AppConfigsManager.getImageUrl.
 */
package com.norsavio.touchlibrary.benefits.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.norsavio.touchlibrary.R;
import com.norsavio.touchlibrary.appconfigs.business.AppConfigsManager;
import com.norsavio.touchlibrary.benefits.models.Benefit;
import com.squareup.picasso.Picasso;

import java.util.List;

public class BenefitListAdapter extends ArrayAdapter<Benefit>{

    private final LayoutInflater mInflater;

    public BenefitListAdapter(Context context, List<Benefit> items){
        // Resource id 0 is passed because getView inflates its own layout and never uses
        // ArrayAdapter's default view creation.
        super(context, 0, items);
        mInflater =  (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        try {
            ViewHolder holder;
            if (convertView == null) {
                // Passing parent with attachToRoot false gives the row its layout parameters from
                // the list, while leaving the ListView to add the row itself.
                convertView = mInflater.inflate(R.layout.benefit_list_item, parent, false);
                holder = new ViewHolder();
                holder.titleTextView = (TextView) convertView.findViewById(R.id.titleTextView);
                holder.logoImageView = (ImageView)convertView.findViewById(R.id.benefitLogoImageView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            Benefit benefit = getItem(position);
            holder.titleTextView.setText(benefit.CompanyName);
            String imageUrl = AppConfigsManager.getImageUrl(benefit.LogoUrl);

            // Picasso shows the loading icon until the image arrives and the no-image drawable if
            // loading fails.
            Picasso.get()
                    .load(imageUrl)
                    .placeholder(R.drawable.loading_icon)
                    .error(R.drawable.no_image)
                    .into(holder.logoImageView);

        } catch (Exception e) {
            // Any failure while binding is printed and swallowed, and the row is returned as far
            // as it got, so one bad item does not stop the list.
            e.printStackTrace();
        }
        return convertView;
    }

    static class ViewHolder {
        TextView titleTextView;
        ImageView logoImageView;
    }
}
