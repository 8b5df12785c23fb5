/*
 * Holds a read-only id and title pair; the id is a string, and both stay null until reflection
 * fills them.
 */
package com.norsavio.touchlibrary.beneficiary.model;

/**
 * A beneficiary type of a group (its id, such as "BKASH" or "NPSB", and title).
 */
public class GetBeneficiaryTypesIDInString {
    private String id;
    private String title;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }
}
