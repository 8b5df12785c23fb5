/*
 * Beneficiary creation callbacks, which also receive UserAccountManager's authentication dialog
 * events: a code request with a resend flag, a success message, or didError.
 */
package com.norsavio.touchlibrary.listeners;

import com.norsavio.touchlibrary.security.business.UserAccountManager;

/**
 * A beneficiary was added, possibly after a one-time code.
 */
public interface OnBeneficiaryCreateListener extends OnErrorListener, UserAccountManager.AuthenticationDialogFragmentListener {
    void askFor2fa(String message, boolean isResend);

    void didBeneficiaryCreate(String message);
}
