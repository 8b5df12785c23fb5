/*
 * Groups the info objects for demand, loan, scheme and time accounts under one response, with a
 * getter and a setter for each; a kind that is never set stays null.
 */
package com.norsavio.touchlibrary.acsummary.models;

public class AccInfoResponse {
    DemandAccInfo demandAccount;
    LoanAccInfo loanAccount;
    SchemeAccInfo schemeAccount;
    /**
     * The fields are package-visible, so code in this package can assign them without going
     * through the setters.
     */
    TimeAccInfo timeAccount;

    public DemandAccInfo getDemandAccount() {
        return demandAccount;
    }

    public void setDemandAccount(DemandAccInfo demandAcc) {
        this.demandAccount = demandAcc;
    }

    public SchemeAccInfo getSchemeAccount() {
        return schemeAccount;
    }

    public void setSchemeAccount(SchemeAccInfo schemeAcc) {
        this.schemeAccount = schemeAcc;
    }

    public TimeAccInfo getTimeAccount() {
        return timeAccount;
    }

    public void setTimeAccount(TimeAccInfo timeAcc) {
        this.timeAccount = timeAcc;
    }

    public LoanAccInfo getLoanAccount() {
        return loanAccount;
    }

    public void setLoanAccount(LoanAccInfo loanAcc) {
        this.loanAccount = loanAcc;
    }
}
