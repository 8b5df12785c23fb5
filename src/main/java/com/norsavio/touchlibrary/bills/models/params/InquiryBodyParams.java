/*
 * Holds one bill number for an inquiry, readable by subclasses and the package.
 */
package com.norsavio.touchlibrary.bills.models.params;

public class InquiryBodyParams {
    protected String billNumber;

    public InquiryBodyParams(String billNumber) {
        this.billNumber = billNumber;
    }
}
