/*
 * Callbacks a calendar view uses to report a tapped date and a change of displayed month.
 */
package com.norsavio.touchlibrary.customcalender.old.viewold.customold;

import java.util.Date;

/**
 * CustomCalendar
 */
public interface CalendarListener {

    void onDateSelected(Date date);

    void onMonthChanged(Date date);

}
