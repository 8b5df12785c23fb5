/*
 * Single no-argument callback, with no data passed in or returned.
 */
package com.norsavio.touchlibrary.acsummary.AccOpening.Listeners;

public interface OnAccOpeningCallBackListener {
    void onOpenAccount();
}
