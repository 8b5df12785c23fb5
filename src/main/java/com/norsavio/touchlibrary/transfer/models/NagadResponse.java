/*
 * Flat holder of a transfer's bank, account, branch, amount, type, verification and receiver
 * values. Each field name is an upper-case key with its first letter lower-cased. The fields typed
 * as Object take whatever value type arrives.
 */
package com.norsavio.touchlibrary.transfer.models;

public class NagadResponse {
    public String banK_ID ;
    public String tO_ACCOUNT_NO ;
    public String tO_BRANCH_ID ;
    public String froM_ACCOUNT_NO ;
    public String froM_BRANCH_ID ;
    public String amounT_CCY ;
    public String transfeR_TYPE ;
    public Object narration ;
    public String tpin ;
    public Object receiveR_ID ;
    public String amounT_LCY ;
    public String otp ;
    public String purposE_OF_TRANSACTION ;
    public Object rtgS_ADDRESS ;
    public Object rtgS_CITY ;
    public Object rtgS_COUNTRY ;
    public String receiveR_NM ;
}
