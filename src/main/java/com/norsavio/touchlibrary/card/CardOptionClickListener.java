/*
 * Callback for a card row's three-dot menu and delete actions, each given the CardTaggedList and
 * its position.
 */
package com.norsavio.touchlibrary.card;

import com.norsavio.touchlibrary.acsummary.models.CardTaggedList;

public interface CardOptionClickListener {
    public void onThreeDotImageClicked(CardTaggedList jblCardList, int position);

    public void onCardDeleteClicked(CardTaggedList jblCardList, int position);
}
