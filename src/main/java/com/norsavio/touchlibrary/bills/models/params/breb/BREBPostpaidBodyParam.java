/*
 * Builds the postpaid payment body: the bill number goes under customerId, with the amount and the
 * paying account's branch and number. Unlike BREBPaymentBodyParam, it sends no billNumber key.
 */
package com.norsavio.touchlibrary.bills.models.params.breb;

import com.norsavio.touchlibrary.acsummary.models.BankAccount;

import org.json.JSONException;
import org.json.JSONObject;

public class BREBPostpaidBodyParam {

    private final String billNumber;
    private final BankAccount payeeBankAccount;
    private final Double paymentBillAmount;

    public BREBPostpaidBodyParam(String billNumber,BankAccount payeeBankAccount, Double paymentBillAmount) {
        this.billNumber = billNumber;
        this.payeeBankAccount = payeeBankAccount;
        this.paymentBillAmount = paymentBillAmount;
    }

    public JSONObject toJSON() {
        JSONObject json = new JSONObject();
        try {

            json.put("customerId",           billNumber);
            // A null amount drops the key; a null payeeBankAccount throws NullPointerException
            // past the JSONException handler.
            json.put("paymentBillAmount",    paymentBillAmount);
            json.put("paymentBranchId",      payeeBankAccount.branchId());
            json.put("paymentAccountNumber", payeeBankAccount.accountNo());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }
}
