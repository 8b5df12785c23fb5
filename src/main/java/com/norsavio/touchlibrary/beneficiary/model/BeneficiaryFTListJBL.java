package com.norsavio.touchlibrary.beneficiary.model;

/**
 * One beneficiary group or transfer type of the JBL beneficiary screens: its id (e.g. BKASH, EFT)
 * and display title.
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
