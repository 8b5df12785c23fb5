/*
 * Builds the JSON body of a tuition payment from a student bill id, the paying account's branch id
 * and account number, and the amount.
 */
package com.norsavio.touchlibrary.bills.tuitionfees.nsuparams;

import com.norsavio.touchlibrary.acsummary.models.BankAccount;

import org.json.JSONException;
import org.json.JSONObject;

public class NSUPaymentBodyParams {
    private final String studentBillId;
    private final BankAccount payeeBankAccount;
    private final Double paymentBillAmount;

    public NSUPaymentBodyParams(String studentBillId, BankAccount payeeBankAccount, Double paymentBillAmount) {
        this.studentBillId = studentBillId;
        this.payeeBankAccount = payeeBankAccount;
        this.paymentBillAmount = paymentBillAmount;
    }

    /**
     * Only JSONException is caught, and it is printed. Since the amount is put last, a NaN or
     * infinite amount leaves the other three keys in place; a null BankAccount throws instead.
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
