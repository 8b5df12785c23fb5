/*
 * Plain holder with one public field per request kind in a request log. Only chequeIssue is a
 * structured ChequeIssue; the others are strings, and all start as null.
 */
package com.norsavio.touchlibrary.request.models;

public class RequestLogDetails {

    public String statement;
    public String stopCheque;
    public ChequeIssue chequeIssue;
    public String complain;
    public String addressChange;
    public String lostCard;
    public String positivePay;
    public String payOrder;
    public String paperCertificate;
    public String signatureChange;
    public String tinChange;
    public String nomineeChange;
    public String inwardRemittance;
    public String transProfile;
    public String saveDocument;
    public String bankGarantee;
    public String cardApplication;
    public String cardBlock;
    public String cardTagUntag;
    public String accountCloser;
}
