/*
 * Gson-mapped record of one calendar event type: id, name and colour string.
 */
package com.norsavio.touchlibrary.customcalender.old.viewold.modelold

import com.google.gson.annotations.SerializedName

/**
 * Properties are var, so instances stay mutable after parsing.
 */
data class CalenderEventTypeResponse(
    @SerializedName("eventTypeId") var eventTypeId: Int,
    @SerializedName("eventTypeNM") var eventTypeNM: String,
    @SerializedName("eventTypeColor") var eventTypeColor: String
)
