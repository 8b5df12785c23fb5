/*
 * Hook that lets callers restyle each DayView as the calendar draws it.
 */
package com.norsavio.touchlibrary.customcalender.old.viewold.customold;

import com.norsavio.touchlibrary.customcalender.old.viewold.DayView;

/**
 * CustomCalendar
 */
public interface DayDecorator {
    void decorate(DayView dayView);
}
