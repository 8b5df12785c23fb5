/*
 * Builds the JSON body for a DESCO bill payment: the bill number, the branch and account number of
 * the paying BankAccount, and the amount, written into a new JSONObject by toJSON.
 */
package com.norsavio.touchlibrary.bills.models.params.desco;

import com.norsavio.touchlibrary.acsummary.models.BankAccount;

import org.json.JSONException;
import org.json.JSONObject;

public class DESCOPaymentBodyParams {


    private final String billNumber;
    private final BankAccount payeeBankAccount;
    private final Double paymentBillAmount;

    public DESCOPaymentBodyParams(String billNumber, BankAccount payeeBankAccount, Double paymentBillAmount) {
        this.billNumber = billNumber;
        this.payeeBankAccount = payeeBankAccount;
        this.paymentBillAmount = paymentBillAmount;
    }

    public JSONObject toJSON() {
        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("billNumber", this.billNumber);
            jsonObject.put("paymentBranchId", payeeBankAccount.branchId());
            jsonObject.put("paymentAccountNumber", payeeBankAccount.accountNo());
            // The amount goes in as a numeric Double, not text; a NaN or infinite value makes put
            // throw JSONException, so the catch prints it and the body comes back without this
            // key.
            jsonObject.put("paymentBillAmount", paymentBillAmount);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jsonObject;
    }
}
