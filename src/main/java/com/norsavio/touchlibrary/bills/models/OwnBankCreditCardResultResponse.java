/*
 * Holds bill payment data as public fields, mostly strings. The card details are nested as an
 * OwnBankCreditCardDetailsResponse.
 */
package com.norsavio.touchlibrary.bills.models;

import java.util.ArrayList;

public class OwnBankCreditCardResultResponse {

    /**
     * Typed Object, so comparing it with a String id needs a type check first.
     */
    public Object operatorId;
    public String utilityServiceBillType;
    public String ppvCode;
    public String currencyType;
    public String billNumber;
    /**
     * The amount is a string, and no numeric parsing or validation happens here.
     */
    public String billamount;
    public String billMobileNumber;
    public String billAccountNumber;
    public String billMonth;
    public String billYear;
    public String billZone;
    public String transactionSourceId;
    public String customerid;
    public String customerName;
    public Object frombillmonth;
    public Object frombillyear;
    public Object tobillmonth;
    public Object tobillyear;
    public String paymentAccountNumber;
    public String paymentBranchId;
    public Object billPaymentType;
    public Object paymentBankId;
    public String currencY_ID;
    public String requestid;
    public String tpin;
    public String otp;
    public String comments;
    public Object billCategory;
    /**
     * Stays null until assigned, since it has no initialiser.
     */
    public ArrayList<Object> corUsbTransRPTField;
    public OwnBankCreditCardDetailsResponse ownBankCreditCardDetails;

}
