/*
 * Carries the settings for the installment input as a Serializable bean: dropdown choices, a
 * preset text value, and flags for whether the text box is read-only and whether the text box and
 * the dropdown are shown. The full constructor assigns all five values. The no-argument one leaves
 * the list and text null and every flag false.
 */
package com.norsavio.touchlibrary.acsummary.AccOpening.Models;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * No serialVersionUID is declared, so Java derives one from the class shape; adding, removing or
 * renaming fields makes previously serialized instances fail to deserialize.
 */
public class InstallmentResponse implements Serializable {
    /**
     * Stored by reference in both the constructor and the setter, and the getter returns that same
     * list, so a caller's later edits show through.
     */
    public ArrayList<String> instlmntDropdownData;
    public String instlmntTextBoxData;
    /**
     * The three flags are independent; nothing here stops both show flags being true or both
     * false.
     */
    public boolean instlmntTextBoxReadonly;
    public boolean instlmntTextBoxShowFlag;
    public boolean instlmntDropdownShowFlag;

    /**
     * Leaves the list and text null and all flags false until set.
     */
    public InstallmentResponse(){}
    // Constructor
    public InstallmentResponse(ArrayList<String> instlmntDropdownData, String instlmntTextBoxData, boolean instlmntTextBoxReadonly, boolean instlmntTextBoxShowFlag, boolean instlmntDropdownShowFlag) {
        this.instlmntDropdownData = instlmntDropdownData;
        this.instlmntTextBoxData = instlmntTextBoxData;
        this.instlmntTextBoxReadonly = instlmntTextBoxReadonly;
        this.instlmntTextBoxShowFlag = instlmntTextBoxShowFlag;
        this.instlmntDropdownShowFlag = instlmntDropdownShowFlag;
    }

    // Getter and Setter for instlmntDropdownData
    public ArrayList<String> getInstlmntDropdownData() {
        return instlmntDropdownData;
    }

    public void setInstlmntDropdownData(ArrayList<String> instlmntDropdownData) {
        this.instlmntDropdownData = instlmntDropdownData;
    }

    // Getter and Setter for instlmntTextBoxData
    public String getInstlmntTextBoxData() {
        return instlmntTextBoxData;
    }

    public void setInstlmntTextBoxData(String instlmntTextBoxData) {
        this.instlmntTextBoxData = instlmntTextBoxData;
    }

    // Getter and Setter for instlmntTextBoxReadonly
    public boolean isInstlmntTextBoxReadonly() {
        return instlmntTextBoxReadonly;
    }

    public void setInstlmntTextBoxReadonly(boolean instlmntTextBoxReadonly) {
        this.instlmntTextBoxReadonly = instlmntTextBoxReadonly;
    }

    // Getter and Setter for instlmntTextBoxShowFlag
    public boolean isInstlmntTextBoxShowFlag() {
        return instlmntTextBoxShowFlag;
    }

    public void setInstlmntTextBoxShowFlag(boolean instlmntTextBoxShowFlag) {
        this.instlmntTextBoxShowFlag = instlmntTextBoxShowFlag;
    }

    // Getter and Setter for instlmntDropdownShowFlag
    public boolean isInstlmntDropdownShowFlag() {
        return instlmntDropdownShowFlag;
    }

    public void setInstlmntDropdownShowFlag(boolean instlmntDropdownShowFlag) {
        this.instlmntDropdownShowFlag = instlmntDropdownShowFlag;
    }
}
