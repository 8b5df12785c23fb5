/*
 * Binds card statement entries to list rows that show a date, a narration and one amount. The
 * amount gets a currency sign chosen from the entry's currency name and a colour chosen by whether
 * it is a credit or a debit. Each view holder records the layout's original amount colours when it
 * is created, so credit rows can restore them after a reused row was shown in red.
 */
package com.norsavio.touchlibrary.card.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.norsavio.touchlibrary.R;
import com.norsavio.touchlibrary.acsummary.models.JBLCardsStatement;

import java.util.List;
import java.util.Objects;

public class CardStatementAdapter extends RecyclerView.Adapter<CardStatementAdapter.ViewHolder> {

    Context mContext;

    /**
     * Held as passed in; the caller must notify the adapter after changing it, or RecyclerView
     * keeps showing old rows.
     */
    List<JBLCardsStatement> mLists;

    public CardStatementAdapter(Context mContext, List<JBLCardsStatement> mLists) {
        this.mContext = mContext;
        this.mLists = mLists;
    }

    @NonNull
    @Override
    public CardStatementAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.single_card_statement_layout_item, parent, false);
        return new CardStatementAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull CardStatementAdapter.ViewHolder holder, int position) {
        JBLCardsStatement cardsStatement = mLists.get(position);

        holder.statementDateTV.setText(cardsStatement.tranS_DATE);
        holder.statementDescriptionTV.setText(cardsStatement.narration);

        String currencySymbol;

        // Objects.equals tolerates a null currency name, so only exactly "BDT" gets the taka sign;
        // any other value, null included, gets "$".
        if(Objects.equals(cardsStatement.currencY_NM, "BDT")) {
            currencySymbol = "৳";
        }else{
            currencySymbol = "$";
        }

        // Credit is checked first, so an entry carrying both amounts shows only the credit; for
        // example cR_AMOUNT "500.00", dR_AMOUNT "20.00" and currency "BDT" show "500.00৳" in the
        // default colour.
        if(cardsStatement.cR_AMOUNT != null && !cardsStatement.cR_AMOUNT.isEmpty()) {
            holder.statementAmountDateTV.setText(String.format("%s%s", cardsStatement.cR_AMOUNT, currencySymbol));
            holder.statementAmountDateTV.setTextColor(holder.defaultAmountColors);
        }else if (cardsStatement.dR_AMOUNT != null && !cardsStatement.dR_AMOUNT.isEmpty()){
            holder.statementAmountDateTV.setText(String.format("%s%s", cardsStatement.dR_AMOUNT, currencySymbol));
            // Red is set only for debit rows; credit rows restore the layout's colour. A row with
            // neither amount keeps the text and colour of the earlier row it reused.
            holder.statementAmountDateTV.setTextColor(Color.RED);
        }

    }

    @Override
    public int getItemCount() {
        return mLists.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView statementDateTV, statementDescriptionTV, statementAmountDateTV;
        ColorStateList defaultAmountColors;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            statementDateTV = itemView.findViewById(R.id.statementDateTV);
            statementDescriptionTV = itemView.findViewById(R.id.statementDescriptionTV);
            statementAmountDateTV = itemView.findViewById(R.id.statementAmountDateTV);
            // Read once here, before any bind has changed the colour, so it holds the layout's own
            // value.
            defaultAmountColors = statementAmountDateTV.getTextColors();
        }
    }
}
