/*
 * Holds a flat record of account, balance, interest, installment, term, renewal, payout and audit
 * values as mutable properties, with no methods. Every property starts with a default, so an
 * instance can be built with the no-argument constructor and then filled one property at a time.
 * Callers read and assign the properties directly. Nothing here checks, links or converts them, so
 * any consistency between related properties is up to the code that sets them.
 */
package bd.com.leads.verifid.models

/**
 * This is a plain class, not a data class. Equality, hashing and toString therefore come from Any
 * and work by identity: two instances with the same property values are not equal, and there is no
 * generated copy.
 */
class CustomerSchemeAcMast {
    var acC_MATURITY_DT: String? = ""
    /**
     * Unlike most of its neighbours, this is a non-nullable String, so Kotlin code cannot assign
     * null here. The date is kept as text and is never parsed.
     */
    var acC_OPEN_DT: String = "6/1/2016 12:00:00 AM"
    var acC_STATUS: String? = ""
    var acC_STATUS_DT: String? = ""
    var acC_TITLE: String? = ""
    var acC_TYPE: String? = ""
    var accounT_NUMBER: String? = ""
    var amounT_CCY: String? = ""
    var amounT_LCY: String? = ""
    var autH_1ST_BY: String? = ""
    var autH_1ST_DT: String? = "6/14/2021 2:36:22 PM"
    var autH_2ND_BY: String? = ""
    var autH_2ND_DT: String? = "6/14/2021 2:36:22 PM"
    var autH_STATUS_ID: String? = ""
    /**
     * Amounts in this class are Int?, so they cannot hold fractions. Some default to 0 and others,
     * from brancH_AUTH_FLAG on, default to null, so readers must handle both 0 and null.
     */
    var avaiL_BALANCE: Int? = 0
    var balancE_CCY: Int? = 0
    var balancE_LCY: Int? = 0
    var banK_STAF_FLAG: Int? = 0
    var banK_STAF_ID: String? = ""
    var basE_DEPO_AMT: Int? = 0
    var blockeD_AMOUNT: Int? = 0
    /**
     * With no type written, the 0 literal makes this and similar properties a non-null Int.
     */
    var bnS_ADV_PAY = 0
    var bnS_PAY_FLAG = 0
    var bnS_REG_PAY = 0
    var bonuS_AMT: Int? = 0
    var brancH_AUTH_FLAG: String? = null
    var brancH_ID: String? = null
    var ctR_AC_TYPE_CODE: String? = null
    var cR_TRANS_FLAG: Int? = null
    var chK_DIGIT: String? = null
    var clG_AMOUNT: Int? = null
    var closinG_BALANCE_CCY: Int? = null
    var closinG_BALANCE_LCY: Int? = null
    var currenT_BALANCE_CCY: Int? = null
    var currenT_BALANCE_LCY: Int? = null
    var customeR_ID: String? = null
    var customeR_NM: String? = null
    /**
     * This is a String, so leading zeros survive. "000" stays three characters, where as an Int it
     * would be 0. The same holds for inT_RATE_ID_PRM's "0010".
     */
    var curR_ID: String? = "000"
    var curR_TYPE: String? = "LOC"
    var dR_TRANS_FLAG: Int? = null
    var deceaseD_ACC_FLAG: Int? = null
    var deceaseD_DT: String? = null
    var deceaseD_SOURCE: String? = null
    var discounT_VAL_FLAG = 0
    var dorM_TRF_PERIOD = 0
    var erR_CODE: String? = null
    var erroR_MSG: String? = null
    var floatinG_AMOUNT: Int? = null
    var froM_ACCOUNT_NO: String? = null
    var froM_BRANCH_ID: String? = null
    var futurE_AMT: Int? = null
    var gaurdiaN_ID: String? = null
    var grouP_ID: String? = null
    var grouP_NM: String? = null
    var holD_AMOUNT: Int? = null
    var iB_CUST_ID: String? = null
    var iB_DATE: String? = null
    var iB_IP_ADDRESS: String? = null
    var iB_LOG_SL: String? = null
    var iB_USER_ID: String? = null
    var inT_CAL_BAL_FLAG = 1
    var inT_CAL_BALANCE: Int? = null
    var inT_CAL_FLAG = 1
    var inT_CAL_FREQ: String? = null
    /**
     * This flag is a String holding "1", while most other flags are Int. A check must therefore
     * compare against "1", not 1.
     */
    var inT_CAPT_FLAG: String? = "1"
    var inT_CAPT_FREQ: String? = "M"
    var inT_CAPT_NET_CR: Int? = null
    var inT_CAPT_YTD_CR: Int? = null
    var inT_CUR_MONTH_CR: Int? = null
    var inT_CUT_OFF_FLAG = 0
    var inT_FXD_CAPT_AMT: Int? = null
    var inT_LST_MONTH_CR: Int? = null
    var inT_PAYABLE_CR = 0
    var inT_PAYABLE_FLAG: Int? = null
    var inT_PAYABLE_FREQ: String? = null
    var inT_RATE_ID_PRM: String? = "0010"
    var inT_RATE_NEG: Int? = null
    var inT_RATE_POS: Int? = null
    /**
     * Declared Any?, this can hold a value of any type or null. A caller must test its type before
     * doing arithmetic with it.
     */
    var inT_RATE_TOT: Any? = null
    var incR_INSTL_AMT_FLAT = 0
    var incR_INSTL_AMT_PCT = 0
    var incR_INSTL_AMT_TYP_FLAG = 0
    var incR_INSTL_FLAG = 0
    var instL_ADV_INT_CAL_FLAG = 0
    var instL_ADV_PAY_FLAG = 0
    var instL_AMT: Int? = null
    var instL_AMT_PAID: Int? = null
    var instL_LST_DAY_TRM = 0
    var instL_MIN_AMT = 0
    var instL_PAY_FREQ: String? = null
    var intrO_AC_FLAG = 0
    var joinT_AC_FLAG = 0
    var lasT_ACTION: String? = "EDT"
    var lieN_ACCOUNT_NO: String? = null
    var lieN_AMOUNT: Int? = null
    var lieN_BRANCH_ID: String? = null
    var loaN_TRM = 0
    var lsT_INST_PAY_DT: String? = null
    var lsT_INT_CAL_DT_CR: String? = null
    var lsT_INT_CAPT_AMT: Int? = null
    var lsT_INT_CAPT_DT_CR: String? = null
    var lsT_RENEW_DT: String? = null
    var lsT_STATE_GEN_DT: String? = null
    var lsT_TRN_DT: String? = null
    var makE_BY: String? = "maker01"
    var makE_DT: String? = "6/14/2021 2:46:44 PM"
    var maT_PRE_ENCASH_FLAG = 1
    var maT_PST_DEPO_FLAG = 0
    var maiL_ADDRS: String? = null
    /**
     * minoR_ACC_FLAG and minoR_AC_FLAG below are separate properties with different types (Int?
     * and Int). Setting one leaves the other unchanged.
     */
    var minoR_ACC_FLAG: Int? = null
    var minoR_AC_FLAG = 0
    var nfT_LOG_MSG: String? = "312"
    var nomiN_AC_FLAG = 0
    var nxT_INT_CAPT_DT_CR: String? = null
    var nxT_RENEW_DT: String? = null
    var oaccounT_NUMBER: String? = null
    var openinG_BALANCE_CCY: Int? = null
    var openinG_BALANCE_LCY: Int? = null
    var paY_IN_CHQ_BANK: String? = null
    var paY_IN_CHQ_BRANCH: String? = null
    var paY_IN_CHQ_DT: String? = null
    var paY_IN_CHQ_NO: String? = null
    var paY_IN_FLAG: Int? = null
    var paY_IN_TRF_ACNO: String? = null
    var paY_IN_TRF_BR_ID: String? = null
    var paY_OUT_ACCOUNT_NUMBER: String? = null
    var paY_OUT_BRANCH_ID: String? = null
    var paY_OUT_INT_ACC_NO: String? = null
    var paY_OUT_INT_BR_ID: String? = null
    var paY_OUT_INT_TRN: String? = null
    var paY_OUT_PRN_ACC_NO: String? = null
    var paY_OUT_PRN_BR_ID: String? = null
    var paY_OUT_PRN_TRN: String? = null
    var penD_AUTH_CR: Int? = null
    var penD_AUTH_DR: Int? = null
    var pnL_AMT = 0
    var pnL_AMT_DUE: Int? = null
    var pnL_AMT_PAID: Int? = null
    var pnL_CONS_INSTL_NO = 0
    var pnL_INSTL_NO = 0
    var pnL_MRK_AC_INACT = 0
    var pnL_PAY_FLAG = 0
    var pnL_TOT_INSTL_NO = 0
    var pnsN_FURURE_AMT: Int? = null
    var pnsN_INSTL_AMT = 0
    var pnsN_INT_RATE_ID: String? = null
    var pnsN_INT_TOT_CR = 0
    var pnsN_MATURITY_DT: String? = null
    var pnsN_MAT_FLAG = 0
    var pnsN_NEG_INT_CR_VARI: Int? = null
    var pnsN_POS_INT_CR_VARI: Int? = null
    var pnsN_TRM_FREQ: String? = null
    var pnsN_TRM_NO = 0
    var pnsN_TRM_ON: Int? = null
    var principaL_AMT: Int? = null
    var producT_EXPR_DT: String? = null
    var producT_SLOGAN: String? = null
    var producT_NM: String? = "Monthly Income Scheme PFTR 1"
    var producT_SHORT_NM: String? = "ss"
    var proD_TYPE: String? = "6"
    var rO_EMP_ID: String? = null
    var remotE_TRANS_FLAG: Int? = null
    var reneW_BALANCE_FLAG = 0
    var reneW_FLAG = 0
    var reneW_INT_RT_FLAG = 0
    var reneW_MAX_NO = 0
    var reneW_PROD_FLAG: Int? = null
    var reneW_PROD_ID: String? = null
    var reneW_TRM_FREQ: String? = null
    var reneW_TRM_NO: Int? = null
    var reneW_TRM_ON: Int? = null
    var rstC_CLG_CR = 0
    var rstC_CSH_CR = 0
    var rstC_CSH_DR = 0
    var rstC_TRF_CR = 0
    var rstC_TRF_DR = 0
    var sbS_DEPO_ID = 14
    var sbS_ECO_PUR_ID: Int? = null
    var sbS_PRIVLGE_ID: Int? = null
    var sbS_SECTOR_ID: String? = null
    var sbS_SECURITY_ID: Int? = null
    var sbS_WITHDRAW_ID: String? = null
    var seriaL_NO = 0
    var speciaL_INST: String? = null
    var staT_GEN_MAX_NO: String? = null
    var standinG_INSTRUCTION_FLAG: String? = null
    var statE_CYCLE: String? = null
    var stnD_INST_FLAG = 1
    var swP_IN_AMOUNT: Int? = null
    var swP_IN_FLAG: Int? = null
    var trM_END_VAR_NO = 0
    /**
     * The type is inferred as a non-null String from the "M" literal, so null cannot be assigned.
     */
    var trM_FREQ = "M"
    var trM_STRT_VAR_NO = 0
    var trM_TOT_IRG_CONSQ: Int? = null
    var trM_TOT_IRG_NO: Int? = null
    var trM_TOT_NO: Int? = null
    var trM_TOT_ON: Int? = null
    /**
     * A Long rather than an Int, so it holds values beyond Int's range of about 2.1 billion.
     */
    var trackinG_NO: Long = 0
    var transfeR_TYPE: String? = null
    var unclaiM_DEP_TRF = 0
    var rowid: String? = "AAAQYAAAFAAAeCmAAL"
    var producT_ID: String? = "312"
    var producT_FXD_OPT_FLAG = 1
    var staT_GEN_MAX_FREQ: String? = "Y"
    /**
     * A percentage kept as text. Numeric use needs parsing, and "0".toInt() gives 0.
     */
    var qrD_ALW_PCT: String? = "0"
    var staT_GEN_FREQ: String? = "Y"
    var loaN_FLAG = 1
    var paY_OUT_PRN_FLAG = 1
    var dorM_TRF_PERIOD_FREQ: String? = "H"
    var unclaiM_DEP_TRF_FREQ: String? = "H"
    var instL_MAX_AMT: Double = 50000.0
    /**
     * Declared as non-null Any with a Double default. Null is rejected, but a value of any other
     * type is accepted, so callers must cast before using it as a number.
     */
    var basE_INT_AMT: Any = 354.17
    var basE_DEP_AMT: Int = 50000
    var instL_NO_FLAG: String? = "O"
    var instL_TYP_FLAG: String? = "F"
    /**
     * Non-null Int defaulting to 7, so readers always get a number here, never null.
     */
    var maT_NOTICE_DAY: Int = 7
    /**
     * One of the few non-nullable Strings, so code reading it never needs a null check.
     */
    var maT_DT_CAL_FLAG: String = "A"
    var trM_VAR_FREQ: String? = "M"
    var trM_FXD_FREQ: String? = "M"
    var trM_TYPE: String? = "F"
    /**
     * Non-null Int with default 15. It sits beside trM_FXD_FREQ "M", and nothing here ties the two
     * together.
     */
    var trM_FXD_NO: Int = 15
    var paY_OUT_INT_FLAG: Int = 1
    /**
     * A two-character code kept as a nullable String. Like the other code fields, it is not
     * checked against any fixed set of values.
     */
    var inT_BASE_DAY_FLAG: String? = "FA"
    var inT_RATE_EFFCT_DT: String? = "6/1/2016 12:00:00 AM"
    /**
     * The last property, a nullable String defaulting to "M". Like every other property here, it
     * can be reassigned at any time after construction.
     */
    var inT_ACRU_FREQ: String? = "M"
}
