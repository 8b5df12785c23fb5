/*
 * Builds the JSON body for a RAJWASA inquiry; its keys and fixed ppvCode match
 * NESCOInquiryBodyParams key for key.
 */
package com.norsavio.touchlibrary.bills.models.params.rajwasa;

import org.json.JSONException;
import org.json.JSONObject;

public class RAJWASAInquiryBodyParams {


    private final String billNumber;
    private final Double paymentBillAmount;
    private final String billMobileNumber;

    public RAJWASAInquiryBodyParams(String billNumber, Double paymentBillAmount, String billMobileNumber) {
        this.billNumber = billNumber;
        this.paymentBillAmount = paymentBillAmount;
        this.billMobileNumber = billMobileNumber;
    }

    public JSONObject toJSON() {
        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("billNumber", this.billNumber);
            jsonObject.put("customerId", this.billNumber);
            // String.valueOf turns 75.5 into "75.5" and a null amount into the text "null", so
            // this key is present even when the amount is null.
            jsonObject.put("paymentBillAmount", String.valueOf(this.paymentBillAmount));
            jsonObject.put("billMobileNumber", this.billMobileNumber);
            jsonObject.put("ppvCode", "080");

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jsonObject;
    }
}
