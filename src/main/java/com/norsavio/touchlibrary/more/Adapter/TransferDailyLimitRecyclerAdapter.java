/*
 * Lists daily transfer limits, one row per TransferLimit. Each row shows the transaction type, the
 * used and maximum amounts with the currency name appended, and the used and maximum counts. Rows
 * are inflated and their five TextViews cached in the ViewHolder, and onBindViewHolder formats and
 * writes the entry at each position.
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
import com.norsavio.touchlibrary.more.models.TransferLimit;

import java.util.List;

public class TransferDailyLimitRecyclerAdapter extends RecyclerView.Adapter<TransferDailyLimitRecyclerAdapter.ViewHolder> {
    Context mContext;
    /**
     * Stored as given, so the caller must notify the adapter whenever the list changes.
     */
    private List<TransferLimit> transferLimits;

    public TransferDailyLimitRecyclerAdapter(Context mContext, List<TransferLimit> transferLimits) {
        this.mContext = mContext;
        this.transferLimits = transferLimits;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.transfer_limit_daily_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        TransferLimit transferLimit = transferLimits.get(position);
        holder.tranS_TYPE_NM.setText(transferLimit.getTranS_TYPE_NM());
        // The amount is joined to the currency name with a single space; for example, an amount of
        // 2000 with currency USD shows as "2000 USD". The maximum amount below uses the same
        // pattern.
        holder.acT_AMOUNT_TRANS_DAY.setText(transferLimit.getAcT_AMOUNT_TRANS_DAY() + " " + transferLimit.getCurrencY_NM());
        holder.acT_NUMBER_OF_TRANS_DAY.setText(transferLimit.getAcT_NUMBER_OF_TRANS_DAY());
        // Only the maximum count gets the " Times" suffix, so a limit of 5 reads "5 Times", while
        // the used count above is shown bare.
        holder.maX_NUMBER_OF_TRANS_DAY.setText(transferLimit.getMaX_NUMBER_OF_TRANS_DAY() + " Times");
        holder.maX_AMOUNT_TRANS_DAY.setText(transferLimit.getMaX_AMOUNT_TRANS_DAY() + " " + transferLimit.getCurrencY_NM());

    }

    @Override
    public int getItemCount() {
        return transferLimits.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tranS_TYPE_NM,
                acT_NUMBER_OF_TRANS_DAY,
                maX_NUMBER_OF_TRANS_DAY,
                acT_AMOUNT_TRANS_DAY,
                maX_AMOUNT_TRANS_DAY;

        /**
         * Each id must be present in transfer_limit_daily_item; a missing one leaves its field
         * null and binding throws.
         */
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tranS_TYPE_NM = itemView.findViewById(R.id.tranS_TYPE_NM);
            acT_NUMBER_OF_TRANS_DAY = itemView.findViewById(R.id.acT_NUMBER_OF_TRANS_DAY);
            maX_NUMBER_OF_TRANS_DAY = itemView.findViewById(R.id.maX_NUMBER_OF_TRANS_DAY);
            acT_AMOUNT_TRANS_DAY = itemView.findViewById(R.id.acT_AMOUNT_TRANS_DAY);
            maX_AMOUNT_TRANS_DAY = itemView.findViewById(R.id.maX_AMOUNT_TRANS_DAY);
        }
    }
}
