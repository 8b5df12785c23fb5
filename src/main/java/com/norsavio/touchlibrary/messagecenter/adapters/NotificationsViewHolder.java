/*
 * Looks up the title, body and send-time TextViews of a notification_item row once, when the
 * holder is built, so NotificationsRecyclerAdapter binds each row by setting text only.
 */
package com.norsavio.touchlibrary.messagecenter.adapters;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.norsavio.touchlibrary.R;

class NotificationsViewHolder extends RecyclerView.ViewHolder {

    TextView notificationTitleTextView, notificationTextView, notificationSendTimeTextView;

    public NotificationsViewHolder(View itemView) {
        super(itemView);

        notificationSendTimeTextView = itemView.findViewById(R.id.notificationSendTimeTextView);
        notificationTextView = itemView.findViewById(R.id.notificationTextView);
        notificationTitleTextView = itemView.findViewById(R.id.notificationTitleTextView);
    }
}
