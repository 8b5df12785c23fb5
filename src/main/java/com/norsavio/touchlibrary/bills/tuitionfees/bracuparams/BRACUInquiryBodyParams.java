/*
 * Builds the JSON body of a student bill inquiry with one key, billNumber. A JSONException is only
 * printed, and org.json leaves the key out when the id is null.
 */
package com.norsavio.touchlibrary.bills.tuitionfees.bracuparams;

import org.json.JSONException;
import org.json.JSONObject;

public class BRACUInquiryBodyParams {
    private final String studentBillId;

    public BRACUInquiryBodyParams(String studentBillId) {
        this.studentBillId = studentBillId;
    }

    public JSONObject toJSON() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("billNumber", this.studentBillId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }
}
