/*
 * Carries only the id, topic, details, start and end strings, with no type fields.
 */
package com.norsavio.touchlibrary.customcalender.calendarView.model;

/**
 * Body of api/CalendarEvent/AddORUpdateCalendarEvents.
 */
public class EventsStoreData {
    public String eventId;
    public String eventTopic;
    public String eventDetails;
    public String eventStartDt;
    public String eventEndDt;
}
