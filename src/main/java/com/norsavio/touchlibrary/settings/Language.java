/*
 * English and Bengali as enum constants whose names double as locale codes.
 */
package com.norsavio.touchlibrary.settings;

/**
 * App languages, by their locale code.
 */
public enum Language {
    en, bn
}
