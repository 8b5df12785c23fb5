/*
 * Lets one list adapter tell header rows from item rows and decide which rows react to taps.
 */
package com.norsavio.touchlibrary.commons.models;

/**
 * Entry of a list that mixes section headers with clickable items.
 */
public interface Itemable {
    boolean isSection();

    String getTitle();

    boolean isClickable();
}
