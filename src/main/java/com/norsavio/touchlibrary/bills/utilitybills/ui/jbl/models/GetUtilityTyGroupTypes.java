/*
 * Holds one utility group's id and title. Nothing here sets the fields, so they stay null until
 * filled from outside.
 */
package com.norsavio.touchlibrary.bills.utilitybills.ui.jbl.models;

/**
 * One utility group (Electricity, Gas, Water...) of the bill pay grid.
 */
public class GetUtilityTyGroupTypes {
    private String id;
    private String title;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }
}
