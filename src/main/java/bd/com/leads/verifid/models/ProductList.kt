/*
 * Serializable product record; every field starts as zero or empty except name.
 */
package bd.com.leads.verifid.models

import java.io.Serializable

class ProductList(
    var nameStr: String
) : Serializable {

    var productCode: Int? = 0
    var application_id: Int? = 0
    var id: String? = ""
    var serviceTypeId: String? = ""
    /**
     * Copied once at construction; later nameStr changes leave it unchanged.
     */
    var name: String? = nameStr
    var productDesc: String? = ""
    var amount_max: Int? = 0
    var amount_min: Int? = 0

}
