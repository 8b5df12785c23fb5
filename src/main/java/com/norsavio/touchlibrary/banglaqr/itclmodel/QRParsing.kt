/*
 * Holds a QR payload string and its signature, both starting empty.
 */
package com.norsavio.touchlibrary.banglaqr.itclmodel

class QRParsing {
    var payload: String = ""
    var signature: String = ""
}
