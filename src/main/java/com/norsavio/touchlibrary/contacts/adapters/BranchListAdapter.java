/*
 * Shows DestiLocation entries in a RecyclerView using the branch_contact_item row layout, and
 * forwards taps on a row's call area to an OnClickToCallListener. Rows are read straight from the
 * list reference the adapter holds. filterList swaps that reference and asks for a full redraw, so
 * getItemCount and every later bind follow whichever list was set last.
 */
package com.norsavio.touchlibrary.contacts.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.norsavio.touchlibrary.R;
import com.norsavio.touchlibrary.contacts.OnClickToCallListener;
import com.norsavio.touchlibrary.locations.models.DestiLocation;

import java.util.List;

public class BranchListAdapter extends RecyclerView.Adapter<BranchListAdapter.BranchViewHolder> {
    Context context;
    List<DestiLocation> list;
    OnClickToCallListener onClickToCallListener;

    public BranchListAdapter(Context context, List<DestiLocation> list, OnClickToCallListener onClickToCallListener) {
        this.context = context;
        this.list = list;
        this.onClickToCallListener = onClickToCallListener;
    }

    @NonNull
    @Override
    public BranchViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating with the parent and attachToRoot false gives the row the parent's layout
        // params while leaving RecyclerView to attach it.
        return new BranchViewHolder(LayoutInflater.from(context).inflate(R.layout.branch_contact_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull BranchViewHolder holder, int position) {
        DestiLocation destiLocation = list.get(position);
        holder.centerNameTextView.setText(list.get(position).getLocationName());
        // The second line of the row shows the location's address.
        holder.contactNameTextView.setText(list.get(position).getLocationAddress());
        holder.contactEmailTextView.setText(list.get(position).getEmail());
        holder.contactNumberTextView.setText(list.get(position).getContactNo());
        // The holder's adapter position is read at tap time rather than the bound position, so a
        // row that shifted after binding still reports the entry it now shows.
        holder.callId.setOnClickListener(view -> {
            onClickToCallListener.onItemClicked(list.get(holder.getAdapterPosition()));
        });
    }

    /**
     * The given list replaces the held one by reference, and notifyDataSetChanged rebinds every
     * visible row.
     */
    public void filterList(List<DestiLocation> searchContactList) {
        list = searchContactList;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class BranchViewHolder extends RecyclerView.ViewHolder {
        public TextView contactEmailTextView;
        public TextView contactNumberTextView;
        public TextView centerNameTextView;
        public TextView contactNameTextView;
        public LinearLayout callId;

        public BranchViewHolder(@NonNull View itemView) {
            super(itemView);
            centerNameTextView = (TextView) itemView.findViewById(R.id.centerNameTextView);
            contactNameTextView = (TextView) itemView.findViewById(R.id.contactNameTextView);
            contactEmailTextView = (TextView) itemView.findViewById(R.id.contactEmailTextView);
            contactNumberTextView = (TextView) itemView.findViewById(R.id.contactNumberTextView);
            callId = (LinearLayout) itemView.findViewById(R.id.callId);
        }
    }

}
