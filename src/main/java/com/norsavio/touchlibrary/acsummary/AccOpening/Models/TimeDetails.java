/*
 * Serializable holder for two form inputs, a term and a principal amount, each carried as a text
 * value with a read-only flag, tooltip text and numeric bounds. Callers fill it either through the
 * all-argument constructor or through the no-argument constructor plus setters, and may also read
 * or write the public fields directly. The getters and setters add no checks, so nothing here
 * keeps a value inside its bounds or the minimum below the maximum.
 */
package com.norsavio.touchlibrary.acsummary.AccOpening.Models;

import java.io.Serializable;

public class TimeDetails implements Serializable {
    /**
     * The term value is text while its bounds in termMaxValue and termMinvalue are int, so a
     * caller must parse it before comparing; nothing in this class parses it.
     */
    public String terms;
    public boolean termReadonly;
    public String termToolTip;
    public int termMaxValue;
    public int termMinvalue;
    public String principalAmount;
    public boolean principalAmountReadonly;
    public String principalAmountToolTip;
    /**
     * The principal maximum is a long but its minimum is an int, so a maximum above 2147483647
     * fits here while the same number cannot be stored as the minimum.
     */
    public long principalAmountMaxValue;
    public int principalAmountMinValue;

    public TimeDetails() {
    }

    /**
     * Arguments are copied one-to-one onto the fields in declaration order; with ten positional
     * parameters, swapping two adjacent bounds or the two booleans still compiles and is never
     * detected.
     */
    public TimeDetails(String terms, boolean termReadonly, String termToolTip, int termMaxValue, int termMinvalue, String principalAmount, boolean principalAmountReadonly, String principalAmountToolTip, long principalAmountMaxValue, int principalAmountMinValue) {
        this.terms = terms;
        this.termReadonly = termReadonly;
        this.termToolTip = termToolTip;
        this.termMaxValue = termMaxValue;
        this.termMinvalue = termMinvalue;
        this.principalAmount = principalAmount;
        this.principalAmountReadonly = principalAmountReadonly;
        this.principalAmountToolTip = principalAmountToolTip;
        this.principalAmountMaxValue = principalAmountMaxValue;
        this.principalAmountMinValue = principalAmountMinValue;
    }

    public String getTerms() {
        return terms;
    }

    public void setTerms(String terms) {
        this.terms = terms;
    }

    public boolean isTermReadonly() {
        return termReadonly;
    }

    public void setTermReadonly(boolean termReadonly) {
        this.termReadonly = termReadonly;
    }

    public String getTermToolTip() {
        return termToolTip;
    }

    public void setTermToolTip(String termToolTip) {
        this.termToolTip = termToolTip;
    }

    public int getTermMaxValue() {
        return termMaxValue;
    }

    public void setTermMaxValue(int termMaxValue) {
        this.termMaxValue = termMaxValue;
    }

    public int getTermMinvalue() {
        return termMinvalue;
    }

    public void setTermMinvalue(int termMinvalue) {
        this.termMinvalue = termMinvalue;
    }

    public String getPrincipalAmount() {
        return principalAmount;
    }

    public void setPrincipalAmount(String principalAmount) {
        this.principalAmount = principalAmount;
    }

    public boolean isPrincipalAmountReadonly() {
        return principalAmountReadonly;
    }

    public void setPrincipalAmountReadonly(boolean principalAmountReadonly) {
        this.principalAmountReadonly = principalAmountReadonly;
    }

    public String getPrincipalAmountToolTip() {
        return principalAmountToolTip;
    }

    public void setPrincipalAmountToolTip(String principalAmountToolTip) {
        this.principalAmountToolTip = principalAmountToolTip;
    }

    public long getPrincipalAmountMaxValue() {
        return principalAmountMaxValue;
    }

    public void setPrincipalAmountMaxValue(long principalAmountMaxValue) {
        this.principalAmountMaxValue = principalAmountMaxValue;
    }

    public int getPrincipalAmountMinValue() {
        return principalAmountMinValue;
    }

    public void setPrincipalAmountMinValue(int principalAmountMinValue) {
        this.principalAmountMinValue = principalAmountMinValue;
    }
}
