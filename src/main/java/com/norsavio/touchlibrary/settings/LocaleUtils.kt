/*
 * Sets the process default locale and the given context's resource configuration to the language
 * code passed in, so that later lookups through that context use it.
 */
package com.norsavio.touchlibrary.settings

import android.content.Context
import java.util.Locale

object LocaleUtils {
    fun updateConfig(mContext: Context, sLocale: String?) {
        val locale = Locale(sLocale)
        Locale.setDefault(locale)
        val config = mContext.resources.configuration
        config.locale = locale
        mContext.resources.updateConfiguration(config, mContext.resources.displayMetrics)
    }
}
