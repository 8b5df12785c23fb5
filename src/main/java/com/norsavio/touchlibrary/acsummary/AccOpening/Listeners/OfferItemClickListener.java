/*
 * Receives the clicked offer menu item together with its adapter position.
 */
package com.norsavio.touchlibrary.acsummary.AccOpening.Listeners;

import com.norsavio.touchlibrary.commons.models.AppMenuItem;

public interface OfferItemClickListener {
    void onItemClick(AppMenuItem item, int position);
}
