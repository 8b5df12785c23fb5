/*
 * Builds the request body for a bill inquiry that sends a bill account number with the bill number
 * held by the parent class. It also checks that bill number before the inquiry is sent. toJSON and
 * isValidate read the same fields, so validating first keeps an empty bill number out of the body.
 */
package com.norsavio.touchlibrary.bills.models.params.titas;

import android.content.Context;

import com.norsavio.touchlibrary.R;
import com.norsavio.touchlibrary.bills.models.params.InquiryBodyParams;
import com.norsavio.touchlibrary.listeners.OnErrorListener;

import org.json.JSONException;
import org.json.JSONObject;

public class TITASInquiryBodyParams extends InquiryBodyParams {

    private final String billAccountNumber;

    public TITASInquiryBodyParams(String billAccountNumber, String billNumber) {
        super(billNumber);
        this.billAccountNumber = billAccountNumber;
    }

    public JSONObject toJSON() {
        JSONObject jsonObject = new JSONObject();
        try {
            // If put throws, the error is only printed and a partly filled object is still
            // returned, so the caller never sees a failure.
            jsonObject.put("billAccountNumber", billAccountNumber);
            jsonObject.put("billNumber", billNumber);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * Reports at most one error through the listener before returning false; on success it returns
     * true without calling the listener.
     */
    public boolean isValidate(Context context, OnErrorListener listener) {
        if(billNumber == null || billNumber.equals("")) {
            listener.didError("Invoice Number required");
            return false;
        } else {
            int max_bill_number_len = context.getResources().getInteger(R.integer.titas_bill_number_max_len);
            // Rejects numbers shorter than the configured integer resource. With a value of 10,
            // "12345" fails with "Invoice Number should be 10 digits long", while any string of 10
            // or more characters passes. Only length is checked, not that the characters are
            // digits.
            if(billNumber.length() < context.getResources().getInteger(R.integer.titas_bill_number_max_len)) {
                listener.didError(String.format("Invoice Number should be %s digits long", max_bill_number_len));
                return false;
            }
            return true;
        }
    }
}
