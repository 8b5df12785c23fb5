package com.norsavio.touchlibrary.bills.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.norsavio.touchlibrary.R;

/**
 * Holds the radio button, logo and card of one operator row for OperatorsRecyclerAdapter, looked
 * up once when the row is created.
 */
class OperatorsViewHolder extends RecyclerView.ViewHolder {
    RadioButton operator_radio_button;
    ImageView  image_operator;
    /**
     * The card takes the row's clicks and its background colour marks the selection.
     */
    CardView operator_container;
    public OperatorsViewHolder(@NonNull View itemView) {
        super(itemView);
        operator_radio_button = itemView.findViewById(R.id.operator_radio_button);
        image_operator = itemView.findViewById(R.id.image_operator);
        operator_container = itemView.findViewById(R.id.operator_container);
    }
}
