/*
 * Immutable Gson-mapped calendar event that carries its own type id, name and colour, the same
 * three fields as an event-type response.
 */
package com.norsavio.touchlibrary.customcalender.old.viewold.modelold

import com.google.gson.annotations.SerializedName

data class Event(
    @SerializedName("eventId") val eventId: Int,
    @SerializedName("eventTopic") val eventTopic: String,
    @SerializedName("eventDetails") val eventDetails: String,
    @SerializedName("eventStartDt") val eventStartDt: String,
    @SerializedName("eventEndDt") val eventEndDt: String,
    @SerializedName("eventTypeId") val eventTypeId: Int,
    @SerializedName("eventTypeNM") val eventTypeNM: String,
    @SerializedName("eventTypeColor") val eventTypeColor: String
)
