/*
 * One callback for bKash inquiry data, plus the inherited didError.
 */
package com.norsavio.touchlibrary.listeners;

/**
 * A bKash wallet inquiry.
 */
public interface OnBkashInqueryRequestListener extends OnErrorListener {
    void didFetchData(BkashInqueryDataResponse response);
}
