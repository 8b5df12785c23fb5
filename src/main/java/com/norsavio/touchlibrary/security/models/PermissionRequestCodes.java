/*
 * Distinct request codes, 1000 to 1003, let a permission result be matched to the request that
 * asked for it.
 */
package com.norsavio.touchlibrary.security.models;

public class PermissionRequestCodes {
    public final static int READ_PHONE_STATE = 1000;
    public final static int PERMISSION_REQUEST_CONTACT = 1001;
    public final static int CALL_PHONE = 1002;
    public final static int ACCESS_FINE_LOCATION = 1003;

}
