/*
 * Holds the four inputs of a scheme installment query as a Serializable bean: product, deposit
 * amount, branch and terms, all as strings.
 */
package com.norsavio.touchlibrary.acsummary.AccOpening.Models;

import java.io.Serializable;

public class SchemeInstallments implements Serializable {

    /**
     * These fields are package-private, unlike the public fields of the other models, so code
     * outside this package reaches them only through the accessors.
     */
    String productID;
    String depositAmount;
    String branchID;
    String terms;



    public SchemeInstallments(String productID, String depositAmount, String branchID, String terms) {
        this.productID = productID;
        this.depositAmount = depositAmount;
        this.branchID = branchID;
        this.terms = terms;
    }

    /**
     * Leaves all four fields null.
     */
    public SchemeInstallments() {

    }

    public String getProductID() {
        return productID;
    }

    public void setProductID(String productID) {
        this.productID = productID;
    }

    public String getDepositAmount() {
        return depositAmount;
    }

    public void setDepositAmount(String depositAmount) {
        this.depositAmount = depositAmount;
    }

    public String getBranchID() {
        return branchID;
    }

    public void setBranchID(String branchID) {
        this.branchID = branchID;
    }

    public String getTerms() {
        return terms;
    }

    public void setTerms(String terms) {
        this.terms = terms;
    }
}
