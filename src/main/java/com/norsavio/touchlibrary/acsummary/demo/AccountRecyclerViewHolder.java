/*
 * Looks up the child views of one account card once, when the holder is created. The adapter in
 * the same package can then set text and visibility through these package-visible fields on every
 * bind without searching the view tree again.
 */
package com.norsavio.touchlibrary.acsummary.demo;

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
    TextView txtAccountNumber;
    TextView txtAccountType;
    TextView txtAvailableBalance;
    TextView txtCurrency;
    TextView txtBranchName;
    TextView txtProductName;
    LinearLayout layoutTapBalance;
    TextView txtTapBalance;
    LinearLayout layoutAvailableBalance;
    /**
     * Together with textView, forms the loading indicator the adapter shows when a balance tap
     * starts and hides when the reply arrives.
     */
    ProgressBar progressBar;
    TextView textView;


    public AccountRecyclerViewHolder(@NonNull View itemView) {
        super(itemView);
        accounts_container = itemView.findViewById(R.id.accounts_container);
        txtAccountNumber = itemView.findViewById(R.id.txtAccountNumber);
        txtAccountType = itemView.findViewById(R.id.txtAccountType);
        txtAvailableBalance = itemView.findViewById(R.id.txtAvailableBalance);
        txtCurrency = itemView.findViewById(R.id.txtCurrency);
        txtBranchName = itemView.findViewById(R.id.txtBranchName);
        txtProductName = itemView.findViewById(R.id.txtProductName);
        layoutTapBalance = itemView.findViewById(R.id.layoutTapBalance);
        txtTapBalance = itemView.findViewById(R.id.txtTapBalance);
        layoutAvailableBalance = itemView.findViewById(R.id.layoutAvailableBalance);
        progressBar = itemView.findViewById(R.id.progressBar);
        // Each id must exist in the inflated layout, because findViewById returns null for an id
        // it cannot find.
        textView = itemView.findViewById(R.id.textView);


    }
}
