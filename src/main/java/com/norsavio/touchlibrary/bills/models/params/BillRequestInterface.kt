/*
 * Contract for bill request builders: separate header and body JSON getters, plus a combined
 * request object.
 */
package com.norsavio.touchlibrary.bills.models.params

import org.json.JSONException
import org.json.JSONObject

interface BillRequestInterface {
    val billRequest: JSONObject?

    @get:Throws(JSONException::class)
    val bodyJson: JSONObject?

    @get:Throws(JSONException::class)
    val headerJson: JSONObject?
}
