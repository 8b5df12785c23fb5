/*
 * Holds a pay order request. validate checks Amount, Beneficiary and Reason in that order, treats
 * each as missing when null or empty, and reports only the first gap.
 */
package com.norsavio.touchlibrary.request.params;

import com.norsavio.touchlibrary.listeners.OnErrorListener;

public class PayOrderRequestParams {

    public String FromAccount;
    public String AccountNo;
    public String Amount;
    public String Reason;
    public String Beneficiary;
    public String CustomerName;

    public boolean validate(OnErrorListener listener) {
        // Amount is a string, so only its presence is checked; a value such as "abc" passes.
        if (Amount==null || Amount.equals("")) {
            listener.didError("Amount is required.");
            return false;
        }

        if (Beneficiary==null || Beneficiary.equals("")) {
            listener.didError("Beneficiary is required.");
            return false;
        }


        if (Reason==null || Reason.equals("")) {
            listener.didError("Reason is required.");
            return false;
        }

        return true;
    }
}
