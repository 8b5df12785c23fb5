/*
 * Holds the fields of a mobile-number verification request; init presets trackingStatus from
 * RequestType.MOBILE_NO_VERIFICATION and requestChannel from AppConfigs, and toJson serializes all
 * fields with Gson.
 */
package bd.com.leads.verifid.models

import bd.com.leads.verifid.utilities.AppConfigs
import com.google.gson.Gson

class VerifyMobileNoRequestPartnerJoint {
    var trackingNo: Long = 0
    var partnerMobileNo = ""
    var otpSms = ""
    var trackingStatus = 0

    //MOB-> Mobile
    var requestChannel = ""
    var accessToken = ""
    var product_id: String? = ""

    init {
        trackingStatus = RequestType.MOBILE_NO_VERIFICATION.code
        requestChannel = AppConfigs.requestChannel
    }

    fun toJson(): String? {
        // Stays null if Gson throws, so callers receive null rather than an exception.
        var js: String? = null
        try {
            val gson = Gson()
            js = gson.toJson(this)
        } catch (ex: Exception) {
        }
        return js
    }

}
