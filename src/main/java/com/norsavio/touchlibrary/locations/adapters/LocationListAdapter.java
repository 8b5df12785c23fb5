/*
 * Binds DestiLocation entries to location_list_item rows, reusing a recycled row whenever the list
 * offers one.
 */
package com.norsavio.touchlibrary.locations.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.norsavio.touchlibrary.R;
import com.norsavio.touchlibrary.locations.models.DestiLocation;

import java.util.List;
import java.util.Locale;

/**
 * One row per location: name, address and, once known, the distance from the device.
 */
public class LocationListAdapter extends ArrayAdapter<DestiLocation> {

    public LocationListAdapter(Context context, List<DestiLocation> locations) {
        // Resource 0 is passed because getView inflates its own layout and never uses the base
        // class's row creation.
        super(context, 0, locations);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.location_list_item, parent, false);
        }
        // All three views are set every time, because a recycled row still holds the previous
        // location's text.
        DestiLocation location = getItem(position);
        ((TextView) convertView.findViewById(R.id.locationNameTextView)).setText(location.LocationName);
        ((TextView) convertView.findViewById(R.id.locationAddressTextView)).setText(location.LocationAddress);
        ((TextView) convertView.findViewById(R.id.distanceTextView)).setText(location.Distance < 0 ? ""
                : String.format(Locale.US, "%.1f km", location.Distance / 1000));
        return convertView;
    }
}
