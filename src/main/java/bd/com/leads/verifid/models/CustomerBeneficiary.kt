/*
 * Mutable record of one owner's identity, parent names, addresses, numeric location codes and
 * share, where strings start empty and numbers start at 0.
 */
package bd.com.leads.verifid.models

import java.util.Date

class CustomerBeneficiary {
    var benifOwnerName: String = ""
    var nidType = 0
    var nidNo: String = ""
    var gender: String = ""
    /**
     * This is the only nullable field, and it stays null until a date is assigned.
     */
    var birthdate: Date? = null
    var relation: String = ""
    var motherNameEn: String = ""
    var motherNameBn: String = ""
    var fatherNameEn: String = ""
    var fatherNameBn: String = ""
    var religion = 0
    var presentAddressEn: String = ""
    var presentAddressBn: String = ""
    var permanentAddress: String = ""
    var country: String = ""
    var division = 0
    var district = 0
    var thana = 0
    var subdistrict = 0
    var zipCode = 0
    var otherInfo: String = ""
    /**
     * This is a plain Int, so a fractional share such as 12.5 cannot be stored.
     */
    var sharePercent = 0
    var benifOwnerNo = 0
    var age = 0

}
