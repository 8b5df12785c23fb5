/*
 * Gson-mapped Id and Name pair that renders as its name wherever toString is used.
 */
package bd.com.leads.verifid.models

import com.google.gson.annotations.SerializedName

class KycNetWorth {
    @SerializedName("Id") var id: String? = null
    @SerializedName("Name") var name: String? = null
    /**
     * A null name gives an empty string rather than the text "null".
     */
    override fun toString(): String {
        return name?:""
    }
}
