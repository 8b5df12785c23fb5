/*
 * Lists tagged cards, showing each one's title, PA number and expiry in two text views apiece, a
 * card image chosen from the number's first six characters, and an options icon. Taps on the card
 * container go to CardClickListenerSJIBL with the card at the holder's current position, while the
 * icon opens a popup whose block or delete choice goes to CardOptionClickListener with that card
 * and position. The adapter and every holder share one list object, so a removal through
 * removeItem is seen by holders that later look cards up by position.
 */
package com.norsavio.touchlibrary.card.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.norsavio.touchlibrary.R;
import com.norsavio.touchlibrary.acsummary.models.CardTaggedList;
import com.norsavio.touchlibrary.card.CardClickListenerSJIBL;
import com.norsavio.touchlibrary.card.CardOptionClickListener;

import java.util.List;

public class SJIBLCardRecyclerAdapter extends RecyclerView.Adapter<SJIBLCardRecyclerAdapter.ViewHolder> {
    Context mContext;
    /**
     * Each ViewHolder keeps this same list reference, so changes made here, such as in removeItem,
     * are visible to holders when they fetch a card.
     */
    private List<CardTaggedList> sjiblCardListList;
    CardClickListenerSJIBL listener;
    CardOptionClickListener imageClickListener;

    public SJIBLCardRecyclerAdapter(Context mContext, List<CardTaggedList> sjiblCardListList, CardClickListenerSJIBL listener, CardOptionClickListener imageClickListener) {
        this.mContext = mContext;
        this.sjiblCardListList = sjiblCardListList;
        this.listener = listener;
        this.imageClickListener = imageClickListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_cards_recycler_sjibl, parent, false);
        return new ViewHolder(view, sjiblCardListList, imageClickListener);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        CardTaggedList cardTaggedList = sjiblCardListList.get(position);

        holder.nameTV.setText(cardTaggedList.getCarD_PA_TITLE());
        holder.cardNameTV.setText(cardTaggedList.getCarD_PA_TITLE());
        holder.cardNumberTV.setText(cardTaggedList.getCarD_PA_NO());
        holder.numberTV.setText(cardTaggedList.getCarD_PA_NO());
        holder.expiryTV.setText(cardTaggedList.getExpirY_DT());
        holder.cardExpiryDateTV.setText(cardTaggedList.getExpirY_DT());

        // A null or shorter number yields the text "Invalid input", which fails
        // checkFirstSixDigits, so no image is set for it.
        String cardSixDigits = getFirstSixCharacters(cardTaggedList.getCarD_PA_NO());

        //checking the card BIN is a known one and picking the card image for it
        if (checkFirstSixDigits(cardSixDigits)){
            // Each prefix accepted by checkFirstSixDigits has its own drawable here.
            int cardImage = switch (cardSixDigits) {
                case "418129" -> R.drawable.sjibl_visa_classic_debit;
                case "418128" -> R.drawable.sjibl_visa_classic_prepaid;
                case "460601" -> R.drawable.sjibl_visa_gold;
                case "461641" -> R.drawable.sjibl_visa_platinum;
                case "460547" -> R.drawable.sjibl_visa_classic_credit;
                default -> R.color.green_button_jbl;
            };

            // For an unrecognised prefix nothing is set, so a reused row keeps the image of the
            // card it showed before.
            holder.cardImageIV.setBackgroundResource(cardImage);
        }

        // The card is looked up by getAdapterPosition when the click happens, not when binding, so
        // the right card is sent even after rows above were removed.
        holder.card_container.setOnClickListener(view -> listener.onAccountClicked(sjiblCardListList.get(holder.getAdapterPosition())));
    }

    /**
     * Takes the first six characters, so a 16-character number yields its six-character prefix and
     * a 5-character one yields "Invalid input".
     */
    private String getFirstSixCharacters(String card_pa_no) {
        // Check if the string has at least six characters
        if (card_pa_no != null && card_pa_no.length() >= 6) {
            return card_pa_no.substring(0, 6);
        } else {
            return "Invalid input";
        }
    }

    /**
     * Compares the first six characters against five fixed strings, so longer input is cut first;
     * for example an id beginning "460601" passes, while null or anything under six characters
     * returns false.
     */
    public static boolean checkFirstSixDigits(String id) {
        if (id != null && id.length() >= 6) {
            String firstSixDigits = id.substring(0, 6);
            String[] targetIDs = {"418128", "418129", "460547", "460601", "461641"};

            for (String targetID : targetIDs) {
                if (firstSixDigits.equals(targetID)) {
                    return true;
                }
            }
        }
        return false;
    }


    @Override
    public int getItemCount() {
        return sjiblCardListList.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, PopupMenu.OnMenuItemClickListener {
        private List<CardTaggedList> sjiblCardListList;
        private CardOptionClickListener imageClickListener;
        ImageView cardImageIV, cardBlockRequestIV;
        TextView nameTV, cardNumberTV, expiryTV;
        LinearLayout card_container;
        TextView cardNameTV, cardExpiryDateTV,numberTV;

        public ViewHolder(@NonNull View itemView, List<CardTaggedList> sjiblCardListList, CardOptionClickListener cardClickListener) {
            super(itemView);

            this.sjiblCardListList = sjiblCardListList;
            this.imageClickListener = cardClickListener;

            cardImageIV = itemView.findViewById(R.id.cardImageIV);
            nameTV = itemView.findViewById(R.id.nameTV);
            cardNumberTV = itemView.findViewById(R.id.cardNumberTV);
            expiryTV = itemView.findViewById(R.id.expiryTV);
            cardBlockRequestIV = itemView.findViewById(R.id.cardBlockRequestIV);
            card_container = itemView.findViewById(R.id.card_container);
            cardNameTV = itemView.findViewById(R.id.cardNameTV);
            cardExpiryDateTV = itemView.findViewById(R.id.cardExpiryDateTV);
            numberTV = itemView.findViewById(R.id.numberTV);

            // Only the options icon opens the popup; the card container's click handler is
            // attached per bind in the adapter.
            cardBlockRequestIV.setOnClickListener(this);
        }


        @Override
        public void onClick(View view) {
            showPopupMenu(view);
        }
        //popup menu for block and delete
        private void showPopupMenu(View view) {
            // Anchored to the tapped icon, so the menu opens next to the row it acts on.
            PopupMenu popup = new PopupMenu(view.getContext(), view);
            popup.inflate(R.menu.popup_menu_jbl);
            MenuItem blockItem = popup.getMenu().findItem(R.id.block_item);
            // Block is made visible after inflation whatever the menu resource sets for it.
            blockItem.setVisible(true);
            popup.setOnMenuItemClickListener(this);
            popup.show();
        }

        //check whether block or delete was chosen
        @Override
        public boolean onMenuItemClick(MenuItem item) {
            // The current adapter position is used twice, to fetch the card from the shared list
            // and to tell the listener which row it came from.
            if (item.getItemId() == R.id.block_item) {
                imageClickListener.onThreeDotImageClicked(sjiblCardListList.get(getAdapterPosition()), getAdapterPosition());
            } else if (item.getItemId() == R.id.delete_item) {
                imageClickListener.onCardDeleteClicked(sjiblCardListList.get(getAdapterPosition()), getAdapterPosition());
            }
            // Returning false reports the menu click as not consumed.
            return false;
        }
    }


    /**
     * Positions outside the list are ignored. After the removal it signals the removed row and
     * then a change starting at that position with a count equal to the new list size, so rows
     * below rebind and their click handlers see their shifted positions.
     */
    public void removeItem(int position) {
        if (position >= 0 && position < sjiblCardListList.size()) {
            sjiblCardListList.remove(position);
            notifyItemRemoved(position);
            notifyItemRangeChanged(position, sjiblCardListList.size());
        }
    }
}
