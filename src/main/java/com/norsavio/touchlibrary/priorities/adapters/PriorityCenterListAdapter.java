/*
 * Binds a list of PriorityCenter records to rows of the priority_center_item layout, showing each
 * center's name and its contact name, email and number. Rows are recycled: on first inflation a
 * ViewHolder caching the four TextViews is stored as the row's tag, and later calls reuse it.
 */
package com.norsavio.touchlibrary.priorities.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.norsavio.touchlibrary.R;
import com.norsavio.touchlibrary.priorities.models.PriorityCenter;

import java.util.List;

public class PriorityCenterListAdapter extends ArrayAdapter<PriorityCenter> {
    Context context;
    private final List<PriorityCenter> _list;
    private int selectedIndex;

    public PriorityCenterListAdapter(Context context, List<PriorityCenter> list) {
        // Resource id 0 is passed because getView inflates its own layout instead of relying on
        // ArrayAdapter's default row.
        super(context, 0, list);
        this.context = context;
        this._list = list;
        this.selectedIndex = -1;
    }

    @Override
    public int getCount() {//returns list item size
        // The same list instance is also given to the superclass, so this count and getItem read
        // one shared list.
        return _list.size();
    }

    /**
     * Stores the index, which starts at -1, and calls notifyDataSetChanged so the attached views
     * rebuild their rows.
     */
    public void setSelectedIndex(int ind){
        selectedIndex = ind;
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // ViewHolder will buffer the access to the individual fields of the row
        // layout

        ViewHolder holder;
        PriorityCenter item = getItem(position);

        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflate the views from XML
        // Recycle ViewHolder's items

        if (convertView == null) {
            // With a null parent, the layout parameters on the XML root are not applied to the
            // inflated row.
            convertView = inflater.inflate(R.layout.priority_center_item, null);
            holder = new ViewHolder();
            holder.centerNameTextView = (TextView) convertView.findViewById(R.id.centerNameTextView);
            holder.contactNameTextView = (TextView) convertView.findViewById(R.id.contactNameTextView);
            holder.contactEmailTextView = (TextView) convertView.findViewById(R.id.contactEmailTextView);
            holder.contactNumberTextView = (TextView) convertView.findViewById(R.id.contactNumberTextView);

            convertView.setTag(holder);
        } else {
            // A recycled row already carries the holder set at inflation, so the findViewById
            // lookups are not repeated.
            holder = (ViewHolder) convertView.getTag();
        }

        holder.centerNameTextView.setText(item.CenterName);
        holder.contactNameTextView.setText(item.ContactName);
        holder.contactEmailTextView.setText(item.ContactEmail);
        holder.contactNumberTextView.setText(item.ContactNo);


        return convertView;
    }

    private class ViewHolder {
        TextView centerNameTextView;
        public TextView contactNameTextView;
        public TextView contactEmailTextView;
        public TextView contactNumberTextView;

    }

    @Override
    public long getItemId(int i) {
        // Uses the row position as the item id.
        return i;
    }
}
