/*
 * Builds the JSON body of a student bill inquiry with the single key StudentBillId, written with a
 * capital S. Any JSONException is printed, and the object is returned as it stands.
 */
package com.norsavio.touchlibrary.bills.tuitionfees.nsuparams;

import org.json.JSONException;
import org.json.JSONObject;

public class NSUInquiryBodyParams{
    private final String studentBillId;

    public NSUInquiryBodyParams(String studentBillId) {
        this.studentBillId = studentBillId;
    }

    public JSONObject toJSON() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("StudentBillId", this.studentBillId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }
}
