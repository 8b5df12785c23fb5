/*
 * Holds the values for one card request: card number, client ID, mobile number, a tag/untag value,
 * a reason, and TPIN and OTP values. Each value is a public field that also has a getter and
 * setter reading or writing it with no checks.
 */
package com.norsavio.touchlibrary.acsummary.models;

public class JBLCardInfo {

    public String cardNo;
    public String clientID;
    public String mobileNumber;
    public String cardTagUntag;
    public String reason;
    /**
     * Typed Object, so any value can be stored here, a number or a string alike; code that reads
     * it must check or cast the type itself.
     */
    public Object tPIN;
    public Object oTP;

    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public String getClientID() {
        return clientID;
    }

    public void setClientID(String clientID) {
        this.clientID = clientID;
    }

    public String getMobileNumber() {
        return mobileNumber;
    }

    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }

    public String getCardTagUntag() {
        return cardTagUntag;
    }

    public void setCardTagUntag(String cardTagUntag) {
        this.cardTagUntag = cardTagUntag;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public Object gettPIN() {
        return tPIN;
    }

    public void settPIN(Object tPIN) {
        this.tPIN = tPIN;
    }

    public Object getoTP() {
        return oTP;
    }

    public void setoTP(Object oTP) {
        this.oTP = oTP;
    }

}
