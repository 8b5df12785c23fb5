/*
 * Holds one account record as a flat set of values that other code fills and reads. No method here
 * computes, checks or converts anything. Each value lives in a public field with a getter and
 * setter that only read or write that field, so direct field access and the accessors reach the
 * same storage. Values are typed only as String or Object, and nothing is initialised, so every
 * field starts as null until something assigns it. Amounts and dates arrive as text or as untyped
 * objects, so any parsing, arithmetic or type checks are left to the code that reads this record.
 */
package com.norsavio.touchlibrary.acsummary.models;

/**
 * The class declares no constructor, so only Java's implicit no-argument one exists and an
 * instance is empty until its fields are assigned. It has no equals, hashCode or toString
 * overrides, so two records with identical values still compare unequal and print as object
 * identities. The class has no internal locking, so one instance shared between threads needs
 * outside coordination.
 */
public class DemandAccResponse {
    /**
     * The identifier and name fields from here to customeR_ID are plain Strings stored exactly as
     * given, with no trimming, format check or length rule. For example, an account number
     * assigned as "00123" stays "00123" and is not turned into a number that would drop the
     * leading zeros.
     */
    public String brancH_ID;
    public String brancH_NM;
    public String accounT_NUMBER;
    public String chK_DIGIT;
    public String producT_ID;
    public String producT_NM;
    public String proD_TYPE;
    public String curR_ID;
    public String acC_TYPE;
    public String acC_TITLE;
    public String customeR_ID;
    /**
     * grouP_ID is typed Object while its neighbours are String, so a caller cannot assume it holds
     * text. A value read here needs an instanceof check, or String.valueOf, before being used as a
     * String.
     */
    public Object grouP_ID;
    /**
     * Dates in this record are held as raw Strings with no parsing or format rule, so comparing
     * two of them compares text, not time. Ordering them correctly depends on whatever format the
     * producer used, and this class does not know that format.
     */
    public String acC_OPEN_DT;
    public String acC_STATUS;
    public String acC_STATUS_NM;
    public String statuS_DT;
    /**
     * The Object-typed fields from here through chK_PENAL_INT accept any reference, including
     * null. The getter returns that same reference unchanged, so a caller must check its runtime
     * type before casting.
     */
    public Object speciaL_INST;
    public Object maiL_ADDRS;
    public Object proD_CAL;
    public Object proD_CAL_ON_BAL;
    public Object proD_CAL_ON_CR;
    public Object inT_RATE_ID;
    public Object proD_POS_INT_CR_VARI;
    public Object proD_NEG_INT_CR_VARI;
    public Object proD_INT_TOT_CR;
    public Object cR_PROD_CAPT_FREQ;
    public Object inT_CAL_OFF;
    public Object nO_INT_CAL_CR;
    public Object noticE_APPLICABLE;
    public Object chK_PENAL_INT;
    /**
     * Every balance and amount field from here through floatinG_AMOUNT is a String, so ordering or
     * arithmetic needs parsing first. For example, "900" compares greater than "1500" with
     * String.compareTo, because '9' sorts after '1', even though 900 is the smaller number.
     * Parsing with BigDecimal rather than double keeps decimal amounts exact.
     */
    public String openinG_BALANCE_LCY;
    public String openinG_BALANCE_CCY;
    public String currenT_BALANCE_LCY;
    public String currenT_BALANCE_CCY;
    public String balancE_LCY;
    public String balancE_CCY;
    public String closinG_BALANCE_LCY;
    /**
     * closinG_BALANCE_CCY is an Object, unlike its closinG_BALANCE_LCY pair and the other balance
     * fields, which are Strings. Code that handles the balance pairs in one uniform way must
     * convert this one separately.
     */
    public Object closinG_BALANCE_CCY;
    /**
     * miN_BALANCE_REQ is only stored. No setter in this class compares any balance against it, so
     * a record whose balances fall below this value is still accepted as it is.
     */
    public String miN_BALANCE_REQ;
    public String clG_AMOUNT;
    public String lieN_AMOUNT;
    public String blockeD_AMOUNT;
    public String holD_AMOUNT;
    public String swP_IN_AMOUNT;
    public String penD_AUTH_DR;
    public String penD_AUTH_CR;
    /**
     * No field is derived from another. Setting blockeD_AMOUNT, lieN_AMOUNT or holD_AMOUNT leaves
     * avaiL_BALANCE unchanged, so the values stay consistent only if whoever fills the record
     * supplies them that way.
     */
    public String avaiL_BALANCE;
    public String inT_CAL_BALANCE;
    public String floatinG_AMOUNT;
    /**
     * These date fields are Object-typed, unlike acC_OPEN_DT and statuS_DT, which are Strings. A
     * reader therefore cannot treat every date in the record in one uniform way.
     */
    public Object lsT_INT_CAL_DT_CR;
    public Object avG_BAL_CAL_DT;
    public Object lsT_INT_APPLY_DT_CR;
    public Object nexT_INT_APPLY_DT_CR;
    public Object lsT_TRN_DT;
    public Object inT_ACCRUED_TO_MONTH_CR;
    public Object accumulateD_INTEREST_CR;
    public Object ytD_INTEREST_PAID;
    public Object lsT_INT_APPLY_AMOUNT_CR;
    /**
     * statE_CYCLE and lsT_STATE_GEN_DT are Strings, while the fields around them are Object. A
     * null here means the value was never set, because the class gives no default.
     */
    public String statE_CYCLE;
    public String lsT_STATE_GEN_DT;
    /**
     * The flag fields from here through atM_FLAG are Object, so nothing limits them to booleans or
     * to any fixed set of codes. A caller testing them must handle null, and should compare with
     * equals rather than ==, because == on boxed values or strings compares references.
     */
    public Object chQ_SLIP_TRANS_FLAG;
    public Object rstC_CSH_DR;
    public Object rstC_CSH_CR;
    public Object rstC_CLG_DR;
    public Object rstC_CLG_CR;
    public Object rstC_TRF_DR;
    public Object rstC_TRF_CR;
    public Object stI_FLAG;
    public Object swP_IN_FLAG;
    public Object swP_OUT_FLAG;
    public Object remotE_FLAG_DR;
    public Object remotE_FLAG_CR;
    public Object atM_FLAG;
    /**
     * rO_EMP_ID starts with a lowercase letter followed by an uppercase one. Its accessors keep
     * that lowercase first letter, as getrO_EMP_ID, instead of raising it the way most accessors
     * here do.
     */
    public String rO_EMP_ID;
    public Object naturE_AC_OPEN;
    public Object kyC_FLAG;
    public Object sbS_SECTOR_ID;
    public Object sbS_SECURITY_ID;
    public Object sbS_ECO_PUR_ID;
    public Object sbS_DEPO_ID;
    /**
     * oaccounT_NUMBER is a separate field from accounT_NUMBER. Setting one never updates or checks
     * the other, so they can hold different values.
     */
    public String oaccounT_NUMBER;
    public Object autH_STATUS_ID;
    /**
     * The maker and authoriser fields are independent Strings. Nothing enforces that an autH_2ND
     * value is set only after an autH_1ST value, or that the two are different.
     */
    public String makE_BY;
    public String makE_DT;
    public String autH_1ST_BY;
    public String autH_1ST_DT;
    public String autH_2ND_BY;
    public String autH_2ND_DT;
    public Object lasT_ACTION;
    public String currencY_SH_NM;
    public Object shorT_NM;
    public Object customeR_FULL_NM;
    public Object grouP_NM;
    /**
     * rowid is stored as an opaque String. This class never reads it or uses it for identity or
     * equality.
     */
    public String rowid;
    /**
     * proD_INT_TOT_CR1 is a distinct field from proD_INT_TOT_CR, and neither setter touches the
     * other. Code that expects them to match must copy the value itself.
     */
    public Object proD_INT_TOT_CR1;
    /**
     * The remaining fields through rstC_CHQ_RQST are Object-typed as well. Each holds whatever
     * reference was last assigned, or null if none was.
     */
    public Object syS_PROC_EXCP;
    public Object creatE_BY;
    public Object creatE_DT;
    public Object calL_CENTER_FLAG;
    public Object debiT_CARD_NO;
    public Object inT_RATE_FIXED;
    public Object centeR_ID;
    public Object centeR_NAME;
    public Object iB_REGISTER_FLAG;
    public Object suB_ADDR_ID;
    public Object iB_FUND_TRANS_FLAG;
    public Object pfT_SHR_RATIO;
    public Object smS_ALART_SERVICE_FLAG;
    public Object emaiL_ALART_SERVICE_FLAG;
    public Object reF_BRANCH_ID;
    public Object reF_ACCOUNT_NO;
    public Object chQ_SLIP_TRANS_FLAG_CSH;
    public Object chQ_SLIP_TRANS_FLAG_TRF;
    public Object tP_STATUS_FLAG;
    public Object hO_APPRV_FLAG;
    public Object rstC_CHQ_RQST;

    /**
     * Every accessor below follows one shape: the getter returns the field with no defensive copy,
     * and the setter overwrites it with no validation. A null argument simply clears the value,
     * and a repeated call keeps only the last value given. Because the fields are also public, an
     * assignment made straight to a field is exactly what the getter returns next.
     */
    public String getBrancH_ID() {
        return brancH_ID;
    }

    public void setBrancH_ID(String brancH_ID) {
        this.brancH_ID = brancH_ID;
    }

    public String getBrancH_NM() {
        return brancH_NM;
    }

    public void setBrancH_NM(String brancH_NM) {
        this.brancH_NM = brancH_NM;
    }

    public String getAccounT_NUMBER() {
        return accounT_NUMBER;
    }

    public void setAccounT_NUMBER(String accounT_NUMBER) {
        this.accounT_NUMBER = accounT_NUMBER;
    }

    public String getChK_DIGIT() {
        return chK_DIGIT;
    }

    public void setChK_DIGIT(String chK_DIGIT) {
        this.chK_DIGIT = chK_DIGIT;
    }

    public String getProducT_ID() {
        return producT_ID;
    }

    public void setProducT_ID(String producT_ID) {
        this.producT_ID = producT_ID;
    }

    public String getProducT_NM() {
        return producT_NM;
    }

    public void setProducT_NM(String producT_NM) {
        this.producT_NM = producT_NM;
    }

    public String getProD_TYPE() {
        return proD_TYPE;
    }

    public void setProD_TYPE(String proD_TYPE) {
        this.proD_TYPE = proD_TYPE;
    }

    public String getCurR_ID() {
        return curR_ID;
    }

    public void setCurR_ID(String curR_ID) {
        this.curR_ID = curR_ID;
    }

    public String getAcC_TYPE() {
        return acC_TYPE;
    }

    public void setAcC_TYPE(String acC_TYPE) {
        this.acC_TYPE = acC_TYPE;
    }

    public String getAcC_TITLE() {
        return acC_TITLE;
    }

    public void setAcC_TITLE(String acC_TITLE) {
        this.acC_TITLE = acC_TITLE;
    }

    public String getCustomeR_ID() {
        return customeR_ID;
    }

    public void setCustomeR_ID(String customeR_ID) {
        this.customeR_ID = customeR_ID;
    }

    /**
     * Returns the stored Object itself, so if a mutable object was assigned, changes made through
     * that reference show up on the next call.
     */
    public Object getGrouP_ID() {
        return grouP_ID;
    }

    public void setGrouP_ID(Object grouP_ID) {
        this.grouP_ID = grouP_ID;
    }

    public String getAcC_OPEN_DT() {
        return acC_OPEN_DT;
    }

    public void setAcC_OPEN_DT(String acC_OPEN_DT) {
        this.acC_OPEN_DT = acC_OPEN_DT;
    }

    public String getAcC_STATUS() {
        return acC_STATUS;
    }

    public void setAcC_STATUS(String acC_STATUS) {
        this.acC_STATUS = acC_STATUS;
    }

    public String getAcC_STATUS_NM() {
        return acC_STATUS_NM;
    }

    public void setAcC_STATUS_NM(String acC_STATUS_NM) {
        this.acC_STATUS_NM = acC_STATUS_NM;
    }

    public String getStatuS_DT() {
        return statuS_DT;
    }

    public void setStatuS_DT(String statuS_DT) {
        this.statuS_DT = statuS_DT;
    }

    public Object getSpeciaL_INST() {
        return speciaL_INST;
    }

    public void setSpeciaL_INST(Object speciaL_INST) {
        this.speciaL_INST = speciaL_INST;
    }

    public Object getMaiL_ADDRS() {
        return maiL_ADDRS;
    }

    public void setMaiL_ADDRS(Object maiL_ADDRS) {
        this.maiL_ADDRS = maiL_ADDRS;
    }

    public Object getProD_CAL() {
        return proD_CAL;
    }

    public void setProD_CAL(Object proD_CAL) {
        this.proD_CAL = proD_CAL;
    }

    public Object getProD_CAL_ON_BAL() {
        return proD_CAL_ON_BAL;
    }

    public void setProD_CAL_ON_BAL(Object proD_CAL_ON_BAL) {
        this.proD_CAL_ON_BAL = proD_CAL_ON_BAL;
    }

    public Object getProD_CAL_ON_CR() {
        return proD_CAL_ON_CR;
    }

    public void setProD_CAL_ON_CR(Object proD_CAL_ON_CR) {
        this.proD_CAL_ON_CR = proD_CAL_ON_CR;
    }

    public Object getInT_RATE_ID() {
        return inT_RATE_ID;
    }

    public void setInT_RATE_ID(Object inT_RATE_ID) {
        this.inT_RATE_ID = inT_RATE_ID;
    }

    public Object getProD_POS_INT_CR_VARI() {
        return proD_POS_INT_CR_VARI;
    }

    public void setProD_POS_INT_CR_VARI(Object proD_POS_INT_CR_VARI) {
        this.proD_POS_INT_CR_VARI = proD_POS_INT_CR_VARI;
    }

    public Object getProD_NEG_INT_CR_VARI() {
        return proD_NEG_INT_CR_VARI;
    }

    public void setProD_NEG_INT_CR_VARI(Object proD_NEG_INT_CR_VARI) {
        this.proD_NEG_INT_CR_VARI = proD_NEG_INT_CR_VARI;
    }

    public Object getProD_INT_TOT_CR() {
        return proD_INT_TOT_CR;
    }

    public void setProD_INT_TOT_CR(Object proD_INT_TOT_CR) {
        this.proD_INT_TOT_CR = proD_INT_TOT_CR;
    }

    /**
     * This accessor keeps the field's lowercase first letter, getcR_PROD_CAPT_FREQ rather than
     * getCR_..., so any code that finds accessors by a naming pattern must use this exact
     * spelling.
     */
    public Object getcR_PROD_CAPT_FREQ() {
        return cR_PROD_CAPT_FREQ;
    }

    public void setcR_PROD_CAPT_FREQ(Object cR_PROD_CAPT_FREQ) {
        this.cR_PROD_CAPT_FREQ = cR_PROD_CAPT_FREQ;
    }

    public Object getInT_CAL_OFF() {
        return inT_CAL_OFF;
    }

    public void setInT_CAL_OFF(Object inT_CAL_OFF) {
        this.inT_CAL_OFF = inT_CAL_OFF;
    }

    /**
     * As with the cR_ accessor, the lowercase leading n is kept in both getnO_INT_CAL_CR and
     * setnO_INT_CAL_CR.
     */
    public Object getnO_INT_CAL_CR() {
        return nO_INT_CAL_CR;
    }

    public void setnO_INT_CAL_CR(Object nO_INT_CAL_CR) {
        this.nO_INT_CAL_CR = nO_INT_CAL_CR;
    }

    public Object getNoticE_APPLICABLE() {
        return noticE_APPLICABLE;
    }

    public void setNoticE_APPLICABLE(Object noticE_APPLICABLE) {
        this.noticE_APPLICABLE = noticE_APPLICABLE;
    }

    public Object getChK_PENAL_INT() {
        return chK_PENAL_INT;
    }

    public void setChK_PENAL_INT(Object chK_PENAL_INT) {
        this.chK_PENAL_INT = chK_PENAL_INT;
    }

    /**
     * Returns the raw text assigned, or null. Since no default of "0" is supplied, code that sums
     * balances must treat null separately before parsing, or BigDecimal's constructor throws.
     */
    public String getOpeninG_BALANCE_LCY() {
        return openinG_BALANCE_LCY;
    }

    public void setOpeninG_BALANCE_LCY(String openinG_BALANCE_LCY) {
        this.openinG_BALANCE_LCY = openinG_BALANCE_LCY;
    }

    public String getOpeninG_BALANCE_CCY() {
        return openinG_BALANCE_CCY;
    }

    public void setOpeninG_BALANCE_CCY(String openinG_BALANCE_CCY) {
        this.openinG_BALANCE_CCY = openinG_BALANCE_CCY;
    }

    public String getCurrenT_BALANCE_LCY() {
        return currenT_BALANCE_LCY;
    }

    public void setCurrenT_BALANCE_LCY(String currenT_BALANCE_LCY) {
        this.currenT_BALANCE_LCY = currenT_BALANCE_LCY;
    }

    public String getCurrenT_BALANCE_CCY() {
        return currenT_BALANCE_CCY;
    }

    public void setCurrenT_BALANCE_CCY(String currenT_BALANCE_CCY) {
        this.currenT_BALANCE_CCY = currenT_BALANCE_CCY;
    }

    public String getBalancE_LCY() {
        return balancE_LCY;
    }

    public void setBalancE_LCY(String balancE_LCY) {
        this.balancE_LCY = balancE_LCY;
    }

    public String getBalancE_CCY() {
        return balancE_CCY;
    }

    public void setBalancE_CCY(String balancE_CCY) {
        this.balancE_CCY = balancE_CCY;
    }

    public String getClosinG_BALANCE_LCY() {
        return closinG_BALANCE_LCY;
    }

    public void setClosinG_BALANCE_LCY(String closinG_BALANCE_LCY) {
        this.closinG_BALANCE_LCY = closinG_BALANCE_LCY;
    }

    /**
     * Unlike the other balance getters, this one returns Object. A caller converting it must first
     * check for null and for a String or Number value.
     */
    public Object getClosinG_BALANCE_CCY() {
        return closinG_BALANCE_CCY;
    }

    public void setClosinG_BALANCE_CCY(Object closinG_BALANCE_CCY) {
        this.closinG_BALANCE_CCY = closinG_BALANCE_CCY;
    }

    public String getMiN_BALANCE_REQ() {
        return miN_BALANCE_REQ;
    }

    public void setMiN_BALANCE_REQ(String miN_BALANCE_REQ) {
        this.miN_BALANCE_REQ = miN_BALANCE_REQ;
    }

    public String getClG_AMOUNT() {
        return clG_AMOUNT;
    }

    public void setClG_AMOUNT(String clG_AMOUNT) {
        this.clG_AMOUNT = clG_AMOUNT;
    }

    public String getLieN_AMOUNT() {
        return lieN_AMOUNT;
    }

    public void setLieN_AMOUNT(String lieN_AMOUNT) {
        this.lieN_AMOUNT = lieN_AMOUNT;
    }

    public String getBlockeD_AMOUNT() {
        return blockeD_AMOUNT;
    }

    public void setBlockeD_AMOUNT(String blockeD_AMOUNT) {
        this.blockeD_AMOUNT = blockeD_AMOUNT;
    }

    public String getHolD_AMOUNT() {
        return holD_AMOUNT;
    }

    public void setHolD_AMOUNT(String holD_AMOUNT) {
        this.holD_AMOUNT = holD_AMOUNT;
    }

    public String getSwP_IN_AMOUNT() {
        return swP_IN_AMOUNT;
    }

    public void setSwP_IN_AMOUNT(String swP_IN_AMOUNT) {
        this.swP_IN_AMOUNT = swP_IN_AMOUNT;
    }

    public String getPenD_AUTH_DR() {
        return penD_AUTH_DR;
    }

    public void setPenD_AUTH_DR(String penD_AUTH_DR) {
        this.penD_AUTH_DR = penD_AUTH_DR;
    }

    public String getPenD_AUTH_CR() {
        return penD_AUTH_CR;
    }

    public void setPenD_AUTH_CR(String penD_AUTH_CR) {
        this.penD_AUTH_CR = penD_AUTH_CR;
    }

    /**
     * Returns only what was assigned and does not recompute the value from the balance, lien,
     * blocked or hold amounts, so a stale value stays in place until it is set again.
     */
    public String getAvaiL_BALANCE() {
        return avaiL_BALANCE;
    }

    public void setAvaiL_BALANCE(String avaiL_BALANCE) {
        this.avaiL_BALANCE = avaiL_BALANCE;
    }

    public String getInT_CAL_BALANCE() {
        return inT_CAL_BALANCE;
    }

    public void setInT_CAL_BALANCE(String inT_CAL_BALANCE) {
        this.inT_CAL_BALANCE = inT_CAL_BALANCE;
    }

    public String getFloatinG_AMOUNT() {
        return floatinG_AMOUNT;
    }

    public void setFloatinG_AMOUNT(String floatinG_AMOUNT) {
        this.floatinG_AMOUNT = floatinG_AMOUNT;
    }

    public Object getLsT_INT_CAL_DT_CR() {
        return lsT_INT_CAL_DT_CR;
    }

    public void setLsT_INT_CAL_DT_CR(Object lsT_INT_CAL_DT_CR) {
        this.lsT_INT_CAL_DT_CR = lsT_INT_CAL_DT_CR;
    }

    public Object getAvG_BAL_CAL_DT() {
        return avG_BAL_CAL_DT;
    }

    public void setAvG_BAL_CAL_DT(Object avG_BAL_CAL_DT) {
        this.avG_BAL_CAL_DT = avG_BAL_CAL_DT;
    }

    public Object getLsT_INT_APPLY_DT_CR() {
        return lsT_INT_APPLY_DT_CR;
    }

    public void setLsT_INT_APPLY_DT_CR(Object lsT_INT_APPLY_DT_CR) {
        this.lsT_INT_APPLY_DT_CR = lsT_INT_APPLY_DT_CR;
    }

    public Object getNexT_INT_APPLY_DT_CR() {
        return nexT_INT_APPLY_DT_CR;
    }

    public void setNexT_INT_APPLY_DT_CR(Object nexT_INT_APPLY_DT_CR) {
        this.nexT_INT_APPLY_DT_CR = nexT_INT_APPLY_DT_CR;
    }

    public Object getLsT_TRN_DT() {
        return lsT_TRN_DT;
    }

    public void setLsT_TRN_DT(Object lsT_TRN_DT) {
        this.lsT_TRN_DT = lsT_TRN_DT;
    }

    public Object getInT_ACCRUED_TO_MONTH_CR() {
        return inT_ACCRUED_TO_MONTH_CR;
    }

    public void setInT_ACCRUED_TO_MONTH_CR(Object inT_ACCRUED_TO_MONTH_CR) {
        this.inT_ACCRUED_TO_MONTH_CR = inT_ACCRUED_TO_MONTH_CR;
    }

    public Object getAccumulateD_INTEREST_CR() {
        return accumulateD_INTEREST_CR;
    }

    public void setAccumulateD_INTEREST_CR(Object accumulateD_INTEREST_CR) {
        this.accumulateD_INTEREST_CR = accumulateD_INTEREST_CR;
    }

    public Object getYtD_INTEREST_PAID() {
        return ytD_INTEREST_PAID;
    }

    public void setYtD_INTEREST_PAID(Object ytD_INTEREST_PAID) {
        this.ytD_INTEREST_PAID = ytD_INTEREST_PAID;
    }

    public Object getLsT_INT_APPLY_AMOUNT_CR() {
        return lsT_INT_APPLY_AMOUNT_CR;
    }

    public void setLsT_INT_APPLY_AMOUNT_CR(Object lsT_INT_APPLY_AMOUNT_CR) {
        this.lsT_INT_APPLY_AMOUNT_CR = lsT_INT_APPLY_AMOUNT_CR;
    }

    public String getStatE_CYCLE() {
        return statE_CYCLE;
    }

    public void setStatE_CYCLE(String statE_CYCLE) {
        this.statE_CYCLE = statE_CYCLE;
    }

    public String getLsT_STATE_GEN_DT() {
        return lsT_STATE_GEN_DT;
    }

    public void setLsT_STATE_GEN_DT(String lsT_STATE_GEN_DT) {
        this.lsT_STATE_GEN_DT = lsT_STATE_GEN_DT;
    }

    public Object getChQ_SLIP_TRANS_FLAG() {
        return chQ_SLIP_TRANS_FLAG;
    }

    public void setChQ_SLIP_TRANS_FLAG(Object chQ_SLIP_TRANS_FLAG) {
        this.chQ_SLIP_TRANS_FLAG = chQ_SLIP_TRANS_FLAG;
    }

    public Object getRstC_CSH_DR() {
        return rstC_CSH_DR;
    }

    public void setRstC_CSH_DR(Object rstC_CSH_DR) {
        this.rstC_CSH_DR = rstC_CSH_DR;
    }

    public Object getRstC_CSH_CR() {
        return rstC_CSH_CR;
    }

    public void setRstC_CSH_CR(Object rstC_CSH_CR) {
        this.rstC_CSH_CR = rstC_CSH_CR;
    }

    public Object getRstC_CLG_DR() {
        return rstC_CLG_DR;
    }

    public void setRstC_CLG_DR(Object rstC_CLG_DR) {
        this.rstC_CLG_DR = rstC_CLG_DR;
    }

    public Object getRstC_CLG_CR() {
        return rstC_CLG_CR;
    }

    public void setRstC_CLG_CR(Object rstC_CLG_CR) {
        this.rstC_CLG_CR = rstC_CLG_CR;
    }

    public Object getRstC_TRF_DR() {
        return rstC_TRF_DR;
    }

    public void setRstC_TRF_DR(Object rstC_TRF_DR) {
        this.rstC_TRF_DR = rstC_TRF_DR;
    }

    public Object getRstC_TRF_CR() {
        return rstC_TRF_CR;
    }

    public void setRstC_TRF_CR(Object rstC_TRF_CR) {
        this.rstC_TRF_CR = rstC_TRF_CR;
    }

    public Object getStI_FLAG() {
        return stI_FLAG;
    }

    public void setStI_FLAG(Object stI_FLAG) {
        this.stI_FLAG = stI_FLAG;
    }

    public Object getSwP_IN_FLAG() {
        return swP_IN_FLAG;
    }

    public void setSwP_IN_FLAG(Object swP_IN_FLAG) {
        this.swP_IN_FLAG = swP_IN_FLAG;
    }

    public Object getSwP_OUT_FLAG() {
        return swP_OUT_FLAG;
    }

    public void setSwP_OUT_FLAG(Object swP_OUT_FLAG) {
        this.swP_OUT_FLAG = swP_OUT_FLAG;
    }

    public Object getRemotE_FLAG_DR() {
        return remotE_FLAG_DR;
    }

    public void setRemotE_FLAG_DR(Object remotE_FLAG_DR) {
        this.remotE_FLAG_DR = remotE_FLAG_DR;
    }

    public Object getRemotE_FLAG_CR() {
        return remotE_FLAG_CR;
    }

    public void setRemotE_FLAG_CR(Object remotE_FLAG_CR) {
        this.remotE_FLAG_CR = remotE_FLAG_CR;
    }

    public Object getAtM_FLAG() {
        return atM_FLAG;
    }

    public void setAtM_FLAG(Object atM_FLAG) {
        this.atM_FLAG = atM_FLAG;
    }

    /**
     * Spelled getrO_EMP_ID and setrO_EMP_ID to match the field's lowercase first letter. A caller
     * that writes getRO_EMP_ID will not compile.
     */
    public String getrO_EMP_ID() {
        return rO_EMP_ID;
    }

    public void setrO_EMP_ID(String rO_EMP_ID) {
        this.rO_EMP_ID = rO_EMP_ID;
    }

    public Object getNaturE_AC_OPEN() {
        return naturE_AC_OPEN;
    }

    public void setNaturE_AC_OPEN(Object naturE_AC_OPEN) {
        this.naturE_AC_OPEN = naturE_AC_OPEN;
    }

    public Object getKyC_FLAG() {
        return kyC_FLAG;
    }

    public void setKyC_FLAG(Object kyC_FLAG) {
        this.kyC_FLAG = kyC_FLAG;
    }

    public Object getSbS_SECTOR_ID() {
        return sbS_SECTOR_ID;
    }

    public void setSbS_SECTOR_ID(Object sbS_SECTOR_ID) {
        this.sbS_SECTOR_ID = sbS_SECTOR_ID;
    }

    public Object getSbS_SECURITY_ID() {
        return sbS_SECURITY_ID;
    }

    public void setSbS_SECURITY_ID(Object sbS_SECURITY_ID) {
        this.sbS_SECURITY_ID = sbS_SECURITY_ID;
    }

    public Object getSbS_ECO_PUR_ID() {
        return sbS_ECO_PUR_ID;
    }

    public void setSbS_ECO_PUR_ID(Object sbS_ECO_PUR_ID) {
        this.sbS_ECO_PUR_ID = sbS_ECO_PUR_ID;
    }

    public Object getSbS_DEPO_ID() {
        return sbS_DEPO_ID;
    }

    public void setSbS_DEPO_ID(Object sbS_DEPO_ID) {
        this.sbS_DEPO_ID = sbS_DEPO_ID;
    }

    /**
     * Reads oaccounT_NUMBER only, and never falls back to accounT_NUMBER when this field is null.
     */
    public String getOaccounT_NUMBER() {
        return oaccounT_NUMBER;
    }

    public void setOaccounT_NUMBER(String oaccounT_NUMBER) {
        this.oaccounT_NUMBER = oaccounT_NUMBER;
    }

    public Object getAutH_STATUS_ID() {
        return autH_STATUS_ID;
    }

    public void setAutH_STATUS_ID(Object autH_STATUS_ID) {
        this.autH_STATUS_ID = autH_STATUS_ID;
    }

    public String getMakE_BY() {
        return makE_BY;
    }

    public void setMakE_BY(String makE_BY) {
        this.makE_BY = makE_BY;
    }

    public String getMakE_DT() {
        return makE_DT;
    }

    public void setMakE_DT(String makE_DT) {
        this.makE_DT = makE_DT;
    }

    public String getAutH_1ST_BY() {
        return autH_1ST_BY;
    }

    public void setAutH_1ST_BY(String autH_1ST_BY) {
        this.autH_1ST_BY = autH_1ST_BY;
    }

    public String getAutH_1ST_DT() {
        return autH_1ST_DT;
    }

    public void setAutH_1ST_DT(String autH_1ST_DT) {
        this.autH_1ST_DT = autH_1ST_DT;
    }

    public String getAutH_2ND_BY() {
        return autH_2ND_BY;
    }

    public void setAutH_2ND_BY(String autH_2ND_BY) {
        this.autH_2ND_BY = autH_2ND_BY;
    }

    public String getAutH_2ND_DT() {
        return autH_2ND_DT;
    }

    public void setAutH_2ND_DT(String autH_2ND_DT) {
        this.autH_2ND_DT = autH_2ND_DT;
    }

    public Object getLasT_ACTION() {
        return lasT_ACTION;
    }

    public void setLasT_ACTION(Object lasT_ACTION) {
        this.lasT_ACTION = lasT_ACTION;
    }

    public String getCurrencY_SH_NM() {
        return currencY_SH_NM;
    }

    public void setCurrencY_SH_NM(String currencY_SH_NM) {
        this.currencY_SH_NM = currencY_SH_NM;
    }

    public Object getShorT_NM() {
        return shorT_NM;
    }

    public void setShorT_NM(Object shorT_NM) {
        this.shorT_NM = shorT_NM;
    }

    public Object getCustomeR_FULL_NM() {
        return customeR_FULL_NM;
    }

    public void setCustomeR_FULL_NM(Object customeR_FULL_NM) {
        this.customeR_FULL_NM = customeR_FULL_NM;
    }

    public Object getGrouP_NM() {
        return grouP_NM;
    }

    public void setGrouP_NM(Object grouP_NM) {
        this.grouP_NM = grouP_NM;
    }

    /**
     * Returns the stored rowid text unchanged. A null means no value was assigned, not an empty
     * one.
     */
    public String getRowid() {
        return rowid;
    }

    public void setRowid(String rowid) {
        this.rowid = rowid;
    }

    /**
     * Independent of getProD_INT_TOT_CR: each reads only its own field.
     */
    public Object getProD_INT_TOT_CR1() {
        return proD_INT_TOT_CR1;
    }

    public void setProD_INT_TOT_CR1(Object proD_INT_TOT_CR1) {
        this.proD_INT_TOT_CR1 = proD_INT_TOT_CR1;
    }

    public Object getSyS_PROC_EXCP() {
        return syS_PROC_EXCP;
    }

    public void setSyS_PROC_EXCP(Object syS_PROC_EXCP) {
        this.syS_PROC_EXCP = syS_PROC_EXCP;
    }

    public Object getCreatE_BY() {
        return creatE_BY;
    }

    public void setCreatE_BY(Object creatE_BY) {
        this.creatE_BY = creatE_BY;
    }

    public Object getCreatE_DT() {
        return creatE_DT;
    }

    public void setCreatE_DT(Object creatE_DT) {
        this.creatE_DT = creatE_DT;
    }

    public Object getCalL_CENTER_FLAG() {
        return calL_CENTER_FLAG;
    }

    public void setCalL_CENTER_FLAG(Object calL_CENTER_FLAG) {
        this.calL_CENTER_FLAG = calL_CENTER_FLAG;
    }

    public Object getDebiT_CARD_NO() {
        return debiT_CARD_NO;
    }

    public void setDebiT_CARD_NO(Object debiT_CARD_NO) {
        this.debiT_CARD_NO = debiT_CARD_NO;
    }

    public Object getInT_RATE_FIXED() {
        return inT_RATE_FIXED;
    }

    public void setInT_RATE_FIXED(Object inT_RATE_FIXED) {
        this.inT_RATE_FIXED = inT_RATE_FIXED;
    }

    public Object getCenteR_ID() {
        return centeR_ID;
    }

    public void setCenteR_ID(Object centeR_ID) {
        this.centeR_ID = centeR_ID;
    }

    public Object getCenteR_NAME() {
        return centeR_NAME;
    }

    public void setCenteR_NAME(Object centeR_NAME) {
        this.centeR_NAME = centeR_NAME;
    }

    /**
     * The accessors for the iB_ fields keep the lowercase i, as getiB_REGISTER_FLAG and
     * getiB_FUND_TRANS_FLAG, which matters to code that finds them by name.
     */
    public Object getiB_REGISTER_FLAG() {
        return iB_REGISTER_FLAG;
    }

    public void setiB_REGISTER_FLAG(Object iB_REGISTER_FLAG) {
        this.iB_REGISTER_FLAG = iB_REGISTER_FLAG;
    }

    public Object getSuB_ADDR_ID() {
        return suB_ADDR_ID;
    }

    public void setSuB_ADDR_ID(Object suB_ADDR_ID) {
        this.suB_ADDR_ID = suB_ADDR_ID;
    }

    public Object getiB_FUND_TRANS_FLAG() {
        return iB_FUND_TRANS_FLAG;
    }

    public void setiB_FUND_TRANS_FLAG(Object iB_FUND_TRANS_FLAG) {
        this.iB_FUND_TRANS_FLAG = iB_FUND_TRANS_FLAG;
    }

    public Object getPfT_SHR_RATIO() {
        return pfT_SHR_RATIO;
    }

    public void setPfT_SHR_RATIO(Object pfT_SHR_RATIO) {
        this.pfT_SHR_RATIO = pfT_SHR_RATIO;
    }

    public Object getSmS_ALART_SERVICE_FLAG() {
        return smS_ALART_SERVICE_FLAG;
    }

    public void setSmS_ALART_SERVICE_FLAG(Object smS_ALART_SERVICE_FLAG) {
        this.smS_ALART_SERVICE_FLAG = smS_ALART_SERVICE_FLAG;
    }

    public Object getEmaiL_ALART_SERVICE_FLAG() {
        return emaiL_ALART_SERVICE_FLAG;
    }

    public void setEmaiL_ALART_SERVICE_FLAG(Object emaiL_ALART_SERVICE_FLAG) {
        this.emaiL_ALART_SERVICE_FLAG = emaiL_ALART_SERVICE_FLAG;
    }

    public Object getReF_BRANCH_ID() {
        return reF_BRANCH_ID;
    }

    public void setReF_BRANCH_ID(Object reF_BRANCH_ID) {
        this.reF_BRANCH_ID = reF_BRANCH_ID;
    }

    public Object getReF_ACCOUNT_NO() {
        return reF_ACCOUNT_NO;
    }

    public void setReF_ACCOUNT_NO(Object reF_ACCOUNT_NO) {
        this.reF_ACCOUNT_NO = reF_ACCOUNT_NO;
    }

    public Object getChQ_SLIP_TRANS_FLAG_CSH() {
        return chQ_SLIP_TRANS_FLAG_CSH;
    }

    public void setChQ_SLIP_TRANS_FLAG_CSH(Object chQ_SLIP_TRANS_FLAG_CSH) {
        this.chQ_SLIP_TRANS_FLAG_CSH = chQ_SLIP_TRANS_FLAG_CSH;
    }

    public Object getChQ_SLIP_TRANS_FLAG_TRF() {
        return chQ_SLIP_TRANS_FLAG_TRF;
    }

    public void setChQ_SLIP_TRANS_FLAG_TRF(Object chQ_SLIP_TRANS_FLAG_TRF) {
        this.chQ_SLIP_TRANS_FLAG_TRF = chQ_SLIP_TRANS_FLAG_TRF;
    }

    /**
     * gettP_STATUS_FLAG has a lowercase t after get, following the field's spelling.
     */
    public Object gettP_STATUS_FLAG() {
        return tP_STATUS_FLAG;
    }

    public void settP_STATUS_FLAG(Object tP_STATUS_FLAG) {
        this.tP_STATUS_FLAG = tP_STATUS_FLAG;
    }

    /**
     * gethO_APPRV_FLAG likewise keeps the field's lowercase h, so it reads as get followed by hO.
     */
    public Object gethO_APPRV_FLAG() {
        return hO_APPRV_FLAG;
    }

    public void sethO_APPRV_FLAG(Object hO_APPRV_FLAG) {
        this.hO_APPRV_FLAG = hO_APPRV_FLAG;
    }
    /**
     * The last accessor pair works like the others: it returns and stores the Object reference
     * with no conversion, and null is allowed.
     */
    public Object getRstC_CHQ_RQST() {
        return rstC_CHQ_RQST;
    }

    /**
     * Overwrites any earlier value. Because rstC_CHQ_RQST is public, a direct assignment elsewhere
     * changes what getRstC_CHQ_RQST returns without passing through this setter.
     */
    public void setRstC_CHQ_RQST(Object rstC_CHQ_RQST) {
        this.rstC_CHQ_RQST = rstC_CHQ_RQST;
    }
}
