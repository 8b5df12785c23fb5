/*
 * Builds a bill payment body, sending the bill number under both customerId and billNumber and
 * taking the branch and account number from the paying account.
 */
package com.norsavio.touchlibrary.bills.models.params.breb;

import com.norsavio.touchlibrary.acsummary.models.BankAccount;

import org.json.JSONException;
import org.json.JSONObject;

public class BREBPaymentBodyParam {

    private final String billNumber;
    private final BankAccount payeeBankAccount;
    private final Double paymentBillAmount;

    public BREBPaymentBodyParam(String billNumber, BankAccount payeeBankAccount, Double paymentBillAmount) {
        this.billNumber = billNumber;
        this.payeeBankAccount = payeeBankAccount;
        this.paymentBillAmount = paymentBillAmount;
    }

    public JSONObject toJSON() {
        JSONObject json = new JSONObject();
        try {

            json.put("customerId",            billNumber);
            json.put("billNumber",            billNumber);
            json.put("paymentBillAmount",     paymentBillAmount);
            // payeeBankAccount must be non-null: only JSONException is caught, so a null account
            // throws NullPointerException out of toJSON.
            json.put("paymentBranchId",       payeeBankAccount.branchId());
            json.put("paymentAccountNumber",  payeeBankAccount.accountNo());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }
}
