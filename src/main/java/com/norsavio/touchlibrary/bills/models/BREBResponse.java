/*
 * Holds ten string fields of a response, nine numbered report fields and a payment response id,
 * each exposed through a plain getter and setter pair. The no-argument constructor starts every
 * field as an empty string, so a freshly built instance returns "" rather than null from each
 * getter until a setter replaces that value.
 */
package com.norsavio.touchlibrary.bills.models;

/**
 * Fields have package-private access, so other classes in this package can read or write them
 * directly as well as through the accessors below.
 */
public class BREBResponse {
    String reportFiledNumberTwo;
    String reportFiledNumberThree;
    String reportFiledNumberFour;
    String reportFiledNumberFive;
    String reportFiledNumberSix;
    String reportFiledNumberSeven;
    String reportFiledNumberEight;
    String reportFiledNumberNine;
    String paymentResponseId;
    String reportFiledNumberTen;

    /**
     * Setting each field to "" here lets callers compare or concatenate the getters' results on an
     * untouched instance without a null check. A setter given null still stores null, so that
     * guarantee holds only for fields never set afterwards.
     */
    public BREBResponse() {
        reportFiledNumberTwo = "";
        reportFiledNumberThree = "";
        reportFiledNumberFour = "";
        reportFiledNumberFive = "";
        reportFiledNumberSix = "";
        reportFiledNumberSeven = "";
        reportFiledNumberEight = "";
        reportFiledNumberNine = "";
        paymentResponseId = "";
        reportFiledNumberTen = "";
    }

    public String getReportFiledNumberTwo() {
        return reportFiledNumberTwo;
    }

    public void setReportFiledNumberTwo(String reportFiledNumberTwo) {
        this.reportFiledNumberTwo = reportFiledNumberTwo;
    }

    public String getReportFiledNumberThree() {
        return reportFiledNumberThree;
    }

    public void setReportFiledNumberThree(String reportFiledNumberThree) {
        this.reportFiledNumberThree = reportFiledNumberThree;
    }

    public String getReportFiledNumberFour() {
        return reportFiledNumberFour;
    }

    public void setReportFiledNumberFour(String reportFiledNumberFour) {
        this.reportFiledNumberFour = reportFiledNumberFour;
    }

    public String getReportFiledNumberFive() {
        return reportFiledNumberFive;
    }

    public void setReportFiledNumberFive(String reportFiledNumberFive) {
        this.reportFiledNumberFive = reportFiledNumberFive;
    }

    public String getReportFiledNumberSix() {
        return reportFiledNumberSix;
    }

    public void setReportFiledNumberSix(String reportFiledNumberSix) {
        this.reportFiledNumberSix = reportFiledNumberSix;
    }

    public String getReportFiledNumberSeven() {
        return reportFiledNumberSeven;
    }

    public void setReportFiledNumberSeven(String reportFiledNumberSeven) {
        this.reportFiledNumberSeven = reportFiledNumberSeven;
    }

    public String getReportFiledNumberEight() {
        return reportFiledNumberEight;
    }

    public void setReportFiledNumberEight(String reportFiledNumberEight) {
        this.reportFiledNumberEight = reportFiledNumberEight;
    }

    public String getReportFiledNumberNine() {
        return reportFiledNumberNine;
    }

    public void setReportFiledNumberNine(String reportFiledNumberNine) {
        this.reportFiledNumberNine = reportFiledNumberNine;
    }

    /**
     * Returns the id exactly as last set, or "" if no setter call has replaced the constructor's
     * default.
     */
    public String getPaymentResponseId() {
        return paymentResponseId;
    }

    public void setPaymentResponseId(String paymentResponseId) {
        this.paymentResponseId = paymentResponseId;
    }

    public String getReportFiledNumberTen() {
        return reportFiledNumberTen;
    }

    public void setReportFiledNumberTen(String reportFiledNumberTen) {
        this.reportFiledNumberTen = reportFiledNumberTen;
    }
}
