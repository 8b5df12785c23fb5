/*
 * Holds one customer record as mutable properties and turns it into JSON with Gson. Each property
 * is tied to a JSON key through SerializedName, which Gson reads both when writing and when
 * reading the record. Every property except the two list fields is nullable and starts as null.
 * The two list fields start as empty lists. The record can be filled field by field or built by
 * Gson from JSON, and then toJson is called to produce the outgoing text.
 */
package bd.com.leads.verifid.models

import com.google.gson.Gson
import com.google.gson.annotations.SerializedName

/**
 * Equality, hashCode, toString and copy are generated from every constructor property. Because all
 * properties are var, a record that is changed after being put in a hash-based set or map can no
 * longer be found there. Every parameter has a default, so Kotlin also generates a no-argument
 * constructor on the JVM. When Gson uses that constructor, keys missing from the input keep these
 * defaults: null for the scalar fields and empty lists for the two list fields.
 */
data class CheckCustRec(
    @SerializedName("trackingNo")
    var trackingNo: Long? = null,

    @SerializedName("trackingStatus")
    var trackingStatus: Int? = null,

    @SerializedName("ekycFlag")
    var ekycFlag: Int? = null,

    @SerializedName("otpSms")
    var otpSms: String? = null,

    @SerializedName("otpEmail")
    var otpEmail: String? = null,

    @SerializedName("mobileNo")
    var mobileNo: String? = null,

    @SerializedName("email")
    var email: String? = null,

    @SerializedName("nidType")
    var nidType: Int? = null,

    @SerializedName("nidNo")
    var nidNo: String? = null,

    @SerializedName("fullnameEN")
    var fullnameEN: String? = null,

    @SerializedName("fullnameBN")
    var fullnameBN: String? = null,

    @SerializedName("birthdate")
    var birthdate: String? = null,

    @SerializedName("gender")
    var gender: String? = null,

    @SerializedName("religion")
    var religion: Int? = null,

    @SerializedName("profession")
    var profession: String? = null,

    @SerializedName("nameOfOrg")
    var nameOfOrg: String? = null,

    @SerializedName("designation")
    var designation: String? = null,

    @SerializedName("depositPerMonth")
    var depositPerMonth: Int? = null,

    @SerializedName("withdrawPerMonth")
    var withdrawPerMonth: Int? = null,

    @SerializedName("sourceOfFund")
    var sourceOfFund: String? = null,

    @SerializedName("tin")
    var tin: String? = null,

    @SerializedName("riskGrading")
    var riskGrading: Int? = null,

    @SerializedName("motherNameEn")
    var motherNameEn: String? = null,

    @SerializedName("motherNameBn")
    var motherNameBn: String? = null,

    @SerializedName("fatherNameEn")
    var fatherNameEn: String? = null,

    @SerializedName("fatherNameBn")
    var fatherNameBn: String? = null,

    @SerializedName("spouseName")
    var spouseName: String? = null,


    @SerializedName("presentAddressEn")
    var presentAddressEn: String? = null,

    @SerializedName("presentAddressBn")
    var presentAddressBn: String? = null,

    @SerializedName("permanentAddress")
    var permanentAddress: String? = null,

    @SerializedName("country")
    var country: String? = null,

    @SerializedName("division")
    var division: Int? = null,

    @SerializedName("district")
    var district: Int? = null,

    @SerializedName("subDistrict")
    var subDistrict: Int? = null,

    @SerializedName("thana")
    var thana: Long? = null,

    @SerializedName("sdnFlag")
    var sdnFlag: Int? = null,

    @SerializedName("branchId")
    var branchId: String? = null,

    @SerializedName("productId")
    var productId: String? = null,

    @SerializedName("customerId")
    var customerId: String? = null,

    @SerializedName("accountNo")
    var accountNo: String? = null,

    @SerializedName("accountStatus")
    var accountStatus: String? = null,

    @SerializedName("faceMatchScoreCard")
    var faceMatchScoreCard: Int? = null,

    @SerializedName("faceMatchScoreRPA")
    var faceMatchScoreRPA: Int? = null,

    @SerializedName("fatkaCheked")
    var fatkaCheked: Int? = null,

    @SerializedName("fatkaUsResident")
    var fatkaUsResident: String? = null,

    @SerializedName("fatkaUsCitizen")
    var fatkaUsCitizen: String? = null,

    @SerializedName("fatkaGreenCard")
    var fatkaGreenCard: String? = null,

    @SerializedName("requestChannel")
    var requestChannel: String? = null,

    @SerializedName("latitude")
    var latitude: String? = null,

    @SerializedName("longitude")
    var longitude: String? = null,

    @SerializedName("altiitude")
    var altiitude: String? = null,

    @SerializedName("monthlyIncome")
    var monthlyIncome: Int? = null,

    @SerializedName("zip")
    var zip: String? = null,

    @SerializedName("netWorthAmtIdNumber")
    var netWorthAmtIdNumber: Int? = null,

    @SerializedName("inetBankingFlag")
    var inetBankingFlag: Int? = null,

    @SerializedName("debitCardFlag")
    var debitCardFlag: Int? = null,

    @SerializedName("smsAlertFlag")
    var smsAlertFlag: Int? = null,

    @SerializedName("emailAlertFlag")
    var emailAlertFlag: Int? = null,

    @SerializedName("estatementFlag")
    var estatementFlag: Int? = null,

    @SerializedName("chqBookFlag")
    var chqBookFlag: Int? = null,

    @SerializedName("positivPayFlag")
    var positivPayFlag: Int? = null,

    @SerializedName("updateDt")
    var updateDt: String? = null,

    @SerializedName("declineReason")
    var declineReason: String? = null,

    @SerializedName("checkBy")
    var checkBy: String? = null,

    @SerializedName("checkDt")
    var checkDt: String? = null,

    @SerializedName("verifidBy")
    var verifidBy: String? = null,

    @SerializedName("verifidDt")
    var verifidDt: String? = null,

    @SerializedName("referenceNo")
    var referenceNo: String? = null,

    @SerializedName("groupId")
    var groupId: String? = null,

    @SerializedName("customerBenifOwner")
    var customerBenifOwner: ArrayList<String> = arrayListOf(),

    @SerializedName("customerNominee")
    var customerNominee: ArrayList<String> = arrayListOf()

) {
    // Returns the record's JSON text, or null if serialization throws. For example, a record with
    // only trackingNo set to 5 serializes to the keys trackingNo, customerBenifOwner and
    // customerNominee with values 5, [] and []. Every property still null is left out.
    fun toJson(): String? {
        return try {
            // A fresh default Gson is built on each call, so it has no custom adapters or
            // settings. Under the default settings, null properties are omitted rather than
            // written as JSON null.
            Gson().toJson(this)
        } catch (e: Exception) {
            // Any Exception collapses to the same null, so callers must check for null and cannot
            // tell why serialization failed. Throwables that are not Exceptions, such as Errors,
            // are not caught here and still propagate.
            null
        }
    }
}
