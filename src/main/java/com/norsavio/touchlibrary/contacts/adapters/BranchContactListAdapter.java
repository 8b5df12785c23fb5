/*
 * Fills each row of a ListView with one DestiLocation's location name, contact name, email and
 * contact number. getView inflates the branch_contact_item layout only when the list offers no
 * recycled row. It caches the four TextViews in a ViewHolder kept in the row's tag, then rebinds
 * those cached views with the item's text on every call.
 */
package com.norsavio.touchlibrary.contacts.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.norsavio.touchlibrary.R;
import com.norsavio.touchlibrary.locations.models.DestiLocation;

import java.util.List;

public class BranchContactListAdapter extends ArrayAdapter<DestiLocation> {

    public BranchContactListAdapter(Context context, List<DestiLocation> locations) {
        // Resource id 0 is passed because getView inflates its own layout, so ArrayAdapter's
        // default single-TextView rows are never built.
        super(context, 0, locations);
    }

    /**
     * Caches the row's views so a recycled row skips repeated findViewById lookups.
     */
    private class ViewHolder {
        TextView centerNameTextView;
        public TextView contactNameTextView;
        public TextView contactEmailTextView;
        public TextView contactNumberTextView;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final DestiLocation destiLocation = getItem(position);

        ViewHolder viewHolder; // view lookup cache stored in tag

        if (convertView == null) {

            // If there's no view to re-use, inflate a brand new view for row
            LayoutInflater vi = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = vi.inflate(R.layout.branch_contact_item, null);

            viewHolder = new ViewHolder();
            viewHolder.centerNameTextView = (TextView) convertView.findViewById(R.id.centerNameTextView);
            viewHolder.contactNameTextView = (TextView) convertView.findViewById(R.id.contactNameTextView);
            viewHolder.contactEmailTextView = (TextView) convertView.findViewById(R.id.contactEmailTextView);
            viewHolder.contactNumberTextView = (TextView) convertView.findViewById(R.id.contactNumberTextView);
            convertView.setTag(viewHolder);
        } else {
            // A recycled row already carries the holder set when it was first inflated, so only
            // the text is replaced below.
            viewHolder = (ViewHolder) convertView.getTag();
        }

        viewHolder.centerNameTextView.setText(destiLocation.LocationName);
        viewHolder.contactNameTextView.setText(destiLocation.ContactName);
        viewHolder.contactEmailTextView.setText(destiLocation.Email);
        viewHolder.contactNumberTextView.setText(destiLocation.ContactNo);

        // Return the completed view to render on screen
        return convertView;
    }
}
