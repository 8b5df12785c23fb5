/*
 * BREB prepaid inquiry callbacks: the value arrives as a double through didFetchRequestId, and the
 * text through didFetchBREBMessage.
 */
package com.norsavio.touchlibrary.listeners;

/**
 * A BREB prepaid inquiry: the amount due and the server's message.
 */
public interface OnBREBInquiryListener extends OnErrorListener {
    void didFetchRequestId(double requestId);

    void didFetchBREBMessage(String message);
}
