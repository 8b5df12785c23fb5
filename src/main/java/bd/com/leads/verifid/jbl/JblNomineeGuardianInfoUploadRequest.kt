/*
 * Holds a nominee's guardian record as mutable properties that Gson writes to JSON under the key
 * named in each SerializedName annotation. Callers set the fields before serialization, and any
 * field they leave alone is sent with its default.
 */
package bd.com.leads.verifid.jbl

import com.google.gson.annotations.SerializedName

/**
 * Every property has an inline default, so the class has a no-argument constructor and no field
 * starts null.
 */
class JblNomineeGuardianInfoUploadRequest {

    @SerializedName("TrackingNo") var trackingNo: Long = 0
    @SerializedName("NomineeNo") var nomineeNo: Int = 0
    @SerializedName("NomineeIdNo") var nomineeIdNo: String = ""
    @SerializedName("GuardianNo") var guardianNo: Int = 0
    @SerializedName("GuardianName") var guardianName: String = ""
    @SerializedName("GuardianIdType") var guardianIdType: Int = 0
    @SerializedName("GuardianIdNo") var guardianIdNo: String = ""
    @SerializedName("Birthdate") var birthdate: String = ""
    @SerializedName("Gender") var gender: String = ""
    @SerializedName("Religion") var religion: Int = 0
    /**
     * Several text fields default to the literal "NA" rather than empty, while guardianName and
     * presentAddressEN default to empty.
     */
    @SerializedName("Relation") var relation: String = "NA"
    @SerializedName("Age") var age: Int = 0
    /**
     * As a Double, a share of 50 is written as the JSON number 50.0.
     */
    @SerializedName("SharePercent") var sharePercent: Double = 0.0
    @SerializedName("MotherNameEN") var motherNameEN: String = "NA"
    @SerializedName("MotherNameBN") var motherNameBN: String = "NA"
    @SerializedName("FatherNameEN") var fatherNameEN: String = "NA"
    @SerializedName("FatherNameBN") var fatherNameBN: String = "NA"
    @SerializedName("PresentAddressEN") var presentAddressEN: String = ""
    @SerializedName("PresentAddressBN") var presentAddressBN: String = "NA"
    @SerializedName("PermanentAddress") var permanentAddress: String = "NA"
    /**
     * These codes are strings, so a default like "0000" keeps its leading zeros.
     */
    @SerializedName("Country") var country: String = "001"
    /**
     * Division, district, sub-district and thana are numeric codes that default to 0.
     */
    @SerializedName("Division") var division: Long = 0
    @SerializedName("District") var district: Long = 0
    @SerializedName("SubDistrict") var subDistrict: Long = 0
    @SerializedName("Thana") var thana: Long = 0
    @SerializedName("ZipCode") var zipCode: String = "0000"
    @SerializedName("OtherInfo") var otherInfo: String = "0"
    @SerializedName("Status") var status: String = ""
    @SerializedName("NomineeGuardianPhotoFileName") var nomineeGuardianPhotoFileName: String = ""
    @SerializedName("GuardianPhoto") var guardianPhoto: String = ""
    @SerializedName("GuardianNidFrontPhoto") var guardianNidFrontPhoto: String = ""
    @SerializedName("GuardianNidBackPhoto") var guardianNidBackPhoto: String = ""
    /**
     * Both flags default to false and are written as JSON booleans.
     */
    @SerializedName("IsGuardianPhotoExist") var isGuardianPhotoExist: Boolean = false
    @SerializedName("IsLastGuardian") var isLastGuardian: Boolean = false
}
