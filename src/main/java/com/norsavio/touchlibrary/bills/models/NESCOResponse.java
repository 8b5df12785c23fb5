/*
 * Holds one response record as plain data. Every field is public and also has a matching getter
 * and setter, so it can be read or filled either directly or through the accessors. Only
 * reconcileDetails carries a Jackson annotation, which binds it to a JSON key spelled with a
 * capital R. The other properties take their JSON names from the Java names. No method does more
 * than read or write the one field named after it.
 */
package com.norsavio.touchlibrary.bills.models;

import com.fasterxml.jackson.annotation.JsonProperty;

public class NESCOResponse {

    /**
     * Held as an int, so only whole amounts fit. A record that never sets it reads 0 rather than
     * null.
     */
    public int transactionPaymentAmount;
    /**
     * The ten numbered report fields, One through Ten, are plain strings with no meaning given in
     * this class. Each stays null until it is set.
     */
    public String reportFiledNumberOne;
    public String reportFiledNumberTwo;
    public String reportFiledNumberThree;
    public String reportFiledNumberFour;
    public String reportFiledNumberFive;
    public String reportFiledNumberSix;
    public String reportFiledNumberSeven;
    public String reportFiledNumberEight;
    public String reportFiledNumberNine;
    public String reportFiledNumberTen;
    /**
     * The serial number and response id are kept as strings, and nothing here parses or checks
     * them numerically.
     */
    public String transactionSerialNo;
    public String paymentResponseId;
    /**
     * Month and year are separate strings. Nothing here checks their range or combines them into a
     * date.
     */
    public String billMonth;
    public String billYear;
    /**
     * Without this annotation the property would map to the lower-case key reconcileDetails. With
     * it, Jackson reads and writes ReconcileDetails, and this name also applies to the getter and
     * setter below.
     */
    @JsonProperty("ReconcileDetails")
    public String reconcileDetails;

    /**
     * The accessors below are not in numeric order. Each one touches only the field that shares
     * its name.
     */
    public int getTransactionPaymentAmount() {
        return transactionPaymentAmount;
    }

    public void setTransactionPaymentAmount(int transactionPaymentAmount) {
        this.transactionPaymentAmount = transactionPaymentAmount;
    }

    public String getTransactionSerialNo() {
        return transactionSerialNo;
    }

    public void setTransactionSerialNo(String transactionSerialNo) {
        this.transactionSerialNo = transactionSerialNo;
    }

    public String getReportFiledNumberEight() {
        return reportFiledNumberEight;
    }

    public void setReportFiledNumberEight(String reportFiledNumberEight) {
        this.reportFiledNumberEight = reportFiledNumberEight;
    }

    public String getReportFiledNumberFive() {
        return reportFiledNumberFive;
    }

    public void setReportFiledNumberFive(String reportFiledNumberFive) {
        this.reportFiledNumberFive = reportFiledNumberFive;
    }

    public String getReportFiledNumberFour() {
        return reportFiledNumberFour;
    }

    public void setReportFiledNumberFour(String reportFiledNumberFour) {
        this.reportFiledNumberFour = reportFiledNumberFour;
    }

    public String getReportFiledNumberNine() {
        return reportFiledNumberNine;
    }

    public void setReportFiledNumberNine(String reportFiledNumberNine) {
        this.reportFiledNumberNine = reportFiledNumberNine;
    }

    public String getReportFiledNumberOne() {
        return reportFiledNumberOne;
    }

    public void setReportFiledNumberOne(String reportFiledNumberOne) {
        this.reportFiledNumberOne = reportFiledNumberOne;
    }

    public String getReportFiledNumberSeven() {
        return reportFiledNumberSeven;
    }

    public void setReportFiledNumberSeven(String reportFiledNumberSeven) {
        this.reportFiledNumberSeven = reportFiledNumberSeven;
    }

    public String getReportFiledNumberSix() {
        return reportFiledNumberSix;
    }

    public void setReportFiledNumberSix(String reportFiledNumberSix) {
        this.reportFiledNumberSix = reportFiledNumberSix;
    }

    public String getReportFiledNumberTen() {
        return reportFiledNumberTen;
    }

    public void setReportFiledNumberTen(String reportFiledNumberTen) {
        this.reportFiledNumberTen = reportFiledNumberTen;
    }

    public String getReportFiledNumberThree() {
        return reportFiledNumberThree;
    }

    public void setReportFiledNumberThree(String reportFiledNumberThree) {
        this.reportFiledNumberThree = reportFiledNumberThree;
    }

    public String getReportFiledNumberTwo() {
        return reportFiledNumberTwo;
    }

    public void setReportFiledNumberTwo(String reportFiledNumberTwo) {
        this.reportFiledNumberTwo = reportFiledNumberTwo;
    }

    public String getPaymentResponseId() {
        return paymentResponseId;
    }

    public void setPaymentResponseId(String paymentResponseId) {
        this.paymentResponseId = paymentResponseId;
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

    public String getReconcileDetails() {
        return reconcileDetails;
    }

    public void setReconcileDetails(String reconcileDetails) {
        this.reconcileDetails = reconcileDetails;
    }
}
