package bd.com.leads.verifid.jbl

/**
 * Field names stay capitalised, so any serializer that uses property names will emit keys exactly
 * as written here.
 */
class JblNomineeGuardianInfoUploadRequest {

    var TrackingNo: Long = 0
    var NomineeNo: Int = 0
    var NomineeIdNo: String = ""
    var GuardianNo: Int = 0
    var GuardianName: String = ""
    var GuardianIdType: Int = 0
    var GuardianIdNo: String = ""
    var Birthdate: String = ""
    var Gender: String = ""
    var Religion: Int = 0
    /**
     * Text fields that default to "NA" or "0" are always sent with a value, even when the user
     * leaves them unset.
     */
    var Relation: String = "NA"
    var Age: Int = 0
    var SharePercent: Double = 0.0
    var MotherNameEN: String = "NA"
    var MotherNameBN: String = "NA"
    var FatherNameEN: String = "NA"
    var FatherNameBN: String = "NA"
    var PresentAddressEN: String = ""
    var PresentAddressBN: String = "NA"
    var PermanentAddress: String = "NA"
    /**
     * Country, ZipCode and OtherInfo default to fixed codes rather than empty strings.
     */
    var Country: String = "001"
    var Division: Long = 0
    var District: Long = 0
    var SubDistrict: Long = 0
    var Thana: Long = 0
    var ZipCode: String = "0000"
    var OtherInfo: String = "0"
    var Status: String = ""
    var NomineeGuardianPhotoFileName: String = ""
    var GuardianPhoto: String = ""
    var GuardianNidFrontPhoto: String = ""
    var GuardianNidBackPhoto: String = ""
    var IsGuardianPhotoExist: Boolean = false
    var IsLastGuardian: Boolean = false
}
