/*
 * Holds the account and date range for a statement request. validate requires both dates and
 * rejects a range whose start comes after its end.
 */
package com.norsavio.touchlibrary.request.params;

import com.norsavio.touchlibrary.listeners.OnErrorListener;

import java.util.Date;

public class StatementReqParams {

    public String BranchId;
    public String AccountNumber;
    public Date DateFrom;
    public Date DateTo;

    public boolean validate(OnErrorListener listener) {

        if (DateFrom == null) {
            listener.didError("From date is required.");
            return false;
        }
        if (DateTo == null) {
            listener.didError("To date is required.");
            return false;
        }

        // The null checks above must run first because getTime is called on both dates. Comparing
        // milliseconds lets equal dates pass, while DateFrom 1000 and DateTo 999 fails.
        if (DateFrom.getTime() > DateTo.getTime()) {
            listener.didError("Start Date should be earlier or equal to End Date");
            return false;
        }
        return true;
    }

}
