/*
 * Fills an ArrayAdapter-backed list with news rows. getView takes the NewsEvent at the position
 * from the same list handed to the superclass and inflates newsevent_item. It then puts the Title
 * in one TextView and rewrites the Date string into a readable form for the other.
 */
package com.norsavio.touchlibrary.messagecenter.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.norsavio.touchlibrary.R;
import com.norsavio.touchlibrary.messagecenter.models.NewsEvent;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class NewsEventsAdapter extends ArrayAdapter<NewsEvent> {
    /**
     * Same list reference passed to super; getView indexes it directly by position.
     */
    private final List<NewsEvent> items;
    private final LayoutInflater inflater;

    public NewsEventsAdapter(Context context, List<NewsEvent> newsEvents) {
        super(context, 0, newsEvents);
        this.items = newsEvents;
        this.inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        NewsEvent newseventRec = items.get(position);

        // A fresh row is inflated on every call with no parent, so the recycled view argument is
        // discarded and the row's root layout params are not applied from a parent.
        view = inflater.inflate(R.layout.newsevent_item, null);
        TextView newsEventTextView = (TextView) view
                .findViewById(R.id.newsEventTextView);

        TextView dateTextView = (TextView) view
                .findViewById(R.id.dateTextView);

        try {
            newsEventTextView.setText(newseventRec.Title);

            // Input is read as "yyyy-MM-dd'T'HH:mm:ss", so "2020-03-05T14:30:00" yields 05 Mar
            // 2020 02:30 PM; "HH" is the 0 to 23 hour of the 24-hour timestamp.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
            Date myDate = simpleDateFormat.parse(newseventRec.Date);
            SimpleDateFormat outformat = new SimpleDateFormat("dd MMM yyyy hh:mm a");
            String displayDate = outformat.format(myDate); 

            dateTextView.setText(displayDate);
        }
        catch (ParseException e) {
            e.printStackTrace(); }
        return view;
    }

}
