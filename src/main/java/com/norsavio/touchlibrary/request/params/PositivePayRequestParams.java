/*
 * Holds a positive pay cheque entry with amount, dates and OTP/TPIN fields. validate always
 * returns true without calling the listener, so this class checks none of these fields.
 */
package com.norsavio.touchlibrary.request.params;

import com.norsavio.touchlibrary.listeners.OnErrorListener;

import java.util.Date;

public class PositivePayRequestParams {
    public String BranchId;
    public String AccountNumber;
    public String ChequeNo;
    public String BeneficiaryName;
    public Double ChequeAmount;
    public Date ExpireDate;
    public Date DateOnCheque;
    public String OTP;
    public String TPIN;

    public boolean validate(OnErrorListener listener) {
        return true;
    }

}
