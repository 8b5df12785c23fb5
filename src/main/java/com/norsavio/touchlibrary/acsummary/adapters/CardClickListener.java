/*
 * Callback that receives the card behind a tapped card row.
 */
package com.norsavio.touchlibrary.acsummary.adapters;

import com.norsavio.touchlibrary.acsummary.models.JBLCardList;

public interface CardClickListener {

    void onAccountClicked(JBLCardList card);

}
