/*
 * Public-field record of a pay order request, including beneficiary and amount. AMOUNT is text,
 * and a new instance holds empty strings, REFNO 0 and PROCESSEDFLAG false.
 */
package com.norsavio.touchlibrary.request.models;

public class PayOrders {

    public String REQUESTDATE = "";
    public String BRANCHID = "";
    public String ACCOUNTNUMBER = "";
    public String CUSTOMERID = "";
    public String CUSTOMERNAME = "";
    public String BENEFICIARYNAME = "";
    public String AMOUNT = "";
    public int REFNO = 0;
    public String STATUS = "";
    public String REMARKS = "";
    public String UPDATEDAT = "";
    public String PURPOSE = "";
    public boolean PROCESSEDFLAG;
}
