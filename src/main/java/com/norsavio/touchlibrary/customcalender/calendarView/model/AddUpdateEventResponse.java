/*
 * Holds one public field and no behaviour.
 */
package com.norsavio.touchlibrary.customcalender.calendarView.model;

/**
 * Answer to saving a calendar event: the id the event is stored under.
 */
public class AddUpdateEventResponse {
    public String eventId;
}
