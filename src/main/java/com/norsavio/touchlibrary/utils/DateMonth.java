/*
 * Attaches itself to the EditText as a watcher and rewrites the text on every change into
 * MM/DD/YYYY, padding missing digits with placeholder letters. It also serves as the date picker
 * callback. Each rewrite re-enters onTextChanged, and the stored current text makes that pass
 * return at once.
 */
package com.norsavio.touchlibrary.utils;

import android.app.DatePickerDialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.DatePicker;
import android.widget.EditText;

import java.util.Calendar;
import java.util.Locale;

/**
 * Masks an EditText as MM/DD/YYYY while typing ("MM/DD/YYYY" while nothing is typed) and fills it
 * from a date picker.
 */
public class DateMonth implements TextWatcher, DatePickerDialog.OnDateSetListener {

    private static final String MMDDYYYY = "MMDDYYYY";
    private final EditText editText;
    private String current = "";

    public DateMonth(EditText editText) {
        this.editText = editText;
        editText.addTextChangedListener(this);
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (s.toString().equals(current)) {
            return;
        }
        // Placeholder letters and slashes are non-digits, so only typed digits survive:
        // "03/1D/YYYY" yields "031".
        String clean = s.toString().replaceAll("\\D", "");
        String cleanCurrent = current.replaceAll("\\D", "");
        // The cursor goes past one slash per completed month or day pair.
        int sel = clean.length();
        // Typing 0312 gives sel 4 plus two slashes, which is 6, placing the cursor just after
        // "03/12/".
        for (int i = 2; i <= clean.length() && i < 6; i += 2) {
            sel++;
        }
        // A deleted slash removes no digit: step back over it.
        if (clean.equals(cleanCurrent)) sel--;
        if (clean.length() < 8) {
            clean = clean + MMDDYYYY.substring(clean.length());
        } else {
            // With eight digits the parts are clamped: 13322024 becomes month 12, year 2024 and
            // day min(31, 32) = 31, giving 12/31/2024. Digits past the eighth are dropped.
            int mon = Math.max(1, Math.min(12, Integer.parseInt(clean.substring(0, 2))));
            int year = Math.max(1900, Math.min(2100, Integer.parseInt(clean.substring(4, 8))));
            Calendar cal = Calendar.getInstance();
            // The day is clamped against the chosen month's length, so 02302023 ends at
            // 02/28/2023.
            cal.set(year, mon - 1, 1);
            int day = Math.max(1, Math.min(cal.getActualMaximum(Calendar.DATE), Integer.parseInt(clean.substring(2, 4))));
            clean = String.format(Locale.ENGLISH, "%02d%02d%04d", mon, day, year);
        }
        current = clean.substring(0, 2) + "/" + clean.substring(2, 4) + "/" + clean.substring(4, 8);
        editText.setText(current);
        editText.setSelection(Math.max(0, Math.min(sel, current.length())));
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    /**
     * month is zero-based, as DatePickerDialog gives it.
     */
    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        // setText fires this object's own watcher, so the picked date passes through the same mask
        // and clamping.
        editText.setText(String.format(Locale.ENGLISH, "%02d/%02d/%04d", month + 1, dayOfMonth, year));
    }
}
