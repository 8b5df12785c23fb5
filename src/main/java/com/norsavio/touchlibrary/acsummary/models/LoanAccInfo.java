/*
 * Holds one loan account's data as a flat set of public fields with no methods; other code fills
 * and reads them directly. Most values, including amounts and dates, are Strings, so any sum or
 * comparison needs parsing first. Fields typed Object accept any value and must be type-checked
 * before use. Nothing here links related fields, such as a balance and its parts, so keeping them
 * consistent is up to whoever sets them. Unlike the card models, it implements neither
 * Serializable nor Parcelable.
 */
package com.norsavio.touchlibrary.acsummary.models;

public class LoanAccInfo {

    public String accounT_NO;
    public String accounT_OPEN_DT;
    /**
     * Object-typed like many fields below; a value set here keeps whatever runtime type it was
     * given.
     */
    public Object accounT_REF;
    public String accounT_STATUS_ID;
    public String accounT_STATUS_NM;
    public String accounT_TITLE;
    public String accrueD_INT_AMT;
    public String accrueD_PENAL_INT_AMT;
    public String addresS1;
    public Object addresS2;
    public String allowlablE_LIMIT_AMT;
    public String approvaL_DT;
    public String approvaL_REF;
    public String availablE_LIMIT;
    /**
     * availablE_OS_BAL and its _CHG, _INT and _PRN companions are four independent strings; the
     * class neither sums the parts nor checks them against the total.
     */
    public String availablE_OS_BAL;
    public String availablE_OS_BAL_CHG;
    public String availablE_OS_BAL_INT;
    public String availablE_OS_BAL_PRN;
    /**
     * blocK_AMOUNT and blocK_AMT are two separate fields. Neither is derived from the other, so
     * code reading both depends on both being set.
     */
    public String blocK_AMOUNT;
    public String blocK_AMT;
    public String brancH_ID;
    public String brancH_NM;
    public String chequE_BOOK_FACILITY_FLAG;
    public Object city;
    public String commitmenT_ID;
    public String countrY_CODE;
    public String country;
    public Object creatE_BY;
    public Object creatE_DT;
    public String crediT_LINE_ID;
    /**
     * Same pattern as the available balance: currenT_OS_BAL plus three suffixed strings, none
     * computed from the others.
     */
    public String currenT_OS_BAL;
    public String currenT_OS_BAL_CHG;
    public String currenT_OS_BAL_INT;
    public String currenT_OS_BAL_PRN;
    public String currencY_ID;
    public String currencY_NM;
    public String cusT_CONCENTRATION;
    public Object customeR_GROUP_ID;
    public Object customeR_GROUP_NM;
    public String customeR_ID;
    public String customeR_NM;
    public String customeR_PROFILE_TYPE_ID;
    public String deceaseD_FLAG;
    public String disbursemenT_DT;
    public String districT_CODE;
    public String district;
    public Object divisioN_CODE;
    public Object division;
    public Object earlY_CLOSURE_CHG;
    public String earlY_CLOSURE_CHG_AMT;
    public String ecoN_PURP_CODE_CIB;
    public String ecoN_PURP_CODE_SBS;
    public String effectivE_DT;
    public Object email;
    public String expirY_DT;
    public Object fdR_BRANCH_ID;
    public Object fixeD_INT_DECR_VAR;
    public Object fixeD_INT_INCR_VAR;
    public String fixeD_INT_RATE;
    public String granD_TOTAL_INT_SUS_AMT;
    public String iS_LOCAL_CURRENCY;
    public String inT_PROVISION_AMT;
    public String inT_PROVISION_PENAL_AMT;
    public String inT_RATE;
    public String inT_RATE_TYPE_ID;
    public String inT_RATE_TYPE_NM;
    public String inT_SUSPENSE_BOOK_FLAG;
    public String inT_SUS_AMT_CCY_CL;
    public String inT_SUS_AMT_CCY_SMA;
    public String inT_SUS_AMT_PENAL_CCY_CL;
    public String inT_SUS_AMT_PENAL_CCY_SMA;
    /**
     * The instalment fields mix types. The amount, due, count, frequency, date and paid fields are
     * Object, while the instalL_AMT_* fields and instalL_OVERDUE_AMT are String, so each group
     * needs different handling when read.
     */
    public Object instalL_AMOUNT;
    public String instalL_AMT_CHG;
    public String instalL_AMT_INT;
    public String instalL_AMT_PRN;
    public Object instalL_DUE_AMT;
    public Object instalL_DUE_NO;
    public Object instalL_FIRST_DUE_DT;
    public Object instalL_FREQUENCY;
    public String instalL_OVERDUE_AMT;
    public Object instalL_OVERDUE_NO;
    public Object instalL_OVERDUE_PERIOD;
    public Object instalL_PAID_AMT;
    public Object instalL_PAID_NO;
    public Object lasT_INSTALL_DUE_DT;
    public String lasT_PROPOSAL_ID;
    public String lasT_RESCHEDULING_SL;
    public String limiT_AMT;
    public Object linkeD_DEPOSIT_ACCOUNT_NO;
    public Object loN_DEPT_ID;
    public String loN_REPAYMENT_TYPE_ID;
    public String loN_STATUS_QJ_FLAG;
    public Object loaN_DEPT_NM;
    public String loaN_FINANCING_SECTOR;
    public String loaN_NATURE_SECTOR;
    public String loaN_STATUS_ID;
    public String loaN_STATUS_NM;
    public String mobile;
    public Object nO_OF_GRACE_PERIOD;
    public Object nO_OF_INSTALL;
    /**
     * Both net balance fields are plain strings; nothing here derives one from the other or from
     * the interest fields.
     */
    public String neT_OS_BALANCE;
    public String neT_OS_BAL_WITH_ACCRUED_INT;
    public Object nexT_INSTALL_DUE_DT;
    public String notionaL_RATE;
    public String npL_INT_METHOD_ID;
    public String penaL_RCV_AMT;
    /**
     * pendinG_AUTH_CR and pendinG_AUTH_DR each come with _CHG, _INT and _PRN companions, again as
     * unlinked strings.
     */
    public String pendinG_AUTH_CR;
    public String pendinG_AUTH_CR_CHG;
    public String pendinG_AUTH_CR_INT;
    public String pendinG_AUTH_CR_PRN;
    public String pendinG_AUTH_DR;
    public String pendinG_AUTH_DR_CHG;
    public String pendinG_AUTH_DR_INT;
    public String pendinG_AUTH_DR_PRN;
    public String phone;
    public String producT_GROUP_ID;
    public String producT_ID;
    public String producT_NM;
    public String proposaL_ID;
    public String rolloveR_SL;
    public Object rolloveR_TYPE_ID;
    public Object rolloveR_TYPE_NM;
    public Object scH_BASED_INT_CALC_FLAG;
    public Object schedulE_ID;
    public String sdN_FLAG;
    public String secuiritY_CODE;
    public Object speciaL_INST;
    public String terM_PERIOD_ID;
    public String terM_PERIOD_NO;
    public String terM_PERIOD_NO_NM;
    public Object thanA_CODE;
    public Object thana;
    /**
     * Each total is stored as given; none is computed from the per-part fields above.
     */
    public String totaL_ACCRUED_INTEREST;
    public String totaL_ACCRUED_PROVISIONED;
    public String totaL_ACCRUED_UNACCOUNTED;
    public String totaL_ACCRUED_UNPROVISIONED;
    public String totaL_DISBURSEMENT;
    public String totaL_DOWN_PAYMENT_PAID;
    public String totaL_INTEREST;
    public String totaL_INT_SUS_AMT;
    public String totaL_INT_SUS_AMT_CL;
    public String totaL_INT_SUS_AMT_PENAL;
    public String totaL_INT_SUS_AMT_SMA;
    public String totaL_PENAL_INTEREST;
    public String unaccounteD_INT_AMT;
    public String unaccounteD_PENAL_INT_AMT;
    /**
     * uncleareD_CLG_CR has three suffixed companions, while uncleareD_CLG_DR has none.
     */
    public String uncleareD_CLG_CR;
    public String uncleareD_CLG_CR_CHG;
    public String uncleareD_CLG_CR_INT;
    public String uncleareD_CLG_CR_PRN;
    public String uncleareD_CLG_DR;
    /**
     * Object-typed, so the stored value keeps any runtime type; check it before comparing or
     * formatting.
     */
    public Object ziP_CODE;
}
