/*
 * Builds an IVAC inquiry as eleven public string fields. The no-argument constructor presets the
 * bill type, comment, zone and category, and leaves the transaction source, customer, mobile,
 * payment branch, account and ppv fields empty for the caller to fill. The eleven-argument
 * constructor instead takes every value from the caller and applies none of those presets. After
 * either constructor, getters and setters or direct field access read and replace single values.
 */
package com.norsavio.touchlibrary.bills.models;

public class IvacUtilityServiceInquiry {

    public String utilityServiceBillType;
    public String transactionSourceId;
    public String comments;
    public String customerName;
    public String customerid;
    public String billMobileNumber;
    public String billZone;
    public String billCategory;
    public String paymentBranchId;
    public String paymentAccountNumber;
    public String ppvCode;

    /**
     * Only four fields get non-empty values here. A caller that never sets the customer or payment
     * details leaves empty strings in them, not null.
     */
    public IvacUtilityServiceInquiry() {
        utilityServiceBillType = "IVAC";
        transactionSourceId = "";
        comments = "IVAC bill";
        customerName = "";
        customerid = "";
        billMobileNumber = "";
        // billZone holds the string "1", not a number, and billCategory the fixed string "IVAC6".
        // These presets apply only to instances built with this constructor.
        billZone = "1";
        billCategory = "IVAC6";
        paymentBranchId = "";
        paymentAccountNumber = "";
        ppvCode = "";
    }

    /**
     * Argument order matches field declaration order. Every parameter is a String, so a swapped
     * pair compiles without error, and blanks passed here are not replaced by the no-argument
     * constructor's presets.
     */
    public IvacUtilityServiceInquiry(String utilityServiceBillType,
                                     String transactionSourceId,
                                     String comments,
                                     String customerName,
                                     String customerid,
                                     String billMobileNumber,
                                     String billZone,
                                     String billCategory,
                                     String paymentBranchId,
                                     String paymentAccountNumber,
                                     String ppvCode) {
        // Each value, null included, is stored exactly as passed.
        this.utilityServiceBillType = utilityServiceBillType;
        this.transactionSourceId = transactionSourceId;
        this.comments = comments;
        this.customerName = customerName;
        this.customerid = customerid;
        this.billMobileNumber = billMobileNumber;
        this.billZone = billZone;
        this.billCategory = billCategory;
        this.paymentBranchId = paymentBranchId;
        this.paymentAccountNumber = paymentAccountNumber;
        this.ppvCode = ppvCode;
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

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public String getCustomerid() {
        return customerid;
    }

    public void setCustomerid(String customerid) {
        this.customerid = customerid;
    }

    public String getBillMobileNumber() {
        return billMobileNumber;
    }

    public void setBillMobileNumber(String billMobileNumber) {
        this.billMobileNumber = billMobileNumber;
    }

    public String getBillZone() {
        return billZone;
    }

    public void setBillZone(String billZone) {
        this.billZone = billZone;
    }

    public String getBillCategory() {
        return billCategory;
    }

    public void setBillCategory(String billCategory) {
        this.billCategory = billCategory;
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

    public String getPpvCode() {
        return ppvCode;
    }

    public void setPpvCode(String ppvCode) {
        this.ppvCode = ppvCode;
    }

}
