/*
 * Callback that receives a response typed as T with a message, or an error message.
 */
package com.norsavio.touchlibrary.bills.listeners;

public interface TransactionTypeListener<T> {
    public void didFetch(T response, String message);

    public void didError(String message);
}
