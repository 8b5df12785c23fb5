/*
 * Serializable partner category that Gson fills by field name from server JSON.
 */
package com.norsavio.touchlibrary.partners.models;

import java.io.Serializable;

public class PartnerType implements Serializable {
    public String TypeName;
    public int TypeId;
    public String Logo;
}
