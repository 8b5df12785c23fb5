/*
 * Holds the values of a cheque book request. validate accepts every instance and never calls the
 * listener, so any combination of fields passes.
 */
package com.norsavio.touchlibrary.request.params;

import com.norsavio.touchlibrary.listeners.OnErrorListener;

public class ChequeBookRequestParams {
    public String branchId;
    public String accountNo;
    public int BookLeaf;
    public String delivaryBranchId;
    public String definitionId;


    public boolean validate(OnErrorListener listener) {
        return true;
    }
}
