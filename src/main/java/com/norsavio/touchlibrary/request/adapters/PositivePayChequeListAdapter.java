/*
 * Renders unused cheque leaves as ListView rows showing the leaf number and status, with a stop
 * icon that hands the row's leaf to an OnStopCheckListener. getView reuses recycled rows through a
 * ViewHolder kept in the row's tag, then fills them from the item at the position. The listener
 * can be set at any time, and taps made while it is unset do nothing.
 */
package com.norsavio.touchlibrary.request.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.norsavio.touchlibrary.R;
import com.norsavio.touchlibrary.listeners.OnStopCheckListener;
import com.norsavio.touchlibrary.request.models.UnusedChequeLeaf;

import java.util.List;

public class PositivePayChequeListAdapter extends ArrayAdapter<UnusedChequeLeaf> {

    private final LayoutInflater mInflater;
    /**
     * Stays null until setOnStopCheckListener is called; the click handler checks for null before
     * using it.
     */
    private OnStopCheckListener stopCheckListener;

    public PositivePayChequeListAdapter(Context context, List<UnusedChequeLeaf> conversations) {
        // Resource id 0 is passed because getView inflates its own row layout.
        super(context, 0, conversations);
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public void setOnStopCheckListener(OnStopCheckListener listener) {
        this.stopCheckListener = listener;
    }

    class ViewHolder {
        TextView leafNoTextTv;
        TextView statusTv;
        ImageView imageViewStop;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.unused_cheque_details_for_positivepay_list_item, parent, false);
            holder.leafNoTextTv = (TextView) convertView.findViewById(R.id.leafNoTextTv);
            holder.statusTv = (TextView) convertView.findViewById(R.id.statusTv);
            holder.imageViewStop = (ImageView) convertView.findViewById(R.id.imageview_stop_cheeek);

            // Keeping the holder in the tag lets a recycled convertView skip the findViewById
            // calls.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        UnusedChequeLeaf unusedChequeLeaf = getItem(position);
        // A null prefix becomes empty, so the combined label reads " 12" rather than "null 12".
        String chqPrefix = unusedChequeLeaf._CHQ_PREFIX == null ? "" : unusedChequeLeaf._CHQ_PREFIX;

        // When the bank-name string resource equals "JBL", only the leaf number is shown;
        // otherwise prefix and leaf are joined by a space, e.g. "ABC" and "12" give "ABC 12".
        if (getContext().getString(R.string.verifid_bank_name).equals("JBL")) {
            holder.leafNoTextTv.setText(unusedChequeLeaf._LEAF_NO);
        } else {
            holder.leafNoTextTv.setText(chqPrefix + " " + unusedChequeLeaf._LEAF_NO);

        }

        holder.statusTv.setText(unusedChequeLeaf._STATUS);

        // Each bind sets a new listener that replaces the one from the row's earlier position, so
        // a tap looks up the item at the current position.
        holder.imageViewStop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (stopCheckListener != null) {
                    stopCheckListener.onStopCheck(getItem(position));

                }

            }
        });
        return convertView;
    }
}
