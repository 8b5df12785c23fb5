/*
 * One deletion callback carrying a message, plus the inherited didError.
 */
package com.norsavio.touchlibrary.listeners;

/**
 * A stored item was deleted.
 */
public interface OnDeleteListener extends OnErrorListener {
    void onDelete(String message);
}
