package com.norsavio.touchlibrary.transfer.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.norsavio.touchlibrary.R;
import com.norsavio.touchlibrary.banglaqr.BanglaQRCardMasking;
import com.norsavio.touchlibrary.banglaqr.itclmodel.RegisteredCardList;

import java.util.List;

/**
 * Lists registered cards by their masked PAN. There is no holder, so findViewById runs on every
 * bind.
 */
public class PaymentCardListAdapter extends ArrayAdapter<RegisteredCardList> {
    public PaymentCardListAdapter(Context context, List<RegisteredCardList> availableCards) {
        super(context, 0, availableCards);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Get the data item for this position
        RegisteredCardList user = getItem(position);
        // Check if an existing view is being reused, otherwise inflate the view
        if (convertView == null) {
            // Inflating with the parent and attachToRoot=false keeps the layout params from
            // item_card without adding the row twice.
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_card, parent, false);
        }
        // Lookup view for data population
        TextView txtAccountNumber = (TextView) convertView.findViewById(R.id.txtAccountNumber);
        // Populate the data into the template view using the data object
        txtAccountNumber.setText(user.getFullPan() == null ? null : new BanglaQRCardMasking().maskMiddleNumbers(user.getFullPan()));
        // Return the completed view to render on screen
        return convertView;
    }
}
