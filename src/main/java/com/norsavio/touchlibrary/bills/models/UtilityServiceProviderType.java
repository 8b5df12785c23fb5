/*
 * Catalogues the bill and payment services the library supports, each with a numeric provider
 * code, the fully qualified class name of its payment screen, a string resource for its label, a
 * drawable for its icon and a bill id string. Callers pick a constant and read its values through
 * the getters. getFragment turns the stored class name into a new screen object by reflection. All
 * values are final and fixed at declaration, so constants hold no changing state.
 */
package com.norsavio.touchlibrary.bills.models;

import androidx.fragment.app.Fragment;

import com.norsavio.touchlibrary.R;

/*
This enum class is for holding the works for each provider type and corresponding fragment.

If you want to add one more setup , follow this

1) Add name of that service provider type.
2) Add the constructor params of that service provider.
3) Set the corresponding values that you want.

 */

// Screens are named by class, as getFragment loads them by name; the enum needs none of them built.
public enum UtilityServiceProviderType {
    /**
     * Provider codes and screen class names repeat across constants (code 1 here and on the next
     * two lines, code 7 on many below), so neither value identifies one constant; only the
     * constant itself does.
     */
    DHAKAWASA(1, "com.norsavio.touchlibrary.bills.utilitybills.ui.jbl.utilitybills.ui.DWASAPostpaidPaymentFragmentJBL", R.string.dhaka_wasa, R.drawable.dhaka_wasa_logo, "DHAKAWASA"),
    BTCLMOTN(1, "com.norsavio.touchlibrary.bills.utilitybills.ui.DWASAPaymentFragment", R.string.dhaka_wasa, R.drawable.ic_btcl_logo, "BTCLMOTN"),
    DESCOPOSRECHARGE(1, "com.norsavio.touchlibrary.bills.utilitybills.ui.DWASAPaymentFragment", R.string.dhaka_wasa, R.drawable.dpdc_logo, "DESCOPOSRECHARGE"),
    /**
     * A null class name makes getFragment return a blank Fragment, and an id of 0 stands for no
     * resource, since Android never generates 0 as a resource id; callers must check for 0 before
     * loading text or an image.
     */
    NORTHSOUTHUNIVERSITY(2, null, R.string.nsu, 0, ""), DPDC(3, "com.norsavio.touchlibrary.bills.utilitybills.ui.DPDCPaymentFragment", R.string.dpdc, R.drawable.dpdc_logo, "DPDC"),
    IVAC(90, "com.norsavio.touchlibrary.bills.utilitybills.ui.IVACFragment", R.string.ivac, R.drawable.ivac, "IVAC"),
    CREDITCARD(200, "com.norsavio.touchlibrary.transfer.FundTransferFragment", R.string.credit_card_bill, R.drawable.credit_card, ""),

    /**
     * This constant and CREDITCARDBILLOWN share code 1001, the same screen class and the bill id
     * "CREDITCARDBILLOWN", so matching on bill id or code cannot tell them apart; only the icon
     * differs.
     */
    OWNBANKCREDITCARD(1001, "com.norsavio.touchlibrary.bills.utilitybills.ui.OwnBankCreditCardPaymentFragment", R.string.own_bank_credit_card_bill, R.drawable.own_credit_card, "CREDITCARDBILLOWN"),
    CREDITCARDBILLOWN(1001, "com.norsavio.touchlibrary.bills.utilitybills.ui.OwnBankCreditCardPaymentFragment", R.string.own_bank_credit_card_bill, R.drawable.credit_card, "CREDITCARDBILLOWN"),
    CREDITCARDBILLOTHER(1001, "com.norsavio.touchlibrary.transfer.FundTransferFragment", R.string.credit_card_bill, R.drawable.credit_card, "CREDITCARDBILLOTHER"),
    AKMC(16, "com.norsavio.touchlibrary.bills.utilitybills.ui.jbl.utilitybills.ui.DESCOPostpaidPaymentFragmentJBL", R.string.akmmc_fee, R.drawable.akmc_logo, ""),


    DPS2TO4(14, "com.norsavio.touchlibrary.bills.utilitybills.ui.jbl.utilitybills.ui.DESCOPostpaidPaymentFragmentJBL", R.string.dps_sts_dhaka_fs2_4, R.drawable.dps_logo, ""),
    DPS5TO12(17, "com.norsavio.touchlibrary.bills.utilitybills.ui.jbl.utilitybills.ui.DESCOPostpaidPaymentFragmentJBL", R.string.dps_sts_dhaka_5_12, R.drawable.dps_logo, ""),
    BRACKUNIVERSITY(4, null, R.string.bracu, 0, ""),
    DESCO(7, "com.norsavio.touchlibrary.bills.utilitybills.ui.DESCOPostpaidPaymentFragment", R.string.desco_postpaid, R.drawable.desco_logo, "DESCO"),
    DESCOPOSTPAID(7, "com.norsavio.touchlibrary.bills.utilitybills.ui.jbl.utilitybills.ui.DESCOPostpaidPaymentFragmentJBL", R.string.desco_postpaid, R.drawable.desco_logo, "DESCOPOSTPAID"),
    DESCOPREPAID(7, "com.norsavio.touchlibrary.bills.utilitybills.ui.DESCOPrepaidPaymentFragment", R.string.desco_prepaid, R.drawable.desco_logo, ""),
    DESCOPREOFFLINE(7, "com.norsavio.touchlibrary.bills.utilitybills.ui.DESCOPrepaidPaymentFragment", R.string.desco_prepaid, R.drawable.desco_logo, "DESCOPREOFFLINE"),
    NESCOPREPAID(7, "com.norsavio.touchlibrary.bills.utilitybills.ui.NESCOPrepaidPaymentFragment", R.string.nesco, R.drawable.nesco_logo, "NESCOPREPAID"),
    DPDCPOSTPAID(7, "com.norsavio.touchlibrary.bills.utilitybills.ui.NESCOPostpaidPaymentFragment", R.string.dpdc, R.drawable.dpdc_logo, "DPDCPOSTPAID"),
    /**
     * The bill id "DPDC" is the same as the DPDC constant's, though the code (7 vs 3) and the
     * screen class differ.
     */
    DPDCPREPAID(7, "com.norsavio.touchlibrary.bills.utilitybills.ui.DPDCPrepaidBillFragment", R.string.dpdc_prepaid, R.drawable.dpdc_logo, "DPDC"),
    NIDBILL(7, "com.norsavio.touchlibrary.bills.utilitybills.ui.NIDPaymentFragment", R.string.nid, R.drawable.nidw, "NIDW"),
    NESCOPOSTPAID(7, "com.norsavio.touchlibrary.bills.utilitybills.ui.NESCOPostpaidPaymentFragment", R.string.nesco_post, R.drawable.nesco_logo, "NESCOPOSTPAID"),
    BREBPREPAID(7, "com.norsavio.touchlibrary.bills.utilitybills.ui.BREBPrepaidPaymentFragment", R.string.breb_prepaid, R.drawable.breb_logo, "BREBPREPAID"),

    DPDCMISCELLANEOUS(7, "com.norsavio.touchlibrary.bills.utilitybills.ui.BREBPrepaidPaymentFragment", R.string.breb_prepaid, R.drawable.dpdc_logo, "DPDCMISCELLANEOUS"),
    BREBPOSTPAID(7, "com.norsavio.touchlibrary.bills.utilitybills.ui.BREBPostpaidPaymentFragment", R.string.breb_postpaid, R.drawable.breb_logo, "BREBPOSTPAID"),
    BREBPOSTICBS(7, "com.norsavio.touchlibrary.bills.utilitybills.ui.BREBPostpaidPaymentFragment", R.string.breb_postpaid, R.drawable.breb_logo, "BREBPOSTICBS"),
    WZPDCL(7, "com.norsavio.touchlibrary.bills.utilitybills.ui.jbl.utilitybills.ui.WZPDPostpaidPaymentFragmentJBL", R.string.west_zone_power_distribution, R.drawable.west_zone_gas, "WZPDCL"),
    EMUTATION(7, "com.norsavio.touchlibrary.bills.utilitybills.ui.BREBPostpaidPaymentFragment", R.string.breb_postpaid, R.drawable.ic_e_mutation, "EMUTATION"),
    NSDA(7, "com.norsavio.touchlibrary.bills.utilitybills.ui.BREBPostpaidPaymentFragment", R.string.breb_postpaid, R.drawable.ic_nsda_logo, "NSDA"),
    EPORCHA(7, "com.norsavio.touchlibrary.bills.utilitybills.ui.BREBPostpaidPaymentFragment", R.string.breb_postpaid, R.drawable.e_porcha_logo, "EPORCHA"),

    /**
     * From here most constants carry only a code, with no screen, label or icon, so getFragment
     * returns a blank Fragment for them.
     */
    DHAKAWASADEEPTUBEWELL(9, null, 0, 0, ""),
    MRPV(10, null, 0, 0, ""), BANGLALINK(12, null, 0, 0, ""),
    AIRTEL(11, null, 0, 0, ""),
    DOZE(13, null, 0, 0, ""),
    BGDCL(14, "com.norsavio.touchlibrary.bills.utilitybills.ui.jbl.utilitybills.ui.BGDCLPostpaidFragmentJBL", R.string.breb_postpaid, R.drawable.ic_bakhrabad_gas_icon, "BGDCL"),
    JALALABADGAS(14, "com.norsavio.touchlibrary.bills.utilitybills.ui.jbl.utilitybills.ui.JalalBadGasPostpaidPaymentFragmentJBL", R.string.breb_postpaid, R.drawable.ic_jalalabad_gas_icon, "JALALABADGAS"),
    /**
     * Has an icon and a bill id but no class name or label, so getFragment falls back to a blank
     * Fragment and the label id is 0.
     */
    PASCHIMANCHALGAS(14, null, 0, R.drawable.ic_paschimanchal_gas, "PASCHIMANCHALGAS"),
    BPDB(15, null, 0, 0, ""),
    CITYCORPORATION(16, null, 0, 0, ""),
    BTCL(17, null, 0, 0, ""),
    TITASGAS(18, "com.norsavio.touchlibrary.bills.utilitybills.ui.TITASHPaymentFragment", R.string.titas, 0, ""),
    AIUB(19, null, 0, 0, ""),
    ASIAPACIFIC(20, null, 0, 0, ""),
    NIDPAYMENT(21, null, 0, 0, ""),
    TITASNONMETERGAS(22, null, 0, 0, ""),
    KGDCL(23, null, 0, 0, ""),
    KGDCLMETERED(24, null, 0, 0, ""),
    EDUPAYMENT(25, null, 0, 0, ""),
    MBILLPLUSAPI(26, null, 0, 0, ""),
    RAJWASA(27, "com.norsavio.touchlibrary.bills.utilitybills.ui.jbl.utilitybills.ui.RWASAPostpaidPaymentFragmentJBL", R.string.rajshahi_wasa, R.drawable.rajshahi_wasa_logo, "RAJWASA"),
    KHULNAWASA(27, "com.norsavio.touchlibrary.bills.utilitybills.ui.jbl.utilitybills.ui.KHULNAWASAPostpaidFragmentJBL", R.string.rajshahi_wasa, R.drawable.khulna_wasa_logo, "KHULNAWASA"),
    PABNACABLE(28, null, 0, 0, ""),
    SSLTOPUP(29, "com.norsavio.touchlibrary.bills.topup.ui.TopUpPaymentFragment", R.string.top_up, R.drawable.ic_fund_mfs_transfer, "SSLTOPUP"),
    BKASH(39, null, R.string.bkash, 0, ""),

    NAGAD(42, null, R.string.nagad, 0, "");


    /**
     * Set once in the constructor; enum constants are single shared instances, so these values are
     * the same wherever they are read.
     */
    private final int providerNameResId, providerCode, iconResId;
    private final String fragmentName, billId;

    /**
     * Arguments come in the order code, class name, label id, icon id, bill id, which differs from
     * the field order; since the label and icon ids are both int, swapping them when adding a
     * constant still compiles.
     */
    UtilityServiceProviderType(int providerCode, String fragmentName, int providerNameResId, int iconResId, String billId) {
        this.providerCode = providerCode;
        this.fragmentName = fragmentName;
        this.providerNameResId = providerNameResId;
        this.iconResId = iconResId;
        this.billId = billId;
    }

    public int getProviderNameResId() {
        return providerNameResId;
    }

    public int getProviderCode() {
        return providerCode;
    }

    public int getIconResId() {
        return iconResId;
    }

    /**
     * Never null in the constants above, but it is the empty string for many of them, so an empty
     * check is needed before using it as a key.
     */
    public String getBillId() {
        return billId;
    }

    /**
     * Every call creates a new instance, so the result is never a shared screen; it never returns
     * null, because any failure ends in the fallback below.
     */
    public Fragment getFragment() {
        try {
            // newInstance needs a public no-argument constructor, or it throws
            // InstantiationException or IllegalAccessException. A null class name makes
            // Class.forName throw NullPointerException, and a class that is not a Fragment makes
            // the cast throw ClassCastException; both are caught by the general Exception handler.
            return (Fragment) Class.forName(fragmentName).newInstance();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached on every failure above; the error shows only as a printed stack trace, and the
        // caller receives an empty Fragment with no view.
        return new Fragment();
    }
}
