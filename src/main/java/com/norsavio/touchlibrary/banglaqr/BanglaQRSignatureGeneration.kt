/*
 * Turns a QR payload string into a hex-encoded SHA-256 signature. generateSignature puts the
 * payload and SIGNATURE_KEY into a QRParsing object, serialises it with Jackson, appends
 * SIGNATURE_SALT and hashes the UTF-8 bytes. bytesToHex renders the 32-byte digest as 64 lowercase
 * hex characters.
 */
package com.norsavio.touchlibrary.banglaqr

import com.fasterxml.jackson.core.JsonProcessingException
import com.fasterxml.jackson.databind.ObjectMapper
import com.norsavio.touchlibrary.banglaqr.itclmodel.QRParsing

import java.nio.charset.StandardCharsets
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException

class BanglaQRSignatureGeneration {

    private val SIGNATURE_KEY = "SIGNATURE_KEY_PLACEHOLDER"
    private val SIGNATURE_SALT = "SIGNATURE_SALT_PLACEHOLDER"

    // SHA-256 over the JSON-serialized payload followed by the salt, hex-encoded
    fun generateSignature(payload: String?): String {
        val qrParsing = QRParsing()
        // A null payload throws NullPointerException here, before any hashing.
        qrParsing.payload = payload!!
        qrParsing.signature = SIGNATURE_KEY
        val mapper = ObjectMapper()
        var signature: String? = null
        try {
            // If serialisation fails, signature stays null, and the text "null" followed by the
            // salt is hashed instead.
            signature = mapper.writeValueAsString(qrParsing)
        } catch (e: JsonProcessingException) {
            e.printStackTrace()
        }
        var digest: MessageDigest? = null
        try {
            digest = MessageDigest.getInstance("SHA-256")
        } catch (e: NoSuchAlgorithmException) {
            e.printStackTrace()
        }
        val hash: ByteArray = digest!!.digest(
            (signature + SIGNATURE_SALT)
                .toByteArray(StandardCharsets.UTF_8)
        )
        return bytesToHex(hash)
    }

    companion object {
        private fun bytesToHex(hash: ByteArray): String {
            val hexString = StringBuilder(2 * hash.size)
            for (b in hash) {
                // Masking with 0xff maps a negative byte to 0..255. For example, -1 becomes "ff",
                // while 10 becomes "a" and is padded to "0a" below.
                val hex = Integer.toHexString(0xff and b.toInt())
                if (hex.length == 1) {
                    hexString.append('0')
                }
                hexString.append(hex)
            }
            return hexString.toString()
        }
    }
}
