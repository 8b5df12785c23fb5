/*
 * Describes how the terms input is shown, as a Serializable bean: dropdown options, a preset text,
 * a read-only flag, show flags for the text box and the dropdown, and one more show flag for the
 * deposit amount box. It has the same shape as InstallmentResponse with that extra flag. Nothing
 * here keeps the flags consistent with each other.
 */
package com.norsavio.touchlibrary.acsummary.AccOpening.Models;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * No serialVersionUID is declared, so the computed one changes with the fields and older
 * serialized instances stop deserializing.
 */
public class SchemeTerms implements Serializable {
    /**
     * Held by reference; the getter and setter pass the same list object through.
     */
    public ArrayList<String> termsDropdownData;
    public String termsTextBoxData;
    /**
     * Field names use "term" while the text field uses "terms"; the accessors follow each field's
     * own spelling.
     */
    public boolean termTextBoxReadonly;
    public boolean termTextBoxShowFlag;
    public boolean termDropdownShowFlag;
    /**
     * Governs the deposit amount input rather than the terms input, yet travels with the terms
     * settings.
     */
    public boolean depositamountTextBoxShowFlag;

    /**
     * Four booleans in a row follow the two data arguments, so their order matters; swapping two
     * compiles silently.
     */
    public SchemeTerms(ArrayList<String> termsDropdownData, String termsTextBoxData, boolean termTextBoxReadonly, boolean termTextBoxShowFlag, boolean termDropdownShowFlag, boolean depositamountTextBoxShowFlag) {
        this.termsDropdownData = termsDropdownData;
        this.termsTextBoxData = termsTextBoxData;
        this.termTextBoxReadonly = termTextBoxReadonly;
        this.termTextBoxShowFlag = termTextBoxShowFlag;
        this.termDropdownShowFlag = termDropdownShowFlag;
        this.depositamountTextBoxShowFlag = depositamountTextBoxShowFlag;
    }

    /**
     * Leaves the list and text null and all four flags false.
     */
    public SchemeTerms() {
    }

    // Getter and Setter for termsDropdownData
    public ArrayList<String> getTermsDropdownData() {
        return termsDropdownData;
    }

    public void setTermsDropdownData(ArrayList<String> termsDropdownData) {
        this.termsDropdownData = termsDropdownData;
    }

    // Getter and Setter for termsTextBoxData
    public String getTermsTextBoxData() {
        return termsTextBoxData;
    }

    public void setTermsTextBoxData(String termsTextBoxData) {
        this.termsTextBoxData = termsTextBoxData;
    }

    // Getter and Setter for termTextBoxReadonly
    public boolean isTermTextBoxReadonly() {
        return termTextBoxReadonly;
    }

    public void setTermTextBoxReadonly(boolean termTextBoxReadonly) {
        this.termTextBoxReadonly = termTextBoxReadonly;
    }

    // Getter and Setter for termTextBoxShowFlag
    public boolean isTermTextBoxShowFlag() {
        return termTextBoxShowFlag;
    }

    public void setTermTextBoxShowFlag(boolean termTextBoxShowFlag) {
        this.termTextBoxShowFlag = termTextBoxShowFlag;
    }

    // Getter and Setter for termDropdownShowFlag
    public boolean isTermDropdownShowFlag() {
        return termDropdownShowFlag;
    }

    public void setTermDropdownShowFlag(boolean termDropdownShowFlag) {
        this.termDropdownShowFlag = termDropdownShowFlag;
    }

    // Getter and Setter for depositamountTextBoxShowFlag
    public boolean isDepositamountTextBoxShowFlag() {
        return depositamountTextBoxShowFlag;
    }

    public void setDepositamountTextBoxShowFlag(boolean depositamountTextBoxShowFlag) {
        this.depositamountTextBoxShowFlag = depositamountTextBoxShowFlag;
    }
}
