/*
 * Builds the inquiry body from a bill number and amount, sending the bill number under customerId
 * along with a fixed ppvCode.
 */
package com.norsavio.touchlibrary.bills.models.params.breb;

import org.json.JSONException;
import org.json.JSONObject;

public class BREBInquiryBodyParam {
    String billNumber;
    double paymentBillAmount;

    public BREBInquiryBodyParam(String billNumber, double paymentBillAmount) {
        this.billNumber = billNumber;
        this.paymentBillAmount = paymentBillAmount;
    }

    public JSONObject toJSON() {
        JSONObject json = new JSONObject();
        try {

            json.put("customerId", billNumber);
            // A NaN or infinite amount throws here, so ppvCode is not added.
            json.put("paymentBillAmount",paymentBillAmount);
            json.put("ppvCode", "078");

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }
}
