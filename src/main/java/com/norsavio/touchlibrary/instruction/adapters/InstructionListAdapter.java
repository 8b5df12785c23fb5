/*
 * Binds a flat list of Itemable rows to a list widget. Instruction entries are drawn as section
 * headers that can't be selected, and Beneficiary entries as rows that can. getView picks the
 * layout from isSection, and isEnabled follows isClickable, so header rows ignore taps.
 */
package com.norsavio.touchlibrary.instruction.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.norsavio.touchlibrary.R;
import com.norsavio.touchlibrary.commons.models.Itemable;
import com.norsavio.touchlibrary.instruction.models.Beneficiary;
import com.norsavio.touchlibrary.instruction.models.Instruction;

import java.util.List;

public class InstructionListAdapter extends ArrayAdapter<Itemable> {
    private final Context context;
    private final List<Itemable> items;

    /**
     * Passes 0 as the layout resource because getView inflates its own layouts. The same list is
     * also held here so positions can be looked up directly.
     */
    public InstructionListAdapter(Context context, List<Itemable> items) {
        super(context, 0, items);
        this.context = context;
        this.items = items;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View rowView = null;
        Itemable item = items.get(position);

        // Every item whose isSection is true must be an Instruction, and every other item a
        // Beneficiary, or the casts below throw ClassCastException. A fresh row layout is inflated
        // on each call.
        if (item.isSection()) {
            Instruction instruction = (Instruction) item;
            rowView = View.inflate(context, R.layout.instruction_section_item, null);
            SectionItemHolder viewHolder = new SectionItemHolder();
            viewHolder.sectionTitleTextView = (TextView) rowView.findViewById(R.id.sectionTitleTextView);
            // The header shows a fixed label followed by Instruction.toString, which is the payer
            // account number.
            viewHolder.sectionTitleTextView.setText("Payables AC no: " + instruction.toString());
        } else {
            Beneficiary beneficiary = (Beneficiary) item;
            rowView = View.inflate(context, R.layout.instruction_list_item_with_accessory, null);
            ListItemHolder viewHolder = new ListItemHolder();
            viewHolder.titleTextView = (TextView) rowView.findViewById(R.id.titleTextView);
            // Beneficiary.toString supplies the beneficiary account number as the row title.
            viewHolder.titleTextView.setText(beneficiary.toString());
        }

        return rowView;
    }

    /**
     * Disables rows whose item is not clickable, such as Instruction headers, so they can't be
     * chosen.
     */
    @Override
    public boolean isEnabled(int position) {
        return items.get(position).isClickable();
    }

    class SectionItemHolder {

        public TextView sectionTitleTextView;

        public SectionItemHolder() {
        }
    }

    class ListItemHolder {

        public TextView titleTextView;

        public ListItemHolder() {
        }
    }
}
