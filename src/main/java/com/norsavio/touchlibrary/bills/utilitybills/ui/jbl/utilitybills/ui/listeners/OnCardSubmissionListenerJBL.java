/*
 * Callback contract a card submission reports back through; failures arrive through the inherited
 * error callback instead.
 */
package com.norsavio.touchlibrary.bills.utilitybills.ui.jbl.utilitybills.ui.listeners;

import com.norsavio.touchlibrary.listeners.OnErrorListener;

/**
 * Told the server's result and message once a card request went through.
 */
public interface OnCardSubmissionListenerJBL extends OnErrorListener {
    void didSubmitCard(String response, String message);
}
