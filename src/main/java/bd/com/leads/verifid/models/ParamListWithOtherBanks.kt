/*
 * Same shape as the other-banks request but holds CustomerExtInfo items and has no SerializedName
 * tags, so Gson uses the property names as JSON keys.
 */
package bd.com.leads.verifid.models

import com.google.gson.Gson

data class ParamListWithOtherBanks
(
    var requestChannel: String? = "MOB",
    var paramCusAddInfoDtlsJson:  List<CustomerExtInfo> = ArrayList()
) {
    fun toJson() : String?{
        return try {
            Gson().toJson(this)
        }catch (e: Exception){
            null
        }
    }
}
