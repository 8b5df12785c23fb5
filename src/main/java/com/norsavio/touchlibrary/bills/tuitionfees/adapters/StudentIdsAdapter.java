/*
 * Lists student id strings as plain text rows in the platform simple_list_item_1 layout.
 * updateStudentIds lets the caller swap the whole set: it refills the shared list in place and
 * then asks the attached views to redraw.
 */
package com.norsavio.touchlibrary.bills.tuitionfees.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;

public class StudentIdsAdapter extends ArrayAdapter<String> {

    private final List<String> studentsIds;

    public StudentIdsAdapter(Context context, List<String> studentsIds) {
        super(context, 0, studentsIds);
        this.studentsIds = studentsIds;
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        String studentId = getItem(position);

        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(android.R.layout.simple_list_item_1, parent, false);
        }

        TextView textView = convertView.findViewById(android.R.id.text1);
        textView.setText(studentId);

        return convertView;
    }

    /**
     * This changes the list passed to the constructor, which ArrayAdapter also reads, so that list
     * must be mutable. Clearing before adding replaces the old ids rather than appending to them.
     */
    public void updateStudentIds(List<String> studentsIds) {
        this.studentsIds.clear();
        this.studentsIds.addAll(studentsIds);
        notifyDataSetChanged();
    }
}
