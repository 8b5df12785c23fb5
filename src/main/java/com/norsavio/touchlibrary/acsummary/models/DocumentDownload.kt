/*
 * Gson target for one document record keyed by account, branch, customer and document id, all
 * nullable strings. Unlike the cheque models it is not Serializable and uses no @JvmField, so Java
 * callers see getters and setters.
 */
package com.norsavio.touchlibrary.acsummary.models

import com.google.gson.annotations.SerializedName

class DocumentDownload {

    @SerializedName("account_no")
    var account_no: String? = null
    @SerializedName("branch_id")
    var branch_id: String? = null
    @SerializedName("customer_id")
    var customer_id: String? = null
    @SerializedName("document_id")
    var document_id: String? = null
    @SerializedName("document_name")
    var document_name: String? = null
    @SerializedName("expiry_date")
    var expiry_date: String? = null
    @SerializedName("file")
    var file: String? = null
    @SerializedName("file_path")
    var file_path: String? = null

}
