/*
 * Describes one menu entry with a key, an enabled flag, and titles in English and in a local
 * language.
 */
package com.norsavio.touchlibrary.appconfigs.models;

import android.content.Context;

import com.norsavio.touchlibrary.settings.Language;
import com.norsavio.touchlibrary.settings.models.LanguageSettings;

public class MenuItem {

    private String key;
    private String title;
    private boolean enabled;
    private String localTitle;

    public String getKey() {
        return key;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Returns title only when the stored language equals the name of Language.en, otherwise
     * localTitle, which is null if the data lacks it.
     */
    public String getTitle(Context context) {
        return LanguageSettings.getLanguage(context).equals(Language.en.name()) ? title : localTitle;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public String getLocalTitle() {
        return localTitle;
    }
}
