/*
 * Builds a bill inquiry body from a bill number, held by the parent class, and a bill amount kept
 * as text, and checks that both are present before sending.
 */
package com.norsavio.touchlibrary.bills.models.params.wasa;

import android.content.Context;

import com.norsavio.touchlibrary.bills.models.params.InquiryBodyParams;
import com.norsavio.touchlibrary.listeners.OnErrorListener;

import org.json.JSONException;
import org.json.JSONObject;

public class DWASAInquiryBodyParams extends InquiryBodyParams {

    private final String billAmount;

    public DWASAInquiryBodyParams(String billAmount, String billNumber) {
        super(billNumber);
        this.billAmount = billAmount;
    }

    public JSONObject toJSON() {
        JSONObject jsonObject = new JSONObject();
        try {
            // The amount goes out under the lowercase key "billamount", unlike the camel-case
            // "billNumber" beside it. The string is sent as given, without being parsed.
            jsonObject.put("billamount", billAmount);
            jsonObject.put("billNumber", billNumber);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * The bill number is checked first, so when both values are missing only the bill number error
     * reaches the listener. No format or range check is made on either value.
     */
    public boolean isValidate(Context context, OnErrorListener listener) {
        if(billNumber == null || billNumber.equals("")) {
            listener.didError("Bill Number required");
            return false;
        } else if(billAmount == null || billAmount.equals("")) {
            listener.didError("Bill amount required");
            return false;
        }

        return true;
    }
}
