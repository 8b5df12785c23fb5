/*
 * Plain Serializable record of one bank entry with a full name, a short name, two codes, a member
 * field and a serial field. All values are strings, set through the public fields or the setters.
 * toString yields the full bank name, which is what any widget rendering objects through toString
 * will display.
 */
package com.norsavio.touchlibrary.transfer.models;

import java.io.Serializable;

public class BankNPSB implements Serializable {

    public String sl;
    public String banK_NAME;
    public String banK_SHORT_NAME;
    public String banK_CODE;
    public String acquirinG_BANK_CODE;
    public String q_CASH_MEMBER;

    @Override
    public String toString() {
        return banK_NAME;
    }

    public void setSl(String sl) {
        this.sl = sl;
    }

    public void setBanK_NAME(String banK_NAME) {
        this.banK_NAME = banK_NAME;
    }

    public void setBanK_SHORT_NAME(String banK_SHORT_NAME) {
        this.banK_SHORT_NAME = banK_SHORT_NAME;
    }

    public void setBanK_CODE(String banK_CODE) {
        this.banK_CODE = banK_CODE;
    }

    public void setAcquirinG_BANK_CODE(String acquirinG_BANK_CODE) {
        this.acquirinG_BANK_CODE = acquirinG_BANK_CODE;
    }

    public void setQ_CASH_MEMBER(String q_CASH_MEMBER) {
        this.q_CASH_MEMBER = q_CASH_MEMBER;
    }
}
