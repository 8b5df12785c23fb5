/*
 * Inquiry callbacks: the amount as a double, a text message, or didError.
 */
package com.norsavio.touchlibrary.listeners;

/**
 * An inquiry of an amount due (a bill or a fee).
 */
public interface OnInquiryListener extends OnErrorListener {
    void didFetchAmount(double amount);

    void didInquiry(String message);
}
