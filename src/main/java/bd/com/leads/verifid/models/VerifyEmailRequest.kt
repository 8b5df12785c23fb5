/*
 * Email OTP request whose trackingStatus defaults to the EMAIL_VERIFICATION code and whose
 * requestChannel defaults to "MOB".
 */
package bd.com.leads.verifid.models

import com.google.gson.Gson

class VerifyEmailRequest {
    var emailAddr: String = ""
	var otpEmail: String = ""
	var trackingStatus:Int = RequestType.EMAIL_VERIFICATION.code
	var requestChannel:String = "MOB"
    var product_id: String? = ""


    /**
     * Serializes this object with Gson, using field names as keys, and returns null instead of
     * throwing if serialization fails.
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
