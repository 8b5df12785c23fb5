/*
 * Request body pairing a tracking number with a name and a channel.
 */
package bd.com.leads.verifid.models

class SaveRMCodeRequest {
    var trackinNo: Long = 0
    var name: String = ""
    var requestChannel: String = ""
}
