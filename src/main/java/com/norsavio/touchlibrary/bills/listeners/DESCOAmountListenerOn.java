/*
 * Callback that receives a loaded amount as a Double, with errors through the inherited method.
 */
package com.norsavio.touchlibrary.bills.listeners;

import com.norsavio.touchlibrary.listeners.OnErrorListener;

public interface DESCOAmountListenerOn extends OnErrorListener {
    public void didLoadAmount(Double amount);


}
