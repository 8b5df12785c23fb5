/*
 * Sends the inquiry and payment of one postpaid bill as a JSON header and body, both built from
 * the shared postpaid screen's fields.
 */
package com.norsavio.touchlibrary.bills.utilitybills.ui.jbl.utilitybills.ui;

import com.norsavio.touchlibrary.R;
import com.norsavio.touchlibrary.bills.models.UtilityServiceBillActionType;
import com.norsavio.touchlibrary.bills.models.params.desco.DESCOInquiryBodyParams;
import com.norsavio.touchlibrary.bills.models.params.desco.DESCOPaymentBodyParams;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * DESCO postpaid bill of the current month (JBL screens).
 */
public class DESCOPostpaidPaymentFragmentJBL extends JBLPostpaidBillFragment {
    private static final String BILL_TYPE = "DESCOPOSTPAID";

    @Override
    protected int getTitleResId() {
        return R.string.desco_postpaid;
    }

    @Override
    protected void inquiry() {
        // The inquiry body carries only the bill number and account, and the header has no OTP.
        utilityBillManager.inquiryDESCOPostpaidJBL(this, header(BILL_TYPE, UtilityServiceBillActionType.Inquiry, null).toJson(),
                new DESCOInquiryBodyParams(getBillNumber(), getAccount()).toJSON());
    }

    @Override
    protected void pay(String otp) {
        JSONObject body = new DESCOPaymentBodyParams(getBillNumber(), getAccount(), getAmount()).toJSON();
        try {
            // Month and year are added to the payment body only and are taken at send time; June,
            // for example, gives "6".
            body.put("billMonth", getMonth());
            body.put("billYear", getYear());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // A null OTP reaches the header as an empty string, and the same fragment is passed as
        // both listeners.
        utilityBillManager.payDESCOPostpaidBillJBL(this, this, header(BILL_TYPE, UtilityServiceBillActionType.Payment, otp).toJson(), body);
    }
}
