/*
 * Holds a bill transfer record in private fields that are exposed through getters only. No setters
 * exist, so values can only be written by reflection. Two fields are instead public:
 * corUsbTransRPTField and the nested OwnBankCreditCardDetails. Several getters return Object
 * rather than String, so their callers must check types.
 */
package com.norsavio.touchlibrary.bills.models;

public class TransferResponse {

    /**
     * Every private field below starts as null and stays null unless something sets it
     * reflectively.
     */
    private String utilityServiceBillType;
    private String transactionSourceID;
    private String comments;
    /**
     * Typed Object, so getBillMobileNumber returns whatever value was stored, and callers must
     * check its type before treating it as text.
     */
    private Object billMobileNumber;
    private String billAccountNumber;
    private String billZone;
    /**
     * The from and to month and year are four separate strings. Nothing here checks that the start
     * comes before the end.
     */
    private String frombillmonth;
    private String frombillyear;
    private String tobillmonth;
    private String tobillyear;
    private String billamount;
    private Object customerName;
    private String customerid;
    private String billNumber;
    private String billMonth;
    private String billYear;
    private String billPaymentType;
    private Object paymentBranchID;
    private Object currencyType;
    private Object paymentAccountNumber;
    private String tpin;
    private String otp;
    /**
     * Typed Object here, while OwnBankCreditCardResultResponse declares its field of the same name
     * as ArrayList<Object>.
     */
    public Object corUsbTransRPTField;
    /**
     * The nested details object exposes no accessors of its own.
     */
    public OwnBankCreditCardDetails ownBankCreditCardDetails;

    public String getUtilityServiceBillType() {
        return utilityServiceBillType;
    }

    public String getTransactionSourceID() {
        return transactionSourceID;
    }

    public String getComments() {
        return comments;
    }

    public String getBillNumber() {
        return billNumber;
    }

    public String getBillamount() {
        return billamount;
    }

    public String getBillAccountNumber() {
        return billAccountNumber;
    }

    public Object getBillMobileNumber() {
        return billMobileNumber;
    }

    public String getBillZone() {
        return billZone;
    }

    public String getBillMonth() {
        return billMonth;
    }

    public String getBillYear() {
        return billYear;
    }

    public String getCustomerid() {
        return customerid;
    }

    public Object getCustomerName() {
        return customerName;
    }


    /**
     * The four period getters return the raw strings unchanged, or null when the field was never
     * set.
     */
    public String getFrombillmonth() {
        return frombillmonth;
    }

    public String getFrombillyear() {
        return frombillyear;
    }

    public String getTobillmonth() {
        return tobillmonth;
    }

    public String getTobillyear() {
        return tobillyear;
    }

    public String getBillPaymentType() {
        return billPaymentType;
    }

    public Object getCurrencyType() {
        return currencyType;
    }

    public Object getPaymentBranchID() {
        return paymentBranchID;
    }

    public Object getPaymentAccountNumber() {
        return paymentAccountNumber;
    }

        public String getTpin() {
        return tpin;
    }

    public String getOtp() {
        return otp;
    }

}
