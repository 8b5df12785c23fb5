/*
 * Turns a student bill id, the paying bank account and an amount into a payment JSON body, taking
 * the branch id and the account number from the BankAccount.
 */
package com.norsavio.touchlibrary.bills.tuitionfees.bracuparams;

import com.norsavio.touchlibrary.acsummary.models.BankAccount;

import org.json.JSONException;
import org.json.JSONObject;

public class BRACUPaymentBodyParams {
    private final String studentBillId;
    private final BankAccount payeeBankAccount;
    private final Double paymentBillAmount;

    public BRACUPaymentBodyParams(String studentBillId, BankAccount payeeBankAccount, Double paymentBillAmount) {
        this.studentBillId = studentBillId;
        this.payeeBankAccount = payeeBankAccount;
        this.paymentBillAmount = paymentBillAmount;
    }

    /**
     * Keys are put in order, and a JSONException is only printed. A NaN or infinite amount, which
     * put rejects, therefore gives the first three keys without paymentBillAmount. A null account
     * is not caught and throws.
     */
    public JSONObject toJSON() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("studentBillId", this.studentBillId);
            jsonObject.put("paymentBranchId", this.payeeBankAccount.branchId());
            jsonObject.put("paymentAccountNumber", this.payeeBankAccount.accountNo());
            jsonObject.put("paymentBillAmount", this.paymentBillAmount);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }
}
