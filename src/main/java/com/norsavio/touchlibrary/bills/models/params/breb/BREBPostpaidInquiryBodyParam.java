/*
 * Builds the postpaid inquiry body, sending the bill number under customerId with a fixed ppvCode
 * that differs from the one in BREBInquiryBodyParam; a null bill number leaves only ppvCode.
 */
package com.norsavio.touchlibrary.bills.models.params.breb;

import org.json.JSONException;
import org.json.JSONObject;

public class BREBPostpaidInquiryBodyParam {
    String billNumber;

    public BREBPostpaidInquiryBodyParam(String billNumber) {
        this.billNumber = billNumber;
    }

    public JSONObject toJSON() {
        JSONObject json = new JSONObject();
        try {

            json.put("customerId", billNumber);
            json.put("ppvCode", "086");

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }
}
