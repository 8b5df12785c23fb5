/*
 * Carries scheme account details as a Serializable value object: product name, tenure, terms and
 * their frequency, maturity date, base deposit, installment amount and frequency, maturity amount,
 * interest rate and bonus. All eleven values are strings, so no arithmetic or date parsing happens
 * here and the format is whatever the producer supplied. Fields are public and also have plain
 * getters and setters.
 */
package com.norsavio.touchlibrary.acsummary.AccOpening.Models;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java computes one from the class shape; adding, removing or
 * renaming a field makes previously serialized instances unreadable.
 */
public class SchemeAccDetailsResponse implements Serializable {

    public String productname;
    public String tenure;
    public String terms;
    /**
     * The spelling is part of the field name, and Java serialization matches fields by name, so
     * renaming it loses the stored value on deserialization.
     */
    public String termsFrequancy;
    /**
     * A plain string; its date format is set by whoever fills it.
     */
    public String maturityDate;
    public String baseDepositamount;
    public String instalmentAmount;
    public String instalmentFrequancy;
    public String maturityAmount;
    public String interestRate;
    public String bonusAmount;

    /**
     * Leaves every field null until assigned.
     */
    public SchemeAccDetailsResponse() {
    }

    // Constructor
    public SchemeAccDetailsResponse(String productname, String tenure, String terms, String termsFrequancy,
                           String maturityDate, String baseDepositamount, String instalmentAmount,
                           String instalmentFrequancy, String maturityAmount, String interestRate,
                           String bonusAmount) {
        // Each parameter goes to the field of the same name; since all eleven are Strings, two
        // swapped arguments at a call site still compile without error.
        this.productname = productname;
        this.tenure = tenure;
        this.terms = terms;
        this.termsFrequancy = termsFrequancy;
        this.maturityDate = maturityDate;
        this.baseDepositamount = baseDepositamount;
        this.instalmentAmount = instalmentAmount;
        // Also spelled with "Frequancy"; the getter and setter names follow that spelling.
        this.instalmentFrequancy = instalmentFrequancy;
        this.maturityAmount = maturityAmount;
        this.interestRate = interestRate;
        this.bonusAmount = bonusAmount;
    }

    // Getters and Setters
    public String getProductname() {
        return productname;
    }

    public void setProductname(String productname) {
        this.productname = productname;
    }

    public String getTenure() {
        return tenure;
    }

    public void setTenure(String tenure) {
        this.tenure = tenure;
    }

    public String getTerms() {
        return terms;
    }

    public void setTerms(String terms) {
        this.terms = terms;
    }

    public String getTermsFrequancy() {
        return termsFrequancy;
    }

    public void setTermsFrequancy(String termsFrequancy) {
        this.termsFrequancy = termsFrequancy;
    }

    public String getMaturityDate() {
        return maturityDate;
    }

    public void setMaturityDate(String maturityDate) {
        this.maturityDate = maturityDate;
    }

    public String getBaseDepositamount() {
        return baseDepositamount;
    }

    public void setBaseDepositamount(String baseDepositamount) {
        this.baseDepositamount = baseDepositamount;
    }

    public String getInstalmentAmount() {
        return instalmentAmount;
    }

    public void setInstalmentAmount(String instalmentAmount) {
        this.instalmentAmount = instalmentAmount;
    }

    public String getInstalmentFrequancy() {
        return instalmentFrequancy;
    }

    public void setInstalmentFrequancy(String instalmentFrequancy) {
        this.instalmentFrequancy = instalmentFrequancy;
    }

    public String getMaturityAmount() {
        return maturityAmount;
    }

    public void setMaturityAmount(String maturityAmount) {
        this.maturityAmount = maturityAmount;
    }

    public String getInterestRate() {
        return interestRate;
    }

    public void setInterestRate(String interestRate) {
        this.interestRate = interestRate;
    }

    public String getBonusAmount() {
        return bonusAmount;
    }

    public void setBonusAmount(String bonusAmount) {
        this.bonusAmount = bonusAmount;
    }
}
