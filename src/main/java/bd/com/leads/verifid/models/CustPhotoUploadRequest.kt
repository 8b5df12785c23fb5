package bd.com.leads.verifid.models

/**
 * Field names start with capitals; a name-based serializer would emit them as written.
 */
class CustPhotoUploadRequest {
    var TrackingNo: Long = 0
    var TrackingStatus = 0
    var CustMobileNo: String  = ""
    var CustPhoto: String  = ""
}
