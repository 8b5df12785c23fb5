/*
 * Builds the header block shared by utility bill requests. The constructor hands everything to
 * init, which copies the PINs, bill type and action, takes the submitter and source from
 * UserSettings, fixes the payment mode and stamps the request time and id from the clock. toJson
 * then writes these fields under the server's key names and adds a comment built from the bill
 * type.
 */
package com.norsavio.touchlibrary.bills.models.params;

import com.norsavio.touchlibrary.acsummary.models.BankAccount;
import com.norsavio.touchlibrary.settings.models.UserSettings;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class CommonHeaderParams implements Serializable {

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

    public CommonHeaderParams(UserSettings userSettings, String billActionType, String billType, String pin, String ma){
        init(userSettings, billActionType, billType, pin, ma);
    }

    /**
     * Id is the current time to the second with dots between parts, in a fixed English locale so
     * the digits don't follow the device locale; two headers built in the same second get the same
     * id.
     */
    public static String getBillRequestId() {
        Calendar c = java.util.Calendar.getInstance();
        SimpleDateFormat df = new SimpleDateFormat("yyyy.MM.dd.HH.mm.ss", new Locale("en"));
        return df.format(c.getTime());
    }

    /**
     * Same clock format with colons, read separately from getBillRequestId, so the two stamps can
     * fall in different seconds.
     */
    public static String getBillRequestDateTime() {
        Calendar c = java.util.Calendar.getInstance();
        SimpleDateFormat df = new SimpleDateFormat("yyyy:MM:dd:HH:mm:ss", new Locale("en"));
        return df.format(c.getTime());
    }

    /**
     * userSettings must be non-null, since its customerId and branchId are read directly.
     */
    private void init(final UserSettings userSettings, String billActionType, String billType, String pin, String ma){
        tpin                            = pin;
        otpPin                          = ma;
        submitBy                        = userSettings.customerId;
        transactionSourceId             = userSettings.branchId;
        utilityServiceBillPaymentMode   = "TRANSFAR";
        requestDateTime                 = getBillRequestDateTime();

        utilityServiceBillType = billType;
        utilityServiceBillActionType = billActionType;
        requestId = getBillRequestId();
    }

    public JSONObject toJson(){
        JSONObject json = new JSONObject();
        try {
            // A null field leaves its key out instead of writing a JSON null.
            json.put("utilityServiceBillActionType",utilityServiceBillActionType);
            json.put("utilityServiceBillType",utilityServiceBillType);
            json.put("utilityServiceBillPaymentMode",utilityServiceBillPaymentMode);
            json.put("transactionSourceId",transactionSourceId);
            // The stored requestDateTime field, set in init, is sent here.
            json.put("requestDateTime", requestDateTime);
            json.put("requestId",requestId);
            json.put("submitBy",submitBy);
            // A bill type of "Electricity" gives "Electricity Bill Payment"; a null type gives
            // "null Bill Payment".
            json.put("comments",String.format("%s Bill Payment", utilityServiceBillType));
            json.put("tpin", tpin);
            json.put("OTP_PIN", otpPin);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }
}
