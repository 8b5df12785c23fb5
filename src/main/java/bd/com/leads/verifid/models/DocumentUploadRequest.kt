/*
 * Payload for a document photo upload, where only trackingNo and trackingStatus carry capitalized
 * @SerializedName keys.
 */
package bd.com.leads.verifid.models

import com.google.gson.annotations.SerializedName

class DocumentUploadRequest {
    @SerializedName("TrackingNo") var trackingNo: Long = 0
    @SerializedName("TrackingStatus") var trackingStatus = 0
    var documentCode: String  = ""
    var documentPhoto: String  = ""
}
