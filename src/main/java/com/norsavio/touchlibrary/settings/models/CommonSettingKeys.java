/*
 * CommonSettings uses these constant names as its preferences file name and as its keys.
 */
package com.norsavio.touchlibrary.settings.models;

public enum CommonSettingKeys {
    IsRememberUserName,
    RememberedUserName,
    GlobalSettings,
    RememberedIMEI
}
