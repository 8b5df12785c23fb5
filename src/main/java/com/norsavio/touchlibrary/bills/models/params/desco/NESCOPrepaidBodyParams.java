/*
 * Builds the JSON body for a NESCO prepaid payment: the inquiry fields plus the paying account's
 * branch and number, with the bill number repeated as customerId.
 */
package com.norsavio.touchlibrary.bills.models.params.desco;

import com.norsavio.touchlibrary.acsummary.models.BankAccount;

import org.json.JSONException;
import org.json.JSONObject;

public class NESCOPrepaidBodyParams {


    private final String billNumber;
    private final Double paymentBillAmount;
    private final String billMobileNumber;
    private final BankAccount payeeBankAccount;

    public NESCOPrepaidBodyParams(String billNumber, BankAccount payeeBankAccount, Double paymentBillAmount, String billMobileNumber) {
        this.billNumber = billNumber;
        this.payeeBankAccount = payeeBankAccount;
        this.paymentBillAmount = paymentBillAmount;
        this.billMobileNumber = billMobileNumber;
    }

    public JSONObject toJSON() {
        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("billNumber", this.billNumber);
            // A null payeeBankAccount throws NullPointerException here, which escapes toJSON since
            // only JSONException is caught.
            jsonObject.put("paymentBranchId", payeeBankAccount.branchId());
            jsonObject.put("paymentAccountNumber", payeeBankAccount.accountNo());
            // Unlike the inquiry body, the amount stays a numeric Double here, so 150.0 is sent as
            // a number; a null amount leaves the key out.
            jsonObject.put("paymentBillAmount", this.paymentBillAmount);
            jsonObject.put("customerId", this.billNumber);
            jsonObject.put("billMobileNumber", this.billMobileNumber);
            jsonObject.put("ppvCode", "080");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jsonObject;
    }
}
