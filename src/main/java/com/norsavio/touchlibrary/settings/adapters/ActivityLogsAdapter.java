/*
 * Binds a list of ActivityLog records to list rows, each showing the formatted activity time and
 * the comment. getView inflates a row only when no recycled view is passed in, and keeps its two
 * TextViews in a ViewHolder stored as the view's tag, so reused rows skip the lookups.
 */
package com.norsavio.touchlibrary.settings.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.norsavio.touchlibrary.R;
import com.norsavio.touchlibrary.settings.models.ActivityLog;

import java.util.List;

public class ActivityLogsAdapter extends ArrayAdapter<ActivityLog> {
    private final LayoutInflater mInflater;

    public ActivityLogsAdapter(Context context, List<ActivityLog> items) {
        // Resource id 0 is passed because getView supplies its own layout instead of letting
        // ArrayAdapter inflate one.
        super(context, 0, items);
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.activity_log_list_item, null);
            holder = new ViewHolder();
            holder.timeTextView = (TextView) convertView.findViewById(R.id.timeTextView);
            holder.commentTextView = (TextView) convertView.findViewById(R.id.commentTextView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        ActivityLog item = getItem(position);
        // getActivityAt returns an empty string when the stored time cannot be parsed, so such a
        // row shows a blank time.
        holder.timeTextView.setText(item.getActivityAt());
        holder.commentTextView.setText(item.Comment);

        return convertView;
    }

    class ViewHolder {
        public TextView timeTextView;
        public TextView commentTextView;
    }

}
