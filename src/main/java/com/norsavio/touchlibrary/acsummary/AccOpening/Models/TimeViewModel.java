/*
 * Serializable holder of five values, the product, branch and payment-branch identifiers and the
 * payment account number as text, plus the boolean chkTransferInterest; fields are public and also
 * exposed through plain getters and setters with no checks.
 */
package com.norsavio.touchlibrary.acsummary.AccOpening.Models;

import java.io.Serializable;

public class TimeViewModel implements Serializable {
    public String productID;
    public String branchID;
    public String paymentBranchID;
    public String paymentAccountNO;
    public boolean chkTransferInterest;

    public TimeViewModel() {

    }

    /**
     * Arguments are copied in order; the four string parameters share one type, so swapping
     * branchID and paymentBranchID compiles and goes unnoticed.
     */
    public TimeViewModel(String productID, String branchID, String paymentBranchID, String paymentAccountNO, boolean chkTransferInterest) {
        this.productID = productID;
        this.branchID = branchID;
        this.paymentBranchID = paymentBranchID;
        this.paymentAccountNO = paymentAccountNO;
        this.chkTransferInterest = chkTransferInterest;
    }

    public String getProductID() {
        return productID;
    }

    public void setProductID(String productID) {
        this.productID = productID;
    }

    public String getBranchID() {
        return branchID;
    }

    public void setBranchID(String branchID) {
        this.branchID = branchID;
    }

    public String getPaymentBranchID() {
        return paymentBranchID;
    }

    public void setPaymentBranchID(String paymentBranchID) {
        this.paymentBranchID = paymentBranchID;
    }

    public String getPaymentAccountNO() {
        return paymentAccountNO;
    }

    public void setPaymentAccountNO(String paymentAccountNO) {
        this.paymentAccountNO = paymentAccountNO;
    }

    public boolean isChkTransferInterest() {
        return chkTransferInterest;
    }

    public void setChkTransferInterest(boolean chkTransferInterest) {
        this.chkTransferInterest = chkTransferInterest;
    }
}
