package bd.com.leads.verifid.models

/**
 * Request body for uploading a signature; field names keep their exact capitalisation.
 */
class SignatureUploadRequest {
    var TrackingNo: Long = 0
    var TrackingStatus = 0
    var CustMobileNo = ""
    var signature = ""
}
