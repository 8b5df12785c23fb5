/*
 * Single callback carrying the chosen leaf; unlike its neighbours it has no didError.
 */
package com.norsavio.touchlibrary.listeners;

import com.norsavio.touchlibrary.request.models.UnusedChequeLeaf;

/**
 * The user asks to stop a cheque leaf.
 */
public interface OnStopCheckListener {
    void onStopCheck(UnusedChequeLeaf unusedChequeLeaf);
}
