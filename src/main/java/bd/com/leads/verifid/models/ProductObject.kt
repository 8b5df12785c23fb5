/*
 * One shared product record for the whole process; every caller reads and writes the same mutable
 * fields.
 */
package bd.com.leads.verifid.models

object ProductObject {
    var productCode: Int? = 0
    var application_id: Int? = 0
    var id: String? = ""
    var serviceTypeId: String? = ""
    var name: String? = ""
    var productDesc: String? = ""
    var amount_max: Int? = 0
    var amount_min: Int? = 0
}
