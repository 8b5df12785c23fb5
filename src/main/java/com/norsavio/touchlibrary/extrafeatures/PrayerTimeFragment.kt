/*
 * Computes and shows the day's six prayer and sun times for one place. onCreateView picks the
 * coordinates, preferring the device's last known fix when a location permission is granted and a
 * provider is on. It then passes today's date, the coordinates and the zone's current offset in
 * hours to prayerTimes. That function works out the sun's declination and equation of time, places
 * Dhuhr at solar noon, and derives every other time as an hour angle before or after noon. hhmm
 * turns each fractional hour into clock text for the six views.
 */
package com.norsavio.touchlibrary.extrafeatures

import android.Manifest
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.norsavio.touchlibrary.R
import com.norsavio.touchlibrary.locations.business.GPSTracker
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone
import kotlin.math.abs
import kotlin.math.acos
import kotlin.math.atan
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.sin
import kotlin.math.tan

/**
 * Today's prayer times at the device's location (Dhaka when it is unknown): Fajr and Isha at the
 * sun 18° below the horizon (Karachi method), Asr by the Hanafi shadow rule.
 */
class PrayerTimeFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_prayer_time, container, false)
        var lat = 23.8103
        var lng = 90.4125
        var place = getString(R.string.prayer_time_default_place)
        // Either fine or coarse permission is enough; without one the tracker is never asked, and
        // the default coordinates and place name stay.
        val granted = ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.ACCESS_FINE_LOCATION) ==
                PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(requireContext(),
                Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
        val tracker = GPSTracker(requireContext())
        val here = if (granted && tracker.canGetLocation()) tracker.location else null
        if (here != null) {
            lat = here.latitude
            lng = here.longitude
            // The place label then shows the raw coordinates to four decimals instead of the
            // default place name.
            place = String.format(Locale.US, "%.4f, %.4f", lat, lng)
        }
        val today = Calendar.getInstance()
        // getOffset for this instant includes daylight saving; dividing by 3600000.0 gives hours,
        // so an offset of 21600000 ms becomes 6.0.
        val times = prayerTimes(today, lat, lng, TimeZone.getDefault().getOffset(today.timeInMillis) / 3600000.0)
        val format = SimpleDateFormat("dd MMMM yyyy", Locale.ENGLISH)
        view.findViewById<TextView>(R.id.prayerPlaceTextView).text = place
        view.findViewById<TextView>(R.id.prayerDateTextView).text = format.format(today.time)
        // The order must match the array from prayerTimes: Fajr, sunrise, Dhuhr, Asr, Maghrib,
        // Isha.
        val ids = intArrayOf(R.id.fajrTimeTextView, R.id.sunriseTimeTextView, R.id.dhuhrTimeTextView,
                R.id.asrTimeTextView, R.id.maghribTimeTextView, R.id.ishaTimeTextView)
        for (i in ids.indices) {
            view.findViewById<TextView>(ids[i]).text = hhmm(times[i])
        }
        return view
    }

    companion object {
        private fun rad(d: Double) = Math.toRadians(d)
        private fun deg(r: Double) = Math.toDegrees(r)

        /** Fajr, sunrise, Dhuhr, Asr, Maghrib and Isha of the day, in hours of the given zone. */
        @JvmStatic
        fun prayerTimes(day: Calendar, lat: Double, lng: Double, zoneHours: Double): DoubleArray {
            var y = day.get(Calendar.YEAR)
            var m = day.get(Calendar.MONTH) + 1
            val d = day.get(Calendar.DAY_OF_MONTH)
            // January and February count as months 13 and 14 of the previous year, as the Julian
            // day formula requires.
            if (m <= 2) { y -= 1; m += 12 }
            val a = y / 100
            // Julian day at midnight of the date, shifted by the longitude as a fraction of a day:
            // 90.4125° east moves it back by about 0.251 days.
            val jd = (365.25 * (y + 4716)).toInt() + (30.6001 * (m + 1)).toInt() + d + (2 - a + a / 4) - 1524.5 - lng / (15 * 24)
            // Sun's declination and the equation of time (hours) for the day.
            val n = jd - 2451545.0
            val g = rad((357.529 + 0.98560028 * n) % 360)
            val q = (280.459 + 0.98564736 * n) % 360
            val l = rad((q + 1.915 * sin(g) + 0.020 * sin(2 * g)) % 360)
            val e = rad(23.439 - 0.00000036 * n)
            // Right ascension converted from degrees to hours and wrapped into 0 to 24, even when
            // atan2 returns a negative angle.
            val ra = ((deg(atan2(cos(e) * sin(l), cos(l))) / 15) % 24 + 24) % 24
            val decl = Math.asin(sin(e) * sin(l))
            val eqt = q / 15 - ra
            // Local noon is 12 plus the zone offset minus the longitude in hours, corrected by the
            // equation of time after it is brought into about ±12 h. For Dhaka at +6 this gives 12
            // + 6 − 6.0275 = 11.9725 before the correction. An eqt of 23.8, caused by a wrapped
            // right ascension, becomes −0.2.
            val dhuhr = 12 + zoneHours - lng / 15 - (eqt - 24 * Math.round(eqt / 24))
            val phi = rad(lat)
            // Hours from noon until the sun is at the given altitude (negative: below the horizon).
            fun span(altitude: Double) = deg(acos((sin(rad(altitude)) - sin(phi) * sin(decl)) / (cos(phi) * cos(decl)))) / 15
            // Hanafi Asr: the shadow equals twice the object's height plus its noon shadow. When
            // latitude equals declination this gives atan(1/2), about 26.57°.
            val asrAltitude = deg(atan(1 / (2 + tan(abs(phi - decl)))))
            // Morning events subtract the hour angle from noon and evening ones add it. −18° marks
            // Fajr and Isha, and −0.833° is the usual sunrise and sunset altitude, allowing for
            // refraction and the sun's radius.
            return doubleArrayOf(dhuhr - span(-18.0), dhuhr - span(-0.833), dhuhr, dhuhr + span(asrAltitude),
                    dhuhr + span(-0.833), dhuhr + span(-18.0))
        }

        private fun hhmm(hours: Double): String {
            // Wraps into 0 to 24 before rounding to whole minutes, so −0.5 becomes 23:30. A value
            // of 23.999 h rounds to 1440 minutes, which the % 24 below shows as 00:00.
            val minutes = Math.round(((hours % 24) + 24) % 24 * 60).toInt()
            return String.format(Locale.US, "%02d:%02d", minutes / 60 % 24, minutes % 60)
        }
    }
}
