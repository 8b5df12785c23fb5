/*
 * Holds one block of privacy text together with its numeric id.
 */
package com.norsavio.touchlibrary.info.models;

public class Privacy {
    public int PrivacyId;
    public String Text;
}
