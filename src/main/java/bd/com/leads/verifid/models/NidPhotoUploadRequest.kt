/*
 * Request body carrying a tracking number and status, the customer's mobile number, and the file
 * names of the front and back NID photos. Each SerializedName tag sets the capitalised JSON key
 * Gson writes.
 */
package bd.com.leads.verifid.models

import com.google.gson.annotations.SerializedName

class NidPhotoUploadRequest {

    @SerializedName("TrackingNo") var trackingNo : Long = 0
    @SerializedName("TrackingStatus") var trackingStatus : Int = 0
    @SerializedName("CustMobileNo") var custMobileNo : String = ""
    @SerializedName("CustNidFrontPhotoFileName") var custNidFrontPhotoFileName : String = ""
    @SerializedName("CustNidBackPhotoFileName") var custNidBackPhotoFileName : String = ""

}
