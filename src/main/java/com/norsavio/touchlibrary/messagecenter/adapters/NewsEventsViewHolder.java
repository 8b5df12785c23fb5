/*
 * Looks up the four child views of a newsevent_item row once, when the holder is created. Binding
 * then only sets text and listeners, with no repeated findViewById calls.
 */
package com.norsavio.touchlibrary.messagecenter.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.norsavio.touchlibrary.R;

class NewsEventsViewHolder extends RecyclerView.ViewHolder {

    ImageView accessory;
    TextView newsEventTextView;
    TextView dateTextView;
    CardView news_container;

    public NewsEventsViewHolder(@NonNull View itemView) {
        super(itemView);

        accessory = itemView.findViewById(R.id.accessory);
        dateTextView = itemView.findViewById(R.id.dateTextView);
        newsEventTextView = itemView.findViewById(R.id.newsEventTextView);
        // The layout must provide news_container as a CardView, since the adapter attaches its
        // click handler to it.
        news_container = itemView.findViewById(R.id.news_container);
    }
}
