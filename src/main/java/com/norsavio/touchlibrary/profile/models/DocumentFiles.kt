/*
 * Mutable holder for a single document string, empty by default.
 */
package com.norsavio.touchlibrary.profile.models

class DocumentFiles {

    var document: String = ""
}
