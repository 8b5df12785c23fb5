/*
 * Shows each card's PA number in a list row and passes taps to a CardClickListener.
 * onBindViewHolder stores the bound card object as the row view's tag, and the holder's click
 * handler reads that tag back. Because holders are reused, a tap therefore delivers the card the
 * row shows at that moment rather than one fixed when the holder was made.
 */
package com.norsavio.touchlibrary.card.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.norsavio.touchlibrary.R;
import com.norsavio.touchlibrary.acsummary.adapters.CardClickListener;
import com.norsavio.touchlibrary.acsummary.models.JBLCardList;

import java.util.List;

public class JBLCardListAdapter extends RecyclerView.Adapter<JBLCardListAdapter.ViewHolder> {
    private Context context;
    private List<JBLCardList> cardList;
    private CardClickListener cardClickListener;

    public JBLCardListAdapter(Context context, List<JBLCardList> cardList, CardClickListener cardClickListener) {
        this.context = context;
        this.cardList = cardList;
        this.cardClickListener = cardClickListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates with the adapter's context and attachToRoot false, leaving RecyclerView to
        // attach the row itself.
        View view = LayoutInflater.from(context).inflate(R.layout.bangla_qr_card_list_item, parent, false);
        return new ViewHolder(view, cardClickListener);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        JBLCardList cardList = this.cardList.get(position);
        holder.textViewCardPANo.setText(cardList.carD_PA_NO);
        // Must be set on every bind, since onClick takes its card only from this tag and the view
        // may have shown another card before.
        holder.itemView.setTag(cardList);
    }

    @Override
    public int getItemCount() {
        return cardList.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView textViewCardPANo;
        CardClickListener cardClickListener;

        public ViewHolder(@NonNull View itemView, CardClickListener clickListener) {
            super(itemView);
            textViewCardPANo = itemView.findViewById(R.id.textViewCardPANo);
            this.cardClickListener = clickListener;
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // The tag is the card stored by the latest onBindViewHolder for this row.
            JBLCardList cardList = (JBLCardList) view.getTag(); // Get the associated data object
            cardClickListener.onAccountClicked(cardList);
        }
    }
}
