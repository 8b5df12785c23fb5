/*
 * Serializable record of a bill account number and bill type, shown as for example "0123 - X"; a
 * missing part prints as "null".
 */
package com.norsavio.touchlibrary.bills.models;

import java.io.Serializable;

public class MobileNumber implements Serializable {

    public int UtilityBillId;
    public String BillAcNo;
    public String UserId;
    public String BillType;
    public String ProviderName;
    UtilityServiceProviderType Provider;

    @Override
    public String toString() {
        return String.format("%s - %s", BillAcNo, BillType);
    }
}
