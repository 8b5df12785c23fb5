/*
 * Holds one bill payment's details, with the amount kept as text. From the same fields it builds a
 * JSON request body, a newline-separated printable summary and a one-line display message. Each
 * output method reads the payer account, so that account must be non-null.
 */
package com.norsavio.touchlibrary.bills.models.params.wasa;

import com.norsavio.touchlibrary.acsummary.models.BankAccount;
import com.norsavio.touchlibrary.bills.models.params.CommonHeaderParams;

import org.json.JSONException;
import org.json.JSONObject;

public class DWASAPaymentBodyParams {

    private final String billAccountNumber;
    private final String billNumber;
    private final BankAccount payeeBankAccount;
    private String paymentBillAmount;

    public DWASAPaymentBodyParams(String billAccountNumber, String billNumber, BankAccount payeeBankAccount, String paymentBillAmount) {
        this.billAccountNumber = billAccountNumber;
        this.billNumber = billNumber;
        this.payeeBankAccount = payeeBankAccount;
        this.paymentBillAmount = paymentBillAmount;
    }

    public JSONObject toJSON() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("billAccountNumber", billAccountNumber);
            jsonObject.put("billNumber", billNumber);
            // A null payer account throws a NullPointerException, which the JSONException handler
            // does not catch.
            jsonObject.put("paymentBranchId", payeeBankAccount.branchId());
            jsonObject.put("paymentAccountNumber", payeeBankAccount.accountNo());
            // The amount string is put as-is, so the body carries a JSON string such as "250.00"
            // rather than a number. A null amount removes the key.
            jsonObject.put("paymentBillAmount", paymentBillAmount);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * A fixed vendor line is followed by four field lines, each newline-terminated. String
     * concatenation prints a null field as the text "null".
     */
    public String print(CommonHeaderParams commonHeaderParams) {
        String s1 = "Bill Account Number: " + this.billAccountNumber;
        String s2 = "Bill  Number: " + this.billNumber;
        String s3 = "Bill  Amount: " + this.paymentBillAmount;
        String s4 = "Payment From: " + this.payeeBankAccount.accountNo();
        return "Bill Vendor: Dhaka WASA\n"
                + s1 + "\n"
                + s2 + "\n"
                + s3 + "\n"
                + s4 + "\n";
    }

    /**
     * The same four fields as print, joined by ". " and closed with a full stop, without the
     * vendor line.
     */
    public String displayMessage() {
        String s1 = "Bill Account Number: " + this.billAccountNumber;
        String s2 = "Bill  Number: " + this.billNumber;
        String s3 = "Bill  Amount: " + this.paymentBillAmount;
        String s4 = "Payment From: " + this.payeeBankAccount.accountNo();
        return s1 + ". "
                + s2 + ". "
                + s3 + ". "
                + s4 + ".";
    }
}
