/*
 * Tells from the telephony country codes whether the device is on a Bangladeshi network or SIM.
 */
package bd.com.leads.verifid.utilities

import android.telephony.TelephonyManager
import android.text.TextUtils

class Validator {
    companion object {
        fun isBangladesh(telephonyManager: TelephonyManager): Boolean {
            val networkCountryIso = telephonyManager.networkCountryIso
            val simCountryIso = telephonyManager.simCountryIso

            // Either code equal to lowercase "bd" gives true; empty codes or any other values give
            // false.
            if (!TextUtils.isEmpty(networkCountryIso) && networkCountryIso == "bd") return true
            if (!TextUtils.isEmpty(simCountryIso) && simCountryIso == "bd") return true

            return false
        }
    }
}
