/*
 * Inquires about and pays one water postpaid bill through the shared postpaid screen, sending the
 * fixed BILL_TYPE and PPV_CODE with the form's fields.
 */
package com.norsavio.touchlibrary.bills.utilitybills.ui.jbl.utilitybills.ui;

import com.norsavio.touchlibrary.R;

/**
 * Rajshahi WASA postpaid bill (JBL screens).
 */
public class RWASAPostpaidPaymentFragmentJBL extends JBLPostpaidBillFragment {
    private static final String BILL_TYPE = "RAJWASA";
    private static final String PPV_CODE = "080";

    @Override
    protected int getTitleResId() {
        return R.string.rajshahi_wasa;
    }

    @Override
    protected void inquiry() {
        utilityBillManager.inquiryRajWasa(this, BILL_TYPE, getAccount().branchId(), getAccount().accountNo(), getAmount(),
                getBillNumber(), getMobileNumber(), "", PPV_CODE);
    }

    @Override
    protected void pay(String otp) {
        // PPV_CODE goes on both requests. A null OTP, as on the first payment, is sent as an empty
        // string.
        utilityBillManager.paymentRAJWasa(this, this, BILL_TYPE, getAccount().branchId(), getAccount().accountNo(), getAmount(),
                getBillNumber(), getMobileNumber(), "", PPV_CODE, getTpin(), otp == null ? "" : otp);
    }
}
