/*
 * Mutable holder of the fields for a cheque issue request; all fields are strings and start as
 * null.
 */
package com.norsavio.touchlibrary.request.models;

public class ChequeIssue {

    public String bookLeaf;
    public String branchId;
    public String otp;
    public String definationId;
    public String deliveryBranchId;
    public String tpin;
    public String accountNo;//Account Number
}
