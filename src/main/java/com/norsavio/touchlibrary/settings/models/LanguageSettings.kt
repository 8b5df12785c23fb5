package com.norsavio.touchlibrary.settings.models

import android.content.Context
import android.content.SharedPreferences
import com.norsavio.touchlibrary.R
import com.norsavio.touchlibrary.settings.LocaleUtils
import java.util.Locale
import java.util.WeakHashMap
import kotlin.jvm.JvmStatic

object LanguageSettings {
    private const val SHARED_PREF_NAME = "LangPrefs"
    private const val LANG_PREF = "Language"
    private val applied = WeakHashMap<Context, String?>()

    @JvmStatic
    fun setLocale(c : Context, listener: OnChangeLanguageListener?){
        // Reapplies the stored language; the listener hears of it when the activity showed another
        // one (chosen in another screen, such as settings). The resources' configuration is
        // shared by the activities, so what this one shows is the language last applied to it.
        val lang = getLanguage(c)
        val shown = if (applied.containsKey(c)) applied[c] else c.resources.configuration.locale.language
        setNewLocale(c, null, lang)
        if (shown != lang) listener?.didChangeLanguage(lang)
    }

    @JvmStatic
    fun setNewLocale(c : Context, listener: OnChangeLanguageListener?, lang : String?) {

        LocaleUtils.updateConfig(c, lang)
        applied[c] = lang
        if (listener != null) {
            // The comparison reads the stored value before persistLanguage runs below, so the
            // listener fires only when lang differs from the previous choice; moving the save
            // earlier would silence it.
            if (getLanguage(c) != lang)
                listener?.didChangeLanguage(lang)
        }
        persistLanguage(c, lang)
    }

    private fun getLocale(c : Context) : Locale{
        return Locale(getLanguage(c))
    }

    private fun persistLanguage(c : Context, lang : String?){
        saveLang(c, lang)
    }

    @JvmStatic
    fun getLanguage(context: Context): String? {
        val prefs: SharedPreferences =
            context.getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE)

        // Falls back to the default_language string resource until a language has been saved.
        return prefs.getString(LANG_PREF, context.getString(R.string.default_language))
    }

    fun saveLang(context: Context, lang: String?) {
        val prefs: SharedPreferences =
            context.getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE)

        val editor: SharedPreferences.Editor = prefs.edit()

        editor.putString(LANG_PREF, lang)
        // commit writes synchronously, so a getLanguage right after returns the new value.
        editor.commit()
    }

    interface OnChangeLanguageListener{
        fun didChangeLanguage(language: String?)
    }
}
