/*
 * Wraps a list of CustomerAddInfoDetail entries with a request channel that defaults to "MOB", and
 * turns the whole object into JSON with Gson.
 */
package bd.com.leads.verifid.models

import com.google.gson.Gson
import com.google.gson.annotations.SerializedName

data class ParamListOtherBanksRequest(

    @SerializedName("requestChannel")
    var requestChannel: String? = "MOB",

    @SerializedName("paramCusAddInfoDtlsJson")
    var paramCusAddInfoDtlsJson: ArrayList<CustomerAddInfoDetail> = ArrayList()

) {
    /**
     * Any exception during serialization returns null instead of propagating, so callers must
     * check for null.
     */
    fun toJson(): String? {
        return try {
            Gson().toJson(this)
        } catch (e: Exception) {
            null
        }
    }
}
