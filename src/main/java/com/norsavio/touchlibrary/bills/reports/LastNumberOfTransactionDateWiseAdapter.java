/*
 * Shows statement entries in a RecyclerView, one row per response item, each with a date, a
 * narration, a debit or credit amount and a balance. The adapter keeps the list reference it is
 * given, so changes to that list appear only after the adapter is notified. Rows are recycled,
 * which is why binding sets the visibility of both amount blocks every time.
 */
package com.norsavio.touchlibrary.bills.reports;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.norsavio.touchlibrary.R;
import com.norsavio.touchlibrary.bills.reports.models.LastNumberOfTransactionDateResponse;

import java.util.List;

public class LastNumberOfTransactionDateWiseAdapter extends RecyclerView.Adapter<LastNumberOfTransactionDateWiseAdapter.ViewHolder> {

    List<LastNumberOfTransactionDateResponse> responseList;
    Context mContext;

    public LastNumberOfTransactionDateWiseAdapter(Context mContext, List<LastNumberOfTransactionDateResponse> responseList) {

        this.mContext = mContext;
        this.responseList = responseList;
    }

    @Override
    public LastNumberOfTransactionDateWiseAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {



        // Inflating against the parent with attachToRoot false gives the row the parent's layout
        // params while leaving RecyclerView to add the view itself.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.statement_report_details_item_layout, parent, false);

        LastNumberOfTransactionDateWiseAdapter.ViewHolder viewHolder = new LastNumberOfTransactionDateWiseAdapter.ViewHolder(view);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final LastNumberOfTransactionDateWiseAdapter.ViewHolder holder, final int position) {

        LastNumberOfTransactionDateResponse data=responseList.get(position);

        // Date, narration and balance are set on every bind, even when empty, so a recycled row
        // never shows values from an earlier item.
        holder.dateTextView.setText(data.tranS_DATE);
        holder.narrationTextView.setText(data.narration);
        // A non-empty debit shows the debit block and hides credit, but the credit check runs
        // next. If both amounts are filled, only credit ends up visible; if neither is filled,
        // both blocks are hidden.
        if (data.dR_AMOUNT != null && !data.dR_AMOUNT.isEmpty()){

            holder.debitTextView.setText(data.dR_AMOUNT);
            holder.debitLinearLayout.setVisibility(View.VISIBLE);
            holder.creditLinearLayout.setVisibility(View.GONE);
        }else {
            holder.debitLinearLayout.setVisibility(View.GONE);
        }
        if (data.cR_AMOUNT != null && !data.cR_AMOUNT.isEmpty()){
            holder.creditTextView.setText(data.cR_AMOUNT);
            holder.creditLinearLayout.setVisibility(View.VISIBLE);
            holder.debitLinearLayout.setVisibility(View.GONE);
        }else {
            holder.creditLinearLayout.setVisibility(View.GONE);
        }

        // The balance text is placed in the view named currencyTextView.
        holder.currencyTextView.setText(data.balance);
    }

    @Override
    public int getItemCount() {
        // An empty list shows no rows, and a null list throws here.
        return responseList.size();
    }

    /**
     * Finds the row's five text views and two amount blocks once per inflated row, so binding does
     * not repeat the lookups.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        TextView dateTextView, narrationTextView, debitTextView,creditTextView,currencyTextView;
        LinearLayout debitLinearLayout,creditLinearLayout;
        public ViewHolder(View itemView) {
            super(itemView);

           dateTextView=itemView.findViewById(R.id.dateTextView);
            narrationTextView=itemView.findViewById(R.id.narrationTextView);
            debitTextView=itemView.findViewById(R.id.debitTextView);
            creditTextView=itemView.findViewById(R.id.creditTextView);
            currencyTextView=itemView.findViewById(R.id.currencyTextView);

            debitLinearLayout=itemView.findViewById(R.id.debitLinearLayout);
            creditLinearLayout=itemView.findViewById(R.id.creditLinearLayout);
        }
    }
}
