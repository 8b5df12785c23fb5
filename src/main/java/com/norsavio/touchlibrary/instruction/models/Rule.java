/*
 * Rule entry parsed by Gson from GetInstructionRules: an id and a name.
 */
package com.norsavio.touchlibrary.instruction.models;

public class Rule {

    public String Inst_Rule_Id;
    public String Inst_Rule_RuleName;
}
