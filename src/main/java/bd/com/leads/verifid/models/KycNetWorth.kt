package bd.com.leads.verifid.models

class KycNetWorth {
    var Id: String? = null
    var Name: String? = null
    /**
     * Returns the name, or an empty string when null, so list adapters show blank instead of
     * "null".
     */
    override fun toString(): String {
        return Name?:""
    }
}
