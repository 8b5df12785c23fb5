/*
 * Binds a list of JBLCardList entries into a RecyclerView of cards, each showing the card number
 * from getHasH_CARD_NO and reporting taps to a CardClickListener. The list is held by reference
 * and read on every bind, count and getItem call, so callers that change it must notify the
 * adapter. A string resource decides whether a themed color is applied to each card.
 */
package com.norsavio.touchlibrary.acsummary.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.norsavio.touchlibrary.R;
import com.norsavio.touchlibrary.acsummary.models.JBLCardList;

import java.util.List;

public class JBLCardRecyclerAdapter extends RecyclerView.Adapter<JBLCardRecyclerAdapter.ViewHolder> {
    private List<JBLCardList> jblCardListList;
    CardClickListener listener;
    Context mContext;

    public JBLCardRecyclerAdapter(Context context, List<JBLCardList> jblCardListList, CardClickListener listener) {
        this.mContext = context;
        this.jblCardListList = jblCardListList;
        this.listener = listener;

    }

    @NonNull
    @Override
    public JBLCardRecyclerAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_cards_recycler_jbl, parent, false);
        return new JBLCardRecyclerAdapter.ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        JBLCardList item = jblCardListList.get(position);
        holder.txtAccountNumber.setText(item.getHasH_CARD_NO());
        // Each bind attaches a new click handler that replaces the previous one, so a recycled
        // card never keeps the handler from its old row.
        holder.accounts_container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read from the holder at click time rather than captured during
                // binding. The item passed therefore matches the row's current place, even after
                // items shift without a rebind.
                listener.onAccountClicked(jblCardListList.get(holder.getAdapterPosition()));
            }
        });
        // Only when the verifid_bank_name resource equals this one code does the card take the
        // tab_background_normal color, used both as the card background and as the txtTapBalance
        // text color. Otherwise the layout's own colors stand.
        if (mContext.getString(R.string.verifid_bank_name).equals("SEBL")) {
            int colorTheme = ContextCompat.getColor(mContext, R.color.tab_background_normal);
            holder.accounts_container.setCardBackgroundColor(colorTheme);
            holder.txtTapBalance.setTextColor(colorTheme);
        }

    }

    @Override
    public int getItemCount() {
        return jblCardListList.size();
    }

    /**
     * Reads straight from the backing list, so an out-of-range position throws
     * IndexOutOfBoundsException.
     */
    public JBLCardList getItem(int position) {
        return jblCardListList.get(position);
    }

    /**
     * Looks up the views of list_cards_recycler_jbl once per holder so that binding skips
     * findViewById. Of these, onBindViewHolder uses accounts_container, txtAccountNumber and
     * txtTapBalance.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        CardView accounts_container;
        TextView txtAccountNumber, txtAccountType, txtAvailableBalance, txtCurrency, txtBranchName, txtProductName;
        TextView txtTapBalance;
        LinearLayout layoutTapBalance, layoutAvailableBalance;


        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            accounts_container = itemView.findViewById(R.id.accounts_container);
            txtAccountNumber = itemView.findViewById(R.id.txtCardAccountNumber);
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
}
