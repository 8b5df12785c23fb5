/*
 * Shows saved top-up entries in a RecyclerView, one row per TopUpMobileNumbers, with its number,
 * its amount prefixed by "Tk. " and its operator name. Tapping a row passes the number and amount
 * to the contact-select listener first. It then converts the operator name with
 * MobileOperator.valueOf and passes it to the operator listener. The constructor keeps the
 * caller's list by reference, so later changes to that list show up through getItemCount and
 * onBindViewHolder.
 */
package com.norsavio.touchlibrary.bills.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.norsavio.touchlibrary.R;
import com.norsavio.touchlibrary.bills.listeners.OperatorSelectedListener;
import com.norsavio.touchlibrary.bills.models.MobileOperator;
import com.norsavio.touchlibrary.bills.models.TopUpMobileNumbers;
import com.norsavio.touchlibrary.bills.topup.ui.jbl.listeners.FavouriteContactSelectListener;

import java.util.List;

public class TopUpFavoriteNumbersAdapter extends RecyclerView.Adapter<TopUpFavoriteNumbersAdapter.MobileNumberViewHolder> {
    /**
     * Positions from the RecyclerView index directly into this list, both for binding and for the
     * item count.
     */
    private final List<TopUpMobileNumbers> mobileNumbersList;
    private Context context;
    FavouriteContactSelectListener listener;
    OperatorSelectedListener operatorSelectedListener;

    public TopUpFavoriteNumbersAdapter(Context context, List<TopUpMobileNumbers> mobileNumbers,FavouriteContactSelectListener listener, OperatorSelectedListener operatorSelectedListener) {
        this.context=context;
        this.mobileNumbersList = mobileNumbers;
        this.listener=listener;
        this.operatorSelectedListener=operatorSelectedListener;
    }

    @NonNull
    @Override
    public MobileNumberViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The parent is passed so the row's layout params are resolved against it, and
        // attachToRoot is false because the RecyclerView attaches the view itself.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.topup_item_fav_mobile_number, parent, false);
        return new MobileNumberViewHolder(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull MobileNumberViewHolder holder, int position) {
        TopUpMobileNumbers numbers = mobileNumbersList.get(position);
        holder.mobileNumberTextView.setText(numbers.mobilE_NO);
        holder.amountTextView.setText("Tk. " + numbers.tranS_AMOUNT);
        holder.operatorNameTextView.setText(numbers.mobilE_OP);

            // The click listener is set again on every bind, so a recycled row reports the entry
            // it shows now, not the one it first held.
            holder.itemView.setOnClickListener(v ->{
                listener.onSelectedContact(numbers.mobilE_NO, numbers.tranS_AMOUNT);
                // valueOf needs mobilE_OP to match an enum constant name exactly, including case.
                // Otherwise it throws IllegalArgumentException after the contact listener has
                // already run.
                operatorSelectedListener.onSelectedOperator(MobileOperator.valueOf(numbers.mobilE_OP));
            });
    }

    @Override
    public int getItemCount() {
        return mobileNumbersList.size();
    }

    /**
     * Looks up the three text views once per holder, so binding only sets text and does no view
     * searches.
     */
    public static class MobileNumberViewHolder extends RecyclerView.ViewHolder {
        public TextView mobileNumberTextView,amountTextView,operatorNameTextView;

        public MobileNumberViewHolder(View itemView) {
            super(itemView);
            mobileNumberTextView = itemView.findViewById(R.id.mobile_number_text_view);
            amountTextView = itemView.findViewById(R.id.transaction_amount_text_view);
            operatorNameTextView = itemView.findViewById(R.id.mobile_operator_text_view);

        }
    }
}
