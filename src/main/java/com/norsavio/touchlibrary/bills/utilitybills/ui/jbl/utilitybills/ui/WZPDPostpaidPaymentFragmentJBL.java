/*
 * Sends the inquiry and payment for one power postpaid bill as a JSON header and a body built by
 * body() from the shared form. Payment extends both with the bill number, the amount and an empty
 * bank id.
 */
package com.norsavio.touchlibrary.bills.utilitybills.ui.jbl.utilitybills.ui;

import com.norsavio.touchlibrary.R;
import com.norsavio.touchlibrary.bills.models.UtilityServiceBillActionType;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * West Zone Power Distribution postpaid bill of the current month (JBL screens).
 */
public class WZPDPostpaidPaymentFragmentJBL extends JBLPostpaidBillFragment {
    private static final String BILL_TYPE = "WZPDCL";

    @Override
    protected int getTitleResId() {
        return R.string.west_zone_power_distribution;
    }

    @Override
    protected void inquiry() {
        // The inquiry header carries no OTP, and its body has no amount.
        utilityBillManager.inquiryDPDCJBLPostpaid(this, header(BILL_TYPE, UtilityServiceBillActionType.Inquiry, null).toJson(), body());
    }

    @Override
    protected void pay(String otp) {
        JSONObject header = header(BILL_TYPE, UtilityServiceBillActionType.Payment, otp).toJson();
        JSONObject body = body();
        try {
            // On payment the bill number goes into the header and twice into the body, under
            // billNumber and billAccountNumber.
            header.put("billNumber", getBillNumber());
            body.put("paymentBillAmount", getAmount());
            body.put("billAccountNumber", getBillNumber());
            body.put("paymentBankId", "");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        utilityBillManager.payDPDCPostpaidBillJBL(this, this, header, body);
    }

    private JSONObject body() {
        // Built anew on each call, so month, year and account reflect the moment of sending.
        // ppvCode is always empty.
        JSONObject body = new JSONObject();
        try {
            body.put("billNumber", getBillNumber());
            body.put("billMonth", getMonth());
            body.put("billYear", getYear());
            body.put("paymentBranchId", getAccount().branchId());
            body.put("paymentAccountNumber", getAccount().accountNo());
            body.put("ppvCode", "");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return body;
    }
}
