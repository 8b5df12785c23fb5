/*
 * Gson request body describing one nominee under a tracking number, with share, identity, parents,
 * address codes and photo data. Each field carries its capitalised JSON key. Defaults are mixed:
 * some text fields start empty while others start as "NA", "0000" or "0", so several unset fields
 * still send non-empty values. Numeric codes such as religion and the division, district, thana
 * and subdistrict ids default to 0.
 */
package bd.com.leads.verifid.models

import com.google.gson.annotations.SerializedName

class NomineeInfoUploadRequest {

    @SerializedName("TrackingNo") var trackingNo: Long = 0
    /**
     * The share is a Double and no range is enforced here.
     */
    @SerializedName("SharePercent") var sharePercent: Double = 0.0
    /**
     * Defaults to false, so only an explicit assignment marks a nominee as the last one.
     */
    @SerializedName("IsLastNominee") var isLastNominee: Boolean = false
    @SerializedName("NomineeIdType") var nomineeIdType: Int = 0
    @SerializedName("NomineeIdNo") var nomineeIdNo: String = ""
    @SerializedName("NomineeNo") var nomineeNo: Int = 0
    @SerializedName("NomineeName") var nomineeName: String = ""

    @SerializedName("Birthdate") var birthdate: String = ""
    @SerializedName("Gender") var gender: String = ""
    @SerializedName("Relation") var relation: String = "NA"

    /**
     * Age is stored separately from birthdate, and nothing here derives one from the other.
     */
    @SerializedName("Age") var age: Int = 0
    @SerializedName("MotherNameEn") var motherNameEn: String = "NA"
    @SerializedName("MotherNameBn") var motherNameBn: String = "NA"

    @SerializedName("FatherNameEn") var fatherNameEn: String = "NA"
    @SerializedName("FatherNameBn") var fatherNameBn: String = "NA"

    @SerializedName("Religion") var religion: Int = 0

    @SerializedName("PresentAddressEn") var presentAddressEn: String = ""
    @SerializedName("PresentAddressBn") var presentAddressBn: String = "NA"

    @SerializedName("PermanentAddress") var permanentAddress: String = "NA"

    /**
     * Kept as a String so the leading zeros survive serialization.
     */
    @SerializedName("Country") var country: String = "001"
    @SerializedName("Division") var division: Long = 0
    @SerializedName("District") var district: Long = 0
    @SerializedName("Thana") var thana: Long = 0
    @SerializedName("Subdistrict") var subdistrict: Long = 0
    @SerializedName("ZipCode") var zipCode: String = "0000"
    @SerializedName("OtherInfo") var otherInfo: String = "0"

    /**
     * File name, photo content and the existence flag are separate fields that this class does not
     * keep consistent.
     */
    @SerializedName("NomineePhotoFileName") var nomineePhotoFileName: String = ""
    @SerializedName("IsNomPhotoExist") var isNomPhotoExist: Boolean = false
    @SerializedName("TrackingStatus") var trackingStatus: Int = 0
    @SerializedName("NomineePhoto") var nomineePhoto: String = ""
    @SerializedName("NomineeNidFrontPhoto") var nomineeNidFrontPhoto: String = ""
    @SerializedName("NomineeNidBackPhoto") var nomineeNidBackPhoto: String = ""

}
