package bd.com.leads.verifid.models

class DocumentUploadRequest {
    var TrackingNo: Long = 0
    var TrackingStatus = 0
    /**
     * documentCode is a String here, while Document holds it as an Int.
     */
    var documentCode: String  = ""
    var documentPhoto: String  = ""
}
