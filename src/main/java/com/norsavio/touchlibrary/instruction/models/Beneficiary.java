/*
 * Beneficiary account record of an instruction, filled by Gson and shown as a clickable,
 * non-section list row labelled with its account number.
 */
package com.norsavio.touchlibrary.instruction.models;

import com.norsavio.touchlibrary.commons.models.Itemable;

import java.io.Serializable;

/**
 * Serializable, so it can be stored whole in a Bundle or an Intent extra.
 */
public class Beneficiary implements Itemable, Serializable {

    public String benf_sl_no;
    public String inst_sl_no;
    public String inst_typ;
    public String paye_acc_no;
    public String benf_acc_no;
    public String benf_cust_grp_id;
    public String benf_cust_type;
    public String benf_acc_nm;
    public String benf_br_id;
    public String branch_name;
    public String rule_no;
    public String inst_status;
    public String inst_rule_name;
    public String trm_freq;
    public String trm_tot_no;
    public String trm_tot_on;
    public String st_pay_dt;
    public String end_pay_dt;
    public String lst_pay_dt;
    public String next_pay_dt;
    public String trm_instl_amt;
    public String trm_tot_amt;
    public String benf_prio_no;
    public String benf_acc_type;
    public String branchID;

    /**
     * Maps code M to Monthly and any other code to an empty string. trm_freq must not be null.
     */
    public String getTrmFreq() {
        if (trm_freq.equals("M"))
            return "Monthly";
        else return "";
    }

    @Override
    public String toString() {
        return benf_acc_no;
    }

    /**
     * Only code A counts as Active, and any other value is Inactive. A null inst_status throws.
     */
    public String getInstStatus() {
        return inst_status.equals("A") ? "Active" : "Inactive";
    }


    @Override
    public String getTitle() {
        // Returns null; the adapter labels rows through toString instead.
        return null;
    }

    @Override
    public boolean isSection() {
        return false;
    }

    @Override
    public boolean isClickable() {
        return true;
    }
}
