/*
 * One success callback carrying a message, plus the inherited didError.
 */
package com.norsavio.touchlibrary.listeners;

/**
 * A stored item was created.
 */
public interface OnCreateListener extends OnErrorListener {
    void didCreate(String message);
}
