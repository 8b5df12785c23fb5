/*
 * Inquires about and pays one gas postpaid bill through the shared postpaid screen, sending
 * BILL_TYPE with the chosen account, amount, bill number and mobile number.
 */
package com.norsavio.touchlibrary.bills.utilitybills.ui.jbl.utilitybills.ui;

import com.norsavio.touchlibrary.R;

/**
 * Bakhrabad gas (BGDCL) postpaid bill (JBL screens).
 */
public class BGDCLPostpaidFragmentJBL extends JBLPostpaidBillFragment {
    private static final String BILL_TYPE = "BGDCL";

    @Override
    protected int getTitleResId() {
        return R.string.bakhrabad_gas;
    }

    @Override
    protected void inquiry() {
        utilityBillManager.inquiryBGDCLGas(this, BILL_TYPE, getAccount().branchId(), getAccount().accountNo(), getAmount(),
                getBillNumber(), getMobileNumber(), "", "");
    }

    @Override
    protected void pay(String otp) {
        // A null OTP, as on the first attempt, is sent as an empty string, and the fragment is
        // passed twice as two listeners.
        utilityBillManager.paymentBGDCLGas(this, this, BILL_TYPE, getAccount().branchId(), getAccount().accountNo(), getAmount(),
                getBillNumber(), getMobileNumber(), "", "", getTpin(), otp == null ? "" : otp);
    }
}
