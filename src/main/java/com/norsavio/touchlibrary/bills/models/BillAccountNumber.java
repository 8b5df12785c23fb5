/*
 * Plain public-field record of a bill account whose string form is only its account number.
 */
package com.norsavio.touchlibrary.bills.models;

public class 	BillAccountNumber {

    public int UtilityBillId;
    public String BillAcNo;
    public String UserId;
    public String BillType;
    public String ProviderName;

    @Override
    public String toString() {
        return BillAcNo;
    }
}
