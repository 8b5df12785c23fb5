/*
 * Holds ten header values exactly as the caller passes them and writes each one under its own key
 * in toJson. Unlike the other headers it computes nothing, so the caller supplies the timestamp,
 * request id, comment and PINs.
 */
package com.norsavio.touchlibrary.bills.models.params.breb;

import org.json.JSONException;
import org.json.JSONObject;

public class BREBInquiryHeaderParam {
    String utilityServiceBillActionType;
    String utilityServiceBillType;
    String utilityServiceBillPaymentMode;
    String transactionSourceId;
    String requestDateTime;
    String requestId;
    String submitBy;
    String comments;
    String tpin;
    String OTP_PIN;

    /**
     * Arguments follow the order of the JSON keys; because all of them are Strings, two swapped
     * arguments still compile.
     */
    public BREBInquiryHeaderParam(String utilityServiceBillActionType, String utilityServiceBillType, String utilityServiceBillPaymentMode, String transactionSourceId, String requestDateTime, String requestId, String submitBy, String comments, String tpin, String OTP_PIN) {
        this.utilityServiceBillActionType = utilityServiceBillActionType;
        this.utilityServiceBillType = utilityServiceBillType;
        this.utilityServiceBillPaymentMode = utilityServiceBillPaymentMode;
        this.transactionSourceId = transactionSourceId;
        this.requestDateTime = requestDateTime;
        this.requestId = requestId;
        this.submitBy = submitBy;
        this.comments = comments;
        this.tpin = tpin;
        this.OTP_PIN = OTP_PIN;
    }

    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        // Any null argument leaves its key out, since a null put removes the mapping instead of
        // writing null.
        try {
            json.put("utilityServiceBillActionType",utilityServiceBillActionType);
            json.put("utilityServiceBillType",utilityServiceBillType);
            json.put("utilityServiceBillPaymentMode",utilityServiceBillPaymentMode);
            json.put("transactionSourceId",transactionSourceId);
            json.put("requestDateTime", requestDateTime);
            json.put("requestId",requestId);
            json.put("submitBy",submitBy);
            json.put("comments",comments);
            json.put("tpin", tpin);
            json.put("OTP_PIN", OTP_PIN);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }
}
