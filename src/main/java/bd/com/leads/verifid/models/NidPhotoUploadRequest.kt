package bd.com.leads.verifid.models

/**
 * NID photo upload payload; the file name fields default to empty strings, never null.
 */
class NidPhotoUploadRequest {

    var TrackingNo : Long = 0
    var TrackingStatus : Int = 0
    var CustMobileNo : String = ""
    var CustNidFrontPhotoFileName : String = ""
    var CustNidBackPhotoFileName : String = ""

}
