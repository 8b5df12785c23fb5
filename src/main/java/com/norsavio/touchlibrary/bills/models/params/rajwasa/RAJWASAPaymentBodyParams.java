/*
 * Holds one RAJWASA payment and renders it three ways: toJSON builds the request body, print
 * builds a receipt of newline-separated lines headed by a vendor line, and displayMessage builds a
 * one-line summary of the same four values. All three read payeeBankAccount, so a null account
 * throws NullPointerException from each of them.
 */
package com.norsavio.touchlibrary.bills.models.params.rajwasa;

import com.norsavio.touchlibrary.acsummary.models.BankAccount;
import com.norsavio.touchlibrary.bills.models.params.CommonHeaderParams;

import org.json.JSONException;
import org.json.JSONObject;

public class RAJWASAPaymentBodyParams {

    private final String billNumber;
    private final Double paymentBillAmount;
    private final String billMobileNumber;
    private final BankAccount payeeBankAccount;

    public RAJWASAPaymentBodyParams(String billNumber, BankAccount payeeBankAccount, Double paymentBillAmount, String billMobileNumber) {
        this.billNumber = billNumber;
        this.payeeBankAccount = payeeBankAccount;
        this.paymentBillAmount = paymentBillAmount;
        this.billMobileNumber = billMobileNumber;
    }

    public JSONObject toJSON() {
        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("billNumber", this.billNumber);
            jsonObject.put("paymentBranchId", payeeBankAccount.branchId());
            jsonObject.put("paymentAccountNumber", payeeBankAccount.accountNo());
            // The amount is a numeric Double in the body, while the two text methods print it
            // through string concatenation.
            jsonObject.put("paymentBillAmount", this.paymentBillAmount);
            jsonObject.put("customerId", this.billNumber);
            jsonObject.put("billMobileNumber", this.billMobileNumber);
            jsonObject.put("ppvCode", "080");

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jsonObject;
    }

    /**
     * The text is built from this object's fields. Each line ends with a newline, so an amount of
     * 250.0 gives a line reading "Bill  Amount: 250.0", followed by the payer line and a trailing
     * newline.
     */
    public String print(CommonHeaderParams headerParams) {
        String msg1 = "Bill Account Mobile Number: " + this.billMobileNumber;
        String msg2 = "Bill  Number: " + this.billNumber;
        String msg3 = "Bill  Amount: " + this.paymentBillAmount;
        String msg4 = "Payment From: " + this.payeeBankAccount.accountNo();
        String vendor = "Bill Vendor: Rajshahi WASA\n";

        // The vendor string already ends in a newline, so no separator is added after it.
        String message = vendor + msg1 + "\n" + msg2 + "\n" + msg3 + "\n" + msg4 + "\n";
        return message;
    }

    public String displayMessage() {
        String msg1 = "Bill Account Mobile Number: " + this.billMobileNumber;
        String msg2 = "Bill  Number: " + this.billNumber;
        String msg3 = "Bill  Amount: " + this.paymentBillAmount;
        String msg4 = "Payment From: " + this.payeeBankAccount.accountNo();

        // Each part is followed by a period and the parts are joined by single spaces. With mobile
        // M and number N the text starts "Bill Account Mobile Number: M. Bill  Number: N." and
        // ends with a period and no trailing space.
        String message = msg1 + "." + " " + msg2 + "." + " " + msg3 + "." + " " + msg4 + ".";
        return message;
    }
}
