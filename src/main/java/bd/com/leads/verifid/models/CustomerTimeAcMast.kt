/*
 * Holds one deposit account record as a mutable bag of properties, joining account data (balances,
 * dates, pay-in and pay-out details) with the settings of its product (term, interest, renewal and
 * encashment options). There is no logic; callers create it with the defaults shown and overwrite
 * whatever they know. Most properties are nullable and start as null or an empty string, so a
 * reader must handle both. Amounts, dates and flags are typed unevenly, some as Int or Long and
 * some as String, and nothing here converts or checks them.
 */
package bd.com.leads.verifid.models

class CustomerTimeAcMast {
    /**
     * The open and renewal dates are non-null Strings, unlike most fields, and hold month/day/year
     * with a 12-hour clock and AM/PM. Nothing parses them, so any text can be stored.
     */
    var acC_OPEN_DT: String = "6/1/2016 12:00:00 AM"
    var acC_RENEWAL_DT: String = "6/1/2016 12:00:00 AM"
    /**
     * Most text fields start as an empty string, not null, so a check for null alone does not show
     * whether a value was ever set.
     */
    var acC_STATUS: String? = ""
    var acC_TITLE: String? = ""
    var acC_TYPE: String? = ""
    var accounT_NUMBER: String? = ""

    var accumulateD_INTEREST_CR: String? = ""
    /**
     * Numeric flags like this hold plain Ints, and the defaults use 0 and 1, but nothing limits
     * them to those values.
     */
    var afT_MAT_DEPO: Int? = 0
    /**
     * Exists next to producT_SLOGAN, which defaults to an empty string while this one is null. The
     * two are separate properties, and setting one leaves the other unchanged.
     */
    var _PRODUCT_SLOGAN: String? = null

    var amounT_CCY: String? = ""
    var amounT_LCY: String? = ""
    var autH_1ST_BY: String? = ""
    var autH_1ST_DT: String? = "6/14/2021 2:36:22 PM"
    var autH_2ND_BY: String? = ""
    var autH_2ND_DT: String? = "6/14/2021 2:36:22 PM"
    var autH_STATUS_ID: String? = ""
    var autO_RENEW_FIXED_PRIN: String? = ""
    /**
     * Balances here are Int, but amounT_CCY and amounT_LCY above are String, so combining them
     * needs an explicit conversion.
     */
    var avaiL_BALANCE: Int? = 0
    var balancE_CCY: Int? = 0
    var balancE_LCY: Int? = 0
    var blockeD_AMOUNT: Int? = 0
    var bonuS_AMT: Int? = 0
    var brancH_ID: String? = null
    var brancH_AUTH_FLAG: String? = null
    var cR_PROD_CAPT_FREQ: Int? = null
    /**
     * Currency id and type come prefilled, so a record built without them still carries these
     * values instead of null.
     */
    var curR_ID: String? = "000"
    var curR_TYPE: String? = "LOC"
    var customeR_FULL_NM: String? = null
    var customeR_ID: String? = null
    var chK_DIGIT: String? = null
    var clG_AMOUNT: Int? = null
    var closinG_BALANCE_CCY: Int? = null
    var closinG_BALANCE_LCY: Int? = null
    var currenT_BALANCE_CCY: Int? = null
    var currenT_BALANCE_LCY: Int? = null
    var currencY_SH_NM: String? = null
    var deceaseD_ACC: Int? = null
    var deceaseD_DT: String? = null
    var deceaseD_SOURCE: String? = null
    var dorM_TRANS_PREIOD: Int? = null
    var dorM_TRANS_PREIOD_FREQ: String? = null
    var encash: String? = null
    var erR_CODE: String? = null
    var erroR_MSG: String? = null
    var floatinG_AMOUNT: Int? = null
    var froM_ACCOUNT_NO: String? = null
    var froM_BRANCH_ID: String? = null
    var fulL_ENCASH: String? = null
    var futurE_AMOUNT: Int? = null
    var grouP_ID: String? = null
    var grouP_NM: String? = null
    var holD_AMOUNT: Int? = null
    var iB_CUST_ID: String? = null
    var iB_DATE: String? = null
    var iB_IP_ADDRESS: String? = null
    var iB_LOG_SL: String? = null
    var iB_USER_ID: String? = null
    var inS_AUTO_RENEW: String? = null
    var inS_AUTO_RENEW_RT: String? = null
    var inS_MAX_AUTO_RENEW_NO: String? = null
    var inT_ACCRUED_TO_MONTH_CR: String? = null
    var lsT_INT_APPLY_AMOUNT_CR: String? = null
    var lsT_INT_APPLY_DT_CR: String? = null
    var inT_CAL_BALANCE: Int? = null
    /**
     * Shares its default text with inT_RATE_ID further down, but the two are independent
     * properties.
     */
    var interesT_PAYABLE_CR: String? = "0010"
    var inT_PAYABLE_NO: Int? = null
    var instrumenT_NO: String? = null
    var joinT_ACC_HOLDER: Int? = 0
    var lasT_ACTION: String? = "EDT"
    var lsT_ANNIVERSARY_DT: String? = null
    var lsT_INT_CAL_DT_CR: String? = null
    var lsT_PAYABLE_DT: String? = null
    var lsT_STATE_GEN_DT: String? = null
    var lsT_TRN_DT: String? = null
    var lieN_AMOUNT: Int? = null
    var makE_BY: String? = "maker"
    /**
     * Uses a two-digit day/month/year form with no time part, a different layout from the open
     * date above.
     */
    var makE_DT: String? = "12/02/2014"
    var maT_DT_CAL_FREQ: String? = "M"
    var maT_DT_CAL_METHOD: String? = "F"
    var maT_DUE_NOTICE_DAY: Int? = 7
    var matU_AUTO_RENEW: Int? = 1
    var maiL_ADDRS: String? = null
    var maturitY_AMT: String? = null
    var maturitY_DT: String? = null
    var miN_BALANCE_REQ: String? = null
    var nfT_LOG_MSG: String? = "250"
    var noinS_AUTO_RENEW: String? = null
    var nO_INT_CAL_CR: String? = null
    var nexT_INT_APPLY_DT_CR: String? = null
    var noinS_AUTO_RENEW_RT: String? = null
    var noinS_AUTO_RENEW_TERM: String? = null
    var noinS_MAX_AUTO_RENEW_NO: String? = null
    var noinsT_ACC_PREFIX: String? = null
    var oaccounT_NUMBER: String? = null
    var openinG_BALANCE_CCY: String? = null
    var openinG_BALANCE_LCY: String? = null
    var paY_IN_CASH: String? = null
    var paY_IN_CHQ: String? = null
    var paY_IN_CHQ_BANK: String? = null
    var paY_IN_CHQ_BRANCH: String? = null
    var paY_IN_CHQ_DT: String? = null
    var paY_IN_CHQ_NO: String? = null
    var paY_IN_TRF: String? = null
    var paY_IN_TRF_ACNO: String? = null
    var paY_IN_TRF_BR_ID: String? = null
    var paY_OUT_ACCOUNT_NUMBER: String? = null
    var paY_OUT_BRANCH_ID: String? = null
    var paY_OUT_INT_ACNO: String? = null
    var paY_OUT_INT_BANKERS_CHQ_ACC: String? = null
    var paY_OUT_INT_BR_ID: String? = null
    var paY_OUT_INT_CSH: String? = null
    var paY_OUT_INT_SUND_ACC: String? = null
    var paY_OUT_INT_TRN: String? = null
    var paY_OUT_PRIN_ACNO: String? = null
    var paY_OUT_PRIN_BANKERS_CHQ_ACC: String? = null
    var paY_OUT_PRIN_BR_ID: String? = null
    var paY_OUT_PRIN_CSH: String? = null
    var paY_OUT_PRIN_SUND_ACC: String? = null
    var paY_OUT_PRIN_TRN: String? = null
    var penD_AUTH_CR: String? = null
    var penD_AUTH_DR: String? = null
    /**
     * Product fields default to one fixed product, so a new record describes that product until
     * the caller replaces them.
     */
    var producT_ID: String? = "250"
    var producT_NM: String? = "FDR (DAILY BASIS PRODUCT)"
    var proD_CAL_ON_CR: String? = null
    var proD_POS_INT_CR_VARI: String? = null
    var proD_NEG_INT_CR_VARI: String? = null
    var proD_INT_TOT_CR: String? = null
    var parT_ENCASH: String? = null
    var payiN_SUND_ACC: String? = null
    var payiN_BANKERS_CHQ_ACC: String? = null
    var penaL_AMT_ENCASH: String? = null
    var principaL_AMT: String? = null
    var previouS_ACC_RENEW_DT: String? = null
    var proD_CAL: String? = null
    var proD_CAL_ON_BAL: String? = null
    var proD_TYPE: String? = "4"
    var remotE_FLAG: String? = null
    var renewaL_INST: String? = null
    var rO_EMP_ID: String? = null
    var restricT_ACC_ID: String? = null
    var restricT_CLG: String? = null
    var restricT_CSH: String? = null
    var restricT_TRF: String? = null
    var sbS_ECO_PUR_ID: String? = null
    var sbS_PRIVLGE_ID: String? = null
    var sbS_SECURITY_ID: String? = null
    /**
     * Non-null Int starting at 0, so a missing serial cannot be told apart from a real zero.
     */
    var seriaL_NO: Int = 0
    var shorT_NM: String? = "FDRD"
    var speciaL_INST: String? = null
    var statE_CYCLE: String? = null
    var swP_IN_AMOUNT: String? = null
    var toT_TERM_FREQ: String? = null
    var toT_TERM_NO: String? = null
    var toT_TERM_PAID: String? = null
    /**
     * Long rather than Int, so values past 2147483647 fit. The default is 0.
     */
    var trackinG_NO: Long = 0
    var transfeR_TYPE: String? = null
    var unclaiM_DEPO_TERM_FREQ: String? = "Y"
    var unclaiM_DEPO_TERM: Int? = 5
    var withhelD_INTEREST: String? = null
    var ytD_INTEREST_EARN: String? = null
    var ytD_INTEREST_PAID: String? = null
    var nomiN_ACC_HOLDER: Int? = 1
    var intrO_ACC_HOLDER: Int? = 1
    var mandT_ACC_HOLD: Int? = 0
    var minoR_ACC_HOLD: Int? = 0
    var inT_TRF_CR_ACC: Int? = 1
    var discountinG_VALUE: Int? = 0
    var fiX_PRINCIPAL_AMT: Int? = 0
    /**
     * Product date strings use the two-digit form. inT_RATE_EFFCT_DT below starts with 18, which
     * is only valid as a day, so these read as day/month/year, not month/day/year as in the
     * account dates.
     */
    var proD_OPEN_DT: String? = "11/01/2010"
    var proD_MIN_BAL: Int? = 1000
    /**
     * Long because 99999999999999 is above the Int maximum of 2147483647. With proD_MIN_BAL at
     * 1000 the two form a range, but nothing here enforces it on any balance.
     */
    var proD_MAX_BAL: Long? = 99999999999999
    var proD_CAL_FLAG: Int? = 1
    var proD_ON_BOOK_BAL: Int? = 1
    var proD_ON_COLECT_BAL: Int? = 0
    var inT_PAYABLE_TERM: Int? = 0
    var inT_PROD_RATE_ID: String? = "0001"
    var inT_RATE_EFFCT_DT: String? = "18/06/2012"
    var inT_PROD_CAL_FLAG: String? = "D"
    var inT_PROD_CAL_METHOD: String? = ""
    var proD_BASEDAY_CAL: String? = "AA"
    var terM_DT_CAL_FLAG: String? = "D"
    var fixeD_TERM: Int? = 0
    var fixeD_TERM_NO: Int? = 0
    var fixeD_TERM_FREQ: String? = "M"
    var variblE_TERM: Int? = 1
    /**
     * With variblE_TERM at 1 and fixeD_TERM at 0, the term bounds run from 20 to 366, counted in
     * the unit held by varibL_TERM_FREQ.
     */
    var strT_VARIBL_TERM_NO: Int? = 20
    var enD_VARIBL_TERM_NO: Int? = 366
    var varibL_TERM_FREQ: String? = "D"
    var proD_ACRU_FREQ: String? = "M"
    var staT_FREQ: String? = "D"
    var maX_STAT_GEN: Int? = 0
    var bR_ADDRS_STAT: Int? = 1
    /**
     * Int counterpart of the String inS_AUTO_RENEW above. Both exist, with different types and
     * defaults, and neither is derived from the other.
     */
    var insT_AUTO_RENEW: Int? = 1
    var noinsT_AUTO_RENEW: Int? = 0
    var noinsT_MAX_AUTO_RENEWAL: Int? = 0
    /**
     * Encashment defaults allow full encashment (encasH_FUL 1) and not partial (encasH_PARTLY 0).
     * No rule here keeps them consistent with encashment.
     */
    var encashment: Int? = 1
    var encasH_FUL: Int? = 1
    var encasH_PARTLY: Int? = 0
    var payouT_INT_TRF_ACCT: Int? = 0
    var payouT_CSH_ACC: Int? = 0
    /**
     * Among the payout flags only this one defaults to 1. payouT_SUND_ACNO is filled to match,
     * while payouT_BANK_CHQ_ACNO holds the same text even though its flag is 0.
     */
    var payouT_SUND_ACC: Int? = 1
    var payouT_BANK_CHQ_ACC: Int? = 0
    var payouT_CLG_ACC: Int? = 0
    var forgN_CURR_ACC: Int? = 0
    var acC_GRP_CHNG_OPTION: Int? = 0
    var dR_TRANS_CONDITION: Int? = 0
    var cR_TRANS_CONDITION: Int? = 0
    var registeR_LIFO: Int? = 0
    var chG_FLAG: Int? = 1
    var kyC_FLAG: Int? = 0
    var doC_FLAG: Int? = 1
    var rowid: String? = "AAAQYNAAFAAAEidAAD"
    var inT_INC_VARIANCE: String? = "0"
    var payouT_SUND_ACNO: String? = "90300000142"
    var payouT_BANK_CHQ_ACNO: String? = "90300000142"
    var sbS_DEPOSIT_CODE: String? = "00010"
    var qrD_ALW_PCT: String? = "0"
    /**
     * Defaults to an empty string, while _PRODUCT_SLOGAN defaults to null.
     */
    var producT_SLOGAN: String? = ""
    var proD_EXP_DT: String? = ""
    var proD_CAPT_FREQ: String? = "O"
    var insT_AUTO_RENEW_RATE: Int? = 0
    var insT_MAX_AUTO_RENEWAL: Int? = 99
    var inT_PROD_RATE: String? = "0"
    var inT_DEC_VARIANCE: String? = "0"
    var fixeD_PRINCIPAL_TERM: Int? = 1
    var sbS_WITHDRAW_ID: String? = "0"

    var inT_RATE_ID: String? = "0010"
    /**
     * Non-null String with an empty default, unlike the nullable interest fields around it.
     */
    var inT_PAYABLE_FREQ: String = ""
    var inT_CAL_ON: Int? = 1
}
