/*
 * Binds Partner items to list rows showing the partner name and a logo loaded with Picasso. Rows
 * are recycled through a ViewHolder kept in each row's tag.
 */
package com.norsavio.touchlibrary.partners.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.norsavio.touchlibrary.R;
import com.norsavio.touchlibrary.partners.models.Partner;
import com.squareup.picasso.Picasso;

import java.util.List;

public class PartnerListAdapter  extends ArrayAdapter<Partner> {
    /**
     * Holds the row's views so recycled rows skip findViewById.
     */
    static class ViewHolder{
        ImageView logoImageView;
        TextView titleTextView;
    }

    private final LayoutInflater vi;

    public PartnerListAdapter(Context context, List<Partner> items) {
        super(context, 0, items);

        vi = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        try {
            // A null convertView means no row to reuse, so one is inflated and its holder created.
            if(convertView==null){
                convertView=vi.inflate(R.layout.partner_list_item, parent, false);

                viewHolder=new ViewHolder();
                viewHolder.logoImageView=(ImageView)convertView.findViewById(R.id.partnerImageView);
                viewHolder.titleTextView=(TextView)convertView.findViewById(R.id.titleTextView);

                // The holder is stored in the tag so the else branch can fetch it on reuse.
                convertView.setTag(viewHolder);
            }
            else {
                viewHolder=(ViewHolder)convertView.getTag();
            }

            Partner item=getItem(position);

            viewHolder.titleTextView.setText(item.PartnerName);
            String firstChar=item.LogoUrl;

            // Picasso shows loading_icon while fetching and no_image if LogoUrl fails to load.
            Picasso.get().load(firstChar)
                    .placeholder(R.drawable.loading_icon)
                    .error(R.drawable.no_image)
                    .into(viewHolder.logoImageView);
        }
        catch (Exception e){
            // Any exception while binding is only printed, and convertView is returned as it
            // stands.
            e.printStackTrace();
        }

        return convertView;
    }
}
