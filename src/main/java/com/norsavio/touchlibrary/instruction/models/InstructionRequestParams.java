/*
 * Plain holder of caller-supplied strings that addInstructionJSON copies into the body of a new
 * instruction request.
 */
package com.norsavio.touchlibrary.instruction.models;

public class InstructionRequestParams {

    public String paye_br_id;
    public String paye_acc_no;
    public String benf_br_id;
    public String benf_prio_no;
    public String benf_acc_no;
    public String inst_rule_id;
    public String branchID;
    public String trm_freq;
    public String trm_tot_no;
    public String trm_tot_amt;
    public String trm_instl_amt;
}
