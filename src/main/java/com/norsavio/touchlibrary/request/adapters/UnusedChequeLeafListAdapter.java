/*
 * Lists unused cheque leaves in a ListView, with each row showing the leaf number and status and a
 * stop icon that reports that row's leaf to an optional OnStopCheckListener. getView inflates a
 * row only when no recycled view is given and caches its views in a ViewHolder tag. It then binds
 * the item at the requested position. Until setOnStopCheckListener is called, taps on the icon are
 * ignored.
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

public class UnusedChequeLeafListAdapter extends ArrayAdapter<UnusedChequeLeaf> {

    private final LayoutInflater mInflater;
    /**
     * Null until a listener is set, which the click handler guards against.
     */
    private OnStopCheckListener stopCheckListener;
    public UnusedChequeLeafListAdapter(Context context, List<UnusedChequeLeaf> conversations) {
        // 0 is given as the resource because getView inflates unused_cheque_details_list_item
        // itself.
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
            convertView = mInflater.inflate(R.layout.unused_cheque_details_list_item, parent, false);
            holder.leafNoTextTv = (TextView) convertView.findViewById(R.id.leafNoTextTv);
            holder.statusTv = (TextView) convertView.findViewById(R.id.statusTv);
            holder.imageViewStop = (ImageView) convertView.findViewById(R.id.imageview_stop_cheeek);

            // The tag carries the holder, so recycled rows take the else branch and skip the view
            // lookups.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        UnusedChequeLeaf unusedChequeLeaf = getItem(position);
        // Treats a missing prefix as empty, so the prefixed label becomes " 12" rather than "null
        // 12".
        String chqPrefix = unusedChequeLeaf._CHQ_PREFIX == null ? "" : unusedChequeLeaf._CHQ_PREFIX;

        // Only the leaf number is shown when the bank-name resource is "JBL"; otherwise the prefix
        // and leaf are joined by a space, e.g. "ABC 12".
        if (getContext().getString(R.string.verifid_bank_name).equals("JBL")) {
            holder.leafNoTextTv.setText(unusedChequeLeaf._LEAF_NO);
        } else {
            holder.leafNoTextTv.setText(chqPrefix + " " + unusedChequeLeaf._LEAF_NO);

        }

        holder.statusTv.setText(unusedChequeLeaf._STATUS);

        // The listener is set again on every bind, so a reused row's icon acts on the position it
        // was last bound to.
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
