/*
 * Shows mobile operators with a name and a logo, using one row layout for both the closed spinner
 * view and its drop-down, since both calls go to a single private getView overload.
 */
package com.norsavio.touchlibrary.bills.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.norsavio.touchlibrary.R;
import com.norsavio.touchlibrary.bills.models.MobileOperator;

import java.util.List;

public class MobileOperatorListAdapter extends ArrayAdapter<MobileOperator> {

    private final LayoutInflater inflater;

    public MobileOperatorListAdapter(Context context, List<MobileOperator> mobileOperatorList) {
        super(context, 0, mobileOperatorList);

        // getContext() returns the context that was just passed to super.
        inflater = LayoutInflater.from(getContext());
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        return getView(position, convertView);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {

        // The drop-down rows look the same as the selected view because both use this one
        // overload.
        return getView(position, convertView);
    }

    private View getView(int position, View convertView) {
        if (convertView == null) {
            // Inflated without a parent, so the layout root's layout params are dropped; a
            // recycled convertView is reused as it is.
            convertView = inflater.inflate(R.layout.mobile_operator_list_item, null);
        }

        MobileOperator operator = getItem(position);

        // There is no holder, so both views are looked up on every call.
        TextView textView = (TextView) convertView.findViewById(android.R.id.text1);
        // Name and logo are resource ids, resolved by setText and setImageResource.
        textView.setText(operator.getStringResId());

        ImageView imageView = (ImageView) convertView.findViewById(R.id.operatorLogoImageView);
        imageView.setImageResource(operator.getImgResId());

        return convertView;
    }
}
