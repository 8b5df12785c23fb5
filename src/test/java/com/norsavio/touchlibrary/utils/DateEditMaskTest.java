/*
 * Drives the two date masks through a Robolectric EditText. Typed digits are reformatted in place
 * into a DD/MM/YYYY or MM/DD/YYYY pattern, with the unfilled parts left as placeholder letters.
 * Out-of-range parts are clamped to the nearest valid value, and getDate returns a date only once
 * the shown text is complete. onDateSet overwrites the field with the picked date, and its month
 * argument counts from zero.
 */
package com.norsavio.touchlibrary.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.widget.DatePicker;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.text.SimpleDateFormat;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DateEditMaskTest {

    /**
     * A fixed English yyyy-MM-dd pattern keeps the asserted strings independent of the machine's
     * locale.
     */
    private final SimpleDateFormat ymd = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);

    @Test
    public void dayFirstMask_clampsAndParsesWhatItShows() {
        EditText field = new EditText(RuntimeEnvironment.getApplication());
        DateEditMask mask = new DateEditMask(field);

        field.setText("1203");
        assertEquals("12/03/YYYY", field.getText().toString());
        // Only the day and month were typed, so the year is still a placeholder and no date is
        // returned.
        assertNull(mask.getDate());

        field.setText("31022020");
        // Day 31 is clamped to 29, the last day of February in the leap year 2020.
        assertEquals("29/02/2020", field.getText().toString());
        assertEquals("2020-02-29", ymd.format(mask.getDate()));

        // Month 0 is January, so the arguments 2021, 0, 5 show as 05/01/2021.
        mask.onDateSet(new DatePicker(RuntimeEnvironment.getApplication()), 2021, 0, 5);
        assertEquals("05/01/2021", field.getText().toString());
        assertEquals("2021-01-05", ymd.format(mask.getDate()));
    }

    @Test
    public void monthFirstMask_showsPlaceholderAndClamps() {
        EditText field = new EditText(RuntimeEnvironment.getApplication());
        DateMonth mask = new DateMonth(field);

        // Even a non-digit character is enough for the mask to show its full placeholder.
        field.setText("x");
        assertEquals("MM/DD/YYYY", field.getText().toString());

        field.setText("13402019");
        // Month 13 clamps to 12 and day 40 to 31, the last day of December.
        assertEquals("12/31/2019", field.getText().toString());

        // Month 1 is February in picker terms, which gives 02/09/2021.
        mask.onDateSet(new DatePicker(RuntimeEnvironment.getApplication()), 2021, 1, 9);
        assertEquals("02/09/2021", field.getText().toString());
    }
}
