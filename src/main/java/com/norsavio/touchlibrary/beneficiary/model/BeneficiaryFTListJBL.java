/*
 * With no setters or constructor, id and title are set only by reflection and are null otherwise.
 */
package com.norsavio.touchlibrary.beneficiary.model;

/**
 * A beneficiary group (its id and title) as the server lists it.
 */
public class BeneficiaryFTListJBL {
    private String id;
    private String title;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }
}
