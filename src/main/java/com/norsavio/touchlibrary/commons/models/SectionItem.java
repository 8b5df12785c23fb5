/*
 * A row that only labels a group of rows: always a section, never clickable, with its title fixed
 * when built.
 */
package com.norsavio.touchlibrary.commons.models;

/**
 * Section header of a list: shows its title and is not clickable.
 */
public class SectionItem implements Itemable {

    private final String title;

    public SectionItem(String title) {
        this.title = title;
    }

    @Override
    public boolean isSection() {
        return true;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public boolean isClickable() {
        // Adapters that check isClickable leave header rows inert when tapped.
        return false;
    }

    /** The title: lists that key their headers by the section read it (bank products by group). */
    @Override
    public String toString() {
        return title;
    }
}
