/*
 * Month grid adapter. Each cell takes its date from the list, shows the day of the month and greys
 * out days outside currentMonth. It also shows how many events have a start string that begins
 * with that day's yyyy-MM-dd text. The count scans the whole event list on every getView call.
 */
package com.norsavio.touchlibrary.customcalender.calendarView.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.norsavio.touchlibrary.R;
import com.norsavio.touchlibrary.customcalender.calendarView.model.EventsResponse;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The 42 day cells of a month grid: the day number, dimmed outside the shown month, and how many
 * events start that day.
 */
public class CalendarGridViewAdapter extends ArrayAdapter<Date> {

    private final Calendar currentMonth;
    private final List<EventsResponse> events;
    /**
     * The English locale keeps the digits of the formatted key Latin, so it can match the start
     * strings by prefix.
     */
    private final SimpleDateFormat eventDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);

    public CalendarGridViewAdapter(Context context, List<Date> dates, Calendar currentMonth, List<EventsResponse> events) {
        super(context, 0, dates);
        this.currentMonth = currentMonth;
        this.events = events;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.calendar_day_cell, parent, false);
        }
        Calendar day = Calendar.getInstance(Locale.ENGLISH);
        day.setTime(getItem(position));
        TextView dayTextView = convertView.findViewById(R.id.dayTextView);
        dayTextView.setText(String.valueOf(day.get(Calendar.DAY_OF_MONTH)));
        // Month and year must both match; comparing the month alone would mark the same month of
        // another year as in range.
        boolean inMonth = day.get(Calendar.MONTH) == currentMonth.get(Calendar.MONTH)
                && day.get(Calendar.YEAR) == currentMonth.get(Calendar.YEAR);
        dayTextView.setTextColor(inMonth ? Color.BLACK : Color.GRAY);

        String key = eventDateFormat.format(day.getTime());
        int count = 0;
        for (EventsResponse event : events) {
            // startsWith also counts a start string that carries a time after the date. Events
            // with a null start are skipped.
            if (event.eventStartDt != null && event.eventStartDt.startsWith(key)) count++;
        }
        ((TextView) convertView.findViewById(R.id.eventCountTextView)).setText(count > 0 ? count + "" : "");
        return convertView;
    }
}
