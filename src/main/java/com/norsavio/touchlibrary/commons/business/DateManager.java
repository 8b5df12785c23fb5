/*
 * Builds the twelve calendar months as a list of maps, each keyed by the MonthKeys name and code
 * keys. It hands the list to the listener synchronously in the same call. Nothing goes to the
 * network, although the class extends Manager.
 */
package com.norsavio.touchlibrary.commons.business;

import android.content.Context;

import com.norsavio.touchlibrary.bills.listeners.MonthListener;
import com.norsavio.touchlibrary.constants.MonthKeys;
import com.norsavio.touchlibrary.settings.models.UserSettings;

import java.text.DateFormatSymbols;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

/**
 * Months for the bill month pickers: each row holds the month's name and its two-digit code.
 */
public class DateManager extends Manager {

    public DateManager(Context context, UserSettings userSettings) {
        super(context, userSettings);
    }

    public void LoadMonths(MonthListener listener) {
        ArrayList<HashMap<String, String>> months = new ArrayList<>();
        // Locale.ENGLISH keeps the names in English whatever the device language is. getMonths()
        // has a thirteenth entry for calendars that use one, which the loop below skips by
        // stopping at 12.
        String[] names = new DateFormatSymbols(Locale.ENGLISH).getMonths();
        for (int i = 0; i < 12; i++) {
            HashMap<String, String> month = new HashMap<>();
            month.put(MonthKeys.Name.getKey(), names[i]);
            // Zero-padded and one-based: i = 0 gives "01" and i = 11 gives "12".
            month.put(MonthKeys.Code.getKey(), String.format(Locale.ENGLISH, "%02d", i + 1));
            months.add(month);
        }
        // Called before this method returns, on the caller's thread.
        listener.didLoadMonths(months);
    }
}
