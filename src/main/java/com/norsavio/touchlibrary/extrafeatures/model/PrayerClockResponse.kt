/*
 * Holds one time-zone reading: date-time strings, UTC and daylight-saving offsets, unix time, and
 * day and week counters.
 */
package com.norsavio.touchlibrary.extrafeatures.model

/**
 * Each field defaults to null, so the class can be built with any subset missing.
 */
data class PrayerClockResponse (
    var abbreviation: String? = null,
    var client_ip: String? = null,
    var datetime: String? = null,
    var day_of_week: Int? = null,
    var day_of_year: Int? = null,
    var dst: Boolean? = null,
    var dst_from: Any? = null,
    var dst_offset: Int? = null,
    var dst_until: Any? = null,
    var raw_offset: Int? = null,
    var timezone: String? = null,
    var unixtime: Long? = null,
    var utc_datetime: String? = null,
    var utc_offset: String? = null,
    var week_number: Int? = null
)
