/*
 * Binds a list of JBLCardList cards to recycler rows that each show one card number, and reports
 * taps through an optional OnItemClickListener. The listener may be set at any time after
 * construction: rows bound before or after the call both see it, because the click lambda reads
 * the field when the tap happens. The nested ViewHolder looks up the same ids as the account row
 * holder, except that the number view comes from txtCardAccountNumber.
 */
package com.norsavio.touchlibrary.request.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.norsavio.touchlibrary.R;
import com.norsavio.touchlibrary.acsummary.models.JBLCardList;

import java.util.List;

public class JBLCardListRecyclerAdapter extends RecyclerView.Adapter<JBLCardListRecyclerAdapter.ViewHolder> {

    Context mContext;
    /**
     * May stay null; taps are then ignored.
     */
    private OnItemClickListener listener;
    private List<JBLCardList> jblCardListList;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public JBLCardListRecyclerAdapter(Context mContext, List<JBLCardList> jblCardListList) {
        this.mContext = mContext;
        this.jblCardListList = jblCardListList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates with the parent's context.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.cards_list_recycler_jbl, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull JBLCardListRecyclerAdapter.ViewHolder holder, int position) {
        JBLCardList jblCardList = jblCardListList.get(position);
        holder.txtAccountNumber.setText(jblCardList.getCarD_PA_NO());

        // The lambda captures the item bound here rather than a position, so until the row is
        // rebound the listener receives exactly this object.
        holder.itemView.setOnClickListener(view -> {
            if (listener != null) {
                listener.onItemClick(jblCardList);
            }
        });
    }

    @Override
    public int getItemCount() {
        return jblCardListList.size();
    }

    /**
     * Reads the list directly; a position outside the list throws IndexOutOfBoundsException.
     */
    public JBLCardList getItem(int position){
        return jblCardListList.get(position);
    }


    /**
     * The adapter binds only txtAccountNumber; the other fields are looked up too and stay null
     * wherever the card layout lacks those ids.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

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


        public ViewHolder(View itemView) {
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

    /**
     * Callback for a tapped card row, receiving the JBLCardList bound to it.
     */
    public interface OnItemClickListener {
        void onItemClick(JBLCardList item);
    }
}
