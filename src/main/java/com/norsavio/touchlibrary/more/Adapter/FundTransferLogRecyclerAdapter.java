/*
 * Shows fund transfer log entries in a RecyclerView, one row per FundTransferLogInfo.
 * onCreateViewHolder inflates a row, and the ViewHolder looks up its six TextViews once.
 * onBindViewHolder then copies the entry at the row's position into those views. The adapter reads
 * the list it was given directly, so getItemCount and every bind reflect that list's current
 * contents.
 */
package com.norsavio.touchlibrary.more.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.norsavio.touchlibrary.R;
import com.norsavio.touchlibrary.more.models.FundTransferLogInfo;

import java.util.List;

public class FundTransferLogRecyclerAdapter extends RecyclerView.Adapter<FundTransferLogRecyclerAdapter.ViewHolder> {
    Context mContext;
    /**
     * Stored as given, not copied. The caller owns the list and must notify the adapter whenever
     * it changes.
     */
    List<FundTransferLogInfo> mLists;

    public FundTransferLogRecyclerAdapter(Context mContext, List<FundTransferLogInfo> mLists) {
        this.mContext = mContext;
        this.mLists = mLists;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fundtransfer_log_details_item_layout, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // RecyclerView supplies a position in 0..getItemCount()-1, so get stays in range while the
        // list is unchanged.
        FundTransferLogInfo fundTransferInfo = mLists.get(position);
        // Every field is written on each bind, so a recycled row never keeps text from the entry
        // it showed before.
        holder.dateTextView.setText(fundTransferInfo.getTransactioN_DATE());
        holder.fundTransferTypeTextView.setText(fundTransferInfo.getTransfeR_TYPE());
        holder.sourceAccountTextView.setText(fundTransferInfo.getFroM_ACCOUNT_NO());
        holder.destAccountTextView.setText(fundTransferInfo.gettO_ACCOUNT_NO());
        holder.receiverNameTextView.setText(fundTransferInfo.getReceiveR_NM());
        holder.amountTextView.setText(fundTransferInfo.getAmounT_LCY());
    }

    @Override
    public int getItemCount() {
        return mLists.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView dateTextView,
                fundTransferTypeTextView,
                destAccountTextView,
                receiverNameTextView,
                sourceAccountTextView,
                amountTextView;

        /**
         * Each view is resolved once per inflated row, so binding does no lookups. Every id must
         * exist in the item layout; otherwise its field is null and the first bind throws.
         */
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            dateTextView = itemView.findViewById(R.id.dateTextView);
            fundTransferTypeTextView = itemView.findViewById(R.id.fundTransferTypeTextView);
            destAccountTextView = itemView.findViewById(R.id.destAccountTextView);
            receiverNameTextView = itemView.findViewById(R.id.receiverNameTextView);
            sourceAccountTextView = itemView.findViewById(R.id.sourceAccountTextView);
            amountTextView = itemView.findViewById(R.id.amountTextView);
        }
    }
}
