/*
 * Builds the JSON body of a Dhaka WASA bill inquiry from three values fixed at construction. Each
 * toJSON call returns a fresh object, so it can be called any number of times.
 */
package com.norsavio.touchlibrary.bills.utilitybills.ui.jbl.utilitybills.ui.models.dwasajbl;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Dhaka WASA inquiry body: bill number, amount and mobile number; no account is chosen yet.
 */
public class DWASAInquiryParamsJBL {

    private final String billNumber;
    private final Double paymentBillAmount;
    private final String billMobileNumber;

    public DWASAInquiryParamsJBL(String billNumber, Double paymentBillAmount, String billMobileNumber) {
        this.billNumber = billNumber;
        this.paymentBillAmount = paymentBillAmount;
        this.billMobileNumber = billMobileNumber;
    }

    public JSONObject toJSON() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("billNumber", this.billNumber);
            // customerId repeats the bill number; the body has no separate customer value.
            jsonObject.put("customerId", this.billNumber);
            // The amount is sent as text through String.valueOf(Object), so 350.0 becomes "350.0",
            // and a null amount becomes the string "null" rather than dropping the key.
            jsonObject.put("paymentBillAmount", String.valueOf(this.paymentBillAmount));
            jsonObject.put("billMobileNumber", this.billMobileNumber);
            // The account and ppvCode keys are always present but sent empty in this body.
            jsonObject.put("paymentAccountNumber", "");
            jsonObject.put("ppvCode", "");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }
}
