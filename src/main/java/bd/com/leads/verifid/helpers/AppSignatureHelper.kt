/*
 * Reads the package's signatures from PackageManager and turns each one into an 11-character hash
 * string. A new list is built on every read of appSignatures.
 */
package bd.com.leads.verifid.helpers

import android.content.Context
import android.content.ContextWrapper
import android.content.pm.PackageManager
import android.util.Base64

import java.nio.charset.StandardCharsets
import java.security.MessageDigest

/**
 * Computes the app hash strings that the SMS Retriever API expects at the end of an OTP message:
 * the first 11 Base64 characters of SHA-256 over "package signature".
 */
class AppSignatureHelper(context: Context) : ContextWrapper(context) {
    val appSignatures: ArrayList<String>
        get() {
            val hashes = ArrayList<String>()
            @Suppress("DEPRECATION")
            val signatures = packageManager.getPackageInfo(packageName, PackageManager.GET_SIGNATURES).signatures
            // When PackageInfo has no signatures the loop is skipped and an empty list comes back;
            // otherwise there is one entry per signature.
            signatures?.forEach { signature ->
                val appInfo = packageName + " " + signature.toCharsString()
                val digest = MessageDigest.getInstance("SHA-256")
                digest.update(appInfo.toByteArray(StandardCharsets.UTF_8))
                // Keeps 9 of the 32 digest bytes. These 72 bits encode to exactly 12 Base64
                // characters with no padding, and substring keeps the first 11.
                val hash = digest.digest().copyOfRange(0, 9)
                hashes.add(Base64.encodeToString(hash, Base64.NO_PADDING or Base64.NO_WRAP).substring(0, 11))
            }
            return hashes
        }
}
