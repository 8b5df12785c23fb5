/*
 * Shows a card statement as RecyclerView rows, one per JBLCardsStatement, each with a date,
 * narration, currency and either a debit or a credit amount. onBindViewHolder chooses which amount
 * block is visible by checking which amount string is non-empty. A string resource decides whether
 * rows get a white background.
 */
package com.norsavio.touchlibrary.acsummary.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.norsavio.touchlibrary.R;
import com.norsavio.touchlibrary.acsummary.models.JBLCardsStatement;

import java.util.List;

public class JBLCardStatementAdapter extends RecyclerView.Adapter<JBLCardStatementAdapter.ViewHolder> {
    /**
     * Held by reference, so changes to the list appear only after the adapter is notified.
     */
    List<JBLCardsStatement> mLists;
    Context mContext;

    public JBLCardStatementAdapter(Context context, List<JBLCardsStatement> lists) {
        this.mContext = context;
        this.mLists = lists;
    }

    @NonNull
    @Override
    public JBLCardStatementAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.jbl_card_statement_item_layout, parent, false);
        return new JBLCardStatementAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull JBLCardStatementAdapter.ViewHolder holder, int position) {
        final JBLCardsStatement item = mLists.get(position);
        holder.dateTextView.setText(item.tranS_DATE);
        holder.narrationTextView.setText(item.narration);
        // Only when verifid_bank_name equals this code is the row background set to white;
        // otherwise the background stays as inflated.
        if (mContext.getString(R.string.verifid_bank_name).equals("SEBL")) {
            holder.backGroundLayout.setBackgroundResource(R.color.white);
        }

        // Holders are recycled and may carry visibility from another row, so after these two
        // checks both amount blocks have been set explicitly on every bind.
        if (item.dR_AMOUNT != null && !item.dR_AMOUNT.isEmpty()) {
            holder.debitTextView.setText(item.dR_AMOUNT);
            holder.debitLinearLayout.setVisibility(View.VISIBLE);
            holder.creditLinearLayout.setVisibility(View.GONE);
        } else {
            holder.debitLinearLayout.setVisibility(View.GONE);
        }
        // This check runs after the debit one, so it wins when both amounts are present. For
        // example, dR_AMOUNT "500" with cR_AMOUNT "200" ends with only the credit block shown,
        // holding "200". When both are null or empty, both blocks end GONE.
        if (item.cR_AMOUNT != null && !item.cR_AMOUNT.isEmpty()) {
            holder.creditTextView.setText(item.cR_AMOUNT);
            holder.creditLinearLayout.setVisibility(View.VISIBLE);
            holder.debitLinearLayout.setVisibility(View.GONE);
        } else {
            holder.creditLinearLayout.setVisibility(View.GONE);
        }


        // Currency is set whatever the amount outcome, even when both amount blocks are hidden.
        holder.currencyTextView.setText(item.currencY_NM);
    }

    @Override
    public int getItemCount() {
        return mLists.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView dateTextView, narrationTextView, debitTextView, creditTextView, currencyTextView;
        LinearLayout debitLinearLayout, creditLinearLayout, backGroundLayout;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            dateTextView = itemView.findViewById(R.id.dateTextView);
            narrationTextView = itemView.findViewById(R.id.narrationTextView);
            debitTextView = itemView.findViewById(R.id.debitTextView);
            creditTextView = itemView.findViewById(R.id.creditTextView);
            currencyTextView = itemView.findViewById(R.id.currencyTextView);
            debitLinearLayout = itemView.findViewById(R.id.debitLinearLayout);
            creditLinearLayout = itemView.findViewById(R.id.creditLinearLayout);
            backGroundLayout = itemView.findViewById(R.id.backGroundLayout);
        }
    }
}
