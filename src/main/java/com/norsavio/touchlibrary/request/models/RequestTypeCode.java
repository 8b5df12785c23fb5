/*
 * Enum of the customer request kinds. Each constant pairs a string resource for its title with a
 * drawable resource for its icon, and OnItemClickListener passes one of these constants back when
 * an item is picked.
 */
package com.norsavio.touchlibrary.request.models;

import android.content.Context;

import com.norsavio.touchlibrary.R;

public enum RequestTypeCode {
    /**
     * Icons are not unique: STATEMENTS, PAPER_CERTIFICATE, TAX_DOCUMENT_UPLOAD and JBL_REQUEST_LOG
     * all use ic_bank_statement, so a drawable id cannot identify a constant.
     */
    STOP_CHEQUE(R.string.stop_cheque, R.drawable.ic_ic_check_stop),
    ORDER_CHEQUE(R.string.order_cheque, R.drawable.ic_cheque_leaf),
    STATEMENTS(R.string.statements, R.drawable.ic_bank_statement),
    CHANGE_ADDRESS(R.string.change_address, R.drawable.ic_change_address),
    COMPLAIN(R.string.complain, R.drawable.ic_complain),
    POSITIVE_PAY(R.string.positive_pay, R.drawable.ic_positive_pay),
    PAY_ORDER(R.string.pay_order, R.drawable.ic_pay_order),
    PAPER_CERTIFICATE(R.string.paper_certificate, R.drawable.ic_bank_statement),
    TAX_DOCUMENT_UPLOAD(R.string.tax_document_upload, R.drawable.ic_bank_statement),
    JBL_REQUEST_LOG(R.string.request_log_jbl, R.drawable.ic_bank_statement),
    JBL_ATM_PIN_CHANGE(R.string.request_log_jbl_atm_pin_change, R.drawable.ic_bank_atmpinjbl),
    JBL_A_CHALAN(R.string.request_log_jbl_a_chalan, R.drawable.ic_bank_achalanjbl),
    CARD_BLOCK(R.string.card_block, R.drawable.card_block),
    ACCOUNT_CLOSURE(R.string.account_closure, R.drawable.account_closer),
    FORM_C(R.string.menu_title_c_form, R.drawable.formc),
    DISPUTE(R.string.dispute_request, R.drawable.dispute),
    NEW_PREPAID_CARD(R.string.new_prepaid_card_jbl, R.drawable.ic_new_prepaid_card_jbl);

    private final int stringResId;
    private final int drawableResId;

    RequestTypeCode(int stringResId, int drawableResId) {
        this.stringResId = stringResId;
        this.drawableResId = drawableResId;
    }

    public int getDrawableResId() {
        return drawableResId;
    }

    /**
     * Resolves the title through the given Context on each call, so it follows that context's
     * current locale. The context must not be null.
     */
    public String getTitle(Context context) {
        return context.getString(stringResId);
    }
}
