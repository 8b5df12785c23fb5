/*
 * Enumerates transfer kinds, each with a status code, a string resource id for its title, a
 * drawable id for its logo and a transferFor code string. Several constants share a status code or
 * a transferFor value, so neither picks out one constant; only the constant or its name() does.
 * toString returns name() and fromString maps a name back, so the two round-trip.
 */
package com.norsavio.touchlibrary.transfer.models;

import android.content.Context;

import com.norsavio.touchlibrary.R;

public enum TransferTypeConstant {
    /**
     * NONE, QR_PAY, BANGLA_QR, QR_CASH and OWN_BANK_CREDIT_CARD carry 0 as both title and logo id.
     * For these, getTypeName passes 0 to Context.getString, which throws
     * Resources.NotFoundException.
     */
    NONE(-1, 0, 0, ""), OWN_AC(0, R.string.to_own_account, R.drawable.ic_own_bank, "OWNBANK"), OTHER_ACCOUNT(1, R.string.to_ohers_account, R.drawable.ic_others_bank, "OWNBANKOTHERACC"), JBL_TO_JBL(0, R.string.jbl_to_jbl, R.drawable.ic_own_bank, "OWNBANK"), JBL_OWN_TO_OWN(1, R.string.jbl_own_to_own, R.drawable.ic_others_bank, "OWNBANKOTHERACC"), EFT(2, R.string.by_eft, R.drawable.ic_eft, "EFT"), NPSB(10, R.string.by_npsb, R.drawable.npsb, "NPSBA2A"), RTGS(-4, R.string.by_rtgs, R.drawable.ic_rtgs, "RTGS"), BKASH(-5, R.string.bkash, R.drawable.bkash_logo, "BKASH"), ITCLBKASH(-5, R.string.itcl_bkash, R.drawable.bkash_logo, "ITCLBKASH"), NAGAD(9, R.string.nagad, R.drawable.nagad_logo, "NAGAD"), ROCKET(9, R.string.rocket, R.drawable.rocket_logo, "ROCKET"), FIRSTCASH(9, R.string.firstCash, R.drawable.first_cash_logo, "FIRSTCASH"), TAP(9, R.string.tap, R.drawable.tap_logo, "TAP"), UPAY(9, R.string.upay, R.drawable.upay_logo, "UPAY"), ADD_MONEY(9, R.string.add_money, R.drawable.ic_add_money, "OWNBANKOTHERACC"), CREDIT_CARD_BILL(2, R.string.credit_card_bill, R.drawable.credit_card, "CREDITCARDBILLOTHER"), CARD_PAY(2, R.string.menu_title_card_pay, R.drawable.ic_card_pay, "CCB"), QR_PAY(1, 0, 0, "QRPAY"), BANGLA_QR(1, 0, 0, "BANGLA_QR"), QR_CASH(1, 0, 0, "QRCASH"), MFS(1, R.string.menu_title_mobile_financial_services, R.drawable.ic_fund_mfs_transfer, "MFS"), OWN_BANK_CREDIT_CARD(-6, 0, 0, "CREDITCARDBILLOWN");

    private final int statusCode;
    private final int titleId;
    private final int resLogoId;
    private final String transferFor;

    TransferTypeConstant(int statusCode, int titleId, int resLogoId, String transferFor) {
        this.statusCode = statusCode;
        this.titleId = titleId;
        this.resLogoId = resLogoId;
        this.transferFor = transferFor;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public String getTypeName(Context context) {
        return context.getString(titleId);
    }

    public int getLogoResId() {
        return this.resLogoId;
    }

    public String getTransferForName() {
        return this.transferFor;
    }

    public int getTitleId() {
        return titleId;
    }

    @Override
    public String toString() {
        return name();
    }

    /**
     * Linear, case-sensitive match on the constant name. Any other input, including null or
     * "qr_pay", yields NONE rather than an exception; for example, "NPSB" returns NPSB.
     */
    public static TransferTypeConstant fromString(String name) {
        for (TransferTypeConstant transferTypeConstant : TransferTypeConstant.values()) {
            if (transferTypeConstant.name().equals(name))
                return transferTypeConstant;
        }
        return NONE;
    }
}
