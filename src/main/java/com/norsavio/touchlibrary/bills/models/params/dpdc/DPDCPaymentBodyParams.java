/*
 * Builds the JSON body for a DPDC bill payment, repeating the inquiry's account number, zone,
 * month and year and adding the amount and the paying account's number and branch. It keeps its
 * own account-number field instead of extending InquiryBodyParams, so every value comes from its
 * own constructor arguments.
 */
package com.norsavio.touchlibrary.bills.models.params.dpdc;

import com.norsavio.touchlibrary.acsummary.models.BankAccount;

import org.json.JSONException;
import org.json.JSONObject;

public class DPDCPaymentBodyParams {

    private final String billAccountNumber;
    private final String billZone;

    private final String billMonth;
    private final String billYear;
    private final BankAccount payeeBankAccount;

    private final Double paymentBillAmount;

    public DPDCPaymentBodyParams(String billAccountNumber, String billZone, String billMonth, String billYear, BankAccount payeeBankAccount, Double paymentBillAmount) {
        this.billAccountNumber = billAccountNumber;
        this.billZone = billZone;
        this.billMonth = billMonth;
        this.billYear = billYear;
        this.payeeBankAccount = payeeBankAccount;
        this.paymentBillAmount = paymentBillAmount;
    }

    public JSONObject toJSON() {
        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("billAccountNumber", this.billAccountNumber);
            jsonObject.put("billZone", this.billZone);
            jsonObject.put("billMonth", this.billMonth);
            jsonObject.put("billYear", this.billYear);
            // The amount is a numeric Double; NaN or infinity makes put throw, so the catch
            // returns the body without this key or the two account keys after it.
            jsonObject.put("paymentBillAmount", paymentBillAmount);
            // payeeBankAccount is first read here, so a null account fails with an uncaught
            // NullPointerException when toJSON runs, not at construction.
            jsonObject.put("paymentAccountNumber", payeeBankAccount.accountNo());
            jsonObject.put("paymentBranchId", payeeBankAccount.branchId());

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jsonObject;
    }
}
