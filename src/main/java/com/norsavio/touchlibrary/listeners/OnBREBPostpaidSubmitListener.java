package com.norsavio.touchlibrary.listeners;

/**
 * A BREB postpaid payment.
 */
public interface OnBREBPostpaidSubmitListener extends OnErrorListener {
}
