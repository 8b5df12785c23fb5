/*
 * Binds a list of NewsEvent records into RecyclerView cards and forwards taps to a
 * NewsClickListener. onCreateViewHolder inflates newsevent_item into a NewsEventsViewHolder.
 * onBindViewHolder fills the holder's title and date views from the item at the position. It also
 * sets a click handler on the card that passes that same item back to the listener.
 */
package com.norsavio.touchlibrary.messagecenter.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.norsavio.touchlibrary.R;
import com.norsavio.touchlibrary.messagecenter.NewsClickListener;
import com.norsavio.touchlibrary.messagecenter.models.NewsEvent;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class NewsEventsRecyclerAdapter extends RecyclerView.Adapter<NewsEventsViewHolder>{

    Context context;
    List<NewsEvent> list;
    /**
     * Receives the tapped item; it must be non-null, because the click handler calls it without a
     * check.
     */
    NewsClickListener listener;

    public NewsEventsRecyclerAdapter(Context context, List<NewsEvent> list, NewsClickListener listener) {
        this.context = context;
        this.list = list;
        this.listener = listener;
    }

    @NonNull
    @Override
    public NewsEventsViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating against parent with attachToRoot false gives the row layout params from the
        // RecyclerView, while leaving attachment to the RecyclerView itself.
        return new NewsEventsViewHolder(LayoutInflater.from(context)
                .inflate(R.layout.newsevent_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull NewsEventsViewHolder holder, int position) {
        // Final so the anonymous click handler below captures this exact record.
        final NewsEvent newseventRec = list.get(position);
        holder.newsEventTextView.setText(newseventRec.Title);

        Date myDate = null;
        // Input pattern "yyyy-MM-dd'T'HH:mm:ss" (24-hour), shown as "dd MMM yyyy
        // hh:mm a", for example 05 Mar 2020 02:30 PM.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        try {
            myDate = simpleDateFormat.parse(newseventRec.Date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // An unparsable date leaves the date text as it is
        if (myDate != null) {
            SimpleDateFormat outformat = new SimpleDateFormat("dd MMM yyyy hh:mm a");
            String displayDate = outformat.format(myDate);
            holder.dateTextView.setText(displayDate);
        }

        // Each bind replaces the card's earlier handler, so a recycled holder reports the item it
        // now shows rather than one it showed before.
        holder.news_container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onNewsClicked(newseventRec);
            }
        });

    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
