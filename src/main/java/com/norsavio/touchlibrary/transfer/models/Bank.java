/*
 * Holds one bank-and-branch record that Gson fills from JSON. The JSON keys come from
 * @SerializedName and differ in case from the Java field names. Because it is Serializable, an
 * instance can go wherever Java serialization is needed. toString returns the bank name, so any
 * widget that renders objects through toString shows that name.
 */
package com.norsavio.touchlibrary.transfer.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Bank implements Serializable {

    @SerializedName("banK_ID")
    public String bankId;

    @SerializedName("banK_NM")
    public String bankName;

    @SerializedName("banK_ID_CB_BACH")
    public String banK_ID_CB_BACH;

    @SerializedName("routinG_NO")
    public String routingNo;

    @SerializedName("brancH_ID")
    public String branchId;

    @SerializedName("brancH_NM")
    public String branchName;

    @SerializedName("logO_URL")
    public String logoUrl = "";

    @SerializedName("npsB_BANK_CODE")
    public String npsB_BANK_CODE;

    @Override
    public String toString() {
        return bankName;
    }

    public String getBankId() {
        return bankId;
    }

    public void setBankId(String bankId) {
        this.bankId = bankId;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public void setBranchId(String branchId) {
        this.branchId = branchId;
    }

    public void setBranchName(String branchName) {
        this.branchName = branchName;
    }

    public void setRoutingNo(String routingNo) {
        this.routingNo = routingNo;
    }
}
