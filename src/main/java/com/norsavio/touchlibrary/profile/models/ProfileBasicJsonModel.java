/*
 * Serializable record whose upper-case field names are the JSON keys themselves. Every value is
 * kept as a string, the date of birth included.
 */
package com.norsavio.touchlibrary.profile.models;

import java.io.Serializable;

/**
 * The customer's basic profile as the server sends it.
 */
public class ProfileBasicJsonModel implements Serializable {
    public String CUSTOMER_ID;
    public String FULL_NM;
    public String FATHER_NM;
    public String MOTHER_NM;
    public String D_O_B;
    public String NATIONAL_ID;
    public String SMART_ID;
    public String TIN_NO;
}
