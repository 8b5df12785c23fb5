/*
 * Mobile number OTP request carrying a token and tracking number, with trackingStatus preset to
 * the MOBILE_NO_VERIFICATION code and requestChannel preset to "MOB".
 */
package bd.com.leads.verifid.models

import com.google.gson.Gson

class VerifyMobileNoRequest {
    var mobileNo: String = ""
    var otpSms: String = ""
    var trackingStatus: Int = RequestType.MOBILE_NO_VERIFICATION.code
    var requestChannel: String = "MOB"
    var accessToken: String = ""
    /**
     * Holds the tracking number as text, unlike the Long used in SignatureUploadRequest.
     */
    var trackingNo: String = ""
    var product_id: String? = ""

    /**
     * Returns the Gson JSON string, or null rather than an exception when serialization fails.
     */
    fun toJson(): String? {
        return try {
            val gson = Gson()
            gson.toJson(this)
        } catch (e: java.lang.Exception) {
            null
        }
    }
}
