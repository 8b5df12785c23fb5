/*
 * Holds one bill payment's details and turns them into a JSON request body, a multi-line printable
 * summary and a one-line display message. All three read the same four final fields. The payer
 * account supplies branch id and account number to the body but only the account number to the two
 * text forms. Every output method dereferences that account, so it must be non-null.
 */
package com.norsavio.touchlibrary.bills.models.params.titas;

import com.norsavio.touchlibrary.acsummary.models.BankAccount;
import com.norsavio.touchlibrary.bills.models.params.CommonHeaderParams;

import org.json.JSONException;
import org.json.JSONObject;

public class TITASPaymentBodyParams {

    private final String billAccountNumber;
    private final String billNumber;
    private final BankAccount payeeBankAccount;
    private final Double paymentBillAmount;

    public TITASPaymentBodyParams(String billAccountNumber, String billNumber, BankAccount payeeBankAccount, Double paymentBillAmount) {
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
            // Branch id and account number both come from the payer account, so a null account
            // throws a NullPointerException, which the JSONException handler does not catch.
            jsonObject.put("paymentBranchId", payeeBankAccount.branchId());
            jsonObject.put("paymentAccountNumber", payeeBankAccount.accountNo());
            // JSONObject.put with a null value removes the mapping, so a null amount leaves the
            // key out of the body.
            jsonObject.put("paymentBillAmount", paymentBillAmount);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * Output is a fixed vendor line followed by four label-value lines, each ending in a newline.
     * Double string conversion prints an amount of 500 as "Bill  Amount: 500.0".
     */
    public String print(CommonHeaderParams commonHeaderParams) {
        String s1 = "Bill Account Number: " + this.billAccountNumber;
        String s2 = "Bill  Number: " + this.billNumber;
        String s3 = "Bill  Amount: " + this.paymentBillAmount;
        String s4 = "Payment From: " + this.payeeBankAccount.accountNo();
        return "Bill Vendor: TITAS\n"
                + s1 + "\n"
                + s2 + "\n"
                + s3 + "\n"
                + s4 + "\n";
    }

    /**
     * Joins the same four lines with ". " and closes with a full stop, giving one line with no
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
