/*
 * Callback contract for a prepaid meter inquiry: a numeric result, a message result, or the
 * inherited error path.
 */
package com.norsavio.touchlibrary.bills.utilitybills.ui.listener;

import com.norsavio.touchlibrary.listeners.OnErrorListener;

/**
 * Result of a prepaid meter inquiry: the amount found, or the server's message.
 */
public interface OnDescoPrepaidListener extends OnErrorListener {
    void didFetchAmount(double amount);

    void didInquiry(String message);
}
