/*
 * bKash transfer callbacks: a code request with its message and resend flag, the result object, or
 * didError.
 */
package com.norsavio.touchlibrary.listeners;

/**
 * A transfer to a bKash wallet, possibly after a one-time code.
 */
public interface OnBkashTransferRequestListener extends OnErrorListener {
    void askFor2fa(String message, boolean isResend);

    void didFetchData(BkashTransferDataResponse response);
}
