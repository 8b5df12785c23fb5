/*
 * Shows AppMenuItem entries in a RecyclerView, each row bound to the item's toString text and icon
 * resource. Each ViewHolder registers itself as its row's click handler. A click resolves the
 * row's current adapter position, looks the item up in the adapter's items list and passes it with
 * its position to the listener set through setOnItemClickListener, then rebinds every row. Clicks
 * made before any listener is set are ignored.
 */
package com.norsavio.touchlibrary.acsummary.AccOpening.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.norsavio.touchlibrary.R;
import com.norsavio.touchlibrary.acsummary.AccOpening.Listeners.OfferItemClickListener;
import com.norsavio.touchlibrary.commons.models.AppMenuItem;

import java.util.List;

public class JBLOfferAdapter extends RecyclerView.Adapter<JBLOfferAdapter.ViewHolder> {

    /**
     * Assigned straight from the constructor argument, so later changes to the caller's list are
     * what getItemCount, binding and clicks see.
     */
    private List<AppMenuItem> items;
    private final LayoutInflater mInflater;
    private OfferItemClickListener mListener;

    public void setOnItemClickListener(OfferItemClickListener listener) {
        mListener = listener;
    }


    public JBLOfferAdapter(Context context, List<AppMenuItem> items) {
        this.items = items;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        View view = mInflater.inflate(R.layout.offer_item_jbl, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        AppMenuItem item = items.get(position);
        holder.titleTextView.setText(item.toString());
        holder.imageView.setImageResource(item.getIconId());
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView titleTextView;
        ImageView imageView;

        public ViewHolder(View itemView) {
            super(itemView);
            titleTextView = itemView.findViewById(R.id.transferTypeTitle);
            imageView = itemView.findViewById(R.id.transferTypeImageView);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // Can be NO_POSITION while a layout is pending or after the row was removed, which the
            // check below filters out.
            int position = getAdapterPosition();

            // Check if position is valid
            if (position != RecyclerView.NO_POSITION && mListener != null) {
                // Call onItemClick method of OnItemClickListener
                AppMenuItem item = items.get(position);
                mListener.onItemClick(item, position);
                // Rebinds all rows after the listener runs, so any change the listener made to the
                // items list is shown.
                notifyDataSetChanged();
            }
        }

    }
}
