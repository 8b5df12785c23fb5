/*
 * Beneficiary deletion callbacks: sendOtp when a code was sent, onDelete on success, and didError
 * otherwise.
 */
package com.norsavio.touchlibrary.listeners;

/**
 * A beneficiary was deleted, possibly after a one-time code was sent.
 */
public interface OnDeleteBeneficiaryListener extends OnErrorListener {
    void sendOtp(String message);

    void onDelete(String message);
}
