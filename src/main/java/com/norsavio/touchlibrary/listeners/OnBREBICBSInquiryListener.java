/*
 * BREB postpaid inquiry callbacks: didFetchData carries the parsed bill, didInquiry a text
 * message, and didError any failure.
 */
package com.norsavio.touchlibrary.listeners;

import com.norsavio.touchlibrary.bills.models.params.breb.BREBPOSTICBSInquiryResponse;

/**
 * A BREB postpaid inquiry: the bill found and the server's message.
 */
public interface OnBREBICBSInquiryListener extends OnErrorListener {
    void didFetchData(BREBPOSTICBSInquiryResponse response);

    void didInquiry(String message);
}
