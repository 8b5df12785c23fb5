/*
 * Binds card statement entries to rows showing date, narration, trace number, currency name, and a
 * debit or a credit block. Every bind sets both blocks' visibility explicitly, so a reused row
 * never keeps the block of an earlier entry. The row background is switched to white only when the
 * bank-name string resource equals "SEBL".
 */
package com.norsavio.touchlibrary.card.adapter;

import android.annotation.SuppressLint;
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

public class SJIBLCardStatementAdapter extends RecyclerView.Adapter<SJIBLCardStatementAdapter.ViewHolder> {

    Context mContext;

    List<JBLCardsStatement> mLists;

    public SJIBLCardStatementAdapter(Context mContext, List<JBLCardsStatement> mLists) {
        this.mContext = mContext;
        this.mLists = mLists;
    }

    @NonNull
    @Override
    public SJIBLCardStatementAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.sjibl_card_statement_item_layout, parent, false);
        return new ViewHolder(view);
    }

    @SuppressLint({"SetTextI18n", "ResourceAsColor"})
    @Override
    public void onBindViewHolder(@NonNull SJIBLCardStatementAdapter.ViewHolder holder, int position) {
        JBLCardsStatement cardsStatement = mLists.get(position);

        holder.dateTextView.setText(cardsStatement.tranS_DATE);
        holder.narrationTextView.setText(cardsStatement.narration);
        // The trace number is what fills the approval-code view.
        holder.approvalCodeTextView.setText(cardsStatement.traceR_NO);

        // This reads a string resource, so the result is the same for every row; when it does not
        // match, the background is left as the layout or an earlier bind set it.
        if (mContext.getString(R.string.verifid_bank_name).equals("SEBL")) {
            holder.backGroundLayout.setBackgroundResource(R.color.white);
        }

        // The debit check runs first and the credit check can override it: an entry with both
        // amounts shows only the credit block, because the credit branch hides the debit block.
        // With neither amount both blocks end hidden; with dR_AMOUNT "150" and an empty cR_AMOUNT
        // only the debit block shows.
        if (cardsStatement.dR_AMOUNT != null && !cardsStatement.dR_AMOUNT.isEmpty()) {
            holder.debitTextView.setText(cardsStatement.dR_AMOUNT);
            holder.debitLinearLayout.setVisibility(View.VISIBLE);
            holder.creditLinearLayout.setVisibility(View.GONE);
        } else {
            holder.debitLinearLayout.setVisibility(View.GONE);
        }

        if (cardsStatement.cR_AMOUNT != null && !cardsStatement.cR_AMOUNT.isEmpty()) {
            holder.creditTextView.setText(cardsStatement.cR_AMOUNT);
            holder.creditLinearLayout.setVisibility(View.VISIBLE);
            holder.debitLinearLayout.setVisibility(View.GONE);
        } else {
            holder.creditLinearLayout.setVisibility(View.GONE);
        }

        // The currency name is shown as given for each entry, separately from the amount blocks,
        // so it stays visible even when both blocks are hidden.
        holder.currencyTextView.setText(cardsStatement.currencY_NM);
    }

    @Override
    public int getItemCount() {
        return mLists.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView dateTextView, narrationTextView, debitTextView, creditTextView, currencyTextView, approvalCodeTextView;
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
            approvalCodeTextView = itemView.findViewById(R.id.approvalCodeTextView);
        }
    }
}
