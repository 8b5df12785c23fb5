/*
 * Switches both the JVM default locale and this context's resource configuration to the given
 * language code, so later string lookups through these resources use it.
 */
package bd.com.leads.verifid.utilities

import android.content.Context
import android.content.res.Configuration

import java.util.Locale

object LocaleUtils {
    fun updateConfig(mContext: Context, sLocale: String?) {
        val locale = Locale(sLocale)
        Locale.setDefault(locale)

        val configuration = mContext.resources.configuration
        configuration.locale = locale

        @Suppress("DEPRECATION")
        mContext.resources.updateConfiguration(configuration, mContext.resources.displayMetrics)
    }

}
