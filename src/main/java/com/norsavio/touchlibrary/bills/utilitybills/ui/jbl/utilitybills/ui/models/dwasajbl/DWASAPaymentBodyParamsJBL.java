/*
 * Builds the JSON body of a Dhaka WASA bill payment from values fixed at construction. The paying
 * account supplies the branch and account number. Each toJSON call builds a new object, so the
 * same instance can be serialised again.
 */
package com.norsavio.touchlibrary.bills.utilitybills.ui.jbl.utilitybills.ui.models.dwasajbl;

import com.norsavio.touchlibrary.acsummary.models.BankAccount;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Dhaka WASA payment body: the bill, the amount and the account it is paid from.
 */
public class DWASAPaymentBodyParamsJBL {

    private final String billNumber;
    /**
     * Must be non-null by the time toJSON runs, because its getters are called directly there.
     */
    private final BankAccount payeeBankAccount;
    private final Double paymentBillAmount;
    private final String billMobileNumber;

    public DWASAPaymentBodyParamsJBL(String billNumber, BankAccount payeeBankAccount, Double paymentBillAmount, String billMobileNumber) {
        this.billNumber = billNumber;
        this.payeeBankAccount = payeeBankAccount;
        this.paymentBillAmount = paymentBillAmount;
        this.billMobileNumber = billMobileNumber;
    }

    public JSONObject toJSON() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("billNumber", this.billNumber);
            // A null payeeBankAccount throws NullPointerException here, which the JSONException
            // catch below does not stop.
            jsonObject.put("paymentBranchId", payeeBankAccount.branchId());
            jsonObject.put("paymentAccountNumber", payeeBankAccount.accountNo());
            // Unlike the inquiry body, the Double goes in as is and is written as a JSON number.
            // Passing null to JSONObject.put removes the key, so a null amount leaves
            // paymentBillAmount out altogether.
            jsonObject.put("paymentBillAmount", this.paymentBillAmount);
            // customerId repeats the bill number, as in the inquiry body.
            jsonObject.put("customerId", this.billNumber);
            jsonObject.put("billMobileNumber", this.billMobileNumber);
            jsonObject.put("ppvCode", "");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }
}
