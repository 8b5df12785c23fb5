/*
 * Serializable branch record passed between screens as an intent extra, with public fields
 * alongside their getters and setters.
 */
package com.norsavio.touchlibrary.transfer.models;

import java.io.Serializable;

/**
 * A branch of a bank, as the branch lists give it; shown by its name.
 */
public class BankBranch implements Serializable {
    public String branchId;
    public String branchName;
    public String BRANCH_ID_CB_CLG;

    public String getBranchId() {
        return branchId;
    }

    public void setBranchId(String branchId) {
        this.branchId = branchId;
    }

    public String getBranchName() {
        return branchName;
    }

    public void setBranchName(String branchName) {
        this.branchName = branchName;
    }

    public String getBRANCH_ID_CB_CLG() {
        return BRANCH_ID_CB_CLG;
    }

    public void setBRANCH_ID_CB_CLG(String BRANCH_ID_CB_CLG) {
        this.BRANCH_ID_CB_CLG = BRANCH_ID_CB_CLG;
    }

    @Override
    public String toString() {
        return branchName;
    }
}
