/*
 * Shows a list of registered cards in a RecyclerView, with each row displaying the masked card
 * number, and reports taps and removals to two listeners the caller supplies. The adapter keeps a
 * reference to the caller's list rather than a copy, so onItemDismiss removes entries from that
 * same list and getItemCount follows it. Removals arrive through the ItemTouchHelperAdapter
 * methods, which are called from outside this class. Click handling is wired again on every bind.
 */
package com.norsavio.touchlibrary.banglaqr.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.norsavio.touchlibrary.R;
import com.norsavio.touchlibrary.banglaqr.BanglaQRCardMasking;
import com.norsavio.touchlibrary.banglaqr.itclmodel.RegisteredCardList;

import java.util.List;

public class CardListAdapter extends RecyclerView.Adapter<CardListAdapter.CardViewHolder> implements ItemTouchHelperAdapter {

    /**
     * Backing list shared with the caller; onItemDismiss changes it in place.
     */
    private final List<RegisteredCardList> cardList;
    Context context;
    private final OnItemSwipeListener onItemSwipeListener;
    private OnItemClickListener onItemClick;

    public CardListAdapter(Context context, List<RegisteredCardList> cardList, OnItemSwipeListener onItemSwipeListener,OnItemClickListener onItemClick) {
        this.context = context;
        this.cardList = cardList;
        this.onItemSwipeListener = onItemSwipeListener;
        this.onItemClick=onItemClick;

        // Stable ids stay off: they need getItemId to return a real per-item id, and this class
        // does not override it.
        setHasStableIds(false);
    }

    @NonNull
    @Override
    public CardViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_registered_card, parent, false);
        return new CardViewHolder(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull CardViewHolder holder, @SuppressLint("RecyclerView") int position) {
        RegisteredCardList card = cardList.get(position);
        // The text view gets whatever maskMiddleNumbers returns, never the raw value from
        // getFullPan.
        holder.fullPanTextView.setText(new BanglaQRCardMasking().maskMiddleNumbers(card.getFullPan()));

        // A new listener is set on every bind, so a recycled row view always reports the card
        // bound to it now, not one it showed earlier.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Log the click event
                Log.d("CardListAdapter", "Item clicked directly: " + new BanglaQRCardMasking().maskMiddleNumbers(card.getFullPan()));
                // Either listener may be null; with no click listener a tap only writes the log
                // line.
                if (onItemClick!= null) {
                    onItemClick.onItemClick(card);
                }

            }
        });


    }


    @Override
    public int getItemCount() {
        return cardList.size();
    }

    @Override
    public void onItemDismiss(int position) {
        // Remove the item from the list and notify the adapter
        RegisteredCardList removedItem = cardList.remove(position);
        // This runs after the list removal, so getItemCount already shows one fewer row when
        // RecyclerView is told. An out-of-range position throws IndexOutOfBoundsException from
        // remove before this line is reached.
        notifyItemRemoved(position);

        // Notify the listener if set
        if (onItemSwipeListener != null) {
            // The swipe listener gets the removed card after its row is gone. For example,
            // dismissing position 2 of five cards passes the former third card and leaves four.
            onItemSwipeListener.onItemSwipe(removedItem);
        }
    }

    @Override
    public boolean onItemMove(int fromPosition, int toPosition) {
        // Handle item move (drag-and-drop)
        return false; // Set to true if drag-and-drop is supported
    }

    public interface OnItemSwipeListener {
        void onItemSwipe(RegisteredCardList card);
    }

    // Define OnItemClickListener interface
    public interface OnItemClickListener {
        void onItemClick(RegisteredCardList item);
    }


    public static class CardViewHolder extends RecyclerView.ViewHolder {
        TextView fullPanTextView;
        Button removeButton;
        public CardViewHolder(@NonNull View itemView) {
            super(itemView);
            fullPanTextView = itemView.findViewById(R.id.fullPanTextView);


        }


    }
}
