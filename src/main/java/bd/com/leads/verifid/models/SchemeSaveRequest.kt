/*
 * Mutable fields for saving a scheme; each string field starts as the literal "string" until a
 * caller sets it.
 */
package bd.com.leads.verifid.models

class SchemeSaveRequest {
    var trackingNo:Long=0
    var product_id="string"
    var depositAmount="string"
    var branch_id="string"
    var cust_terms="string"
    var cust_installmentAmount="string"
}
