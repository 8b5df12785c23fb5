/*
 * Renders each Contact as a list row showing its display name and first mobile number. getView
 * inflates the row layout only when the list passes no recycled view. It then looks up the child
 * views once and keeps them in a ViewHolder stored as the view's tag. When a row is reused, it
 * reads that tag back instead of searching the view tree again.
 */
package com.norsavio.touchlibrary.bills.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.norsavio.touchlibrary.R;
import com.norsavio.touchlibrary.bills.models.Contact;

import java.util.List;

public class RecentContactListAdapter extends ArrayAdapter<Contact> {
    public RecentContactListAdapter(@NonNull Context context, @NonNull List<Contact> contactList) {
        // The resource id of 0 is never used to inflate anything, because getView is overridden
        // and inflates its own layout.
        super(context, 0, contactList);
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        final Contact contact = getItem(position);
        ViewHolder viewHolder;

        if (convertView == null) {
            convertView = View.inflate(getContext(), R.layout.contact_list_item_2, null);
            viewHolder = new ViewHolder();
            viewHolder.nameTextView = convertView.findViewById(android.R.id.text1);
            viewHolder.mobileNumbersTextView = convertView.findViewById(R.id.mobileNumbersTextView);
            viewHolder.text2 = convertView.findViewById(android.R.id.text2);
            viewHolder.icon = convertView.findViewById(android.R.id.icon);
            // Tying the holder to the view means a recycled view carries its cached lookups, so
            // the else branch below can cast the tag back to a ViewHolder.
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        viewHolder.nameTextView.setText(contact.getDisplayName());
        // Only the first entry of the contact's mobile numbers is shown, so each contact needs at
        // least one number in that list.
        viewHolder.mobileNumbersTextView.setText(contact.getMobileNumbers().get(0));


        return convertView;
    }

    private class ViewHolder {
        TextView nameTextView;
        TextView mobileNumbersTextView;
        TextView text2;
        ImageView icon;
    }
}
