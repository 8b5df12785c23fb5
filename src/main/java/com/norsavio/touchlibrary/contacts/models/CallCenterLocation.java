/*
 * Serializable holder for a single call-center phone number string.
 */
package com.norsavio.touchlibrary.contacts.models;

import java.io.Serializable;

public class CallCenterLocation implements Serializable {
    public String callCenterNumber;
}
