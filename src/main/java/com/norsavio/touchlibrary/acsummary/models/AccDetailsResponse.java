/*
 * Groups one response object for each account kind: demand, loan, scheme and time. Each one is
 * null until it is set.
 */
package com.norsavio.touchlibrary.acsummary.models;

public class AccDetailsResponse {
    /**
     * These fields are package-visible, so code in this package can also assign them without the
     * setters.
     */
    DemandAccResponse demandAccount;
    LoanAccResponse loanAccount;
    SchemeAccResponse schemeAccount;
    TimeAccResponse timeAccount;

    public DemandAccResponse getDemandAccount() {
        return demandAccount;
    }

    public void setDemandAccount(DemandAccResponse demandAccount) {
        this.demandAccount = demandAccount;
    }

    public SchemeAccResponse getSchemeAccount() {
        return schemeAccount;
    }

    public void setSchemeAccount(SchemeAccResponse schemeAccount) {
        this.schemeAccount = schemeAccount;
    }

    public TimeAccResponse getTimeAccount() {
        return timeAccount;
    }

    public void setTimeAccount(TimeAccResponse timeAccount) {
        this.timeAccount = timeAccount;
    }

    public LoanAccResponse getLoanAccount() {
        return loanAccount;
    }

    /**
     * The parameter name differs from the field, but it sets loanAccount like the other setters.
     */
    public void setLoanAccount(LoanAccResponse loanAcc) {
        this.loanAccount = loanAcc;
    }
}
