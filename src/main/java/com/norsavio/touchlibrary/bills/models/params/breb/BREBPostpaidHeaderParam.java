/*
 * Builds the header for postpaid payments. init copies the PINs, bill type and action, takes the
 * user name and branch from UserSettings, fixes the payment mode, stamps the time, and either
 * keeps the caller's request id or makes one from the clock. toJson writes these fields with a
 * fixed comment.
 */
package com.norsavio.touchlibrary.bills.models.params.breb;

import com.norsavio.touchlibrary.acsummary.models.BankAccount;
import com.norsavio.touchlibrary.settings.models.UserSettings;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class BREBPostpaidHeaderParam {
    private String utilityServiceBillActionType;
    private String utilityServiceBillType;
    private String utilityServiceBillPaymentMode;
    private String transactionSourceId;
    private String requestDateTime;
    private String requestId;
    private String submitBy;
    private String tpin;
    private String otpPin;
    private final BankAccount mPayeeAccount = null;

    public BREBPostpaidHeaderParam(UserSettings userSettings, String billActionType, String billType, String pin, String otp, String reqID){
        init(userSettings, billActionType, billType, pin, otp, reqID);
    }

    /**
     * The id is 18 digits: year through second, then month and day again, so the last four digits
     * repeat digits five to eight. The English locale keeps them ASCII.
     */
    public static String getBillRequestId() {
        Calendar c = java.util.Calendar.getInstance();
        SimpleDateFormat df = new SimpleDateFormat("yyyyMMddHHmmssMMdd", new Locale("en"));
        return df.format(c.getTime());
    }

    public static String getBillRequestDateTime() {
        Calendar c = java.util.Calendar.getInstance();
        SimpleDateFormat df = new SimpleDateFormat("yyyy:MM:dd:HH:mm:ss", new Locale("en"));
        return df.format(c.getTime());
    }

    /**
     * userSettings must be non-null; submitBy takes the user name here, not the customerId used by
     * CommonHeaderParams.
     */
    private void init(final UserSettings userSettings, String billActionType, String billType, String pin, String otp, String reqID){
        tpin                            = pin;
        otpPin                          = otp;
        submitBy                        = userSettings.userName;
        transactionSourceId             = userSettings.branchId;
        utilityServiceBillPaymentMode   = "2";
        requestDateTime                 = getBillRequestDateTime();
        utilityServiceBillType = billType;
        utilityServiceBillActionType = billActionType;
        // A non-null reqID is sent as given, so a follow-up request can carry an earlier id; null
        // makes a fresh one.
        if(reqID != null){
            requestId = reqID;
        }
        else {
            requestId = getBillRequestId();
        }
    }

    public JSONObject toJson(){
        JSONObject json = new JSONObject();
        try {
            json.put("utilityServiceBillActionType",utilityServiceBillActionType);
            json.put("utilityServiceBillType",utilityServiceBillType);
            json.put("utilityServiceBillPaymentMode",utilityServiceBillPaymentMode);
            json.put("transactionSourceId",transactionSourceId);

            json.put("requestDateTime", requestDateTime);
            json.put("requestId",requestId);
            json.put("submitBy",submitBy);
            // The comment is fixed, so unlike CommonHeaderParams it does not include the bill
            // type.
            json.put("comments","BREB POSTPAID Payment From MOB");
            json.put("OTP_PIN", otpPin);
            json.put("tpin", tpin);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }
}
