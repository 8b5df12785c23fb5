/*
 * ArrayAdapter over menu items that lets the base class inflate and recycle rows from a
 * caller-chosen layout. Each row then shows the item's title instead of its toString().
 */
package com.norsavio.touchlibrary.commons.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.norsavio.touchlibrary.commons.models.AppMenuItem;

import java.util.List;

/**
 * One row per menu item, its title in the row layout's android.R.id.text1.
 */
public class SimpleListAdapter extends ArrayAdapter<AppMenuItem> {

    public SimpleListAdapter(Context context, int resource, List<AppMenuItem> items) {
        // Naming android.R.id.text1 as the text field means the given layout must contain a
        // TextView with that id.
        super(context, resource, android.R.id.text1, items);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // super fills text1 with the item's toString(), and the line after it overwrites that with
        // the title.
        View row = super.getView(position, convertView, parent);
        ((TextView) row.findViewById(android.R.id.text1)).setText(getItem(position).getTitle());
        return row;
    }
}
