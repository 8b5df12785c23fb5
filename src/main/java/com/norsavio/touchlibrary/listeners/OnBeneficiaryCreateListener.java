package com.norsavio.touchlibrary.listeners;

/**
 * A beneficiary was added, possibly after a one-time code.
 */
public interface OnBeneficiaryCreateListener extends OnErrorListener {
    void askFor2fa(String message, boolean isResend);

    void didBeneficiaryCreate(String message);
}
