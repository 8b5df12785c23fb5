/*
 * Shows mobile operators as cards in a RecyclerView with single selection, where the selected card
 * is drawn in colorAccent and every other card in white. A click passes that operator to the
 * OperatorSelectedListener and moves selectedPos to the clicked row. It then rebinds the previous
 * and the new row, so only those two cards change colour.
 */
package com.norsavio.touchlibrary.bills.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.norsavio.touchlibrary.R;
import com.norsavio.touchlibrary.bills.listeners.OperatorSelectedListener;
import com.norsavio.touchlibrary.bills.models.MobileOperator;

import java.util.List;

public class OperatorsRecyclerAdapter extends RecyclerView.Adapter<OperatorsViewHolder> {
    Context context;
    List<MobileOperator> list;
    OperatorSelectedListener listener;
    /**
     * -1 means nothing is selected yet; no row has that position, so all cards start white.
     */
    private int selectedPos = -1;

    public OperatorsRecyclerAdapter(Context applicationContext, List<MobileOperator> mobileOperatorList, OperatorSelectedListener operatorSelectedListener) {
        this.context = applicationContext;
        this.list = mobileOperatorList;
        this.listener = operatorSelectedListener;
    }

    @NonNull
    @Override
    public OperatorsViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new OperatorsViewHolder(LayoutInflater.from(context).inflate(R.layout.operators_list, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull OperatorsViewHolder holder, int position) {
        holder.image_operator.setImageResource(list.get(position).getImgResId());
        holder.operator_radio_button.setText(list.get(position).getStringResId());

        // Colour is decided on every bind, so a recycled card never keeps a previous row's
        // highlight.
        holder.operator_container.setCardBackgroundColor(selectedPos ==  position ? ContextCompat.getColor(context, R.color.colorAccent) : ContextCompat.getColor(context, R.color.white));

        // The lambda captures the bind-time position, which is then used for the selected operator
        // and selectedPos.
        holder.operator_container.setOnClickListener(v -> {
            // The old position is saved so both rows rebind, e.g. moving from 2 to 5 turns card 2
            // white and card 5 accent.
            int tempPos = selectedPos;
            listener.onSelectedOperator(list.get(position));
            holder.operator_radio_button.setSelected(true);
            selectedPos = position;
            notifyItemChanged(tempPos);
            notifyItemChanged(selectedPos);
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
