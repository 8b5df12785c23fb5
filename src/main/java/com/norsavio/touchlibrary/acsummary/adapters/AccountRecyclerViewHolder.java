/*
 * Caches the views of one account card row for AccountRecyclerAdapter: the card container, the
 * number, type, branch and product texts, the balance area with amount and currency, the tap
 * label, and a progress bar with a text shown beside it while a balance loads. Both account row
 * layouts are read with the same ids, so a view that one layout lacks is null here, and adapter
 * code that touches it for that bank would throw.
 */
package com.norsavio.touchlibrary.acsummary.adapters;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.norsavio.touchlibrary.R;

class AccountRecyclerViewHolder extends RecyclerView.ViewHolder {
    CardView accounts_container;
    TextView txtAccountNumber, txtAccountType, txtAvailableBalance, txtCurrency,txtBranchName,txtProductName;
    LinearLayout layoutTapBalance, layoutAvailableBalance;
    TextView txtTapBalance;
    ProgressBar progressBar;
    TextView textView;

    public AccountRecyclerViewHolder(@NonNull View itemView) {
        super(itemView);

        accounts_container = itemView.findViewById(R.id.accounts_container);
        txtAccountNumber = itemView.findViewById(R.id.txtAccountNumber);
        txtAccountType = itemView.findViewById(R.id.txtAccountType);
        txtAvailableBalance = itemView.findViewById(R.id.txtAvailableBalance);
        txtCurrency = itemView.findViewById(R.id.txtCurrency);
        txtBranchName=itemView.findViewById(R.id.txtBranchName);
        txtProductName=itemView.findViewById(R.id.txtProductName);

        layoutTapBalance = itemView.findViewById(R.id.layoutTapBalance);
        txtTapBalance = itemView.findViewById(R.id.txtTapBalance);
        layoutAvailableBalance = itemView.findViewById(R.id. layoutAvailableBalance);

        progressBar = itemView.findViewById(R.id.progressBar);
        textView = itemView.findViewById(R.id.textView);
    }
}
