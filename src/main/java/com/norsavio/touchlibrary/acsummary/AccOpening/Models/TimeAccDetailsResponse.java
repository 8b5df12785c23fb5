/*
 * Carries time account details as a Serializable value object: product name, terms and their
 * frequency, maturity date, principal, maturity amount and total rate. All seven are strings, so
 * no amounts or dates are parsed here. Several field names match SchemeAccDetailsResponse, but the
 * two classes are not related by type.
 */
package com.norsavio.touchlibrary.acsummary.AccOpening.Models;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so changing the fields breaks reading previously serialized
 * instances.
 */
public class TimeAccDetailsResponse implements Serializable {
    public String productname;
    public String terms;
    public String termsFrequancy;
    public String maturityDate;
    public String principalAmount;
    public String maturityAmount;
    /**
     * The rate is a string, so it keeps whatever formatting it arrived with.
     */
    public String totalRate;

    /**
     * Leaves every field null until assigned.
     */
    public TimeAccDetailsResponse() {
    }

    // Constructor
    public TimeAccDetailsResponse(String productname, String terms, String termsFrequancy, String maturityDate,
                                  String principalAmount, String maturityAmount, String totalRate) {
        // Parameters map to the same-named fields; since all seven are Strings, argument order
        // must be kept by callers, as swaps still compile.
        this.productname = productname;
        this.terms = terms;
        this.termsFrequancy = termsFrequancy;
        this.maturityDate = maturityDate;
        this.principalAmount = principalAmount;
        this.maturityAmount = maturityAmount;
        this.totalRate = totalRate;
    }

    // Getters and Setters
    public String getProductname() {
        return productname;
    }

    public void setProductname(String productname) {
        this.productname = productname;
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

    public String getPrincipalAmount() {
        return principalAmount;
    }

    public void setPrincipalAmount(String principalAmount) {
        this.principalAmount = principalAmount;
    }

    public String getMaturityAmount() {
        return maturityAmount;
    }

    public void setMaturityAmount(String maturityAmount) {
        this.maturityAmount = maturityAmount;
    }

    public String getTotalRate() {
        return totalRate;
    }

    public void setTotalRate(String totalRate) {
        this.totalRate = totalRate;
    }
}
