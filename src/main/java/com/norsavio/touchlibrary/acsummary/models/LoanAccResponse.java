/*
 * Holds one loan account record as a flat set of public fields, each paired with a getter that
 * returns the field and a setter that overwrites it. No method reads any field but its own, so
 * members share no state, nothing is derived and no call order is needed. A caller may fill fields
 * through setters or by direct assignment and read them back either way, and both routes reach the
 * same storage. Values are kept either as String text or as Object, so parsing, type checks and
 * any agreement between related totals are left to the code using the instance.
 */
package com.norsavio.touchlibrary.acsummary.models;

/**
 * No constructor is declared, so Java supplies the public no-argument one, and every field starts
 * as null until something assigns it. The class defines no equals, hashCode or toString, so two
 * instances holding identical values compare unequal with equals and print as the default object
 * form.
 */
public class LoanAccResponse {
    /**
     * Fields are public as well as having accessors, so code elsewhere can write them directly and
     * skip the setters. The setters hold no logic, so both routes give the same result. The
     * mixed-case spelling is the real identifier: anything that reaches fields or accessors by
     * name, reflectively or by string, must use it exactly as written.
     */
    public String brancH_ID;

    public String accounT_NO;

    public String accounT_TITLE;

    /**
     * This is the first of several fields typed as Object rather than String. Such a field accepts
     * a value of any type, so a reader must check the runtime type, for example with instanceof,
     * before casting. A wrong cast fails with ClassCastException at the reader, not here.
     */
    public Object speciaL_INST;

    public Object accounT_REF;

    public String customeR_PROFILE_TYPE_ID;

    public String customeR_ID;

    public String customeR_NM;

    /**
     * The group ID and group name are both Object, while customeR_ID and customeR_NM just above
     * are String. Code that handles customer and group values together cannot treat them the same
     * way without a type check on the group pair.
     */
    public Object customeR_GROUP_ID;

    public Object customeR_GROUP_NM;

    public String cusT_CONCENTRATION;

    public String commitmenT_ID;

    public String lasT_PROPOSAL_ID;

    public String producT_ID;

    public String producT_NM;

    public String producT_GROUP_ID;

    public String currencY_ID;

    public String currencY_NM;

    public String iS_LOCAL_CURRENCY;

    public String chequE_BOOK_FACILITY_FLAG;

    public String rolloveR_SL;

    public Object rolloveR_TYPE_ID;

    public Object rolloveR_TYPE_NM;

    /**
     * Amounts such as this limit are stored as text. The class neither parses nor checks them, so
     * any arithmetic or comparison needs a conversion first. Comparing the raw strings orders them
     * by character, not by value: "100".compareTo("20") is negative, so "100" would sort before
     * "20".
     */
    public String limiT_AMT;

    public String terM_PERIOD_NO;

    public String terM_PERIOD_ID;

    public String terM_PERIOD_NO_NM;

    /**
     * Dates are held as plain strings with no parsing or format check. Whether two of them can be
     * ordered by string comparison depends entirely on the text format the producer used, which
     * this class does not fix.
     */
    public String effectivE_DT;

    public String expirY_DT;

    /**
     * The field keeps its spelling as written, and its getter and setter repeat that spelling.
     * Renaming one without the others would break any caller or name-based mapping that relies on
     * the current identifiers.
     */
    public String allowlablE_LIMIT_AMT;

    /**
     * This field is separate from blocK_AMT further down. Writing one leaves the other unchanged,
     * and nothing here copies or compares the two, so a caller reading one learns nothing about
     * the other.
     */
    public String blocK_AMOUNT;

    public String accounT_OPEN_DT;

    public String disbursemenT_DT;

    public String totaL_DISBURSEMENT;

    public String accounT_STATUS_ID;

    public String accounT_STATUS_NM;

    public String loN_STATUS_QJ_FLAG;

    public String loaN_STATUS_ID;

    public String loaN_STATUS_NM;

    public String loN_REPAYMENT_TYPE_ID;

    public String availablE_LIMIT;

    public String inT_RATE;

    /**
     * The address group mixes types: addresS1, districT_CODE, district, countrY_CODE and country
     * are String, while addresS2, city, ziP_CODE, thana fields and division fields are Object.
     * Code that formats an address must handle both kinds.
     */
    public String addresS1;

    public Object addresS2;

    public Object city;

    public Object ziP_CODE;

    public Object thanA_CODE;

    public Object thana;

    public String districT_CODE;

    public String district;

    public Object divisioN_CODE;

    public Object division;

    public String countrY_CODE;

    public String country;

    public String phone;

    public String mobile;

    public String email;

    /**
     * This balance has companions ending in _PRN, _INT and _CHG. The class stores all four
     * independently and never checks that the parts match the whole. If the parts are "10", "2"
     * and "1", this field may still hold any text, so a consumer relying on a sum must check it
     * itself.
     */
    public String currenT_OS_BAL;

    public String currenT_OS_BAL_PRN;

    public String currenT_OS_BAL_INT;

    public String currenT_OS_BAL_CHG;

    /**
     * The pending debit values follow the same four-field pattern as the balance above, as do the
     * pending credit fields after them. Each is set on its own, and none is recomputed when
     * another changes.
     */
    public String pendinG_AUTH_DR;

    public String pendinG_AUTH_DR_PRN;

    public String pendinG_AUTH_DR_INT;

    public String pendinG_AUTH_DR_CHG;

    public String pendinG_AUTH_CR;

    public String pendinG_AUTH_CR_PRN;

    public String pendinG_AUTH_CR_INT;

    public String pendinG_AUTH_CR_CHG;

    /**
     * The credit-side values come as a base field plus _PRN, _INT and _CHG parts. The debit side,
     * uncleareD_CLG_DR, has only the single field, so code iterating over matching suffixes for
     * both sides will find no debit parts.
     */
    public String uncleareD_CLG_CR;

    public String uncleareD_CLG_CR_PRN;

    public String uncleareD_CLG_CR_INT;

    public String uncleareD_CLG_CR_CHG;

    public String uncleareD_CLG_DR;

    /**
     * The available balance and its three parts are stored text like the current balance group.
     * The class derives none of them from the current, pending or uncleared values, so any
     * relation between those groups rests on the producer of the data.
     */
    public String availablE_OS_BAL;

    public String availablE_OS_BAL_PRN;

    public String availablE_OS_BAL_INT;

    public String availablE_OS_BAL_CHG;

    public String instalL_AMT_PRN;

    public String instalL_AMT_INT;

    public String instalL_AMT_CHG;

    /**
     * The accrued, provisioned and unaccounted interest values each come with a stored total
     * field, such as totaL_ACCRUED_UNPROVISIONED. The totals are plain fields, not sums computed
     * from their neighbours, so changing one component through its setter leaves the total as it
     * was.
     */
    public String accrueD_INT_AMT;

    public String accrueD_PENAL_INT_AMT;

    public String totaL_ACCRUED_UNPROVISIONED;

    public String inT_PROVISION_AMT;

    public String inT_PROVISION_PENAL_AMT;

    public String totaL_ACCRUED_PROVISIONED;

    public String unaccounteD_INT_AMT;

    public String unaccounteD_PENAL_INT_AMT;

    public String totaL_ACCRUED_UNACCOUNTED;

    /**
     * These totals and the net balance are stored as given. If a caller updates a component value,
     * it must update the related totals too, since no method recalculates them.
     */
    public String totaL_INTEREST;

    public String totaL_PENAL_INTEREST;

    public String totaL_ACCRUED_INTEREST;

    public String neT_OS_BAL_WITH_ACCRUED_INT;

    /**
     * The interest suspense values come as per-category fields with _SMA and _CL endings, their
     * totals, and a grand total. All of them are independent strings, and the class enforces no
     * relation among them.
     */
    public String inT_SUS_AMT_CCY_SMA;

    public String inT_SUS_AMT_PENAL_CCY_SMA;

    public String totaL_INT_SUS_AMT_SMA;

    public String inT_SUS_AMT_CCY_CL;

    public String inT_SUS_AMT_PENAL_CCY_CL;

    public String totaL_INT_SUS_AMT_CL;

    public String totaL_INT_SUS_AMT;

    public String totaL_INT_SUS_AMT_PENAL;

    public String granD_TOTAL_INT_SUS_AMT;

    /**
     * The schedule and instalment fields from here down to instalL_OVERDUE_NO are Object, except
     * instalL_OVERDUE_AMT, which is String. Readers of this group need a runtime type check on
     * every field except that one.
     */
    public Object schedulE_ID;

    public Object instalL_AMOUNT;

    public Object instalL_FREQUENCY;

    public Object nO_OF_INSTALL;

    public Object nO_OF_GRACE_PERIOD;

    public Object instalL_FIRST_DUE_DT;

    public Object instalL_DUE_AMT;

    public Object instalL_DUE_NO;

    public Object instalL_PAID_AMT;

    public Object instalL_PAID_NO;

    /**
     * This overdue amount is String while the overdue count next to it is Object. Code that
     * handles the overdue pair must not assume both come back with the same type.
     */
    public String instalL_OVERDUE_AMT;

    public Object instalL_OVERDUE_NO;

    public String totaL_DOWN_PAYMENT_PAID;

    public String loaN_FINANCING_SECTOR;

    public String loaN_NATURE_SECTOR;

    public String ecoN_PURP_CODE_SBS;

    public String ecoN_PURP_CODE_CIB;

    public String secuiritY_CODE;

    /**
     * The department ID field is spelled loN_ while the department name field is spelled loaN_.
     * Their accessors follow each spelling exactly, so name-based lookups must use the two
     * different prefixes.
     */
    public Object loN_DEPT_ID;

    public Object loaN_DEPT_NM;

    public String penaL_RCV_AMT;

    public String lasT_RESCHEDULING_SL;

    /**
     * This String amount is separate from the Object field earlY_CLOSURE_CHG further down. The two
     * are stored and read independently.
     */
    public String earlY_CLOSURE_CHG_AMT;

    public String neT_OS_BALANCE;

    public String inT_SUSPENSE_BOOK_FLAG;

    public String inT_RATE_TYPE_ID;

    public String inT_RATE_TYPE_NM;

    /**
     * The fixed rate is String, but the decrease and increase fields beside it are Object. A
     * caller combining the three needs a type check before it can parse or cast them together.
     */
    public String fixeD_INT_RATE;

    public Object fixeD_INT_DECR_VAR;

    public Object fixeD_INT_INCR_VAR;

    /**
     * The next and last instalment due dates are Object, unlike the String date fields earlier in
     * the class, so they cannot be handled with the same string-based date handling without a type
     * check.
     */
    public Object nexT_INSTALL_DUE_DT;

    public Object lasT_INSTALL_DUE_DT;

    /**
     * This is a separate field from blocK_AMOUNT declared earlier. Each has its own getter and
     * setter, and setting one leaves the other at whatever it held, null if never assigned.
     */
    public String blocK_AMT;

    public String holD_AMT;

    public String deceaseD_FLAG;

    public Object instalL_OVERDUE_PERIOD;

    public String npL_INT_METHOD_ID;

    public String fdR_BRANCH_ID;

    /**
     * The linked deposit account number is Object, while accounT_NO is String. Code matching this
     * value against an account number needs to convert or check its type first.
     */
    public Object linkeD_DEPOSIT_ACCOUNT_NO;

    public String approvaL_REF;

    public String approvaL_DT;

    public String notionaL_RATE;

    public Object scH_BASED_INT_CALC_FLAG;

    public String sdN_FLAG;

    public Object earlY_CLOSURE_CHG;

    public String proposaL_ID;

    public String crediT_LINE_ID;

    /**
     * The creator and creation date fields are Object like the other loosely typed fields, so
     * their runtime type depends on whatever was assigned.
     */
    public Object creatE_BY;

    public Object creatE_DT;

    /**
     * Every getter in the class returns its field directly, with no default substitution. An
     * unassigned field comes back as null, so callers must guard against null before using the
     * result.
     */
    public String getBrancH_ID() {
        return brancH_ID;
    }

    /**
     * Every setter stores its argument with no validation, trimming or null check. Passing null
     * clears the field, and repeated calls simply overwrite the previous value.
     */
    public void setBrancH_ID(String brancH_ID) {
        this.brancH_ID = brancH_ID;
    }

    public String getAccounT_NO() {
        return accounT_NO;
    }

    public void setAccounT_NO(String accounT_NO) {
        this.accounT_NO = accounT_NO;
    }

    public String getAccounT_TITLE() {
        return accounT_TITLE;
    }

    public void setAccounT_TITLE(String accounT_TITLE) {
        this.accounT_TITLE = accounT_TITLE;
    }

    /**
     * The return type is Object, matching the field. The caller gets back whatever reference was
     * stored and must cast it.
     */
    public Object getSpeciaL_INST() {
        return speciaL_INST;
    }

    /**
     * Object setters store the reference they are given, not a copy. If a mutable object is passed
     * in and later changed by its owner, reading the field shows the change.
     */
    public void setSpeciaL_INST(Object speciaL_INST) {
        this.speciaL_INST = speciaL_INST;
    }

    public Object getAccounT_REF() {
        return accounT_REF;
    }

    public void setAccounT_REF(Object accounT_REF) {
        this.accounT_REF = accounT_REF;
    }

    public String getCustomeR_PROFILE_TYPE_ID() {
        return customeR_PROFILE_TYPE_ID;
    }

    public void setCustomeR_PROFILE_TYPE_ID(String customeR_PROFILE_TYPE_ID) {
        this.customeR_PROFILE_TYPE_ID = customeR_PROFILE_TYPE_ID;
    }

    public String getCustomeR_ID() {
        return customeR_ID;
    }

    public void setCustomeR_ID(String customeR_ID) {
        this.customeR_ID = customeR_ID;
    }

    public String getCustomeR_NM() {
        return customeR_NM;
    }

    public void setCustomeR_NM(String customeR_NM) {
        this.customeR_NM = customeR_NM;
    }

    public Object getCustomeR_GROUP_ID() {
        return customeR_GROUP_ID;
    }

    public void setCustomeR_GROUP_ID(Object customeR_GROUP_ID) {
        this.customeR_GROUP_ID = customeR_GROUP_ID;
    }

    public Object getCustomeR_GROUP_NM() {
        return customeR_GROUP_NM;
    }

    public void setCustomeR_GROUP_NM(Object customeR_GROUP_NM) {
        this.customeR_GROUP_NM = customeR_GROUP_NM;
    }

    public String getCusT_CONCENTRATION() {
        return cusT_CONCENTRATION;
    }

    public void setCusT_CONCENTRATION(String cusT_CONCENTRATION) {
        this.cusT_CONCENTRATION = cusT_CONCENTRATION;
    }

    public String getCommitmenT_ID() {
        return commitmenT_ID;
    }

    public void setCommitmenT_ID(String commitmenT_ID) {
        this.commitmenT_ID = commitmenT_ID;
    }

    public String getLasT_PROPOSAL_ID() {
        return lasT_PROPOSAL_ID;
    }

    public void setLasT_PROPOSAL_ID(String lasT_PROPOSAL_ID) {
        this.lasT_PROPOSAL_ID = lasT_PROPOSAL_ID;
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

    public String getProducT_GROUP_ID() {
        return producT_GROUP_ID;
    }

    public void setProducT_GROUP_ID(String producT_GROUP_ID) {
        this.producT_GROUP_ID = producT_GROUP_ID;
    }

    public String getCurrencY_ID() {
        return currencY_ID;
    }

    public void setCurrencY_ID(String currencY_ID) {
        this.currencY_ID = currencY_ID;
    }

    public String getCurrencY_NM() {
        return currencY_NM;
    }

    public void setCurrencY_NM(String currencY_NM) {
        this.currencY_NM = currencY_NM;
    }

    /**
     * After "get", this getter keeps the field's leading lowercase letter, unlike most accessors
     * here, which capitalise it. Anything that derives a name from the text after "get" or "set"
     * sees it spelled as iS_LOCAL_CURRENCY.
     */
    public String getiS_LOCAL_CURRENCY() {
        return iS_LOCAL_CURRENCY;
    }

    /**
     * The setter uses the same lowercase-after-prefix form as its getter, so both sides of this
     * pair stay consistent with each other even though they differ from the usual accessor
     * pattern.
     */
    public void setiS_LOCAL_CURRENCY(String iS_LOCAL_CURRENCY) {
        this.iS_LOCAL_CURRENCY = iS_LOCAL_CURRENCY;
    }

    public String getChequE_BOOK_FACILITY_FLAG() {
        return chequE_BOOK_FACILITY_FLAG;
    }

    public void setChequE_BOOK_FACILITY_FLAG(String chequE_BOOK_FACILITY_FLAG) {
        this.chequE_BOOK_FACILITY_FLAG = chequE_BOOK_FACILITY_FLAG;
    }

    public String getRolloveR_SL() {
        return rolloveR_SL;
    }

    public void setRolloveR_SL(String rolloveR_SL) {
        this.rolloveR_SL = rolloveR_SL;
    }

    public Object getRolloveR_TYPE_ID() {
        return rolloveR_TYPE_ID;
    }

    public void setRolloveR_TYPE_ID(Object rolloveR_TYPE_ID) {
        this.rolloveR_TYPE_ID = rolloveR_TYPE_ID;
    }

    public Object getRolloveR_TYPE_NM() {
        return rolloveR_TYPE_NM;
    }

    public void setRolloveR_TYPE_NM(Object rolloveR_TYPE_NM) {
        this.rolloveR_TYPE_NM = rolloveR_TYPE_NM;
    }

    public String getLimiT_AMT() {
        return limiT_AMT;
    }

    public void setLimiT_AMT(String limiT_AMT) {
        this.limiT_AMT = limiT_AMT;
    }

    public String getTerM_PERIOD_NO() {
        return terM_PERIOD_NO;
    }

    public void setTerM_PERIOD_NO(String terM_PERIOD_NO) {
        this.terM_PERIOD_NO = terM_PERIOD_NO;
    }

    public String getTerM_PERIOD_ID() {
        return terM_PERIOD_ID;
    }

    public void setTerM_PERIOD_ID(String terM_PERIOD_ID) {
        this.terM_PERIOD_ID = terM_PERIOD_ID;
    }

    public String getTerM_PERIOD_NO_NM() {
        return terM_PERIOD_NO_NM;
    }

    public void setTerM_PERIOD_NO_NM(String terM_PERIOD_NO_NM) {
        this.terM_PERIOD_NO_NM = terM_PERIOD_NO_NM;
    }

    public String getEffectivE_DT() {
        return effectivE_DT;
    }

    public void setEffectivE_DT(String effectivE_DT) {
        this.effectivE_DT = effectivE_DT;
    }

    public String getExpirY_DT() {
        return expirY_DT;
    }

    public void setExpirY_DT(String expirY_DT) {
        this.expirY_DT = expirY_DT;
    }

    public String getAllowlablE_LIMIT_AMT() {
        return allowlablE_LIMIT_AMT;
    }

    public void setAllowlablE_LIMIT_AMT(String allowlablE_LIMIT_AMT) {
        this.allowlablE_LIMIT_AMT = allowlablE_LIMIT_AMT;
    }

    public String getBlocK_AMOUNT() {
        return blocK_AMOUNT;
    }

    public void setBlocK_AMOUNT(String blocK_AMOUNT) {
        this.blocK_AMOUNT = blocK_AMOUNT;
    }

    public String getAccounT_OPEN_DT() {
        return accounT_OPEN_DT;
    }

    public void setAccounT_OPEN_DT(String accounT_OPEN_DT) {
        this.accounT_OPEN_DT = accounT_OPEN_DT;
    }

    public String getDisbursemenT_DT() {
        return disbursemenT_DT;
    }

    public void setDisbursemenT_DT(String disbursemenT_DT) {
        this.disbursemenT_DT = disbursemenT_DT;
    }

    public String getTotaL_DISBURSEMENT() {
        return totaL_DISBURSEMENT;
    }

    public void setTotaL_DISBURSEMENT(String totaL_DISBURSEMENT) {
        this.totaL_DISBURSEMENT = totaL_DISBURSEMENT;
    }

    public String getAccounT_STATUS_ID() {
        return accounT_STATUS_ID;
    }

    public void setAccounT_STATUS_ID(String accounT_STATUS_ID) {
        this.accounT_STATUS_ID = accounT_STATUS_ID;
    }

    public String getAccounT_STATUS_NM() {
        return accounT_STATUS_NM;
    }

    public void setAccounT_STATUS_NM(String accounT_STATUS_NM) {
        this.accounT_STATUS_NM = accounT_STATUS_NM;
    }

    public String getLoN_STATUS_QJ_FLAG() {
        return loN_STATUS_QJ_FLAG;
    }

    public void setLoN_STATUS_QJ_FLAG(String loN_STATUS_QJ_FLAG) {
        this.loN_STATUS_QJ_FLAG = loN_STATUS_QJ_FLAG;
    }

    public String getLoaN_STATUS_ID() {
        return loaN_STATUS_ID;
    }

    public void setLoaN_STATUS_ID(String loaN_STATUS_ID) {
        this.loaN_STATUS_ID = loaN_STATUS_ID;
    }

    public String getLoaN_STATUS_NM() {
        return loaN_STATUS_NM;
    }

    public void setLoaN_STATUS_NM(String loaN_STATUS_NM) {
        this.loaN_STATUS_NM = loaN_STATUS_NM;
    }

    public String getLoN_REPAYMENT_TYPE_ID() {
        return loN_REPAYMENT_TYPE_ID;
    }

    public void setLoN_REPAYMENT_TYPE_ID(String loN_REPAYMENT_TYPE_ID) {
        this.loN_REPAYMENT_TYPE_ID = loN_REPAYMENT_TYPE_ID;
    }

    public String getAvailablE_LIMIT() {
        return availablE_LIMIT;
    }

    public void setAvailablE_LIMIT(String availablE_LIMIT) {
        this.availablE_LIMIT = availablE_LIMIT;
    }

    public String getInT_RATE() {
        return inT_RATE;
    }

    public void setInT_RATE(String inT_RATE) {
        this.inT_RATE = inT_RATE;
    }

    public String getAddresS1() {
        return addresS1;
    }

    public void setAddresS1(String addresS1) {
        this.addresS1 = addresS1;
    }

    public Object getAddresS2() {
        return addresS2;
    }

    public void setAddresS2(Object addresS2) {
        this.addresS2 = addresS2;
    }

    public Object getCity() {
        return city;
    }

    public void setCity(Object city) {
        this.city = city;
    }

    public Object getZiP_CODE() {
        return ziP_CODE;
    }

    public void setZiP_CODE(Object ziP_CODE) {
        this.ziP_CODE = ziP_CODE;
    }

    public Object getThanA_CODE() {
        return thanA_CODE;
    }

    public void setThanA_CODE(Object thanA_CODE) {
        this.thanA_CODE = thanA_CODE;
    }

    public Object getThana() {
        return thana;
    }

    public void setThana(Object thana) {
        this.thana = thana;
    }

    public String getDistricT_CODE() {
        return districT_CODE;
    }

    public void setDistricT_CODE(String districT_CODE) {
        this.districT_CODE = districT_CODE;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public Object getDivisioN_CODE() {
        return divisioN_CODE;
    }

    public void setDivisioN_CODE(Object divisioN_CODE) {
        this.divisioN_CODE = divisioN_CODE;
    }

    public Object getDivision() {
        return division;
    }

    public void setDivision(Object division) {
        this.division = division;
    }

    public String getCountrY_CODE() {
        return countrY_CODE;
    }

    public void setCountrY_CODE(String countrY_CODE) {
        this.countrY_CODE = countrY_CODE;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getCurrenT_OS_BAL() {
        return currenT_OS_BAL;
    }

    public void setCurrenT_OS_BAL(String currenT_OS_BAL) {
        this.currenT_OS_BAL = currenT_OS_BAL;
    }

    public String getCurrenT_OS_BAL_PRN() {
        return currenT_OS_BAL_PRN;
    }

    public void setCurrenT_OS_BAL_PRN(String currenT_OS_BAL_PRN) {
        this.currenT_OS_BAL_PRN = currenT_OS_BAL_PRN;
    }

    public String getCurrenT_OS_BAL_INT() {
        return currenT_OS_BAL_INT;
    }

    public void setCurrenT_OS_BAL_INT(String currenT_OS_BAL_INT) {
        this.currenT_OS_BAL_INT = currenT_OS_BAL_INT;
    }

    public String getCurrenT_OS_BAL_CHG() {
        return currenT_OS_BAL_CHG;
    }

    public void setCurrenT_OS_BAL_CHG(String currenT_OS_BAL_CHG) {
        this.currenT_OS_BAL_CHG = currenT_OS_BAL_CHG;
    }

    public String getPendinG_AUTH_DR() {
        return pendinG_AUTH_DR;
    }

    public void setPendinG_AUTH_DR(String pendinG_AUTH_DR) {
        this.pendinG_AUTH_DR = pendinG_AUTH_DR;
    }

    public String getPendinG_AUTH_DR_PRN() {
        return pendinG_AUTH_DR_PRN;
    }

    public void setPendinG_AUTH_DR_PRN(String pendinG_AUTH_DR_PRN) {
        this.pendinG_AUTH_DR_PRN = pendinG_AUTH_DR_PRN;
    }

    public String getPendinG_AUTH_DR_INT() {
        return pendinG_AUTH_DR_INT;
    }

    public void setPendinG_AUTH_DR_INT(String pendinG_AUTH_DR_INT) {
        this.pendinG_AUTH_DR_INT = pendinG_AUTH_DR_INT;
    }

    public String getPendinG_AUTH_DR_CHG() {
        return pendinG_AUTH_DR_CHG;
    }

    public void setPendinG_AUTH_DR_CHG(String pendinG_AUTH_DR_CHG) {
        this.pendinG_AUTH_DR_CHG = pendinG_AUTH_DR_CHG;
    }

    public String getPendinG_AUTH_CR() {
        return pendinG_AUTH_CR;
    }

    public void setPendinG_AUTH_CR(String pendinG_AUTH_CR) {
        this.pendinG_AUTH_CR = pendinG_AUTH_CR;
    }

    public String getPendinG_AUTH_CR_PRN() {
        return pendinG_AUTH_CR_PRN;
    }

    public void setPendinG_AUTH_CR_PRN(String pendinG_AUTH_CR_PRN) {
        this.pendinG_AUTH_CR_PRN = pendinG_AUTH_CR_PRN;
    }

    public String getPendinG_AUTH_CR_INT() {
        return pendinG_AUTH_CR_INT;
    }

    public void setPendinG_AUTH_CR_INT(String pendinG_AUTH_CR_INT) {
        this.pendinG_AUTH_CR_INT = pendinG_AUTH_CR_INT;
    }

    public String getPendinG_AUTH_CR_CHG() {
        return pendinG_AUTH_CR_CHG;
    }

    public void setPendinG_AUTH_CR_CHG(String pendinG_AUTH_CR_CHG) {
        this.pendinG_AUTH_CR_CHG = pendinG_AUTH_CR_CHG;
    }

    public String getUncleareD_CLG_CR() {
        return uncleareD_CLG_CR;
    }

    public void setUncleareD_CLG_CR(String uncleareD_CLG_CR) {
        this.uncleareD_CLG_CR = uncleareD_CLG_CR;
    }

    public String getUncleareD_CLG_CR_PRN() {
        return uncleareD_CLG_CR_PRN;
    }

    public void setUncleareD_CLG_CR_PRN(String uncleareD_CLG_CR_PRN) {
        this.uncleareD_CLG_CR_PRN = uncleareD_CLG_CR_PRN;
    }

    public String getUncleareD_CLG_CR_INT() {
        return uncleareD_CLG_CR_INT;
    }

    public void setUncleareD_CLG_CR_INT(String uncleareD_CLG_CR_INT) {
        this.uncleareD_CLG_CR_INT = uncleareD_CLG_CR_INT;
    }

    public String getUncleareD_CLG_CR_CHG() {
        return uncleareD_CLG_CR_CHG;
    }

    public void setUncleareD_CLG_CR_CHG(String uncleareD_CLG_CR_CHG) {
        this.uncleareD_CLG_CR_CHG = uncleareD_CLG_CR_CHG;
    }

    public String getUncleareD_CLG_DR() {
        return uncleareD_CLG_DR;
    }

    public void setUncleareD_CLG_DR(String uncleareD_CLG_DR) {
        this.uncleareD_CLG_DR = uncleareD_CLG_DR;
    }

    /**
     * Reading the available balance returns only the stored text. It does not subtract pending or
     * uncleared amounts, so a caller wanting such a figure must compute it from the separate
     * fields.
     */
    public String getAvailablE_OS_BAL() {
        return availablE_OS_BAL;
    }

    public void setAvailablE_OS_BAL(String availablE_OS_BAL) {
        this.availablE_OS_BAL = availablE_OS_BAL;
    }

    public String getAvailablE_OS_BAL_PRN() {
        return availablE_OS_BAL_PRN;
    }

    public void setAvailablE_OS_BAL_PRN(String availablE_OS_BAL_PRN) {
        this.availablE_OS_BAL_PRN = availablE_OS_BAL_PRN;
    }

    public String getAvailablE_OS_BAL_INT() {
        return availablE_OS_BAL_INT;
    }

    public void setAvailablE_OS_BAL_INT(String availablE_OS_BAL_INT) {
        this.availablE_OS_BAL_INT = availablE_OS_BAL_INT;
    }

    public String getAvailablE_OS_BAL_CHG() {
        return availablE_OS_BAL_CHG;
    }

    public void setAvailablE_OS_BAL_CHG(String availablE_OS_BAL_CHG) {
        this.availablE_OS_BAL_CHG = availablE_OS_BAL_CHG;
    }

    public String getInstalL_AMT_PRN() {
        return instalL_AMT_PRN;
    }

    public void setInstalL_AMT_PRN(String instalL_AMT_PRN) {
        this.instalL_AMT_PRN = instalL_AMT_PRN;
    }

    public String getInstalL_AMT_INT() {
        return instalL_AMT_INT;
    }

    public void setInstalL_AMT_INT(String instalL_AMT_INT) {
        this.instalL_AMT_INT = instalL_AMT_INT;
    }

    public String getInstalL_AMT_CHG() {
        return instalL_AMT_CHG;
    }

    public void setInstalL_AMT_CHG(String instalL_AMT_CHG) {
        this.instalL_AMT_CHG = instalL_AMT_CHG;
    }

    public String getAccrueD_INT_AMT() {
        return accrueD_INT_AMT;
    }

    public void setAccrueD_INT_AMT(String accrueD_INT_AMT) {
        this.accrueD_INT_AMT = accrueD_INT_AMT;
    }

    public String getAccrueD_PENAL_INT_AMT() {
        return accrueD_PENAL_INT_AMT;
    }

    public void setAccrueD_PENAL_INT_AMT(String accrueD_PENAL_INT_AMT) {
        this.accrueD_PENAL_INT_AMT = accrueD_PENAL_INT_AMT;
    }

    public String getTotaL_ACCRUED_UNPROVISIONED() {
        return totaL_ACCRUED_UNPROVISIONED;
    }

    public void setTotaL_ACCRUED_UNPROVISIONED(String totaL_ACCRUED_UNPROVISIONED) {
        this.totaL_ACCRUED_UNPROVISIONED = totaL_ACCRUED_UNPROVISIONED;
    }

    public String getInT_PROVISION_AMT() {
        return inT_PROVISION_AMT;
    }

    public void setInT_PROVISION_AMT(String inT_PROVISION_AMT) {
        this.inT_PROVISION_AMT = inT_PROVISION_AMT;
    }

    public String getInT_PROVISION_PENAL_AMT() {
        return inT_PROVISION_PENAL_AMT;
    }

    public void setInT_PROVISION_PENAL_AMT(String inT_PROVISION_PENAL_AMT) {
        this.inT_PROVISION_PENAL_AMT = inT_PROVISION_PENAL_AMT;
    }

    public String getTotaL_ACCRUED_PROVISIONED() {
        return totaL_ACCRUED_PROVISIONED;
    }

    public void setTotaL_ACCRUED_PROVISIONED(String totaL_ACCRUED_PROVISIONED) {
        this.totaL_ACCRUED_PROVISIONED = totaL_ACCRUED_PROVISIONED;
    }

    public String getUnaccounteD_INT_AMT() {
        return unaccounteD_INT_AMT;
    }

    public void setUnaccounteD_INT_AMT(String unaccounteD_INT_AMT) {
        this.unaccounteD_INT_AMT = unaccounteD_INT_AMT;
    }

    public String getUnaccounteD_PENAL_INT_AMT() {
        return unaccounteD_PENAL_INT_AMT;
    }

    public void setUnaccounteD_PENAL_INT_AMT(String unaccounteD_PENAL_INT_AMT) {
        this.unaccounteD_PENAL_INT_AMT = unaccounteD_PENAL_INT_AMT;
    }

    public String getTotaL_ACCRUED_UNACCOUNTED() {
        return totaL_ACCRUED_UNACCOUNTED;
    }

    public void setTotaL_ACCRUED_UNACCOUNTED(String totaL_ACCRUED_UNACCOUNTED) {
        this.totaL_ACCRUED_UNACCOUNTED = totaL_ACCRUED_UNACCOUNTED;
    }

    public String getTotaL_INTEREST() {
        return totaL_INTEREST;
    }

    public void setTotaL_INTEREST(String totaL_INTEREST) {
        this.totaL_INTEREST = totaL_INTEREST;
    }

    public String getTotaL_PENAL_INTEREST() {
        return totaL_PENAL_INTEREST;
    }

    public void setTotaL_PENAL_INTEREST(String totaL_PENAL_INTEREST) {
        this.totaL_PENAL_INTEREST = totaL_PENAL_INTEREST;
    }

    public String getTotaL_ACCRUED_INTEREST() {
        return totaL_ACCRUED_INTEREST;
    }

    public void setTotaL_ACCRUED_INTEREST(String totaL_ACCRUED_INTEREST) {
        this.totaL_ACCRUED_INTEREST = totaL_ACCRUED_INTEREST;
    }

    public String getNeT_OS_BAL_WITH_ACCRUED_INT() {
        return neT_OS_BAL_WITH_ACCRUED_INT;
    }

    public void setNeT_OS_BAL_WITH_ACCRUED_INT(String neT_OS_BAL_WITH_ACCRUED_INT) {
        this.neT_OS_BAL_WITH_ACCRUED_INT = neT_OS_BAL_WITH_ACCRUED_INT;
    }

    public String getInT_SUS_AMT_CCY_SMA() {
        return inT_SUS_AMT_CCY_SMA;
    }

    public void setInT_SUS_AMT_CCY_SMA(String inT_SUS_AMT_CCY_SMA) {
        this.inT_SUS_AMT_CCY_SMA = inT_SUS_AMT_CCY_SMA;
    }

    public String getInT_SUS_AMT_PENAL_CCY_SMA() {
        return inT_SUS_AMT_PENAL_CCY_SMA;
    }

    public void setInT_SUS_AMT_PENAL_CCY_SMA(String inT_SUS_AMT_PENAL_CCY_SMA) {
        this.inT_SUS_AMT_PENAL_CCY_SMA = inT_SUS_AMT_PENAL_CCY_SMA;
    }

    public String getTotaL_INT_SUS_AMT_SMA() {
        return totaL_INT_SUS_AMT_SMA;
    }

    public void setTotaL_INT_SUS_AMT_SMA(String totaL_INT_SUS_AMT_SMA) {
        this.totaL_INT_SUS_AMT_SMA = totaL_INT_SUS_AMT_SMA;
    }

    public String getInT_SUS_AMT_CCY_CL() {
        return inT_SUS_AMT_CCY_CL;
    }

    public void setInT_SUS_AMT_CCY_CL(String inT_SUS_AMT_CCY_CL) {
        this.inT_SUS_AMT_CCY_CL = inT_SUS_AMT_CCY_CL;
    }

    public String getInT_SUS_AMT_PENAL_CCY_CL() {
        return inT_SUS_AMT_PENAL_CCY_CL;
    }

    public void setInT_SUS_AMT_PENAL_CCY_CL(String inT_SUS_AMT_PENAL_CCY_CL) {
        this.inT_SUS_AMT_PENAL_CCY_CL = inT_SUS_AMT_PENAL_CCY_CL;
    }

    public String getTotaL_INT_SUS_AMT_CL() {
        return totaL_INT_SUS_AMT_CL;
    }

    public void setTotaL_INT_SUS_AMT_CL(String totaL_INT_SUS_AMT_CL) {
        this.totaL_INT_SUS_AMT_CL = totaL_INT_SUS_AMT_CL;
    }

    public String getTotaL_INT_SUS_AMT() {
        return totaL_INT_SUS_AMT;
    }

    public void setTotaL_INT_SUS_AMT(String totaL_INT_SUS_AMT) {
        this.totaL_INT_SUS_AMT = totaL_INT_SUS_AMT;
    }

    public String getTotaL_INT_SUS_AMT_PENAL() {
        return totaL_INT_SUS_AMT_PENAL;
    }

    public void setTotaL_INT_SUS_AMT_PENAL(String totaL_INT_SUS_AMT_PENAL) {
        this.totaL_INT_SUS_AMT_PENAL = totaL_INT_SUS_AMT_PENAL;
    }

    /**
     * The grand total is returned as stored. It is not rebuilt from the category and penal
     * suspense fields, so it reflects only what was last assigned.
     */
    public String getGranD_TOTAL_INT_SUS_AMT() {
        return granD_TOTAL_INT_SUS_AMT;
    }

    public void setGranD_TOTAL_INT_SUS_AMT(String granD_TOTAL_INT_SUS_AMT) {
        this.granD_TOTAL_INT_SUS_AMT = granD_TOTAL_INT_SUS_AMT;
    }

    public Object getSchedulE_ID() {
        return schedulE_ID;
    }

    public void setSchedulE_ID(Object schedulE_ID) {
        this.schedulE_ID = schedulE_ID;
    }

    public Object getInstalL_AMOUNT() {
        return instalL_AMOUNT;
    }

    public void setInstalL_AMOUNT(Object instalL_AMOUNT) {
        this.instalL_AMOUNT = instalL_AMOUNT;
    }

    public Object getInstalL_FREQUENCY() {
        return instalL_FREQUENCY;
    }

    public void setInstalL_FREQUENCY(Object instalL_FREQUENCY) {
        this.instalL_FREQUENCY = instalL_FREQUENCY;
    }

    /**
     * Like getiS_LOCAL_CURRENCY, this accessor keeps the lowercase first letter after "get", and
     * so does getnO_OF_GRACE_PERIOD below. Name-based access must use these exact forms.
     */
    public Object getnO_OF_INSTALL() {
        return nO_OF_INSTALL;
    }

    /**
     * The setter follows the same lowercase form and accepts any Object, for example an Integer or
     * a String, storing it unchanged.
     */
    public void setnO_OF_INSTALL(Object nO_OF_INSTALL) {
        this.nO_OF_INSTALL = nO_OF_INSTALL;
    }

    public Object getnO_OF_GRACE_PERIOD() {
        return nO_OF_GRACE_PERIOD;
    }

    public void setnO_OF_GRACE_PERIOD(Object nO_OF_GRACE_PERIOD) {
        this.nO_OF_GRACE_PERIOD = nO_OF_GRACE_PERIOD;
    }

    public Object getInstalL_FIRST_DUE_DT() {
        return instalL_FIRST_DUE_DT;
    }

    public void setInstalL_FIRST_DUE_DT(Object instalL_FIRST_DUE_DT) {
        this.instalL_FIRST_DUE_DT = instalL_FIRST_DUE_DT;
    }

    public Object getInstalL_DUE_AMT() {
        return instalL_DUE_AMT;
    }

    public void setInstalL_DUE_AMT(Object instalL_DUE_AMT) {
        this.instalL_DUE_AMT = instalL_DUE_AMT;
    }

    public Object getInstalL_DUE_NO() {
        return instalL_DUE_NO;
    }

    public void setInstalL_DUE_NO(Object instalL_DUE_NO) {
        this.instalL_DUE_NO = instalL_DUE_NO;
    }

    public Object getInstalL_PAID_AMT() {
        return instalL_PAID_AMT;
    }

    public void setInstalL_PAID_AMT(Object instalL_PAID_AMT) {
        this.instalL_PAID_AMT = instalL_PAID_AMT;
    }

    public Object getInstalL_PAID_NO() {
        return instalL_PAID_NO;
    }

    public void setInstalL_PAID_NO(Object instalL_PAID_NO) {
        this.instalL_PAID_NO = instalL_PAID_NO;
    }

    /**
     * The only String-returning getter in the instalment group, so its result can be used as text
     * directly while its neighbours need a type check.
     */
    public String getInstalL_OVERDUE_AMT() {
        return instalL_OVERDUE_AMT;
    }

    public void setInstalL_OVERDUE_AMT(String instalL_OVERDUE_AMT) {
        this.instalL_OVERDUE_AMT = instalL_OVERDUE_AMT;
    }

    public Object getInstalL_OVERDUE_NO() {
        return instalL_OVERDUE_NO;
    }

    public void setInstalL_OVERDUE_NO(Object instalL_OVERDUE_NO) {
        this.instalL_OVERDUE_NO = instalL_OVERDUE_NO;
    }

    public String getTotaL_DOWN_PAYMENT_PAID() {
        return totaL_DOWN_PAYMENT_PAID;
    }

    public void setTotaL_DOWN_PAYMENT_PAID(String totaL_DOWN_PAYMENT_PAID) {
        this.totaL_DOWN_PAYMENT_PAID = totaL_DOWN_PAYMENT_PAID;
    }

    public String getLoaN_FINANCING_SECTOR() {
        return loaN_FINANCING_SECTOR;
    }

    public void setLoaN_FINANCING_SECTOR(String loaN_FINANCING_SECTOR) {
        this.loaN_FINANCING_SECTOR = loaN_FINANCING_SECTOR;
    }

    public String getLoaN_NATURE_SECTOR() {
        return loaN_NATURE_SECTOR;
    }

    public void setLoaN_NATURE_SECTOR(String loaN_NATURE_SECTOR) {
        this.loaN_NATURE_SECTOR = loaN_NATURE_SECTOR;
    }

    public String getEcoN_PURP_CODE_SBS() {
        return ecoN_PURP_CODE_SBS;
    }

    public void setEcoN_PURP_CODE_SBS(String ecoN_PURP_CODE_SBS) {
        this.ecoN_PURP_CODE_SBS = ecoN_PURP_CODE_SBS;
    }

    public String getEcoN_PURP_CODE_CIB() {
        return ecoN_PURP_CODE_CIB;
    }

    public void setEcoN_PURP_CODE_CIB(String ecoN_PURP_CODE_CIB) {
        this.ecoN_PURP_CODE_CIB = ecoN_PURP_CODE_CIB;
    }

    public String getSecuiritY_CODE() {
        return secuiritY_CODE;
    }

    public void setSecuiritY_CODE(String secuiritY_CODE) {
        this.secuiritY_CODE = secuiritY_CODE;
    }

    public Object getLoN_DEPT_ID() {
        return loN_DEPT_ID;
    }

    public void setLoN_DEPT_ID(Object loN_DEPT_ID) {
        this.loN_DEPT_ID = loN_DEPT_ID;
    }

    public Object getLoaN_DEPT_NM() {
        return loaN_DEPT_NM;
    }

    public void setLoaN_DEPT_NM(Object loaN_DEPT_NM) {
        this.loaN_DEPT_NM = loaN_DEPT_NM;
    }

    public String getPenaL_RCV_AMT() {
        return penaL_RCV_AMT;
    }

    public void setPenaL_RCV_AMT(String penaL_RCV_AMT) {
        this.penaL_RCV_AMT = penaL_RCV_AMT;
    }

    public String getLasT_RESCHEDULING_SL() {
        return lasT_RESCHEDULING_SL;
    }

    public void setLasT_RESCHEDULING_SL(String lasT_RESCHEDULING_SL) {
        this.lasT_RESCHEDULING_SL = lasT_RESCHEDULING_SL;
    }

    public String getEarlY_CLOSURE_CHG_AMT() {
        return earlY_CLOSURE_CHG_AMT;
    }

    public void setEarlY_CLOSURE_CHG_AMT(String earlY_CLOSURE_CHG_AMT) {
        this.earlY_CLOSURE_CHG_AMT = earlY_CLOSURE_CHG_AMT;
    }

    public String getNeT_OS_BALANCE() {
        return neT_OS_BALANCE;
    }

    public void setNeT_OS_BALANCE(String neT_OS_BALANCE) {
        this.neT_OS_BALANCE = neT_OS_BALANCE;
    }

    public String getInT_SUSPENSE_BOOK_FLAG() {
        return inT_SUSPENSE_BOOK_FLAG;
    }

    public void setInT_SUSPENSE_BOOK_FLAG(String inT_SUSPENSE_BOOK_FLAG) {
        this.inT_SUSPENSE_BOOK_FLAG = inT_SUSPENSE_BOOK_FLAG;
    }

    public String getInT_RATE_TYPE_ID() {
        return inT_RATE_TYPE_ID;
    }

    public void setInT_RATE_TYPE_ID(String inT_RATE_TYPE_ID) {
        this.inT_RATE_TYPE_ID = inT_RATE_TYPE_ID;
    }

    public String getInT_RATE_TYPE_NM() {
        return inT_RATE_TYPE_NM;
    }

    public void setInT_RATE_TYPE_NM(String inT_RATE_TYPE_NM) {
        this.inT_RATE_TYPE_NM = inT_RATE_TYPE_NM;
    }

    public String getFixeD_INT_RATE() {
        return fixeD_INT_RATE;
    }

    public void setFixeD_INT_RATE(String fixeD_INT_RATE) {
        this.fixeD_INT_RATE = fixeD_INT_RATE;
    }

    public Object getFixeD_INT_DECR_VAR() {
        return fixeD_INT_DECR_VAR;
    }

    public void setFixeD_INT_DECR_VAR(Object fixeD_INT_DECR_VAR) {
        this.fixeD_INT_DECR_VAR = fixeD_INT_DECR_VAR;
    }

    public Object getFixeD_INT_INCR_VAR() {
        return fixeD_INT_INCR_VAR;
    }

    public void setFixeD_INT_INCR_VAR(Object fixeD_INT_INCR_VAR) {
        this.fixeD_INT_INCR_VAR = fixeD_INT_INCR_VAR;
    }

    public Object getNexT_INSTALL_DUE_DT() {
        return nexT_INSTALL_DUE_DT;
    }

    public void setNexT_INSTALL_DUE_DT(Object nexT_INSTALL_DUE_DT) {
        this.nexT_INSTALL_DUE_DT = nexT_INSTALL_DUE_DT;
    }

    public Object getLasT_INSTALL_DUE_DT() {
        return lasT_INSTALL_DUE_DT;
    }

    public void setLasT_INSTALL_DUE_DT(Object lasT_INSTALL_DUE_DT) {
        this.lasT_INSTALL_DUE_DT = lasT_INSTALL_DUE_DT;
    }

    /**
     * Returns this field only. A caller holding a value read through getBlocK_AMOUNT gets no
     * information about this one, since the two are stored apart.
     */
    public String getBlocK_AMT() {
        return blocK_AMT;
    }

    public void setBlocK_AMT(String blocK_AMT) {
        this.blocK_AMT = blocK_AMT;
    }

    public String getHolD_AMT() {
        return holD_AMT;
    }

    public void setHolD_AMT(String holD_AMT) {
        this.holD_AMT = holD_AMT;
    }

    public String getDeceaseD_FLAG() {
        return deceaseD_FLAG;
    }

    public void setDeceaseD_FLAG(String deceaseD_FLAG) {
        this.deceaseD_FLAG = deceaseD_FLAG;
    }

    public Object getInstalL_OVERDUE_PERIOD() {
        return instalL_OVERDUE_PERIOD;
    }

    public void setInstalL_OVERDUE_PERIOD(Object instalL_OVERDUE_PERIOD) {
        this.instalL_OVERDUE_PERIOD = instalL_OVERDUE_PERIOD;
    }

    public String getNpL_INT_METHOD_ID() {
        return npL_INT_METHOD_ID;
    }

    public void setNpL_INT_METHOD_ID(String npL_INT_METHOD_ID) {
        this.npL_INT_METHOD_ID = npL_INT_METHOD_ID;
    }

    public String getFdR_BRANCH_ID() {
        return fdR_BRANCH_ID;
    }

    public void setFdR_BRANCH_ID(String fdR_BRANCH_ID) {
        this.fdR_BRANCH_ID = fdR_BRANCH_ID;
    }

    public Object getLinkeD_DEPOSIT_ACCOUNT_NO() {
        return linkeD_DEPOSIT_ACCOUNT_NO;
    }

    public void setLinkeD_DEPOSIT_ACCOUNT_NO(Object linkeD_DEPOSIT_ACCOUNT_NO) {
        this.linkeD_DEPOSIT_ACCOUNT_NO = linkeD_DEPOSIT_ACCOUNT_NO;
    }

    public String getApprovaL_REF() {
        return approvaL_REF;
    }

    public void setApprovaL_REF(String approvaL_REF) {
        this.approvaL_REF = approvaL_REF;
    }

    public String getApprovaL_DT() {
        return approvaL_DT;
    }

    public void setApprovaL_DT(String approvaL_DT) {
        this.approvaL_DT = approvaL_DT;
    }

    public String getNotionaL_RATE() {
        return notionaL_RATE;
    }

    public void setNotionaL_RATE(String notionaL_RATE) {
        this.notionaL_RATE = notionaL_RATE;
    }

    public Object getScH_BASED_INT_CALC_FLAG() {
        return scH_BASED_INT_CALC_FLAG;
    }

    public void setScH_BASED_INT_CALC_FLAG(Object scH_BASED_INT_CALC_FLAG) {
        this.scH_BASED_INT_CALC_FLAG = scH_BASED_INT_CALC_FLAG;
    }

    public String getSdN_FLAG() {
        return sdN_FLAG;
    }

    public void setSdN_FLAG(String sdN_FLAG) {
        this.sdN_FLAG = sdN_FLAG;
    }

    /**
     * Returns the Object-typed early closure field, separate from the String returned by
     * getEarlY_CLOSURE_CHG_AMT. The two readings may differ or one may be null while the other is
     * set.
     */
    public Object getEarlY_CLOSURE_CHG() {
        return earlY_CLOSURE_CHG;
    }

    public void setEarlY_CLOSURE_CHG(Object earlY_CLOSURE_CHG) {
        this.earlY_CLOSURE_CHG = earlY_CLOSURE_CHG;
    }

    public String getProposaL_ID() {
        return proposaL_ID;
    }

    public void setProposaL_ID(String proposaL_ID) {
        this.proposaL_ID = proposaL_ID;
    }

    public String getCrediT_LINE_ID() {
        return crediT_LINE_ID;
    }

    public void setCrediT_LINE_ID(String crediT_LINE_ID) {
        this.crediT_LINE_ID = crediT_LINE_ID;
    }

    public Object getCreatE_BY() {
        return creatE_BY;
    }

    public void setCreatE_BY(Object creatE_BY) {
        this.creatE_BY = creatE_BY;
    }

    /**
     * The last accessor pair in the class, for the Object creation date. As elsewhere, an
     * unassigned field returns null, and a value set here is returned unchanged, with no date
     * parsing.
     */
    public Object getCreatE_DT() {
        return creatE_DT;
    }

    /**
     * Stores the given reference as the creation date with no type or format check, so later
     * readers must inspect the runtime type before treating it as a date.
     */
    public void setCreatE_DT(Object creatE_DT) {
        this.creatE_DT = creatE_DT;
    }
}
