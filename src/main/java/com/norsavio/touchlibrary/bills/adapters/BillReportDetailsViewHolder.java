/*
 * Caches the six views of a bill receipt report row, namely the date, transfer type, source and
 * destination accounts, amount and download button, so BillReportDetailsAdapter can bind a row
 * without repeated lookups.
 */
package com.norsavio.touchlibrary.bills.adapters;

import android.content.Context;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.norsavio.touchlibrary.R;

class BillReportDetailsViewHolder extends RecyclerView.ViewHolder {
    TextView dateTextView;
    TextView fundTransferTypeTextView;
    TextView sourceAccountTextView;
    TextView destinationAccountTextView;
    TextView amountTextView;
    ImageButton downloadBtn;
    public BillReportDetailsViewHolder(@NonNull View itemView, Context context) {
        super(itemView);

        // Each id must exist in the inflated row layout, or its field stays null and binding that
        // row throws.
        dateTextView = itemView.findViewById(R.id.dateTextView);
        fundTransferTypeTextView = itemView.findViewById(R.id.fundTransferTypeTextView);
        sourceAccountTextView = itemView.findViewById(R.id.sourceAccountTextView);
        destinationAccountTextView = itemView.findViewById(R.id.destinationAccountTextView);
        amountTextView = itemView.findViewById(R.id.amountTextView);
        downloadBtn = itemView.findViewById(R.id.downloadBtn);
    }
}
