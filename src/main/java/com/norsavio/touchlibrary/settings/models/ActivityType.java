/*
 * Numbered activity kinds 1 to 15, in the same order as the codes listed on ActivityLog's
 * activityType field; getCode returns that number.
 */
package com.norsavio.touchlibrary.settings.models;

public enum ActivityType {
    LOGIN(1),
    LOGOUT(2),
    FUNDTRANSFER(3),
    MODIFIED(4),
    ERROR(5),
    SECURITYUPDATE(6),
    FUNDTRANSFERFAILED(7),
    CREATE(8),
    REGISTER(9),
    CHECK(10),
    AUTHORIZE(11),
    DELETED(12),
    OPERATIONFAILED(13),
    SIGNUPREQUESTSUCCESS(14),
    SIGNUPREQUESTFAILED(15);

    private final int code;

    ActivityType(int code) {
        this.code = code;
    }

    public int getCode() {
        return this.code;
    }
}
