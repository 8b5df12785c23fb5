/*
 * Backs an ArrayAdapter-driven list of TransNotification rows. getView takes the item at the
 * position from the list shared with the superclass, inflates notification_item, and writes the
 * title, the body and a short date line.
 */
package com.norsavio.touchlibrary.messagecenter.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.norsavio.touchlibrary.R;
import com.norsavio.touchlibrary.messagecenter.models.TransNotification;

import java.util.List;

public class NotificationsAdapter extends ArrayAdapter<TransNotification> {
    private final List<TransNotification> items;
    private final LayoutInflater inflater;

    public NotificationsAdapter(Context context, List<TransNotification> notifications) {

        super(context, 0, notifications);
        this.items = notifications;
        this.inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        TransNotification notification = items.get(position);

        // A new row is inflated on every call, and the recycled view passed in is ignored.
        view = inflater.inflate(R.layout.notification_item, null);

        TextView notificationTitleTextView = (TextView) view
                .findViewById(R.id.notificationTitleTextView);

        TextView notificationTextView = (TextView) view
                .findViewById(R.id.notificationTextView);

        TextView notificationSendTimeTextView = (TextView) view
                .findViewById(R.id.notificationSendTimeTextView);

        notificationTitleTextView.setText(notification.NotificationTitle);
        // The body is set only when the layout provides notificationTextView; the title and date
        // views are used without that check.
        if(notificationTextView != null)
         notificationTextView.setText(notification.NotificationBody);
        // Keeps the first ten characters, so 2020-03-05T14:30:00 shows as Date: 2020-03-05; a
        // CreatedAt shorter than ten characters throws.
        notificationSendTimeTextView.setText("Date: " + notification.CreatedAt.substring(0,10));

        return view;
    }

}
