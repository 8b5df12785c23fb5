/*
 * Host activities of ConvertCardToAccountFragment implement this to learn that a conversion
 * succeeded.
 */
package com.norsavio.touchlibrary.card;

public interface CartConvertCallback {
    void onCartConvertedToAccount();
}
