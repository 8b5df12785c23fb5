/*
 * Holds one account record as a flat set of public fields, each paired with a getter and setter
 * that read or write the field with no checks, conversion or copying. Values can arrive through
 * those setters or by assigning the public fields directly, and the two routes behave the same
 * because neither validates anything. Numbers and dates are kept in String or Object fields, so
 * parsing and type checks are left to whoever reads them. No method calls another and no field is
 * derived from another, so calls may come in any order. A field that is never set stays null.
 */
package com.norsavio.touchlibrary.acsummary.models;

import java.util.ArrayList;

/**
 * Declares no constructor, so only the implicit no-argument one exists and every field starts as
 * null. Instances are mutable and have no synchronisation, so an instance shared between threads
 * needs outside locking if any thread writes to it.
 */
public class SchemeAccResponse {

    /**
     * These fields are public, so callers can skip the accessors below. Because those accessors
     * add no behaviour, reading or writing a field directly gives the same result as calling its
     * getter or setter. The fields carry no annotations, so any code that maps objects by field
     * name depends on these exact mixed-case spellings, and renaming one would break that link
     * without a compile error.
     */
    public String brancH_ID;
    public String brancH_NM;
    public String accounT_NUMBER;
    public String proD_TYPE;
    public String producT_ID;
    public String chK_DIGIT;
    public String curR_ID;
    public String currencY_SH_NM;
    public String curR_TYPE;
    public String acC_TITLE;
    public String acC_TYPE;
    public String customeR_ID;
    /**
     * Typed Object rather than String, so it holds whatever value was assigned, or null. Readers
     * must check with instanceof or call String.valueOf before treating it as text, because a
     * blind cast to String throws ClassCastException if some other type was stored.
     */
    public Object grouP_ID;
    public String acC_STATUS;
    public String acC_STATUS_NM;
    /**
     * These date fields are plain Strings and the class fixes no format for them. Comparing or
     * sorting them as text gives date order only if every value uses the same zero-padded,
     * year-first layout.
     */
    public String acC_OPEN_DT;
    public String acC_STATUS_DT;
    public String acC_MATURITY_DT;
    public String speciaL_INST;
    public String maiL_ADDRS;
    /**
     * Flag fields are Strings, not booleans, so a caller must compare them against the text values
     * the source uses. Null means the field was never set, which is a different state from any
     * false-like text.
     */
    public String inT_CAL_FLAG;
    public String inT_CAL_BAL_FLAG;
    public String inT_CAPT_FLAG;
    public String inT_CAPT_FREQ;
    public String inT_RATE_ID_PRM;
    public String inT_RATE_POS;
    public String inT_RATE_NEG;
    /**
     * From principaL_AMT through lsT_INT_CAPT_AMT the values are Strings, so any arithmetic needs
     * an explicit parse. For example, new BigDecimal("1500.50") keeps the exact value 1500.50. The
     * same constructor throws NumberFormatException on non-numeric text and NullPointerException
     * when the field is null.
     */
    public String principaL_AMT;
    public String bonuS_AMT;
    public String futurE_AMT;
    public String lieN_AMOUNT;
    public String blockeD_AMOUNT;
    public String holD_AMOUNT;
    public String swP_IN_AMOUNT;
    public String basE_DEPO_AMT;
    public String clG_AMOUNT;
    public String floatinG_AMOUNT;
    /**
     * These two fields are set independently. Nothing here sums or compares them, so any relation
     * between them exists only in the code that fills or reads them.
     */
    public String penD_AUTH_DR;
    public String penD_AUTH_CR;
    public String instL_AMT_PAID;
    public String pnL_AMT_DUE;
    public String pnL_AMT_PAID;
    public String lsT_INT_CAPT_AMT;
    /**
     * The trM_ group is held entirely as Strings. Integer.parseInt("12") returns 12, but a stored
     * "12.0" makes parseInt throw NumberFormatException, so a reader must know the exact stored
     * form before converting.
     */
    public String trM_FREQ;
    public String trM_TOT_NO;
    public String trM_TOT_ON;
    public String trM_TOT_IRG_NO;
    public String trM_TOT_IRG_CONSQ;
    public String pnsN_MAT_FLAG;
    /**
     * Within the pnsN_ group some fields are Object and others String. Code that walks the group
     * uniformly cannot assume one type, and casting this field to String succeeds only if a String
     * was actually stored.
     */
    public Object pnsN_INT_RATE_ID;
    public String pnsN_POS_INT_CR_VARI;
    public String pnsN_NEG_INT_CR_VARI;
    public String pnsN_INT_TOT_CR;
    public String pnsN_TRM_NO;
    public String pnsN_INSTL_AMT;
    public Object pnsN_TRM_FREQ;
    public String pnsN_MATURITY_DT;
    public String pnsN_TRM_ON;
    /**
     * Kept as a String with this exact spelling. Its accessors use the same spelling, so a search
     * for a corrected form of the name will not find them.
     */
    public String pnsN_FURURE_AMT;
    /**
     * The reneW_ flags and counts are independent Strings. Setting reneW_FLAG does not change or
     * check reneW_MAX_NO, reneW_TRM_NO or any other renewal field.
     */
    public String reneW_FLAG;
    public String reneW_PROD_FLAG;
    public String reneW_INT_RT_FLAG;
    public String reneW_BALANCE_FLAG;
    /**
     * This reneW_ member and the frequency below are Object while their neighbours are String, so
     * their runtime type depends on what was assigned.
     */
    public Object reneW_PROD_ID;
    public String reneW_MAX_NO;
    public String reneW_TRM_NO;
    public String reneW_TRM_ON;
    public Object reneW_TRM_FREQ;
    /**
     * Unlike the String dates above, these date fields are Object. String.valueOf on an unset one
     * gives the text "null" rather than throwing, while calling toString() on it directly throws
     * NullPointerException.
     */
    public Object lsT_RENEW_DT;
    public Object nxT_RENEW_DT;
    public Object lieN_BRANCH_ID;
    public Object lieN_ACCOUNT_NO;
    /**
     * This String flag and the Object date and source fields after it are stored separately.
     * Setting the flag to any value leaves deceaseD_DT and deceaseD_SOURCE unchanged and possibly
     * null.
     */
    public String deceaseD_ACC_FLAG;
    public Object deceaseD_DT;
    public Object deceaseD_SOURCE;
    /**
     * minoR_ACC_FLAG and gaurdiaN_ID have no link in this class, so neither one being set implies
     * the other is set.
     */
    public String minoR_ACC_FLAG;
    public Object gaurdiaN_ID;
    public String banK_STAF_FLAG;
    public Object banK_STAF_ID;
    public Object statE_CYCLE;
    public Object lsT_STATE_GEN_DT;
    /**
     * Two more String flags stored as given. This class never checks that their values fit
     * together.
     */
    public String maT_PST_DEPO_FLAG;
    public String maT_PRE_ENCASH_FLAG;
    /**
     * In the paY_IN_ block the flag is a String and the cheque and transfer details are Object, so
     * a reader must handle both types when showing them together.
     */
    public String paY_IN_FLAG;
    public Object paY_IN_CHQ_NO;
    public Object paY_IN_CHQ_DT;
    public Object paY_IN_CHQ_BANK;
    public Object paY_IN_CHQ_BRANCH;
    public Object paY_IN_TRF_ACNO;
    /**
     * The paY_OUT_ principal and interest fields are all Strings, unlike paY_OUT_BRANCH_ID and
     * paY_OUT_ACCOUNT_NUMBER further down, which are Object. The two sets are separate fields with
     * no shared state.
     */
    public String paY_OUT_PRN_TRN;
    public String paY_OUT_PRN_BR_ID;
    public String paY_OUT_PRN_ACC_NO;
    public String paY_OUT_INT_TRN;
    public String paY_OUT_INT_BR_ID;
    public String paY_OUT_INT_ACC_NO;
    public String stnD_INST_FLAG;
    public String swP_IN_FLAG;
    public String remotE_TRANS_FLAG;
    /**
     * The rstC_ fields are independent String values. Setting one has no effect on the
     * dR_TRANS_FLAG or cR_TRANS_FLAG fields that follow.
     */
    public String rstC_CSH_DR;
    public String rstC_CSH_CR;
    public String rstC_TRF_DR;
    public String rstC_CLG_CR;
    public String rstC_TRF_CR;
    /**
     * This name starts with a lowercase letter followed by an uppercase one, so its accessors are
     * getdR_TRANS_FLAG and setdR_TRANS_FLAG with the lowercase d kept, unlike most pairs here.
     * cR_TRANS_FLAG, rO_EMP_ID and the iB_ fields follow the same pattern.
     */
    public String dR_TRANS_FLAG;
    public String cR_TRANS_FLAG;
    /**
     * The sbS_ identifiers are Strings even when they look numeric. Comparing them with equals
     * rather than as numbers means "07" and "7" count as different values.
     */
    public String sbS_SECTOR_ID;
    public String sbS_SECURITY_ID;
    public String sbS_ECO_PUR_ID;
    public String sbS_DEPO_ID;
    public String sbS_PRIVLGE_ID;
    /**
     * The balance fields come in _LCY and _CCY pairs stored as separate Strings. Nothing here
     * keeps a pair consistent or derives one from the other, so each must be set on its own.
     */
    public String currenT_BALANCE_LCY;
    public String currenT_BALANCE_CCY;
    public String balancE_LCY;
    public String balancE_CCY;
    public String openinG_BALANCE_LCY;
    public String openinG_BALANCE_CCY;
    public String closinG_BALANCE_LCY;
    public String closinG_BALANCE_CCY;
    /**
     * Stored exactly as given. It is not computed from the balance, lien, blocked or hold fields,
     * so a change to any of those leaves it unchanged.
     */
    public String avaiL_BALANCE;
    public String inT_CAL_BALANCE;
    /**
     * More Object-typed dates. They behave like the renewal dates above, so formatting needs a
     * null check or String.valueOf.
     */
    public Object lsT_TRN_DT;
    public Object lsT_INST_PAY_DT;
    public Object lsT_INT_CAL_DT_CR;
    public Object lsT_INT_CAPT_DT_CR;
    public Object nxT_INT_CAPT_DT_CR;
    /**
     * Interest figures kept as Strings. Parsing rules are the same as for the amount fields above,
     * and a null field has to be handled before conversion.
     */
    public String inT_CUR_MONTH_CR;
    public String inT_LST_MONTH_CR;
    public String inT_PAYABLE_CR;
    public String inT_CAPT_YTD_CR;
    public String inT_CAPT_NET_CR;
    /**
     * Separate from accounT_NUMBER and typed Object. Nothing links the two, so setting one leaves
     * the other unchanged.
     */
    public Object oaccounT_NUMBER;
    public Object autH_STATUS_ID;
    /**
     * makE_BY, makE_DT and the autH_1ST_ pair are Strings, while the autH_2ND_ pair is Object.
     * Code that treats all of them as text needs a conversion step for the second pair.
     */
    public String makE_BY;
    public String makE_DT;
    public String autH_1ST_BY;
    public String autH_1ST_DT;
    public Object autH_2ND_BY;
    public Object autH_2ND_DT;
    public Object lasT_ACTION;
    /**
     * Named entirely in lowercase, so its accessors are getRowid and setRowid. Its spelling does
     * not follow the pattern of the other fields.
     */
    public String rowid;
    public String trackinG_ID;
    public Object nfT_LOG_MSG;
    public String producT_NM;
    public Object producT_SHORT_NM;
    public Object customeR_NM;
    public Object grouP_NM;
    public Object erroR_MSG;
    /**
     * The four list fields start explicitly null rather than empty. A for-each loop over an unset
     * list throws NullPointerException, so callers must check for null first. Elements are typed
     * Object, so each one must also be type-checked before use.
     */
    public ArrayList<Object> lisT_SMS_NFT_AUTHORZ_LOG = null;
    public ArrayList<Object> lisT_RTL_ACC_MANDATE = null;
    public ArrayList<Object> lisT_RTL_ACC_DOC = null;
    public ArrayList<Object> lisT_RTL_TRANS_CONDITION = null;
    /**
     * A String. Its accessor keeps the lowercase r, as getrO_EMP_ID.
     */
    public String rO_EMP_ID;
    /**
     * From here to paY_IN_TRF_BR_ID every field is Object. Any reader of this block has to handle
     * values of unknown type as well as null.
     */
    public Object paY_OUT_BRANCH_ID;
    public Object paY_OUT_ACCOUNT_NUMBER;
    public Object froM_BRANCH_ID;
    public Object froM_ACCOUNT_NO;
    public Object amounT_CCY;
    public Object amounT_LCY;
    public Object brancH_AUTH_FLAG;
    /**
     * The iB_ fields all keep their lowercase first letter in their accessor names, for example
     * getiB_LOG_SL. They are Object like the rest of this block.
     */
    public Object iB_LOG_SL;
    public Object iB_DATE;
    public Object iB_USER_ID;
    public Object iB_CUST_ID;
    public Object iB_IP_ADDRESS;
    public Object transfeR_TYPE;
    public Object erR_CODE;
    public Object paY_IN_TRF_BR_ID;
    /**
     * These three fields go back to String, so they follow the same parse-before-arithmetic rule
     * as the earlier amount fields.
     */
    public String inT_RATE_TOT;
    public String inT_FXD_CAPT_AMT;
    public String instL_AMT;
    /**
     * Separate from stnD_INST_FLAG, which is a String. The two are independent fields, and neither
     * one's accessors read the other.
     */
    public Object standinG_INSTRUCTION_FLAG;

    /**
     * The accessors start here and follow the field order only loosely. Each getter returns the
     * field as stored and each setter overwrites it. Passing null is accepted, and it is the only
     * way to clear a value once it has been set.
     */
    public String getInT_RATE_TOT() {
        return inT_RATE_TOT;
    }

    public void setInT_RATE_TOT(String inT_RATE_TOT) {
        this.inT_RATE_TOT = inT_RATE_TOT;
    }

    public String getInT_FXD_CAPT_AMT() {
        return inT_FXD_CAPT_AMT;
    }

    public void setInT_FXD_CAPT_AMT(String inT_FXD_CAPT_AMT) {
        this.inT_FXD_CAPT_AMT = inT_FXD_CAPT_AMT;
    }

    public String getInstL_AMT() {
        return instL_AMT;
    }

    public void setInstL_AMT(String instL_AMT) {
        this.instL_AMT = instL_AMT;
    }

    public String getBrancH_NM() {
        return brancH_NM;
    }

    public void setBrancH_NM(String brancH_NM) {
        this.brancH_NM = brancH_NM;
    }

    public String getAcC_STATUS_NM() {
        return acC_STATUS_NM;
    }

    public void setAcC_STATUS_NM(String acC_STATUS_NM) {
        this.acC_STATUS_NM = acC_STATUS_NM;
    }

    /**
     * Returns the stored Object unchanged, so callers get back whatever runtime type was last
     * assigned.
     */
    public Object getStandinG_INSTRUCTION_FLAG() {
        return standinG_INSTRUCTION_FLAG;
    }

    public void setStandinG_INSTRUCTION_FLAG(Object standinG_INSTRUCTION_FLAG) {
        this.standinG_INSTRUCTION_FLAG = standinG_INSTRUCTION_FLAG;
    }

    /**
     * Returns the stored list itself, not a copy. Adding or removing elements through the result
     * changes this object's list, and the result is null until a list has been set.
     */
    public ArrayList<Object> getLisT_RTL_ACC_DOC() {
        return lisT_RTL_ACC_DOC;
    }

    /**
     * Stores the caller's list reference without copying it. Later changes the caller makes to
     * that list show through this object, and passing null puts the field back in its unset state.
     */
    public void setLisT_RTL_ACC_DOC(ArrayList<Object> lisT_RTL_ACC_DOC) {
        this.lisT_RTL_ACC_DOC = lisT_RTL_ACC_DOC;
    }

    public String getBrancH_ID() {
        return brancH_ID;
    }

    public void setBrancH_ID(String brancH_ID) {
        this.brancH_ID = brancH_ID;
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

    public String getCurrencY_SH_NM() {
        return currencY_SH_NM;
    }

    public void setCurrencY_SH_NM(String currencY_SH_NM) {
        this.currencY_SH_NM = currencY_SH_NM;
    }

    public String getCurR_TYPE() {
        return curR_TYPE;
    }

    public void setCurR_TYPE(String curR_TYPE) {
        this.curR_TYPE = curR_TYPE;
    }

    public String getAcC_TITLE() {
        return acC_TITLE;
    }

    public void setAcC_TITLE(String acC_TITLE) {
        this.acC_TITLE = acC_TITLE;
    }

    public String getAcC_TYPE() {
        return acC_TYPE;
    }

    public void setAcC_TYPE(String acC_TYPE) {
        this.acC_TYPE = acC_TYPE;
    }

    public String getCustomeR_ID() {
        return customeR_ID;
    }

    public void setCustomeR_ID(String customeR_ID) {
        this.customeR_ID = customeR_ID;
    }

    /**
     * The return type is Object, matching the field, so a caller that wants text must convert the
     * result itself.
     */
    public Object getGrouP_ID() {
        return grouP_ID;
    }

    public void setGrouP_ID(Object grouP_ID) {
        this.grouP_ID = grouP_ID;
    }

    public String getAcC_STATUS() {
        return acC_STATUS;
    }

    public void setAcC_STATUS(String acC_STATUS) {
        this.acC_STATUS = acC_STATUS;
    }

    public String getAcC_OPEN_DT() {
        return acC_OPEN_DT;
    }

    public void setAcC_OPEN_DT(String acC_OPEN_DT) {
        this.acC_OPEN_DT = acC_OPEN_DT;
    }

    public String getAcC_STATUS_DT() {
        return acC_STATUS_DT;
    }

    public void setAcC_STATUS_DT(String acC_STATUS_DT) {
        this.acC_STATUS_DT = acC_STATUS_DT;
    }

    public String getAcC_MATURITY_DT() {
        return acC_MATURITY_DT;
    }

    public void setAcC_MATURITY_DT(String acC_MATURITY_DT) {
        this.acC_MATURITY_DT = acC_MATURITY_DT;
    }

    public String getSpeciaL_INST() {
        return speciaL_INST;
    }

    public void setSpeciaL_INST(String speciaL_INST) {
        this.speciaL_INST = speciaL_INST;
    }

    public String getMaiL_ADDRS() {
        return maiL_ADDRS;
    }

    public void setMaiL_ADDRS(String maiL_ADDRS) {
        this.maiL_ADDRS = maiL_ADDRS;
    }

    public String getInT_CAL_FLAG() {
        return inT_CAL_FLAG;
    }

    public void setInT_CAL_FLAG(String inT_CAL_FLAG) {
        this.inT_CAL_FLAG = inT_CAL_FLAG;
    }

    public String getInT_CAL_BAL_FLAG() {
        return inT_CAL_BAL_FLAG;
    }

    public void setInT_CAL_BAL_FLAG(String inT_CAL_BAL_FLAG) {
        this.inT_CAL_BAL_FLAG = inT_CAL_BAL_FLAG;
    }

    public String getInT_CAPT_FLAG() {
        return inT_CAPT_FLAG;
    }

    public void setInT_CAPT_FLAG(String inT_CAPT_FLAG) {
        this.inT_CAPT_FLAG = inT_CAPT_FLAG;
    }

    public String getInT_CAPT_FREQ() {
        return inT_CAPT_FREQ;
    }

    public void setInT_CAPT_FREQ(String inT_CAPT_FREQ) {
        this.inT_CAPT_FREQ = inT_CAPT_FREQ;
    }

    public String getInT_RATE_ID_PRM() {
        return inT_RATE_ID_PRM;
    }

    public void setInT_RATE_ID_PRM(String inT_RATE_ID_PRM) {
        this.inT_RATE_ID_PRM = inT_RATE_ID_PRM;
    }

    public String getInT_RATE_POS() {
        return inT_RATE_POS;
    }

    public void setInT_RATE_POS(String inT_RATE_POS) {
        this.inT_RATE_POS = inT_RATE_POS;
    }

    public String getInT_RATE_NEG() {
        return inT_RATE_NEG;
    }

    public void setInT_RATE_NEG(String inT_RATE_NEG) {
        this.inT_RATE_NEG = inT_RATE_NEG;
    }

    public String getPrincipaL_AMT() {
        return principaL_AMT;
    }

    public void setPrincipaL_AMT(String principaL_AMT) {
        this.principaL_AMT = principaL_AMT;
    }

    public String getBonuS_AMT() {
        return bonuS_AMT;
    }

    public void setBonuS_AMT(String bonuS_AMT) {
        this.bonuS_AMT = bonuS_AMT;
    }

    public String getFuturE_AMT() {
        return futurE_AMT;
    }

    public void setFuturE_AMT(String futurE_AMT) {
        this.futurE_AMT = futurE_AMT;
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

    public String getBasE_DEPO_AMT() {
        return basE_DEPO_AMT;
    }

    public void setBasE_DEPO_AMT(String basE_DEPO_AMT) {
        this.basE_DEPO_AMT = basE_DEPO_AMT;
    }

    public String getClG_AMOUNT() {
        return clG_AMOUNT;
    }

    public void setClG_AMOUNT(String clG_AMOUNT) {
        this.clG_AMOUNT = clG_AMOUNT;
    }

    public String getFloatinG_AMOUNT() {
        return floatinG_AMOUNT;
    }

    public void setFloatinG_AMOUNT(String floatinG_AMOUNT) {
        this.floatinG_AMOUNT = floatinG_AMOUNT;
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

    public String getInstL_AMT_PAID() {
        return instL_AMT_PAID;
    }

    public void setInstL_AMT_PAID(String instL_AMT_PAID) {
        this.instL_AMT_PAID = instL_AMT_PAID;
    }

    public String getPnL_AMT_DUE() {
        return pnL_AMT_DUE;
    }

    public void setPnL_AMT_DUE(String pnL_AMT_DUE) {
        this.pnL_AMT_DUE = pnL_AMT_DUE;
    }

    public String getPnL_AMT_PAID() {
        return pnL_AMT_PAID;
    }

    public void setPnL_AMT_PAID(String pnL_AMT_PAID) {
        this.pnL_AMT_PAID = pnL_AMT_PAID;
    }

    public String getLsT_INT_CAPT_AMT() {
        return lsT_INT_CAPT_AMT;
    }

    public void setLsT_INT_CAPT_AMT(String lsT_INT_CAPT_AMT) {
        this.lsT_INT_CAPT_AMT = lsT_INT_CAPT_AMT;
    }

    public String getTrM_FREQ() {
        return trM_FREQ;
    }

    public void setTrM_FREQ(String trM_FREQ) {
        this.trM_FREQ = trM_FREQ;
    }

    public String getTrM_TOT_NO() {
        return trM_TOT_NO;
    }

    public void setTrM_TOT_NO(String trM_TOT_NO) {
        this.trM_TOT_NO = trM_TOT_NO;
    }

    public String getTrM_TOT_ON() {
        return trM_TOT_ON;
    }

    public void setTrM_TOT_ON(String trM_TOT_ON) {
        this.trM_TOT_ON = trM_TOT_ON;
    }

    public String getTrM_TOT_IRG_NO() {
        return trM_TOT_IRG_NO;
    }

    public void setTrM_TOT_IRG_NO(String trM_TOT_IRG_NO) {
        this.trM_TOT_IRG_NO = trM_TOT_IRG_NO;
    }

    public String getTrM_TOT_IRG_CONSQ() {
        return trM_TOT_IRG_CONSQ;
    }

    public void setTrM_TOT_IRG_CONSQ(String trM_TOT_IRG_CONSQ) {
        this.trM_TOT_IRG_CONSQ = trM_TOT_IRG_CONSQ;
    }

    public String getPnsN_MAT_FLAG() {
        return pnsN_MAT_FLAG;
    }

    public void setPnsN_MAT_FLAG(String pnsN_MAT_FLAG) {
        this.pnsN_MAT_FLAG = pnsN_MAT_FLAG;
    }

    /**
     * Returns Object even though the neighbouring pnsN_ getters return String. Callers must not
     * assume one type across the group.
     */
    public Object getPnsN_INT_RATE_ID() {
        return pnsN_INT_RATE_ID;
    }

    public void setPnsN_INT_RATE_ID(Object pnsN_INT_RATE_ID) {
        this.pnsN_INT_RATE_ID = pnsN_INT_RATE_ID;
    }

    public String getPnsN_POS_INT_CR_VARI() {
        return pnsN_POS_INT_CR_VARI;
    }

    public void setPnsN_POS_INT_CR_VARI(String pnsN_POS_INT_CR_VARI) {
        this.pnsN_POS_INT_CR_VARI = pnsN_POS_INT_CR_VARI;
    }

    public String getPnsN_NEG_INT_CR_VARI() {
        return pnsN_NEG_INT_CR_VARI;
    }

    public void setPnsN_NEG_INT_CR_VARI(String pnsN_NEG_INT_CR_VARI) {
        this.pnsN_NEG_INT_CR_VARI = pnsN_NEG_INT_CR_VARI;
    }

    public String getPnsN_INT_TOT_CR() {
        return pnsN_INT_TOT_CR;
    }

    public void setPnsN_INT_TOT_CR(String pnsN_INT_TOT_CR) {
        this.pnsN_INT_TOT_CR = pnsN_INT_TOT_CR;
    }

    public String getPnsN_TRM_NO() {
        return pnsN_TRM_NO;
    }

    public void setPnsN_TRM_NO(String pnsN_TRM_NO) {
        this.pnsN_TRM_NO = pnsN_TRM_NO;
    }

    public String getPnsN_INSTL_AMT() {
        return pnsN_INSTL_AMT;
    }

    public void setPnsN_INSTL_AMT(String pnsN_INSTL_AMT) {
        this.pnsN_INSTL_AMT = pnsN_INSTL_AMT;
    }

    public Object getPnsN_TRM_FREQ() {
        return pnsN_TRM_FREQ;
    }

    public void setPnsN_TRM_FREQ(Object pnsN_TRM_FREQ) {
        this.pnsN_TRM_FREQ = pnsN_TRM_FREQ;
    }

    public String getPnsN_MATURITY_DT() {
        return pnsN_MATURITY_DT;
    }

    public void setPnsN_MATURITY_DT(String pnsN_MATURITY_DT) {
        this.pnsN_MATURITY_DT = pnsN_MATURITY_DT;
    }

    public String getPnsN_TRM_ON() {
        return pnsN_TRM_ON;
    }

    public void setPnsN_TRM_ON(String pnsN_TRM_ON) {
        this.pnsN_TRM_ON = pnsN_TRM_ON;
    }

    /**
     * Accessor names keep the field's spelling exactly, including this one.
     */
    public String getPnsN_FURURE_AMT() {
        return pnsN_FURURE_AMT;
    }

    public void setPnsN_FURURE_AMT(String pnsN_FURURE_AMT) {
        this.pnsN_FURURE_AMT = pnsN_FURURE_AMT;
    }

    public String getReneW_FLAG() {
        return reneW_FLAG;
    }

    public void setReneW_FLAG(String reneW_FLAG) {
        this.reneW_FLAG = reneW_FLAG;
    }

    public String getReneW_PROD_FLAG() {
        return reneW_PROD_FLAG;
    }

    public void setReneW_PROD_FLAG(String reneW_PROD_FLAG) {
        this.reneW_PROD_FLAG = reneW_PROD_FLAG;
    }

    public String getReneW_INT_RT_FLAG() {
        return reneW_INT_RT_FLAG;
    }

    public void setReneW_INT_RT_FLAG(String reneW_INT_RT_FLAG) {
        this.reneW_INT_RT_FLAG = reneW_INT_RT_FLAG;
    }

    public String getReneW_BALANCE_FLAG() {
        return reneW_BALANCE_FLAG;
    }

    public void setReneW_BALANCE_FLAG(String reneW_BALANCE_FLAG) {
        this.reneW_BALANCE_FLAG = reneW_BALANCE_FLAG;
    }

    public Object getReneW_PROD_ID() {
        return reneW_PROD_ID;
    }

    public void setReneW_PROD_ID(Object reneW_PROD_ID) {
        this.reneW_PROD_ID = reneW_PROD_ID;
    }

    public String getReneW_MAX_NO() {
        return reneW_MAX_NO;
    }

    public void setReneW_MAX_NO(String reneW_MAX_NO) {
        this.reneW_MAX_NO = reneW_MAX_NO;
    }

    public String getReneW_TRM_NO() {
        return reneW_TRM_NO;
    }

    public void setReneW_TRM_NO(String reneW_TRM_NO) {
        this.reneW_TRM_NO = reneW_TRM_NO;
    }

    public String getReneW_TRM_ON() {
        return reneW_TRM_ON;
    }

    public void setReneW_TRM_ON(String reneW_TRM_ON) {
        this.reneW_TRM_ON = reneW_TRM_ON;
    }

    public Object getReneW_TRM_FREQ() {
        return reneW_TRM_FREQ;
    }

    public void setReneW_TRM_FREQ(Object reneW_TRM_FREQ) {
        this.reneW_TRM_FREQ = reneW_TRM_FREQ;
    }

    public Object getLsT_RENEW_DT() {
        return lsT_RENEW_DT;
    }

    public void setLsT_RENEW_DT(Object lsT_RENEW_DT) {
        this.lsT_RENEW_DT = lsT_RENEW_DT;
    }

    public Object getNxT_RENEW_DT() {
        return nxT_RENEW_DT;
    }

    public void setNxT_RENEW_DT(Object nxT_RENEW_DT) {
        this.nxT_RENEW_DT = nxT_RENEW_DT;
    }

    public Object getLieN_BRANCH_ID() {
        return lieN_BRANCH_ID;
    }

    public void setLieN_BRANCH_ID(Object lieN_BRANCH_ID) {
        this.lieN_BRANCH_ID = lieN_BRANCH_ID;
    }

    public Object getLieN_ACCOUNT_NO() {
        return lieN_ACCOUNT_NO;
    }

    public void setLieN_ACCOUNT_NO(Object lieN_ACCOUNT_NO) {
        this.lieN_ACCOUNT_NO = lieN_ACCOUNT_NO;
    }

    public String getDeceaseD_ACC_FLAG() {
        return deceaseD_ACC_FLAG;
    }

    public void setDeceaseD_ACC_FLAG(String deceaseD_ACC_FLAG) {
        this.deceaseD_ACC_FLAG = deceaseD_ACC_FLAG;
    }

    public Object getDeceaseD_DT() {
        return deceaseD_DT;
    }

    public void setDeceaseD_DT(Object deceaseD_DT) {
        this.deceaseD_DT = deceaseD_DT;
    }

    public Object getDeceaseD_SOURCE() {
        return deceaseD_SOURCE;
    }

    public void setDeceaseD_SOURCE(Object deceaseD_SOURCE) {
        this.deceaseD_SOURCE = deceaseD_SOURCE;
    }

    public String getMinoR_ACC_FLAG() {
        return minoR_ACC_FLAG;
    }

    public void setMinoR_ACC_FLAG(String minoR_ACC_FLAG) {
        this.minoR_ACC_FLAG = minoR_ACC_FLAG;
    }

    public Object getGaurdiaN_ID() {
        return gaurdiaN_ID;
    }

    public void setGaurdiaN_ID(Object gaurdiaN_ID) {
        this.gaurdiaN_ID = gaurdiaN_ID;
    }

    public String getBanK_STAF_FLAG() {
        return banK_STAF_FLAG;
    }

    public void setBanK_STAF_FLAG(String banK_STAF_FLAG) {
        this.banK_STAF_FLAG = banK_STAF_FLAG;
    }

    public Object getBanK_STAF_ID() {
        return banK_STAF_ID;
    }

    public void setBanK_STAF_ID(Object banK_STAF_ID) {
        this.banK_STAF_ID = banK_STAF_ID;
    }

    public Object getStatE_CYCLE() {
        return statE_CYCLE;
    }

    public void setStatE_CYCLE(Object statE_CYCLE) {
        this.statE_CYCLE = statE_CYCLE;
    }

    public Object getLsT_STATE_GEN_DT() {
        return lsT_STATE_GEN_DT;
    }

    public void setLsT_STATE_GEN_DT(Object lsT_STATE_GEN_DT) {
        this.lsT_STATE_GEN_DT = lsT_STATE_GEN_DT;
    }

    public String getMaT_PST_DEPO_FLAG() {
        return maT_PST_DEPO_FLAG;
    }

    public void setMaT_PST_DEPO_FLAG(String maT_PST_DEPO_FLAG) {
        this.maT_PST_DEPO_FLAG = maT_PST_DEPO_FLAG;
    }

    public String getMaT_PRE_ENCASH_FLAG() {
        return maT_PRE_ENCASH_FLAG;
    }

    public void setMaT_PRE_ENCASH_FLAG(String maT_PRE_ENCASH_FLAG) {
        this.maT_PRE_ENCASH_FLAG = maT_PRE_ENCASH_FLAG;
    }

    public String getPaY_IN_FLAG() {
        return paY_IN_FLAG;
    }

    public void setPaY_IN_FLAG(String paY_IN_FLAG) {
        this.paY_IN_FLAG = paY_IN_FLAG;
    }

    public Object getPaY_IN_CHQ_NO() {
        return paY_IN_CHQ_NO;
    }

    public void setPaY_IN_CHQ_NO(Object paY_IN_CHQ_NO) {
        this.paY_IN_CHQ_NO = paY_IN_CHQ_NO;
    }

    public Object getPaY_IN_CHQ_DT() {
        return paY_IN_CHQ_DT;
    }

    public void setPaY_IN_CHQ_DT(Object paY_IN_CHQ_DT) {
        this.paY_IN_CHQ_DT = paY_IN_CHQ_DT;
    }

    public Object getPaY_IN_CHQ_BANK() {
        return paY_IN_CHQ_BANK;
    }

    public void setPaY_IN_CHQ_BANK(Object paY_IN_CHQ_BANK) {
        this.paY_IN_CHQ_BANK = paY_IN_CHQ_BANK;
    }

    public Object getPaY_IN_CHQ_BRANCH() {
        return paY_IN_CHQ_BRANCH;
    }

    public void setPaY_IN_CHQ_BRANCH(Object paY_IN_CHQ_BRANCH) {
        this.paY_IN_CHQ_BRANCH = paY_IN_CHQ_BRANCH;
    }

    public Object getPaY_IN_TRF_ACNO() {
        return paY_IN_TRF_ACNO;
    }

    public void setPaY_IN_TRF_ACNO(Object paY_IN_TRF_ACNO) {
        this.paY_IN_TRF_ACNO = paY_IN_TRF_ACNO;
    }

    public String getPaY_OUT_PRN_TRN() {
        return paY_OUT_PRN_TRN;
    }

    public void setPaY_OUT_PRN_TRN(String paY_OUT_PRN_TRN) {
        this.paY_OUT_PRN_TRN = paY_OUT_PRN_TRN;
    }

    public String getPaY_OUT_PRN_BR_ID() {
        return paY_OUT_PRN_BR_ID;
    }

    public void setPaY_OUT_PRN_BR_ID(String paY_OUT_PRN_BR_ID) {
        this.paY_OUT_PRN_BR_ID = paY_OUT_PRN_BR_ID;
    }

    public String getPaY_OUT_PRN_ACC_NO() {
        return paY_OUT_PRN_ACC_NO;
    }

    public void setPaY_OUT_PRN_ACC_NO(String paY_OUT_PRN_ACC_NO) {
        this.paY_OUT_PRN_ACC_NO = paY_OUT_PRN_ACC_NO;
    }

    public String getPaY_OUT_INT_TRN() {
        return paY_OUT_INT_TRN;
    }

    public void setPaY_OUT_INT_TRN(String paY_OUT_INT_TRN) {
        this.paY_OUT_INT_TRN = paY_OUT_INT_TRN;
    }

    public String getPaY_OUT_INT_BR_ID() {
        return paY_OUT_INT_BR_ID;
    }

    public void setPaY_OUT_INT_BR_ID(String paY_OUT_INT_BR_ID) {
        this.paY_OUT_INT_BR_ID = paY_OUT_INT_BR_ID;
    }

    public String getPaY_OUT_INT_ACC_NO() {
        return paY_OUT_INT_ACC_NO;
    }

    public void setPaY_OUT_INT_ACC_NO(String paY_OUT_INT_ACC_NO) {
        this.paY_OUT_INT_ACC_NO = paY_OUT_INT_ACC_NO;
    }

    public String getStnD_INST_FLAG() {
        return stnD_INST_FLAG;
    }

    public void setStnD_INST_FLAG(String stnD_INST_FLAG) {
        this.stnD_INST_FLAG = stnD_INST_FLAG;
    }

    public String getSwP_IN_FLAG() {
        return swP_IN_FLAG;
    }

    public void setSwP_IN_FLAG(String swP_IN_FLAG) {
        this.swP_IN_FLAG = swP_IN_FLAG;
    }

    public String getRemotE_TRANS_FLAG() {
        return remotE_TRANS_FLAG;
    }

    public void setRemotE_TRANS_FLAG(String remotE_TRANS_FLAG) {
        this.remotE_TRANS_FLAG = remotE_TRANS_FLAG;
    }

    public String getRstC_CSH_DR() {
        return rstC_CSH_DR;
    }

    public void setRstC_CSH_DR(String rstC_CSH_DR) {
        this.rstC_CSH_DR = rstC_CSH_DR;
    }

    public String getRstC_CSH_CR() {
        return rstC_CSH_CR;
    }

    public void setRstC_CSH_CR(String rstC_CSH_CR) {
        this.rstC_CSH_CR = rstC_CSH_CR;
    }

    public String getRstC_TRF_DR() {
        return rstC_TRF_DR;
    }

    public void setRstC_TRF_DR(String rstC_TRF_DR) {
        this.rstC_TRF_DR = rstC_TRF_DR;
    }

    public String getRstC_CLG_CR() {
        return rstC_CLG_CR;
    }

    public void setRstC_CLG_CR(String rstC_CLG_CR) {
        this.rstC_CLG_CR = rstC_CLG_CR;
    }

    public String getRstC_TRF_CR() {
        return rstC_TRF_CR;
    }

    public void setRstC_TRF_CR(String rstC_TRF_CR) {
        this.rstC_TRF_CR = rstC_TRF_CR;
    }

    /**
     * Under the JavaBeans decapitalisation rule, the name after "get" becomes the property name.
     * getdR_TRANS_FLAG therefore gives dR_TRANS_FLAG and getBrancH_ID gives brancH_ID, the same
     * spellings as the fields.
     */
    public String getdR_TRANS_FLAG() {
        return dR_TRANS_FLAG;
    }

    public void setdR_TRANS_FLAG(String dR_TRANS_FLAG) {
        this.dR_TRANS_FLAG = dR_TRANS_FLAG;
    }

    public String getcR_TRANS_FLAG() {
        return cR_TRANS_FLAG;
    }

    public void setcR_TRANS_FLAG(String cR_TRANS_FLAG) {
        this.cR_TRANS_FLAG = cR_TRANS_FLAG;
    }

    public String getSbS_SECTOR_ID() {
        return sbS_SECTOR_ID;
    }

    public void setSbS_SECTOR_ID(String sbS_SECTOR_ID) {
        this.sbS_SECTOR_ID = sbS_SECTOR_ID;
    }

    public String getSbS_SECURITY_ID() {
        return sbS_SECURITY_ID;
    }

    public void setSbS_SECURITY_ID(String sbS_SECURITY_ID) {
        this.sbS_SECURITY_ID = sbS_SECURITY_ID;
    }

    public String getSbS_ECO_PUR_ID() {
        return sbS_ECO_PUR_ID;
    }

    public void setSbS_ECO_PUR_ID(String sbS_ECO_PUR_ID) {
        this.sbS_ECO_PUR_ID = sbS_ECO_PUR_ID;
    }

    public String getSbS_DEPO_ID() {
        return sbS_DEPO_ID;
    }

    public void setSbS_DEPO_ID(String sbS_DEPO_ID) {
        this.sbS_DEPO_ID = sbS_DEPO_ID;
    }

    public String getSbS_PRIVLGE_ID() {
        return sbS_PRIVLGE_ID;
    }

    public void setSbS_PRIVLGE_ID(String sbS_PRIVLGE_ID) {
        this.sbS_PRIVLGE_ID = sbS_PRIVLGE_ID;
    }

    /**
     * The _LCY and _CCY getters return their own field only. Neither computes a value from its
     * partner.
     */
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

    public String getClosinG_BALANCE_LCY() {
        return closinG_BALANCE_LCY;
    }

    public void setClosinG_BALANCE_LCY(String closinG_BALANCE_LCY) {
        this.closinG_BALANCE_LCY = closinG_BALANCE_LCY;
    }

    public String getClosinG_BALANCE_CCY() {
        return closinG_BALANCE_CCY;
    }

    public void setClosinG_BALANCE_CCY(String closinG_BALANCE_CCY) {
        this.closinG_BALANCE_CCY = closinG_BALANCE_CCY;
    }

    /**
     * Returns the stored text. No value here is ever recalculated from other fields.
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

    public Object getLsT_TRN_DT() {
        return lsT_TRN_DT;
    }

    public void setLsT_TRN_DT(Object lsT_TRN_DT) {
        this.lsT_TRN_DT = lsT_TRN_DT;
    }

    public Object getLsT_INST_PAY_DT() {
        return lsT_INST_PAY_DT;
    }

    public void setLsT_INST_PAY_DT(Object lsT_INST_PAY_DT) {
        this.lsT_INST_PAY_DT = lsT_INST_PAY_DT;
    }

    public Object getLsT_INT_CAL_DT_CR() {
        return lsT_INT_CAL_DT_CR;
    }

    public void setLsT_INT_CAL_DT_CR(Object lsT_INT_CAL_DT_CR) {
        this.lsT_INT_CAL_DT_CR = lsT_INT_CAL_DT_CR;
    }

    public Object getLsT_INT_CAPT_DT_CR() {
        return lsT_INT_CAPT_DT_CR;
    }

    public void setLsT_INT_CAPT_DT_CR(Object lsT_INT_CAPT_DT_CR) {
        this.lsT_INT_CAPT_DT_CR = lsT_INT_CAPT_DT_CR;
    }

    public Object getNxT_INT_CAPT_DT_CR() {
        return nxT_INT_CAPT_DT_CR;
    }

    public void setNxT_INT_CAPT_DT_CR(Object nxT_INT_CAPT_DT_CR) {
        this.nxT_INT_CAPT_DT_CR = nxT_INT_CAPT_DT_CR;
    }

    public String getInT_CUR_MONTH_CR() {
        return inT_CUR_MONTH_CR;
    }

    public void setInT_CUR_MONTH_CR(String inT_CUR_MONTH_CR) {
        this.inT_CUR_MONTH_CR = inT_CUR_MONTH_CR;
    }

    public String getInT_LST_MONTH_CR() {
        return inT_LST_MONTH_CR;
    }

    public void setInT_LST_MONTH_CR(String inT_LST_MONTH_CR) {
        this.inT_LST_MONTH_CR = inT_LST_MONTH_CR;
    }

    public String getInT_PAYABLE_CR() {
        return inT_PAYABLE_CR;
    }

    public void setInT_PAYABLE_CR(String inT_PAYABLE_CR) {
        this.inT_PAYABLE_CR = inT_PAYABLE_CR;
    }

    public String getInT_CAPT_YTD_CR() {
        return inT_CAPT_YTD_CR;
    }

    public void setInT_CAPT_YTD_CR(String inT_CAPT_YTD_CR) {
        this.inT_CAPT_YTD_CR = inT_CAPT_YTD_CR;
    }

    public String getInT_CAPT_NET_CR() {
        return inT_CAPT_NET_CR;
    }

    public void setInT_CAPT_NET_CR(String inT_CAPT_NET_CR) {
        this.inT_CAPT_NET_CR = inT_CAPT_NET_CR;
    }

    /**
     * Returns the Object field, which is separate from the one behind getAccounT_NUMBER.
     */
    public Object getOaccounT_NUMBER() {
        return oaccounT_NUMBER;
    }

    public void setOaccounT_NUMBER(Object oaccounT_NUMBER) {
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

    public Object getAutH_2ND_BY() {
        return autH_2ND_BY;
    }

    public void setAutH_2ND_BY(Object autH_2ND_BY) {
        this.autH_2ND_BY = autH_2ND_BY;
    }

    public Object getAutH_2ND_DT() {
        return autH_2ND_DT;
    }

    public void setAutH_2ND_DT(Object autH_2ND_DT) {
        this.autH_2ND_DT = autH_2ND_DT;
    }

    public Object getLasT_ACTION() {
        return lasT_ACTION;
    }

    public void setLasT_ACTION(Object lasT_ACTION) {
        this.lasT_ACTION = lasT_ACTION;
    }

    /**
     * Accessor for the all-lowercase field. By the JavaBeans rule its property name is rowid.
     */
    public String getRowid() {
        return rowid;
    }

    public void setRowid(String rowid) {
        this.rowid = rowid;
    }

    public String getTrackinG_ID() {
        return trackinG_ID;
    }

    public void setTrackinG_ID(String trackinG_ID) {
        this.trackinG_ID = trackinG_ID;
    }

    public Object getNfT_LOG_MSG() {
        return nfT_LOG_MSG;
    }

    public void setNfT_LOG_MSG(Object nfT_LOG_MSG) {
        this.nfT_LOG_MSG = nfT_LOG_MSG;
    }

    public String getProducT_NM() {
        return producT_NM;
    }

    public void setProducT_NM(String producT_NM) {
        this.producT_NM = producT_NM;
    }

    public Object getProducT_SHORT_NM() {
        return producT_SHORT_NM;
    }

    public void setProducT_SHORT_NM(Object producT_SHORT_NM) {
        this.producT_SHORT_NM = producT_SHORT_NM;
    }

    public Object getCustomeR_NM() {
        return customeR_NM;
    }

    public void setCustomeR_NM(Object customeR_NM) {
        this.customeR_NM = customeR_NM;
    }

    public Object getGrouP_NM() {
        return grouP_NM;
    }

    public void setGrouP_NM(Object grouP_NM) {
        this.grouP_NM = grouP_NM;
    }

    public Object getErroR_MSG() {
        return erroR_MSG;
    }

    public void setErroR_MSG(Object erroR_MSG) {
        this.erroR_MSG = erroR_MSG;
    }

    /**
     * Like the other list getters, this returns the live reference or null, never an empty list
     * created on demand.
     */
    public ArrayList<Object> getLisT_SMS_NFT_AUTHORZ_LOG() {
        return lisT_SMS_NFT_AUTHORZ_LOG;
    }

    /**
     * Stores the given reference as is. Two records given the same list object then share it, and
     * a change through either one is seen by both.
     */
    public void setLisT_SMS_NFT_AUTHORZ_LOG(ArrayList<Object> lisT_SMS_NFT_AUTHORZ_LOG) {
        this.lisT_SMS_NFT_AUTHORZ_LOG = lisT_SMS_NFT_AUTHORZ_LOG;
    }

    public ArrayList<Object> getLisT_RTL_ACC_MANDATE() {
        return lisT_RTL_ACC_MANDATE;
    }

    public void setLisT_RTL_ACC_MANDATE(ArrayList<Object> lisT_RTL_ACC_MANDATE) {
        this.lisT_RTL_ACC_MANDATE = lisT_RTL_ACC_MANDATE;
    }

    /**
     * Returns the shared list reference, so the same null check and aliasing rules apply as for
     * the other three list fields.
     */
    public ArrayList<Object> getLisT_RTL_TRANS_CONDITION() {
        return lisT_RTL_TRANS_CONDITION;
    }

    public void setLisT_RTL_TRANS_CONDITION(ArrayList<Object> lisT_RTL_TRANS_CONDITION) {
        this.lisT_RTL_TRANS_CONDITION = lisT_RTL_TRANS_CONDITION;
    }

    /**
     * Keeps the lowercase r from the field name, which the JavaBeans rule maps back to the
     * property rO_EMP_ID.
     */
    public String getrO_EMP_ID() {
        return rO_EMP_ID;
    }

    public void setrO_EMP_ID(String rO_EMP_ID) {
        this.rO_EMP_ID = rO_EMP_ID;
    }

    public Object getPaY_OUT_BRANCH_ID() {
        return paY_OUT_BRANCH_ID;
    }

    public void setPaY_OUT_BRANCH_ID(Object paY_OUT_BRANCH_ID) {
        this.paY_OUT_BRANCH_ID = paY_OUT_BRANCH_ID;
    }

    public Object getPaY_OUT_ACCOUNT_NUMBER() {
        return paY_OUT_ACCOUNT_NUMBER;
    }

    public void setPaY_OUT_ACCOUNT_NUMBER(Object paY_OUT_ACCOUNT_NUMBER) {
        this.paY_OUT_ACCOUNT_NUMBER = paY_OUT_ACCOUNT_NUMBER;
    }

    public Object getFroM_BRANCH_ID() {
        return froM_BRANCH_ID;
    }

    public void setFroM_BRANCH_ID(Object froM_BRANCH_ID) {
        this.froM_BRANCH_ID = froM_BRANCH_ID;
    }

    public Object getFroM_ACCOUNT_NO() {
        return froM_ACCOUNT_NO;
    }

    public void setFroM_ACCOUNT_NO(Object froM_ACCOUNT_NO) {
        this.froM_ACCOUNT_NO = froM_ACCOUNT_NO;
    }

    public Object getAmounT_CCY() {
        return amounT_CCY;
    }

    public void setAmounT_CCY(Object amounT_CCY) {
        this.amounT_CCY = amounT_CCY;
    }

    public Object getAmounT_LCY() {
        return amounT_LCY;
    }

    public void setAmounT_LCY(Object amounT_LCY) {
        this.amounT_LCY = amounT_LCY;
    }

    public Object getBrancH_AUTH_FLAG() {
        return brancH_AUTH_FLAG;
    }

    public void setBrancH_AUTH_FLAG(Object brancH_AUTH_FLAG) {
        this.brancH_AUTH_FLAG = brancH_AUTH_FLAG;
    }

    /**
     * The iB_ accessors keep the lowercase i, so by the JavaBeans rule their property names match
     * the field names exactly.
     */
    public Object getiB_LOG_SL() {
        return iB_LOG_SL;
    }

    public void setiB_LOG_SL(Object iB_LOG_SL) {
        this.iB_LOG_SL = iB_LOG_SL;
    }

    public Object getiB_DATE() {
        return iB_DATE;
    }

    public void setiB_DATE(Object iB_DATE) {
        this.iB_DATE = iB_DATE;
    }

    public Object getiB_USER_ID() {
        return iB_USER_ID;
    }

    public void setiB_USER_ID(Object iB_USER_ID) {
        this.iB_USER_ID = iB_USER_ID;
    }

    public Object getiB_CUST_ID() {
        return iB_CUST_ID;
    }

    public void setiB_CUST_ID(Object iB_CUST_ID) {
        this.iB_CUST_ID = iB_CUST_ID;
    }

    public Object getiB_IP_ADDRESS() {
        return iB_IP_ADDRESS;
    }

    public void setiB_IP_ADDRESS(Object iB_IP_ADDRESS) {
        this.iB_IP_ADDRESS = iB_IP_ADDRESS;
    }

    public Object getTransfeR_TYPE() {
        return transfeR_TYPE;
    }

    public void setTransfeR_TYPE(Object transfeR_TYPE) {
        this.transfeR_TYPE = transfeR_TYPE;
    }

    /**
     * Returns the raw stored value without interpreting it. No method in this class sets it, so
     * whether it holds anything depends entirely on the caller.
     */
    public Object getErR_CODE() {
        return erR_CODE;
    }

    public void setErR_CODE(Object erR_CODE) {
        this.erR_CODE = erR_CODE;
    }

    public Object getPaY_IN_TRF_BR_ID() {
        return paY_IN_TRF_BR_ID;
    }

    /**
     * Stores the Object as given, null included, just like every other setter in this class.
     */
    public void setPaY_IN_TRF_BR_ID(Object paY_IN_TRF_BR_ID) {
        this.paY_IN_TRF_BR_ID = paY_IN_TRF_BR_ID;
    }

}
