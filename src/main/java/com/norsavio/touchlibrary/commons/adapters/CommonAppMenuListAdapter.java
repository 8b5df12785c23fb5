/*
 * Adapter that binds a list of menu items to rows inflated from one shared layout. It overrides
 * getView entirely, so ArrayAdapter's own text binding is never used. Recycled rows are reused and
 * rebound on every call.
 */
package com.norsavio.touchlibrary.commons.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.norsavio.touchlibrary.R;
import com.norsavio.touchlibrary.commons.models.AppMenuItem;

import java.util.List;

/**
 * One row per menu item: its icon, its title and an arrow.
 */
public class CommonAppMenuListAdapter extends ArrayAdapter<AppMenuItem> {

    public CommonAppMenuListAdapter(Context context, List<AppMenuItem> items) {
        // The layout passed here is not used by the overridden getView, which inflates the same
        // layout itself.
        super(context, R.layout.common_list_item_with_accessory, items);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as is; a new one is inflated only when the list has none to
        // give back.
        View row = convertView != null ? convertView : LayoutInflater.from(getContext())
                .inflate(R.layout.common_list_item_with_accessory, parent, false);
        AppMenuItem item = getItem(position);
        ((TextView) row.findViewById(R.id.titleTextView)).setText(item.getTitle());
        ImageView icon = row.findViewById(R.id.iconImageView);
        icon.setImageResource(item.getIconId());
        // Visibility is set on every bind because a recycled row keeps whatever state its previous
        // use left on it.
        icon.setVisibility(View.VISIBLE);
        return row;
    }
}
