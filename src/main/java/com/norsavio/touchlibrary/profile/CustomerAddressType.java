/*
 * Pairs each address kind with a fixed integer code: Permanent is 1 and Residence is 2.
 */
package com.norsavio.touchlibrary.profile;

public enum CustomerAddressType {
    Permanent(1), Residence(2);

    private final int typeCode;

    CustomerAddressType(int typeCode) {
        this.typeCode = typeCode;
    }

    public int getTypeCode() {
        return typeCode;
    }
}
