/*
 * Adapter that shows BeneficiaryFTListJBL entries as rows with a title and an icon chosen from
 * that title, every icon tinted with jblMenuColor. The list and the click listener are fixed in
 * the constructor; each row's click hands the listener the whole list together with the tapped
 * entry.
 */
package com.norsavio.touchlibrary.beneficiary.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.norsavio.touchlibrary.R;
import com.norsavio.touchlibrary.beneficiary.model.BeneficiaryFTListJBL;

import java.util.List;

public class BeneficiaryCategoryAdapter extends RecyclerView.Adapter<BeneficiaryCategoryAdapter.TransactionViewHolder> {

    private List<BeneficiaryFTListJBL> transactionList;
    private OnItemClickListener itemClickListener;
    Context context;

    /**
     * Receives the adapter's full list and the tapped item in one call.
     */
    public interface OnItemClickListener {
        void onItemClick(List<BeneficiaryFTListJBL> transaction, BeneficiaryFTListJBL Transaction);
    }

    public BeneficiaryCategoryAdapter(List<BeneficiaryFTListJBL> transactionList, OnItemClickListener itemClickListener, Context context) {
        this.transactionList = transactionList;
        this.itemClickListener = itemClickListener;
        this.context = context;
    }

    @Override
    public TransactionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.beneficiary_list_item_jbl, parent, false);
        return new TransactionViewHolder(view);
    }

    @Override
    public void onBindViewHolder(TransactionViewHolder holder, int position) {
        // bind sets the icon first and the tint is applied after it; the same color is set on
        // every bind, so recycled holders all look alike.
        holder.bind(transactionList.get(position), itemClickListener);
        int color1 = ContextCompat.getColor(context, R.color.jblMenuColor);
        holder.titleTextView.setColorFilter(color1);
    }

    @Override
    public int getItemCount() {
        return transactionList.size();
    }

    public class TransactionViewHolder extends RecyclerView.ViewHolder {

        private TextView idTextView;
        /**
         * Holds the row's ImageView (transferTypeImageView), which receives the icon and the tint.
         */
        private ImageView titleTextView;


        public TransactionViewHolder(View itemView) {
            super(itemView);
            idTextView = itemView.findViewById(R.id.transferTypeTitle);
            titleTextView = itemView.findViewById(R.id.transferTypeImageView);
        }
        /**
         * Matches the displayed title exactly and case-sensitively. "MFS Fund Transfer" and
         * "Mobile/Telephone" share one icon; any other title, including a change in spelling or
         * case, gets upay_logo. A null title makes the string switch throw NullPointerException.
         */
        private int getIconResource(String title) {


            switch (title){
                case "Own Bank Fund Transfer":
                    return R.drawable.ic_account_balance;
                case "MFS Fund Transfer":
                    return R.drawable.ic_fund_mfs_transfer;
                case "Other Bank Fund Transfer":
                    return R.drawable.ic_others_bank;
                case "Mobile/Telephone":
                    return R.drawable.ic_fund_mfs_transfer;
                case "Credit Card payment":
                    return R.drawable.ic_card_pay;
                case "Add Money":
                    return R.drawable.ic_add_money;

                default:
                    // Return a default icon if no match is found
                    return R.drawable.upay_logo;
            }
        }
        public void bind(final BeneficiaryFTListJBL transaction, final OnItemClickListener listener) {
            idTextView.setText(transaction.getTitle());

            // Set the icon based on the title
            int iconResource = getIconResource(transaction.getTitle());
            titleTextView.setImageResource(iconResource);

            // A new listener replaces the old one on each bind, so a recycled row reports the
            // entry it now shows. The listener is called without a null check, so the constructor
            // must receive a non-null one.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemClick(transactionList, transaction);
                }
            });
        }
    }
}
