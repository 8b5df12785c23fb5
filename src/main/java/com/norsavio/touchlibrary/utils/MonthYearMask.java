package com.norsavio.touchlibrary.utils;

/**
 * Card expiry field mask; the card screen only declares a field of this type and never sets one.
 */
public class MonthYearMask {
}
