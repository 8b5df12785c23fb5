/*
 * Java-serializable description of one document, with a nullable label, code, name, description,
 * mandetoryFlag and capture state.
 */
package bd.com.leads.verifid.models

import java.io.Serializable

class Document : Serializable {

    var docLabel: String? = null
    var docuemntCode: Int? = 0
    var documentName: String?  = ""
    var documentDesc: String?  = ""
    var mandetoryFlag: Int? = 0
    var isDocCaptured: Boolean? = false
}
