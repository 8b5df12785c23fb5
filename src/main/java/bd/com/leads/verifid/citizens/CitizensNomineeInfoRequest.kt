/*
 * Holds one nominee's identity, family, address, share and photo data as mutable properties that
 * Gson maps to and from JSON. Each @SerializedName sets the JSON key, so a Kotlin property can be
 * renamed without changing the wire format. Every property has a default, so an instance built
 * with no arguments already serializes with a value in each field.
 */
package bd.com.leads.verifid.citizens

import com.google.gson.annotations.SerializedName

class CitizensNomineeInfoRequest {
    @SerializedName("NomineeNo") var nomineeNo: Int = 0
    @SerializedName("TrackingNo") var trackingNo: Long = 0
    @SerializedName("IsLastNominee") var isLastNominee: Boolean = false

    @SerializedName("NomineeIdType") var nomineeIdType: Int = 0
    @SerializedName("NomineeIdNo") var nomineeIdNo: String = ""
    /**
     * Several text fields start as "NA" rather than empty, so if a caller never sets them they are
     * still sent as a non-empty string.
     */
    @SerializedName("Relation") var relation: String = "NA"

    @SerializedName("NomineeName") var nomineeName: String = ""
    @SerializedName("Birthdate") var birthdate: String = ""
    @SerializedName("Age") var age: Int = 0
    @SerializedName("Gender") var gender: String = ""
    @SerializedName("Religion") var religion: Int = 0
    @SerializedName("MotherNameEn") var motherNameEn: String = "NA"
    @SerializedName("MotherNameBn") var motherNameBn: String = "NA"
    @SerializedName("FatherNameEn") var fatherNameEn: String = "NA"
    @SerializedName("FatherNameBn") var fatherNameBn: String = "NA"

    @SerializedName("PresentAddressEn") var presentAddressEn: String = ""
    @SerializedName("PresentAddressBn") var presentAddressBn: String = "NA"
    @SerializedName("Subdistrict") var subdistrict: Long = 0
    @SerializedName("Thana") var thana: Long = 0
    @SerializedName("District") var district: Long = 0
    @SerializedName("Division") var division: Long = 0
    @SerializedName("PermanentAddress") var permanentAddress: String = "NA"
    /**
     * Country and ZipCode default to fixed strings that are sent unchanged unless the caller
     * overwrites them.
     */
    @SerializedName("Country") var country: String = "001"
    @SerializedName("ZipCode") var zipCode: String = "0000"
    /**
     * Stored as a Double with no range check here, so any bounds must be enforced by the code that
     * fills this request.
     */
    @SerializedName("SharePercent") var sharePercent: Double = 0.0
    @SerializedName("OtherInfo") var otherInfo: String = "0"

    /**
     * The photo fields are plain strings; how image data is encoded into them is decided by the
     * code that sets them.
     */
    @SerializedName("NomineePhoto") var nomineePhoto: String = ""
    @SerializedName("NomineePhotoFileName") var nomineePhotoFileName: String = ""
    @SerializedName("NomineeNidFrontPhoto") var nomineeNidFrontPhoto: String = ""
    @SerializedName("NomineeNidBackPhoto") var nomineeNidBackPhoto: String = ""

    @SerializedName("TrackingStatus") var trackingStatus: Int = 0
}
