/*
 * Callback receiving a Touch ID fetch response, with separate methods for a result string and a
 * message string.
 */
package com.norsavio.touchlibrary.request.listeners;

public interface OnFetchTouchIDResponseListener {
    void onFetchTouchIDResultResponse(String result);
    void onFetchTouchIDMessageResponse(String message);
}
