/*
 * Enum whose toString returns a file-name pattern with one %s placeholder to fill with
 * String.format.
 */
package com.norsavio.touchlibrary.profile.models

enum class PhotoNameEnumm private constructor(private val fileName: String) {
    DocumentFiles("nominee-%s.jpg");

    override fun toString(): String {
        return fileName
    }
}
