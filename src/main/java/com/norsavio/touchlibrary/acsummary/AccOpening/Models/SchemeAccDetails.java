/*
 * Holds the inputs for a scheme account as a Serializable bean: product, deposit amount, branch,
 * terms and installment amount. All five are strings, so no numeric parsing or checking happens
 * here.
 */
package com.norsavio.touchlibrary.acsummary.AccOpening.Models;

import java.io.Serializable;

public class SchemeAccDetails implements Serializable {

    public String productId;
    /**
     * Kept as text, so "5000" and "5,000" are both stored as given.
     */
    public String depositAmount;
    public String branchId;
    public String terms;
    public String installmentAmount;

    /**
     * Leaves all five fields null.
     */
    public SchemeAccDetails() {
    }

    public SchemeAccDetails(String productId, String depositAmount, String branchId, String terms, String installmentAmount) {
        this.productId = productId;
        this.depositAmount = depositAmount;
        this.branchId = branchId;
        this.terms = terms;
        this.installmentAmount = installmentAmount;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getDepositAmount() {
        return depositAmount;
    }

    public void setDepositAmount(String depositAmount) {
        this.depositAmount = depositAmount;
    }

    public String getBranchId() {
        return branchId;
    }

    public void setBranchId(String branchId) {
        this.branchId = branchId;
    }

    public String getTerms() {
        return terms;
    }

    public void setTerms(String terms) {
        this.terms = terms;
    }

    public String getInstallmentAmount() {
        return installmentAmount;
    }

    public void setInstallmentAmount(String installmentAmount) {
        this.installmentAmount = installmentAmount;
    }
}
