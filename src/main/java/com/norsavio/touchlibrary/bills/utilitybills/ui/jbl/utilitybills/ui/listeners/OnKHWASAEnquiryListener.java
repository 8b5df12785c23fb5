/*
 * Callback contract for a bill inquiry: three separate outcomes, plus the inherited error path for
 * failures.
 */
package com.norsavio.touchlibrary.bills.utilitybills.ui.jbl.utilitybills.ui.listeners;

import com.norsavio.touchlibrary.listeners.OnErrorListener;

/**
 * Result of a bill inquiry: the amount due, the server's message, or a request for 2FA.
 */
public interface OnKHWASAEnquiryListener extends OnErrorListener {
    void didFetchAmount(double amount);

    void didInquiry(String message);

    void askFor2fa(String title, boolean mfaRequired);
}
