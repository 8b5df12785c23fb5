/*
 * Carries a mobile top-up payment: operator, mobile number, payer account and amount. The
 * constructor trims the mobile number in place. toJson and confirmMessage then read that trimmed
 * value, so the request body and the confirmation text show the same digits. The class implements
 * Serializable and provides the utility bill body through toJson.
 */
package com.norsavio.touchlibrary.bills.models.params.topup;

import android.content.Context;

import com.norsavio.touchlibrary.R;
import com.norsavio.touchlibrary.acsummary.models.BankAccount;
import com.norsavio.touchlibrary.bills.models.MobileNumber;
import com.norsavio.touchlibrary.bills.models.MobileOperator;
import com.norsavio.touchlibrary.bills.models.params.UtilityBillBodyParamable;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class TopupPaymentBodyParamsUtility implements Serializable, UtilityBillBodyParamable {
    private final MobileNumber mobileNumber;
    private final MobileOperator mobileOperator;
    private final BankAccount payeeBankAccount;
    private final Double paymentBillAmount;

    public TopupPaymentBodyParamsUtility(MobileOperator mobileOperator, MobileNumber mobileNumber, BankAccount payeeBankAccount, Double paymentBillAmount) {
        this.mobileOperator = mobileOperator;
        this.mobileNumber = mobileNumber;

        // keep only the last 11 digits of the mobile number
        int length = mobileNumber.BillAcNo.length();
        // For example, "12345678901234" has 14 characters, so substring(3) leaves "45678901234".
        // The assignment changes BillAcNo on the MobileNumber object the caller passed in, and a
        // null BillAcNo throws at the length call.
        if (length > 11) {
            mobileNumber.BillAcNo = mobileNumber.BillAcNo.substring(length - 11);
        }

        this.payeeBankAccount = payeeBankAccount;
        this.paymentBillAmount = paymentBillAmount;
    }

    @Override
    public JSONObject toJson() {
        JSONObject jsonObject = new JSONObject();

        try {
            // The same trimmed number is sent both as billNumber and as billMobileNumber, and the
            // number's BillType goes out as billCategory.
            jsonObject.put("billNumber", mobileNumber.BillAcNo);
            jsonObject.put("paymentBillAmount", paymentBillAmount);
            jsonObject.put("paymentBranchId", payeeBankAccount.branchId());
            jsonObject.put("operatorId", mobileOperator.getOperatorId());
            jsonObject.put("paymentAccountNumber", payeeBankAccount.accountNo());
            jsonObject.put("billMobileNumber", mobileNumber.BillAcNo);
            jsonObject.put("billCategory", mobileNumber.BillType);
        } catch (JSONException e) {
            e.printStackTrace();
        }


        return jsonObject;
    }

    public String confirmMessage(Context context) {

        // Both branches use the same format with the amount and the trimmed number. They differ
        // only in the account text: the plain account number when the configured bank name
        // resource matches either listed value, otherwise the branch-prefixed form.
        if (context.getString(R.string.verifid_bank_name).equals("CitizensBank") ||
                context.getString(R.string.verifid_bank_name).equals("JBL")) {
            // The amount is rendered with Double.toString, so 50 appears as "50.0", and a null
            // amount throws here.
            return context.getString(R.string.confirm_recharge_message_format, paymentBillAmount.toString(),
                    mobileNumber.BillAcNo, payeeBankAccount.accountNo());
        } else {
            return context.getString(R.string.confirm_recharge_message_format, paymentBillAmount.toString(),
                    mobileNumber.BillAcNo, payeeBankAccount.accountNoWithPrefixBranchId());
        }
    }
}
