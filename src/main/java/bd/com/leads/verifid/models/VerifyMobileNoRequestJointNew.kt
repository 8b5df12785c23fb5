/*
 * Mobile OTP request for an owner and any partners; otherwise it has the same defaults as
 * VerifyMobileNoRequest.
 */
package bd.com.leads.verifid.models

import com.google.gson.Gson

class VerifyMobileNoRequestJointNew {

    var ownerMobileNo: String = ""
    /**
     * Gson writes this as a JSON array of partner numbers; it is empty by default.
     */
    var partnerMobileNo: List<String> = listOf()
    var otpSms: String = ""
    var trackingStatus: Int = RequestType.MOBILE_NO_VERIFICATION.code
    var requestChannel: String = "MOB"
    var accessToken: String = ""
    var trackingNo: String = ""
    var product_id: String? = ""

    /**
     * Turns the whole request into JSON with Gson and yields null instead of throwing on failure.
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
