/*
 * Data class that pairs a property name and its answer with a tracking number. Every parameter has
 * a default, so building it with no arguments gives propertyName "TRANS_PER_DAY", propertyAnswer
 * "0" and trackingNo 0.
 */
package bd.com.leads.verifid.models

import com.google.gson.annotations.SerializedName

data class CustomerAddInfoDetail(@SerializedName("propertyName")
                                 var propertyName:String? = "TRANS_PER_DAY",
                                 @SerializedName("propertyAnswer")
                                 var propertyAnswer:String = "0",

                                  @SerializedName("trackingNo")
                                  var trackingNo:Long? = 0) {
}
