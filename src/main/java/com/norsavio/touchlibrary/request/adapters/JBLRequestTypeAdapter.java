/*
 * Shows a list of RequestTypeCode entries in a RecyclerView, one row each with a title and an
 * icon, and passes a tapped row's entry to the given OnItemClickListener. onCreateViewHolder
 * inflates a row and ViewHolder caches its two views. onBindViewHolder then fills those views from
 * the list entry at that position and attaches the click handler. The list is held by reference,
 * so later changes to it appear only once the adapter is notified.
 */
package com.norsavio.touchlibrary.request.adapters;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.norsavio.touchlibrary.R;
import com.norsavio.touchlibrary.request.listeners.OnItemClickListener;
import com.norsavio.touchlibrary.request.models.RequestTypeCode;

import java.util.List;

public class JBLRequestTypeAdapter extends RecyclerView.Adapter<JBLRequestTypeAdapter.ViewHolder> {

    private final List<RequestTypeCode> requestTypeCodesList;
    private final OnItemClickListener onItemClickListener;
    /**
     * Used only to resolve each entry's title text in onBindViewHolder.
     */
    private final Context context;

    public JBLRequestTypeAdapter(List<RequestTypeCode> requestTypeCodesList, OnItemClickListener onItemClickListener, Context context) {
        this.requestTypeCodesList = requestTypeCodesList;
        this.onItemClickListener = onItemClickListener;
        this.context = context;

    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView titleTextView;
        public ImageView iconImageView;

        public ViewHolder(View itemView) {
            super(itemView);
            // The views are looked up once per holder, so rebinding a recycled row does not repeat
            // findViewById.
            titleTextView = itemView.findViewById(R.id.transferTypeTitle);
            iconImageView = itemView.findViewById(R.id.transferTypeImageView);
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; the parent is still
        // passed so the row's layout params are applied.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_request_type_jbl, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        RequestTypeCode requestTypeCode = requestTypeCodesList.get(position);

        holder.titleTextView.setText(requestTypeCode.getTitle(context));
        holder.iconImageView.setImageResource(requestTypeCode.getDrawableResId());
        Log.e("Check", String.valueOf(requestTypeCode.getDrawableResId()));

        // The entry is stored as the row's tag and read back on click, so a recycled row that is
        // rebound reports the entry it now shows, not the one it first held.
        holder.itemView.setTag(requestTypeCode);
        holder.itemView.setOnClickListener(v -> {
            onItemClickListener.onItemClick(((RequestTypeCode) v.getTag()));
        });
    }

    @Override
    public int getItemCount() {
        return requestTypeCodesList.size();
    }
}
