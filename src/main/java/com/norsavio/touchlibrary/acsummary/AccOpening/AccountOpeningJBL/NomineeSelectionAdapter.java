/*
 * Expandable list adapter for nominees. Each group row shows a nominee name with a checkbox, and
 * its single child row shows national ID, relation, share and phone from the same Result object.
 * The checkboxes behave as a single choice. lastSelectedGroupId holds the checked group's
 * position, and each group view sets its checkbox from that value. Checking or unchecking a box
 * updates the value, reports the item (or null) to the optional listener, and calls
 * notifyDataSetChanged so the other rows are rebound unchecked.
 */
package com.norsavio.touchlibrary.acsummary.AccOpening.AccountOpeningJBL;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.norsavio.touchlibrary.R;
import com.norsavio.touchlibrary.acsummary.AccOpening.AccountOpeningJBL.models.NomineeDetails;

import java.util.List;

public class NomineeSelectionAdapter extends BaseExpandableListAdapter {

    Context context;
    /**
     * Every count and lookup reads this list directly by position.
     */
    List<NomineeDetails.Result> response;
    /**
     * -1 means no nominee is selected. The value is a list position, so changing the list without
     * resetting it can make it point at a different nominee.
     */
    private int lastSelectedGroupId = -1;
    private OnItemSelectedListener itemSelectedListener;

    public NomineeSelectionAdapter(Context context,
                                   List<NomineeDetails.Result> response) {
        this.context = context;
        this.response = response;
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.itemSelectedListener = listener;
    }

    public interface OnItemSelectedListener {
        void onItemSelected(NomineeDetails.Result item);
    }

    @Override
    public int getGroupCount() {
        return response.size();
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }


    @Override
    public int getChildrenCount(int groupPosition) {
        // Each nominee has exactly one detail row, and getChild returns the same Result as the
        // group.
        return 1;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return response.get(groupPosition);
    }


    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return response.get(groupPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are just positions, and hasStableIds returns false, so the list does not rely on
        // them across data changes.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }


    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView,
                             ViewGroup parent) {

        // The listener below captures this object, so a check reports the nominee bound to this
        // view when it was last rebound.
        NomineeDetails.Result nomineeDetailsParentLayout = (NomineeDetails.Result) getGroup(groupPosition);

        if (convertView == null) {
            LayoutInflater infalInflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = infalInflater.inflate(R.layout.expandable_parentlayout,
                    null);
        }

        TextView nomineeName = (TextView) convertView
                .findViewById(R.id.nNomineeName);
        nomineeName.setText(nomineeDetailsParentLayout.getNomineeName());

        // Reset the checkbox state to prevent recycling issues
        final CheckBox checkBox = (CheckBox) convertView.findViewById(R.id.cbMainCategory);
        // Keeping the checkbox unfocusable lets taps on the rest of the row reach the list, so the
        // group can still expand and collapse.
        checkBox.setFocusable(false);

        // The old listener is removed before setChecked, so restoring the state of a recycled view
        // does not fire it and change the selection.
        checkBox.setOnCheckedChangeListener(null);
        checkBox.setChecked(groupPosition == lastSelectedGroupId);

        // Set the checkbox checked event
        checkBox.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    int previousSelectedGroupId = lastSelectedGroupId;
                    // For example, checking group 2 while group 0 is selected sets this to 2. The
                    // refresh then rebinds group 0 with setChecked(false) while its listener is
                    // detached, so no null is reported for group 0.
                    lastSelectedGroupId = groupPosition;

                    // Notify listener about the selected item
                    if (itemSelectedListener != null) {
                        itemSelectedListener.onItemSelected(nomineeDetailsParentLayout);
                    }
                } else {
                    // Unchecking any box clears the selection, and the listener receives null so a
                    // caller drops the last item it received.
                    lastSelectedGroupId = -1;
                    if (itemSelectedListener != null) {
                        itemSelectedListener.onItemSelected(null);
                    }
                }
                // Rebinding every group view is what clears the previously checked box.
                notifyDataSetChanged(); // Refresh the list
            }
        });

        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild,
                             View convertView, ViewGroup parent) {

        // getChild returns the group's Result, so these fields come from the same nominee as the
        // row above.
        NomineeDetails.Result nomineeDetailsChildLayout = (NomineeDetails.Result) getChild(
                groupPosition, childPosition);

        if (convertView == null) {
            LayoutInflater infalInflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = infalInflater.inflate(R.layout.expandable_childlayout,
                    null);
        }

        TextView nationalID = (TextView) convertView
                .findViewById(R.id.nNationalIDTV);
        TextView relationship = (TextView) convertView
                .findViewById(R.id.nRelationshipTV);
        TextView sharePercentage = (TextView) convertView
                .findViewById(R.id.cNomineeShareTV);
        TextView contactNumber = (TextView) convertView
                .findViewById(R.id.nContactTV);

        nationalID.setText(nomineeDetailsChildLayout.getNationalId());
        relationship.setText(nomineeDetailsChildLayout.getRelation());
        sharePercentage.setText(nomineeDetailsChildLayout.getNomineeShare());
        contactNumber.setText(nomineeDetailsChildLayout.getPhone());

        return convertView;
    }

}
