/*
 * Identity details tied to an NID number, all held as strings that default to empty.
 */
package bd.com.leads.verifid.models

class UserInfoFromNidRequest {
    var nid_no: String = ""
    var name_en: String = ""
    var name_bn: String = ""
    var date_of_birth: String = ""
    var address: String = ""

}
