/*
 * Keeps one string response in a private preferences file under a fixed key, with methods to save,
 * read and remove it. All three methods share that key, and saves and removals go through apply,
 * which updates memory at once and writes to disk in the background.
 */
package com.norsavio.touchlibrary.touchId

import android.content.Context
import android.content.SharedPreferences

class SharedPrefCustom(context: Context) {

    private val sharedPreferences: SharedPreferences =
        context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)

    companion object {
        private const val PREF_NAME = "YourPrefsName"
        private const val RESPONSE_KEY = "response_key"
    }

    // Save String data
    fun saveResponse(response: String) {
        val editor: SharedPreferences.Editor = sharedPreferences.edit()
        editor.putString(RESPONSE_KEY, response)
        editor.apply()
    }

    // Retrieve String data
    fun getResponse(): String {
        // A missing entry comes back as an empty string, so callers cannot tell it from a saved
        // empty response.
        return sharedPreferences.getString(RESPONSE_KEY, "") ?: ""
    }

    // Remove data
    fun removeResponse() {
        val editor: SharedPreferences.Editor = sharedPreferences.edit()
        editor.remove(RESPONSE_KEY)
        editor.apply()
    }
}
