/*
 * Shows mini-statement entries in a RecyclerView, one row per Result in the given list.
 * onCreateViewHolder inflates the item layout, and the ViewHolder looks up every child view once.
 * onBindViewHolder then fills in the date, narration and balance, and shows exactly one of the
 * debit or credit rows. The constructor stores the list it is given, so counting and binding see
 * whatever that list holds at the time.
 */
package com.norsavio.touchlibrary.settings.adapters;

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
import com.norsavio.touchlibrary.settings.models.MiniStatementListResponse;

import java.util.List;

public class StatementAdapter extends RecyclerView.Adapter<StatementAdapter.ViewHolder> {

    private final Context context;
    List<MiniStatementListResponse.Result> statementListResponse;

    public StatementAdapter(Context context, List<MiniStatementListResponse.Result> statementListResponse) {
        this.context = context;
        this.statementListResponse = statementListResponse;
    }

    @NonNull
    @Override
    public StatementAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating with the parent but attachToRoot false gives the row layout params from the
        // RecyclerView and leaves attaching it to the RecyclerView.
        View view = LayoutInflater.from(context).inflate(R.layout.statement_report_details_item_layout,parent,false);
        return new ViewHolder(view);
    }

    @SuppressLint({"UseCompatLoadingForDrawables", "SetTextI18n", "ResourceType"})
    @Override
    public void onBindViewHolder(@NonNull StatementAdapter.ViewHolder holder, int position) {

        holder.dateTextView.setText(statementListResponse.get(position).getTranSDATE());
        holder.narrationTextView.setText(statementListResponse.get(position).getNarration());
        holder.balanceTextView.setText(statementListResponse.get(position).getBalance());

        // These labels are fixed text and are set again on every bind.
        holder.debitTV.setText("Withdraw");
        holder.creditTV.setText("Deposit");

        String debitAmount = statementListResponse.get(position).getdRAMOUNT();
        String creditAmount = statementListResponse.get(position).getcRAMOUNT();

        // Show the credit row when there is no debit amount, otherwise the debit row
        if (debitAmount == null || debitAmount.isEmpty()){
            // Both visibilities are set in each branch because a recycled holder keeps whichever
            // row the previous item showed. For example, a debit of "" with a credit of "250.00"
            // shows the credit row with 250.00, while a debit of "100.00" shows only the debit row
            // and ignores the credit value.
            holder.creditTextView.setText(creditAmount);
            holder.creditLinearLayout.setVisibility(View.VISIBLE);
            holder.debitLinearLayout.setVisibility(View.GONE);
        }else {
            holder.debitTextView.setText(debitAmount);
            holder.debitLinearLayout.setVisibility(View.VISIBLE);
            holder.creditLinearLayout.setVisibility(View.GONE);
        }



    }

    @Override
    public int getItemCount() {
        // An empty list gives zero rows; the list must not be null.
        return statementListResponse.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        private final TextView dateTextView;
        private final TextView narrationTextView;
        private final TextView debitTextView;
        private final TextView creditTextView;
        private final TextView debitTV;
        private final TextView creditTV;
        private final TextView balanceTextView;
        private final LinearLayout debitLinearLayout;
        private final LinearLayout creditLinearLayout;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            dateTextView = itemView.findViewById(R.id.dateTextView);
            narrationTextView = itemView.findViewById(R.id.narrationTextView);
            debitTextView = itemView.findViewById(R.id.debitTextView);
            creditTextView = itemView.findViewById(R.id.creditTextView);
            // The balance text goes into the view whose id is currencyTextView.
            balanceTextView = itemView.findViewById(R.id.currencyTextView);
            debitLinearLayout = itemView.findViewById(R.id.debitLinearLayout);
            creditLinearLayout = itemView.findViewById(R.id.creditLinearLayout);
            debitTV = itemView.findViewById(R.id.debitTV);
            creditTV = itemView.findViewById(R.id.creditTV);

        }
    }
}
