/*
 * Request payload for a scheme account: product, branch, user ID, two option flags and a payment
 * branch and account number. Gson's SerializedName maps only the user ID to a different JSON key;
 * every other field uses its Java name as its key. The full constructor sets all seven values; the
 * no-argument one leaves strings null and flags false.
 */
package com.norsavio.touchlibrary.acsummary.AccOpening.Models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Without a declared serialVersionUID, Java serialization ties compatibility to the current field
 * set.
 */
public class SchemeViewModel implements Serializable {
    public String productId;
    public String branchId;
    /**
     * Gson writes and reads only the key "UserID" here, so a JSON key spelled "userID" would leave
     * this field null.
     */
    @SerializedName("UserID") // JSON field name differs from the Java name
    public String userID;
    /**
     * Both flags are independent booleans; each is false unless set.
     */
    public boolean chkPayInFlag;
    public boolean chkStandingInstructionFlag;
    /**
     * Null unless set, by either of the constructors or the setters.
     */
    public String paymentBranchID;
    public String paymentAccountNo;

    public SchemeViewModel() {
    }

    public SchemeViewModel(String productId, String branchId, String userID, boolean chkPayInFlag, boolean chkStandingInstructionFlag, String paymentBranchID, String paymentAccountNo) {
        this.productId = productId;
        this.branchId = branchId;
        this.userID = userID;
        this.chkPayInFlag = chkPayInFlag;
        this.chkStandingInstructionFlag = chkStandingInstructionFlag;
        this.paymentBranchID = paymentBranchID;
        this.paymentAccountNo = paymentAccountNo;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getBranchId() {
        return branchId;
    }

    public void setBranchId(String branchId) {
        this.branchId = branchId;
    }

    public String getUserID() {
        return userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public boolean isChkPayInFlag() {
        return chkPayInFlag;
    }

    public void setChkPayInFlag(boolean chkPayInFlag) {
        this.chkPayInFlag = chkPayInFlag;
    }

    public boolean isChkStandingInstructionFlag() {
        return chkStandingInstructionFlag;
    }

    public void setChkStandingInstructionFlag(boolean chkStandingInstructionFlag) {
        this.chkStandingInstructionFlag = chkStandingInstructionFlag;
    }

    public String getPaymentBranchID() {
        return paymentBranchID;
    }

    public void setPaymentBranchID(String paymentBranchID) {
        this.paymentBranchID = paymentBranchID;
    }

    public String getPaymentAccountNo() {
        return paymentAccountNo;
    }

    public void setPaymentAccountNo(String paymentAccountNo) {
        this.paymentAccountNo = paymentAccountNo;
    }
}
