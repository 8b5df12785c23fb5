/*
 * RecyclerView adapter over a list of EventsResponse. Each row binds the topic, the details and
 * the raw start string into views held by EventViewHolder. updateEvents swaps in a new list and
 * redraws every row. The adapter keeps the caller's list reference, so later binds read whatever
 * that list holds.
 */
package com.norsavio.touchlibrary.customcalender.calendarView.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.norsavio.touchlibrary.R;
import com.norsavio.touchlibrary.customcalender.calendarView.listener.OnEventEditListener;
import com.norsavio.touchlibrary.customcalender.calendarView.model.EventsResponse;

import java.util.List;

/**
 * The events of the calendar dialog: topic, details and start time of each.
 */
public class EventListAdapter extends RecyclerView.Adapter<EventListAdapter.EventViewHolder> {

    private final Context context;
    /**
     * Not final because updateEvents replaces it. It must not be null, because getItemCount calls
     * size().
     */
    private List<EventsResponse> events;
    private final String eventTypeID;
    private final OnEventEditListener onEventEditListener;

    public EventListAdapter(Context context, List<EventsResponse> events, String eventTypeID, OnEventEditListener onEventEditListener) {
        this.context = context;
        this.events = events;
        this.eventTypeID = eventTypeID;
        this.onEventEditListener = onEventEditListener;
    }

    public void updateEvents(List<EventsResponse> events) {
        this.events = events;
        // Every row is rebound without item animations, because the old and new lists are not
        // compared.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public EventViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new EventViewHolder(LayoutInflater.from(context).inflate(R.layout.event_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull EventViewHolder holder, int position) {
        EventsResponse event = events.get(position);
        holder.topic.setText(event.eventTopic);
        holder.details.setText(event.eventDetails);
        // The start string is shown as received, with no date formatting.
        holder.date.setText(event.eventStartDt);
    }

    @Override
    public int getItemCount() {
        return events.size();
    }

    /**
     * Looks up the three text views once per row view, so binding does not search the layout
     * again.
     */
    static class EventViewHolder extends RecyclerView.ViewHolder {
        final TextView topic, details, date;

        EventViewHolder(View itemView) {
            super(itemView);
            topic = itemView.findViewById(R.id.eventTopicTextView);
            details = itemView.findViewById(R.id.eventDetailsTextView);
            date = itemView.findViewById(R.id.eventDateTextView);
        }
    }
}
