/*
 * Binds PartnerType items to rows that show only TypeName.
 */
package com.norsavio.touchlibrary.partners.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.norsavio.touchlibrary.R;
import com.norsavio.touchlibrary.partners.models.PartnerType;

import java.util.List;

public class PartnerTypeListAdapter  extends ArrayAdapter<PartnerType> {
    private final LayoutInflater vi;
    private final List<PartnerType> items;

    public PartnerTypeListAdapter(Context context, List<PartnerType> items) {
        super(context, 0, items);

        // Kept so getView indexes the same list ArrayAdapter was given.
        this.items=items;
        vi = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PartnerType item = items.get(position);
        View v;
        // Inflates a new row on every call and never reuses convertView.
        v = vi.inflate(R.layout.prodcut_type_item, null);
        TextView textView=(TextView)v.findViewById(R.id.productTypeNameTextView);

        textView.setText(item.TypeName);
        return v;
    }
}
