/*
 * Click callback that a card list uses to hand over the chosen CardTaggedList.
 */
package com.norsavio.touchlibrary.card;

import com.norsavio.touchlibrary.acsummary.models.CardTaggedList;

/**
 * Called with the tapped row of the SJIBL card list.
 */
public interface CardClickListenerSJIBL {

    void onAccountClicked(CardTaggedList card);

}
