/*
 * Zone code and name pair whose string form is only the name.
 */
package com.norsavio.touchlibrary.bills.models;

public class BillZone {
    public String zonE_CODE;
    public String  zonE_NM;

    @Override
    public String toString() {
        return zonE_NM;
    }
}
