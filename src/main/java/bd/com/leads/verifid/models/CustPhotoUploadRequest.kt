/*
 * Carries a customer photo string together with the tracking and mobile fields, and Gson writes
 * each property under its capitalized @SerializedName key.
 */
package bd.com.leads.verifid.models

import com.google.gson.annotations.SerializedName

class CustPhotoUploadRequest {
    @SerializedName("TrackingNo") var trackingNo: Long = 0
    @SerializedName("TrackingStatus") var trackingStatus = 0
    @SerializedName("CustMobileNo") var custMobileNo: String  = ""
    @SerializedName("CustPhoto") var custPhoto: String  = ""
}
