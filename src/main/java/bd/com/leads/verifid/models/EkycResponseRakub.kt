/*
 * Serializable product group built from an id and a name. Its products list starts empty, and
 * serializing a non-empty list needs each ProductList to be Serializable.
 */
package bd.com.leads.verifid.models

import java.io.Serializable

class EkycResponseRakub(var id: Int, var productGroupNm: String) : Serializable {
    var productGroupID: String  = ""
    var productGroupSHNm: String  = ""
    var productGroupOrder: String  = ""
    var products: List<ProductList> = mutableListOf()
}
