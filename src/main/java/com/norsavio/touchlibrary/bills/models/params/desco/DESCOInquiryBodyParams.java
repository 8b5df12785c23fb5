/*
 * Builds the JSON request body for a DESCO bill inquiry from a bill number and the paying bank
 * account; the caller constructs it and calls toJSON, which writes these values and a fixed
 * ppvCode into a fresh JSONObject.
 */
package com.norsavio.touchlibrary.bills.models.params.desco;

import com.norsavio.touchlibrary.acsummary.models.BankAccount;

import org.json.JSONException;
import org.json.JSONObject;

public class DESCOInquiryBodyParams {


    private final String billNumber;
    private final BankAccount payeeBankAccount;

    public DESCOInquiryBodyParams(String billNumber, BankAccount payeeBankAccount) {
        this.billNumber = billNumber;
        this.payeeBankAccount = payeeBankAccount;
    }

    /**
     * payeeBankAccount must be non-null: a null account throws NullPointerException, which escapes
     * because only JSONException is caught.
     */
    public JSONObject toJSON() {
        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("billNumber", this.billNumber);
            jsonObject.put("paymentBranchId", payeeBankAccount.branchId());
            jsonObject.put("paymentAccountNumber", payeeBankAccount.accountNo());
            jsonObject.put("ppvCode", "087");

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jsonObject;
    }
}
