/*
 * Shows each BenefitType as a row containing its TypeName. A view holder in the row tag keeps the
 * TextView so reused rows skip the lookup. The list passed to the constructor is also kept in
 * _list, and getCount reads its size. setSelectedIndex stores an index and asks the list to
 * redraw.
 */
package com.norsavio.touchlibrary.benefits.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.norsavio.touchlibrary.R;
import com.norsavio.touchlibrary.benefits.models.BenefitType;

import java.util.List;

public class BenefitTypeListAdapter extends ArrayAdapter<BenefitType> {

    Context context;
    private int selectedIndex;
    private final List<BenefitType> _list;

    public BenefitTypeListAdapter(Context context, List<BenefitType> items) {
        super(context, 0, items);
        this.context = context;
        this._list = items;
        // -1 stands for no row selected yet.
        this.selectedIndex = -1;
    }

    @Override
    public int getCount() {
        // Counts the list given to the constructor, not the adapter's own count.
        return _list.size();
    }

    public void setSelectedIndex(int index) {
        this.selectedIndex = index;
        // notifyDataSetChanged makes the ListView call getView again for the visible rows, so the
        // new selection can be drawn.
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View view, ViewGroup viewgroup) {
        ViewHolder holder;
        BenefitType item = getItem(position);

        LayoutInflater mInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Here view may be passed as null. A check is required then to
        // determine if the same view is used or new view needs to be created.
        if (view == null) {
            view = mInflater.inflate(R.layout.common_list_item_with_accessory, null);
            holder = new ViewHolder();
            holder.titleTextView = (TextView) view.findViewById(R.id.titleTextView);
            view.setTag(holder);
        } else {
            // The tag holds the ViewHolder set when this row was first inflated, so the cast
            // matches only for rows this adapter created.
            holder = (ViewHolder) view.getTag();
        }

        holder.titleTextView.setText(item.TypeName);
        return view;
    }

    private class ViewHolder {
        TextView titleTextView;
        ImageView imageView;
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as its id, so an id points to the same item only while the list
        // order stays the same.
        return position;
    }
}
