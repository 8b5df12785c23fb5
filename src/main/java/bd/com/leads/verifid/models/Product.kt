/*
 * Mutable product record; every field is nullable and defaults to zero or empty.
 */
package bd.com.leads.verifid.models

class Product {
    var productCode: Int? = 0
    var application_id: Int? = 0
    var id: String? = ""
    var serviceTypeId: String? = ""
    var name: String? = ""
    var productDesc: String? = ""
    var amount_max: Int? = 0
    var amount_min: Int? = 0
}
