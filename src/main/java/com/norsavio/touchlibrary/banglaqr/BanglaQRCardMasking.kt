package com.norsavio.touchlibrary.banglaqr

class BanglaQRCardMasking {

    // Replaces every digit between the first eight and the last four with '*'
    fun maskMiddleNumbers(fullPan: String): String {
        var pan: String = fullPan
        // A value shorter than 12 characters is returned unchanged.
        if (pan.length >= 12) {
            val builder = StringBuilder(pan)
            val startIndex = 8
            val endIndex = pan.length - 4
            // For "1234567890123456", indexes 8 to 11 are masked, giving "12345678****3456".
            for (i in startIndex until endIndex) {
                builder.setCharAt(i, '*')
            }
            pan = builder.toString()
        }
        return pan
    }
}
