package bd.com.leads.verifid.citizens

/**
 * Every field starts with a default, so a request can be built with no constructor arguments.
 * Unset text fields mostly default to "NA", and the code fields default to "001", "0000" and "0"
 * rather than empty.
 */
class CitizensNomineeInfoRequest {
    var NomineeNo: Int = 0
    var TrackingNo: Long = 0
    var IsLastNominee: Boolean = false

    var NomineeIdType: Int = 0
    var NomineeIdNo: String = ""
    var Relation: String = "NA"

    var NomineeName: String = ""
    var Birthdate: String = ""
    var Age: Int = 0
    var Gender: String = ""
    var Religion: Int = 0
    var MotherNameEn: String = "NA"
    var MotherNameBn: String = "NA"
    var FatherNameEn: String = "NA"
    var FatherNameBn: String = "NA"

    var PresentAddressEn: String = ""
    var PresentAddressBn: String = "NA"
    var Subdistrict: Long = 0
    var Thana: Long = 0
    var District: Long = 0
    var Division: Long = 0
    var PermanentAddress: String = "NA"
    var Country: String = "001"
    var ZipCode: String = "0000"
    var SharePercent: Double = 0.0
    var OtherInfo: String = "0"

    var NomineePhoto: String = ""
    var NomineePhotoFileName: String = ""
    var NomineeNidFrontPhoto: String = ""
    var NomineeNidBackPhoto: String = ""

    var TrackingStatus: Int = 0
}
