package bd.com.leads.verifid.models

/**
 * Nominee upload payload; many text fields default to "NA", so unfilled values are sent as that
 * literal, not blank.
 */
class NomineeInfoUploadRequest {

    var TrackingNo: Long = 0
    var SharePercent: Double = 0.0
    var IsLastNominee: Boolean = false
    var NomineeIdType: Int = 0
    var NomineeIdNo: String = ""
    var NomineeNo: Int = 0
    var NomineeName: String = ""

    var Birthdate: String = ""
    var Gender: String = ""
    var Relation: String = "NA"

    var Age: Int = 0
    var MotherNameEn: String = "NA"
    var MotherNameBn: String = "NA"

    var FatherNameEn: String = "NA"
    var FatherNameBn: String = "NA"

    var Religion: Int = 0

    var PresentAddressEn: String = ""
    var PresentAddressBn: String = "NA"

    var PermanentAddress: String = "NA"

    /**
     * Country, zip code and other info carry fixed non-empty defaults when unset.
     */
    var Country: String = "001"
    var Division: Long = 0
    var District: Long = 0
    var Thana: Long = 0
    var Subdistrict: Long = 0
    var ZipCode: String = "0000"
    var OtherInfo: String = "0"

    var NomineePhotoFileName: String = ""
    var IsNomPhotoExist: Boolean = false
    var TrackingStatus: Int = 0
    var NomineePhoto: String = ""
    var NomineeNidFrontPhoto: String = ""
    var NomineeNidBackPhoto: String = ""

}
