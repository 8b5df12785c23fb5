/*
 * Holds a regular account-opening request as mutable fields: numeric flags and ids, text identity
 * and address details, and nominee and beneficial-owner lists. toJson turns the whole object into
 * a JSON string with Gson.
 */
package bd.com.leads.verifid.models

import com.google.gson.Gson

class RegularOnBoarding {
    var chqBookFlag = 0
    var debitCardFlag = 0
    var depositPerMonth = 0
    var district: Long = 0
    var division: Long = 0
    var ekycFlag = 0
    var emailAlertFlag = 0
    var estatementFlag = 0
    var faceMatchScoreCard = 0.0
    var faceMatchScoreRPA = 0.0
    var fatkaGreenCard = 0
    var fatkaUsCitizen = 0
    var fatkaUsResident = 0
    var inetBankingFlag = 0
    var netWorthAmtIdNumber = 0
    var nidType = 0
    var positivPayFlag = 0
    var religion = 0
    var riskGrading = 0
    var sdnFlag = 0
    var smsAlertFlag = 0
    var subDistrict = 0
    var thana: Long = 0
    var trackingNo: Long = 0
    var trackingStatus = 0
    var withdrawPerMonth = 0
    var otP_SMS: String = ""
    var otP_EMAIL: String = ""
    var mobileNo: String = ""
    var email: String = ""
    var nidNo: String = ""
    var fullnameEN: String = ""
    var fullnameBN: String = ""
    /**
     * Defaults to a fixed date string rather than empty, so an unset birthdate still serializes as
     * a date.
     */
    var birthdate: String = "1 Jan 2000"
    var gender: String = ""
    var profession: String = ""
    var nameOfOrg: String = ""
    var designation: String = ""
    var sourceOfFund: String = ""
    var motherNameEn: String = ""
    var motherNameBn: String = ""
    var fatherNameEn: String = ""
    var fatherNameBn: String = ""
    var spouseName: String = ""
    var presentAddressEn: String = ""
    var presentAddressBn: String = ""
    var permanentAddress: String = ""
    var country: String = "001"
    var branchId: String = ""
    var productId: String = ""
    var customerId: String = ""
    var accountNo: String = ""
    var tin: String = ""
    var requestChannel: String = "MOB"
    /**
     * Both lists start empty rather than null, so Gson writes empty arrays when no nominee or
     * owner is added.
     */
    var customerNominee: ArrayList<NomineeInfoUploadRequest> = ArrayList()
    var customerBenifOwner: ArrayList<CustomerBeneficiary> = ArrayList()


    /**
     * Builds a new Gson for each call and serializes every field, both lists included. Any
     * exception during serialization is caught and turned into null, so callers must handle a null
     * result rather than a thrown error.
     */
    fun toJson() : String ?{

        try {
            return Gson().toJson(this)
        }
        catch (e:Exception){
            return null
        }

    }

}
