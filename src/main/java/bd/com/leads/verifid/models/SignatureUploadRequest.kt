/*
 * Carries a signature upload; Gson writes the first three fields under the capitalized keys given
 * in @SerializedName, while signature keeps its own name.
 */
package bd.com.leads.verifid.models

import com.google.gson.annotations.SerializedName

class SignatureUploadRequest {
    @SerializedName("TrackingNo") var trackingNo: Long = 0
    @SerializedName("TrackingStatus") var trackingStatus = 0
    @SerializedName("CustMobileNo") var custMobileNo = ""
    var signature = ""
}
