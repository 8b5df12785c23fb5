/*
 * Adds no behaviour of its own. Both constructors pass straight to AppCompatTextView; the
 * two-argument one lets the view be inflated from XML.
 */
package com.norsavio.touchlibrary.customcalender.old.viewold;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * One day cell of the old calendar, styled by a DayDecorator.
 */
public class DayView extends AppCompatTextView {

    public DayView(Context context) {
        super(context);
    }

    public DayView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
