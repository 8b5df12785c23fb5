/*
 * Turns a Transfer into the body of a fund transfer payment. The destination account number,
 * formatted as a mobile number, becomes the bill number, and the amount, branch and account number
 * come from the source account. toJson writes the five fields by hand under fixed keys.
 */
package com.norsavio.touchlibrary.bills.models.params.bkash;

import com.norsavio.touchlibrary.bills.models.params.UtilityBillBodyParamable;
import com.norsavio.touchlibrary.transfer.models.Transfer;
import com.norsavio.touchlibrary.utils.MobileNumberUtils;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class BkashTransferBodyParams implements UtilityBillBodyParamable, Serializable {

    private String billMobileNumber = null;
    private String billCategory = null;
    private Double paymentBillAmount = 0.0;
    private String paymentBranchId   = null;
    private String paymentAccountNumber  = null;

    /**
     * transferObj and both of its accounts must be non-null, or construction throws.
     */
    public BkashTransferBodyParams(Transfer transferObj){
         billMobileNumber       = MobileNumberUtils.formatMobileNumber(transferObj.destinationAccount.accountNo());
         billCategory       = "FundTransfer";
         paymentBillAmount  = transferObj.amount;
         paymentBranchId    = transferObj.sourceAccount.branchId();
         paymentAccountNumber   = transferObj.sourceAccount.accountNo();
    }

    @Override
    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("billMobileNumber",           billMobileNumber);
            json.put("billCategory",               billCategory);
            // A null amount leaves the key out; a NaN or infinite amount fails the put, so the
            // branch and account keys are skipped.
            json.put("paymentBillAmount",          paymentBillAmount);
            json.put("paymentBranchId",            paymentBranchId);
            json.put("paymentAccountNumber",       paymentAccountNumber);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }
}
