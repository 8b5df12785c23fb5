/*
 * Plain event record with public fields and matching getters. Dates, type id and colour are all
 * kept as strings, exactly as received. Callers parse them themselves, as CalendarGridViewAdapter
 * does when it matches eventStartDt by prefix.
 */
package com.norsavio.touchlibrary.customcalender.calendarView.model;

/**
 * One calendar event of a month. Type 9999 carries the month's picture (Base64) in eventDetails.
 */
public class EventsResponse {
    public String eventId;
    public String eventTopic;
    public String eventDetails;
    public String eventStartDt;
    public String eventEndDt;
    /**
     * Kept as text, so a type check compares the string 9999, not a number.
     */
    public String eventTypeId;
    public String eventTypeNM;
    /**
     * The colour text is not parsed here. A caller that turns it into a colour must handle a null
     * or malformed value.
     */
    public String eventTypeColor;

    public EventsResponse(String eventId, String eventTopic, String eventDetails, String eventStartDt,
                          String eventEndDt, String eventTypeId, String eventTypeNM, String eventTypeColor) {
        this.eventId = eventId;
        this.eventTopic = eventTopic;
        this.eventDetails = eventDetails;
        this.eventStartDt = eventStartDt;
        this.eventEndDt = eventEndDt;
        this.eventTypeId = eventTypeId;
        this.eventTypeNM = eventTypeNM;
        this.eventTypeColor = eventTypeColor;
    }

    public String getEventId() { return eventId; }
    public String getEventTopic() { return eventTopic; }
    public String getEventDetails() { return eventDetails; }
    public String getEventStartDt() { return eventStartDt; }
    public String getEventEndDt() { return eventEndDt; }
    public String getEventTypeId() { return eventTypeId; }
    public String getEventTypeNM() { return eventTypeNM; }
    public String getEventTypeColor() { return eventTypeColor; }
}
