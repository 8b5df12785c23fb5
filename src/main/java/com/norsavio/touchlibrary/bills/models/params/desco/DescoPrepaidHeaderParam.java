/*
 * Assembles the common request header for DESCO prepaid bill calls. The constructor hands
 * everything to init, which copies the user name and branch from UserSettings, fixes the payment
 * mode, and stamps a request id and request time from the clock, so a header built early carries
 * that earlier time. toJson then writes ten of those values into a new JSONObject, deriving the
 * comments text from the bill type rather than from the comments field.
 */
package com.norsavio.touchlibrary.bills.models.params.desco;

import com.norsavio.touchlibrary.acsummary.models.BankAccount;
import com.norsavio.touchlibrary.settings.models.UserSettings;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class DescoPrepaidHeaderParam implements Serializable {

    private String transactionSourceId;
    private String transactionSourceName;
    private String utilityServiceBillType;
    private String comments;
    private String utilityServiceBillActionType;
    private String utilityServiceBillPaymentMode;
    private String submitBy;
    private String requestId;
    private final BankAccount mPayeeAccount = null;
    private String requestDateTime;

    private String serviceUserID;
    private String servicePassword;

    private String tpin;
    private String otpPin;

    public DescoPrepaidHeaderParam(UserSettings userSettings, String utilityServiceBillActionType, String utilityServiceBillType, String tpin, String otpPin) {
        init(userSettings, utilityServiceBillActionType, utilityServiceBillType, tpin, otpPin);
    }

    /**
     * Formats the current time with dots between fields: a four-digit year, then two-digit month,
     * day, 24-hour hour, minute and second. Two headers built in the same second therefore share
     * one id. The English locale keeps the digits Western whatever the device language.
     */
    public static String getBillRequestId() {
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy.MM.dd.HH.mm.ss", new Locale("en"));
        String billRequestId = simpleDateFormat.format(calendar.getTime());
        return billRequestId;
    }

    /**
     * Uses the same fields and time zone as getBillRequestId but separates them with colons. init
     * calls the two separately, so near a second boundary the id and the date-time can differ by
     * one second.
     */
    public static String getBillRequestDateTime() {
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy:MM:dd:HH:mm:ss", new Locale("en"));
        String requestDateTime = simpleDateFormat.format(calendar.getTime());
        return requestDateTime;
    }

    /**
     * userSettings must be non-null, since its userName and branchId are read directly.
     */
    private void init(UserSettings userSettings, String utilityServiceBillActionType, String utilityServiceBillType, String tpin, String otpPin) {

        this.tpin = tpin;
        this.otpPin = otpPin;
        this.submitBy = userSettings.userName;
        this.transactionSourceId = userSettings.branchId;
        this.utilityServiceBillPaymentMode = "2";
        this.requestDateTime = getBillRequestDateTime();
        this.utilityServiceBillType = utilityServiceBillType;
        this.utilityServiceBillActionType = utilityServiceBillActionType;
        this.requestId = getBillRequestId();
        this.serviceUserID = "IBU";
        this.servicePassword = "<SERVICE_PASSWORD>";
        this.transactionSourceName = "";
    }

    public JSONObject toJson() {
        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("utilityServiceBillActionType", this.utilityServiceBillActionType);
            jsonObject.put("utilityServiceBillType", this.utilityServiceBillType);
            jsonObject.put("utilityServiceBillPaymentMode", this.utilityServiceBillPaymentMode);
            jsonObject.put("transactionSourceId", this.transactionSourceId);
            jsonObject.put("requestDateTime", this.requestDateTime);
            jsonObject.put("requestId", this.requestId);
            jsonObject.put("submitBy", this.submitBy);
            // Built from the bill type when toJson runs: a type of "X" gives "X Bill Payment", and
            // a null type gives "null Bill Payment".
            jsonObject.put("comments", String.format("%s Bill Payment", utilityServiceBillType));
            // A null tpin or otpPin drops that key from the body, because JSONObject.put removes
            // the mapping for a null value.
            jsonObject.put("tpin", this.tpin);
            jsonObject.put("OTP_PIN", this.otpPin);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jsonObject;
    }
}
