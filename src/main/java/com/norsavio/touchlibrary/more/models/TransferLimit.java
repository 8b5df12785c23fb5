/*
 * Plain data holder for the limits of one transfer type. It keeps per-transaction minimum and
 * maximum amounts plus daily and monthly caps, and each cap has an acT_ value next to its maX_
 * counterpart. All thirteen fields are public Strings whose getters and setters only read or
 * assign, so comparing a used amount or count against its cap means parsing both strings in the
 * calling code.
 */
package com.norsavio.touchlibrary.more.models;

public class TransferLimit {
    /**
     * Fields default to null, and numeric-looking values stay text. Comparing "900" with "1000"
     * must therefore happen after parsing, because string ordering puts "900" after "1000".
     */
    public String tranS_TYPE_ID, tranS_TYPE_NM, currencY_NM, miN_AMOUNT_TRANS, maX_AMOUNT_TRANS, acT_NUMBER_OF_TRANS_DAY, maX_NUMBER_OF_TRANS_DAY, acT_AMOUNT_TRANS_DAY, maX_AMOUNT_TRANS_DAY, acT_NUMBER_OF_TRANS_MON, maX_NUMBER_OF_TRANS_MON, acT_AMOUNT_TRANS_MON, maX_AMOUNT_TRANS_MON;

    public String getTranS_TYPE_ID() {
        return tranS_TYPE_ID;
    }

    public void setTranS_TYPE_ID(String tranS_TYPE_ID) {
        this.tranS_TYPE_ID = tranS_TYPE_ID;
    }

    public String getTranS_TYPE_NM() {
        return tranS_TYPE_NM;
    }

    public void setTranS_TYPE_NM(String tranS_TYPE_NM) {
        this.tranS_TYPE_NM = tranS_TYPE_NM;
    }

    public String getCurrencY_NM() {
        return currencY_NM;
    }

    public void setCurrencY_NM(String currencY_NM) {
        this.currencY_NM = currencY_NM;
    }

    /**
     * The minimum and maximum per transaction are independent; nothing checks that
     * miN_AMOUNT_TRANS is not above maX_AMOUNT_TRANS.
     */
    public String getMiN_AMOUNT_TRANS() {
        return miN_AMOUNT_TRANS;
    }

    public void setMiN_AMOUNT_TRANS(String miN_AMOUNT_TRANS) {
        this.miN_AMOUNT_TRANS = miN_AMOUNT_TRANS;
    }

    public String getMaX_AMOUNT_TRANS() {
        return maX_AMOUNT_TRANS;
    }

    public void setMaX_AMOUNT_TRANS(String maX_AMOUNT_TRANS) {
        this.maX_AMOUNT_TRANS = maX_AMOUNT_TRANS;
    }

    public String getAcT_NUMBER_OF_TRANS_DAY() {
        return acT_NUMBER_OF_TRANS_DAY;
    }

    public void setAcT_NUMBER_OF_TRANS_DAY(String acT_NUMBER_OF_TRANS_DAY) {
        this.acT_NUMBER_OF_TRANS_DAY = acT_NUMBER_OF_TRANS_DAY;
    }

    public String getMaX_NUMBER_OF_TRANS_DAY() {
        return maX_NUMBER_OF_TRANS_DAY;
    }

    public void setMaX_NUMBER_OF_TRANS_DAY(String maX_NUMBER_OF_TRANS_DAY) {
        this.maX_NUMBER_OF_TRANS_DAY = maX_NUMBER_OF_TRANS_DAY;
    }

    public String getAcT_AMOUNT_TRANS_DAY() {
        return acT_AMOUNT_TRANS_DAY;
    }

    public void setAcT_AMOUNT_TRANS_DAY(String acT_AMOUNT_TRANS_DAY) {
        this.acT_AMOUNT_TRANS_DAY = acT_AMOUNT_TRANS_DAY;
    }

    public String getMaX_AMOUNT_TRANS_DAY() {
        return maX_AMOUNT_TRANS_DAY;
    }

    public void setMaX_AMOUNT_TRANS_DAY(String maX_AMOUNT_TRANS_DAY) {
        this.maX_AMOUNT_TRANS_DAY = maX_AMOUNT_TRANS_DAY;
    }

    /**
     * The monthly fields mirror the daily ones field for field, and no accessor derives one value
     * from another, such as a remaining allowance.
     */
    public String getAcT_NUMBER_OF_TRANS_MON() {
        return acT_NUMBER_OF_TRANS_MON;
    }

    public void setAcT_NUMBER_OF_TRANS_MON(String acT_NUMBER_OF_TRANS_MON) {
        this.acT_NUMBER_OF_TRANS_MON = acT_NUMBER_OF_TRANS_MON;
    }

    public String getMaX_NUMBER_OF_TRANS_MON() {
        return maX_NUMBER_OF_TRANS_MON;
    }

    public void setMaX_NUMBER_OF_TRANS_MON(String maX_NUMBER_OF_TRANS_MON) {
        this.maX_NUMBER_OF_TRANS_MON = maX_NUMBER_OF_TRANS_MON;
    }

    public String getAcT_AMOUNT_TRANS_MON() {
        return acT_AMOUNT_TRANS_MON;
    }

    public void setAcT_AMOUNT_TRANS_MON(String acT_AMOUNT_TRANS_MON) {
        this.acT_AMOUNT_TRANS_MON = acT_AMOUNT_TRANS_MON;
    }

    public String getMaX_AMOUNT_TRANS_MON() {
        return maX_AMOUNT_TRANS_MON;
    }

    public void setMaX_AMOUNT_TRANS_MON(String maX_AMOUNT_TRANS_MON) {
        this.maX_AMOUNT_TRANS_MON = maX_AMOUNT_TRANS_MON;
    }
}
