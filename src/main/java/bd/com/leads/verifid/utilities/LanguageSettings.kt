/*
 * Stores the chosen language code in private shared preferences and applies it to the app's
 * resources through LocaleUtils, optionally telling a listener. setLocale reapplies the stored
 * code, for example at startup, while setNewLocale applies a new code and then stores it.
 */
package bd.com.leads.verifid.utilities

import android.content.Context
import android.content.SharedPreferences

import bd.com.leads.verifid.R

import java.util.Locale

object LanguageSettings {
    private const val SHARED_PREF_NAME = "LangPrefs"
    private const val LANG_PREF = "Language"
    @JvmStatic
    fun setLocale(c: Context, listener: OnChangeLanguageListener?) {
        // Reads the saved code, or the default_language string if nothing has been saved yet.
        setNewLocale(c, listener, getLanguage(c))

    }

    @JvmStatic
    fun setNewLocale(c: Context, listener: OnChangeLanguageListener?, lang: String?) {
        LocaleUtils.updateConfig(c, lang)
        // The listener runs before the new code is saved, so getLanguage called from inside it
        // still returns the previous value.
        listener?.didChangeLanguage(lang)
        persistLanguage(c, lang)
    }

    private fun getLocale(c: Context): Locale {
        return Locale(getLanguage(c))

    }

    private fun persistLanguage(c: Context, lang: String?) {
        saveLang(c, lang)
    }

    @JvmStatic
    fun getLanguage(context: Context): String? {
        val preferences = context.getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE)
        return preferences.getString(LANG_PREF, context.getString(R.string.default_language))
    }

    private fun saveLang(context: Context, lang: String?) {
        val editor = context.getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE).edit()
        editor.putString(LANG_PREF, lang)
        editor.apply()
    }

    interface OnChangeLanguageListener {
        fun didChangeLanguage(language: String?)
    }
}
