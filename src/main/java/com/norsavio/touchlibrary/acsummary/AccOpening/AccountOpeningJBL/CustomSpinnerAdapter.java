/*
 * Array adapter for a spinner whose list includes a prompt string. Any row whose text equals the
 * prompt is disabled by isEnabled and drawn grey by getView, and every other row is drawn black.
 */
package com.norsavio.touchlibrary.acsummary.AccOpening.AccountOpeningJBL;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.norsavio.touchlibrary.R;

public class CustomSpinnerAdapter extends ArrayAdapter<String> {

    private final String prompt;

    public CustomSpinnerAdapter(Context context, int resource, String[] objects, String prompt) {
        super(context, resource, objects);
        this.prompt = prompt;
    }

    /**
     * Matching is by string equality, so every entry equal to the prompt is disabled, not just the
     * first.
     */
    @Override
    public boolean isEnabled(int position) {
        // Disable the prompt item
        return !getItem(position).equals(prompt);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = super.getView(position, convertView, parent);
        // The cast assumes the row layout passed as resource is a bare TextView.
        TextView tv = (TextView) view;

        // Change text color based on enabled state
        if (getItem(position).equals(prompt)) {
            tv.setTextColor(getContext().getResources().getColor(R.color.grey));
        } else {
            tv.setTextColor(getContext().getResources().getColor(android.R.color.black));
        }

        return view;
    }
}
