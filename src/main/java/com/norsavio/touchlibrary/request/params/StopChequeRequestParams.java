/*
 * Holds a stop-cheque request for one branch account: cheque number, leaf range, prefix, amount,
 * reason and OTP/TPIN credentials.
 */
package com.norsavio.touchlibrary.request.params;

import com.norsavio.touchlibrary.listeners.OnErrorListener;

public class StopChequeRequestParams {
    public String branchId;
    public String accountNo;
    public String chqDate;
    public int stopChequeNo;
    public String startLeafNo;
    public String endLeafNo;
    public String ChequePrefix;
    public String reasonToStop;
    public String OTP;
    public String TPIN;
    /**
     * A boxed Double, so it stays null when no amount is set, unlike the int stopChequeNo, which
     * defaults to 0.
     */
    public Double chqAmount;
    public String BENIFICIARY;
    /**
     * Only reasonToStop is checked. A null or empty value is reported as an error.
     */
    public boolean validate(OnErrorListener listener) {
        if (reasonToStop == null || reasonToStop.isEmpty()) {
            listener.didError("Reason is required.");
            return false;
        }
        return true;
    }
}
