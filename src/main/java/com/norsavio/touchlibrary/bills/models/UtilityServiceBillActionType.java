/*
 * Maps the two bill actions to the codes "1" and "2".
 */
package com.norsavio.touchlibrary.bills.models;

public enum UtilityServiceBillActionType {

    Inquiry("1"),
    Payment("2");

    private final String actionType;

    UtilityServiceBillActionType(String actionType) {
        this.actionType = actionType;
    }

    /**
     * Returns the code, so Payment prints as "2" rather than "Payment".
     */
    @Override
    public String toString() {
        return actionType;
    }

}
