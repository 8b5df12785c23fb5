/*
 * Holds a paper certificate request. validate requires a nonzero type and a non-null, non-empty
 * Reason, and reports the first failure.
 */
package com.norsavio.touchlibrary.request.params;

import com.norsavio.touchlibrary.listeners.OnErrorListener;

public class PaperCertificateRequestParams {

    public String FromAccount;
    public String AccountNo;
    public int type;
    public String Reason;
    public String CustomerName;

    public boolean validate(OnErrorListener listener) {
        // Zero, the int default, means no certificate type was chosen.
        if (type==0) {
            listener.didError("Certificate type is required.");
            return false;
        }

        if (Reason==null || Reason.equals("")) {
            listener.didError("Reason is required.");
            return false;
        }

        return true;
    }
}
