/*
 * Renders transfer types grouped under section headers, using one layout for headers and another
 * for type rows with a logo. Recycling stays consistent because getItemViewType splits the list
 * into two view types, so the holder read from a recycled row matches the current item's kind.
 * Header titles are localized here from a fixed set of English strings, while type names come from
 * the TransferType itself.
 */
package com.norsavio.touchlibrary.transfer.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.norsavio.touchlibrary.R;
import com.norsavio.touchlibrary.commons.models.Itemable;
import com.norsavio.touchlibrary.transfer.models.TransferType;

import java.util.List;
import java.util.Locale;

public class TransferTypeListAdapter extends ArrayAdapter<Itemable> {

    public TransferTypeListAdapter(Context context, List<Itemable> objects) {
        super(context, 0, objects);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row;
        ViewHolder holder;
        Itemable item = getItem(position);

        // The layout is chosen from the item's kind only when a row is first created. A recycled
        // row whose kind differs from the current item would bind the wrong layout, and
        // transferTypeLogo would be null for a section row. View types are declared below, so the
        // ListView only reuses rows of the same kind.
        if (convertView == null) {
            holder = new ViewHolder();

            if (item.isSection()) {
                row = View.inflate(getContext(), R.layout.common_section_item, null);
                holder.transferTypeTitle = (TextView) row.findViewById(R.id.sectionTitleTextView);
            } else {
                row = View.inflate(getContext(), R.layout.transfer_type_listitem, null);
                holder.transferTypeTitle = (TextView) row.findViewById(R.id.transferTypeTitle);
                holder.transferTypeLogo = (ImageView) row.findViewById(R.id.transferTypeImageView);
            }

            row.setTag(holder);
        } else {
            row = convertView;
            holder = (ViewHolder) row.getTag();
        }

        if (item.isSection()) {
            // In an English default locale the title is shown as given. Otherwise three known
            // English titles are replaced by fixed Bengali-script text, and any other title is
            // shown unchanged.
            if("en".equals(Locale.getDefault().getLanguage())){
                holder.transferTypeTitle.setText(item.getTitle());
            }else {
                // In this branch getTitle must not return null, since equals is called on it.
                if(item.getTitle().equals("Own Bank"))
                    holder.transferTypeTitle.setText("নিজ ব্যাংক");
                else if(item.getTitle().equals("Other Banks"))
                    holder.transferTypeTitle.setText("অন্য ব্যাংক");
                else if(item.getTitle().equals("MFS"))
                    holder.transferTypeTitle.setText("এম এফ এস");
                else
                    holder.transferTypeTitle.setText(item.getTitle());
            }

        } else {
            final TransferType type = (TransferType) item;
            holder.transferTypeTitle.setText(type.getTypeName(getContext()));
            // The logo is the drawable ID carried by the type's enum constant.
            holder.transferTypeLogo.setImageResource(type.getEnum().getLogoResId());
        }

        return row;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Returned values must stay within 0 to getViewTypeCount() - 1, which is why 2 is declared
        // above.
        return getItem(position).isSection() ? 0 : 1;
    }

    @Override
    public boolean isEnabled(int position) {
        // Clickability comes from the item's own flag, not from whether it is a section.
        return getItem(position).isClickable();
    }

    class ViewHolder {
        TextView transferTypeTitle;
        ImageView transferTypeLogo;
    }
}
