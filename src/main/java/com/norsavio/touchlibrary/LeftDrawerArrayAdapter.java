/*
 * Builds the rows of a left navigation drawer from a mixed list in which section headers and menu
 * entries share the Itemable type and are told apart by isSection. Each getView call inflates a
 * new row for the item's kind instead of reusing convertView, so a header layout is never filled
 * with an entry or the other way round. Item ids are simply the positions.
 */
package com.norsavio.touchlibrary;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.norsavio.touchlibrary.commons.models.AppMenuItem;
import com.norsavio.touchlibrary.commons.models.Itemable;
import com.norsavio.touchlibrary.commons.models.SectionItem;

import java.util.List;

public class LeftDrawerArrayAdapter extends ArrayAdapter<Itemable> {

    private final LayoutInflater mInflater;

    public LeftDrawerArrayAdapter(Context ctx, List<Itemable> items) {
        // Resource id 0 is passed because getView inflates its own layouts and never uses
        // ArrayAdapter's default row.
        super(ctx, 0, items);
        mInflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Itemable i = getItem(position);
        // A null item leaves convertView untouched, so whatever view was passed in, possibly null,
        // is returned.
        if (i != null) {
            if (i.isSection()) {
                SectionItem si = (SectionItem) i;
                convertView = mInflater.inflate(R.layout.left_menu_item_section, null);

                // Header rows get no click or long-press behaviour of their own.
                convertView.setOnClickListener(null);
                convertView.setOnLongClickListener(null);
                convertView.setLongClickable(false);

                final TextView sectionView = (TextView) convertView.findViewById(R.id.section_text);
                sectionView.setText(si.getTitle());
            } else {
                convertView = mInflater.inflate(R.layout.left_drawer_item, null);

                final TextView titleView = (TextView) convertView.findViewById(R.id.label);
                final ImageView iconView = (ImageView) convertView.findViewById(R.id.icon);

                // Every item that is not a section is cast to AppMenuItem, so any other Itemable
                // type here throws ClassCastException.
                AppMenuItem mi = (AppMenuItem) i;
                titleView.setText(i.getTitle());
                iconView.setImageResource(mi.getIconId());
                // Both branches clear the colour filter, so every icon draws in its own colours
                // whatever its key.
                if (mi.getKey() == AppMenuItem.MenuKey.BKASH || mi.getKey() == AppMenuItem.MenuKey.NAGAD) {
                    iconView.setColorFilter(null);
                } else {
                    iconView.setColorFilter(null);
                }
            }
        }

        return convertView;
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids change whenever items are inserted or removed
        // ahead of a row.
        return position;
    }

}
