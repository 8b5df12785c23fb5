/*
 * A date picker dialog hosted in a fragment, which opens on today's date and forwards the chosen
 * date to a listener set from outside. The fragment itself is the picker's callback and relays
 * each choice only if setListener has been called, so with no listener set the choice is dropped.
 */
package com.norsavio.touchlibrary.utils.ui;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.widget.DatePicker;

import androidx.fragment.app.DialogFragment;

import com.norsavio.touchlibrary.R;

import java.util.Calendar;
import java.util.Locale;

public class DatePickerFragment extends DialogFragment
        implements DatePickerDialog.OnDateSetListener {
    DatePickerDialog.OnDateSetListener mListener;

    public void setListener(DatePickerDialog.OnDateSetListener listener) {
        mListener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Use the current date as the default date in the picker
        final Calendar calendar = Calendar.getInstance(Locale.getDefault());
        int year = calendar.get(Calendar.YEAR);
        // Calendar months are zero-based, with January as 0, which is the same range
        // DatePickerDialog takes and returns.
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);

        // Create a new instance of DatePickerDialog and return it
        DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(), R.style.MaterialDatePickerTheme, this, year, month, day);
        datePickerDialog.setTitle("Select date:");

        return datePickerDialog;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int day) {
        if (mListener != null) {
            mListener.onDateSet(view, year, month, day);
        }
    }
}
