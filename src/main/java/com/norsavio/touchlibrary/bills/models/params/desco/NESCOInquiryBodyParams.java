/*
 * Builds the JSON body for a NESCO inquiry, sending the bill number under both billNumber and
 * customerId, together with the amount, the mobile number and a fixed ppvCode.
 */
package com.norsavio.touchlibrary.bills.models.params.desco;

import org.json.JSONException;
import org.json.JSONObject;

public class NESCOInquiryBodyParams {


    private final String billNumber;
    private final Double paymentBillAmount;
    private final String billMobileNumber;

    public NESCOInquiryBodyParams(String billNumber, Double paymentBillAmount, String billMobileNumber) {
        this.billNumber = billNumber;
        this.paymentBillAmount = paymentBillAmount;
        this.billMobileNumber = billMobileNumber;
    }

    public JSONObject toJSON() {
        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("billNumber", this.billNumber);
            jsonObject.put("customerId", this.billNumber);
            // The amount is sent as text: 150.0 becomes "150.0", and a null amount becomes the
            // string "null" instead of leaving the key out.
            jsonObject.put("paymentBillAmount", String.valueOf(this.paymentBillAmount));
            jsonObject.put("billMobileNumber", this.billMobileNumber);
            jsonObject.put("ppvCode", "080");

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jsonObject;
    }
}
