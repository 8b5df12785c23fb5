/*
 * Gathers the fields of an IVAC bill response in one mutable object with public fields. It covers
 * the tpin and otp strings, customer and bill details, the payment branch and account,
 * billing-period bounds, a nested card-details object and a list of schedule slots. Several fields
 * are typed Object, so whatever value is stored there is kept without conversion and readers must
 * cast it. No constructor is declared, so every field starts null, both lists included, until a
 * setter or direct assignment fills it.
 */
package com.norsavio.touchlibrary.bills.models;

import java.util.ArrayList;

public class IvacResponse {

    public String tpin;
    public String otp;
    public String ppvCode;
    public String ppvName;
    public String slNo;
    /**
     * The element type is Object, so entries are held untyped and each one must be checked or cast
     * before use.
     */
    public ArrayList<Object> corUsbTransRPTField;
    public String utilityServiceBillType;
    public String transactionSourceId;
    public String comments;
    public String customerName;
    public String customerid;
    public String requestid;
    public String billMobileNumber;
    public String billZone;
    /**
     * Declared Object here, while IvacUtilityServiceInquiry keeps billCategory as a String, so a
     * value moved between the two needs an explicit conversion.
     */
    public Object billCategory;
    public String paymentBranchId;
    public String paymentAccountNumber;
    public Object paymentBankId;
    public String billNumber;
    public String billamount;
    public Object operatorId;
    public String billMonth;
    public String billYear;
    public String billAccountNumber;
    /**
     * Nested model object that stays null unless set, so reading through it needs a null check
     * first.
     */
    public OwnBankCreditCardDetails ownBankCreditCardDetails;
    /**
     * frombillmonth, frombillyear, tobillmonth and tobillyear are typed Object, unlike billMonth
     * and billYear, which are Strings, so their runtime type depends on whatever was assigned.
     */
    public Object frombillmonth;
    public Object frombillyear;
    public Object tobillmonth;
    public Object tobillyear;
    public Object billPaymentType;
    public String currencyType;
    /**
     * Reachable only directly or through getIvacSlotListList and setIvacSlotListList. No accessor
     * carries the name slots, so anything that matches properties by accessor name sees a
     * different name than the field.
     */
    public ArrayList<IvacScheduleSlots> slots;

    /**
     * Returns the same list reference held in slots, so changes made to the returned list are
     * visible through this object too. The result is null if the list was never set.
     */
    public ArrayList<IvacScheduleSlots> getIvacSlotListList() {
        return slots;
    }

    /**
     * Stores the caller's list reference without copying, so later changes the caller makes to
     * that list show up here.
     */
    public void setIvacSlotListList(ArrayList<IvacScheduleSlots> slots) {
        this.slots = slots;
    }

    public ArrayList<Object> getCorUsbTransRPTField() {
        return corUsbTransRPTField;
    }

    public void setCorUsbTransRPTField(ArrayList<Object> corUsbTransRPTField) {
        this.corUsbTransRPTField = corUsbTransRPTField;
    }

    public String getUtilityServiceBillType() {
        return utilityServiceBillType;
    }

    public void setUtilityServiceBillType(String utilityServiceBillType) {
        this.utilityServiceBillType = utilityServiceBillType;
    }

    public String getTransactionSourceId() {
        return transactionSourceId;
    }

    public void setTransactionSourceId(String transactionSourceId) {
        this.transactionSourceId = transactionSourceId;
    }

    public String getComments() {
        return comments;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }

    public String getBillNumber() {
        return billNumber;
    }

    public void setBillNumber(String billNumber) {
        this.billNumber = billNumber;
    }

    public Object getBillCategory() {
        return billCategory;
    }

    public void setBillCategory(Object billCategory) {
        this.billCategory = billCategory;
    }

    public String getBillamount() {
        return billamount;
    }

    public void setBillamount(String billamount) {
        this.billamount = billamount;
    }

    public String getBillAccountNumber() {
        return billAccountNumber;
    }

    public void setBillAccountNumber(String billAccountNumber) {
        this.billAccountNumber = billAccountNumber;
    }

    public String getBillMobileNumber() {
        return billMobileNumber;
    }

    public void setBillMobileNumber(String billMobileNumber) {
        this.billMobileNumber = billMobileNumber;
    }

    public Object getOperatorId() {
        return operatorId;
    }

    public void setOperatorId(Object operatorId) {
        this.operatorId = operatorId;
    }

    public String getBillZone() {
        return billZone;
    }

    public void setBillZone(String billZone) {
        this.billZone = billZone;
    }

    public String getBillMonth() {
        return billMonth;
    }

    public void setBillMonth(String billMonth) {
        this.billMonth = billMonth;
    }

    public String getBillYear() {
        return billYear;
    }

    public void setBillYear(String billYear) {
        this.billYear = billYear;
    }

    public String getCustomerid() {
        return customerid;
    }

    public void setCustomerid(String customerid) {
        this.customerid = customerid;
    }

    public String getRequestid() {
        return requestid;
    }

    public void setRequestid(String requestid) {
        this.requestid = requestid;
    }

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public Object getFrombillmonth() {
        return frombillmonth;
    }

    public void setFrombillmonth(Object frombillmonth) {
        this.frombillmonth = frombillmonth;
    }

    public Object getFrombillyear() {
        return frombillyear;
    }

    public void setFrombillyear(Object frombillyear) {
        this.frombillyear = frombillyear;
    }

    public Object getTobillmonth() {
        return tobillmonth;
    }

    public void setTobillmonth(Object tobillmonth) {
        this.tobillmonth = tobillmonth;
    }

    public Object getTobillyear() {
        return tobillyear;
    }

    public void setTobillyear(Object tobillyear) {
        this.tobillyear = tobillyear;
    }

    public Object getBillPaymentType() {
        return billPaymentType;
    }

    public void setBillPaymentType(Object billPaymentType) {
        this.billPaymentType = billPaymentType;
    }

    public String getCurrencyType() {
        return currencyType;
    }

    public void setCurrencyType(String currencyType) {
        this.currencyType = currencyType;
    }

    public Object getPaymentBankId() {
        return paymentBankId;
    }

    public void setPaymentBankId(Object paymentBankId) {
        this.paymentBankId = paymentBankId;
    }

    public String getPaymentBranchId() {
        return paymentBranchId;
    }

    public void setPaymentBranchId(String paymentBranchId) {
        this.paymentBranchId = paymentBranchId;
    }

    public String getPaymentAccountNumber() {
        return paymentAccountNumber;
    }

    public void setPaymentAccountNumber(String paymentAccountNumber) {
        this.paymentAccountNumber = paymentAccountNumber;
    }

    public String getTpin() {
        return tpin;
    }

    public void setTpin(String tpin) {
        this.tpin = tpin;
    }

    public String getOtp() {
        return otp;
    }

    public void setOtp(String otp) {
        this.otp = otp;
    }

    public String getPpvCode() {
        return ppvCode;
    }

    public void setPpvCode(String ppvCode) {
        this.ppvCode = ppvCode;
    }

    public String getPpvName() {
        return ppvName;
    }

    public void setPpvName(String ppvName) {
        this.ppvName = ppvName;
    }

    public String getSlNo() {
        return slNo;
    }

    public void setSlNo(String slNo) {
        this.slNo = slNo;
    }

    /**
     * Returns the nested object itself rather than a copy, so changing its state changes what this
     * response holds.
     */
    public OwnBankCreditCardDetails getOwnBankCreditCardDetails() {
        return ownBankCreditCardDetails;
    }

    public void setOwnBankCreditCardDetails(OwnBankCreditCardDetails ownBankCreditCardDetails) {
        this.ownBankCreditCardDetails = ownBankCreditCardDetails;
    }
}
