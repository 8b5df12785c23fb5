/*
 * Lists profile sections: each row shows the title string resource of one ProfileConstant.
 */
package com.norsavio.touchlibrary.profile;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.norsavio.touchlibrary.R;
import com.norsavio.touchlibrary.profile.models.ProfileConstant;

import java.util.List;

public class ProfileListAdapter extends ArrayAdapter<ProfileConstant> {

    public ProfileListAdapter(Context context, List<ProfileConstant> profileConstantList) {
        // Passes 0 as the layout resource because getView inflates its own row layout.
        super(context, 0, profileConstantList);
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        convertView = View.inflate(getContext(), R.layout.common_list_item_with_accessory, null);
        ProfileConstant constant = getItem(position);
        TextView profileConstantTextView = (TextView) convertView.findViewById(R.id.titleTextView);
        // getResourceId() is an int, so setText looks it up as a string resource.
        profileConstantTextView.setText(constant.getResourceId());
        return convertView;
    }
}
