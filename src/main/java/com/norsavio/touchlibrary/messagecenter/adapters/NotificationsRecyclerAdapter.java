/*
 * Shows TransNotification records in a RecyclerView. onCreateViewHolder inflates notification_item
 * into a NotificationsViewHolder. onBindViewHolder copies the title, the body and a trimmed
 * creation date from the item at the position.
 */
package com.norsavio.touchlibrary.messagecenter.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.norsavio.touchlibrary.R;
import com.norsavio.touchlibrary.messagecenter.models.TransNotification;

import java.util.List;

public class NotificationsRecyclerAdapter extends RecyclerView.Adapter<NotificationsViewHolder> {

    Context context;
    List<TransNotification> list;

    public NotificationsRecyclerAdapter(Context context, List<TransNotification> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public NotificationsViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new NotificationsViewHolder(LayoutInflater.from(context)
                .inflate(R.layout.notification_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull NotificationsViewHolder holder, int position) {
        TransNotification notification = list.get(position);

        holder.notificationTitleTextView.setText(notification.NotificationTitle);
        // There is no null check here, so the layout must contain notificationTextView.
        holder.notificationTextView.setText(notification.NotificationBody);
        // substring(0,10) turns 2020-03-05T14:30:00 into Date: 2020-03-05, and it throws when
        // CreatedAt is shorter than ten characters.
        holder.notificationSendTimeTextView.setText("Date: " + notification.CreatedAt.substring(0,10));

    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
