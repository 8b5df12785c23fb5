/*
 * The callback carries no data, so the receiver must fetch the changed events itself.
 */
package com.norsavio.touchlibrary.customcalender.calendarView.listener;

/**
 * Called after an event of the list was changed, so the calendar reloads.
 */
public interface OnEventEditListener {
    void onEventEdit();
}
