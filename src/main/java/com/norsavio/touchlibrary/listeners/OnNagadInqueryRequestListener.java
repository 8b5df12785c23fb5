/*
 * One callback for Nagad inquiry data, plus the inherited didError.
 */
package com.norsavio.touchlibrary.listeners;

/**
 * A Nagad wallet inquiry.
 */
public interface OnNagadInqueryRequestListener extends OnErrorListener {
    void didFetchData(NagadInqueryDataResponse response);
}
