/*
 * Holds the views of one account card row, so AccountListRecyclerAdapter can bind them without
 * repeated lookups. The constructor resolves each field by id once. A layout that lacks an id
 * leaves that field null, and the adapter touches only some fields for each bank value.
 */
package com.norsavio.touchlibrary.request.adapters;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.norsavio.touchlibrary.R;

class AccountRecyclerViewHolder extends RecyclerView.ViewHolder {

    /**
     * Card root that receives the row click listener.
     */
    CardView accounts_container;

    TextView txtAccountNumber;

    TextView txtAccountType;

    TextView txtAvailableBalance;

    TextView txtCurrency;

    TextView txtBranchName;

    TextView txtProductName;

    LinearLayout layoutTapBalance;

    /**
     * Prompt shown on unselected rows in one bank's layout; the adapter attaches its balance
     * toggle here.
     */
    TextView txtTapBalance;

    /**
     * Shown only while this row's account is the selected one.
     */
    LinearLayout layoutAvailableBalance;


    public AccountRecyclerViewHolder(View itemView) {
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


    }
}
