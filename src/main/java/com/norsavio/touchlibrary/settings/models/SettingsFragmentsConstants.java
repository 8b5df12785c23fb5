/*
 * Names settings fragments; Language is its only constant.
 */
package com.norsavio.touchlibrary.settings.models;

public enum SettingsFragmentsConstants {
    Language
}
