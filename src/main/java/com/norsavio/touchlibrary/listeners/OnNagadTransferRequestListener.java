/*
 * One callback for Nagad transfer data, plus the inherited didError.
 */
package com.norsavio.touchlibrary.listeners;

/**
 * A transfer to a Nagad wallet.
 */
public interface OnNagadTransferRequestListener extends OnErrorListener {
    void didFetchData(NagadTransferDataResponse response);
}
